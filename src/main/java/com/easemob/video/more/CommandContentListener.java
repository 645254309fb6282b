/*
 * Callback that receives the five strings of each command AutoTestManager.notifyCommand sends out.
 */
package com.easemob.video.more;

public interface CommandContentListener {

	void commandReceived(String cmd, String param,
			String second, String name, String repeat);

}
