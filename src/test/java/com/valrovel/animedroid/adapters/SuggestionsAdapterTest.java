/*
 * Stores three queries through QueryHistory, then checks that SuggestionsAdapter's runQuery
 * filters them by prefix and that convertToString gives back the query text from the cursor row.
 */
package com.valrovel.animedroid.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.valrovel.animedroid.storage.QueryHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsAdapterTest {

    @Test
    public void suggestsTheStoredQueriesThatStartWithTheTypedText() {
        Context context = RuntimeEnvironment.getApplication();
        QueryHistory.addQuery(context, "naruto");
        QueryHistory.addQuery(context, "nana");
        QueryHistory.addQuery(context, "bleach");
        SuggestionsAdapter adapter = new SuggestionsAdapter(context);

        // "nar" matches "naruto" only; "nana" shares just "na" and is left out.
        Cursor typed = adapter.runQuery("nar");
        assertEquals(1, typed.getCount());
        // The cursor must be moved onto a row before convertToString can read it.
        typed.moveToFirst();
        assertEquals("naruto", adapter.convertToString(typed));
        typed.close();

        Cursor all = adapter.runQuery("");
        // The count is a lower bound, so queries stored elsewhere in the same history do not fail
        // the check.
        assertTrue("without a prefix every stored query is offered", all.getCount() >= 3);
        all.close();
    }
}
