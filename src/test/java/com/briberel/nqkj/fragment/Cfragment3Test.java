/*
 * Checks that each of three entries on the company tab Cfragment3 starts the expected screen with
 * the expected "tag" extra, after a fresh stub server and a company login.
 */
package com.briberel.nqkj.fragment;

import static com.briberel.nqkj.TestSupport.companyTab;
import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briberel.nqkj.R;
import com.briberel.nqkj.activity.comine.BeReleaseActivity;
import com.briberel.nqkj.activity.web.WebActivity;
import com.briberel.nqkj.activity.web.WebDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cfragment3Test {

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        freshServer();
        login("13800000002", "123456");
        Cfragment3 tab = companyTab(Cfragment3.class);
        // Each row holds a view id, the activity class the click must start and the "tag" extra it
        // must carry; a null third element requires the intent to have no "tag", because
        // getStringExtra then returns null.
        Object[][] entries = {
                {R.id.ll_partJob, WebActivity.class, "jobWorkFa"},
                {R.id.ll_partTask, WebDActivity.class, "TaskWorkFa"},
                {R.id.ll_wait, BeReleaseActivity.class, null},
        };
        for (Object[] entry : entries) {
            tab.getView().findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns from the queue, so each loop
            // pass reads only the intent its own click started.
            Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getStringExtra("tag"));
        }
    }
}
