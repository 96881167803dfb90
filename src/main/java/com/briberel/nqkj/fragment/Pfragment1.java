/*
 * Shows the home list: a header view with an image banner and three shortcut rows sits above a
 * RecyclerView, whose F1Adapter is given job and news lists owned by this fragment.
 * onActivityCreated builds the header and wires the listeners, the adapter, the scroll listener
 * and pull-to-refresh. It then calls loadData, which posts HOME_INDEX and refills those lists and
 * the banner in place. Pull-to-refresh calls loadData again. Header shortcuts and top-bar buttons
 * go through onClick, which checks the stored appkey first and offers a login dialog when it is
 * empty or "000"; banner clicks skip that check.
 */
package com.briberel.nqkj.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.DefaultCaptureActivity;
import com.briberel.nqkj.activity.SearchActivity;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.activity.parttime.ChooseCityActivity;
import com.briberel.nqkj.activity.parttime.GuaranteeActivity;
import com.briberel.nqkj.activity.parttime.JobActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.adapter.F1Adapter;
import com.briberel.nqkj.base.GlideImageLoader;
import com.briberel.nqkj.entity.HomeInfoEntity;
import com.briberel.nqkj.entity.JobEntity;
import com.briberel.nqkj.entity.SysInfoEntity;
import com.briberel.nqkj.server.AppConfig;
import com.briberel.nqkj.util.ConfimDialog;
import com.briberel.nqkj.util.PreferenceUtils;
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
import rx.subscriptions.CompositeSubscription;

