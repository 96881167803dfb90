/*
 * Shows the signed-in user's resume header and lets them change their profile photo. onCreate
 * binds the views, and initView sets the click listeners, reads the stored app key and calls
 * getResume, which posts that key and fills the name, phone, sex icon, head image and VIP badge
 * from the reply. Tapping the head opens a bottom dialog whose buttons pick from the gallery or
 * take a photo, and the camera path passes through getPermiss first. The chosen image goes to
 * cropRawPhoto, then onActivityResult turns the cropped bitmap into Base64 and uploadHead posts it
 * and reloads the head image. The section rows open web screens, each given a "tag" extra naming
 * the part to edit.
 */
package com.briberel.nqkj.activity.mine;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.ChangeHeadInfo;
import com.briberel.nqkj.entity.UseResume;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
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
 * 我的简历的画面
 */
public class MyResumeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.img_level)
    ImageView imgLevel;
    @BindView(R.id.ll_eduCation)
    LinearLayout llEduCation;
    @BindView(R.id.ll_cere)
    LinearLayout llCere;
    @BindView(R.id.ll_jineng)
    LinearLayout llJineng;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.img_base)
    ImageView imgBase;
    /**
     * Request code used in getPermiss when every camera permission is granted but the storage pair
     * must still be asked for.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Request code shared by the camera and storage requests in getPermiss and
     * choseHeadImageFromCameraCapture.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    /**
     * Storage permissions asked for in getPermiss once the camera list has no missing entries.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "android.permission.WRITE_EXTERNAL_STORAG"
    };
    /**
     * Permissions the camera path needs; getPermiss checks each one and copies the missing ones
     * into mPermissionList.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };
    /**
     * Scratch list rebuilt on each getPermiss call; it is cleared first so entries from an earlier
     * tap are not asked for twice.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Read from preferences in initView and sent as "appKey" by both getResume and uploadHead, so
     * it must be set before either runs.
     */
    String appKey;

    /**
     * Photo-source dialog, created on the first head tap and reused after; onClick and getPermiss
     * call dismiss on it and rely on initDialog having run first.
     */
    Dialog dialog = null;

    //更换用户头像
    private static final int CODE_GALLERY_REQUEST = 100;
    private static final int CODE_CAMERA_REQUEST = 200;
    private static final int CODE_RESULT_REQUEST = 300;

    /**
     * File in the external storage root that the camera writes to and onActivityResult reads back
     * by the same path.
     */
    private static final String IMAGE_FILE_NAME = "headPhoto";
    private ImmersionBar mImmersionBarDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myresume);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true).init();
    }

    public void initView() {
        // Transparent header with a white title and white back icon, drawn over the page
        // background.
        relativeHead.setBackgroundColor(getResources().getColor(R.color.transparent));
        textHead.setText("我的简历");
        textHead.setTextColor(getResources().getColor(R.color.white));
        imgBack.setImageResource(R.mipmap.img_backwhite);
        llBack.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        llCere.setOnClickListener(this);
        llEduCation.setOnClickListener(this);
        llJineng.setOnClickListener(this);
        llWork.setOnClickListener(this);
        imgSet.setOnClickListener(this);
        // Called last, after appKey has been read, since the request sends it.
        getResume();
    }

    /**
     * Shows a progress indicator, posts appKey to the resume endpoint on an IO thread and handles
     * the reply on the main thread so views can be updated.
     */
    public void getResume() {
        showProgress("加载中");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        // The singleton builder sets the base URL that the request builder below resolves
        // AppConfig.UserResume against, so it runs first.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.UserResume)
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
                        // Hides the indicator so a failed request does not leave it spinning.
                        hideProgress();
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }


                    @Override
                    public void onNext(String s) {
                        try {

                            // Hidden before parsing so the indicator goes away whether the reply
                            // parses or falls to the JSON fallback.
                            hideProgress();
                            UseResume info = new Gson().fromJson(s, UseResume.class);
                            // Status 100 means success; any other status shows the server's msgs
                            // text and leaves the views unchanged.
                            if (info.getStatus() != 100) {
                                Toast.makeText(MyResumeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                // The user record sits two levels down: datas, then userResume,
                                // then userResume again.
                                UserOneBean userOne = info.getDatas().getUserResume().getUserResume();
                                Glide.with(MyResumeActivity.this).
                                        load(userOne.getUserImg()).into(imgHead);
                                textName.setText(userOne.getUserName());
                                textPhone.setText(userOne.getUserPhone());
                                // Sex "1" shows R.mipmap.nan; any other value shows R.mipmap.nv.
                                if (userOne.getUserSex().equals("1")) {
                                    imgSex.setImageResource(R.mipmap.nan);
                                } else {
                                    imgSex.setImageResource(R.mipmap.nv);
                                }
                                // VIP level "0" hides the badge; any other level loads the VIP
                                // image URL into it.
                                if (userOne.getVipLevel().equals("0")) {
                                    imgLevel.setVisibility(View.GONE);
                                } else {
                                    Glide.with(MyResumeActivity.this).load(userOne.getVipImg()).into(imgLevel);
                                }


                            }

                        } catch (JsonSyntaxException e) {


                            // When the reply does not fit UseResume, it is read as plain JSON;
                            // status is compared with the string "100", so a non-matching status
                            // shows msgs, and a reply that is not JSON at all is only logged.
                            JSONObject object = null;
                            try {
                                object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MyResumeActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    }
                });

    }

    /**
     * If any camera permission is missing, asks for the missing ones with code 2 and returns
     * without opening the camera. For example, with camera granted and storage denied, the list
     * becomes [WRITE_EXTERNAL_STORAGE] and only that is requested. With nothing missing, it checks
     * write storage and either requests PERMISSIONS_STORAGE with code 1 or closes the dialog and
     * starts the camera.
     */
    public void getPermiss() {


        mPermissionList.clear();//清空已经允许的没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            int permission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        MY_PERMISSIONS_REQUEST_CALL_PHONE
                );

            } else {
                //申请的权限全部允许
                dialog.dismiss();
                choseHeadImageFromCameraCapture();
            }
        } else {//请求权限方法
            // This local array shadows the permissions field and holds only the ungranted entries.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headdialog_xiangcehuoqu:
                // Starts the picker before closing the dialog; the result arrives later in
                // onActivityResult.
                choseHeadImageFromGallery();
                dialog.dismiss();
                break;
            case R.id.headdialog_paizhao:
                getPermiss();

                break;
            case R.id.headdialog_cancel:
                dialog.dismiss();
                break;
            case R.id.img_head:
                initDialog();
                break;
            case R.id.img_set:
                // The "tag" extra tells the web screen which section to show; img_set and
                // ll_jineng open WebDActivity, the other rows open WebActivity.
                startActivity(new Intent(this, WebDActivity.class).putExtra("tag", "base"));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_eduCation:
                startActivity(new Intent(this, WebActivity.class).putExtra("tag", "education"));
                break;
            case R.id.ll_cere:
                startActivity(new Intent(this, WebActivity.class).putExtra("tag", "cere"));
                break;
            case R.id.ll_jineng:
                startActivity(new Intent(this, WebDActivity.class).putExtra("tag", "jineng"));
                break;
            case R.id.ll_work:
                startActivity(new Intent(this, WebActivity.class).putExtra("tag", "work"));
                break;
        }
    }


    /**
     * The builder is made on every tap but used only for the first; later taps reshow the same
     * dialog. A fresh content view is inflated and wired after show, each time.
     */
    private void initDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this, R.style.MyDialog);
        if (dialog == null) {
            dialog = build.create();
        }
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        TextView tv_xiangcehuoqu = view.findViewById(R.id.headdialog_xiangcehuoqu);
        TextView tv_paizhao = view.findViewById(R.id.headdialog_paizhao);
        TextView tv_quxiao = view.findViewById(R.id.headdialog_cancel);
        tv_xiangcehuoqu.setOnClickListener(this);
        tv_paizhao.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Clearing these flags lets the dialog window take focus and the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);//底部入场/出场动画设置
        // Full screen width, a third of the height, anchored to the bottom; on a 1080×1920 screen
        // that is 1080×640.
        window.setLayout(width, height / 3);//设置弹出窗体的宽高
        mImmersionBarDialog = ImmersionBar.with(this, dialog, "Bottom");

    }

    /**
     * 从图库获取图片
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        //打开类型图片类型文件
        intentFromGallery.setType("image/*"); // 设置文件类型
        //从Gallery中进行选择
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);//打开Gallery
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 拍照获取图片
     */
    private void choseHeadImageFromCameraCapture() {
        // Does nothing when Util.hasSdcard is false. The permission requests here return at once,
        // and the capture intent starts straight after them.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //判断内存卡是否插入,并且可读写
        if (Util.hasSdcard()) {
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限
                ActivityCompat.requestPermissions(this
                        , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//动态获取拍照和读取内存卡权限
                this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CALL_CAMERA);
            }
            // Below Android N the camera gets a file Uri; from N on, file Uris cannot be handed to
            // other apps, so a FileProvider content Uri with this app's authority is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                IMAGE_FILE_NAME)));
            } else {
                Uri uri = FileProvider.getUriForFile(MyResumeActivity.this, "com.briberel.nqkj.fileProvider", new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // The gallery result carries the picked image's Uri in data.
                cropRawPhoto(data.getData());
                break;

            case CODE_CAMERA_REQUEST:
                // Builds the same kind of Uri as when the capture started, so the crop app
                // receives one it can open.
                if (Util.hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(),
                            IMAGE_FILE_NAME);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        cropRawPhoto(Uri.fromFile(tempFile));
                    } else {
                        cropRawPhoto(FileProvider.getUriForFile(MyResumeActivity.this, "com.briberel.nqkj.fileProvider", tempFile));
                    }
                } else {
                    Toast.makeText(this, "没有SDCard!", Toast.LENGTH_LONG).show();
                }

                break;

            case CODE_RESULT_REQUEST:
                // With return-data set in cropRawPhoto, the cropped image comes back as a Bitmap
                // in the "data" extra.
                if (data != null) {
                    Bitmap bit = data.getExtras().getParcelable("data");

                    // The Base64 string is the form uploadHead sends as headBase64.
                    String head = Util.bitmapToBase64(bit);

                    uploadHead(head);
                }
                break;
        }


    }

    /**
     * 裁剪图片
     */
    public void cropRawPhoto(Uri uri) {

        // This action is handled by whatever installed app registers it. If no app does, the
        // picture is uploaded uncropped.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", Util.dip2px(MyResumeActivity.this, 40));
        intent.putExtra("outputY", Util.dip2px(MyResumeActivity.this, 40));
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, CODE_RESULT_REQUEST);
        } catch (ActivityNotFoundException e) {
            // No app crops: the picture is uploaded uncropped, as the crop's result would be.
            try {
                // Reads the image through the content resolver, which accepts both file and
                // content Uris.
                uploadHead(Util.bitmapToBase64(MediaStore.Images.Media.getBitmap(getContentResolver(), uri)));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    //更换头像
    private void uploadHead(String headCode) {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("headBase64", headCode);
        // Sets the base URL before the request builder resolves AppConfig.ChangeUserImg.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();

        new HttpUtil.Builder(AppConfig.ChangeUserImg)
                .Params(map)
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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("changeHead", s);
                        try {
                            ChangeHeadInfo info = new Gson().fromJson(s, ChangeHeadInfo.class);
                            // The server's msgs is shown for every parsed reply, and shown again
                            // when status is 100.
                            Toast.makeText(MyResumeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                Toast.makeText(MyResumeActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                                // The new image URL sits under datas, then changeUserImg.
                                Glide.with(MyResumeActivity.this).load(info.getDatas().getChangeUserImg().getUserImg()).into(imgHead);
                            }
                        } catch (JsonSyntaxException e) {


                            JSONObject object = null;
                            try {
                                // Same plain-JSON fallback as in getResume: msgs is shown when
                                // status is not the string "100".
                                object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(MyResumeActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    }
                });

    }

}
