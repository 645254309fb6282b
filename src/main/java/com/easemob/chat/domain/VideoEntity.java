package com.easemob.chat.domain;

/**
 * 类型：视频
 */
public class VideoEntity {
	
	/** 唯一id */
	public int ID;
	
	/** 标题。 */
	public String title;
	
	/** 时长 */
	public int duration;
	
	/** 大小 */
	public int size;
	
	/** 路径  */
	public String filePath;
}
