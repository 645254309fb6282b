/*
 * Holds one eagerly created instance and fixed storage paths, where ROOT_BUCKET is a hidden
 * ".baby" folder at the root of external storage.
 */
package com.easemob.applib.utils;

import android.os.Environment;

public class BucketHelper {

	private static BucketHelper instance = new BucketHelper();
	
	public static final String SDDIR = Environment.getExternalStorageDirectory().getPath();
	public static final String ROOT_BUCKET = SDDIR + "/.baby/";
	
	private BucketHelper(){
		
	}
	
	public static BucketHelper getInstance(){
		return instance;
	}
	
}
