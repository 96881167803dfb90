/*
 * Checks SysMsgActivity against the StubServer after a fresh server and a login as the first user.
 * On opening, the screen lists that user's system messages newest first, clears the unread count
 * the server reports, and sends a tapped message to WebActivity. With the sysMsgs table emptied,
 * it shows the empty notice instead. Each test opens the screen with no extras and waits on the
 * list before checking it.
 */
package com.briberel.nqkj.activity.chat;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonArray;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SysMsgActivityTest {

    private StubServer server;
    private String appKey;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // The returned appKey is kept so the first test can ask the server for the friend index as
        // the same user.
        appKey = login("13800000001", "123456");
    }

    /** Opened as Pfragment4 and Cfragment5 open it, with no extras. */
    private SysMsgActivity open() {
        return Robolectric.buildActivity(SysMsgActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersSystemMessagesAreListedNewestFirstAndMarkedRead() throws Exception {
        SysMsgActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_sysMsg);

        // Rows appear only after the server replies, so the checks wait until the first row
        // exists.
        waitUntil(() -> row(list, 0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("实名认证可提升接单成功率", text(row(list, 0), R.id.text_msg));
        assertEquals("2026-12-05 10:30", text(row(list, 0), R.id.text_msgTime));
        assertEquals("欢迎使用兼职平台", text(row(list, 1), R.id.text_msg));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_null).getVisibility());
        // This is read after the list has loaded. A sysMsgCount of "0" shows that opening the
        // screen marked the user's messages as read.
        String unread = TestSupport.post(AppConfig.FriendIndex, Map.of("appKey", appKey)).getAsJsonObject("datas")
                .getAsJsonObject("index").getAsJsonObject("index").get("sysMsgCount").getAsString();
        assertEquals("0", unread);

        // The top row is the newest message. Its id, "2", is what reaches WebActivity as msgId,
        // with tag "sysMsg".
        row(list, 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("sysMsg", page.getStringExtra("tag"));
        assertEquals("2", page.getStringExtra("msgId"));
    }

    @Test
    public void withoutMessagesTheEmptyNoticeShows() {
        // Replacing the sysMsgs table with an empty array leaves the user no messages, so the
        // empty notice must turn visible and the adapter must hold zero items.
        server.data.add("sysMsgs", new JsonArray());
        SysMsgActivity activity = open();

        waitUntil(() -> activity.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_sysMsg)).getAdapter().getItemCount());
    }
}
