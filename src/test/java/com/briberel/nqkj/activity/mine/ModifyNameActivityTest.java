/*
 * Drives the nickname screen under Robolectric against the stub server and checks three paths: a
 * confirmed nickname is stored on the server, an empty one is refused without any request, and a
 * failed request still dismisses the loading dialog. setUp prepares the server and logs in,
 * keeping the returned app key so the first test can read the user index back as the same user.
 * Each test builds the screen through open().
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.TestSupport;
import com.briberel.nqkj.server.AppConfig;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyNameActivityTest {

    /**
     * Key returned by login; the first test posts it to the user index to read back what the
     * server stored.
     */
    private String appKey;

    @Before
    public void setUp() throws Exception {
        freshServer();
        appKey = login("13800000001", "123456");
    }

    private ModifyNameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity.class).putExtra("status", 0);
        // setup() carries the activity through create, start and resume, so its views exist and
        // its click listeners are attached before a test touches them.
        return Robolectric.buildActivity(ModifyNameActivity.class, intent).setup().get();
    }

    @Test
    public void newNicknameReachesTheServer() throws Exception {
        ModifyNameActivity activity = open();
        // The header text confirms the screen came up in its nickname form.
        assertEquals("修改昵称", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        EditText name = activity.findViewById(R.id.edit_name);
        // The user taps the field: Robolectric reports the focused view through its shadow.
        shadowOf(activity).setCurrentFocus(name);
        name.setText("阿明");
        activity.findViewById(R.id.text_confirm).performClick();

        // The save runs asynchronously, so the test waits for the success toast instead of
        // asserting right after the click.
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the name back from the server, under datas.index.userOne.userName, proves the
        // nickname was stored and not only shown on screen.
        JsonObject index = TestSupport.post(AppConfig.USER_INDEX, Map.of("appKey", appKey));
        assertEquals("阿明", index.getAsJsonObject("datas").getAsJsonObject("index")
                .getAsJsonObject("userOne").get("userName").getAsString());
    }

    @Test
    public void emptyNicknameIsRefusedWithoutARequest() {
        ModifyNameActivity activity = open();
        activity.findViewById(R.id.text_confirm).performClick();

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the loading dialog never opened, so the empty-field check runs
        // before any request is sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() throws Exception {
        // Makes the EditUserName endpoint fail, so the screen takes its error path.
        unreachable(AppConfig.EditUserName);
        ModifyNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("阿明");
        activity.findViewById(R.id.text_confirm).performClick();
        // The latest dialog is the loading dialog opened by the click; the wait ends only once the
        // failure handler has dismissed it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
