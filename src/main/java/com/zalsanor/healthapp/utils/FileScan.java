/*
 * Lists the names of regular files directly inside a directory, skipping subdirectories. listFiles
 * returns null when the path is missing or is not a directory, which gives an empty list.
 */
package com.zalsanor.healthapp.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描目录中的文件
 */
public class FileScan {

	/** 目录中所有文件的文件名，目录不存在时为空列表 */
	public List<String> getMusicListOnSys(File file) {
		List<String> names = new ArrayList<String>();
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					names.add(f.getName());
				}
			}
		}
		return names;
	}
}
