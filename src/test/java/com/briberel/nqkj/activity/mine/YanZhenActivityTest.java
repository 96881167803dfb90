/*
 * Robolectric tests of the verification-code screen opened for the logged-in phone number. One
 * test checks that a tap during the resend countdown sends no new code, comparing the code stored
 * in the server's smsCodes table before and after. The other checks that a failed send still
 * closes the loading dialog.
 */
package com.briberel.nqkj.activity.mine;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static com.briberel.nqkj.TestSupport.unreachable;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.briberel.nqkj.R;
import com.briberel.nqkj.server.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YanZhenActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        login("13800000001", "123456");
    }

    private static YanZhenActivity open() {
        // This phone is the one login used and the one the smsCodes lookups below search for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YanZhenActivity.class).putExtra("phone", "13800000001");
        return Robolectric.buildActivity(YanZhenActivity.class, intent).setup().get();
    }

    @Test
    public void aTapDuringTheCountdownSendsNoSecondCode() {
        YanZhenActivity activity = open();
        TextView getCode = activity.findViewById(R.id.text_getCode);
        getCode.performClick();
        // The countdown has started once the button reads "重新发送…".
        waitUntil(() -> getCode.getText().toString().startsWith("重新发送"));
        // The code the server stored for the first send.
        String sent = server.find("smsCodes", "userPhone", "13800000001").get("code").getAsString();

        getCode.performClick();
        // The second tap opens no loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The stored code is unchanged, so no second code was sent.
        assertEquals(sent, server.find("smsCodes", "userPhone", "13800000001").get("code").getAsString());
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() throws Exception {
        // SENDCODE fails from here on.
        unreachable(AppConfig.SENDCODE);
        open().findViewById(R.id.text_getCode).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
