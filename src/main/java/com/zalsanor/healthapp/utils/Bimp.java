/*
 * Static, app-wide list of selected ImageItem entries that any code may change.
 */
package com.zalsanor.healthapp.utils;

import java.util.ArrayList;

/**
 * 要显示的图片列表
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
