package com.briberel.nqkj.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.WithAdapter;
import com.briberel.nqkj.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录: a titled page whose list shows one item_with row per entry of list.
 */
public class WithdrawalActivity1 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recycler_with)
    RecyclerView recyclerWith;
    // Nothing in the app supplies withdrawal rows, so the list starts empty.
    private List<String> list = new ArrayList<>();
    private WithAdapter withAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_withdrawal1);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
    }

    public void initView() {
        textHead.setText("提现记录");
        llBack.setOnClickListener(this);
        withAdapter = new WithAdapter(this, list);
        recyclerWith.setLayoutManager(new LinearLayoutManager(this));
        recyclerWith.setAdapter(withAdapter);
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