public class Pfragment1 extends Fragment implements View.OnClickListener, OnBannerListener, OnRefreshListener {
    @BindView(R.id.img_sao)
    ImageView imgSao;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_station2)
    LinearLayout llStation2;
    @BindView(R.id.ll_tabar)
    LinearLayout llTabar;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.recycler1)
    WrapRecyclerView recycler1;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * The banner and the header rows live in headview rather than the fragment layout, so they are
     * found with findViewById, and ButterKnife neither binds nor clears them.
     */
    private Banner banner_f1;
    Unbinder unbinder;
    private View headview;
    private TextView textMore;
    private LinearLayout ll_tanBao, ll_task, ll_nearBy;
    /**
     * bannerUrls and bannerLinks are filled in the same loop, so index i of each belongs to banner
     * page i; OnBannerClick relies on that pairing.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();
    /**
     * These list objects are handed to F1Adapter in onActivityCreated; loadData clears and refills
     * them in place rather than building new ones.
     */
    private List<String> sections = new ArrayList<>();
    private List<JobEntity> systemJobs = new ArrayList<>();
    private List<JobEntity> holidayJobs = new ArrayList<>();
    private List<SysInfoEntity> news = new ArrayList<>();
    private F1Adapter f1Adapter;
    /**
     * A new dialog is assigned on every gated click; its cancel listener dismisses whichever
     * dialog this field holds at that moment.
     */
    ConfimDialog confimDialog;
    /** The home requests in flight, dropped with the views in onDestroyView. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pfragment1, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated with no root, so the header's layout_* attributes are not applied;
        // addHeaderView below puts it at the top of the list.
        headview = LayoutInflater.from(getContext()).inflate(R.layout.view_f1head, null);
        banner_f1 = headview.findViewById(R.id.banner_f1);

        imgSao.setOnClickListener(this);
        // The banner's autoplay interval, in milliseconds.
        banner_f1.setDelayTime(2500);

        textMore = headview.findViewById(R.id.text_more);
        textMore.setOnClickListener(this);

        ll_tanBao = headview.findViewById(R.id.ll_tanBao);
        ll_task = headview.findViewById(R.id.ll_task);
        ll_nearBy = headview.findViewById(R.id.ll_nearBy);
        ll_tanBao.setOnClickListener(this);
        ll_nearBy.setOnClickListener(this);
        ll_task.setOnClickListener(this);
        llSearch.setOnClickListener(this);

        f1Adapter = new F1Adapter(getContext(), sections, systemJobs, holidayJobs, news);
        recycler1.addHeaderView(headview);
        recycler1.setAdapter(f1Adapter);
        recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler1.smoothScrollToPosition(0);
        setSystemBarAlpha(0);
        recycler1.addOnScrollListener(mOnScrollListener);
        llStation2.setOnClickListener(this);
        banner_f1.setOnBannerListener(this);

        // Pull-to-refresh follows recycler1 and calls onRefresh on this fragment when the user
        // pulls down.
        mSwipeToLoadLayout.setTargetView(recycler1);
        mSwipeToLoadLayout.setRefreshHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_twitter_header, mSwipeToLoadLayout, false));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // loadData runs last, after the adapter and the banner exist, because its reply writes
        // into both.
        loadData();
    }

    /**
     * The running sum of every dy reported since the listener was attached: scrolling down adds to
     * it and scrolling up subtracts.
     */
    int mDistance = 0;
    /**
     * The scroll distance in pixels at which the computed alpha reaches 255.
     */
    int maxDistance = 255;

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // alpha equals mDistance up to float rounding and is not clamped to 0–255. For
            // example, 255 px gives percent 1.0 and alpha 255, while 510 px gives 2.0 and 510.
            mDistance += dy;
            float percent = mDistance * 1f / maxDistance;
            int alpha = (int) (255 * percent);
            Color.argb(alpha, 57, 174, 255);
            setSystemBarAlpha(alpha);
        }
    };

    protected void loadData() {
        // The stored appkey is sent whatever its value; the login check happens only in onClick.
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        // Sets the shared HttpUtil instance's base URL before each request.
        new HttpUtil.SingletonBuilder(getContext()).baseUrl(AppConfig.APP_URL).build();
        subscriptions.add(new HttpUtil.Builder(AppConfig.HOME_INDEX).Params(params).Obpost().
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
                        e.printStackTrace();
                        Log.i("Error on", "LoginFragment");
                    }

                    @Override
                    public void onNext(String s) {
                        {
                            try {
                                // A status 88 response stores "000" as the appkey, so the next
                                // click opens the re-login dialog.
                                if (Util.isLoginExpired(s)) {
                                    PreferenceUtils.write(getContext(), "BRIBEREL", "appkey", "000");
                                }
                                HomeInfoEntity info = new Gson().fromJson(s, HomeInfoEntity.class);
                                if (info.getStatus() != 100) {
                                    Toast.makeText(getContext(), info.getMsgs(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // All six lists are emptied first, so a refresh replaces the
                                    // previous content instead of appending to it.
                                    bannerUrls.clear();
                                    bannerLinks.clear();
                                    sections.clear();
                                    systemJobs.clear();
                                    holidayJobs.clear();
                                    news.clear();
                                    // Each pass copies one banner's image URL and its link,
                                    // keeping the two lists the same length.
                                    for (int i = 0; i < info.getDatas().getIndex().getBanner().size(); i++) {
                                        bannerUrls.add(info.getDatas().getIndex().getBanner().get(i).getBannerImg());
                                        bannerLinks.add(info.getDatas().getIndex().getBanner().get(i).getBannerLink());
                                    }
                                    // sections holds one marker per non-empty section, in the
                                    // order "1", "2", "3". For example, an empty getJiaJobList
                                    // gives ["1", "3"].
                                    systemJobs.addAll(info.getDatas().getIndex().getSystemJobList());
                                    if (systemJobs.size() > 0) {
                                        sections.add("1");
                                    }
                                    holidayJobs.addAll(info.getDatas().getIndex().getJiaJobList());
                                    if (holidayJobs.size() > 0) {
                                        sections.add("2");
                                    }
                                    news.addAll(info.getDatas().getIndex().getSysInformationList());
                                    if (news.size() > 0) {
                                        sections.add("3");
                                    }
                                    // Restarts the banner with the new URL list; GlideImageLoader
                                    // loads each image.
                                    banner_f1.setImages(bannerUrls)
                                            .setImageLoader(new GlideImageLoader())
                                            .start();
                                    // A new layout manager makes the RecyclerView drop its current
                                    // rows and lay them out again from the refilled lists.
                                    recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
                                }
                            } catch (JsonSyntaxException e) {
                                try {
                                    // Fallback for a body that does not fit HomeInfoEntity.
                                    // org.json reads the status, and msgs is shown as a toast
                                    // unless status is exactly the String "100"; a body that is
                                    // not JSON only prints a JSONException.
                                    JSONObject object = new JSONObject(s);
                                    if (!object.get("status").equals("100")) {
                                        Toast.makeText(getContext(), object.getString("msgs"), Toast.LENGTH_SHORT).show();
                                    }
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
        // clear() rather than unsubscribe() keeps the composite usable when the view is recreated
        // and loadData runs again.
        subscriptions.clear();
        unbinder.unbind();
    }

    private void setSystemBarAlpha(int alpha) {

    }

    @Override
    public void onClick(View v) {
        // Every click through this listener is gated. An empty appkey and the "000" marker each
        // open a dialog whose confirm button starts LoginActivity; only other values reach the
        // switch.
        String appKey = PreferenceUtils.readString(getContext(), "BRIBEREL", "appkey");
        if (Util.isEmpty(appKey)) {
            confimDialog = new ConfimDialog(getContext(), "暂未登录，请去登录", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confimDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
            confimDialog.show();
        } else if (appKey.equals("000")) {
            confimDialog = new ConfimDialog(getContext(), "登录失效，请重新登录", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confimDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
            confimDialog.show();
        } else {
            switch (v.getId()) {
                case R.id.text_more:
                    // Opens no screen; it sends an "index" broadcast with value 1 for whatever
                    // receiver listens for that action.
                    getContext().sendBroadcast(new Intent("index").putExtra("value", 1));
                    break;
                case R.id.ll_task:
                    startActivity(new Intent(getContext(), JobActivity.class));
                    break;
                case R.id.ll_search:
                    startActivity(new Intent(getContext(), SearchActivity.class));
                    break;
                case R.id.ll_station2:
                    startActivity(new Intent(getContext(), ChooseCityActivity.class));
                    break;
                case R.id.img_sao:
                    Intent intent = new Intent(getContext(), DefaultCaptureActivity.class);
                    // With CLEAR_TOP, if a DefaultCaptureActivity is already in the task, the
                    // activities above it are finished instead of another copy being stacked on
                    // top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.ll_nearBy:
                    // Both rows open GuaranteeActivity; orderType "2" or "3" tells them apart.
                    startActivity(new Intent(getContext(), GuaranteeActivity.class).putExtra("orderType", "2"));
                    break;
                case R.id.ll_tanBao:
                    startActivity(new Intent(getContext(), GuaranteeActivity.class).putExtra("orderType", "3"));
                    break;
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes bannerLinks, which matches the banner's pages because both lists are
        // filled together; a page with an empty link does nothing. Banner clicks do not go through
        // the login check in onClick.
        if (!Util.isEmpty(bannerLinks.get(position))) {
            startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag", "banner").putExtra("bannerLink", bannerLinks.get(position)));
        }
    }

    @Override
    public void onRefresh() {
        // loadData only queues the request, so the refresh indicator turns off at once rather than
        // when the reply arrives.
        loadData();
        mSwipeToLoadLayout.setRefreshing(false);
    }
}
