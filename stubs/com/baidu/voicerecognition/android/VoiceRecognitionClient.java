/*
 * Stand-in for the Baidu voice recognition SDK engine com.baidu.voicerecognition.android.VoiceRecognitionClient:
 * no recognizer runs, so there is nothing to stop.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;

public class VoiceRecognitionClient {
    private static final VoiceRecognitionClient instance = new VoiceRecognitionClient();

    public static VoiceRecognitionClient getInstance(Context context) {
        return instance;
    }

    public void stopVoiceRecognition() {
    }

    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object obj);

        void onError(int errorType, int errorCode);

        void onNetworkStatusChange(int status, Object obj);
    }
}
