/*
 * Integer codes for process events: the join result and log writing.
 */
package com.easemob.video.more;

public class MediaMessage {
	/* process */
	public static final int onJoinRes = 1000;
	public static final int onWriteLog = 1001;
}
