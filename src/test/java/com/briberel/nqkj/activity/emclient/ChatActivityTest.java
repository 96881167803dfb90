/*
 * Checks ChatActivity for a one-to-one chat and a group chat, reading the EMClient conversation
 * store alongside the screen's list. A sent text must show as a right-hand row, clear the input
 * and become the conversation's last stored message, while an empty send adds nothing. The group
 * test goes on to GroupDetailActivity and GroupMemberlActivity through the intents each screen
 * starts. It then logs in as the company and reopens the chat to find the message on the receiving
 * side.
 */
package com.briberel.nqkj.activity.emclient;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.row;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
        login("13800000001", "123456");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent's component is set here, so callers can pass a bare intent with only extras,
        // or one a screen has already started.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Setup can leave posted work on the main looper, and idling it runs that work before the
        // test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the message, sends it, and returns the list's last row once it shows. */
    private static View send(ChatActivity chat, String message) {
        RecyclerView list = chat.findViewById(R.id.recycler_chat);
        // The new row's index equals the count before sending, so the row returned is the one just
        // added.
        int before = list.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.edit_msg)).setText(message);
        chat.findViewById(R.id.text_sendMsg).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
        return row(list, before);
    }

    private static String lastInStore(String id, EMConversation.EMConversationType type) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id, type);
        // The newest message in the store is cast to a text body, so this only works when that
        // message is a text.
        return ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    @Test
    public void aMessageToAFriendShowsInTheChatAndTheStore() {
        // as a friend's row of the messages tab opens it
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toImg", "").putExtra("toName", "星辰商贸")
                .putExtra("groupId", "").putExtra("chatType", 1).putExtra("userId", "fengyujob2"));
        RecyclerView list = chat.findViewById(R.id.recycler_chat);
        assertEquals("星辰商贸", text(chat, R.id.text_head));
        int before = list.getAdapter().getItemCount();
        // Sending with the box still empty must add no row.
        chat.findViewById(R.id.text_sendMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, list.getAdapter().getItemCount());

        View sent = send(chat, "你好，请问还招人吗");
        assertEquals("你好，请问还招人吗", text(sent, R.id.text_right));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.ll_right).getVisibility());
        // A successful send leaves the input empty.
        assertEquals("", text(chat, R.id.edit_msg));
        // A one-to-one chat is stored under the friend's userId with type Chat.
        assertEquals("你好，请问还招人吗", lastInStore("fengyujob2", EMConversation.EMConversationType.Chat));
    }

    @Test
    public void aGroupMessageShowsAndTheGroupsDetailAndMembersOpen() throws Exception {
        // as a group's row of the messages tab opens it
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("toImg", "").putExtra("toName", "")
                .putExtra("groupId", "g3").putExtra("gropName", "快递分拣员").putExtra("chatType", 2).putExtra("userId", "3"));
        // With chatType 2, the head shows the gropName extra, while toName is empty here.
        assertEquals("快递分拣员", text(chat, R.id.text_head));
        assertEquals("大家好", text(send(chat, "大家好"), R.id.text_right));
        // The group message is stored under the userId extra "3" with type GroupChat, not under
        // groupId "g3".
        assertEquals("大家好", lastInStore("3", EMConversation.EMConversationType.GroupChat));

        chat.findViewById(R.id.text_groupDetail).performClick();
        Intent detailIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        GroupDetailActivity detail = open(GroupDetailActivity.class, detailIntent);
        RecyclerView members = detail.findViewById(R.id.recycler_group);
        // "共2人" marks the member list as loaded. The two members fill rows 1 and 2, the company
        // first.
        waitUntil(() -> "共2人".equals(text(detail, R.id.text_members)));
        assertEquals("快递分拣员", text(detail, R.id.text_head));
        assertEquals("星辰商贸", text(row(members, 1), R.id.text_friend));
        assertEquals("小王", text(row(members, 2), R.id.text_friend));
        assertEquals("快递分拣员", text(detail, R.id.text_groupName));

        detail.findViewById(R.id.ll_member).performClick();
        // The intent the detail screen started is opened directly, so the members screen gets
        // whatever extras the detail screen passed.
        GroupMemberlActivity all = open(GroupMemberlActivity.class, shadowOf(detail).getNextStartedActivity());
        waitUntil(() -> "群组成员（2）".equals(text(all, R.id.text_head)));

        // the group's other member, the company, opens the group's chat
        login("13800000002", "123456");
        // The same intent is reopened as the company, so the sent text must appear on the left, as
        // a received message.
        RecyclerView seen = open(ChatActivity.class, chat.getIntent()).findViewById(R.id.recycler_chat);
        assertTrue(texts(seen, R.id.text_left).contains("大家好"));
    }
}
