/*
 * Robolectric tests of the news screen. The list holds the banner as a header row at position 0,
 * followed by one row per news item. The tests check the newest-first order and the item tap,
 * paging by pull-up, the banner's link, and that the loading dialog closes when both requests
 * fail.
 */
package com.briberel.nqkj.activity.parttime;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.pullUp;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InforActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    /** As the home tab's news "more" opens it: no extras. */
    private static InforActivity open() {
        return Robolectric.buildActivity(InforActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InforActivity.class)).setup().get();
    }

    @Test
    public void theNewsAreListedNewestFirstAndOpenTheirPage() {
        InforActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_info);
        // The banner's header, then one row per news.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);

        // Skips the header row at index 0.
        List<View> rows = rows(list).subList(1, 6);
        List<String> titles = new ArrayList<>();
        for (View row : rows) {
            titles.add(((TextView) row.findViewById(R.id.text_infoHead)).getText().toString());
        }
        assertEquals(Arrays.asList("如何提高报名通过率", "平台担保兼职上线", "学生兼职的工资怎么结算", "寒假兼职怎么选", "兼职防骗指南"), titles);

        // The second news row is the item with id "4", which opens the web screen tagged
        // "InforOne".
        rows.get(1).findViewById(R.id.ll_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("InforOne", next.getStringExtra("tag"));
        assertEquals("4", next.getStringExtra("informationId"));
    }

    @Test
    public void aPullAtTheEndLoadsTheNextPageAndABannerOpensItsLink() {
        // Twenty older items, ids 101 to 120 and dated the 1st to the 20th of November, join the
        // five seeded ones: 25 items in pages of ten.
        for (int i = 1; i <= 20; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("informationId", String.valueOf(100 + i));
            news.addProperty("informationTitle", "旧闻" + i);
            news.addProperty("createTime", String.format("2026-11-%02d 09:00", i));
            server.table("informations").add(news);
        }
        InforActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_info);
        // First page: the header plus ten news rows make eleven.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        View layout = activity.findViewById(R.id.swipeToLoadLayout);
        // Each pull adds a page: 1+20 rows, then 1+25 once the last five come.
        for (int shown : new int[]{21, 26}) {
            // Scrolled to the end, as the finger finds it after a frame.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pullUp(layout);
            waitUntil(() -> list.getAdapter().getItemCount() == shown);
        }

        // The banner lives inside the header row.
        ViewGroup banner = rows(list).get(0).findViewById(R.id.banner_info);
        banner.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("banner", next.getStringExtra("tag"));
        assertEquals("https://www.jobsite.example/Home/Banner/one?bannerId=5", next.getStringExtra("bannerLink"));
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() throws Exception {
        unreachable(AppConfig.Info_INDEX);
        unreachable(AppConfig.Info_BannerList);
        open();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
