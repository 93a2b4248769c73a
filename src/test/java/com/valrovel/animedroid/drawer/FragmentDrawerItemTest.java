/*
 * Checks under Robolectric that a drawer item given a fragment class and an arguments bundle
 * creates an instance of that class whose arguments hold the stored values plus the position
 * passed in, while the stored bundle itself never gains a position key.
 */
package com.valrovel.animedroid.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentDrawerItemTest {

    /**
     * Public, static and with no declared constructor, so it can be created from its class alone.
     */
    public static class ScreenFragment extends Fragment {
    }

    @Test
    public void createsItsFragmentWithACopyOfTheArgumentsAndThePosition() {
        Bundle args = new Bundle();
        args.putString("provider", "flv");
        FragmentDrawerItem item = new FragmentDrawerItem()
                .setFragmentClass(ScreenFragment.class)
                .setArguments(args);

        Fragment fragment = item.createFragment(RuntimeEnvironment.getApplication(), 3);

        assertTrue(fragment instanceof ScreenFragment);
        assertEquals("flv", fragment.getArguments().getString("provider"));
        assertEquals(3, fragment.getArguments().getInt("position"));
        // The item must copy the bundle before adding the position; writing into the stored one
        // would leak "position" back into args.
        assertFalse("the stored bundle is left as it was", args.containsKey("position"));
        // An item with no arguments still gets a position of 0; the -1 fallback would only come
        // back if the key were missing.
        assertEquals(0, new FragmentDrawerItem().setFragmentClass(ScreenFragment.class)
                .createFragment(RuntimeEnvironment.getApplication(), 0).getArguments().getInt("position", -1));
    }
}
