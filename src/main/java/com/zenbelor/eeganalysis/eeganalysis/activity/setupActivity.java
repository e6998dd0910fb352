/*
 * A settings menu screen that shows who is logged in and routes each menu row to its screen.
 * onResume refreshes the login button's label from the current user. When that user has a head
 * file, onResume downloads it into head.png and displays it, so returning from login or profile
 * editing updates both. One click listener dispatches on view id. Rows that need an account call
 * GotoLogin when nobody is logged in; it overlays a prompt and disables the back and login buttons
 * until one of the prompt's buttons removes it.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.GetDataCallback;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class setupActivity extends Activity {
    /**
     * The width and height that the stored head picture is scaled to before display.
     */
    private static int output_X = 300;
    private static int output_Y = 300;
    private RelativeLayout
            set_people,
            set_set,
            set_lishi,
            set_shuju,
            set_star;
    private Button btn_break;
    private Button btn_login;
    private ImageView head_image;
    private RelativeLayout setuo_mainlayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steup_menu);
        startcon();
    }

    /**
     * Running this in onResume rather than onCreate refreshes the name and picture every time the
     * screen comes back, for instance after loginActivity finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AVUser currentUser = AVUser.getCurrentUser();
        if (currentUser != null) {
            // When Name is the empty string, the username is shown instead.
            if (currentUser.getString("Name").equals("")) {
                btn_login.setText(currentUser.getString("username"));
            } else {
                btn_login.setText(currentUser.getString("Name"));
            }
            if (currentUser.getAVFile("headimage") != null) {
                // Downloads the head file and writes it over head.png in the external "head"
                // directory. It is then shown from that file scaled to output_X by output_Y. A
                // failed download or data that is no picture leaves the picture as it is.
                currentUser.getAVFile("headimage").getDataInBackground(new GetDataCallback() {
                    @Override
                    public void done(byte[] bytes, AVException e) {
                        Bitmap bitmap = e == null ? Bytes2Bitmap(bytes) : null;
                        if (bitmap == null) {
                            return;
                        }
                        String newFilePath = getExternalFilesDir("head") + "/head.png";
                        File file = new File(newFilePath);
                        try {
                            file.createNewFile();
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                                fos.flush();
                            }
                            head_image.setBackgroundColor(Color.TRANSPARENT);
                            head_image.setImageBitmap(ExternData.convertToBitmap(getExternalFilesDir("head") + "/head.png", output_X, output_Y));
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // With nobody logged in, the button offers login; the head picture shown before is not
            // reset here.
            btn_login.setText("登录");
        }
    }

    /**
     * Returns null for an empty array; otherwise decodeByteArray decides, and it also returns null
     * when the bytes are not a decodable picture.
     */
    public Bitmap Bytes2Bitmap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * One listener serves every row and button wired in startcon; it reads the current user on
     * each click, so a login or logout elsewhere takes effect at once.
     */
    View.OnClickListener setupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AVUser currentUser = AVUser.getCurrentUser();
            switch (v.getId()) {
                case R.id.btnback_arrow:// 返回
                    finish();
                    break;
                case R.id.set_login:// 登陆
                    // When a user is logged in, the login button opens addpeople in edit mode
                    // through the "type_editoruser" extra; otherwise it opens the login screen.
                    if (currentUser != null) {
                        Intent addpeople = new Intent(setupActivity.this, com.zenbelor.eeganalysis.eeganalysis.activity.addpeople.class);
                        addpeople.putExtra("type", "type_editoruser");
                        startActivity(addpeople);
                    } else {
                        Intent set_login = new Intent(setupActivity.this, loginActivity.class);
                        startActivity(set_login);
                    }
                    break;
                // Settings and history open without an account; cloud data, contacts and
                // favourites require one.
                case R.id.set_set:// 设置
                    Intent intent = new Intent(setupActivity.this, com.zenbelor.eeganalysis.eeganalysis.activity.softwareSetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.set_shuju:// 云数据
                    if (currentUser != null) {
                        Intent intentset_shuju = new Intent(setupActivity.this, com.zenbelor.eeganalysis.eeganalysis.activity.datasetActivity.class);
                        startActivity(intentset_shuju);
                    } else {
                        GotoLogin();
                    }
                    break;
                case R.id.set_people:// 联系人
                    if (currentUser != null) {
                        Intent intentset_people = new Intent(setupActivity.this, com.zenbelor.eeganalysis.eeganalysis.activity.peoplesetActivity.class);
                        startActivity(intentset_people);
                    } else {
                        GotoLogin();
                    }
                    break;
                case R.id.set_star:// 收藏
                    if (currentUser != null) {
                        Intent intentset_star = new Intent(setupActivity.this, com.zenbelor.eeganalysis.eeganalysis.activity.collectActivity.class);
                        startActivity(intentset_star);
                    } else {
                        GotoLogin();
                    }
                    break;
                case R.id.set_lishi:// 历史记录
                    Intent intentset_lishi = new Intent(setupActivity.this, analyzedataActivity.class);
                    startActivity(intentset_lishi);
                    break;
            }
        }
    };

    /**
     * Looks up the menu views and attaches setupListener; it must run after setContentView, and
     * head_image is fetched here for onResume's download to fill.
     */
    void startcon() {
        setuo_mainlayout = (RelativeLayout) findViewById(R.id.setuo_mainlayout);
        btn_break = (Button) findViewById(R.id.btnback_arrow);
        set_set = (RelativeLayout) findViewById(R.id.set_set);
        set_lishi = (RelativeLayout) findViewById(R.id.set_lishi);
        set_shuju = (RelativeLayout) findViewById(R.id.set_shuju);
        set_star = (RelativeLayout) findViewById(R.id.set_star);
        set_people = (RelativeLayout) findViewById(R.id.set_people);
        btn_login = (Button) findViewById(R.id.set_login);
        btn_break.setOnClickListener(setupListener);
        set_set.setOnClickListener(setupListener);
        set_lishi.setOnClickListener(setupListener);
        set_shuju.setOnClickListener(setupListener);
        set_star.setOnClickListener(setupListener);
        set_people.setOnClickListener(setupListener);
        btn_login.setOnClickListener(setupListener);
        head_image = (ImageView) findViewById(R.id.head_image);
    }

    /**
     * Shows the login prompt over the menu: an inflated setup_view is added to the main layout,
     * and either of its two buttons removes it again.
     */
    void GotoLogin() {
        final View view = getPartView();
        RelativeLayout btn_lodin = (RelativeLayout) view.findViewById(R.id.btn_lodin);
        RelativeLayout btnbreak_lodin = (RelativeLayout) view.findViewById(R.id.btnbreak_lodin);
        setuo_mainlayout.addView(view);
        btn_lodin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the overlay and re-enabling the buttons comes before starting
                // loginActivity, so the menu works normally when the user returns.
                setuo_mainlayout.removeView(view);
                btn_break.setClickable(true);
                btn_login.setClickable(true);
                Intent intent = new Intent(setupActivity.this, loginActivity.class);
                startActivity(intent);
            }
        });
        btnbreak_lodin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only removes the overlay and restores the two buttons.
                setuo_mainlayout.removeView(view);
                btn_break.setClickable(true);
                btn_login.setClickable(true);
            }
        });
        // While the prompt is shown, the back and login buttons ignore taps; only the prompt's own
        // buttons turn them back on.
        btn_break.setClickable(false);
        btn_login.setClickable(false);
    }

    public View getPartView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no parent given, the layout's root attributes are not applied as layout parameters;
        // addView later supplies the container's defaults.
        return inflater.inflate(R.layout.setup_view, null);
    }

}
