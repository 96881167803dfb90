/*
 * Screen for changing the login password. onCreate inflates the layout, binds the views and runs
 * initView, which picks the user or company endpoint from the intent's "status" extra and wires
 * the back and confirm clicks. onClick checks the three inputs in order and only then calls
 * changePwd. changePwd posts appKey with the old and new password over RxJava; on the main thread
 * it shows the server message and closes the screen on status 100. oldPwd and newPwd keep the last
 * values read from the inputs.
 */
package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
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

public class ModifyLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.edit_loginPwd)
    EditText editLoginPwd;
    @BindView(R.id.edit_newPwd)
    EditText editNewPwd;
    @BindView(R.id.edit_confirmNewPwd)
    EditText editConfirmNewPwd;
    @BindView(R.id.text_confirm)
    TextView textConfirm;

    /**
     * Set from the intent extra "status": 0, or a missing extra, selects ChangeUserPwd, and any
     * other value selects ComChangeUserPwd.
     */
    private int status;
    private String url;
    String oldPwd;
    String newPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifylogin);
        // Binding has to happen before initView, because initView dereferences the bound header,
        // back and confirm views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true) .statusBarColor(R.color.white) .keyboardEnable(true).init();
    }

    public void initView() {
        status = getIntent().getIntExtra("status",0);
        if (status == 0) {
            url = AppConfig.ChangeUserPwd;
        } else {
            url = AppConfig.ComChangeUserPwd;
        }
        textHead.setText("修改密码");
        llBack.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    //修改登录密码
    public void changePwd(String oldPwd, String newPwd) {
        // appKey is read from the "BRIBEREL" preferences on every call, so each request carries
        // whatever key is stored at that moment.
        String appKey =  PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);

        //注意：上面我们写的都是相对地址，这里必须先要初始化baseUrl
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();


        // url is fixed by initView, so this request depends on initView having run. The post runs
        // on an IO thread, and the callbacks come back on the main thread, where toasts and finish
        // are allowed.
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
                        // A network failure is only logged; the screen stays open and the user
                        // sees no message.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Normal path: the body is parsed into UserEntity and its message is
                            // always shown. The screen closes only on status 100, so a rejected
                            // old password leaves the inputs in place for another try.
                            UserEntity info = new Gson().fromJson(s, UserEntity.class);
                            Toast.makeText(ModifyLoginActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            // Reached when the body does not fit UserEntity; the raw JSON is read
                            // instead. msgs is shown unless "status" equals the string "100", and
                            // get returns an unquoted 100 as a number, which does not equal that
                            // string. A missing key throws JSONException, which is only printed.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(ModifyLoginActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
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
                // The checks run in the order old, new, confirmation, and the first one that fails
                // shows its toast and stops. Example: old "a", new "b", confirmation "c" passes
                // the first two checks, fails the match and sends nothing.
                if(Util.isEmpty(editLoginPwd.getText().toString())) {
                    Toast.makeText(this,"请输入旧密码",Toast.LENGTH_SHORT).show();
                } else {
                    oldPwd = editLoginPwd.getText().toString();
                    if (Util.isEmpty(editNewPwd.getText().toString())) {
                        Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
                    } else {
                        newPwd = editNewPwd.getText().toString();
                        String confirmPwd = editConfirmNewPwd.getText().toString();
                        // An empty confirmation has no check of its own. It always fails this
                        // comparison, because an empty new password was already rejected above.
                        if (confirmPwd.equals(editNewPwd.getText().toString()) == false) {
                            Toast.makeText(this,"两次密码输入不一样",Toast.LENGTH_SHORT).show();
                        } else {
                            changePwd(oldPwd, newPwd);
                        }
                    }
                }
                break;
        }
    }
}
