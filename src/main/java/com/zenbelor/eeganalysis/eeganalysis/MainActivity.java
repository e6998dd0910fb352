/*
 * Runs the app's home screen. A frame animation plays on the splash view, and after 3300 ms a
 * Handler message flips the ViewFlipper to the main view. The import checkbox opens a system file
 * picker; onActivityResult turns the picked Uri into a path, reads it with Signal, stores the
 * channels in ExternData and plots one of them on the home chart. ExternData.Homedata_bool, set to
 * true only by a successful read, gates the analysis and data-view screens, which otherwise show a
 * toast. The back key needs two presses within 2000 ms to exit.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zenbelor.eeganalysis.eeganalysis.activity.ViewDataActivity;
import com.zenbelor.eeganalysis.eeganalysis.activity.bluetoothActivity;
import com.zenbelor.eeganalysis.eeganalysis.activity.chart_scroll;
import com.zenbelor.eeganalysis.eeganalysis.activity.parameter_setActivity;
import com.zenbelor.eeganalysis.eeganalysis.activity.setupActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 这个类是应用程序的Activity，它定义了应用程序的初始化动画，和各个控件的响应事件
 *公共类：MainActivity
 *          定义handler对象，实现ViewFlipper界面的切换功能    
 * 
 *公共方法：onKeyDown()
 *          实现按退出键时的响应事件
 */
