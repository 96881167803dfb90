/*
 * Fetches the system message list for the stored appKey and user type, shows it in a recycler, and
 * shows ll_null when it comes back empty. initView builds the adapter on the list field and starts
 * the single request; onNext then refills that same list on the main thread and notifies the
 * adapter. A reply flagged as an expired login rewrites the stored appkey to "000", which
 * ComMainActivity's tabs check before switching pages and which sends the user to the login screen
 * instead.
 */
package com.briberel.nqkj.activity.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.SysMsgAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.SysEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;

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
 * The system messages of the signed-in user, personal or company. A row opens the message's page.
 */
public class SysMsgActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_sysMsg)
    RecyclerView recyclerSysMsg;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * The adapter is built on this list object, so replies clear and refill it in place rather
     * than replacing it.
     */
    private List<SysEntity.DatasBean.SysMsgListBeanX.SysMsgListBean> list = new ArrayList<>();
    private SysMsgAdapter sysMsgAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sysmsg);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("系统消息");
        llBack.setOnClickListener(this);
        sysMsgAdapter = new SysMsgAdapter(this, list);
        recyclerSysMsg.setAdapter(sysMsgAdapter);
        recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));
        getSysMsg();
    }

    /**
     * Posts appKey and userType. Status 100 replaces the list; none shows ll_null. Any other
     * status toasts the server's msgs.
     */
    public void getSysMsg() {
        // Both values are read fresh on each call, so a changed appkey, "000" included, is what
        // gets sent.
        String appkey = PreferenceUtils.readString(SysMsgActivity.this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(SysMsgActivity.this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appkey);
        params.put("userType", userType);
        new HttpUtil.SingletonBuilder(SysMsgActivity.this).baseUrl(AppConfig.APP_URL).build();
        new HttpUtil.Builder(AppConfig.SysMsgList)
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
                        // A network failure only logs; the list and ll_null stay as they were.
                        e.printStackTrace();
                        Log.i("Error on", "SysMsgActivity");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // The expiry check runs before parsing, so the "000" marker is stored
                            // even when the body then fails to parse or carries a status other
                            // than 100.
                            if (Util.isLoginExpired(s)) {
                                PreferenceUtils.write(SysMsgActivity.this, "BRIBEREL", "appkey", "000");
                            }
                            SysEntity info = new Gson().fromJson(s, SysEntity.class);
                            if (info.getStatus() == 100) {
                                list.clear();
                                // The list sits two levels deep, under datas and then sysMsgList;
                                // a null inner list counts as empty, so ll_null shows.
                                List<SysEntity.DatasBean.SysMsgListBeanX.SysMsgListBean> sysMsgList = info.getDatas().getSysMsgList().getSysMsgList();
                                if (sysMsgList != null) {
                                    list.addAll(sysMsgList);
                                }
                                // ll_null changes only on status 100; after a non-100 reply it
                                // keeps its last state.
                                llNull.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                sysMsgAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(SysMsgActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            // A body Gson cannot map into SysEntity is read raw: optInt gives 0
                            // for a missing or non-numeric status, so such a reply toasts msgs,
                            // and a missing msgs throws JSONException, which is only printed.
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optInt("status") != 100) {
                                    Toast.makeText(SysMsgActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
