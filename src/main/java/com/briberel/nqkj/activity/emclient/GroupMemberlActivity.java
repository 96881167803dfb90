/*
 * Lists every member of one chat group, with the count in the title. It reuses the group detail
 * layout without a header or footer, and takes the group id from the groupId extra that
 * GroupDetailActivity passes. initView loads the members once through getGroupUser, which posts
 * the stored appKey and userType with that id. On success it replaces list, which the adapter
 * holds, and rewrites the title with the new size.
 */
package com.briberel.nqkj.activity.emclient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.F4Adapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.GroupUser;
import com.briberel.nqkj.entity.UserOneBean;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;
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

public class GroupMemberlActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_group)
    WrapRecyclerView recyclerGroup;
    /**
     * Shared with F4Adapter. The reply clears and refills this same object rather than assigning a
     * new list.
     */
    List<UserOneBean> list = new ArrayList<>();
    private F4Adapter f4Adapter;
    private String huanGroupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }



    public void initView() {
        // Null if the screen is started without the groupId extra; even then it is put into the
        // request params.
        huanGroupId = getIntent().getStringExtra("groupId");
        llBack.setOnClickListener(this);
        f4Adapter = new F4Adapter(this, list, "5");
        recyclerGroup.setAdapter(f4Adapter);
        recyclerGroup.setLayoutManager(new LinearLayoutManager(GroupMemberlActivity.this));
        getGroupUser();
    }

    /**
     * Same request and reply handling as the detail screen's getGroupUser, except that the result
     * updates the title.
     */
    public void getGroupUser() {

        String appKey = PreferenceUtils.readString(this, "BRIBEREL", "appkey");
        String userType = PreferenceUtils.readString(this, "BRIBEREL", "userType");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("userType", userType);
        params.put("huanGroupId", huanGroupId);
        new HttpUtil.SingletonBuilder(GroupMemberlActivity.this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        new HttpUtil.Builder(AppConfig.GroupUser)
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

                    // A failed request only prints the stack trace, so the list stays empty and
                    // the title keeps its layout text.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            hideProgress();
                            GroupUser info = new Gson().fromJson(s, GroupUser.class);
                            if (info.getStatus() != 100) {
                                Toast.makeText(GroupMemberlActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                            } else {
                                list.clear();
                                list.addAll(info.getDatas().getGroupUserList().getHuanGroupUserList());
                                // For example, 12 members gives the title 群组成员（12）.
                                textHead.setText("群组成员（"+list.size()+"）");
                                recyclerGroup.setLayoutManager(new LinearLayoutManager(GroupMemberlActivity.this));
                            }
                        } catch (JsonSyntaxException e) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")) {
                                    Toast.makeText(GroupMemberlActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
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
        // Only the back row is registered with this listener, so one case covers every click.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
