/*
 * Tests AdLoader's singleton listener path and PersistentCookies' saving and reloading of an HTTP
 * cookie store under Robolectric. The first test starts a real load, then alternates short sleeps
 * with draining the main looper until a callback arrives or a minute passes, and expects only the
 * error callback. The second test adds one cookie with an expiry and one without, saves, and reads
 * the cookies back through a second createHttpContext call to see which survive.
 */
package com.appnext.appnextsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theRequestToThePlaceholderAddressFailsAndReportsNoAds() throws Exception {
        // Records callback names in arrival order, so the assertion checks both which callbacks
        // fired and how many.
        final List<String> seen = new ArrayList<>();
        AdLoader loader = AdLoader.getInstance();
        loader.setListener(new AdLoader.AdListener() {
            public void onAdLoaded() { seen.add("loaded"); }
            public void onImageUrl(String imageUrl) { seen.add("image"); }
            public void onAdError() { seen.add("error"); }
        });
        loader.loadAd(context, "placement");
        long end = System.currentTimeMillis() + 60000;
        // The callback can arrive after loadAd returns, so the loop sleeps to let it happen and
        // idles the paused main looper to deliver anything posted; the 60 s deadline keeps a hung
        // request from blocking the test forever.
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback, the error, with no "loaded" or "image" before or after it.
        assertEquals(Arrays.asList("error"), seen);
        assertFalse(loader.isAdLoaded());
    }

    private CookieStore store() {
        return (CookieStore) PersistentCookies.createHttpContext(context).getAttribute(ClientContext.COOKIE_STORE);
    }

    @Test
    public void cookiesWithAnExpiryAreKeptAcrossASaveAndALoad() {
        BasicClientCookie kept = new BasicClientCookie("visitor", "42");
        kept.setDomain("admin.adsprovider.example");
        kept.setPath("/");
        // An expiry an hour ahead makes this cookie persistent and still valid when it is read
        // back.
        kept.setExpiryDate(new Date(System.currentTimeMillis() + 3600000));
        CookieStore store = store();
        store.addCookie(kept);
        // No expiry date makes this a session cookie, which the save is expected to leave out.
        store.addCookie(new BasicClientCookie("session", "1"));
        PersistentCookies.saveCookies(context);

        // store() is called again, so the cookies are read back through createHttpContext after
        // saveCookies; only the persistent cookie is expected.
        List<Cookie> loaded = store().getCookies();
        assertEquals(1, loaded.size());
        assertEquals("visitor", loaded.get(0).getName());
        assertEquals("42", loaded.get(0).getValue());
        assertEquals("admin.adsprovider.example", loaded.get(0).getDomain());
    }
}
