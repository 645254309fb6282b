/*
 * Stand-in for the Baidu voice recognition SDK callback com.baidu.voicerecognition.android.ui.DialogRecognitionListener.
 */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
    void onResults(Bundle results);
}
