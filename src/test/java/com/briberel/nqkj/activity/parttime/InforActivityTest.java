package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InforActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
    }

    @Test
    public void theNewsAreListedNewestFirstAndOpenTheirPage() {
        // As the home tab's news "more" opens it: no extras.
        InforActivity activity = Robolectric.buildActivity(InforActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InforActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_info);
        // The banner's header, then one row per news.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);

        List<View> rows = rows(list).subList(1, 6);
        List<String> titles = new ArrayList<>();
        for (View row : rows) {
            titles.add(((TextView) row.findViewById(R.id.text_infoHead)).getText().toString());
        }
        assertEquals(Arrays.asList("如何提高报名通过率", "平台担保兼职上线", "学生兼职的工资怎么结算", "寒假兼职怎么选", "兼职防骗指南"), titles);

        rows.get(1).findViewById(R.id.ll_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("InforOne", next.getStringExtra("tag"));
        assertEquals("4", next.getStringExtra("informationId"));
    }
}
