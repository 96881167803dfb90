/*
 * Checks BeReleaseActivity, where the logged-in company (the second login) types a text for the
 * platform to publish. A non-blank text lands in the server's companyDaifas table under userId
 * "2", and the screen finishes. A blank text is refused with a toast, the screen stays open and
 * nothing is stored. The screen is built once per test in setUp, and each test acts on it through
 * the submit helper.
 */
package com.briberel.nqkj.activity.comine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BeReleaseActivityTest {

    private StubServer server;
    private BeReleaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000002", "123456");
        // Opened as Cfragment3 opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeReleaseActivity.class);
        // Built with only the component set and no extras, the way the company tab starts it.
        activity = Robolectric.buildActivity(BeReleaseActivity.class, intent).setup().get();
    }

    private void submit(String content) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText(content);
        activity.findViewById(R.id.text_confirm).performClick();
    }

    @Test
    public void aTextIsSentForThePlatformToPublish() {
        assertEquals("平台待发布", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        submit("招聘周末促销员5名，日结150元");

        // Finishing is the sign that the send went through, so the table is read only after it.
        waitUntil(activity::isFinishing);
        JsonObject sent = server.table("companyDaifas").get(0).getAsJsonObject();
        assertEquals("招聘周末促销员5名，日结150元", sent.get("dafaContent").getAsString());
        assertEquals("2", sent.get("userId").getAsString());
    }

    @Test
    public void anEmptyTextIsRefusedBeforeSending() {
        // A text of only spaces is refused just like an empty one.
        submit("  ");

        // The condition already holds. The refusal must show without any server reply, and the
        // companyDaifas table must stay empty.
        waitUntil(() -> true);
        assertEquals("请输入待发布的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.table("companyDaifas").size());
    }
}
