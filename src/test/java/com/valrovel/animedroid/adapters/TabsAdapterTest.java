/*
 * Checks that TabsAdapter keeps a title, a fragment class and arguments for each added page, and
 * builds the page's fragment from them whenever it is asked.
 */
package com.valrovel.animedroid.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsAdapterTest {

    /**
     * Public, static and with the implicit no-argument constructor, so the adapter and the
     * framework can create it from its class alone.
     */
    public static class PageFragment extends Fragment {
    }

    @Test
    public void buildsEachPageFromItsClassArgumentsAndTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabsAdapter adapter = new TabsAdapter(activity, activity.getSupportFragmentManager());
        Bundle args = new Bundle();
        args.putString("entry", "Naruto");

        // One overload takes a string resource id and the other a literal title. Arguments may be
        // null, as on the second page.
        adapter.addPage(android.R.string.ok, PageFragment.class, args);
        adapter.addPage("Info", PageFragment.class, null);

        assertEquals(2, adapter.getCount());
        // The resource title is resolved through the activity, giving the same text getString
        // returns.
        assertEquals(activity.getString(android.R.string.ok), adapter.getPageTitle(0));
        assertEquals("Info", adapter.getPageTitle(1));

        Fragment first = adapter.getItem(0);
        assertTrue(first instanceof PageFragment);
        assertEquals("Naruto", first.getArguments().getString("entry"));
        // Every getItem call builds a new fragment with the stored arguments, so two calls for
        // page 0 give different objects.
        assertNotSame("each call builds a new page", first, adapter.getItem(0));
    }
}
