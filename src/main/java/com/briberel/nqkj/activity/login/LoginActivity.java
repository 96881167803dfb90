/*
 * onClick checks the form and calls login, which posts the phone, password and device id and
 * parses the reply. On status 100, loggedIn stores the session, binds the third-party id if there
 * is one, starts the chat login, opens the host screen and finishes. The progress shown by login
 * is hidden on both the reply path and the network-error path. The register and forgot-password
 * links both open RsgBindActivity and pass userBandId on.
 */
package com.briberel.nqkj.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.ComMainActivity;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.entity.LoginInfo;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sunshine.retrofit.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login with phone and password, on LoginBindActivity's form (its layout and binding, its back and
 * show-password buttons). On success it stores the appkey and user type, hands the user to
 * AppContext, logs in to chat and opens the tab host of the user's side: PerlMainActivity for a
 * personal user (userType "1"), ComMainActivity for a company. The "phone" and "pwd" extras fill
 * the form after a registration; a "userBandId" extra is bound to the account after the login.
 */
public class LoginActivity extends LoginBindActivity {

    /**
     * Read once in initView and null when the extra is absent; loggedIn tests it with Util.isEmpty
     * before binding.
     */
    private String userBandId;

    /** The form, title and listeners of LoginBindActivity, titled for a login and filled from the extras. */
    @Override
    public void initView() {
        super.initView();
        textHead.setText("登录");
        userBandId = getIntent().getStringExtra("userBandId");
        // Each extra fills its field only when present, so a missing one leaves whatever the field
        // already holds.
        if (getIntent().getStringExtra("phone") != null) {
            etPhoneNumber.setText(getIntent().getStringExtra("phone"));
        }
        if (getIntent().getStringExtra("pwd") != null) {
            etPwd.setText(getIntent().getStringExtra("pwd"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_longin:
                String phone = etPhoneNumber.getText().toString();
                // The phone is checked first, so with both fields empty only the phone prompt
                // shows and no request is sent.
                if (Util.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (Util.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                login(phone, pwd);
                break;
            // Registration and password reset share RsgBindActivity and are told apart by "type" 0
            // or 1.
            case R.id.tv_rsg:
                startActivity(new Intent(this, RsgBindActivity.class).putExtra("type", 0).putExtra("userBandId", userBandId));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, RsgBindActivity.class).putExtra("type", 1).putExtra("userBandId", userBandId));
                break;
            default:
                // Any other id falls through to LoginBindActivity's handler.
                super.onClick(v);
        }
    }

    public void login(String phone, String pwd) {
        showProgress("登录中");
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", phone);
        params.put("userPwd", pwd);
        // The device id comes from AppContext's registration id and is sent with each login.
        params.put("deviceId", AppContext.getInstance().getRegistrationId());
        // The base url on the shared HttpUtil is set here; bind reuses it later without setting it
        // again.
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.NAMELOGIN)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        try {
                            LoginInfo info = new Gson().fromJson(s, LoginInfo.class);
                            // 100 is the success status; anything else shows the server's message
                            // and the user stays on the form.
                            if (info.getStatus() != 100) {
                                Toast.makeText(LoginActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                loggedIn(info.getDatas().getUserOne(), info.getDatas().getUserType());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** Stores the session, binds a third-party id if one was given, logs in to chat, opens the host. */
    private void loggedIn(UserOneBean userOne, String userType) {
        // Written to the "BRIBEREL" preferences before the host opens; ConversationActivity reads
        // the same keys for its requests.
        PreferenceUtils.write(getApplicationContext(), "BRIBEREL", "appkey", userOne.getAppKey());
        PreferenceUtils.write(getApplicationContext(), "BRIBEREL", "userType", userType);
        AppContext.getInstance().setUserInfo(userOne);
        if (!Util.isEmpty(userBandId)) {
            // The binding is not awaited: its reply is only logged and the flow goes on at once.
            bind(userOne.getAppKey());
        }
        // The chat account name is the prefix plus the user id, so user id 42 gives "fengyujob42",
        // and the same string is passed as the password.
        String chatId = "fengyujob" + userOne.getUserId();
        // The chat login is asynchronous and its result is only logged; the host opens without
        // waiting for it.
        EMClient.getInstance().login(chatId, chatId, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
        // "1".equals tolerates a null userType, which, like any value other than "1", opens
        // ComMainActivity.
        Class<?> host = "1".equals(userType) ? PerlMainActivity.class : ComMainActivity.class;
        // The two flags start the host in a new task and clear the old one, so back cannot return
        // to this login screen.
        startActivity(new Intent(this, host).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /** Binds the third-party login id to the account just signed in. */
    private void bind(String appKey) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userBandId", userBandId);
        new HttpUtil.Builder(AppConfig.UserBand)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("UserBand", s);
                    }
                });
    }
}
