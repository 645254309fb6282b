/*
 * An immutable pair of an icon drawable resource id and its title text, used for group rows in the
 * prescription list adapter.
 */
package com.zalsanor.healthapp.javabean;

/**
 * 处方标题：图标和文字
 */
public class MyPrescriptionTitle {
	private int drawable;
	private String title;

	public MyPrescriptionTitle(int drawable, String title) {
		this.drawable = drawable;
		this.title = title;
	}

	public int getDrawable() {
		return drawable;
	}

	public String getTitle() {
		return title;
	}
}
