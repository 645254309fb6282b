/*
 * Stand-in for the Baidu voice recognition SDK dialog com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog:
 * a plain dialog; no speech is recognized, so the listener gets no results.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class BaiduASRDigitalDialog extends Dialog {
    public static final int THEME_BLUE_LIGHTBG = 0;

    public BaiduASRDigitalDialog(Activity activity, Bundle params) {
        super(activity);
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
    }
}
