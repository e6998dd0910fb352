/*
 * Builds a plain popup whose content is the popwindowview layout, sized to wrap its content,
 * focusable, using the AnimationFade style and a transparent background. It holds no listeners or
 * state beyond the inflated view, so whoever creates it decides where and when it appears.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class popwindow extends PopupWindow {

	//定义弹出框视图
	private View mMenuView;
	
	/**
	 * 
	 * @param context:上下文
	 */
	public popwindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout root's size attributes are not applied and the
		// window's wrap-content size governs.
		mMenuView = inflater.inflate(R.layout.popwindowview, null);
		//设置视图
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationFade);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		}
	
	
	
	}
