/*
 * Drawer entry for one content provider. The constructor takes the item's label, description,
 * abbreviation, tag and target fragment from the provider, and passes the provider itself as the
 * "provider" argument so the opened fragment can read it.
 */
package com.valrovel.animedroid.drawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.fragments.AnimeListFragment;
import com.valrovel.animedroid.fragments.EndlessSearchFragment;
import com.valrovel.animedroid.providers.IProvider;

public class ProviderDrawerItem extends FragmentDrawerItem {

    public ProviderDrawerItem(IProvider provider) {
        setArguments(createArguments(provider));
        withAbbreviation(getAbbreviation(provider));
        withDescription(provider.getDescription());
        setFragmentClass(getFragmentClass(provider));
        withName(provider.getName());
        withTag(provider);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_drawer_provider;
    }


    @Override
    public String getType() {
        return "PROVIDER_ITEM";
    }


    private Bundle createArguments(IProvider provider) {
        Bundle args = new Bundle();
        args.putParcelable("provider", provider);
        return args;
    }


    /**
     * Collects uppercase letters in order and stops at two. For example, a name "Big Media Site"
     * gives "BM", and a name without capitals yields no letters.
     */
    private String getAbbreviation(IProvider provider) {
        String abbr = "";

        for (char c : provider.getName().toCharArray()) {
            if (Character.isUpperCase(c)) {
                abbr += c;

                if (abbr.length() >= 2) {
                    break;
                }
            }
        }

        return abbr;
    }


    /**
     * Search-only providers open the paged search screen, and all others open the full list.
     */
    private Class<? extends Fragment> getFragmentClass(IProvider provider) {
        return provider.isSearchOnly()
                ? EndlessSearchFragment.class
                : AnimeListFragment.class;
    }
}
