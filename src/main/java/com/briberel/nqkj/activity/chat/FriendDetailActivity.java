package com.briberel.nqkj.activity.chat;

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
import com.briberel.nqkj.AppContext;
import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.FriendUserEntity;
import com.briberel.nqkj.entity.UserList;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.BitmapFillet;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the profile for the "userId" extra. The action buttons depend on the friendType the server
 * returns: "4" not a friend, "3" they asked to add me, "2" already a friend. Any other value shows
 * textHasApply.
 */
public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_addf)
    TextView textAddf;
    private BitmapFillet bitmapFillet;
    private String userId, huanFriendId;
    /**
     * Null until getUserOne succeeds for another user's profile. onClick on text_addf reads it, so
     * clicks are expected only after that load.
     */
    String friendType;
    @BindView(R.id.text_refuse)
    TextView textRefuse;
    @BindView(R.id.text_agree)
    TextView textAgree;
    @BindView(R.id.text_hasApply)
    TextView textHasApply;
    @BindView(R.id.ll_aOrR)
    LinearLayout llAOrR;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friend_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        userId = getIntent().getStringExtra("userId");
        // The server's value replaces this extra once the profile loads.
        huanFriendId = getIntent().getStringExtra("huanFriendId");
        textHead.setText("朋友");
        llBack.setOnClickListener(this);
        textAddf.setOnClickListener(this);
        textAgree.setOnClickListener(this);
        textRefuse.setOnClickListener(this);
        getUserOne();
    }

    public void getUserOne() {
        String appkey = PreferenceUtils.readString(FriendDetailActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(FriendDetailActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        params.put("userId", userId);
        new HttpUtil.SingletonBuilder(FriendDetailActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.UserOne)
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
                        try {
                            FriendUserEntity info = new Gson().fromJson(s, FriendUserEntity.class);
                            if (info.getStatus() == 100) {
                                UserOneBean oneBean = info.getDatas().getUserOne().getSysUserOne();
                                Glide.with(FriendDetailActivity.this).load(oneBean.getUserImg()).into(imgHead);
                                textName.setText(oneBean.getUserName());
                                textHead.setText(oneBean.getUserName());
                                textPhone.setText(oneBean.getUserPhone());
                                // "1" shows the nan icon; any other value shows nv.
                                if (oneBean.getUserSex().equals("1")) {
                                    imgSex.setImageResource(R.mipmap.nan);
                                } else {
                                    imgSex.setImageResource(R.mipmap.nv);
                                }
                                huanFriendId = oneBean.getHuanFriendId();//获取环信ID
                                // On your own profile, both the add/delete button and the
                                // agree/refuse row are hidden.
                                if (userId.equals(AppContext.getInstance().getUserInfo().getUserId())) {
                                    textAddf.setVisibility(View.GONE);
                                    llAOrR.setVisibility(View.GONE);
                                } else {
                                    friendType = info.getDatas().getUserOne().getFriendType();
                                    if (friendType.equals("4")) {//这个人不是我的好友
                                        textAddf.setVisibility(View.VISIBLE);
                                        llAOrR.setVisibility(View.GONE);
                                    } else if (friendType.equals("3")) {//这个人申请添加我为好友
                                        textAddf.setVisibility(View.GONE);
                                        llAOrR.setVisibility(View.VISIBLE);
                                    } else if (friendType.equals("2")) {//这个人已经是我的好友
                                        textAddf.setVisibility(View.VISIBLE);
                                        textAddf.setText("删除好友");
                                        llAOrR.setVisibility(View.GONE);
                                    } else {
                                        // For an unlisted friendType, only textHasApply and
                                        // llAgree are changed; textAddf and llAOrR keep their
                                        // layout state.
                                        textHasApply.setVisibility(View.VISIBLE);
                                        llAgree.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                Toast.makeText(FriendDetailActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Fallback for bodies Gson cannot map: a non-100 status still
                                // shows the server's msgs.
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(FriendDetailActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Posts chuType with this profile's userId and the given huanFriendId. onClick uses "1" agree,
     * "2" refuse, "3" from the delete button, and "4" add with an empty id. The server message is
     * toasted for every parsed answer.
     */
    public void getApply(String type, String huanId) {
        String appkey = PreferenceUtils.readString(FriendDetailActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(FriendDetailActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        params.put("huanFriendId", huanId);
        params.put("userId", userId);
        params.put("chuType", type);
        new HttpUtil.SingletonBuilder(FriendDetailActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.ApplyFriendChu)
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
                        try {
                            UserList info = new Gson().fromJson(s, UserList.class);
                            Toast.makeText(FriendDetailActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            if (info.getStatus() == 100) {
                                // Shows the add/delete button again when a type "3" call succeeds.
                                // finish() follows in every success case, so this view state lasts
                                // only briefly.
                                if (type.equals("3")) {
                                    textAddf.setVisibility(View.VISIBLE);
                                    llAOrR.setVisibility(View.GONE);
                                }
                                // Any successful action closes the screen.
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(FriendDetailActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();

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
            case R.id.text_addf:
                // Views change at once, before the request answers. A non-100 answer only toasts
                // its message and does not restore them.
                if (friendType.equals("2")) {//好友有2，非好友有4，申请好友有3
                    textAddf.setVisibility(View.VISIBLE);
                    textAddf.setText("删除好友");
                    llAOrR.setVisibility(View.GONE);
                    getApply("3", huanFriendId);
                } else if (friendType.equals("4")) {
                    textHasApply.setVisibility(View.VISIBLE);
                    llAgree.setVisibility(View.GONE);
                    // Sends an empty huanFriendId for a new request.
                    getApply("4", "");
                }
                break;
            case R.id.text_agree:
                // Agree and refuse switch to the add/delete button before the server answers.
                getApply("1", huanFriendId);
                textAddf.setVisibility(View.VISIBLE);
                textAddf.setText("删除好友");
                llAOrR.setVisibility(View.GONE);
                break;
            case R.id.text_refuse:
                getApply("2", huanFriendId);
                textAddf.setVisibility(View.VISIBLE);
                textAddf.setText("添加好友");
                llAOrR.setVisibility(View.GONE);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
