/*
 * Tests FriendDetailActivity as the first account opening the profile of its friend, the second
 * account, with both ids passed as extras. The first test waits for the profile to load and checks
 * its fields and the delete button. It then taps delete and expects the screen to finish with the
 * friends table emptied. The second test empties the friends table on the server after loading, so
 * the delete is refused and the screen stays open showing the server's message.
 */
package com.briberel.nqkj.activity.chat;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendDetailActivityTest {

    private StubServer server;
    private FriendDetailActivity activity;

    /** User 1 opens the profile of their friend, user 2, as a search or member row opens it. */
    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class)
                .putExtra("userId", "2").putExtra("huanFriendId", "u2");
        activity = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFriendsProfileShowsAndTheFriendIsDeleted() {
        // The name appears only after the profile request returns, so the wait comes before the
        // other checks.
        waitUntil(() -> "星辰商贸".equals(text(R.id.text_name)));
        assertEquals("星辰商贸", text(R.id.text_head));
        assertEquals("13800000002", text(R.id.text_phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_addf).getVisibility());
        assertEquals("删除好友", text(R.id.text_addf));
        // ll_aOrR stays hidden for a profile that is already a friend.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_aOrR).getVisibility());

        activity.findViewById(R.id.text_addf).performClick();
        // Finishing the screen is the sign that the delete succeeded.
        waitUntil(activity::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("friends").size());
    }

    @Test
    public void theServersRefusalIsShownAndTheScreenStays() {
        waitUntil(() -> "删除好友".equals(text(R.id.text_addf)));
        // Emptying the friends table after the profile has loaded makes the server reject the
        // delete.
        server.data.add("friends", new JsonArray());

        activity.findViewById(R.id.text_addf).performClick();
        waitUntil(() -> "对方不是你的好友".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
