/*
 * Settings screen: it shows the user's avatar, name and local cache size, and sends taps to the
 * screens for changing name, login password, payment password and phone, to cache clearing, to
 * logout and to replacing the avatar. Replacing the avatar is a chain of steps. A bottom dialog
 * offers the gallery or the camera, the chosen picture goes to a square crop, the cropped bitmap
 * is Base64-encoded and posted, and the returned image URL is then shown. Request codes 100, 200
 * and 300 carry each step back through onActivityResult, and the camera capture and its result
 * both use the external-storage file named by IMAGE_FILE_NAME. Network calls go through HttpUtil
 * with RxJava, subscribing on an io thread and delivering on the main thread; uploadHead and
 * getUserName send the stored "appkey" preference as the key, while setMain and loginOut send
 * AppContext.UID.
 */
package com.briberel.nqkj.activity.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.PerlMainActivity;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ChangeHeadInfo;
import com.briberel.nqkj.entity.UserEntity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.CleanMessageUtil;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sunshine.retrofit.HttpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_modifyPwd)
    LinearLayout llModifyPwd;
    @BindView(R.id.ll_modifyPay)
    LinearLayout llModifyPay;
    @BindView(R.id.ll_modifyName)
    LinearLayout llModifyName;
    @BindView(R.id.ll_loginOut)
    LinearLayout llLoginOut;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.ll_modifyHead)
    LinearLayout llModifyHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_cache)
    TextView textCache;
    //是否设置了支付密码
    public static String hasSetPayPwd;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_modifyPhone)
    LinearLayout llModifyPhone;
    /**
     * Shared by the clear-cache and logout confirmations; each tap on either row replaces it, and
     * the button listeners read this field, so they act on the dialog created last.
     */
    private ConfimDialog confimDialog;
    /**
     * Avatar URL from the "head" intent extra; when it is empty or missing, initView hides the
     * avatar row and the name label.
     */
    private String head;
    /**
     * Stays 0 unless a non-empty head extra arrived, then 1; sent as the "status" extra to the
     * name, login-password, payment-password and phone screens.
     */
    private int status = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    //沉浸式
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows keeps the layout from being drawn under the white status bar.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        // Visibility of the avatar row and name label is decided once here from this extra.
        head = getIntent().getStringExtra("head");
        if (Util.isEmpty(head)) {
            // Without an avatar URL, avatar editing and the name label are unavailable for the
            // rest of this screen's life.
            llModifyHead.setVisibility(View.GONE);
            textName.setVisibility(View.GONE);
        } else {
            status = 1;
        }
        Glide.with(this).load(head).into(imgHead);
        hasSetPayPwd = getIntent().getStringExtra("hasSetPayPwd");
        textHead.setText("设置");
        llBack.setOnClickListener(this);
        llModifyPwd.setOnClickListener(this);
        llModifyPay.setOnClickListener(this);
        llModifyName.setOnClickListener(this);
        llLoginOut.setOnClickListener(this);
        llModifyHead.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llModifyPhone.setOnClickListener(this);
        // getTotalCacheSize may throw; if it does, the cache label keeps its layout text.
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(this);
            textCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onResume also calls getUserName, so the first start sends this request twice.
        getUserName();
    }

    public void setMain() {
        // Posts AppContext.UID to AppConfig.setMain and toasts the server's "msgs" whatever its
        // status.
        Map<String, String> map = new HashMap<>();
        map.put("appKey", AppContext.UID);
        // Rebuilds the shared HttpUtil instance with the app base URL; each network method here
        // does this before creating its Builder.
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.setMain)
                .Params(map).Obpost()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String result) {

                try {
                    UserEntity userEntity = new Gson().fromJson(result, UserEntity.class);
                    Toast.makeText(SetActivity.this, userEntity.getMsgs(), Toast.LENGTH_SHORT).show();
                } catch (JsonSyntaxException e) {
                    //code为失败的时调用下面代码
                    try {
                        JSONObject json = new JSONObject(result);
                        // json.get returns the value as stored, so a numeric 100 comes back as an
                        // Integer that does not equal the string "100", and the message is still
                        // shown.
                        if (!json.get("status").equals("100")) {
                            Toast.makeText(SetActivity.this, json.getString("msgs"), Toast.LENGTH_SHORT).show();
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
        // One handler serves the settings rows and also the three buttons of the avatar dialog,
        // whose listeners initDialog points at this activity.
        switch (v.getId()) {
            case R.id.headdialog_xiangcehuoqu:
                // The picker's result returns under CODE_GALLERY_REQUEST after the dialog has been
                // dismissed here.
                choseHeadImageFromGallery();
                dialog.dismiss();
                break;
            case R.id.headdialog_paizhao:
                // getPermiss dismisses the dialog and opens the camera only when the permissions
                // are already granted; otherwise it only asks for them and the dialog stays open.
                getPermiss();
                break;
            case R.id.headdialog_cancel:
                dialog.dismiss();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_modifyHead:
                // This row is hidden when no avatar URL was passed in, so the dialog is reachable
                // only with one.
                initDialog();
                break;
            case R.id.ll_modifyName:
                startActivity(new Intent(this, ModifyNameActivity.class).putExtra("status", status));
                break;
            case R.id.ll_modifyPwd:
                //修改登录密码
                startActivity(new Intent(this, ModifyLoginActivity.class).putExtra("status", status));
                break;
            case R.id.ll_modifyPay:
                startActivity(new Intent(this, ModifyPayActivity.class).putExtra("status", status).putExtra("hasSetPayPwd", hasSetPayPwd));
                break;
            case R.id.ll_clear://缓存清除
                confimDialog = new ConfimDialog(this, "是否清除本地缓存", "取消", "清除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (confimDialog.isShowing()) {
                            confimDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confimDialog.dismiss();
                        // The size is read again after clearing so the label shows what remains.
                        CleanMessageUtil.clearAllCache(SetActivity.this);
                        try {
                            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(SetActivity.this);
                            textCache.setText(totalCacheSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                confimDialog.show();

                break;
            case R.id.ll_modifyPhone:
                //修改手机号
                startActivity(new Intent(this, ModifyPhoneActivity.class).putExtra("status", status));
                break;
            case R.id.ll_loginOut://退出登录
                confimDialog = new ConfimDialog(this, "是否退出登录", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (confimDialog.isShowing()) {
                            confimDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cache is cleared before the logout request is sent, so it is gone
                        // even if that request fails.
                        CleanMessageUtil.clearAllCache(SetActivity.this);
                        loginOut();
                    }
                });
                confimDialog.show();
                break;

        }
    }


    //退出登录
    public void loginOut() {
        // On any reply JSONObject can parse and that has "msgs", whatever its status, the user is
        // sent to a start screen, the chat client is logged out and the stored appkey is
        // overwritten.
        Map<String, String> map = new HashMap<>();
        map.put("appKey", AppContext.UID);
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.LOGINOUT)
                .Params(map).Obpost()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    Toast.makeText(SetActivity.this, json.getString("msgs"), Toast.LENGTH_SHORT).show();
                    String userType = PreferenceUtils.readString(getApplicationContext(), "BRIBEREL", "userType");
                    // userType "1" returns to PerlMainActivity; any other value goes to
                    // LoginActivity.
                    if (userType.equals("1")) {
                        startActivity(new Intent(SetActivity.this, PerlMainActivity.class));
                    } else {
                        startActivity(new Intent(SetActivity.this, LoginActivity.class));
                    }
                    // finish only marks the activity for closing, so the chat logout and the
                    // preference write below still run in this callback.
                    SetActivity.this.finish();
                    //退出环信登录
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("main", "退出聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                    // uploadHead and getUserName read this key, so after logout they no longer get
                    // the old value.
                    PreferenceUtils.write(getApplicationContext(), "BRIBEREL", "appkey", null);
                    finish();

                } catch (JsonSyntaxException e) {
                    //code为失败的时调用下面代码
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.get("status").equals("100")) {
                            Toast.makeText(SetActivity.this, json.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取用户权限
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };
    /**
     * Cleared and refilled on each getPermiss call with the entries of permissions that are not
     * yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code for the camera-and-storage requests, also reused for the coarse-location
     * request in choseHeadImageFromCameraCapture.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    /**
     * Request code for the PERMISSIONS_STORAGE request in getPermiss.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    public void getPermiss() {

        // When any permission is missing, only those are requested and the method returns without
        // opening the camera.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否已经获得权限
         */
        if (mPermissionList.isEmpty()) {
            // Reached only when the loop found both permissions granted, so this recheck of
            // storage normally passes and the camera step runs.
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //读写内存权限打开
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                dialog.dismiss();
                choseHeadImageFromCameraCapture();
            }

        } else {//请求权限方法
            String[] premissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(SetActivity.this, premissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    /**
     * Requested under MY_PERMISSIONS_REQUEST_CALL_PHONE when the storage recheck in getPermiss
     * fails.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAG"
    };
    /**
     * The avatar dialog, created on the first initDialog and reused after that; onClick and
     * getPermiss dismiss it.
     */
    Dialog dialog = null;
    /**
     * Status-bar styling attached to the avatar dialog in initDialog.
     */
    private ImmersionBar mImmersionBarDialog = null;

    private void initDialog() {
        // A builder is made on every call, but only the first call uses it to create the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        // A fresh layout is inflated on each call and set as the content, so its three buttons are
        // rewired every time the dialog opens.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        TextView tv_xiangcehuoqu = dialogView.findViewById(R.id.headdialog_xiangcehuoqu);
        TextView tv_paizhao = dialogView.findViewById(R.id.headdialog_paizhao);
        TextView tv_quxiao = dialogView.findViewById(R.id.headdialog_cancel);
        tv_xiangcehuoqu.setOnClickListener(this);
        tv_paizhao.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);

        //设置内容区域
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Clearing these flags lets the dialog window take focus and input-method focus, which the
        // soft-input mode below depends on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//软件盘弹起后所占高度的调节
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        window.setGravity(Gravity.BOTTOM);          //设置显示方向
        window.setWindowAnimations(R.style.BottomDialog); //设置动画效果，这里是底部向上弹出
        // Full screen width and one third of the height, pinned to the bottom: a 1080×1920 screen
        // gives a 1080×640 dialog.
        window.setLayout(width, height / 3);    //将对话框的大小按屏幕大小的百分比设置

        //沉浸式显示
        mImmersionBarDialog = ImmersionBar.with(SetActivity.this, dialog, "Bottom");

    }


    /**
     * File name under the external storage root, written by the camera and read back in
     * onActivityResult; both places must build the same path.
     */
    private static final String IMAGE_FILE_NAME = "headPhoto";  //头像名称

    /**
     * The three request codes below route each step of the avatar chain through onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 100;  // 相册选图标记
    private static final int CODE_CAMERA_REQUEST = 200;  // 相机拍图标志
    private static final int CODE_RESULT_REQUEST = 300;  // 裁剪二次采样结果

    /**
     * 相册选择照片
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 开启相机拍照
     */
    private void choseHeadImageFromCameraCapture() {
        // Nothing happens when Util.hasSdcard is false, even though getPermiss has already
        // dismissed the dialog.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (Util.hasSdcard()) {

            // Gives the receiving camera app read access to the URI passed as EXTRA_OUTPUT.
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // This request is asynchronous, so the capture below starts without waiting for
                // the user's answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_CALL_CAMERA);
            }

            /* 判断版本是否在6.0以上 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later, camera and storage are asked for again here, also
                // without waiting for the result.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
            }

            // Below Android 7.0 a file URI is passed directly; from 7.0 on, handing a file URI to
            // another app throws FileUriExposedException, so a FileProvider content URI is used,
            // and its authority must match the declared provider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                SetActivity.IMAGE_FILE_NAME)));
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, "com.briberel.nqkj.fileProvider", new File(Environment
                                .getExternalStorageDirectory(), SetActivity.IMAGE_FILE_NAME)));
            }
            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // RESULT_CANCELED from the picker, the camera or the crop ends the chain and leaves the
        // avatar unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:   //相册
                cropRawPhoto(intent.getData());
                break;

            case CODE_CAMERA_REQUEST:   //相机
                if (Util.hasSdcard()) {
                    // Rebuilds the path the capture wrote to; the version test must match the one
                    // in choseHeadImageFromCameraCapture so the crop gets the same kind of URI.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    /** 版本适配*/
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(FileProvider.getUriForFile(this, "com.briberel.nqkj.fileProvider", tempFile));
                    } else {
                        cropRawPhoto(Uri.fromFile(tempFile));
                    }
                } else {
                    Toast.makeText(this, "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;

            case CODE_RESULT_REQUEST:
                if (intent != null) {
                    // The cropped picture comes back inline as the "data" parcelable because
                    // cropRawPhoto asks for return-data.
                    Bitmap bitmap = intent.getExtras().getParcelable("data");
                    // The Base64 string becomes the headBase64 field posted by uploadHead.
                    String base64 = Util.bitmapToBase64(bitmap);
                    uploadHead(base64);
                }
                break;
        }
    }

    /**
     * Starts a crop with a 1:1 aspect ratio. The result comes back to onActivityResult under
     * CODE_RESULT_REQUEST; without a crop app the picture is uploaded uncropped.
     */
    public void cropRawPhoto(Uri uri) {
        // The system looks for an activity that handles this crop action; startActivityForResult
        // throws ActivityNotFoundException when none exists.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read content URIs, such as the FileProvider URI from the camera step.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", Util.dip2px(this, 40));
        // Both output sides get the same pixel value from Util.dip2px for 40, which keeps the 1:1
        // ratio set above.
        intent.putExtra("outputY", Util.dip2px(this, 40));
        // return-data asks for the cropped bitmap inside the result intent, which the
        // CODE_RESULT_REQUEST branch reads.
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, CODE_RESULT_REQUEST);
        } catch (ActivityNotFoundException e) {
            // No app crops: the picture is uploaded uncropped, as the crop's result would be.
            try {
                uploadHead(Util.bitmapToBase64(MediaStore.Images.Media.getBitmap(getContentResolver(), uri)));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    //修改用户头像
    public void uploadHead(String code) {
        // Sends the stored appkey together with the image; the progress indicator shown below is
        // hidden in onError and at the start of onNext.
        String appkey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> map = new HashMap<>();
        map.put("appKey", appkey);
        map.put("headBase64", code);
        showProgress("修改中");
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.ComChangeUserImg).Params(map).Obpost()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
            public void onNext(String result) {
                Log.i("changeHead", result);
                try {
                    hideProgress();
                    ChangeHeadInfo headInfo = new Gson().fromJson(result, ChangeHeadInfo.class);
                    Toast.makeText(SetActivity.this, headInfo.getMsgs(), Toast.LENGTH_SHORT).show();
                    // Only status 100 replaces the avatar, using the URL at
                    // datas.changeUserImg.userImg; any reply Gson can map still has its message
                    // toasted above.
                    if (headInfo.getStatus() == 100) {
                        Toast.makeText(SetActivity.this, headInfo.getMsgs(), Toast.LENGTH_SHORT).show();
                        Glide.with(SetActivity.this).load(headInfo.getDatas().
                                getChangeUserImg().getUserImg()).into(imgHead);
                    }
                } catch (JsonSyntaxException e) {
                    //code为失败的时调用下面代码
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.get("status").equals("100")) {
                            Toast.makeText(SetActivity.this, json.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //获取用户信息
    public void getUserName() {
        // Posts the stored appkey to AppConfig.CompanyIndex; on status 100 the name comes from
        // datas.index.userOne.userName, and any other status toasts msgs.
        String appkey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        Map<String, String> map = new HashMap<>();
        map.put("appKey", appkey);
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.CompanyIndex)
                .Params(map).Obpost()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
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
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String result) {
                try {
                    hideProgress();
                    UserEntity userEntity = new Gson().fromJson(result, UserEntity.class);
                    if (userEntity.getStatus() != 100) {
                        Toast.makeText(SetActivity.this, userEntity.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        UserOneBean oneBean = userEntity.getDatas().getIndex().getUserOne();
                        textName.setText(oneBean.getUserName());
                    }
                } catch (JsonSyntaxException e) {
                    //code为失败的时调用下面代码
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.get("status").equals("100")) {

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the name again each time the screen comes back, so a change made in
        // ModifyNameActivity shows here.
        getUserName();
    }
}
