/*
 * Checks EvaluationActivity as the company. It lists the single evaluation on the server with its
 * title and the worker's name and phone. Tapping the row's ll_evaluation view opens WebActivity on
 * that evaluation.
 */
package com.briberel.nqkj.activity.comine;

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
import com.briberel.nqkj.activity.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    @Test
    public void listsTheEvaluationsAndARowOpensIt() throws Exception {
        freshServer();
        login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_evaluation);
        // The adapter fills only after the server replies, so the test waits for its single row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("工作认真，准时到岗", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals("小王", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.text_phone)).getText().toString());

        row.findViewById(R.id.ll_evaluation).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("EvaluateOne", page.getStringExtra("tag"));
        // The tag EvaluateOne and evaluateId "1" tell WebActivity which evaluation to show.
        assertEquals("1", page.getStringExtra("evaluateId"));
    }
}
