/*
 * Constants for the Baidu speech-recognition dialog: the blue light-background theme, with start,
 * end and tip sounds all enabled.
 */
package com.solrevik.doctor.common;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;

/**
 * 语音识别对话框设置
 */
public class Config {
    public static final int DIALOG_THEME = BaiduASRDigitalDialog.THEME_BLUE_LIGHTBG;
    public static final boolean PLAY_START_SOUND = true;
    public static final boolean PLAY_END_SOUND = true;
    public static final boolean DIALOG_TIPS_SOUND = true;
}
