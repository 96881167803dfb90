package com.briberel.nqkj.activity.mine;

import com.briberel.nqkj.R;

/**
 * 会员中心: a titled page with a back row.
 */
public class MemberActivity extends TitledActivity {

    public MemberActivity() {
        super(R.layout.layout_member, "会员中心");
    }
}
