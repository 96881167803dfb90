/*
 * Address picker screen that, once created, posts to AppConfig.AddressList with no parameters and
 * shows the returned addresses in a vertical RecyclerView through ChooseAdapter. A progress dialog
 * covers the request and is dismissed in both the success and error paths. The list given to the
 * adapter is refilled in place on each successful reply, and views must be bound before initView
 * attaches the adapter and starts the load.
 */
package com.briberel.nqkj.activity.parttime;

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
import com.briberel.nqkj.adapter.ChooseAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.entity.AddressEntity;
import com.briberel.nqkj.server.AppConfig;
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

public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_choose)
    RecyclerView recyclerChoose;
    private ChooseAdapter chooseAdapter;
    /**
     * Backing list handed to ChooseAdapter in initView; it starts empty, so the RecyclerView shows
     * nothing until the request returns.
     */
    private List<AddressEntity.DatasBean.AddressListBeanX.AddressListBean> list = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();    }


    public void initView(){
        textHead.setText("地址");
        llBack.setOnClickListener(this);
        chooseAdapter = new ChooseAdapter(this,list);
        recyclerChoose.setAdapter(chooseAdapter);
        recyclerChoose.setLayoutManager(new LinearLayoutManager(this));
        // The request starts only after the adapter is attached, so a reply always has an adapter
        // to notify.
        getAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    protected void getAddress(){
        showProgress("加载中");
        Map<String, String> params = new HashMap<>();

        // Configures HttpUtil with AppConfig.APP_URL as base URL before the request below is
        // built.
        new HttpUtil.SingletonBuilder(this)
                .baseUrl(AppConfig.APP_URL)
                .build();
        // The POST runs on an IO thread, and its callbacks run on the main thread, where the list
        // and adapter are touched.
        new HttpUtil.Builder(AppConfig.AddressList)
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
                        // On failure the dialog is closed and the list keeps whatever it held,
                        // which is empty on the first load.
                        hideProgress();
                        e.printStackTrace();
                        Log.i("Error on","LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even if parsing
                            // fails.
                            hideProgress();
                            AddressEntity info;
                            info = new Gson().fromJson(s,AddressEntity.class);

                            // Status 100: old items are cleared before the new ones are added, so
                            // repeated loads do not duplicate entries, and then the whole list is
                            // redrawn.
                            if (info.getStatus() == 100){
                                list.clear();
                                list.addAll(info.getDatas().getAddressList().getAddressList());
                                chooseAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(ChooseCityActivity.this,info.getMsgs(),Toast.LENGTH_SHORT).show();
                            }

                        } catch (JsonSyntaxException e){
                            // If the body does not fit AddressEntity, msgs is read from the raw
                            // JSON and shown unless status equals the string "100".
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.get("status").equals("100")){
                                    Toast.makeText(ChooseCityActivity.this,object.getString("msgs"),Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                });
    }
}
