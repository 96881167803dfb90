package com.briberel.nqkj.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.adapter.WithAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录: a titled page whose list shows one item_with row per entry of list.
 */
public class WithdrawalActivity1 extends TitledActivity {

    @BindView(R.id.recycler_with)
    RecyclerView recyclerWith;
    // Nothing in the app supplies withdrawal rows, so the list starts empty.
    private List<String> list = new ArrayList<>();
    private WithAdapter withAdapter;

    public WithdrawalActivity1() {
        super(R.layout.layout_withdrawal1, "提现记录");
    }

    @Override
    public void initView() {
        super.initView();
        withAdapter = new WithAdapter(this, list);
        recyclerWith.setLayoutManager(new LinearLayoutManager(this));
        recyclerWith.setAdapter(withAdapter);
    }
}
