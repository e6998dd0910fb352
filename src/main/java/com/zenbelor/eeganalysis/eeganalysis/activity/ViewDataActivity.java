/*
 * Shows the signal of each channel in ExternData.OpendataList as a line chart under a label, and
 * measures between two points tapped on one chart. onCreate must bind the buttons and panels first
 * (startcon), then the 40 charts and labels (setlineCharts), before setchartdata fills them,
 * because each later step uses views found by the earlier ones. setchartdata builds the chart data
 * through Setpoint, where sample i sits at i/500 seconds. Taps are paired through the shared
 * fields taps, measured_chart, time1/time2 and Amplitude1/Amplitude2, and a popup picks which
 * electrode label rows stay visible through tagenametoint.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.List_data;
import com.zenbelor.eeganalysis.eeganalysis.R;

import java.util.ArrayList;

public class ViewDataActivity extends Activity{
	
	/**
	 * Slot i in lineCharts, line_tv, linechartID and line_tvID is the same row, and it also
	 * matches index i of ExternData.OpendataList.
	 */
	private LineChart[] lineCharts = new LineChart[40];
	private TextView[] line_tv = new TextView[40];
	/**
	 * Layout ids for the 40 charts, in row order; setlineCharts looks up each one.
	 */
	private int[] linechartID = {R.id.chart_item1,R.id.chart_item2,R.id.chart_item3,R.id.chart_item4,R.id.chart_item5,R.id.chart_item6,R.id.chart_item7,R.id.chart_item8,R.id.chart_item9,R.id.chart_item10,
									R.id.chart_item11,R.id.chart_item12,R.id.chart_item13,R.id.chart_item14,R.id.chart_item15,R.id.chart_item16,R.id.chart_item17,R.id.chart_item18,R.id.chart_item19,R.id.chart_item20,
									R.id.chart_item21,R.id.chart_item22,R.id.chart_item23,R.id.chart_item24,R.id.chart_item25,R.id.chart_item26,R.id.chart_item27,R.id.chart_item28,R.id.chart_item29,R.id.chart_item30,
									R.id.chart_item31,R.id.chart_item32,R.id.chart_item33,R.id.chart_item34,R.id.chart_item35,R.id.chart_item36,R.id.chart_item37,R.id.chart_item38,R.id.chart_item39,R.id.chart_item40};
	
	/**
	 * Label ids, in the same row order as linechartID.
	 */
	private int[] line_tvID = {R.id.tv_1,R.id.tv_2,R.id.tv_3,R.id.tv_4,R.id.tv_5,R.id.tv_6,R.id.tv_7,R.id.tv_8,R.id.tv_9,R.id.tv_10,
									R.id.tv_11,R.id.tv_12,R.id.tv_13,R.id.tv_14,R.id.tv_15,R.id.tv_16,R.id.tv_17,R.id.tv_18,R.id.tv_19,R.id.tv_20,
									R.id.tv_21,R.id.tv_22,R.id.tv_23,R.id.tv_24,R.id.tv_25,R.id.tv_26,R.id.tv_27,R.id.tv_28,R.id.tv_29,R.id.tv_30,
									R.id.tv_31,R.id.tv_32,R.id.tv_33,R.id.tv_34,R.id.tv_35,R.id.tv_36,R.id.tv_37,R.id.tv_38,R.id.tv_39,R.id.tv_40};
	
	private List_data m_sigData;
	private ListView ChartLV;
	private LinearLayout Electrode_Labels,Linear_data;
	private SelectPicPopupWindow menuWindow;           // 自定义的弹出窗口（popupWindow）
	private Button btn_show,btn_delete,btnback_arrow;
	private TextView text_name,text_dataTime,text_dataSize,text_name2,text_dataTime2,text_dataSize2,text_PulseWidt,text_Amplitude;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_data);
		
		// startcon must run first, because the chart click listener shows Linear_data, which is
		// assigned there.
		startcon();
		setlineCharts();
		setchartdata(ExternData.OpendataList);//数据链表
		
	}
		
	private void startcon(){
		
		btn_show = (Button)findViewById(R.id.btn_show);
		btnback_arrow = (Button)findViewById(R.id.btnback_arrow);
		btn_delete = (Button)findViewById(R.id.btn_delete);
		
		Electrode_Labels = (LinearLayout)findViewById(R.id.Electrode_Labels);
		
		text_name = (TextView)findViewById(R.id.text_name);
		text_dataTime = (TextView)findViewById(R.id.text_dataTime);
		text_dataSize = (TextView)findViewById(R.id.text_dataSize); //数据长度 表示
		
		text_name2 = (TextView)findViewById(R.id.text_name2);
		text_dataTime2 = (TextView)findViewById(R.id.text_dataTime2);
		text_dataSize2 = (TextView)findViewById(R.id.text_dataSize2);
		text_PulseWidt = (TextView)findViewById(R.id.text_PulseWidt);
		text_Amplitude = (TextView)findViewById(R.id.text_Amplitude);

		Linear_data = (LinearLayout)findViewById(R.id.Linear_data);
		// The measurement panel stays hidden until the first tap on a chart makes it visible;
		// INVISIBLE keeps its space in the layout, unlike GONE.
		Linear_data.setVisibility(LinearLayout.INVISIBLE);
		
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Linear_data.setVisibility(LinearLayout.INVISIBLE);
				// The next tap starts a new pair from point 1.
				taps = 0;
				for(int i = 0;i < lineCharts.length;i++){
					lineCharts[i].DeleteHighlight();
					text_name2.setText("");
					text_dataTime2.setText("");
					text_dataSize2.setText("");
				}
				
			}
		});
	
		btnback_arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on each tap, and menuWindow holds the latest one so that
				// itemsOnClick can dismiss it and read its selection.
				menuWindow = new SelectPicPopupWindow(ViewDataActivity.this, itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation((View) ViewDataActivity.this.findViewById(R.id.view_data_main), // 设置布局显示
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

		});
	
	
	}
	
	/*实现自定义的OnClickListener监听器*/
	private View.OnClickListener itemsOnClick = new   View.OnClickListener(){  
	    @Override  
	    public void onClick(View v){  
	        // Only the popup's OK button does anything: it closes the popup, calls setTage, then
	        // passes getdata_Tage's list of names to SetTage.
	        switch  (v.getId()){  
	            // 为弹出窗口的“确定”按钮注册监听事件  
	            case  R.id.btn_ok:
	            	menuWindow.dismiss();
	            	menuWindow.setTage();
	            	SetTage(menuWindow.getdata_Tage());
					break;
	            default :  
	                break ;  
	        }          
	       }  
	};  
	
	/**
	 * Each of the 40 rows in Electrode_Labels is hidden, and every selected name's row is then
	 * shown again, so at the end only the selected rows are visible. An empty list hides them all.
	 * Electrode_Labels needs at least 40 children.
	 */
	private void SetTage(ArrayList<String> data){
		System.out.println(data.size());
		for(int i = 0; i < line_tv.length;i++){
			Electrode_Labels.getChildAt(i).setVisibility(LinearLayout.GONE);
			for(int j = 0; j < data.size();j++){
				Electrode_Labels.getChildAt(tagenametoint(data.get(j))).setVisibility(LinearLayout.VISIBLE);
			}
		}
	}
	
	/**
	 * Maps an electrode name to its child position in Electrode_Labels, by exact, case-sensitive
	 * match. For example "CZ" gives 19, while "cz" or any unknown name falls to the default 0, the
	 * same row as "FP2".
	 */
	private int tagenametoint(String tage){
		int Electrodename = 0;
		switch (tage) {
		case "FP1":
			Electrodename = 1;
			break;
		case "FP2":
			Electrodename = 0;
			break;
		case "F8":
			Electrodename = 12;
			break;
		case "F7":
			Electrodename = 13;
			break;
		case "F3":
			Electrodename = 3;
			break;
		case "F4":
			Electrodename = 2;
			break;
			
		case "C3":
			Electrodename = 5;
			break;
		case "C4":
			Electrodename = 4;
			break;
		case "T3":
			Electrodename = 15;
			break;
		case "T4":
			Electrodename = 14;
			break;
		case "A1":
			Electrodename = 11;
			break;
		case "T5":
			Electrodename = 17;
			break;
		case "P3":
			Electrodename = 7;
			break;
		case "P4":
			Electrodename = 6;
			break;
		case "T6":
			Electrodename = 16;
			break;
		case "A2":
			Electrodename = 10;
			break;
		case "O1":
			Electrodename = 9;
			break;
		case "O2":
			Electrodename = 8;
			break;
		case "FZ":
			Electrodename = 18;
			break;
		case "CZ":
			Electrodename = 19;
			break;
		case "PZ":
			Electrodename = 31;
			break;
		case "HEO":
			Electrodename = 36;
			break;
		case "VEO":
			Electrodename = 37;
			break;
		case "X1":
			Electrodename = 35;
			break;
		case "X2":
			Electrodename = 32;
			break;
		case "X3":
			Electrodename = 34;
			break;
		
		case "FT8":
			Electrodename = 24;
			break;
		case "FT7":
			Electrodename = 25;
			break;
		case "FC4":
			Electrodename = 20;
			break;
		case "FC3":
			Electrodename = 21;
			break;
		case "FCZ":
			Electrodename = 28;
			break;
		case "TP8":
			Electrodename = 26;
			break;
		case "TP7":
			Electrodename = 27;
			break;
		case "CP4":
			Electrodename = 22;
			break;
		case "CP3":
			Electrodename = 23;
			break;
		case "CPZ":
			Electrodename = 29;
			break;
		case "OZ":
			Electrodename = 30;
			break;
		case "REF":
			Electrodename = 33;
			break;
		case "EKG":
			Electrodename = 38;
			break;
		case "EMG":
			Electrodename = 39;
			break;
			
		default:
			Electrodename = 0;
			break;
		}
		return Electrodename;
	}
	
	
	/**
	 * Every one of the 40 ids must exist in view_data, since setchartdata and the delete button
	 * call methods on each found chart.
	 */
	private void setlineCharts(){
		
		for(int i = 0;i<linechartID.length;i++){
			lineCharts[i]  = (LineChart)findViewById(linechartID[i]);
			line_tv[i] = (TextView)findViewById(line_tvID[i]);
			lineCharts[i].setOnClickListener(lineChartsOnClickListener);
		}
	}
		
	public void setchartdata(List_data[] data){
		// data must hold at least one channel and at most 40, because index a picks a fixed chart
		// and label.
		m_sigData = data[0];
		
        for(int a=0;a<data.length;a++){
        	line_tv[a].setText(data[a].Electrode_Labels);
	        //显示描述内容
	        lineCharts[a].setDescription("");
	        
	        lineCharts[a].setDrawGridBackground(false);
	        //可触摸
	        lineCharts[a].setTouchEnabled(true);
	        //可拖拽
	        lineCharts[a].setDragEnabled(true);
	        //可缩放
	        lineCharts[a].setScaleXEnabled(true);
	        // Only horizontal zoom is allowed, so the amplitude scale stays fixed while the time
	        // axis is stretched.
	        lineCharts[a].setScaleYEnabled(false);
	       
	        lineCharts[a].setPinchZoom(true);
	        lineCharts[a].setBackgroundColor(Color.WHITE);
	        // The left and bottom offsets leave room for the bottom x axis labels, since both y
	        // axes are disabled below.
	        lineCharts[a].setViewPortOffsets(27f, 0f, 0f,35f);
	        // The highlight follows the finger while dragging, and the tap listener reads that
	        // highlighted point.
	        lineCharts[a].setHighlightPerDragEnabled(true);


	        //传入数据显示
	        LineData lineData = Setpoint(data[a]);
	        lineCharts[a].setData(lineData);

	        //修改图例
	        Legend l = lineCharts[a].getLegend();
	        l.setEnabled(false); //去掉右下查小方块

	        lineCharts[a].getAxisRight().setEnabled(false);
	        lineCharts[a].getAxisLeft().setEnabled(false);
	        lineCharts[a].getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
	        lineCharts[a].getXAxis().setDrawGridLines(false);  // 坐标线
	        //竖线（分割线）
	        lineCharts[a].getXAxis().setDrawAxisLine(true);

	        //设置最多显示的个数
	        lineCharts[a].setVisibleXRangeMaximum(1000f);

	        lineCharts[a].invalidate();
        }
    }
    /**
     * Builds one black data set with one entry per sample: the entry's y is the sample value and
     * its x index is i. The matching x label is i/500 seconds, e.g. i = 750 gives "1.5s".
     */
    private LineData Setpoint(List_data m_sigData) {

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for(int i=0;i<m_sigData.Points.size();i++){
        	float f_time = i/500f;
        	// Prints one line to stdout for every sample.
        	System.out.println(f_time);
        	xValues.add(String.valueOf(f_time) + "s");             //时间轴
            yValues.add(new Entry(m_sigData.Points.get(i), i));
        }

        // The legend is turned off in setchartdata, so this set label never shows.
        LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
        //线条宽度
        lineDataSet.setLineWidth(0.75f);
        lineDataSet.setDrawValues(true);

        lineDataSet.setColor(Color.BLACK);
        //设置不为圆点
        lineDataSet.setDrawCircles(false);
        //**设置被点到的时候可以显示十字线
        lineDataSet.setHighlightEnabled(true);
        //***设置线的宽度
        lineDataSet.setHighlightLineWidth(1);



        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet);
        LineData mlineData = new LineData(xValues, lineDataSets);
        return mlineData;
    }
	
	
	/**
	 * Pairs taps on one chart: the first tap (taps == 0) stores point 1, and the next stores point
	 * 2 and shows the difference, after which taps is back to 0. Every chart other than the tapped
	 * one loses its highlight.
	 */
	View.OnClickListener lineChartsOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Any chart tap reveals the measurement panel, even when no point ends up measured.
			Linear_data.setVisibility(LinearLayout.VISIBLE);
			for(int i = 0;i < linechartID.length;i++){
				// Only the tapped chart with a highlighted point is measured. Every other chart,
				// and the tapped one when it has no highlight, loses its highlight in the else
				// branch.
				if(v.getId() == linechartID[i] && lineCharts[i].getHighlighted() != null){
					// Tapping a different chart drops a pending first point and clears the
					// second-point text, so a pair never spans two charts. measured_chart starts
					// at 0, so the first chart causes no reset.
					if(measured_chart != i){
						taps = 0;
						text_name2.setText("");
						text_dataTime2.setText("");
						text_dataSize2.setText("");
						measured_chart = i;
					}
					if(taps == 0){
						text_name.setText(ExternData.OpendataList[i].Electrode_Labels);
						float f = lineCharts[i].getHighlighted()[0].getXIndex();
						
						// The x index is turned into seconds at 500 samples per second, e.g. index
						// 1250 gives 2.5.
						time1 = f/500;
						text_dataTime.setText(String.valueOf(time1));
						
						text_dataSize.setText(ExternData.OpendataList[i].Points.get(lineCharts[i].getHighlighted()[0].getXIndex()).toString());
						
						// The raw sample at the highlighted index is kept for the amplitude
						// difference.
						Amplitude1 = ExternData.OpendataList[i].Points.get(lineCharts[i].getHighlighted()[0].getXIndex());
						taps++;
					}else{
						text_name2.setText(ExternData.OpendataList[i].Electrode_Labels);
						float f = lineCharts[i].getHighlighted()[0].getXIndex();
						
						time2 = f/500;
						text_dataTime2.setText(String.valueOf(time2));
						
						text_dataSize2.setText(ExternData.OpendataList[i].Points.get(lineCharts[i].getHighlighted()[0].getXIndex()).toString());
						
						Amplitude2 = ExternData.OpendataList[i].Points.get(lineCharts[i].getHighlighted()[0].getXIndex());
						taps--;
						
						// The width is signed: tapping 2.5 s and then 1.0 s shows -1.5.
						text_PulseWidt.setText(String.valueOf(time2 - time1));
						
						// The larger minus the smaller is shown, e.g. 12.5 and 20.0 give 7.5, and
						// equal amplitudes give 0.0.
						if(Amplitude1 > Amplitude2){
							text_Amplitude.setText(String.valueOf(Amplitude1 - Amplitude2));
						}
						if(Amplitude1 <= Amplitude2){
							text_Amplitude.setText(String.valueOf(Amplitude2 - Amplitude1));
						}
						
					}
				}
				else{
					lineCharts[i].DeleteHighlight();
				}
			}
		}
	};
	
	/**
	 * 幅值和时间
	 */
	float Amplitude1,Amplitude2;
	float time1,time2;
	/**
	 * Index of the chart the current pair of taps belongs to.
	 */
	int measured_chart;
	/**
	 * 0 means the next tap stores point 1 and 1 means it stores point 2; it is set back to 0 by
	 * the delete button and by switching charts.
	 */
	int taps = 0;
	
	
}
