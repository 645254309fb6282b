/*
 * Passes test commands out to listeners held in one static list. Each notifyCommand call reaches
 * every registered listener, in registration order, with its five strings unchanged.
 */
package com.easemob.video.more;

import java.util.ArrayList;

public class AutoTestManager {

	private static final ArrayList<CommandContentListener> list = new ArrayList<CommandContentListener>();

	public static void registerListener(CommandContentListener listener) {
		// Duplicates are kept, so a listener added twice is called twice.
		list.add(listener);
	}
	
	public static void unregisterListener(CommandContentListener listener) {
		list.remove(listener);
	}
	
	public static void notifyCommand(String cmd, String param,
			String second, String name, String repeat) {
		for (CommandContentListener listener : list) {
			listener.commandReceived(cmd, param, second, name, repeat);
		}
	}

}
