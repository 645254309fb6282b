/*
 * Uploads a local file to UpYun storage in the background and reports the resulting address.
 * doInBackground builds a storage key from the current time plus a random number and makes a
 * policy with UpYunUtils.makePolicy. It signs that policy together with the configured API key,
 * then passes both to Uploader.upload with the bucket name and file path. The returned path is
 * prefixed with the configured domain. If a Handler was set through initHandler, it gets message 1
 * with the http address or message 0 with the error text.
 */
package com.solrevik.doctor.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.utils.upyunutils.UpYunUtils;
import com.solrevik.doctor.utils.upyunutils.Uploader;

import java.io.File;
import java.util.Calendar;

/**
 * 文件上传到又拍云
 *
 */
public class UploadTask extends AsyncTask<String, Void, String> {

    /**
     * Optional receiver of the outcome; set it through initHandler before execute so the
     * background thread can post to it. Left null, results come only from the return value.
     */
    public Handler handler;
	
	public static String back_message;
	/**
	 * Time-and-random name of the latest upload, without extension, reused inside the storage key;
	 * static, so every instance shares it and each run overwrites it.
	 */
	public static String timestamp;
	/**
	 * Top folder of the storage key; doInBackground sets it to app on each run.
	 */
	public static String serverFile;
	
	public static String uploadPath;
	public static char security[] = new char[] { 'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};

    public void initHandler(Handler handler) {
        this.handler = handler;
    }

	@Override
	protected void onPreExecute() {

	}

    /**
     * param: params[0]-->文件路径
     * param: params[1]-->文件扩展名(后缀名)
     */
	@Override
	protected String doInBackground(String... params) {

        // Stays null if an exception is thrown before the upload returns, so a caller of get()
        // sees null on failure, an empty string for an empty path and the full address on success.
        String retstring=null;

		// An empty or null path skips the upload entirely, and no handler message is sent.
		if(TextUtils.isEmpty(params[0])){
            retstring="";
		}else{
		
		// 1、确定文件名
		String fileextension=params[1];// 文件扩展名

        Log.i("test","文件扩展名："+fileextension);
        // Size is logged in megabytes: a 3145728-byte file logs 3.0M.
        Log.i("test", "文件大小：" + new File(params[0]).length() / (1024.0f * 1024.0f) + "M");

        serverFile = "app";
		Calendar mCalendar = Calendar.getInstance();
		String year = String.valueOf(mCalendar.get(Calendar.YEAR));
		// Calendar months count from 0, and no field is zero-padded, so the time string varies in
		// length.
		String month = String.valueOf(mCalendar.get(Calendar.MONTH));
		String day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(mCalendar.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(mCalendar.get(Calendar.MINUTE));
		String second = String.valueOf(mCalendar.get(Calendar.SECOND));
		String current_time = new StringBuilder().append(year).append(month)
				.append(day).append(hour).append(minute).append(second)
				.toString();
		// Math.random() lies in [0,1), so r runs from 1 to 1000000.
		int r = (int) (Math.random() * 1000000 + 1);
		timestamp = new StringBuilder().append(current_time).append(r)
				.toString();

		try {
			// Image types map to .jpg, video types to .mp4 and audio types to .mp3. The
			// comparisons are case-sensitive, and an extension not listed leaves the key empty.
			String SAVE_KEY = "";
			if (fileextension.equals(".jpg")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".jpg";
			} else if (fileextension.equals(".png")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".jpg";
			} else if (fileextension.equals(".gif")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".jpg";
			} else if (fileextension.equals(".bmp")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".jpg";
			} else if (fileextension.equals(".mp4")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp4";
			} else if (fileextension.equals(".mpeg")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp4";
			} else if (fileextension.equals(".mpg")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp4";
			} else if (fileextension.equals(".3gp")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp4";
			} else if (fileextension.equals(".rmvb")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp4";
			} else if (fileextension.equals(".mov")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp4";
			} else if (fileextension.equals(".mp3")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp3";
			} else if (fileextension.equals(".wav")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp3";
			} else if (fileextension.equals(".ogg")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp3";
			} else if (fileextension.equals(".wma")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp3";
			} else if (fileextension.equals(".ape")) {
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp3";
			} else if (fileextension.equals(".aac") || fileextension.equals(".acc")) { 
				SAVE_KEY = File.separator + serverFile + File.separator
						+ timestamp + ".mp3";
			}
			
			// 2、生成policy
            String policy = UpYunUtils.makePolicy(SAVE_KEY, AppConfig.UPYUN_EXPIRATION,
                    SolrevikApplication.getInstance().appconfig.get("upyun_bucket"));
			// The signature covers the policy joined with & to the API key, in that order.
			String signpolicy = UpYunUtils.signature(policy+"&"+ SolrevikApplication.getInstance().appconfig.get("upyun_api_key"));
			// 3、调用又拍云Restfull API上传到Bucket
			long updatetime = System.currentTimeMillis();
			Log.i("test","开始上传："+updatetime);
			String string = Uploader.upload(policy,signpolicy,SolrevikApplication.getInstance().appconfig.get("upyun_bucket"),params[0]);
            retstring="" + SolrevikApplication.getInstance().appconfig.get("upyun_domain") + string;
            long uploadtotal = System.currentTimeMillis()-updatetime;
			Log.i("test","上传完成："+uploadtotal+"ms"+" string=="+retstring);

            if(handler!=null)
                handler.sendMessage(handler.obtainMessage(1, "http://"+retstring));

		} catch (Exception e) {
			e.printStackTrace();

            // Failures, including a null extension, reach the handler as message 0 with the
            // exception message, which may itself be null.
            if(handler!=null)
                handler.sendMessage(handler.obtainMessage(0,e.getMessage()));

			Log.i("test","异常了..."+e.getMessage());
		}
		
	   }
        return retstring;

	}
}
