/*
 * Runs the first step of changing the account's phone number: it shows the current number, asks
 * the server to text a code to it, then checks the typed code before opening ModifyPhoneActivity2.
 * Clicks go through onClick to sendCode or next. sendCode stores the server's sendCode token and
 * starts a Handler countdown; together with the isSend flag, this blocks repeat requests for about
 * a minute. next posts that token with the typed code, so a code request should come first. A
 * receiver for the action "okfine" finishes this screen, and ModifyPhoneActivity2 sends that
 * action after a successful change.
 */
package com.briberel.nqkj.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.SendCodeEntity;
import com.briberel.nqkj.entity.UserEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.text_send)
    TextView textSend;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.text_getCode)
    TextView textGetCode;
    String appKey;
    private int status;
    private String url;
    private String addUrl;
    private String userType;
    /**
     * Finishes the activity on an "okfine" intent and ignores any other action.
     */
    public BroadcastReceiver myBroadcastReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("okfine")) {
                finish();
            }
        }
    };
    private String sendCode;
    /**
     * Seconds still to show in the resend countdown. It is reset to 59 once it reaches zero.
     */
    int million = 59;
    /**
     * True while a code has been sent and the countdown runs; onClick refuses new code requests
     * while it is set.
     */
    private Boolean isSend = false;
    /**
     * Ticks once a second after a successful send. The send sets the label to 60 and posts the
     * first tick. Ticks then show 59 down to 1, each one reposting itself. The tick after million
     * hits 0 clears isSend, restores the label and resets million, so about 60 seconds pass before
     * another request is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (million > 0) {
                textGetCode.setText("重新发送(" + million + ")");
                handler.sendEmptyMessageDelayed(0, 1000);
                million--;
            } else {
                isSend = false;
                textGetCode.setText("发送验证码");
                million = 59;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifyphone2);
        ButterKnife.bind(this);
        // Views must be bound before initView, which reads and sets them.
        initView();
        registerBoradcastReceiver();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("okfine");
        //注册广播
        Util.registerLocalReceiver(this, myBroadcastReceive, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceive);
    }

    public void initView() {
        // Shows the stored phone number; the code is requested for this same number, since this
        // screen has no number field.
        textSend.setText(AppContext.getInstance().getUserInfo().getUserPhone());
        // status 0 means a personal account and any other value a company account. It defaults to
        // 0 when the extra is absent, and it is passed on to the second step.
        status = getIntent().getIntExtra("status", 0);
        textGetCode.setOnClickListener(this);
        if (status == 0) {//个人
            url = AppConfig.ChangeUserPhone;
        } else {//企业
            url = AppConfig.ChangeCompanyPhone;
        }
        textNext.setOnClickListener(this);
        textHead.setText("修改手机号码");
        // Both values come from the "BRIBEREL" preferences; userType is posted with each code
        // request.
        appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        userType = PreferenceUtils.readString(this, "BRIBEREL", "userType");
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_next:
                // Only the typed code is checked for emptiness. sendCode stays null if no code
                // request has succeeded, and it is passed on unchanged.
                if (Util.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(ModifyPhoneActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                } else {
                    next(etCode.getText().toString(), sendCode);
                }
                break;
            case R.id.ll_back:
                ModifyPhoneActivity.this.finish();
                break;
            case R.id.text_getCode:
                // Ignored while a countdown runs, so a code cannot be requested again within the
                // wait.
                if (!isSend) {
                    sendCode(AppContext.getInstance().getUserInfo().getUserPhone());
                }
                break;
        }
    }

    private void sendCode(final String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", mobile);
        params.put("userType", userType);
        // Request type "3" marks this code request; the second step sends "4" for the new number.
        params.put("type", "3");
        showProgress("获取中");
        // The shared HTTP client is set to the base URL before each request is built.
        new HttpUtil.SingletonBuilder(ModifyPhoneActivity.this).baseUrl(AppConfig.APP_URL).build();
        // The request runs on an IO thread and the response arrives on the main thread, so the
        // callbacks may update views.
        new HttpUtil.Builder(AppConfig.SENDCODE).Params(params).Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on", "RegisterActivity");
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        // The response carries the verification code, so its body is not logged
                        Log.i("register", "response received");
                        // The progress dialog is hidden on both the response path and the error
                        // path.
                        hideProgress();
                        try {
                            SendCodeEntity info = new Gson().fromJson(s, SendCodeEntity.class);
                            // Status 100 is success: the countdown starts and the token is kept
                            // for next. Any other status only shows the server's message.
                            if (info.getStatus() == 100) {
                                Toast.makeText(ModifyPhoneActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                                isSend = true;
                                textGetCode.setText("重新发送(60)");
                                handler.sendEmptyMessageDelayed(0, 1000);
                                // This is read after the countdown has started. A missing nested
                                // object therefore throws into the generic catch below while the
                                // countdown keeps running.
                                sendCode = info.getDatas().getSendCode().getSendCode();
                            } else {
                                Toast.makeText(ModifyPhoneActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {

                            // When Gson cannot map the body, it is read as a plain JSON object,
                            // and msgs is shown unless status equals the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(ModifyPhoneActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        } catch (Exception e) {

                            // Any other failure, such as a null in the nested data, is only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server to check the typed code together with the token from sendCode. On status 100
     * it opens the second step with the same status extra.
     */
    public void next(String code, String sendCode) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("sendCode", sendCode);
        new HttpUtil.SingletonBuilder(ModifyPhoneActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.CheckUserCode).Params(params).Obpost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A network error is only logged; no message is shown to the user.
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            UserEntity info = new Gson().fromJson(s, UserEntity.class);
                            // The server's message is shown whatever the status. The next screen
                            // opens only on 100, and this screen stays open underneath it.
                            Toast.makeText(ModifyPhoneActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                startActivity(new Intent(ModifyPhoneActivity.this, ModifyPhoneActivity2.class).putExtra("status", status));
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(ModifyPhoneActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

}
