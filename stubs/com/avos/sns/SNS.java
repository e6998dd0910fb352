// Stand-in for the cloud SDK's social sign-in (no registry serves it). The platform's app plays
// its part through an activity result: loginWithCallback asks for it, and onActivityResult hands
// the returned extras (id, nickname, gender) to the callback. loginWithAuthData then signs that
// platform user in, as a new user the first time.
package com.avos.sns;

import android.app.Activity;
import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SNS {

    public static final String ACTION_LOGIN = "com.avos.sns.LOGIN";
    public static final int REQUEST_CODE = 0x5a5;

    private static final Map<SNSType, String> appIds = new HashMap<SNSType, String>();
    private static final Map<SNSType, JSONObject> userInfos = new HashMap<SNSType, JSONObject>();
    /** Users signed in through a platform, by platform user id. */
    private static final Map<String, AVUser> authUsers = new HashMap<String, AVUser>();
    private static SNSCallback pendingCallback;

    public static void setupPlatform(Activity activity, SNSType type, String appId, String appSecret,
                                     String redirectUrl) throws AVException {
        appIds.put(type, appId);
    }

    public static void loginWithCallback(Activity activity, SNSType type, SNSCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("platform", type.name());
        intent.putExtra("appId", appIds.get(type));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, SNSType type) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        SNSCallback callback = pendingCallback;
        pendingCallback = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
            callback.done(null, new SNSException("authorization failed"));
            return;
        }
        JSONObject info = new JSONObject();
        try {
            for (String key : new String[]{"id", "nickname", "gender"}) {
                if (data.getStringExtra(key) != null) {
                    info.put(key, data.getStringExtra(key));
                }
            }
        } catch (JSONException e) {
            callback.done(null, new SNSException(e.getMessage()));
            return;
        }
        userInfos.put(type, info);
        callback.done(new SNSBase(info), null);
    }

    public static JSONObject userInfo(SNSType type) {
        return userInfos.get(type);
    }

    public static void loginWithAuthData(JSONObject userInfo, LogInCallback callback) {
        String id = userInfo == null ? null : userInfo.optString("id", null);
        if (id == null) {
            callback.done(null, new AVException("no authorized user"));
            return;
        }
        AVUser user = authUsers.get(id);
        if (user == null) {
            user = new AVUser();
            user.setUsername("qq_" + id);
            authUsers.put(id, user);
        }
        AVUser.changeCurrentUser(user);
        callback.done(user, null);
    }
}
