package com.briberel.nqkj.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.briberel.nqkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that are bound but started by nothing yet: each opens with its title and closes from its back row. */
@RunWith(RobolectricTestRunner.class)
public class MineTitledScreensTest {

    @Test
    public void eachOpensWithItsTitleAndClosesFromItsBackRow() {
        Object[][] screens = {
                {BandIdActivity.class, "绑定账号"},
                {MemberActivity.class, "会员中心"},
                {WithdrawalActivity.class, "提现"},
                {WithdrawalActivity1.class, "提现记录"},
                {YanZhenActivity2.class, "验证手机号"},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            assertEquals(screen[1], ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
            activity.findViewById(R.id.ll_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
