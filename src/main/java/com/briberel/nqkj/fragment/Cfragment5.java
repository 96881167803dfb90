/*
 * Shows a user profile screen fetched from the CompanyIndex endpoint. On creation the views are
 * bound and click listeners attached, then getUser posts the stored appkey, and every onResume
 * fetches the profile again. A reply with status 100 fills the name, phone, credit, balance and
 * contact views and keeps the avatar URL and pay-password flag, which onClick passes to the
 * settings and wallet screens it opens. Requests are held in a CompositeSubscription that
 * onDestroyView clears before the bound views are released.
 */
package com.briberel.nqkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.briberel.nqkj.activity.chat.SysMsgActivity;
import com.briberel.nqkj.activity.comine.ComIntegralActivity;
import com.briberel.nqkj.activity.comine.ComWalletActivity;
import com.briberel.nqkj.activity.comine.DummyActivity;
import com.briberel.nqkj.activity.comine.EvaluationActivity;
import com.briberel.nqkj.activity.emclient.ConversationActivity;
import com.briberel.nqkj.activity.mine.MyRedEnvelopeActivtiy;
import com.briberel.nqkj.activity.mine.SetActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;
import com.briberel.nqkj.entity.UserEntity;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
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
import rx.subscriptions.CompositeSubscription;

