/*
 * Robolectric tests of the Pfragment4 messages tab, run against a fresh StubServer and a logged-in
 * user before each test. openTab adds the fragment to a bare FragmentActivity. Each test seeds
 * server data, waits with waitUntil for the asynchronous load to reach the views, and then checks
 * rows, badges and the chat intents that row clicks start. The first test also taps text_group to
 * switch the same RecyclerView over to a GroupAdapter of groups.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.emclient.ChatActivity;
import com.briberel.nqkj.adapter.GroupAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Pfragment4Test {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so rows seeded in one test do not carry into the next;
        // login must come before openTab because the tab starts loading as soon as it is added.
        server = freshServer();
        login("13800000001", "123456");
    }

    /** The messages tab as PerlMainActivity shows it, once the user is logged in. */
    private FragmentActivity openTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's views are in the host
        // before the caller looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Pfragment4()).commitNow();
        return host;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFriendsThenGroupsAndCountsOnlyUnreadSystemMessages() {
        JsonObject read = new JsonObject();
        read.addProperty("msgId", "1");
        read.addProperty("userId", "1");
        // The badge is expected to read "1" below, so the read row recorded for message 1 by user
        // 1 must leave exactly one system message counted as unread.
        server.table("sysMsgReads").add(read);
        FragmentActivity host = openTab();
        RecyclerView list = host.findViewById(R.id.recycler4);
        TextView sysBadge = host.findViewById(R.id.text_sysMsg);

        // Rows and badge fill in asynchronously and possibly at different times, so the wait
        // covers both before anything is asserted.
        waitUntil(() -> row(list, 0) != null && sysBadge.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("星辰商贸", text(row(list, 0), R.id.text_friend));
        assertEquals("1", sysBadge.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.text_applyMsg).getVisibility());
        row(list, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call for the group
        // chat cannot see this one.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("fengyujob2", chat.getStringExtra("userId"));
        // chatType is 1 for this one-to-one chat and 2 for the group chat checked further down.
        assertEquals(1, chat.getIntExtra("chatType", 0));

        host.findViewById(R.id.text_group).performClick();
        // Row 0 of the friend list already exists, so the wait also requires the adapter to be a
        // GroupAdapter; otherwise the asserts could run against the old list.
        waitUntil(() -> list.getAdapter() instanceof GroupAdapter && row(list, 2) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("快递分拣员", text(row(list, 0), R.id.text_group));
        assertEquals("总共:2人", text(row(list, 0), R.id.text_totalCount));
        assertEquals("下载注册体验APP", text(row(list, 1), R.id.text_group));
        assertEquals("门店探访拍照", text(row(list, 2), R.id.text_group));
        row(list, 0).performClick();
        Intent groupChat = shadowOf(host).getNextStartedActivity();
        assertEquals(2, groupChat.getIntExtra("chatType", 0));
        assertEquals("g3", groupChat.getStringExtra("groupId"));
        assertEquals("快递分拣员", groupChat.getStringExtra("gropName"));
        assertEquals("3", groupChat.getStringExtra("userId"));
    }

    @Test
    public void withoutFriendsTheEmptyNoticeShows() {
        // JsonObject.add replaces the existing friends member, so the tab loads an empty list.
        server.data.add("friends", new JsonArray());
        FragmentActivity host = openTab();

        waitUntil(() -> host.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        // The empty notice does not take the adapter away: it stays attached with zero items.
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.recycler4)).getAdapter().getItemCount());
    }
}
