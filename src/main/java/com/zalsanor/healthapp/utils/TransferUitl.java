/*
 * Entry points for the health-record screens. showActivity maps a type code to an activity class
 * name and starts that activity with the phone number. getPersonInfo and showDeviceActivity first
 * store the address, the avatar and other text in default preferences, then look up the customer
 * by phone. getPersonInfo chains a second request: when the lookup answers, it forwards that
 * message and starts the function-list task with the Customer_ID read from preferences.
 */
package com.zalsanor.healthapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsanor.healthapp.task.GetClientModelByPhoneResponseTask;
import com.zalsanor.healthapp.task.GetExamineUrlTask;
import com.zalsanor.healthapp.task.GetFunctionTask;

/**
 * 健康档案模块的入口：打开各页面，按手机号取客户信息与功能列表
 */
public class TransferUitl {
	/**
	 * Type codes accepted by showActivity. healthData and addDeviceActivity open the same screen.
	 */
	public static final int doctorToolActivity = 1;
	public static final int healthData = 2;
	public static final int healthRecord = 3;
	public static final int addDeviceActivity = 7;

	/**
	 * 按类型打开页面，页面从首选项读取当前客户
	 */
	public static void showActivity(Context context, String phone, int type) {
		String name;
		switch (type) {
		case doctorToolActivity:
			name = "com.zalsanor.healthapp.DoctorToolActivity";
			break;
		case healthRecord:
			name = "com.zalsanor.healthapp.HealthRecordActivity";
			break;
		case healthData:
		case addDeviceActivity:
			name = "com.zalsanor.healthapp.AddDeviceActivity";
			break;
		// Any other type starts nothing.
		default:
			return;
		}
		Intent intent = new Intent();
		// The activity is started by class name, so it must be declared in the manifest; otherwise
		// startActivity throws ActivityNotFoundException.
		intent.setClassName(context, name);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}

	/**
	 * 在网页中打开
	 */
	public static void showHtml5(Context context, String url, String title) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.solrevik.doctor.activity.common.HtmlViewActivity");
		intent.putExtra("title", title);
		intent.putExtra("webviewurl", url);
		context.startActivity(intent);
	}

	/**
	 * 取考试页面地址并打开
	 */
	public static void showExam(Context context, String phone) {
		new GetExamineUrlTask(context, phone).execute();
	}

	/**
	 * 按手机号取客户信息（消息 1），再取其功能列表（消息 0）；地址与头像网址存入首选项
	 */
	public static void getPersonInfo(final Handler handler, final Context context, String customerName, String gender,
			String birthday, String phone, String name, String patientId, String address, String avatar) {
		PreferenceUtils.setPrefString(context, "Address", address);
		PreferenceUtils.setPrefString(context, "headimage", avatar);
		// The handler is created on the calling thread's Looper, so getPersonInfo must be called
		// from a thread that has one, such as the UI thread. Every message it receives is
		// forwarded with the same what and obj, and each one starts another function-list task.
		Handler clientHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handler.sendMessage(handler.obtainMessage(msg.what, msg.obj));
				// Customer_ID is read when the reply arrives, not when getPersonInfo is called, so
				// a value written in between is used. An empty string is sent if the key was never
				// set.
				new GetFunctionTask(handler, context, PreferenceUtils.getPrefString(context, "Customer_ID", "")).execute();
			}
		};
		new GetClientModelByPhoneResponseTask(clientHandler, context, customerName, gender, birthday, phone, patientId).execute();
	}

	/**
	 * 按手机号取客户信息后打开添加设备页面；就诊人列表、地址与头像网址存入首选项
	 */
	public static void showDeviceActivity(Context context, String phone, int type, String customerName, String gender,
			String birthday, String message, String patientId, String address, String avatar) {
		PreferenceUtils.setPrefString(context, "shouzhenrens", message);
		PreferenceUtils.setPrefString(context, "Address", address);
		PreferenceUtils.setPrefString(context, "headimage", avatar);
		// With a null handler, the lookup's reply is not passed back to any caller.
		new GetClientModelByPhoneResponseTask(null, context, customerName, gender, birthday, phone, patientId).execute();
	}
}
