/*
 * Offers three tap targets on an employer's publish screen: two start web screens with different
 * "tag" extras, and the third opens BeReleaseActivity. Clicks are wired in onActivityCreated once
 * ButterKnife has bound the views in onCreateView.
 */
package com.briberel.nqkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.comine.BeReleaseActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;

/**
 * 公司企业端 发布相关界面
 */
public class Cfragment3 extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView, after which the three layout fields are
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_partJob)
    LinearLayout llPartJob;
    @BindView(R.id.ll_partTask)
    LinearLayout llPartTask;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cfragmen3, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound layouts exist when the listeners are attached.
        loadData();
    }

    protected void loadData() {
        llPartJob.setOnClickListener(new View.OnClickListener() {
            @Override// 兼职工作发布
            public void onClick(View v) {
                // The "jobWorkFa" tag is how WebActivity receives which page to open from this
                // tap.
                getContext().startActivity(new Intent(getContext(), WebActivity.class).putExtra("tag", "jobWorkFa"));
            }
        });

        llPartTask.setOnClickListener(new View.OnClickListener() {
            @Override// 兼职任务发布
            public void onClick(View v) {
                // This tap uses a different activity, WebDActivity, and passes the tag
                // "TaskWorkFa".
                getContext().startActivity(new Intent(getContext(), WebDActivity.class).putExtra("tag", "TaskWorkFa"));
            }
        });

        llWait.setOnClickListener(new View.OnClickListener() {
            @Override// 等待审核
            public void onClick(View v) {
                // Starts BeReleaseActivity with no extras.
                getContext().startActivity(new Intent(getContext(), BeReleaseActivity.class));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so listeners must not run after this.
        unbinder.unbind();
    }
}
