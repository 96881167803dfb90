/*
 * Second step of registration or password change. It receives phone, type and userBandId from the
 * intent and reads userType from preferences. Tapping text_getCode calls sendCode; on success it
 * stores the server's sendCode and starts a countdown that the Handler drives once per second,
 * blocking resends while it runs. Submitting checks that the password and SMS code are not empty,
 * then calls forget when type is 1 and register otherwise. Both post phone, pwd, code, sendCode
 * and userType, and on status 100 they open LoginActivity and finish.
 */
package com.briberel.nqkj.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.RsgEntity;
import com.briberel.nqkj.entity.SendCodeEntity;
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

public class RsgBindSecondActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_rsg)
    TextView textRsg;
    @BindView(R.id.text_send)
    TextView textSend;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.text_getCode)
    TextView textGetCode;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.img_canSee)
    ImageView imgCanSee;

    /**
     * Password visibility flag. It starts false, matching the masked field.
     */
    private Boolean isCanSee=false;
    /**
     * Phone from the previous step. It is shown in textSend and sent with every request.
     */
    private String phone;
    /**
     * Trimmed password, captured on submit just before forget or register reads it.
     */
    private String pwd;
    /**
     * SMS code as typed, captured on submit without trimming.
     */
    private String code;
    /**
     * Value returned by a successful sendCode. It stays null until one succeeds and is sent with
     * both submit requests.
     */
    private String sendCode;
    /**
     * Read once in initView from the "BRIBEREL" preferences. It is sent with the SMS, register and
     * forget requests.
     */
    private String userType;
    private String userTuiId;
    private String userBandId;
    /**
     * 1 selects forget, and also the SMS "type" value "2". Any other value, including the default
     * 0, selects register.
     */
    private int  type;
    /**
     * Filled only inside register, from AppContext's registration id.
     */
    private String deviceId;
    /**
     * SMS request "type" parameter, chosen in sendCode from type.
     */
    String style;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rsgbindsecond);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        userBandId = getIntent().getStringExtra("userBandId");
        // Mode 1 changes only the title and the submit button label here; the request actually
        // sent is picked on submit.
        if (type ==1){
            textHead.setText("忘记密码");
            textRsg.setText("确认修改");
        }else {
            textHead.setText("注册绑定");
            textRsg.setText("注册");
        }

        llBack.setOnClickListener(this);
        textRsg.setOnClickListener(this);
        imgCanSee.setOnClickListener(this);
        textGetCode.setOnClickListener(this);

        textSend.setText("短信验证码发送到"+phone);
        // Read only here, so a change to the stored value takes effect the next time this screen
        // opens.
        userType = PreferenceUtils.readString(getApplicationContext(), "BRIBEREL", "userType");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_canSee:
                if (isCanSee){
                    imgCanSee.setImageResource(R.mipmap.zhenyan);
                    etPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isCanSee =false;
                }else {
                    imgCanSee.setImageResource(R.mipmap.biyan);
                    etPsd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isCanSee =true;
                }
                break;
            case R.id.text_getCode:
                //发送验证码
                if (!isSend){
                    sendCode(phone);
                }
                break;
            case R.id.text_rsg:
                // The password is trimmed before the emptiness check, so a password of only spaces
                // is rejected; the SMS code below is not trimmed.
                String password = etPsd.getText().toString().trim();
                if (Util.isEmpty(password)){
                    Toast.makeText(this,"密码不可为空",Toast.LENGTH_SHORT).show();
                    return ;
                }

                pwd = password;

                code = etCode.getText().toString();
                if (Util.isEmpty(code)){
                    Toast.makeText(this,"短信验证码不可为空",Toast.LENGTH_SHORT).show();

                    return;
                }

                // The branch follows the same type value that chose the title in initView.
                if (type ==1){
                    forget();
                }else {
                    register();
                }

                break;
        }
    }


    /**
     * Seconds left in the resend countdown. It is reset to 59 when the countdown ends.
     */
    int million = 59;
    /**
     * Created while the activity is constructed on the main thread, so messages run there and may
     * update views. Trace: a successful send shows (60) and posts a message 1s later. That message
     * shows (59) and leaves million at 58, and so on until (1) leaves it at 0. The next message
     * takes the else branch, which clears isSend, restores the label and resets million, so a new
     * send becomes possible about 60s after success.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (million >0){
                textGetCode.setText("重新发送"+"("+million+")");
                handler.sendEmptyMessageDelayed(0,1000);
                million--;
            }else {
                isSend = false;
                textGetCode.setText("发送验证码");
                million = 59;
            }
        }
    };
    /**
     * Declared after handler, but it is initialised before any message can run because messages
     * are delayed by a second.
     */
    private Boolean isSend=false;

    /**
     * Posts the phone, userType and style to AppConfig.SENDCODE with a progress indicator that
     * both onError and onNext dismiss. Only status 100 starts the countdown and stores sendCode;
     * every status shows the server's msgs.
     */
    private void sendCode(final String mobile) {
        // Mode 1 sends type "2" and any other mode sends "1".
        if (type ==1){
            style = "2";
        }else {
            style = "1";
        }
        Map<String,String> params = new HashMap<>();
        params.put("userPhone", mobile);
        params.put("userType", userType);
        params.put("type", style);
        showProgress("获取中");
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();

        new HttpUtil.Builder(AppConfig.SENDCODE).Params(params).Obpost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on","RegisterActivity");
                hideProgress();
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                try {
                    SendCodeEntity info = new Gson().fromJson(s,SendCodeEntity.class);
                    if (info.getStatus()==100){
                        Toast.makeText(RsgBindSecondActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                        isSend = true;
                        textGetCode.setText("重新发送(60)");
                        handler.sendEmptyMessageDelayed(0,1000);
                        // A missing level in this chain throws NullPointerException, which the
                        // last catch prints. In that case the countdown has already started while
                        // sendCode stays unchanged.
                        sendCode = info.getDatas().getSendCode().getSendCode();
                    }else {
                        Toast.makeText(RsgBindSecondActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                    }

                }catch (JsonSyntaxException e){
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")){
                            Toast.makeText(RsgBindSecondActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Posts the registration fields to AppConfig.UserRsg without a progress indicator. On status
     * 100 it opens LoginActivity with phone and pwd as extras and finishes this screen.
     */
    public void register() {

        // Read at submit time, so each register call takes the current value from AppContext.
        deviceId = AppContext.getInstance().getRegistrationId();
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)//根路径
                .build();
        Map<String,String> params = new HashMap<>();
        params.put("userPhone", phone);
        params.put("userPwd", pwd);
        params.put("code", code);
        // Null if the user submits before a successful sendCode; HashMap keeps null values.
        params.put("sendCode", sendCode);
        params.put("deviceId", deviceId);
        params.put("userTuiId", userTuiId);
        params.put("userBandId", userBandId);
        params.put("userType", userType);

        new HttpUtil.Builder(AppConfig.UserRsg).Params(params).Obpost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on","RegisterActivity");

            }

            @Override
            public void onNext(String s) {
                Log.i("register",s);
                try {
                  RsgEntity info = new Gson().fromJson(s,RsgEntity.class);
                    if (info.getStatus()==100){
                        startActivity(new Intent(RsgBindSecondActivity.this,LoginActivity.class).putExtra("phone",phone).putExtra("pwd",pwd));
                        finish();
                    }

                    // Runs for every parsed status, so the server's msgs is toasted on success as
                    // well as on failure.
                    Toast.makeText(RsgBindSecondActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                }catch (JsonSyntaxException e){
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")){
                            Toast.makeText(RsgBindSecondActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the same core fields as register, without deviceId, userTuiId or userBandId, to
     * AppConfig.Forget. On status 100 it opens LoginActivity with no extras and finishes.
     */
    public void forget() {

        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)//根路径
                .build();
        Map<String,String> params = new HashMap<>();
        params.put("userPhone", phone);
        params.put("userPwd", pwd);
        params.put("code", code);
        params.put("sendCode", sendCode);
        params.put("userType", userType);

        new HttpUtil.Builder(AppConfig.Forget).Params(params).Obpost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on","RegisterActivity");

            }

            @Override
            public void onNext(String s) {
                Log.i("register",s);
                try {
                    RsgEntity info = new Gson().fromJson(s,RsgEntity.class);
                    if (info.getStatus()==100){
                        startActivity(new Intent(RsgBindSecondActivity.this,LoginActivity.class));
                        Toast.makeText(RsgBindSecondActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    // Runs whatever the status, including after the success branch above.
                    Toast.makeText(RsgBindSecondActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                }catch (JsonSyntaxException e){
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")){
                            Toast.makeText(RsgBindSecondActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
