/*
 * Builds a settings screen. startcon wires each row and button of the software_set layout to an
 * action, and shows the logout row only while a cloud user session exists. Tapping the
 * storage-location text inflates a separate panel, lays it over the main frame, and disables the
 * other controls. The shared dataposit listener then either recolours that panel for the chosen
 * location or, on either answer button, re-enables the controls and removes the panel. The panel
 * and its child views live in fields, so dataposit relies on the post click having run first.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.R;

public class softwareSetActivity extends Activity{
    /**
     * Holds the panel most recently added by the post click; dataposit removes it from the frame
     * through this reference.
     */
    private View view;
    private RelativeLayout helpview,updataview,aboutview;
    private Button btn_back;
    private TextView textView_post;
    private  FrameLayout softwaremain;
    /**
     * These image and text fields, with the data_ fields below, stay null until the post click
     * inflates the panel and binds them.
     */
    private ImageView imageView1,imageView2,imageView3,imageView4;
    private TextView data_phone,data_sd,data_cloud,data_no,data_yes;
    private CheckBox checkbox_messageOff,checkbox_bluetoothOff,checkbox_wifiOff;
    private RelativeLayout exit_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.software_set);
        // Must run after setContentView, because startcon looks up views in that layout.
        startcon();
    }
    //添加监听
    void startcon(){
        // startcon can run more than once. The logout handler calls it again, and because
        // setOnClickListener replaces any earlier listener, rebinding adds no duplicate handlers.
        helpview = (RelativeLayout)findViewById(R.id.help) ;
        updataview = (RelativeLayout)findViewById(R.id.updata);
        aboutview = (RelativeLayout)findViewById(R.id.about);
        btn_back = (Button)findViewById(R.id.btnback_arrow);
        textView_post =(TextView)findViewById(R.id.textview_pos);
        softwaremain = (FrameLayout)findViewById(R.id.softwaremain);
        checkbox_messageOff = (CheckBox)findViewById(R.id.checkbox_messageOff);
        checkbox_bluetoothOff = (CheckBox)findViewById(R.id.checkbox_bluetoothOff);
        checkbox_wifiOff = (CheckBox)findViewById(R.id.checkbox_wifiOff);
        exit_login=(RelativeLayout) findViewById(R.id.exit_login);
        helpview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(softwareSetActivity.this ,HelpActivity.class);
                startActivity(intent);

            }
        });
        // The update row only shows a fixed short toast and opens nothing.
        updataview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("暂无");
            }
        });
        aboutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent =new Intent(softwareSetActivity.this,aboutActivity.class);
                startActivity(intent);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        textView_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each post click inflates a fresh panel and rebinds every panel field to it, so
                // later colour changes always reach the panel currently on screen.
                view = getPartView();
                imageView1=(ImageView)view.findViewById(R.id.imageView1);
                imageView2=(ImageView)view.findViewById(R.id.imageView2);
                imageView3=(ImageView)view.findViewById(R.id.imageView3);
                imageView4=(ImageView)view.findViewById(R.id.imageView4);
                data_phone=(TextView) view.findViewById(R.id.data_phone);
                data_sd=(TextView) view.findViewById(R.id.data_sd);
                data_cloud=(TextView) view.findViewById(R.id.data_cloud);
                data_no=(TextView) view.findViewById(R.id.data_no);
                data_yes=(TextView) view.findViewById(R.id.data_yes);
                data_phone.setOnClickListener(dataposit);
                data_sd.setOnClickListener(dataposit);
                data_cloud.setOnClickListener(dataposit);
                data_no.setOnClickListener(dataposit);
                data_yes.setOnClickListener(dataposit);
                // Rows and buttons are made unclickable so their listeners stop firing while the
                // panel is open. The checkboxes are disabled instead, so they also ignore
                // toggling. All of this is undone only by data_no or data_yes.
                helpview.setClickable(false);
                updataview.setClickable(false);
                aboutview.setClickable(false);
                btn_back.setClickable(false);
                textView_post.setClickable(false);
                softwaremain.setClickable(false);
                checkbox_messageOff.setEnabled(false);
                checkbox_bluetoothOff.setEnabled(false);
                checkbox_wifiOff.setEnabled(false);
                // The panel is added last to the FrameLayout, so it draws above the existing
                // content.
                softwaremain.addView(view);

            }
        });
        //退出登录按钮点击事件
        exit_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After logOut, the startcon call finds no current user and hides exit_login
                // before the screen closes.
                AVUser.logOut();
                ExternData.toast("退出登录成功",softwareSetActivity.this);
                startcon();
                finish();
            }
        });
        //判断是否已登录
        AVUser currentUser = AVUser.getCurrentUser();
        if (currentUser != null) {
            exit_login.setVisibility(View.VISIBLE);
        }else{
            exit_login.setVisibility(View.INVISIBLE);
        }
}
   /**
    * Shared by all five panel views and dispatched on the tapped view's id. Each location option
    * highlights a pair of adjacent bars in #00adef and greys the other two. For example, data_sd
    * colours imageView2 and imageView3 blue and imageView1 and imageView4 grey. The chosen label's
    * text is set to #343434 and the other two to #707070.
    */
   View.OnClickListener dataposit =new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           switch (v.getId()) {
               // Phone maps to the first two bars, sd to the middle two, and cloud to the last
               // two. Repeated taps just reapply the same colours.
               case R.id.data_phone:
                   imageView1.setBackgroundColor(Color.parseColor("#00adef"));
                   imageView2.setBackgroundColor(Color.parseColor("#00adef"));
                   imageView3.setBackgroundColor(Color.parseColor("#9e9e9e"));
                   imageView4.setBackgroundColor(Color.parseColor("#9e9e9e"));
                   data_phone.setTextColor(Color.parseColor("#343434"));
                   data_sd.setTextColor(Color.parseColor("#707070"));
                   data_cloud.setTextColor(Color.parseColor("#707070"));
                   break;
               case R.id.data_sd:
                   imageView3.setBackgroundColor(Color.parseColor("#00adef"));
                   imageView2.setBackgroundColor(Color.parseColor("#00adef"));
                   imageView1.setBackgroundColor(Color.parseColor("#9e9e9e"));
                   imageView4.setBackgroundColor(Color.parseColor("#9e9e9e"));
                   data_sd.setTextColor(Color.parseColor("#343434"));
                   data_phone.setTextColor(Color.parseColor("#707070"));
                   data_cloud.setTextColor(Color.parseColor("#707070"));
                   break;
               case R.id.data_cloud:
                   imageView4.setBackgroundColor(Color.parseColor("#00adef"));
                   imageView3.setBackgroundColor(Color.parseColor("#00adef"));
                   imageView1.setBackgroundColor(Color.parseColor("#9e9e9e"));
                   imageView2.setBackgroundColor(Color.parseColor("#9e9e9e"));
                   data_cloud.setTextColor(Color.parseColor("#343434"));
                   data_sd.setTextColor(Color.parseColor("#707070"));
                   data_phone.setTextColor(Color.parseColor("#707070"));
                   break;
               // data_no and data_yes run identical steps: they restore every control disabled by
               // the post click and remove the panel. Neither records the highlighted option
               // anywhere.
               case R.id.data_no:
                   helpview.setClickable(true);
                   updataview.setClickable(true);
                   aboutview.setClickable(true);
                   btn_back.setClickable(true);
                   textView_post.setClickable(true);
                   softwaremain.setClickable(true);
                   checkbox_messageOff.setEnabled(true);
                   checkbox_bluetoothOff.setEnabled(true);
                   checkbox_wifiOff.setEnabled(true);
                   // Removing by the stored reference takes off exactly the panel added earlier,
                   // and after this the panel fields still point at the detached views.
                   softwaremain.removeView(view);
                   break;
               case R.id.data_yes:
                   helpview.setClickable(true);
                   updataview.setClickable(true);
                   aboutview.setClickable(true);
                   btn_back.setClickable(true);
                   textView_post.setClickable(true);
                   softwaremain.setClickable(true);
                   checkbox_messageOff.setEnabled(true);
                   checkbox_bluetoothOff.setEnabled(true);
                   checkbox_wifiOff.setEnabled(true);
                   softwaremain.removeView(view);
                   break;

           }
       }
   };
   /**
    * Used only by the update row; the logout path shows its message through ExternData.toast
    * instead.
    */
   private void toast(String string){
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
    /**
     * Inflating with a null parent means the panel root's own layout attributes are not applied.
     * addView later gives it the frame's default layout parameters. A new, unattached view is
     * returned on every call.
     */
    public View getPartView() {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.dataposit,null);
    } }