public class MainActivity extends Activity {
	private ImageView image;//帧动画
	private ViewFlipper allFlipper;//调整视图的指针
	private RelativeLayout chart_lis;//折线图控价
	private ImageView image_Start_input;//数据输入的图片
	private LineChart mChart2;//x周折线图
	private ImageView image_zukangjiance;
	private Button btn_nav_entering_set;//底部菜单的个控件
	private Button Btnsteupmenu;//顶部菜单
	private CheckBox daoru;//导入数据复选框
	private CheckBox luru;//录入数据复选框
	private CheckBox fenxi;//分析数据复选框
	private TextView textView_saveRaw;//导出原始数据复选框
	private TextView textView_save;//导出报告复选框
	/**
	 * 定义异步线程回调函数
	 * 作用为应用程序启动等待动画完成后，切换ViewFlipper界面
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case 1:
				// setDisplayedChild is zero-based, so 1 shows the flipper's second child.
				allFlipper.setDisplayedChild(1);//显示第一个View
				break;
				default:break;
			}
		};
	};

	/**
	 * 定义了程序第一个加载界面的帧动画事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entering);
		
		image =(ImageView) findViewById(R.id.frame_image);
		image.setBackgroundResource(R.drawable.frame);//帧动画注册
		AnimationDrawable anim = (AnimationDrawable) image.getBackground();
		anim.start();//帧动画开始执行
		allFlipper=(ViewFlipper)findViewById(R.id.allFlipper);//主界面指针指向第一个View
		// The delayed task only posts message 1 to handler, which does the view switch.
		new Handler().postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				handler.sendEmptyMessage(1);//handler收到等待程序执行完时发的线程，调整主界面
			}
		}, 3300);//延时3300ms执行指针移动事件
		
		// Must follow setContentView, because every findViewById lookup in it needs the inflated
		// layout.
		startsControl();
		// The app id and key are read from ExternData; the app-open event below is tracked with
		// the launching Intent.
		AVOSCloud.initialize(this,ExternData.app_id,ExternData.app_key);
		//平台统计
		AVAnalytics.trackAppOpened(getIntent()); 
	}

	/**
	 * 定义各个控件对象并添加事件监听器，
	 * 注意该设备部分控件暂时没有开发功能
	 */
	private void startsControl() 
{
    		daoru=(CheckBox) findViewById(R.id.checkBox_daoru);
    		luru=(CheckBox) findViewById(R.id.checkBox_luru);
    		fenxi = (CheckBox) findViewById(R.id.checkBox_fenxi);
    		btn_nav_entering_set = (Button) findViewById(R.id.nav_entering_set);
    		
    		Btnsteupmenu=(Button)findViewById(R.id.Btnsteupmenu);
    		chart_lis=(RelativeLayout) findViewById(R.id.chart_lis);
    		textView_saveRaw=(TextView)findViewById(R.id.tv_saveRaw);
    		textView_save=(TextView) findViewById(R.id.tv_save);
    		image_zukangjiance=(ImageView) findViewById(R.id.imageView18);
    		image_Start_input=(ImageView) findViewById(R.id.imageView17);
    		
    		// The listener body is empty, so tapping this image does nothing.
    		image_zukangjiance.setOnClickListener(new OnClickListener()
   		{
			
			public void onClick(View v) 
			{
			}
    		});
    		
    		
    		//侦听程序启动启动之前显示的复选框事件
    		luru.setChecked(true);
    		// daoru is cleared before the picker opens, so it is unchecked whatever the pick
    		// result; request code 1 sends the outcome to onActivityResult.
    		daoru.setOnClickListener(new OnClickListener() 
    		{
    			public void onClick(View v) 
    			{
    				 fenxi.setChecked(false);
    				 daoru.setChecked(false);
    				 Intent getFile = new Intent(Intent.ACTION_GET_CONTENT);  
    				 getFile.setType("*/*");  
    				 getFile.addCategory(Intent.CATEGORY_OPENABLE); 
    				 MainActivity.this.startActivityForResult(getFile, 1);
			}
    		});
    		luru.setOnClickListener(new OnClickListener() 
    		{
			public void onClick(View v) 
			{
				
				luru.setChecked(true);

			}
    		});
    		fenxi.setOnClickListener(new OnClickListener() 
    		{
			public void onClick(View v) 
			{
				 daoru.setChecked(false);
				 fenxi.setChecked(false);
				 
				 // This flag is true only after onActivityResult has read a file successfully.
				 if(ExternData.Homedata_bool)
				 {
					
					 Intent intent = new Intent(MainActivity.this, chart_scroll.class);
					 startActivity(intent);
					 
				 }
				 else 
				 {
					
					 toast("请先读取数据");
				 }
			}
    		});
    		btn_nav_entering_set.setOnClickListener(new OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				 Intent intent = new Intent(MainActivity.this, parameter_setActivity.class);
				 startActivity(intent);
			}
		});
    		/**初始化LineChart view*/
    		mChart2 = (LineChart) findViewById(R.id.home_char2);
    		mChart2.setNoDataText("请先导入数据");
    		// The chart area and the chart both open ViewDataActivity under the same data check,
    		// so a click anywhere on the home chart behaves the same way.
    		chart_lis.setOnClickListener(new OnClickListener() 
    		{
    			public void onClick(View v) 
    			{
					if(ExternData.Homedata_bool)
					{
						Intent intent = new Intent(MainActivity.this, ViewDataActivity.class); 
						startActivity(intent);
					}
					else 
					{
						toast("请先读取数据");
					}
				
			}
    		});
    		/*侦听首页的折线图*/
    		mChart2.setOnClickListener(new OnClickListener() 
    		{
    			public void onClick(View v) 
    			{
    				if(ExternData.Homedata_bool)
    				{
    					Intent intent = new Intent(MainActivity.this, ViewDataActivity.class); startActivity(intent);
    				
    				}
    				else 
    				{
    					toast("请先读取数据");
				}
			}
    		});
		// Opens bluetoothActivity without any data check.
		image_Start_input.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

					Intent intent =new Intent(MainActivity.this,bluetoothActivity.class);
					startActivity(intent);
				
			}
		});
		
		Btnsteupmenu.setOnClickListener(new OnClickListener()
   		{
			public void onClick(View v) 
			{
				
				Intent intent =new Intent(MainActivity.this,setupActivity.class);
				startActivity(intent);
			}
   		});
		/** 导出原始数据按钮*/
		 textView_saveRaw.setOnClickListener(new OnClickListener() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				public void onClick(View v) {
					textView_saveRaw.setBackgroundResource(R.drawable.btn_bclx_pre);
					textView_saveRaw.setTextColor(Color.WHITE);
					textView_save.setBackgroundResource(R.drawable.bclx_btn);
					textView_save.setTextColor(Color.parseColor("#5c5c5c"));
				}
			});
		 textView_save.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					textView_save.setBackgroundResource(R.drawable.btn_bclx_pre);
					textView_save.setTextColor(Color.WHITE);
					textView_saveRaw.setBackgroundResource(R.drawable.bclx_btn);
					textView_saveRaw.setTextColor(Color.parseColor("#5c5c5c"));
				}
			});
	
			
}
	/**
	 * 读取文件操作
	 *用户选择了打开文件后返回一个操作结果。
	 * 如果选择了文件则 ReadSignalFromFile[sigData] 变量有了数据，则在主页折线图上画出数据
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// luru is re-checked first; every result reaching this method is handled as a file pick,
		// whatever its request code.
		luru.setChecked(true);
		if (resultCode == Activity.RESULT_OK) {
			String filename=null;
			// On API 19 and above the path comes from GetPathFromUri4kitkat; below that it comes
			// from getRealPathFromURI. An SDK value of 0 from a failed parse takes the older path.
			if(getAndroidSDKVersion()>=Build.VERSION_CODES.KITKAT)//判断安卓版本号，19对应着安卓4.4版本
			{
				filename=GetPathFromUri4kitkat.getPath(this,data.getData());
			}
			else {
				filename=getRealPathFromURI(data.getData()) ;
			}
			System.out.println(filename);
			// 信号处理
			// A Uri that gives no file path fails the read like an unreadable file.
			File file = filename == null ? null : new File(filename);//绝对路径拼接成文件路径名
			Signal signal = new Signal();
			if(file != null && signal.ReadSignalFromFile(file.toString()))
			{
				toast("读取文件成功");
				// The flag is set before the list is stored and drawn; the home chart plots the
				// entry at index 1, so getDataList must return at least two channels.
				ExternData.Homedata_bool=true;
				ExternData.OpendataList=signal.getDataList();
				set(mChart2, Setpoint(ExternData.OpendataList[1]),Color.rgb(00,173,239));
				
			}
			else 
			{
				toast("读取文件失败");
				// A failed read clears the flag, which blocks the analysis and data-view screens
				// even if an earlier file had loaded.
				ExternData.Homedata_bool=false;
				
			}
		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 获取安卓版本号
	 */
	 public static int getAndroidSDKVersion() 
	 {
	        // Build.VERSION.SDK is a string; if it does not parse, 0 is returned, which callers
	        // compare as an old version.
	        int version = 0;
	        try 
	        {
	            version = Integer.parseInt(Build.VERSION.SDK);
	        } 
	        catch (NumberFormatException e) 
	        {

	        }
	        return version;
	    }
	public String getRealPathFromURI(Uri contentUri) 
	{
	    String res = null;
	    String[] proj = { MediaStore.Images.Media.DATA };
	    // Queries the MediaStore DATA column for this Uri; the first row's value is the path, and
	    // the cursor is closed before returning.
	    Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
	    // Returns null when the query yields no cursor or no row.
	    if (cursor == null) {
	    	return null;
	    }
	    if(cursor.moveToFirst()) 
	    {
	       int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	       res = cursor.getString(column_index);
	    }
	    cursor.close();
	    return res;
	}
	/**
	 * 数据显示函数，依据不同参数配置折线图控件样式
	 */
	void set(LineChart chart, LineData data,int color) 
	{
		
		chart.setDescription("");// 图表的右下角描述,默认为英文,如果设置了后description属性，不会显示暂无数据，而是显示的这个
		chart.setNoDataTextDescription("请先导入数据"); //如果该图表没有任何数据，该方法设置描述，默认为英文
		chart.setDrawGridBackground(false);//是否绘制网格背景
		chart.setTouchEnabled(true);  // 设置是否可以触摸
		chart.setDragEnabled(false);  // 是否可以拖拽Chart 图表
		chart.setScaleXEnabled(false);//X轴禁用缩放
		chart.setScaleYEnabled(false);//y轴禁用缩放
		chart.setPinchZoom(false);//不允许x轴和y轴同时缩放
		chart.setBackgroundColor(color);
		chart.setViewPortOffsets(10.0f, 0.0f, 10.0f, 0);
		chart.setHighlightPerDragEnabled(true);
		chart.setData(data);//根据参数为data的LineData 绘制Chart 图表
		
		Legend l = chart.getLegend(); // 获得 图注 的 LineChart 对象
		l.setEnabled(false); // 不显示 图注
		
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setEnabled(false);
		XAxis xAxis = chart.getXAxis();
		xAxis.setEnabled(false);
		
		chart.setVisibleXRangeMaximum(1000);
		chart.invalidate();
	}
	/**
	 * Each point i is divided by 1000 and placed at x index i with the label "i"; for example, a
	 * fourth point of 1500.0 becomes 1.5 with label "3". Highlighting is off.
	 */
	private LineData Setpoint(List_data sigData) 
	{
		ArrayList<String>    xValues = new ArrayList<String>();  //x轴的数值
		ArrayList<Entry> yValues = new ArrayList<Entry>();  // y 轴的数值
		for(int i=0;i<sigData.Points.size();i++)
		{
			xValues.add("" + i);
			double value=Double.valueOf(sigData.Points.get(i))/1000;
			yValues.add(new Entry((float)value, i));
		}
		// 创建 LineDataSet 对象 属于LineChart 折线图的一个数据集合
		LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
		lineDataSet.setLineWidth(0.75f);
		lineDataSet.setDrawValues(true);
		lineDataSet.setColor(Color.WHITE);
		lineDataSet.setDrawCircles(false); //是否绘画折线顶点 
		lineDataSet.setHighlightEnabled(false); // 选中高亮线
		lineDataSet.setHighlightLineWidth(3f); // 设置高亮线宽
		
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>(); // 属于LineChart
																			// 折线图的一个数据集合
		lineDataSets.add(lineDataSet); // 创建 LineDataSet 对象 属于LineChart 折线图的一个数据集合
		LineData mlineData = new LineData(xValues, lineDataSets);// 创建一个数据集的折线图
		return mlineData;
	}
	 
	private void toast(String str)
	{
		Toast toast=Toast.makeText(this,str,Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Time of the last back press that showed the exit toast; because it starts at 0, the first
	 * press always shows the toast.
	 */
	private long exitTime = 0;
	/** *是否退出应用程序    
	* 在onKeyDown函数中判断退出键是否被按        
	* 如果按则退出应用程序    
	* @param keyCode：识别哪一个键被按     
	* @param event：事件分发机制定义的事件类    
	* 介绍KeyEvent：    (1)当按下按键时，生成的事件是KeyEvent.ACTION_DOWN；   
	* (2)当松开按键时，生成的事件是KeyEvent.ACTION_UP；   (3)由ACTION_DOWN和ACTION_UP构成了一次按键事件；   
	* (4)KeyEvent实例对象记录了哪个键被按。    (5)还有其他的一些属性     
	* (6)event.getAction()是获取事件的类型。*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
			boolean runValue;
			// A back press within 2000 ms of the toast exits: presses at t and t+1500 ms close the
			// app, while a press at t+2500 ms shows the toast again and restarts the window. Back
			// presses are consumed, and other keys go to the superclass.
			if(keyCode ==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) 
			{
				if(System.currentTimeMillis() - exitTime > 2000) 
				{
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				}
				else 
				{
					// finish closes this activity, and System.exit(0) then ends the whole process.
					finish();
					System.exit(0);
				}
					runValue=true;
			}
			else  
				{
				runValue=super.onKeyDown(keyCode, event);
				}
			return runValue;
	}
	
	

}
