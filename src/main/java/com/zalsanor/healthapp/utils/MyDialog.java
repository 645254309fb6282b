/*
 * Builds an AlertDialog with a title, a message and two buttons, and optionally a numeric
 * EditText. The caller reads that field's text back through the same Builder.
 */
package com.zalsanor.healthapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;

/**
 * 提示对话框，可带一个输入框（如输入身高）
 */
public class MyDialog {

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * When true, create adds the numeric input field to the dialog.
		 */
		private boolean iseditmessage;
		private EditText editText;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** true时显示输入框 */
		public Builder setIseditmessage(boolean iseditmessage) {
			this.iseditmessage = iseditmessage;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** 输入框中的文字 */
		public Editable getEditmessage() {
			return editText.getText();
		}

		/**
		 * Each call makes a new AlertDialog and, with the flag set, a new EditText. Title, message
		 * and button values are used as they stand, null included.
		 */
		public Dialog create() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
					.setPositiveButton(positiveText, positiveListener)
					.setNegativeButton(negativeText, negativeListener);
			if (iseditmessage) {
				editText = new EditText(context);
				// Accepts digits plus a decimal point, such as a height like 172.5. A sign cannot
				// be typed, because TYPE_NUMBER_FLAG_SIGNED is not set.
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				builder.setView(editText);
			}
			return builder.create();
		}
	}
}
