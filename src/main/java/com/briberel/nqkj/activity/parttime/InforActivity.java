/*
 * Shows a paged list of information entries under an image banner, and opens a web page when a
 * banner with a link is tapped. onCreate sets the layout, binds the annotated views and calls
 * initView. initView adds the banner header, gives InfoAdapter the shared list, wires
 * pull-to-refresh and load-more, and sends the first page and banner requests. Replies are handled
 * on the main thread, where the entry list is cleared or extended and the banner lists are
 * refilled. Refresh asks for page 1 again, and load more asks for the page after the field page.
 */
package com.briberel.nqkj.activity.parttime;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.adapter.InfoAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.base.GlideImageLoader;
import com.briberel.nqkj.entity.BannerList;
import com.briberel.nqkj.entity.SysInfoEntity;
import com.briberel.nqkj.entity.SysInfoList;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.Util;
import com.briberel.nqkj.view.HeadRecyclerView.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunshine.retrofit.HttpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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
 * @packSgeName: com.briberel.nqkj.activity.parttime
 * @packSage: 资讯列表
 */
public class InforActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnBannerListener {

    /**
     * Filled by ButterKnife.bind in onCreate; all six annotated views must exist in layout_info.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_info)
    WrapRecyclerView recyclerInfo;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Header view that holds the banner; it is inflated in initView and added above the list
     * entries.
     */
    private View view;
    private InfoAdapter infoAdapter;
    /**
     * The same list object is handed to InfoAdapter, so it is changed in place (cleared or
     * appended) and never replaced.
     */
    private List<SysInfoEntity> list = new ArrayList<>();
    private Banner banner_info;
    /**
     * bannerUrls and bannerLinks are filled in the same loop, so index i of one belongs to index i
     * of the other; OnBannerClick depends on that.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info);
        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout, and initView uses them right after.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses mImmersionBar from the base class: the status bar is white, content fits inside the
        // system windows, and keyboard handling is enabled.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white)
                .keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("资讯列表");
        llBack.setOnClickListener(this);

        //添加headerview
        view = LayoutInflater.from(this).inflate(R.layout.view_infohead, null);
        // The banner lives in this header view rather than the activity layout, so it is found
        // through view instead of a ButterKnife binding.
        recyclerInfo.addHeaderView(view);
        banner_info = view.findViewById(R.id.banner_info);
        banner_info.setOnBannerListener(this);

        infoAdapter = new InfoAdapter(this, list);
        recyclerInfo.setAdapter(infoAdapter);
        recyclerInfo.setLayoutManager(new LinearLayoutManager(this));

        // The swipe layout drives refresh and load-more for recyclerInfo and calls back onRefresh
        // and onLoadMore on this activity.
        mSwipeToLoadLayout.setTargetView(recyclerInfo);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(this).inflate(R.layout.layout_classic_footer, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // Page 1 and the banner are requested one after the other without waiting, so their
        // replies may arrive in either order; each one updates only its own lists.
        getInfoList(1);
        getInfoBannerList();
    }

    /**
     * Tracks the page last requested. Every getInfoList call sets it to num, and an empty page
     * steps it back by one.
     */
    int page = 1;

    public void getInfoList(int num) {
        // page is set before the request goes out, so onNext and onLoadMore see the number that
        // was asked for.
        page = num;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(num));
        // The progress dialog shown here is hidden in onError or at the start of onNext; the
        // banner reply also calls hideProgress.
        showProgress("加载中");
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        // The request runs on an RxJava IO thread and the subscriber runs on the main thread,
        // which lets onNext change the list and the views.
        new HttpUtil.Builder(AppConfig.Info_INDEX).Params(params).Obpost()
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
            public void onNext(String s) {
                try {
                    hideProgress();
                    SysInfoList info = new Gson().fromJson(s, SysInfoList.class);
                    // Status 100 means success; any other status shows the server's msgs text and
                    // leaves the list untouched.
                    if (info.getStatus() != 100) {
                        Toast.makeText(InforActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Page 1 replaces the list, while later pages append to it. Example: after
                        // pages 1 and 2 are loaded, a refresh sets page to 1, and the list is
                        // cleared before the new first page is added.
                        if (page == 1) {
                            list.clear();
                        }
                        List<SysInfoEntity> infoList = info.getDatas().getIndex().getSysInformationList();
                        if (null != infoList && infoList.size() > 0) {
                            list.addAll(infoList);
                        } else {
                            // An empty page steps page back, so the next load more asks for the
                            // same number again. Example: page 2 is loaded, load more asks for 3,
                            // page 3 comes back empty, page returns to 2, and the next load more
                            // requests 3 once more.
                            page--;
                        }
                        recyclerInfo.setLayoutManager(new LinearLayoutManager(InforActivity.this));
                    }
                } catch (JsonSyntaxException e) {
                    // When the reply does not fit SysInfoList, it is read as plain JSON, and msgs
                    // is shown unless the status value equals the string "100".
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(InforActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void getInfoBannerList() {
        new HttpUtil.SingletonBuilder(this).baseUrl(AppConfig.APP_URL).build();
        // The banner request sends no parameters and opens no progress dialog of its own.
        new HttpUtil.Builder(AppConfig.Info_BannerList).Obpost()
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
            public void onNext(String s) {
                try {
                    hideProgress();
                    BannerList info = new Gson().fromJson(s, BannerList.class);
                    if (info.getStatus() != 100) {
                        Toast.makeText(InforActivity.this, info.getMsgs(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Both lists are cleared before refilling, so a repeated banner request
                        // neither duplicates images nor shifts the link indexes.
                        bannerUrls.clear();
                        bannerLinks.clear();
                        for (int i = 0; i < info.getDatas().getBannerList().getBanner().size(); i++) {
                            bannerUrls.add(info.getDatas().getBannerList().getBanner().get(i).getBannerImg());
                            bannerLinks.add(info.getDatas().getBannerList().getBanner().get(i).getBannerLink());
                        }
                        // GlideImageLoader is set as the banner's image loader for the url list,
                        // and start() makes the banner display the new images.
                        banner_info.setImages(bannerUrls)
                                .setImageLoader(new GlideImageLoader())
                                .start();
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.get("status").equals("100")) {
                            Toast.makeText(InforActivity.this, object.getString("msgs"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1; the indicator is closed right away, without waiting
        // for the reply.
        getInfoList(1);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Asks for the page after the last one requested and closes the load-more indicator.
     */
    @Override
    public void onLoadMore() {
        getInfoList(page + 1);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void OnBannerClick(int position) {
        // position is used as an index into bannerLinks, in the same order as the bannerUrls given
        // to the banner. A link that Util.isEmpty reports as empty opens nothing.
        if (!Util.isEmpty(bannerLinks.get(position))) {
            // WebActivity receives the tag "banner" and the link under the "bannerLink" key.
            startActivity(new Intent(this, WebActivity.class).putExtra("tag", "banner").putExtra("bannerLink", bannerLinks.get(position)));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
