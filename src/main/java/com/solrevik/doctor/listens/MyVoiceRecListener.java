/*
 * Receives status, error and network callbacks from the Baidu voice recognition client and ignores
 * them all, since every method is empty.
 */
package com.solrevik.doctor.listens;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;

public class MyVoiceRecListener implements VoiceRecognitionClient.VoiceClientStatusChangeListener {

	@Override
	public void onClientStatusChange(int arg0, Object arg1) {

	}

	@Override
	public void onError(int arg0, int arg1) {

	}

	@Override
	public void onNetworkStatusChange(int arg0, Object arg1) {

	}

}
