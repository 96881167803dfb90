/*
 * Registration-bind first step. It checks an image captcha before handing the phone number to
 * RsgBindSecondActivity. The intent extra "type" picks the mode: with 1 the agreement row and
 * login link are hidden and the other header text is used. getYzm runs when the screen opens and
 * again when the captcha image is tapped; it loads the image and keeps the server's yzmValue. The
 * Next button validates the input and calls checkYzm, which sends yzmValue with the user's answer
 * and, on status 100, opens the second step with phone, userBandId and type.
 */
package com.briberel.nqkj.activity.login;

import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.LoginInfo;
import com.briberel.nqkj.entity.YZMImageEntity;
import com.briberel.nqkj.server.AppConfig;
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

public class RsgBindActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_imgyan)
    EditText etImgyan;
    @BindView(R.id.img_yanzheng)
    ImageView imgYanzheng;
    @BindView(R.id.img_gou)
    ImageView imgGou;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.text_login)
    TextView textLogin;
    @BindView(R.id.ll_rsg)
    LinearLayout llRsg;

    /**
     * Server value from the most recent successful getYzm. It is null until one succeeds, and each
     * refresh replaces it; checkYzm sends it alongside the user's answer.
     */
    private String yzmValue;
    /**
     * Agreement checkbox state. It starts true, so Next proceeds unless the user unticks the box.
     */
    private Boolean isAgree=true;
    /**
     * Captcha text typed by the user. It is read on the Next tap, just before checkYzm sends it.
     */
    private String userYzm;
    /**
     * 1 selects the alternate mode. Any other value, including the default 0 when the extra is
     * absent, selects registration. The value is forwarded unchanged to RsgBindSecondActivity.
     */
    int type;
    /**
     * Taken from the launching intent and possibly null. It is passed on to LoginActivity and
     * RsgBindSecondActivity.
     */
    private String userBandId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rsgbind);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        userBandId = getIntent().getStringExtra("userBandId");
        // In mode 1 the agreement row and the login link are removed. The agreement check still
        // runs on Next, but isAgree stays at its initial true because img_gou is hidden.
        if (type ==1){
            llRsg.setVisibility(View.GONE);
            textLogin.setVisibility(View.GONE);
            textHead.setText("忘记密码");
        }else {
            textHead.setText("注册绑定");
        }
        imgGou.setOnClickListener(this);
        textNext.setOnClickListener(this);
        llBack.setOnClickListener(this);
        textLogin.setOnClickListener(this);
        imgYanzheng.setOnClickListener(this);
        // Loads a captcha right away so that an image and yzmValue exist before the user presses
        // Next.
        getYzm();
    }

    public void getYzm(){

        // Configures HttpUtil with AppConfig.APP_URL as the base URL before the request below is
        // built. checkYzm repeats the same step before its own request.
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();

        showProgress("");
        // A POST with no parameters. The request runs on an IO thread, and results are delivered
        // on the main thread so the callbacks can touch views and show toasts.
        new HttpUtil.Builder(AppConfig.CREATYZM).Obpost().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Dismisses the progress shown above so it does not stay on screen. No retry
                // happens here; tapping the image calls getYzm again.
                hideProgress();
                e.printStackTrace();
                Log.i("Error on","LoginFragment");
            }

            @Override
            public void onNext(String s) {
                Log.i("Login",s);
                try {
                    // Called first inside the try, so the progress is dismissed even when parsing
                    // below throws.
                    hideProgress();
                    YZMImageEntity info = new Gson().fromJson(s,YZMImageEntity.class);
                    // Status 100 means success. Any other status shows the server's msgs and
                    // leaves the current image and yzmValue unchanged.
                    if (info.getStatus()!=100){
                        Toast.makeText(RsgBindActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                    }else {
                        // If any level of this getter chain is missing, a NullPointerException is
                        // thrown; the last catch prints it and no image loads.
                        Glide.with(RsgBindActivity.this).load(info.getDatas().getCreateYzm().getVerify().getYzmUrl()).into(imgYanzheng);
                        yzmValue = info.getDatas().getCreateYzm().getVerify().getYzmValue();
                    }

                }catch (JsonSyntaxException e){
                    // Gson throws JsonSyntaxException when the body does not fit YZMImageEntity.
                    // In that case the raw JSON is read, and msgs is shown when status is not
                    // equal to the string "100".
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")){
                            Toast.makeText(RsgBindActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_next:
                // The checks run in order: phone, captcha text, agreement. The first failure shows
                // a toast and returns, so checkYzm runs only when all three pass. The phone is
                // checked only for emptiness.
                String phone = etPhoneNumber.getText().toString();
                if (Util.isEmpty(phone)){
                    Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                userYzm = etImgyan.getText().toString();
                if (Util.isEmpty(userYzm)){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isAgree){
                    Toast.makeText(this,R.string.agree_first,Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone is passed along so it can be forwarded to the second step once the
                // server accepts the captcha.
                checkYzm(phone);
                break;
            case R.id.img_gou:
                // Flips the agreement flag and swaps the tick icon to match.
                if (isAgree){
                    imgGou.setImageResource(R.mipmap.weigou);
                    isAgree =false;
                }else {
                    imgGou.setImageResource(R.mipmap.goushang);
                    isAgree =true;
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_yanzheng:
                // Fetches a fresh captcha; the new yzmValue replaces the old one.
                getYzm();
                break;
            case R.id.text_login:
                startActivity(new Intent(this,LoginActivity.class).putExtra("userBandId",userBandId));
                break;
        }
    }

    /**
     * Posts yzmValue and userYzm to AppConfig.CHECKYZM. On status 100 it opens
     * RsgBindSecondActivity without finishing this screen, so back returns here. Any other status
     * shows the server's msgs.
     */
    public void checkYzm(final String phone){
        Map<String,String> params = new HashMap<>();
        // yzmValue is null if no captcha has loaded yet; HashMap accepts the null value.
        params.put("yzmValue",yzmValue);
        params.put("userYzm",userYzm);
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();

        // No progress is shown for this request, so none of the callbacks hides one.
        new HttpUtil.Builder(AppConfig.CHECKYZM).Params(params).Obpost().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on","LoginFragment");
            }

            @Override
            public void onNext(String s) {
                Log.i("Login",s);
                try {

                    LoginInfo info = new Gson().fromJson(s,LoginInfo.class);
                    if (info.getStatus()!=100){
                        Toast.makeText(RsgBindActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                    }else {
                        // Forwards phone, userBandId and type, which the second step reads in its
                        // initView.
                        startActivity(new Intent(RsgBindActivity.this,RsgBindSecondActivity.class).putExtra("phone",phone).putExtra("userBandId",userBandId).putExtra("type",type));
                    }

                }catch (JsonSyntaxException e){
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")){
                            Toast.makeText(RsgBindActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
