/*
 * Deletes one attachment through HealthWebService on a background thread while a SpotsDialog
 * covers the screen. A "-1" reply shows a failure toast; any other reply sends the list position
 * to the handler as message what = 2.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

/**
 * 删除附件，成功后以what = 2送回列表位置
 */
public class RemoveAttachmentTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String attachmentId;
	int position;
	SpotsDialog spotsDialog;

	public RemoveAttachmentTask(Handler handler, Context context, String attachmentId, int position) {
		this.context = context;
		this.handler = handler;
		this.attachmentId = attachmentId;
		this.position = position;

		// The dialog is created and shown in the constructor, so the task must be built on the UI
		// thread. onPostExecute dismisses it on both outcomes.
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		HealthWebService eHealthWebService = new HealthWebService();
		return eHealthWebService.RemoveAttachment(attachmentId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if ("-1".equals(result)) {
			Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
		} else if (handler != null) {
			// A null handler skips the success message without notice. The position is boxed so it
			// can travel as msg.obj.
			handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(position)));
		}
	}
}
