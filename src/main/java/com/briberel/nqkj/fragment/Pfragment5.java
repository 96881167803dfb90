/*
 * Shows the signed-in user's profile page as a fragment and sends taps on its rows and icons to
 * other screens. Every onResume posts the stored app key to the user-index endpoint. The reply
 * fills in the name, phone, money, credit count, service phone, sex and VIP icons, and up to three
 * portfolio image slots. The same reply sets the shared fields index, imgList, isRealName and
 * hasSetPayPwd, which onClick later reads to choose between an image pager and a web page, or to
 * pass as extras. Requests are kept in a CompositeSubscription that onDestroyView clears before
 * the bound views are released, so a late reply cannot reach them.
 */
package com.briberel.nqkj.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.emclient.ConversationActivity;
import com.briberel.nqkj.activity.mine.AuthenticaActivity;
import com.briberel.nqkj.activity.mine.ImagePagerActivity;
import com.briberel.nqkj.activity.mine.IntegralActivity;
import com.briberel.nqkj.activity.mine.MyColletActivity;
import com.briberel.nqkj.activity.mine.MyRedEnvelopeActivtiy;
import com.briberel.nqkj.activity.mine.MyResumeActivity;
import com.briberel.nqkj.activity.mine.MyWalletActivity;
import com.briberel.nqkj.activity.mine.SetActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.base.GlideRoundTransform;
import com.briberel.nqkj.entity.UserEntity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class Pfragment5 extends Fragment implements View.OnClickListener {

    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_set)
    ImageView imgSet;
    Unbinder unbinder;
    @BindView(R.id.ll_myRed)
    LinearLayout llMyRed;
    @BindView(R.id.ll_myWallet)
    LinearLayout llMyWallet;
    @BindView(R.id.ll_myResume)
    LinearLayout llMyResume;
    @BindView(R.id.ll_collet)
    LinearLayout llCollet;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.text_creditCount)
    TextView textCreditCount;
    @BindView(R.id.text_kefu)
    TextView textKefu;
    @BindView(R.id.img_level)
    ImageView imgLevel;
    @BindView(R.id.img_zhan1)
    ImageView imgZhan1;
    @BindView(R.id.img_zhan2)
    ImageView imgZhan2;
    @BindView(R.id.img_zhan3)
    ImageView imgZhan3;
    @BindView(R.id.ll_realName)
    LinearLayout llRealName;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_waitWork)
    LinearLayout llWaitWork;
    @BindView(R.id.img_sysMsg)
    ImageView imgSysMsg;
    @BindView(R.id.ll_kuanggong)
    LinearLayout llKuanggong;
    /**
     * Counts how many portfolio slots, from 0 to 3, received an image in the latest getUser reply.
     * The three slot cases in onClick read it to decide whether a tap opens the pager or the base
     * web page.
     */
    int index = 0;
    /**
     * Copied from the latest successful getUser reply and passed on to AuthenticaActivity. It
     * stays null if that row is tapped before any reply has arrived.
     */
    String isRealName;
    /**
     * Copied from the latest successful getUser reply and sent as an extra to the settings and
     * wallet screens. Like isRealName, it is null until a reply arrives.
     */
    private String hasSetPayPwd;
    private Boolean isReal=false;

    /**
     * Kept as a field so the cancel listener, built before the dialog is assigned, can reach the
     * dialog and dismiss it.
     */
    ConfimDialog confimDialog;
    /** The requests in flight, dropped with the views in onDestroyView. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the layout's own root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.layout_pfragment5, null, false);
        // The returned Unbinder is kept so that onDestroyView can null every bound view field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView has bound the fields; calling it earlier would
        // dereference null views.
        initView();
    }

    /**
     * Sends the clicks of every tappable view to this fragment's onClick, which switches on the
     * view id. A view left out here does nothing when tapped.
     */
    public void initView() {
        imgSet.setOnClickListener(this);
        llMyRed.setOnClickListener(this);
        llMyWallet.setOnClickListener(this);
        llMyResume.setOnClickListener(this);
        llCollet.setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        llVip.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        llRealName.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llWaitWork.setOnClickListener(this);
        imgZhan1.setOnClickListener(this);
        imgZhan2.setOnClickListener(this);
        imgZhan3.setOnClickListener(this);
        imgSysMsg.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        llKuanggong.setOnClickListener(this);
        textKefu.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind stops a reply that is still in flight from calling onNext,
        // which would otherwise write to view fields that unbind has just set to null.
        subscriptions.clear();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume refreshes the page after the user returns from the
        // screens it opens, such as settings, wallet or verification.
        getUser();
    }

    /**
     * Posts the app key saved in preferences to the user-index endpoint and fills the page from
     * the reply. Network and parsing run off the main thread, and the Subscriber runs on the main
     * thread because it touches views.
     */
    public void getUser(){
        String appKey = PreferenceUtils.readString(getContext(),"BRIBEREL","appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey",appKey);
        // Configures the shared HTTP client with the app's base URL before the request is built,
        // so the relative endpoint path resolves.
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)
                .build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.USER_INDEX)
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
                e.printStackTrace();
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String s) {
                UserEntity info = null;
                try {
                    // This runs on the raw string before Gson parsing, so it still runs when the
                    // body does not map onto UserEntity. Only the status 88 counts.
                    if (Util.isLoginExpired(s)){
                        PreferenceUtils.write(getContext(),"BRIBEREL","appkey","000");
                    }
                    info = new Gson().fromJson(s, UserEntity.class);
                    // A status of 100 is treated as success. Any other status shows the server's
                    // msgs text as a toast and leaves the page unchanged.
                    if (info.getStatus() != 100) {
                        Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The user record sits three levels down, under datas, index and userOne.
                        final UserOneBean userOne = info.getDatas().getIndex().getUserOne();
                        Glide.with(getContext()).load(userOne.getUserImg()).into(imgHead);
                        textName.setText(userOne.getUserName());
                        textPhone.setText(userOne.getUserPhone());
                        textCreditCount.setText(userOne.getUserCreditCount());
                        // The money string from the server is shown as it is, with only the yuan
                        // sign added in front.
                        textMoney.setText("￥" + userOne.getUserMoney());
                        textKefu.setText(userOne.getKefuPhone());
                        // Only the string "1" selects the first sex icon. Every other value shows
                        // the second icon.
                        if (userOne.getUserSex().equals("1")) {
                            imgSex.setImageResource(R.mipmap.nan);
                        } else {
                            imgSex.setImageResource(R.mipmap.nv);
                        }

                        // A VIP level of "0" hides the level icon. Any other level loads the VIP
                        // image URL that the server sent.
                        if (userOne.getVipLevel().equals("0")) {
                            imgLevel.setVisibility(View.GONE);
                        } else {
                            Glide.with(getContext()).load(userOne.getVipImg()).into(imgLevel);
                        }
                        isRealName = userOne.getIsRealName();
                        hasSetPayPwd = userOne.getHasSetPayPwd();
                        // The list is emptied and refilled rather than replaced, so it always
                        // holds this reply's URLs in slot order for the pager opened from onClick.
                        imgList.clear();
                        imgList.addAll(userOne.getUserZhanUrl());
                        // The slots are filled in order, and index records how many got an image.
                        // For example, two URLs fill slots 1 and 2 and set index to 2, and slot 3
                        // shows the empty card again.
                        index = 0;
                        if (userOne.getUserZhanUrl().size() > 0) {
                            index = 1;
                            Glide.with(getContext()).load(userOne.getUserZhanUrl().get(0)).transform(new GlideRoundTransform(getContext(), 5)).into(imgZhan1);
                            if (userOne.getUserZhanUrl().size() > 1) {
                                index = 2;
                                Glide.with(getContext()).load(userOne.getUserZhanUrl().get(1)).transform(new GlideRoundTransform(getContext(), 5)).into(imgZhan2);
                                if (userOne.getUserZhanUrl().size() > 2) {
                                    index = 3;
                                    Glide.with(getContext()).load(userOne.getUserZhanUrl().get(2)).transform(new GlideRoundTransform(getContext(), 5)).into(imgZhan3);
                                }
                            }
                        }
                        // Slots past index are reset to the empty card. Glide.clear cancels a
                        // pending load so that an image from an earlier reply cannot land on top
                        // of the card. When index is 3 the loop does not run.
                        ImageView[] slots = {imgZhan1, imgZhan2, imgZhan3};
                        for (int i = index; i < slots.length; i++) {
                            Glide.clear(slots[i]);
                            slots[i].setImageResource(R.drawable.mine_card);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // When Gson cannot map the body, the body is parsed again with org.json. A
                    // body that is not valid JSON at all only has its stack trace printed.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        jsonObject.get("status").equals("100");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }));
    }

    // 请求 userRealShow，成功后打开 waitWork 页面
    public void getUserRealShow() {
        String appKey = PreferenceUtils.readString(getContext(),"BRIBEREL","appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey",appKey);
        new HttpUtil.SingletonBuilder(getContext())
                .baseUrl(AppConfig.APP_URL)
                .build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.userRealShow)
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
                e.printStackTrace();
                Log.i("Error on", "LoginFragment");
            }

            @Override
            public void onNext(String s) {
                UserEntity info = null;
                try {
                    info = new Gson().fromJson(s, UserEntity.class);
                    // On any status other than 100 only the server message appears, and the web
                    // page is not opened.
                    if (info.getStatus() != 100) {
                        Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag","waitWork"));
                    }
                } catch (JsonSyntaxException e) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        if (!jsonObject.get("status").equals("100")) {
                            Toast.makeText(getContext(), jsonObject.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }));
    }


    /**
     * Holds the portfolio image URLs from the latest getUser reply, where position 0, 1 or 2
     * matches slot 1, 2 or 3. The pager receives the whole list and the tapped slot's position.
     */
    private List<String> imgList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                startActivity(new Intent(getContext(), MyResumeActivity.class));
                break;
            case R.id.img_set:
                // Passes the pay-password flag from the last user reply, or null if no reply has
                // arrived yet.
                startActivity(new Intent(getContext(), SetActivity.class).putExtra("hasSetPayPwd", hasSetPayPwd));
                break;
            case R.id.img_sysMsg:
                startActivity(new Intent(getContext(), ConversationActivity.class));
                break;
            case R.id.ll_myWallet:
                // Besides the pay-password flag, the wallet screen receives a status extra of 0.
                startActivity(new Intent(getContext(), MyWalletActivity.class).putExtra("hasSetPayPwd", hasSetPayPwd).putExtra("status", 0));
                break;
            case R.id.ll_integral:
                startActivity(new Intent(getContext(), IntegralActivity.class));
                break;
            case R.id.ll_vip:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag", "vip"));
                break;
            // On Android 6.0 and later, the CALL_PHONE permission is checked first. If it is
            // missing, only the permission request is shown, and the user must tap the number
            // again to get the dialog.
            case R.id.text_kefu:
                //检查权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    /**权限判断*/
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    } else {
                        // The number is read from the label that getUser last filled, so it is
                        // empty if no reply has arrived.
                        final String phone = textKefu.getText().toString();
                        confimDialog = new ConfimDialog(getContext(),"是否拨打客服电话"+phone,"取消","确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confimDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number already entered. It
                                // does not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                        confimDialog.show();
                    }
                }
                break;
            // Slot 1 counts as filled when index is at least 1. For example, with index 2, taps on
            // slots 1 and 2 open the pager at positions 0 and 1, and a tap on slot 3 opens the
            // base web page.
            case R.id.img_zhan1:
                if (index == 0) {
                    startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag", "base"));
                } else {
                    // The tapped view's measured width and height are passed on as the image size
                    // for the pager.
                    ImagePagerActivity.ImageSize ims = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getContext(), imgList, 0, ims);
                }
                break;
            case R.id.img_zhan2:
                if (index < 2) {
                    startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag", "base"));
                } else {
                    ImagePagerActivity.ImageSize ims = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getContext(), imgList, 1, ims);
                }
                break;
            case R.id.img_zhan3:
                if (index < 3) {
                    startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag", "base"));
                } else {
                    ImagePagerActivity.ImageSize ims = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getContext(), imgList, 2, ims);
                }
                break;
            case R.id.ll_myResume:
                startActivity(new Intent(getContext(), MyResumeActivity.class));
                break;
            case R.id.ll_collet:
                startActivity(new Intent(getContext(), MyColletActivity.class));
                break;
            case R.id.ll_realName:
                startActivity(new Intent(getContext(), AuthenticaActivity.class).putExtra("isRealName",isRealName));
                break;
            case R.id.ll_student:
                startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag","school"));
                break;
            case R.id.ll_myRed:
                startActivity(new Intent(getContext(), MyRedEnvelopeActivtiy.class));
                break;
            case R.id.ll_invite:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag", "invite"));
                break;
            case R.id.ll_waitWork:
                // Unlike the other rows, this one goes through a server check first.
                // getUserRealShow opens the wait-work page only on status 100.
                getUserRealShow();
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(),WebDActivity.class).putExtra("tag","feedback"));
                break;
            case R.id.ll_kuanggong:
                startActivity(new Intent(getContext(),WebDActivity.class).putExtra("tag","KuangfaList"));
                break;
        }
    }

    /**
     * The request code passed with the CALL_PHONE request. onRequestPermissionsResult matches it
     * to recognise that result.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * For the call-phone request code, a grant leads to no further action here, so the confirm
     * dialog appears only on the user's next tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
