package com.valrovel.animedroid.providers;

import android.content.res.Resources;

import com.valrovel.animedroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The providers defined in res/values/providers.xml, each under the site address of the setting
 * animedroid.site (the resource default otherwise) plus its lower-case id.
 */
public class ProviderList {
    private static List<IProvider> providers = new ArrayList<>();

    /**
     * Builds the list anew and keeps it for getProvider.
     */
    public static List<IProvider> getAll(Resources resources) {
        String site = System.getProperty("animedroid.site", resources.getString(R.string.animedroid_site));
        String[] ids = resources.getStringArray(R.array.provider_ids);
        String[] names = resources.getStringArray(R.array.provider_names);
        String[] descriptions = resources.getStringArray(R.array.provider_descriptions);
        String[] searchOnly = resources.getStringArray(R.array.provider_search_only);
        List<IProvider> list = new ArrayList<>();

        for (int i = 0; i < ids.length; i++) {
            String url = site + "/" + ids[i].toLowerCase(Locale.ROOT);
            list.add(new SiteProvider(ids[i], names[i], descriptions[i], url, Boolean.parseBoolean(searchOnly[i])));
        }

        providers = list;
        return list;
    }

    /**
     * Null for an unknown id, or before getAll has run.
     */
    public static IProvider getProvider(String id) {
        for (IProvider provider : providers) {
            if (provider.getId().equals(id)) {
                return provider;
            }
        }

        return null;
    }
}
