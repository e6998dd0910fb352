/*
 * Signs up a new cloud user from an account name and password, after refusing empty fields. The
 * six profile keys that the profile form edits are stored as empty strings. The screen closes on
 * success and stays open with a toast on failure.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.R;

/**
 * Registration screen: signs up a new AVUser with account, password and empty profile fields.
 */
public class registeredActivity extends Activity {
    private Button btn_back;
    private Button btn_register;//注册
    private EditText etx_account;// 用户名
    private EditText editTextpass;//密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered);
        startcon();
    }

    void startcon() {
        btn_back = (Button) findViewById(R.id.btnback_arrow);
        btn_register = (Button) findViewById(R.id.btn_register);
        etx_account = (EditText) findViewById(R.id.etx_account);
        editTextpass = (EditText) findViewById(R.id.editTextpass);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only completely empty fields are refused. A name made of spaces passes and is
                // sent as typed.
                if (etx_account.getText().toString().equals("") || editTextpass.getText().toString().equals("")) {
                    ExternData.toast("帐户名或密码不能为空。", registeredActivity.this);
                    return;
                }
                // Storing "" for every profile key means the profile form later loads empty text
                // for each field, with no missing values.
                AVUser user = new AVUser();
                user.setUsername(etx_account.getText().toString());
                user.setPassword(editTextpass.getText().toString());
                // 与QQ登录相同的空资料
                user.put("Name", "");
                user.put("Sex", "");
                user.put("Old", "");
                user.put("Professional", "");
                user.put("Address", "");
                user.put("Medical_history", "");
                // The callback decides the outcome. A rejected sign-up, such as a name that is
                // already taken, toasts failure and leaves the fields for another try.
                user.signUpInBackground(new SignUpCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            ExternData.toast("注册成功", registeredActivity.this);
                            finish();
                        } else {
                            ExternData.toast("注册失败", registeredActivity.this);
                        }
                    }
                });
            }
        });
    }
}
