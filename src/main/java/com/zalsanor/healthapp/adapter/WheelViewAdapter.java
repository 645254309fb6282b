package com.zalsanor.healthapp.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter.
 * 
 */
public interface WheelViewAdapter {

	// 获取项目数目
	public int getItemsCount();

	// 获取那个项目，使用索引号
	public View getItem(int index, View convertView, ViewGroup parent);

	// 得到一个空的项目
	public View getEmptyItem(View convertView, ViewGroup parent);

	// 注册为底层数据集数据检测观察者
	public void registerDataSetObserver(DataSetObserver observer);

	// 取消注册底层数据集数据集观察者
	public void unregisterDataSetObserver(DataSetObserver observer);

}
