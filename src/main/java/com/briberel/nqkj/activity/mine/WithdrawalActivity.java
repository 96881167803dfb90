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
 * 提现: a titled page with a back row.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_withdrawal);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("提现");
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
