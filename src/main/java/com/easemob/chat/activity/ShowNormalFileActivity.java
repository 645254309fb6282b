/*
 * Downloads the file attached to a chat message and opens it when the download is done. onCreate
 * reads the FileMessageBody passed as the "msgbody" extra. It then asks EMChatManager to fetch the
 * remote URL into the local path, adding a share-secret header only when the body has a non-empty
 * secret. The callbacks post to the UI thread: progress updates the bar, success opens the file
 * and closes the screen, and failure deletes any partial file, shows a toast and closes the
 * screen.
 */
package com.easemob.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.solrevik.doctor.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载页面
 */
public class ShowNormalFileActivity extends BaseActivity {
    /**
     * Points at the local path being written, so onSuccess can open it and onError can delete it.
     */
    private File file;
    private ProgressBar progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.d_activity_show_file );
        progressBar = ( ProgressBar ) findViewById( R.id.progressBar );
        final FileMessageBody messageBody = ( FileMessageBody ) getIntent().getParcelableExtra( "msgbody" );

        file = new File( messageBody.getLocalUrl() );
        Map<String, String> maps = new HashMap<String, String>();
        if( !TextUtils.isEmpty( messageBody.getSecret() ) )
            maps.put( "share-secret", messageBody.getSecret() );
        //download file
        EMChatManager.getInstance().downloadFile( messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread( new Runnable() {

                    @Override
                    public void run() {
                        FileUtils.openFile( file, ShowNormalFileActivity.this );
                        finish();
                    }
                } );
            }

            @Override
            public void onProgress( final int progress, String status ) {
                runOnUiThread( new Runnable() {
                    public void run() {
                        progressBar.setProgress( progress );
                    }
                } );
            }

            @Override
            public void onError( int code, final String message ) {
                runOnUiThread( new Runnable() {

                    @Override
                    public void run() {
                        // Only an existing regular file is deleted; a missing file or a directory
                        // at that path is left alone.
                        if( file != null && file.exists() && file.isFile() ) {
                            file.delete();
                        }
                        String str1 = getResources().getString( R.string.Failed_to_download_file );
                        // The failure text is the resource string followed directly by the SDK's
                        // message.
                        Toast.makeText( ShowNormalFileActivity.this, str1 + message, Toast.LENGTH_SHORT ).show();
                        finish();
                    }
                } );
            }
        } );
    }
}
