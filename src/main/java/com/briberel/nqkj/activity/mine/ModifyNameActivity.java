/*
 * Screen for changing the nickname. initView picks the user or company endpoint from the intent's
 * "status" extra and wires the back and confirm clicks. onClick rejects an empty name and
 * otherwise calls setName. setName shows a progress indicator and posts appKey with the name; on
 * the main thread it shows the server message and hides the soft keyboard. Unlike the password
 * screens, a reply never closes this activity.
 */
package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.OpenRed;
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

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.edit_name)
    EditText editName;

    /**
     * Set from the intent extra "status": 0, or a missing extra, selects EditUserName, and any
     * other value selects ComEditUserName.
     */
    private int status;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifyname);
        // Views must be bound before initView, which sets the header text and the click listeners
        // on them.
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
            url = AppConfig.EditUserName;
        } else {
            url = AppConfig.ComEditUserName;
        }
        textHead.setText("修改昵称");
        llBack.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    //设置昵称
    public void setName(String userName) {
        // The progress indicator is hidden at the start of onNext and in onError.
        showProgress("加载中");
        // appKey is read from preferences on each call rather than cached in a field.
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userName", userName);
        //注意：上面我们写的都是相对地址，这里必须先要初始化baseUrl
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        // The subscription is not stored, so each press of confirm starts a separate request.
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
                        // A failure hides the indicator and logs the error, but shows no toast.
                        hideProgress();
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // The indicator is hidden before parsing, so it is also hidden when
                            // the fallback branch below handles a parse error.
                            hideProgress();
                            // OpenRed is used only for its message. The status is not checked, so
                            // the message appears on success and on failure alike, and the screen
                            // stays open either way.
                            OpenRed info = new Gson().fromJson(s, OpenRed.class);
                            Toast.makeText(ModifyNameActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            //隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) ModifyNameActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                            // Uses the window token of the view that currently has focus.
                            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
                            // SHOW_FORCED.
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (JsonSyntaxException e) {
                            // Same fallback as the other screens: the raw JSON's msgs is shown
                            // unless "status" equals the string "100".
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(ModifyNameActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_confirm:
                // Only emptiness is checked here; the name is sent exactly as typed, without
                // trimming.
                if (Util.isEmpty(editName.getText().toString())) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    setName(editName.getText().toString());
                }
                break;
        }
    }
}
