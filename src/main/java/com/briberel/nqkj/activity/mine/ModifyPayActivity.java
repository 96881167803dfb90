/*
 * Screen for setting or changing the payment password, for either a user account or a company
 * account. initView reads two intent extras: "status" picks the pair of change and add endpoints,
 * and "hasSetPayPwd" chooses which input panel is visible. onClick validates the fields of the
 * matching panel and calls setPay for a first password or modifyPay for a change. Both requests
 * post appKey with the password values and handle the reply on the main thread, showing its
 * message and finishing on status 100. A successful setPay also updates the static flags on the
 * other wallet screens.
 */
package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.comine.ComWalletActivity;
import com.briberel.nqkj.base.BaseActivity;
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

public class ModifyPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.edit_payPwd)
    EditText editPayPwd;
    @BindView(R.id.edit_confirmPwd)
    EditText editConfirmPwd;
    @BindView(R.id.ll_payView1)
    LinearLayout llPayView1;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_newPayPwd)
    EditText editNewPayPwd;
    @BindView(R.id.ll_payView2)
    LinearLayout llPayView2;

    /**
     * Read once in initView and reused by both requests, so it is set before any click can start a
     * call.
     */
    String appKey;

    private int status;
    /**
     * url is the change endpoint used by modifyPay; addUrl is the first-time endpoint used by
     * setPay. Both are chosen together from "status".
     */
    private String url;
    private String addUrl;
    /**
     * The string "0" means no pay password exists yet. In that case panel 1 (password plus
     * confirmation) is shown and confirm calls setPay. Any other value shows panel 2 (current,
     * new, confirmation), and confirm calls modifyPay. The same value drives both the visible
     * panel and the branch in onClick, so the fields that are checked match the panel on screen.
     */
    private String hasSetPayPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifypay);
        // Binding has to come before initView, which toggles the visibility of the bound panels.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            url = AppConfig.ChangeUserPayPwd;
            addUrl = AppConfig.AddUserPayPwd;
        } else {
            url = AppConfig.ComChangeUserPayPwd;
            addUrl = AppConfig.ComAddUserPayPwd;
        }
        hasSetPayPwd = getIntent().getStringExtra("hasSetPayPwd");
        if (hasSetPayPwd.equals("0")) {
            llPayView1.setVisibility(View.VISIBLE);
            llPayView2.setVisibility(View.GONE);
        } else {
            llPayView1.setVisibility(View.GONE);
            llPayView2.setVisibility(View.VISIBLE);
        }
        textHead.setText("修改密码");
        // Cached here rather than read per request, so both requests send the key that was stored
        // when the screen opened.
        appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        llBack.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_confirm:
                // Setting branch: both fields must be non-empty and equal. For example, "1234" and
                // "1243" show the mismatch toast and send nothing.
                if (hasSetPayPwd.equals("0")) {
                    if (Util.isEmpty(editPayPwd.getText().toString())) {
                        Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Util.isEmpty(editConfirmPwd.getText().toString())) {
                            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (editPayPwd.getText().toString().equals(editConfirmPwd.getText().toString()) == false) {
                                Toast.makeText(this, "两次密码输入不一样", Toast.LENGTH_SHORT).show();
                            } else {
                                setPay(editPayPwd.getText().toString());
                            }
                        }
                    }
                } else {
                    // Change branch: the current, new and confirmation inputs are checked in that
                    // order. In both branches the confirmation is read from editConfirmPwd.
                    if (Util.isEmpty(editPwd.getText().toString())) {
                        Toast.makeText(this, "请输入当前支付密码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Util.isEmpty(editNewPayPwd.getText().toString())) {
                            Toast.makeText(this, "请输入新的密码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Util.isEmpty(editConfirmPwd.getText().toString())) {
                                Toast.makeText(this, "请再次输入新的密码", Toast.LENGTH_SHORT).show();
                            } else {
                                if (editNewPayPwd.getText().toString().equals(editConfirmPwd.getText().toString()) == false) {
                                    Toast.makeText(this, "两次密码输入不一样", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only the current and new values are sent; the confirmation
                                    // is used only for the local check.
                                    modifyPay(editPwd.getText().toString(), editNewPayPwd.getText().toString());
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    //设置支付密码
    public void setPay(String userPayPwd) {
        // The first-time request carries just the key and the new password, with no old-password
        // field.
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userPayPwd", userPayPwd);
        //注意：上面我们写的都是相对地址，这里必须先要初始化baseUrl
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();

        // addUrl is the user or company add endpoint that initView chose.
        new HttpUtil.Builder(addUrl)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())//请求网络 在调度者的IO线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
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
                        // A failure is only logged; the screen stays open and shows no message.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // The server's message is shown whatever the status, so a rejection is
                            // reported through the same toast.
                            UserEntity info = new Gson().fromJson(s, UserEntity.class);
                            Toast.makeText(ModifyPayActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                // finish only schedules the teardown, so the flag assignments
                                // below still run in this callback.
                                finish();
                                // SetActivity, MyWalletActivity and ComWalletActivity keep this
                                // flag in static fields; setting each to "1" makes those screens
                                // treat the pay password as set.
                                SetActivity.hasSetPayPwd = "1";
                                MyWalletActivity.hasSetPayPwd = "1";
                                ComWalletActivity.hasSetPayPwd = "1";
                            }
                        } catch (JsonSyntaxException e) {
                            // Fallback for a body that does not fit UserEntity: msgs is shown
                            // unless "status" equals the string "100". An unquoted numeric status
                            // does not equal that string, so it still shows the toast.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(ModifyPayActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    //修改支付密码
    public void modifyPay(String oldPwd, String newPwd) {
        // Sends the current password as oldPwd and the new one as newPwd, using the appKey cached
        // by initView.
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        //注意：上面我们写的都是相对地址，这里必须先要初始化baseUrl
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();

        // Uses url, the change endpoint. Unlike setPay, a success here leaves the static
        // hasSetPayPwd flags unchanged.
        new HttpUtil.Builder(url)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())//请求网络 在调度者的IO线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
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
                        // Logged only, like the other requests; the user gets no feedback.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            UserEntity info = new Gson().fromJson(s, UserEntity.class);
                            Toast.makeText(ModifyPayActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            // Status 100 closes the screen; any other status keeps the inputs so
                            // the user can correct the current password.
                            if (info.getStatus() == 100) {
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                // Same raw JSON fallback as in setPay; a missing "status" or
                                // "msgs" key throws JSONException, which is only printed.
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(ModifyPayActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
}
