package com.briberel.nqkj.activity.mine;

import android.widget.ImageView;

import butterknife.BindView;

import com.briberel.nqkj.R;

/**
 * 验证手机号, the second step: a titled page with a back row.
 */
public class YanZhenActivity2 extends TitledActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    public YanZhenActivity2() {
        super(R.layout.layout_yanzhen2, "验证手机号");
    }
}
