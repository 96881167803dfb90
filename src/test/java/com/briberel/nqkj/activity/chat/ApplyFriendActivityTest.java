/*
 * Covers ApplyFriendActivity in its two styles against the stub server. setUp logs in the first
 * account and empties the friends table. Style 2 searches users and sends requests from each row's
 * add button; style 1 lists incoming requests to accept. friendChu and companyKey post straight to
 * the server through TestSupport, acting as either account to set up a pending request before or
 * during a test. The tests then read the server's tables to check what the screen sent. waitUntil
 * polls for each asynchronous reply, and waitMs uses it to give a request that should not be sent
 * time to show up.
 */
package com.briberel.nqkj.activity.chat;

import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyFriendActivityTest {

    private StubServer server;
    /**
     * The key login returned for the first account, used to call the server directly as that
     * account.
     */
    private String myKey;

    /** User 1 logged in; users 1 and 2 are not friends. */
    @Before
    public void setUp() throws Exception {
        server = freshServer();
        myKey = login("13800000001", "123456");
        // Replacing the friends member with an empty array makes the two accounts start as
        // non-friends, whatever the fixture held.
        server.data.add("friends", new JsonArray());
    }

    /** Opened as Pfragment4 opens it: style 1 the requests, style 2 the search. */
    private ApplyFriendActivity open(int style) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyFriendActivity.class).putExtra("style", style);
        return Robolectric.buildActivity(ApplyFriendActivity.class, intent).setup().get();
    }

    /** Types the text into the search field and presses Enter. */
    private static void search(ApplyFriendActivity activity, String text) {
        EditText field = activity.findViewById(R.id.edit_apply);
        // Focus is set before Enter, as a real key press reaches the focused field.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Asks the server, as the given user, to answer or send a friend request (chuType). */
    private static void friendChu(String appKey, String chuType, String userId) throws Exception {
        JsonObject reply = TestSupport.post(AppConfig.ApplyFriendChu, Map.of("appKey", appKey, "chuType", chuType, "userId", userId));
        // The reply's text is the failure message, so a refused call shows the server's own
        // answer; the call must return status 100.
        assertEquals(reply.toString(), 100, reply.get("status").getAsInt());
    }

    private static String companyKey() throws Exception {
        // Logs the second account in through the name-login endpoint and reads its key from
        // datas.userOne.appKey; each call performs a fresh login.
        return TestSupport.post(AppConfig.NAMELOGIN, Map.of("userPhone", "13800000002", "userPwd", "123456"))
                .getAsJsonObject("datas").getAsJsonObject("userOne").get("appKey").getAsString();
    }

    private static TextView addButton(RecyclerView list) {
        // Tests compare row(list, 0) with null to tell whether the list has a first row yet.
        return row(list, 0).findViewById(R.id.text_addf);
    }

    private void waitMs(long ms) {
        // The deadline is fixed once, so the condition turns true only after ms milliseconds; e.g.
        // 300 waits at least 300 ms.
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    @Test
    public void aSearchFindsAUserAndSendsOneFriendRequest() {
        ApplyFriendActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.recycler_apply);
        assertEquals("添加好友", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        search(activity, "星辰");

        waitUntil(() -> row(list, 0) != null);
        assertEquals("星辰商贸", ((TextView) row(list, 0).findViewById(R.id.text_friend)).getText().toString());
        assertEquals("添加", addButton(list).getText().toString());
        addButton(list).performClick();
        // The label changes at once on tap, before the server's reply arrives.
        assertEquals("已申请", addButton(list).getText().toString());
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored application from the first account targets user 2 with status 0.
        JsonObject apply = server.find("friendApplies", "userId", "1");
        assertEquals("2", apply.get("toUserId").getAsString());
        assertEquals("0", apply.get("applyStatus").getAsString());

        // a second tap on 已申请 sends nothing more
        addButton(list).performClick();
        // 300 ms gives a wrongly sent second request time to produce a toast or a stored row.
        waitMs(300);
        // Still one toast and one stored application, so the second tap sent nothing.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, server.table("friendApplies").size());
    }

    @Test
    public void aBlankSearchIsRefusedAndTheServersRefusalIsShownOnce() throws Exception {
        ApplyFriendActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.recycler_apply);
        // A term of spaces only is refused like an empty one.
        search(activity, "  ");
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());

        search(activity, "星辰");
        waitUntil(() -> row(list, 0) != null);
        // The second account now requests the first, so the first account's own request will be
        // refused.
        friendChu(companyKey(), "4", "1");
        addButton(list).performClick();
        // The blank-search toast was the first, so a count above one means the refusal has
        // arrived.
        waitUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("对方已申请添加你为好友，请在好友申请中处理", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts: the refusal is shown once, not repeated.
        assertEquals(2, ShadowToast.shownToastCount());
        // The refused request leaves no stored application from the first account.
        assertNull(server.find("friendApplies", "userId", "1"));
    }

    @Test
    public void aNewSearchShowsEachRowsOwnButton() throws Exception {
        // The first account has already requested the second, so its row starts in the applied
        // state.
        friendChu(myKey, "4", "2");
        ApplyFriendActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.recycler_apply);
        search(activity, "星辰");
        waitUntil(() -> row(list, 0) != null);
        assertEquals("已申请", addButton(list).getText().toString());

        // After the second account answers with chuType 2, the row is expected to offer adding
        // again.
        friendChu(companyKey(), "2", "1");
        // A search with no match empties the list, so the next search binds rows afresh.
        search(activity, "无此人");
        waitUntil(() -> row(list, 0) == null);
        search(activity, "星辰");
        waitUntil(() -> row(list, 0) != null);
        assertEquals("添加", addButton(list).getText().toString());
        // A ColorDrawable background checks that the row's look matches the add state too, not
        // only its label.
        assertTrue(addButton(list).getBackground() instanceof android.graphics.drawable.ColorDrawable);
    }

    @Test
    public void requestsAreListedAndOneAccepted() throws Exception {
        // An incoming request from the second account gives style 1 a row to accept.
        friendChu(companyKey(), "4", "1");
        ApplyFriendActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.recycler_apply);
        assertEquals("好友申请列表", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());

        waitUntil(() -> row(list, 0) != null);
        assertEquals("星辰商贸", ((TextView) row(list, 0).findViewById(R.id.text_friend)).getText().toString());
        // The row shows its accept controls and the empty-list view is hidden while a request
        // exists.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_apply).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_null).getVisibility());
        row(list, 0).findViewById(R.id.text_agree).performClick();

        // Accepting removes the only row, so the empty-list view showing marks the reply's
        // arrival.
        waitUntil(() -> activity.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // The accepted application now has status 1, and the first account's friend list holds the
        // second account.
        assertEquals("1", server.find("friendApplies", "userId", "2").get("applyStatus").getAsString());
        JsonObject friends = TestSupport.post(AppConfig.HuanFriendList, Map.of("appKey", myKey, "searchTitle", ""));
        assertEquals("星辰商贸", friends.getAsJsonObject("datas").getAsJsonObject("huanFriendList")
                .getAsJsonArray("huanFriendList").get(0).getAsJsonObject().get("userName").getAsString());
    }

    @Test
    public void leavingTheScreenReleasesItsReceiver() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyFriendActivity.class).putExtra("style", 1);
        // Creates and destroys the screen at once, so only the unregistration on destroy is
        // checked.
        ApplyFriendActivity activity = Robolectric.buildActivity(ApplyFriendActivity.class, intent).setup().destroy().get();
        assertTrue(registrations(activity.myBroadcastReceive).isEmpty());
    }
}
