/*
 * Main screen that hosts a stack of fragments in one frame and ties the Up button to that stack.
 * On a fresh start the root fragment fills the frame without a back stack entry, and each later
 * showFragment call adds one entry. Back first offers the press to the current fragment if it is a
 * BackPressHandler, then pops one entry, and at the root it closes the screen. Each back stack
 * change, and onPostCreate, turns the Up arrow on only while entries remain.
 */
package com.telratro.mediadroid.activities.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.fragments.interfaces.BackPressHandler;

public abstract class MdStackMainActivity extends MdMainActivity implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        // After recreation the FragmentManager restores the fragments and back stack itself, so
        // the root is created only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(AppResources.Id.frameFragment, createRootFragment());
            ft.commit();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(AppResources.Layout.activity_main_stack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up pops directly, without asking the current fragment as onBackPressed does; at
                // the root there is nothing to pop.
                popBackStack();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the Up arrow once for the current stack, since the listener only reacts to later
        // changes; for example, a screen recreated with two entries shows the arrow.
        onBackStackChanged();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = getCurrentFragment();

        boolean consumed = current instanceof BackPressHandler
                && ((BackPressHandler) current).onBackPressed();
        if (!consumed) {
            // With zero entries only the root is showing, so back closes the screen instead of
            // popping.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                closeScreen();
            } else {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int stackCount = fragmentManager.getBackStackEntryCount();
        boolean canGoBack = stackCount > 0;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(canGoBack);
        }
    }

    public void showFragment(Fragment fragment) {
        replaceFragment(getSupportFragmentManager(), fragment);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(AppResources.Id.frameFragment);
    }

    /**
     * Returns false when the FragmentManager throws, such as an IllegalStateException when popping
     * after state was saved; true only means the pop was requested.
     */
    public boolean popBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean result = true;

        try {
            fragmentManager.popBackStack();
        } catch (Exception e){
            result = false;
        }

        return result;
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(AppResources.Id.frameFragment, fragment);
        // The unnamed entry lets back or Up undo this replacement and bring back the previous
        // fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    protected abstract Fragment createRootFragment();
}
