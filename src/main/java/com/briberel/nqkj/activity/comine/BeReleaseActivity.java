/*
 * Lets a user type content to be published and posts it to the server with the stored app key.
 * Clicking confirm checks that the text is not empty; getDafaContent then shows a progress dialog,
 * sends the request on an I/O thread and handles the reply on the main thread. A status of 100
 * closes the screen, any other status shows the server's message, and a network error only hides
 * the progress.
 */
package com.briberel.nqkj.activity.comine;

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
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.WalletEntity;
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

public class BeReleaseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.text_confirm)
    TextView textConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it, and initView then needs those bound fields.
        setContentView(R.layout.layout_relased);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the screen a white status bar and turns on the bar library's keyboard handling
        // while the content box is being typed in.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("平台待发布");
        llBack.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_confirm:
                String content = editContent.getText().toString();
                // Empty input only shows a hint and sends nothing, so no progress dialog is
                // opened.
                if (Util.isEmpty(content)){
                    Toast.makeText(BeReleaseActivity.this,"请输入待发布的内容",Toast.LENGTH_SHORT).show();
                }else {
                    getDafaContent(content);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void getDafaContent(String dafaContent) {
        showProgress("加载中");
        // The app key is read from the "BRIBEREL" preferences under "appkey" and sent with the
        // content as the two POST parameters.
        String appKey = PreferenceUtils.readString(BeReleaseActivity.this, "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("dafaContent", dafaContent);
        //在创建一个新的api的时候，需要先创建一个HttpUtil,然后调用其build方法创建实例
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        // The reply arrives as one string for onNext to parse; subscribeOn and observeOn keep the
        // network work off the UI thread and run the toasts and finish on it.
        new HttpUtil.Builder(AppConfig.AddCompanyDaifa)
                .Params(params)
                .Obpost()
                .subscribeOn(Schedulers.io())//运行线程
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
                        Log.i("Error on","LoginFragment");
                        // Hiding the progress here matters because onNext, which also hides it, is
                        // not called when the request fails.
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            WalletEntity info = new Gson().fromJson(s,WalletEntity.class);
                            // Status 100 means the content was accepted and the screen closes;
                            // anything else keeps the screen open with the text still in the box,
                            // so the user can send again.
                            if (info.getStatus() != 100){
                                Toast.makeText(BeReleaseActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                            }else {
                                finish();
                            }
                        }catch (JsonSyntaxException e){
                            // When the reply does not fit WalletEntity, it is read again as raw
                            // JSON only to show its msgs text, and this path never closes the
                            // screen.
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.get("status").equals("100")){
                                    Toast.makeText(BeReleaseActivity.this,jsonObject.getString("msgs"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
    }
}
