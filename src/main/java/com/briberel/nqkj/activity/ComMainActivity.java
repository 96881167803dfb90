package com.briberel.nqkj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.login.LoginActivity;
import com.briberel.nqkj.adapter.ViewPagerAdapter;
import com.briberel.nqkj.base.BaseActivity;
import com.briberel.nqkj.fragment.Cfragment1;
import com.briberel.nqkj.fragment.Cfragment2;
import com.briberel.nqkj.fragment.Cfragment3;
import com.briberel.nqkj.fragment.Cfragment4;
import com.briberel.nqkj.fragment.Cfragment5;
import com.briberel.nqkj.util.PreferenceUtils;
import com.briberel.nqkj.view.CrosheBottomTabMenuView;
import com.briberel.nqkj.view.NoScrollViewPager;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The company user's main screen: five fragments in a pager driven by a bottom tab menu, as
 * PerlMainActivity holds the personal ones. Cfragment1 and Cfragment2 put their tab strips into the
 * ll_tab and ll_tab2 frames above the pager; each frame shows only on its fragment's page.
 */
public class ComMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private NoScrollViewPager viewpager;
    private CrosheBottomTabMenuView crosheTabView;
    private FrameLayout llTab;
    private FrameLayout llTab2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_commain);
        viewpager = findViewById(R.id.viewpager);
        llTab = findViewById(R.id.ll_tab);
        llTab2 = findViewById(R.id.ll_tab2);
        initView();
        tab();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    /** The order fragments are added here is the pager position and the tab order in tab(). */
    public void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Cfragment1());
        fragments.add(new Cfragment2());
        fragments.add(new Cfragment3());
        fragments.add(new Cfragment4());
        fragments.add(new Cfragment5());
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.addOnPageChangeListener(this);
        onPageSelected(0);
    }

    public void tab() {
        LinearLayout llBoottomTab = findViewById(R.id.ll_boottom_tab);
        String[] tabs = {"首页", "工作", "发布", "消息", "我的"};
        int[] tabBgs = {R.mipmap.dakaishouye, R.mipmap.dakaigongzhuo, R.mipmap.dakaijianzhi, R.mipmap.dakaixiaoxi, R.mipmap.dakaiwodegerenzhongxin};
        int[] tabBgNoUrls = {R.mipmap.shouye, R.mipmap.gongzhuo, R.mipmap.jianzhi, R.mipmap.xiaoxi, R.mipmap.wodegerenzhongxin};
        crosheTabView = new CrosheBottomTabMenuView(this, tabs, tabBgNoUrls, tabBgs, getResources().getColor(R.color.yellow2), getResources().getColor(R.color.black), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tabs store "000" as the appkey when the server no longer knows the login:
                // then the login screen opens instead, as in PerlMainActivity.
                if ("000".equals(PreferenceUtils.readString(getApplicationContext(), "BRIBEREL", "appkey"))) {
                    startActivity(new Intent(ComMainActivity.this, LoginActivity.class));
                    Toast.makeText(ComMainActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    viewpager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        llBoottomTab.addView(crosheTabView);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        llTab.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        llTab2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
