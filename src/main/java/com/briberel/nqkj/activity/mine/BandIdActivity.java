package com.briberel.nqkj.activity.mine;

import com.briberel.nqkj.R;

/**
 * 绑定账号: a titled page with a back row.
 */
public class BandIdActivity extends TitledActivity {

    public BandIdActivity() {
        super(R.layout.layout_bandid, "绑定账号");
    }
}
