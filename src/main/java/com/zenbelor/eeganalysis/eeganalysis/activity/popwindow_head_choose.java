/*
 * A full-screen popup for choosing a head picture from six bundled drawables, with camera, gallery
 * and confirm entries as well. Three image views show consecutive pictures as a carousel. Tapping
 * a side picture or swiping the gesture area moves the shared positions l, z and r together, and
 * inttoimage wraps them onto the list. Clicks on the other three entries go to the listener the
 * caller passed in, which can read the centred choice through getZImageViewID.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbelor.eeganalysis.eeganalysis.GestureListener;
import com.zenbelor.eeganalysis.eeganalysis.R;

public class popwindow_head_choose extends PopupWindow {
    private View mMenuView;
    private ImageView imagel;
    private ImageView imager;
    private ImageView imagez;
    private RelativeLayout image_relativel;
    private RelativeLayout CameraCapture;
    private RelativeLayout ImageFromGallery;
    private RelativeLayout imageok;
    private View.OnClickListener viewdataLis;
    /**
     * The pictures the carousel cycles through, in display order.
     */
    private int[] imageid = new int[]{
            R.drawable.pic1_200,
            R.drawable.pic2_200,
            R.drawable.pic3_200,
            R.drawable.pic4_200,
            R.drawable.pic5_200,
            R.drawable.pic6_200
    };
    /**
     * Positions of the left, right and centre pictures; every move changes all three by one, so l
     * stays z - 1 and r stays z + 1, while the counters themselves grow without bound.
     */
    private int l = 0;
    private int r = 2;
    private int z = 1;

    public popwindow_head_choose(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        viewdataLis = itemsOnClick;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_head_choose, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input while it is shown; the transparent background lets only
        // the inflated layout appear.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        startcon();
    }

    void startcon() {
        image_relativel = (RelativeLayout) mMenuView.findViewById(R.id.image_relativel);
        imagel = (ImageView) mMenuView.findViewById(R.id.imageL);
        imager = (ImageView) mMenuView.findViewById(R.id.imager);
        imagez = (ImageView) mMenuView.findViewById(R.id.imageZ);
        imagel.setBackgroundResource(imageid[l]);
        imager.setBackgroundResource(imageid[r]);
        imagez.setBackgroundResource(imageid[z]);
        CameraCapture = (RelativeLayout) mMenuView.findViewById(R.id.CameraCapture);
        ImageFromGallery = (RelativeLayout) mMenuView.findViewById(R.id.ImageFromGallery);
        imageok = (RelativeLayout) mMenuView.findViewById(R.id.imageok);
        image_relativel.setLongClickable(true);
        image_relativel.setOnTouchListener(new MyGestureListener(mMenuView.getContext()));
        // Tapping the left picture steps back by one: from the starting positions 0, 1 and 2, it
        // shows the sixth picture on the left, the first in the centre and the second on the
        // right.
        imagel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l--;
                r--;
                z--;
                imagel.setBackgroundResource(inttoimage(l));
                imagez.setBackgroundResource(inttoimage(z));
                imager.setBackgroundResource(inttoimage(r));
            }
        });
        // Tapping the right picture steps forward by one, the same move as a left swipe.
        imager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l++;
                r++;
                z++;
                imagel.setBackgroundResource(inttoimage(l));
                imagez.setBackgroundResource(inttoimage(z));
                imager.setBackgroundResource(inttoimage(r));
            }
        });
        // The caller's listener receives the clicked view for each of these three entries.
        CameraCapture.setOnClickListener(viewdataLis);
        ImageFromGallery.setOnClickListener(viewdataLis);
        imageok.setOnClickListener(viewdataLis);
    }

    // Maps any position, including negative ones, cyclically onto the picture list
    private int inttoimage(int n) {
        // The outer % keeps multiples of the length in range. With six pictures, -1 gives
        // (6 - 1) % 6 = 5, the sixth picture; -6 gives (6 - 0) % 6 = 0; 7 gives 1.
        return n < 0 ? imageid[(imageid.length - Math.abs(n % imageid.length)) % imageid.length] :
                imageid[Math.abs(n % imageid.length)];
    }

    /**
     * Returns the drawable resource id of the centred picture, not a view id; after one step
     * forward z is 2, which gives the third picture.
     */
    public int getZImageViewID() {
        return inttoimage(z);
    }

    private class MyGestureListener extends GestureListener {
        public MyGestureListener(Context context) {
            super(context);
        }

        /**
         * A left swipe advances all three positions, like tapping the right picture, then returns
         * whatever the base class returns.
         */
        @Override
        public boolean left() {
            l++;
            r++;
            z++;
            imagel.setBackgroundResource(inttoimage(l));
            imager.setBackgroundResource(inttoimage(r));
            imagez.setBackgroundResource(inttoimage(z));
            return super.left();
        }

        /**
         * A right swipe steps back, matching a tap on the left picture.
         */
        @Override
        public boolean right() {
            l--;
            r--;
            z--;
            imagel.setBackgroundResource(inttoimage(l));
            imager.setBackgroundResource(inttoimage(r));
            imagez.setBackgroundResource(inttoimage(z));
            return super.right();
        }
    }

    /**
     * True only in the MEDIA_MOUNTED state, so storage that is mounted read-only or absent counts
     * as no card.
     */
    public static boolean hasSdcard() {// 判断是否存在SD卡
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
