/*
 * Shows a bottom popup for choosing display channels and three numeric settings. Channel buttons
 * keep their on/off state only in their colors: white text on blue means selected, dark text on
 * white means not, and both the toggle handler and setTage read that color back. The constructor
 * inflates the layout, wires the channel toggles, step buttons and tag buttons, then sets window
 * size, focus, animation and background. Touching an edit field hides the channel panel, the
 * "more" button toggles it, and a release above the panel's top closes the popup.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbelor.eeganalysis.eeganalysis.R;

import java.util.ArrayList;

public class SelectPicPopupWindow extends PopupWindow {
	private Button btn_more;
	private View mMenuView;
	private RelativeLayout displ_channels;
	private EditText editText_eeg,editText_size,editText_start;
	private Button btneeg_add,btneeg_minus,btnsize_add,
	btnsize_minus,btnstart_add,btnstart_minus,btn_ok;
	/**
	 * The caller's listener; startBtn attaches it to btn_ok instead of btn_add_minus.
	 */
	View.OnClickListener viewdataLis;
	private ArrayList<Button> butnlist;
	private ArrayList<View.OnClickListener> btnlist_listener;
	
	private int[] tageID ={R.id.btn_veo,R.id.btn_heo,R.id.btn_x3,R.id.btn_fp1,
			R.id.btn_x1,R.id.btn_fp2,R.id.btn_x2,R.id.btn_f7,R.id.btn_f3,R.id.btn_fz,
			R.id.btn_f4,R.id.btn_f8,R.id.btn_ft7,R.id.btn_fc3,R.id.btn_fcz,R.id.btn_fc4,
			R.id.btn_ft8,R.id.btn_t3,R.id.btn_c3,R.id.btn_cz,R.id.btn_c4,R.id.btn_t4,
			R.id.btn_a1,R.id.btn_tp7,R.id.btn_cp3,R.id.btn_cpz,R.id.btn_cp4,R.id.btn_tp8,
			R.id.btn_a2,R.id.btn_t5,R.id.btn_p3,R.id.btn_pz,R.id.btn_p4,R.id.btn_t6,
			R.id.btn_emg,R.id.btn_o1,R.id.btn_oz,R.id.btn_o2,R.id.btn_ekg};
	/**
	 * Filled in startBtn in tageID order, so index i of both arrays refers to the same button;
	 * setTage needs startBtn to have run first.
	 */
	private Button[] btn_tages= new Button[tageID.length];//保存标签控件
	/**
	 * Appended to by every setTage call and never cleared, so calling setTage twice lists each
	 * selected label twice.
	 */
	private ArrayList<String> show_tages =new ArrayList<String>();
	
	public SelectPicPopupWindow(final Activity context, OnClickListener itemsOnClick) {
		super(context);
		viewdataLis = itemsOnClick;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow, null);
		
		btn_more = (Button)mMenuView.findViewById(R.id.btn_more);
		displ_channels = (RelativeLayout)mMenuView.findViewById(R.id.displ_channels);
		editText_eeg = (EditText)mMenuView.findViewById(R.id.editText_eeg);
		editText_size = (EditText)mMenuView.findViewById(R.id.editText_size);
		editText_start = (EditText)mMenuView.findViewById(R.id.editText_start);
		// itemsOnClick and btn_add_minus are field initializers, which Java runs before this
		// constructor body, so they are already set when these methods attach them.
		startbutnlist();//添加通道按钮
		
		startBtn();//初始化按钮
		// 监听按钮
		btn_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (displ_channels.getVisibility() == View.VISIBLE) {
					displ_channels.setVisibility(View.GONE);
				}else{
					displ_channels.setVisibility(View.VISIBLE);
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText_eeg.getWindowToken(), 0); //强制隐藏键盘
				imm.hideSoftInputFromWindow(editText_size.getWindowToken(), 0); //强制隐藏键盘
				imm.hideSoftInputFromWindow(editText_start.getWindowToken(), 0); //强制隐藏键盘
				}
			}
		});
		//添加触摸事件
		editText_eeg.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextInput();
				// Returning false lets the field still handle the touch, so it takes focus and
				// input as usual after the panel is hidden.
				return false;
			}
		});
		editText_size.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextInput();
				return false;
			}
		});
		editText_start.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextInput();
				return false;
			}
		});
		
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The root view receives touches across the whole popup; a release whose y lies
				// above the top edge of pop_layout counts as outside and dismisses the window.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming every event, including DOWN and MOVE, keeps the rest of the gesture
				// coming to this listener until the release.
				return true;
			}
		});

	}
	
	void startBtn(){
		btneeg_add = (Button)mMenuView.findViewById(R.id.btneeg_add);
		btneeg_minus = (Button)mMenuView.findViewById(R.id.btneeg_minus);
		btnsize_add = (Button)mMenuView.findViewById(R.id.btnsize_add);
		btnsize_minus = (Button)mMenuView.findViewById(R.id.btnsize_minus);
		btnstart_add = (Button)mMenuView.findViewById(R.id.btnstart_add);
		btnstart_minus = (Button)mMenuView.findViewById(R.id.btnstart_minus);
		btn_ok = (Button)mMenuView.findViewById(R.id.btn_ok);
		
		//添加监听事件
		btneeg_add.setOnClickListener(btn_add_minus);
		btneeg_minus.setOnClickListener(btn_add_minus);
		btnsize_add.setOnClickListener(btn_add_minus);
		btnsize_minus.setOnClickListener(btn_add_minus);
		btnstart_add.setOnClickListener(btn_add_minus);
		btnstart_minus.setOnClickListener(btn_add_minus);
		btn_ok.setOnClickListener(viewdataLis);
		
		//初始化标签按钮
		for (int i=0;i<tageID.length;i++){
			btn_tages[i]=(Button)mMenuView.findViewById(tageID[i]);
		}
		
	}
	//事件按钮监听
	private OnClickListener btn_add_minus=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Each field steps by 1, checked before stepping, so "19.5" becomes "20.5" and "0.5"
			// becomes "-0.5"; a tap on a field with empty or non-numeric text changes nothing.
			try {
				switch (v.getId()) {
				case R.id.btneeg_add:
					float fadd_eeg = Float.parseFloat(editText_eeg.getText().toString());
					if (fadd_eeg<20)
					{
						fadd_eeg++;
						editText_eeg.setText(String.valueOf(fadd_eeg));
					}
					break;
				case R.id.btneeg_minus:
					float fminus_eeg = Float.parseFloat(editText_eeg.getText().toString());
					if (fminus_eeg > 0) {
						fminus_eeg--;
						editText_eeg.setText(String.valueOf(fminus_eeg));
					}
					break;
				case R.id.btnsize_add:
					float fadd_size = Float.parseFloat(editText_size.getText().toString());
					if (fadd_size<20)
					{
						fadd_size++;
						editText_size.setText(String.valueOf(fadd_size));
					}
					break;
				case R.id.btnsize_minus:
					float fminus_size = Float.parseFloat(editText_size.getText().toString());
					if (fminus_size > 0) {
						fminus_size--;
						editText_size.setText(String.valueOf(fminus_size));
					}
					break;
				case R.id.btnstart_add:
					float fadd_start = Float.parseFloat(editText_start.getText().toString());
					if (fadd_start<20)
					{
						fadd_start++;
						editText_start.setText(String.valueOf(fadd_start));
					}
					break;
				case R.id.btnstart_minus:
					float fminus_start = Float.parseFloat(editText_start.getText().toString());
					if (fminus_start > 0) {
						fminus_start--;
						editText_start.setText(String.valueOf(fminus_start));
					}
					break;
				// Closes the popup first, then records which tag labels are selected.
				case R.id.btn_ok:
					dismiss();
					setTage();//存储打开的标签
					break;

				default:
					break;
				}
			} catch (NumberFormatException e) {
			}
		}
		
	};
	public void setTage(){
		for (int i=0;i<btn_tages.length;i++){
			// Selection is judged by text color alone, so a tag counts only while its text is
			// white.
			if (btn_tages[i].getCurrentTextColor() ==Color.WHITE){
				show_tages.add(btn_tages[i].getText().toString());
			}
		}
	}
	public ArrayList<String> getdata_Tage(){
		return show_tages;
	}
	/**
	 * 添加默认显示和全部复选框事件
	 */
	void startbutnlist(){
		butnlist = new ArrayList<Button>();
		btnlist_listener=new ArrayList<View.OnClickListener>();
		// Every child of displ_channels is cast to Button, so the panel may hold only buttons,
		// btn_all among them.
		RelativeLayout layout=(RelativeLayout)mMenuView.findViewById(R.id.displ_channels); 
		for (int i=0;i<layout.getChildCount();i++){
			Button btn = (Button)layout.getChildAt(i);
			btn.setOnClickListener(itemsOnClick);
			butnlist.add(btn);
		}
	}
	//复选框事件
	private OnClickListener itemsOnClick= new OnClickListener(){
		
		@Override
		public void onClick(View v) {
			//点击选中
			int i;
			// First step: flip the clicked button between selected and default.
			for (i=0;i<butnlist.size();i++){
				if (butnlist.get(i).getId() == v.getId()){				
					if (butnlist.get(i).getCurrentTextColor() ==Color.WHITE){
						//默认（白底深色字）
						butnlist.get(i).setBackgroundColor(Color.WHITE);
						butnlist.get(i).setTextColor(0xff161616);
					}else{
						//选中（蓝底白字）
						butnlist.get(i).setBackgroundColor(0xff00adef);
						butnlist.get(i).setTextColor(Color.WHITE);
						}
				}
			}
			//判断是不是全部颜色变换
				boolean color_bool = true;
					for (i=0;i<butnlist.size();i++){
						if ((butnlist.get(i).getCurrentTextColor()!=Color.WHITE)&&
								(butnlist.get(i).getId()!=R.id.btn_all)){
							System.out.println(butnlist.get(i).getText());
							color_bool=false;
							break;
						}
					}
					// btn_all mirrors that result, so selecting the last unselected channel by
					// hand also marks btn_all as selected.
					if (color_bool){//如果是全部改变后颜色
						for (int a=0;a<butnlist.size();a++){
								if (butnlist.get(a).getId() == R.id.btn_all){	
									butnlist.get(a).setBackgroundColor(0xff00adef);//选中（蓝底白字）
									butnlist.get(a).setTextColor(Color.WHITE);
								}	
						}
					}else{
						for (int a=0;a<butnlist.size();a++){
							if (butnlist.get(a).getId() == R.id.btn_all){	
								butnlist.get(a).setBackgroundColor(Color.WHITE);//取消全部选中
								butnlist.get(a).setTextColor(0xff161616);
							}	
						}
					}
					
			// Third step, only for btn_all: if everything else was selected, all buttons including
			// btn_all return to default; otherwise all become selected. With one channel off,
			// tapping btn_all selects all, and tapping it again clears all.
			switch (v.getId()) {
			case R.id.btn_all: //全部按钮
				for (i=0;i<butnlist.size();i++){
					if (color_bool){
						butnlist.get(i).setBackgroundColor(Color.WHITE);//默认（白底深色字）
						butnlist.get(i).setTextColor(0xff161616);
					}else{
						butnlist.get(i).setBackgroundColor(0xff00adef);//选中（蓝底白字）
						butnlist.get(i).setTextColor(Color.WHITE);
					}
				}
				break;
			case R.id.btn_x1: //X1
				
				System.out.println("btn_x1");
				break;

			default:
				break;
			}
			
		}
		
	};
	//输入监听
	void EditTextInput(){
		// Called from each field's touch listener, so the channel panel is hidden whenever input
		// starts.
		displ_channels.setVisibility(View.GONE);
		System.out.println("edit");
	}
	

}
