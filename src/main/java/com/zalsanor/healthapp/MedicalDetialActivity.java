/*
 * Shows one clinical guide and its PDF attachment. onCreate takes the guide id from the intent
 * extra detial_id; initData lists the files already in the Health folder on external storage and
 * starts GetClinicalDetailTask; message 0 then fills the text views. The PDF button either opens a
 * local copy in MuPDFActivity or shows a progress dialog and runs Download on a worker thread,
 * which reports back through messages 10 (percent), 11 (file existed or download finished) and 12
 * (failure). isexist, info and progressDialog are shared between the click handler, the worker's
 * messages and the handler.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.javabean.ClinicalGuideDetialInfo;
import com.zalsanor.healthapp.task.GetClinicalDetailTask;
import com.zalsanor.healthapp.utils.FileScan;
import com.zalsanor.healthapp.utils.NetworkController;

import comseehealth.health.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MedicalDetialActivity extends Activity {
    private Context context;
    /**
     * Stays null when the intent has no detial_id, and is passed to the task as it is.
     */
    private String id;

    private TextView _tv_medical_titile2;
    private TextView _tv_medical_content1;
    private TextView _tv_medical_content2;
    private TextView _tv_medical_big_content;
    private ImageView _iv_come_from;
    private ClinicalGuideDetialInfo info;
    private Button _btn_look_pdf;
    private ImageView _iv_medical_detial_back;
    private TextView title;
    private ProgressDialog progressDialog;
    private String detial_title;
    /**
     * Download folder; local copies are named after the guide title plus ".pdf".
     */
    String path = Environment.getExternalStorageDirectory()+"/Health";
    private ArrayList<String> listnames;
    /**
     * Set when a file named after the title is found by the scan or after a finished download; it
     * decides whether the button opens a file or downloads one.
     */
    private boolean isexist=false;
    NotificationCompat.Builder mBuilder;
    private NotificationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_activity_medical_detial);
        context = this;
        if (getIntent().getExtras().getString("detial_id") != null) {
            id = getIntent().getExtras().getString("detial_id");
            System.out.println("id     "+id);
        }
        initView();
        initData();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        _iv_medical_detial_back = (ImageView) findViewById(R.id._iv_medical_detial_back);
        _tv_medical_titile2 = (TextView) findViewById(R.id._tv_medical_titile2);
        _tv_medical_content1 = (TextView) findViewById(R.id._tv_medical_content1);
        _tv_medical_content2 = (TextView) findViewById(R.id._tv_medical_content2);
        _tv_medical_big_content = (TextView) findViewById(R.id._tv_medical_big_content);
        _iv_come_from = (ImageView) findViewById(R.id._iv_come_from);
        _btn_look_pdf = (Button) findViewById(R.id._btn_look_pdf);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        info = (ClinicalGuideDetialInfo) msg.obj;
                       // listnames is filled in initData before the task starts, so the title can
                       // be matched here; a match turns the button into a viewer button.
                       for (int i = 0; i < listnames.size(); i++) {
                           System.out.println("&&&&&&&&&&    "+listnames.get(i).toString());
                           if(listnames.get(i).toString().equals(info.getClinicalGuideTitle()+".pdf")){
                               isexist=true;
                               _btn_look_pdf.setText("查看附件");
                               break;
                           }
                       }
                        _tv_medical_titile2.setText(info.getClinicalGuideTitle());
                        _tv_medical_content1.setText(info.getClinicalGuideContent1());
                        // An empty second content hides the source icon and leaves its text view
                        // unchanged.
                        if (info.getClinicalGuideContent2().equals("")) {
                            _iv_come_from.setVisibility(View.INVISIBLE);
                        } else {
                            _iv_come_from.setVisibility(View.VISIBLE);
                            _tv_medical_content2.setText(info.getClinicalGuideContent2());
                        }
                        _tv_medical_big_content.setText(info.getClinicalGuideBigContent());
                    }
                    break;
                case 1:
                    // The click queues this message before starting the worker, so the dialog
                    // exists before any message 10 from the same queue is handled.
                    showUpdateDialog();

                    break;
                case 10:// 进度更新
                    if (msg.obj != null) {
                        int s = (Integer) msg.obj;
                        progressDialog.setProgress(s);
                        // Any value of 100 or more closes the dialog.
                        if (s >= 100) {
                            progressDialog.dismiss();
                        }
                    }
                    break;

                case 11:
                    if (msg.obj != null) {
                        int i = (Integer) msg.obj;
                        // Download sends 100 when the file already exists and 1 after a full
                        // write, so only 1 opens the viewer.
                        if (i == 100) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "该文件已存在！", Toast.LENGTH_SHORT).show();
                        }else{
                        isexist=true;
                        _btn_look_pdf.setText("查看附件");
                        // The path is built as in Download, so the viewer opens the file just
                        // written.
                        Uri uri = Uri.parse(path+"/"+info.getClinicalGuideTitle()+".pdf");
                        Intent intent = new Intent(context, MuPDFActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                    }
                    break;
                case 12:// 下载失败
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        };
    };
    /**
     * Starting bar value that showUpdateDialog sets before the first progress message.
     */
    private int progress=10;

    private void initData() {
        listnames=new ArrayList<String>();
        listnames = (ArrayList<String>) new FileScan().getMusicListOnSys(new File(path));
        // Without a network only the toast shows; info stays null, so a tap on the button reports
        // that there is no attachment.
        if (!NetworkController.isNetConnecting(context)) {
            Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT).show();
        } else {
            GetClinicalDetailTask t = new GetClinicalDetailTask(handler, context, id);
            t.execute();
        }
        _iv_medical_detial_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MedicalDetialActivity.this.finish();
            }
        });

        _btn_look_pdf.setOnClickListener(new View.OnClickListener() {
            // Held as listener fields so the worker Runnable can read them; each click overwrites
            // them.
            String url;
            String titlename;

            @Override
            public void onClick(View v) {
                if (info != null) {
                    url = info.getPdfAccess();
                    titlename = info.getClinicalGuideTitle();
                    if(isexist){
                        Uri uri = Uri.parse(path+"/"+titlename+".pdf");
                        Intent intent = new Intent(context, MuPDFActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }else{
                        // Only URLs containing http: or https: are downloaded; anything else is
                        // reported as no attachment.
                        if (url.contains("http:") || url.contains("https:")) {
                            System.out.println("!!!!!!!!!!!  "+titlename+"   url   "+url);
                            handler.sendMessage(handler.obtainMessage(1));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Download(url, titlename+".pdf");
                                }
                            }).start();
                        } else {
                            Toast.makeText(context, "未获取到附件", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "未获取到附件", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Creates a new dialog on each call and replaces the reference that progress messages update.
     */
    protected void showUpdateDialog() {
        progressDialog = new ProgressDialog(MedicalDetialActivity.this);
        progressDialog.setTitle("正在下载......");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setProgress(progress);
    }

    /**
     * Runs on a worker thread and reaches the UI only through handler messages; the file name
     * comes from the guide title.
     */
    private void Download(String urlStr, String filename) {
        InputStream input;
        OutputStream output = null;
        try {
            java.net.URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String file = path+"/"+filename;
            File file2 = new File(file);
            String basePath = new File(path).getCanonicalPath() + File.separator;
            // A title that leads outside the folder is rejected: "../notes" resolves to a
            // canonical path in the parent folder, fails the prefix check and ends as message 12
            // before the input stream is opened.
            if (!file2.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + filename);
            }
            input = conn.getInputStream();
            // An existing file is not overwritten; message 11 with 100 tells the handler to close
            // the dialog and report that the file exists.
            if(file2.exists()) {
                System.out.println("exits");
                handler.sendMessage(handler.obtainMessage(11,100));
            }else{
                File file1 = new File(path);
                // mkdir creates only the last folder level, so the external storage directory
                // above it must already exist.
                file1.mkdir();
                file2.createNewFile();
                output = new FileOutputStream(file2);
                byte[] buffer = new byte[4 * 1024];
                int len;
                int process = 0;
                while((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    process += len;
                    System.out.println(len+"     "+process+"     "+conn.getContentLength());
                    // Percent is bytes so far over the reported content length: with a length of
                    // 40960, the first full 4096-byte read gives 10 and the last read gives 100,
                    // which closes the dialog.
                    int s=(int)(((float)process/conn.getContentLength())*100);
                    handler.sendMessage(handler.obtainMessage(10,s));
                }
                output.flush();
            }

        } catch (Exception e) {
            // Any failure, including a rejected name, is reported as message 12.
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(12));
            // A download broken off midway is not kept: its file is removed, and output is cleared
            // so the finally block reports no success.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                output = null;
                new File(path + "/" + filename).delete();
            }
        } finally {
            try {
                // output is null when nothing was written or the download broke off, so close
                // throws and the 11/1 message is sent only after a complete write.
                output.close();
                System.out.println("success");
                handler.sendMessage(handler.obtainMessage(11,1));
            }catch(Exception e) {
                System.out.println("fail    "+e.toString());
                e.printStackTrace();
            }
        }
    }

}
