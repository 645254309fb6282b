/*
 * Runnable that fetches a URL through Glide's download-only request and hands the resulting file
 * to a DownloadCallback. run blocks its own thread until Glide finishes, and the callback is
 * invoked on that same thread.
 */
package com.solrevik.common.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 文件下载,回调方法
 */
public class FileDownloadTask  implements Runnable{

    private String url;
    private DownloadCallback callback;
    private Context context;
    public FileDownloadTask(Context context,String url,DownloadCallback callback){
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {

        File file = null;


            try {
                // Requests the original size, so Glide does no resizing; get() blocks until the
                // file is ready or throws.
                file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // An exception leaves file null, so each run ends in exactly one callback:
                // onSuccess with the file or onFailure.
                if(null != file) {
                    callback.onSuccess(file);
                }
                else{
                    callback.onFailure();
                }

            }



    }
}
