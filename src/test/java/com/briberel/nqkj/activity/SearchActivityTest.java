/*
 * Tests the two search screens. SearchActivity keeps a history of submitted terms and shows hot
 * words loaded from the server; SearchActivity2 lists tasks matching its jobTitle extra. search()
 * submits through the editor's search action, history() reads each row's text, and waitUntil polls
 * for asynchronous server replies. The history is also read from a second instance, so it has to
 * outlive the activity. An empty term must be refused with a toast and add nothing. The last test
 * checks the results screen's receiver registration and its removal on destroy.
 */
package com.briberel.nqkj.activity;

import static com.briberel.nqkj.TestSupport.freshServer;
import static com.briberel.nqkj.TestSupport.registrations;
import static com.briberel.nqkj.TestSupport.rows;
import static com.briberel.nqkj.TestSupport.texts;
import static com.briberel.nqkj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.briberel.nqkj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
    }

    /** As the home tab's search bar opens it: no extras. */
    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(SearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.edit_search);
        box.setText(text);
        // onEditorAction with IME_ACTION_SEARCH follows the same path as the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The history rows, each one line of text. */
    private static List<String> history(SearchActivity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.recycler_search))) {
            // Each history row is itself a TextView, so the row view is cast directly.
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    @Test
    public void theHistoryIsKeptAndAHotWordOpensItsResults() {
        SearchActivity activity = open();
        search(activity, "家教");
        search(activity, "促销员");
        // Newest first: the later search leads the list.
        assertEquals(Arrays.asList("促销员", "家教"), history(activity));
        // A newly opened instance shows the same list, so the history is stored beyond the first
        // activity.
        assertEquals(Arrays.asList("促销员", "家教"), history(open()));

        ViewGroup hot = activity.findViewById(R.id.flexbox_search);
        // The hot words arrive asynchronously; the test waits for all six before reading the
        // second one.
        waitUntil(() -> hot.getChildCount() == 6);
        assertEquals("服务员", ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity2.class.getName(), results.getComponent().getClassName());
        assertEquals("服务员", results.getStringExtra("jobTitle"));

        // Building the results screen from the captured intent checks that the extra pre-fills its
        // search box.
        SearchActivity2 shown = Robolectric.buildActivity(SearchActivity2.class, results).setup().get();
        assertEquals("服务员", ((EditText) shown.findViewById(R.id.edit_search)).getText().toString());
    }

    @Test
    public void theResultsAreTheTasksWhoseTitleHoldsTheSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity2.class).putExtra("jobTitle", "问卷");
        SearchActivity2 results = Robolectric.buildActivity(SearchActivity2.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.recycler_job);
        // The list is empty until the server's reply is bound, so the wait comes before reading
        // titles.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> titles = texts(list, R.id.text_jobTitle);
        // Exactly one task title is expected to contain the term.
        assertEquals(1, titles.size());
        assertTrue(titles.get(0).contains("大学生消费问卷"));
    }

    @Test
    public void aSearchWithoutTextIsRefused() {
        SearchActivity activity = open();
        search(activity, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), history(activity));

        EditText box = activity.findViewById(R.id.edit_search);
        // The Enter key is a separate path from the editor action, with its own toast; focus is
        // set first, as a real key press reaches the focused view.
        shadowOf(activity).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(ShadowToast.showedToast("请输入搜索的内容"));
        // A refused search must not open the results screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFilterReceiverTakesOnlyTheAppsBroadcastsAndLeavesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity2.class).putExtra("jobTitle", "问卷");
        ActivityController<SearchActivity2> screen = Robolectric.buildActivity(SearchActivity2.class, intent).setup();
        assertEquals(Arrays.asList(Context.RECEIVER_NOT_EXPORTED), registrations(screen.get().myBroadcastReceive));
        // After destroy the receiver must have no registration left.
        screen.destroy();
        assertEquals(Arrays.asList(), registrations(screen.get().myBroadcastReceive));
    }
}
