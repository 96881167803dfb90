/*
 * Handles identity verification in one of two modes: scanning both sides of an ID card and
 * submitting what was read, or showing a record already stored on the server. initView chooses the
 * mode from the "isRealName" extra. Tapping a card image starts IdCardActivity; onActivityResult
 * copies the recognized fields into the user* fields and passes the decoded card image to upload,
 * which stores the returned image path for that side. Confirm sends every field and both paths
 * through addUserReal and closes the screen on status 100. All three requests post through
 * HttpUtil on an io thread and handle the reply on the main thread.
 */
package com.briberel.nqkj.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.base.GlideRoundTransform;
import com.briberel.nqkj.entity.RealEntity;
import com.briberel.nqkj.entity.UpLoadEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensetime.sample.common.idcard.IdCardActivity;
import com.sunshine.retrofit.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Never passed to startActivityForResult here. onActivityResult returns at once for this code,
     * so only REQUEST_CODE_SCAN results reach the switch.
     */
    private static final int REQUEST_CODE_RESULT = 1;// 识别
    private static final int REQUEST_CODE_SCAN = 2;// 扫描
    @BindView(R.id.text_head)
    TextView textHead;
    /**
     * Bound to img_bac. UserRealShow also loads the stored back image of the card into this view.
     */
    @BindView(R.id.img_bac)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * First panel of the scan flow, holding both card images and the next button. text_next swaps
     * it for llAuther2.
     */
    @BindView(R.id.ll_authen1)
    LinearLayout llAuthen1;
    @BindView(R.id.img_id1)
    ImageView imgId1;
    @BindView(R.id.img_id2)
    ImageView imgId2;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.ll_auther2)
    LinearLayout llAuther2;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_idCard)
    TextView textIdCard;
    @BindView(R.id.text_confirm)
    TextView textConfirm;

    /**
     * Panel for the stored record. It is shown only when isRealName is anything other than "1".
     */
    @BindView(R.id.ll_auther)
    LinearLayout llAuther;
    @BindView(R.id.text_realname)
    TextView textRealname;
    @BindView(R.id.text_Card)
    TextView textCard;
    @BindView(R.id.img_form)
    ImageView imgForm;


    /**
     * 1 means front scan, 2 means back scan. It is set just before the scanner starts. It is read
     * when the scan result arrives, and upload keeps the side it was started for.
     */
    int type;

    /**
     * The user* fields are filled from scan results: name through ID number from a front scan,
     * authority and validity from a back scan. addUserReal sends them whether or not a scan ever
     * set them.
     */
    String userName;// 姓名
    String userSex;// 性别
    String userNation;// 民族
    String userDate;// 出生日期
    String userAddress;// 地址
    String userIdCard;// 身份证号
    String userAuthority;//签发机关
    String userValidity;// 有效期限
    /**
     * Set only by an upload reply with status 100, as the small-image path returned for that side.
     */
    String userFromImg;// 头像面
    String userBackImg;// 背面
    private String  isRealName;//是否实名认证

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_authentica);
        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();

    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }
    public void initView() {
        isRealName = getIntent().getStringExtra("isRealName");
        // equals is called on the extra itself, so the launching intent has to supply
        // "isRealName". The value "1" opens the scan flow.
        if( isRealName.equals("1")){
            llAuther.setVisibility(View.GONE);
            llAuthen1.setVisibility(View.VISIBLE);
        }else{
            llAuther.setVisibility(View.VISIBLE);
            llAuthen1.setVisibility(View.GONE);
            // Only the stored-record mode asks the server for data on open. The scan flow waits
            // for taps.
            UserRealShow();
        }
        textHead.setText("身份验证");
        llBack.setOnClickListener(this);
        imgId1.setOnClickListener(this);
        imgId2.setOnClickListener(this);
        textNext.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One scanner intent is built on every click, but only the two card-image cases use it.
        Intent intent = new Intent(this, IdCardActivity.class);
        switch (view.getId()) {
            case R.id.img_id1://正面照片识别
                type = 1;
                intent.putExtra("extra_scan_mode", 1); // 1 识别   2  扫描
                intent.putExtra("extra_scan_side", 1); // 1 正面   2  反面
                intent.putExtra("extra_key_require", 0x3F);//正面识别
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.img_id2://背面照片识别
                type = 2;
                intent.putExtra("extra_scan_mode", 1);
                intent.putExtra("extra_scan_side", 2);
                intent.putExtra("extra_key_require", 0xC0);//反面识别
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            // Switches panels only. The confirm panel shows whatever the last front scan put into
            // textName and textIdCard.
            case R.id.text_next:
                llAuthen1.setVisibility(View.GONE);
                llAuther2.setVisibility(View.VISIBLE);
                break;
            case R.id.text_confirm://确认上传
                addUserReal();
                break;
            case R.id.ll_back:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RESULT) {
            return;
        }

        // Besides RESULT_OK and RESULT_CANCELED, the codes each map to one error string, and any
        // code not listed shows nothing.
        switch (resultCode) {
            //图片扫描成功后，获得身份证图片的！！！
            case RESULT_OK:
                // Any value of type other than 1 is treated as a back scan, so the back-side
                // extras are read.
                if (type == 1) {
                    userName = data.getStringExtra("extra_name");
                    userSex = data.getStringExtra("extra_sex");
                    userNation = data.getStringExtra("extra_nation");
                    userDate = data.getStringExtra("extra_birthday");
                    userAddress = data.getStringExtra("extra_address");
                    userIdCard = data.getStringExtra("extra_number");
                    //用户信息返回成功后，先把信息存起来
                    textName.setText(userName);
                    textIdCard.setText(userIdCard);
                    // The image is decoded and uploaded only when the scanner returned a file
                    // path. Without a path, the text fields are still kept but no image path is
                    // stored for this side.
                    if (data.getStringExtra("extra_front_result_image") != null) {
                        Bitmap cardImage = BitmapFactory.decodeFile(data.getStringExtra("extra_front_result_image"));
                        // upload runs asynchronously, so the preview appears at once and the
                        // server path is stored only when the reply arrives.
                        upload(Util.bitmapToBase64(cardImage));
                        imgId1.setImageBitmap(cardImage);
                    }
                } else {
                    userAuthority = data.getStringExtra("extra_authority");
                    userValidity = data.getStringExtra("extra_timelimit");

                    if (data.getStringExtra("extra_back_result_image") != null) {
                        Bitmap cardImage = BitmapFactory.decodeFile(data.getStringExtra("extra_back_result_image"));
                        imgId2.setImageBitmap(cardImage);
                        upload(Util.bitmapToBase64(cardImage));
                    }
                }
                break;
            case RESULT_CANCELED:
                Toast.makeText(this, R.string.canceled, Toast.LENGTH_SHORT).show();
                break;
            // Codes 2 and 3 share one camera error message.
            case 2:
            case 3:
                Toast.makeText(this, R.string.error_camera, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, R.string.license_file_not_found, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this, R.string.error_wrong_state, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(this, R.string.license_expire, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(this, R.string.error_package_name, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(this, R.string.license_invalid, Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(this, R.string.timeout, Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(this, R.string.model_fail, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(this, R.string.model_not_found, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(this, R.string.error_api_key_secret, Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(this, R.string.model_expire, Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(this, R.string.error_server, Toast.LENGTH_SHORT).show();
                break;
            case 20:
                Toast.makeText(this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Toast.makeText(this, R.string.invalid_arguments, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                Toast.makeText(this, R.string.capability_not_supported, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //上传图片
    public void upload(String headCode) {

        // appKey is read from the "BRIBEREL" preferences under "appkey"; all three requests send
        // it.
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");//基础数据
        // Copied into a final local for the callback, because scanning the other side rewrites
        // type while this request may still be in flight.
        final int side = type;

        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("headBase64",headCode);/* 身份证图片 */

        // The singleton builder gets the base URL before each request, and the Builder below then
        // posts to the path under it.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.UploadImage)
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
                        // A failed upload is only logged. Nothing is shown to the user, and the
                        // path for that side stays as it was.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("changeHead", s);
                        try {
                            hideProgress();
                            // If the body does not parse as UpLoadEntity, the catch reads status
                            // and msgs with org.json instead.
                            UpLoadEntity info = new Gson().fromJson(s, UpLoadEntity.class);
                            // 100 means success. Only then is the returned small-image path
                            // stored, for the side this upload was started for.
                            if (info.getStatus() == 100) {
                                Toast.makeText(AuthenticaActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                                if(side==1){
                                    userFromImg = info.getDatas().getUploadImage().getSmallImg();
                                }else{
                                    userBackImg = info.getDatas().getUploadImage().getSmallImg();
                                }
                            }
                        } catch (JsonSyntaxException ex) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // In this fallback, msgs is shown only when status is not the
                                // string "100".
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(AuthenticaActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    //提交身份信息
    public void addUserReal() {
        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");//基础数据

        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        // Each value is sent as it stands, which includes nulls for a side never scanned or an
        // upload that failed.
        params.put("userName",userName);/*姓名*/
        params.put("userSex",userSex);/*性别*/
        params.put("userNation",userNation);/*民族*/
        params.put("userDate",userDate);/*出生日期*/
        params.put("userAddress",userAddress);/*住址*/
        params.put("userIdCard",userIdCard);/*身份证号*/
        params.put("userAuthority",userAuthority);/*签发机关*/
        params.put("userValidity",userValidity);/*有效期限*/
        params.put("userFromImg",userFromImg);/*正面照上传后的 返回路径*/
        params.put("userBackImg",userBackImg);/*反面照上传后的 返回路径*/

        // The progress indicator shown here is cleared in onNext and onError.
        showProgress("确认中");


        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.AddUserReal)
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
                        hideProgress();
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("changeHead", s);
                        try {
                            hideProgress();
                            UpLoadEntity info = new Gson().fromJson(s, UpLoadEntity.class);
                            // msgs is shown for every reply that parses. Status 100 additionally
                            // shows it a second time and closes the screen.
                            Toast.makeText(AuthenticaActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                Toast.makeText(AuthenticaActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JsonSyntaxException ex) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Same fallback as in upload: msgs appears only when status is not
                                // the string "100".
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(AuthenticaActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    //查询实名认证信息！！
    public void UserRealShow() {

        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");//基础数据

        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);

        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // The only parameter is appKey, so the server has to find the record from it alone.
        new HttpUtil.Builder(AppConfig.UserRealShow)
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
                        // A failed lookup only logs, and the record panel keeps its empty views.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("changeHead", s);
                        try {
                            hideProgress();
                            RealEntity info = new Gson().fromJson(s, RealEntity.class);
                            // On status 100, the stored name and card number fill the text views
                            // and both stored card images load through Glide with rounded corners.
                            // Any other status shows msgs.
                            if (info.getStatus() == 100) {
                                textRealname.setText(info.getDatas().getUserRealShow().getUserRealOne().getUserName());
                                textCard.setText(info.getDatas().getUserRealShow().getUserRealOne().getUserIdCard());
                                // The front image goes into imgForm, and the back image goes into
                                // the view bound as imgBack.
                                Glide.with(AuthenticaActivity.this).load(info.getDatas().getUserRealShow().getUserRealOne().getUserFromImg())
                                        .transform(new GlideRoundTransform(AuthenticaActivity.this)) .into(imgForm);

                                Glide.with(AuthenticaActivity.this).load(info.getDatas().getUserRealShow().getUserRealOne().getUserBackImg())
                                        .transform(new GlideRoundTransform(AuthenticaActivity.this)) .into(imgBack);

                            }else{
                                Toast.makeText(AuthenticaActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException ex) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Same fallback as the other two requests, used when the body does
                                // not parse as RealEntity.
                                if (!jsonObject.get("status").equals("100")) {
                                    Toast.makeText(AuthenticaActivity.this, jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }
}
