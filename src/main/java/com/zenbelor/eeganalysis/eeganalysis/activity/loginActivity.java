/*
 * Lets the user log into the cloud backend, either with an account name and password or through
 * the QQ platform's SNS login. onCreate inflates the layout and wires all five buttons in
 * startcon. The password path hands both fields to AVUser.logInInBackground, shows a toast for
 * success or failure, and closes the screen on success. The QQ path registers the platform and
 * starts the SNS login, whose result arrives through onActivityResult. It then logs in with the
 * platform's auth data, fills the user's profile, writes and uploads a default head picture, and
 * saves the user.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.sns.SNS;
import com.avos.sns.SNSBase;
import com.avos.sns.SNSCallback;
import com.avos.sns.SNSException;
import com.avos.sns.SNSType;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;

public class loginActivity extends Activity {
    private Button btn_back;
    private Button btn_showpass;
    private TextView btn_registered;
    private EditText etx_account;// 用户名
    private EditText editTextpass;//密码
    private ImageView btn_login;//登陆
    private Intent intent;
    private Button btn_loginqq;
    /**
     * Holds this activity for the SNS calls made inside the anonymous listeners, where this would
     * mean the listener itself.
     */
    private Activity m_activity;
    /**
     * True while the password field shows plain text; the show-password button flips it and swaps
     * the button's picture to match.
     */
    private boolean passwordShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        startcon();
        m_activity = this;
        // Translucent status and navigation bars let the layout draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    void startcon() {
        intent = new Intent(loginActivity.this, addpeople.class);
        intent.putExtra("type", "type_adduser");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_showpass = (Button) findViewById(R.id.btn_showpass);
        btn_registered = (TextView) findViewById(R.id.btn_registered);
        editTextpass = (EditText) findViewById(R.id.editTextpass);
        etx_account = (EditText) findViewById(R.id.etx_account);
        btn_login = (ImageView) findViewById(R.id.btn_register);
        btn_loginqq = (Button) findViewById(R.id.button_loinqq);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btn_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(loginActivity.this, registeredActivity.class);
                startActivity(intent);
            }
        });
        btn_showpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles between the visible-password input type and the masked one,
                // keeping passwordShow and the button background in step.
                if (!passwordShow) {
                    editTextpass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordShow = true;
                    btn_showpass.setBackgroundResource(R.drawable.btn_show_pre);
                } else {
                    // The two input-type constants occupy different bits, so their sum is the same
                    // as OR-ing them, which gives a text field with masked password characters.
                    editTextpass.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordShow = false;
                    btn_showpass.setBackgroundResource(R.drawable.btn_showpass);
                }
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast appears and no login request is sent; only the
                // raw text is compared, so a field of spaces passes.
                if (etx_account.getText().toString().equals("") || editTextpass.getText().toString().equals("")) {
                    ExternData.toast("帐户名或密码不能为空。", loginActivity.this);
                } else {
                    // The login runs in the background; on success the activity closes, and on
                    // failure a toast appears and the screen stays open for another try.
                    AVUser.logInInBackground(etx_account.getText().toString(), editTextpass.getText().toString(), new LogInCallback() {
                        @Override
                        public void done(AVUser avObject, AVException e) {
                            if (e == null) {
                                ExternData.toast("登陆成功", loginActivity.this);
                                finish();
                            } else {
                                ExternData.toast("登陆失败", loginActivity.this);
                            }
                        }
                    });
                }
            }
        });
        btn_loginqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the result of the SNS login started below; an error there ends the flow
                // without a message.
                SNSCallback myCallback = new SNSCallback() {
                    @Override
                    public void done(SNSBase object, SNSException e) {
                        if (e == null) {
                            final SNSBase snsBase = object;
                            // Turns the QQ authorization into a cloud user login; the current user
                            // is filled in and saved only when that login succeeds.
                            SNS.loginWithAuthData(SNS.userInfo(SNSType.AVOSCloudSNSQQ), new LogInCallback() {
                                @Override
                                public void done(AVUser avUser, AVException e) {
                                    if (e == null) {
                                        AVUser user = AVUser.getCurrentUser();
                                        try {
                                            // Nickname and gender come from the platform's
                                            // authorized data; if nickname is missing, the JSON
                                            // exception is printed and Sex is not set either.
                                            user.put("Name", snsBase.authorizedData().getString("nickname"));
                                            user.put("Sex", snsBase.authorizedData().getString("gender"));
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        // The remaining profile fields start as empty strings
                                        // rather than being left unset.
                                        user.put("Old", "");
                                        user.put("Professional", "");
                                        user.put("Address", "");
                                        user.put("Medical_history", "");
                                        // The sixth bundled head picture becomes the default
                                        // avatar and is written to head.png in the app's external
                                        // "head" directory, replacing any earlier file; PNG is
                                        // lossless, so the quality value of 50 is ignored.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic6_200);
                                        String newFilePath = getExternalFilesDir("head") + "/head.png";
                                        File file = new File(newFilePath);
                                        try {
                                            file.createNewFile();
                                            FileOutputStream fos = new FileOutputStream(file);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                        AVFile filesave = null;
                                        try {
                                            // The same file is wrapped for upload; the activity
                                            // closes when the upload callback fires, whatever its
                                            // result, while the user save below runs alongside it.
                                            filesave = AVFile.withAbsoluteLocalPath("head.png", getExternalFilesDir("head") + "/head.png");
                                            filesave.saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(AVException e) {
                                                    finish();
                                                }
                                            });
                                        } catch (FileNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                        // setupActivity shows the head picture from "headimage".
                                        user.put("headimage", filesave);
                                        // Saves the user with the fields set above; a failure
                                        // shows a toast.
                                        user.signUpInBackground(new SignUpCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                if (e != null) {
                                                    ExternData.toast("保存资料失败", loginActivity.this);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                };
                try {
                    // The platform must be set up before loginWithCallback; a failure here is only
                    // printed, and the login is still started.
                    SNS.setupPlatform(m_activity, SNSType.AVOSCloudSNSQQ, "YOUR_QQ_APP_ID", "", "https://leancloud.cn/1.1/sns/callback/YOUR_CALLBACK_ID");//根据开发平台申请
                } catch (AVException e) {
                    e.printStackTrace();
                }
                SNS.loginWithCallback(m_activity, SNSType.AVOSCloudSNSQQ, myCallback);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the SNS library for the QQ platform, which is how the
        // login started by the QQ button reaches myCallback.
        SNS.onActivityResult(requestCode, resultCode, data, SNSType.AVOSCloudSNSQQ);
    }

    /**
     * Downloads the picture at url, decodes it and writes it over head.png in the external "head"
     * directory, the same file that the QQ login and setupActivity write.
     */
    void loadImageFromUrl(String sex, String url) {
        Bitmap bitmap = null;
        URL imageUrl;
        InputStream in = null;
        try {
            imageUrl = new URL(url);
            // InputStream接收抽象的字节流
            in = imageUrl.openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String newFilePath = getExternalFilesDir("head") + "/head.png";
        File file = new File(newFilePath);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
