/*
 * Checks the chat list screen against real sends through the chat SDK. setUp signs user 1 into
 * both the app's server and the chat client, and each test sends messages before it opens the
 * screen and reads its rows. The list fills asynchronously, so assertions wait on row contents
 * before comparing. A tap is checked through the intent the screen starts.
 */
package com.briberel.nqkj.activity.emclient;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
        login("13800000001", "123456");
        EMClient.getInstance().login("fengyujob1", "fengyujob1", null);
        // Runs whatever the two logins queued on the main looper, so both sessions are in place
        // before a test sends or opens anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** User 1 has written earlier in a chat. */
    private static void sent(String text, String to, boolean group) throws InterruptedException {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        // Without the group flag the message goes out as a one-to-one chat with the given user.
        if (group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Keeps consecutive sends at least 5 ms apart, so the second message is the newer one in
        // the newest-first order the test checks.
        Thread.sleep(5);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theChatsAreListedNewestFirstAndATapOpensTheChat() throws Exception {
        // The group message goes first and the single-user message second, so the single-user chat
        // must come out on top.
        sent("大家好", "3", true);
        sent("明天几点到？", "fengyujob2", false);
        // opened as the "mine" tabs open it, with no extras
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_conversation);

        // Requiring row 1 to exist first means both rows are bound before either one's name is
        // read.
        waitUntil(() -> row(list, 1) != null && "星辰商贸".equals(text(row(list, 0), R.id.text_conName))
                && "快递分拣员".equals(text(row(list, 1), R.id.text_conName)));
        assertEquals("明天几点到？", text(row(list, 0), R.id.text_conMsg));
        assertEquals("大家好", text(row(list, 1), R.id.text_conMsg));

        row(list, 0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("fengyujob2", chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("星辰商贸", chat.getStringExtra("toName"));
    }
}
