/*
 * Wraps one signal channel as a list row that draws it as a line chart. Either constructor turns
 * its input into a single-set LineData once. The raw double array is plotted as it is, while
 * List_data values are divided by 1000. getView inflates or reuses the row view, keeps its chart
 * in the holder field, and binds that data with a dark background. getHighlight and
 * deleteHighlight act on the chart in holder, so they need getView to have run first.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class LineChartitem extends ChartItem {

	/**
	 * Chart data built once in the constructor and bound again on every getView call.
	 */
	LineData mLineData;
	/**
	 * Holder of the most recently bound row; each getView call overwrites it, so the highlight
	 * methods act on that row's chart.
	 */
	ViewHolder holder = null;
	private Highlight m_highlight;
	private int m_id; // 信号通道号
	/**
	 * Caches the chart found in the inflated layout; it is stored as the row view's tag so
	 * recycled views skip the lookup.
	 */
	private static class ViewHolder {

		LineChart chart;//折线图类对象
	}

	public LineChartitem(Context c, List_data sigData, int setid) {
		m_id = setid;
		mLineData = Setpoint(sigData);
	}

	public LineChartitem(Context c, double[] sigData, int setid) {
		m_id = setid;
		mLineData = Setpoint(sigData);
	}

	@Override
	public int getItemType() {
		return TYPE_LINECHART;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// chart looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.list_item_barchart, null);
			holder.chart = (LineChart) convertView.findViewById(R.id.chart_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		set(holder, mLineData, Color.rgb(45, 45, 45));

		return convertView;
	}

	/**
	 * Only horizontal scaling, dragging and drag highlighting are allowed, the legend and all axes
	 * are hidden, and at most 5000 points are visible at once.
	 */
	void set(ViewHolder holder, LineData data, int color) {
		holder.chart.setDescription("");// 图表的右下角描述,默认为英文
		holder.chart.setDrawGridBackground(false);//是否绘制网格背景
		holder.chart.setTouchEnabled(true);  // 设置是否可以触摸
		holder.chart.setDragEnabled(true);  // 是否可以拖拽Chart 图表，
		holder.chart.setScaleXEnabled(true);//设置x轴支持的手势操作为缩放
		holder.chart.setScaleYEnabled(false);//不支持y轴的操作 
		holder.chart.setPinchZoom(false);//不允许x轴和y轴同时缩放
		holder.chart.setBackgroundColor(color);
		holder.chart.setViewPortOffsets(10.0f, 0.0f, 10.0f, 0);
		holder.chart.setHighlightPerDragEnabled(true);//设置是否可以拖拽高亮线
		holder.chart.setData(data);//根据参数为data的LineData 绘制Chart 图表
		
		Legend l = holder.chart.getLegend(); // 获得 图注 的 LineChart 对象
		
		l.setEnabled(false); // 不显示 图注

		YAxis rightAxis = holder.chart.getAxisRight();//获得右边y轴的LineChart 对象
		rightAxis.setEnabled(false);//不显示右边y轴
		YAxis leftAxis = holder.chart.getAxisLeft();//获得左边y轴的LineChart 对象
		leftAxis.setEnabled(false);//不显示左边y轴
		XAxis xAxis = holder.chart.getXAxis();//获得x轴的LineChart 对象
		xAxis.setEnabled(false);//不显示x轴
		
		holder.chart.setVisibleXRangeMaximum(5000);//x轴最多同时显示5000个点
		holder.chart.invalidate();//刷新LineChart
		
	}
	/**
	 * Reads from the chart set by the last getView call; the result is also kept in m_highlight.
	 */
	public Highlight getHighlight() {
		// Only the first highlighted entry is kept and returned; null while nothing is highlighted.
		Highlight[] highlighted = holder.chart.getHighlighted();
		m_highlight = highlighted == null ? null : highlighted[0];
		holder.chart.invalidate(); 
		return m_highlight;

	}
	public String getString()
	{
		return "123456789";
	}

	/**
	 * Each sample i becomes an entry with value sigData[i] at x index i and an empty x label; an
	 * empty array gives a data set with no entries.
	 */
	private LineData Setpoint(double[] sigData) {
		ArrayList<String> xValues = new ArrayList<String>(); // x轴的数值
		ArrayList<Entry> yValues = new ArrayList<Entry>(); // y 轴的数值
		for (int i = 0; i < sigData.length; i++) {
			xValues.add("");//x轴的数值为空
			double value= sigData[i]; 
			yValues.add(new Entry((float) value, i));//new Entry添加x轴数值，y轴数值
		}
		// 创建 LineDataSet 对象 属于LineChart 折线图的一个数据集合
		LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
		lineDataSet.setLineWidth(0.75f);//设置折线宽度
		lineDataSet.setDrawValues(true);//设置折线图上的值是否显示
		lineDataSet.setColor(Color.WHITE);//设置折线颜色
		lineDataSet.setDrawCircles(false); //是否绘画折线顶点 
		lineDataSet.setHighlightEnabled(true); // 选中高亮线
		lineDataSet.setHighLightColor(Color.WHITE); // 设置点击点’十‘ 颜色
		lineDataSet.setHighlightLineWidth(3f); // 设置高亮线宽
		
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>(); // 属于LineChart
													// 折线图的一个数据集合
		lineDataSets.add(lineDataSet); // 创建 LineDataSet 对象 属于LineChart 折线图的一个数据集合
		LineData mlineData = new LineData(xValues, lineDataSets);// 创建一个数据集的折线图
		return mlineData;
	}
	/**
	 * Same as the array version except that each point is divided by 1000 (2500.0 becomes 2.5) and
	 * the highlight colour is red instead of white.
	 */
	private LineData Setpoint(List_data sigData) {
		ArrayList<String> xValues = new ArrayList<String>(); // x轴的数值
		ArrayList<Entry> yValues = new ArrayList<Entry>(); // y 轴的数值
		for (int i = 0; i < sigData.Points.size(); i++) {
			xValues.add("");//x轴的数值为空
			double value = Double.valueOf(sigData.Points.get(i)) / 1000;
			yValues.add(new Entry((float) value, i));//new Entry添加x轴数值，y轴数值
		}
		LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
		lineDataSet.setLineWidth(0.75f);//设置折线宽度
		lineDataSet.setDrawValues(true);//设置折线图上的值是否显示
		lineDataSet.setColor(Color.WHITE);//设置折线颜色
		lineDataSet.setDrawCircles(false); //是否绘画折线顶点 
		lineDataSet.setHighlightEnabled(true); // 选中高亮线
		lineDataSet.setHighLightColor(Color.rgb(244, 117, 117)); // 设置点击点’十‘ 颜色
		lineDataSet.setHighlightLineWidth(3f); // 设置高亮线宽
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>(); // 属于LineChart
		lineDataSets.add(lineDataSet); // 创建 LineDataSet 对象 属于LineChart 折线图的一个数据集合
		LineData mlineData = new LineData(xValues, lineDataSets);// 创建一个数据集的折线图
		return mlineData;
	}
	/**
	 * Clears the highlight on the chart last bound by getView.
	 */
	public void deleteHighlight()
	{
		holder.chart.DeleteHighlight();
	}

}