public class Cfragment5 extends Fragment implements View.OnClickListener {
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.text_creditCount)
    TextView textCreditCount;
    @BindView(R.id.ll_myWallet)
    LinearLayout llMyWallet;
    @BindView(R.id.ll_dummy)
    LinearLayout llDummy;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.ll_companyRed)
    LinearLayout llCompanyRed;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.ll_companyMsg)
    LinearLayout llCompanyMsg;
    @BindView(R.id.ll_companyZizhi)
    LinearLayout llCompanyZizhi;
    @BindView(R.id.ll_mySysMsg)
    LinearLayout llMySysMsg;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.img_chead)
    CircleImageView imgChead;
    @BindView(R.id.text_name)
    TextView textName;
    Unbinder unbinder;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.img_sysMsg)
    ImageView imgSysMsg;
    @BindView(R.id.text_xu)
    TextView textXu;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.text_kefu)
    TextView textKefu;
    /**
     * Avatar URL from the last reply with status 100; it stays null until such a reply arrives,
     * and onClick passes it as the "head" extra to SetActivity.
     */
    private String head;
    /**
     * Pay-password flag from the same reply, forwarded to SetActivity and ComWalletActivity; null
     * before the first successful load.
     */
    private String hasSetPayPwd;
    /**
     * Holds each getUser request. clear() unsubscribes them but leaves the composite usable, so
     * requests made after the view is recreated are still tracked; unsubscribe() would cancel
     * every later add at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout root's layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.layout_cfragment5, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadData only attaches click listeners, so it has to run after onCreateView has bound
        // the views; getUser then starts the first profile request.
        loadData();
        getUser();
    }

    protected void loadData() {
        imgSet.setOnClickListener(this);
        llMyWallet.setOnClickListener(this);
        llDummy.setOnClickListener(this);
        llCompanyRed.setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        llEvaluation.setOnClickListener(this);
        llCompanyMsg.setOnClickListener(this);
        llCompanyZizhi.setOnClickListener(this);
        llMySysMsg.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llOption.setOnClickListener(this);
        llVip.setOnClickListener(this);
        imgSysMsg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so the first showing issues two getUser requests;
        // each later return to this screen issues one.
        getUser();
    }

    public void getUser() {
        // The stored appkey is sent as it is, including an empty value or the "000" marker;
        // nothing here checks it first.
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        // Sets the shared HttpUtil instance's base URL on every call, before the Builder below
        // posts the params to CompanyIndex.
        new HttpUtil.SingletonBuilder(getContext()).baseUrl(AppConfig.APP_URL).build();
        // The request runs on the io scheduler and the callbacks on the main thread, so onNext can
        // touch views directly.
        subscriptions.add(new HttpUtil.Builder(AppConfig.CompanyIndex).Params(params).Obpost().
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves every field and view as it was, so the screen keeps the
                        // last loaded values.
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        {
                            try {
                                // A reply whose status is 88 replaces the stored appkey with
                                // "000". ComMainActivity's tab check treats that value as a login
                                // that must be redone.
                                if (Util.isLoginExpired(s)) {
                                    PreferenceUtils.write(getContext(), "BRIBEREL", "appkey", "000");
                                }
                                // Status 100 fills the header; any other status shows its msgs
                                // text as a toast and changes nothing else.
                                UserEntity info = new Gson().fromJson(s, UserEntity.class);
                                if (info.getStatus() != 100) {
                                    Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // RxJava passes any exception thrown from onNext, other than
                                    // the JsonSyntaxException caught below, on to onError, where
                                    // it is only printed.
                                    UserOneBean userOne = info.getDatas().getIndex().getUserOne();
                                    Glide.with(getContext()).load(userOne.getUserImg()).into(imgChead);
                                    head = userOne.getUserImg();
                                    textName.setText(userOne.getUserName());
                                    textPhone.setText(userOne.getUserPhone());
                                    textCreditCount.setText(userOne.getUserCreditCount());
                                    // The balance gets a leading ￥ sign; for example, a value of
                                    // 12.5 appears as ￥12.5.
                                    textMoney.setText("￥" + userOne.getUserMoney());
                                    textXu.setText(userOne.getCompanyXuMoney());
                                    textKefu.setText(userOne.getKefuPhone());
                                    hasSetPayPwd = userOne.getHasSetPayPwd();
                                }
                            } catch (JsonSyntaxException e) {
                                // Reached when the body does not fit the UserEntity shape. It is
                                // parsed again with org.json, and a body that is not JSON at all
                                // ends in the printed JSONException.
                                try {
                                    new JSONObject(s).get("status").equals("100");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, so the replies still on their way are dropped.
        subscriptions.clear();
        // unbind throws if it is called twice, so this depends on onDestroyView running once for
        // each onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each of the 13 listeners registered in loadData has a case here. Unlike
        // Pfragment1.onClick, nothing checks the login state before a screen opens.
        switch (v.getId()) {
            case R.id.ll_evaluation:
                startActivity(new Intent(getContext(), EvaluationActivity.class));
                break;
            case R.id.img_set:
                // head and hasSetPayPwd are still null here if no reply with status 100 has
                // arrived yet.
                startActivity(new Intent(getContext(), SetActivity.class).putExtra("head", head).putExtra("hasSetPayPwd", hasSetPayPwd));
                break;
            case R.id.img_sysMsg:
                startActivity(new Intent(getContext(), ConversationActivity.class));
                break;
            case R.id.ll_myWallet:
                // The wallet gets the pay-password flag and a fixed status extra of 1.
                startActivity(new Intent(getContext(), ComWalletActivity.class).putExtra("hasSetPayPwd", hasSetPayPwd).putExtra("status", 1));
                break;
            case R.id.ll_dummy:
                startActivity(new Intent(getContext(), DummyActivity.class));
                break;
            case R.id.ll_integral:
                startActivity(new Intent(getContext(), ComIntegralActivity.class));
                break;
            case R.id.ll_companyMsg:
                // WebDActivity serves three rows, which its tag extra tells apart: companyMessage,
                // companyZizhi and ComOpinion.
                startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag", "companyMessage"));
                break;
            case R.id.ll_companyZizhi:
                startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag", "companyZizhi"));
                break;
            case R.id.ll_mySysMsg:
                startActivity(new Intent(getContext(), SysMsgActivity.class));
                break;
            case R.id.ll_vip:
                // WebActivity also picks its page from the tag extra: ComVipIndex here,
                // ComJoinFriend for the share row.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag", "ComVipIndex"));
                break;
            case R.id.ll_share:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag", "ComJoinFriend"));
                break;
            case R.id.ll_companyRed:
                startActivity(new Intent(getContext(), MyRedEnvelopeActivtiy.class).putExtra("type",1));
                break;
            case R.id.ll_option:
                startActivity(new Intent(getContext(),WebDActivity.class).putExtra("tag","ComOpinion"));
                break;
        }
    }

}
