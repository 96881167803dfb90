/*
 * Verifies a phone number: shows the number from the "phone" intent extra and, when the get-code
 * label is tapped, posts it with the stored userType and style to AppConfig.SENDCODE. A status-100
 * reply stores the returned code in sendCode and starts a Handler countdown that relabels the
 * button each second, with isSend blocking new requests until it ends.
 */
package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.SendCodeEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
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

public class YanZhenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_getCode)
    TextView textGetCode;
    @BindView(R.id.text_send)
    TextView textSend;
    String style;

    private String phone;
    private String userType;
    private String pwd;
    private String userTuiId;
    private String code;
    private String deviceId;
    private String sendCode;
    /**
     * Seconds shown by the countdown; it counts from 59 down to 1, then is reset to 59 for the
     * next send.
     */
    int million = 59;

    /**
     * True from a successful send until the countdown finishes; onClick ignores get-code taps
     * while it is set.
     */
    private Boolean isSend = false;

    /**
     * Each message shows the remaining seconds, decrements million and queues itself one second
     * later; when million reaches 0 it restores the label and clears isSend. Example: after a send
     * the label reads (60), then 59, 58 ... 1 at one-second steps, and the 60th message resets it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (million>0){
                textGetCode.setText("重新发送("+million+")");
                handler.sendEmptyMessageDelayed(0,1000);
                million--;
            }else {
                isSend = false;
                textGetCode.setText("发送验证码");
                million = 59;
            }

        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yanzhen);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();    }


    public void initView(){
        phone = getIntent().getStringExtra("phone");
        textHead.setText("验证手机号");
        llBack.setOnClickListener(this);
        textGetCode.setOnClickListener(this);
        textSend.setText(phone);

        // userType is read from the BRIBEREL preferences, saved outside this screen, and is sent
        // with every code request.
        userType = PreferenceUtils.readString(getApplicationContext(),"BRIBEREL","userType");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_getCode:
                if (isSend) break;
                sendCode(phone);
                break;
        }
    }

    private void sendCode(String mobile){
        Map<String, String> params = new HashMap<>();
        params.put("userPhone",mobile);
        params.put("userType",userType);
        params.put("type",style);

        showProgress("获取中");
        // Configures HttpUtil with AppConfig.APP_URL as base URL before the request below is
        // built.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // The POST runs on an IO thread while its callbacks arrive on the main thread, which the
        // Toasts and label updates need.
        new HttpUtil.Builder(AppConfig.SENDCODE)
                .Params(params)
                .Obpost()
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
                        // On a transport failure only the progress dialog is dismissed; the user
                        // gets no message, and isSend stays false so the label can be tapped
                        // again.
                        hideProgress();
                        e.printStackTrace();
                        Log.i("Error on","RegisterActivity");
                    }

                    @Override
                    public void onNext(String s) {

                        Log.i("register",s);
                        hideProgress();

                        try {
                            SendCodeEntity info = new Gson().fromJson(s,SendCodeEntity.class);

                            if (info.getStatus()==100){
                                Toast.makeText(YanZhenActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                                isSend = true;
                                textGetCode.setText("重新发送(60)");
                                handler.sendEmptyMessageDelayed(0,1000);
                                sendCode = info.getDatas().getSendCode().getSendCode();
                            } else {
                                Toast.makeText(YanZhenActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e){
                            // When the body does not fit SendCodeEntity, status and msgs are read
                            // straight from the raw JSON, and msgs is shown unless status equals
                            // the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")){
                                    Toast.makeText(YanZhenActivity.this,object.getString("msgs"),Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        } catch (Exception e){
                            // Other failures, such as a missing nested datas object, are only
                            // printed; if they come from reading sendCode, the countdown has
                            // already begun.
                            e.printStackTrace();
                        }
                    }

                });
    }



}
