package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void creditScoreAndItsRecordsAreShown() throws Exception {
        freshServer();
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class);
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
        waitUntil(() -> !text(activity.findViewById(R.id.text_integral)).isEmpty());

        assertEquals("100", text(activity.findViewById(R.id.text_integral)));
        RecyclerView list = activity.findViewById(R.id.recycler_integer);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("迟到扣分", text(first.findViewById(R.id.text_center)));
        assertEquals("-5", text(first.findViewById(R.id.text_redStyle)));
        assertEquals("2026-12-10 09:20", text(first.findViewById(R.id.text_RTime)));
        assertEquals("注册赠送", text(row(list, 2).findViewById(R.id.text_center)));
    }
}
