/*
 * Base for simple pages that differ only in layout and head title. The subclass constructor passes
 * both; onCreate inflates the layout, ButterKnife fills the bound fields, and initView writes the
 * title and hooks the back row to finish. WithdrawalActivity1 extends initView and calls super
 * first, so the head and back row are wired before its own list setup.
 */
package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.base.BaseActivity;

/**
 * A page of the given layout with the given title in its head and a back row that closes it.
 */
abstract class TitledActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    private final int layout;
    private final String title;

    TitledActivity(int layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // Binding must follow setContentView, because the views are found in the content just set,
        // and precede initView, which dereferences textHead and llBack.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText(title);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
