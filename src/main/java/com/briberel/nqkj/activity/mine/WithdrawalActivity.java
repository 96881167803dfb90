package com.briberel.nqkj.activity.mine;

import com.briberel.nqkj.R;

/**
 * 提现: a titled page with a back row.
 */
public class WithdrawalActivity extends TitledActivity {

    public WithdrawalActivity() {
        super(R.layout.layout_withdrawal, "提现");
    }
}
