/*
 * Base type for list rows: getItemType reports the row kind to the adapter, and getView builds or
 * reuses that row's view.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.content.Context;
import android.view.View;

/**
 * 公共抽象类,实现了getItemType及在ListView中所需显示的View 基本功能是，包含一个
 * 方法getItemType和getView。如果要在listview中显示不同风格的数据项，
 * 这两个方法就必须与adapter中的同名方法配套使用。
 */
public abstract class ChartItem {

	protected static final int TYPE_LINECHART = 1;

	
	abstract public int getItemType();

	abstract public View getView(int position, View convertView, Context c);
}
