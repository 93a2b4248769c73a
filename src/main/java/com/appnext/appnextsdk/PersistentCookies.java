/*
 * Keeps HTTP cookies across runs by storing them in the appnextCap SharedPreferences file.
 * createHttpContext reads the stored cookies into a static store and attaches it to a new
 * HttpContext for a request; saveCookies afterwards writes that same store back, so it must follow
 * createHttpContext. Each cookie n is stored under keys name n, value n, date n, domain n and path
 * n, with the total in cookiesCount.
 */
package com.appnext.appnextsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.List;

import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

class PersistentCookies {

	/**
	 * Shared by the most recent createHttpContext call and the next saveCookies call.
	 */
	private static BasicCookieStore cookieStore;

	public static HttpContext createHttpContext(Context context) {
		cookieStore = loadCookies(context);

		HttpContext localContext = new BasicHttpContext();
		localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		return localContext;
	}

	private static BasicCookieStore loadCookies(Context context) {
		BasicCookieStore store = new BasicCookieStore();
		BasicClientCookie clientCookie;

		SharedPreferences preferences = context.getSharedPreferences("appnextCap", Context.MODE_PRIVATE);
		// A missing count means no cookies are loaded.
		int size = preferences.getInt("cookiesCount", 0);

		for (int i = 0; i < size; i++) {
			try {
				clientCookie = new BasicClientCookie(preferences.getString("name" + String.valueOf(i), ""),
						preferences.getString("value" + String.valueOf(i), ""));

				// A missing date loads as the epoch, i.e. an already expired cookie; a missing
				// domain defaults to the configuration host.
				clientCookie.setExpiryDate(new Date(preferences.getLong("date" + String.valueOf(i), 0)));
				clientCookie.setDomain(preferences.getString("domain" + String.valueOf(i), "admin.adsprovider.example"));
				clientCookie.setPath(preferences.getString("path" + String.valueOf(i), "/"));
				store.addCookie(clientCookie);
			} catch (Exception e) {

			}
		}

		return store;
	}

	/**
	 * Replaces everything in the preferences file with the current store contents.
	 */
	public static void saveCookies(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("appnextCap", Context.MODE_PRIVATE).edit();
		editor.clear();

		// With no store yet, the cleared editor is never committed, so nothing stored is lost.
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			int size = 0;

			for (int i = 0; i < cookies.size(); i++) {
				try {
					// Unnamed cookies are skipped and size only advances on a write, so the stored
					// indices stay contiguous.
					if (!cookies.get(i).getName().equals("")) {
						editor.putLong("date" + String.valueOf(size), cookies.get(i).getExpiryDate().getTime());
						editor.putString("name" + String.valueOf(size), cookies.get(i).getName());
						editor.putString("value" + String.valueOf(size), cookies.get(i).getValue());
						editor.putString("domain" + String.valueOf(size), cookies.get(i).getDomain());
						editor.putString("path" + String.valueOf(size), cookies.get(i).getPath());
						size++;
					}
				} catch (Exception e) {

				}
			}

			// Cookies without an expiry date throw on getTime and are skipped, so only cookies
			// with a set expiry are persisted.
			editor.putInt("cookiesCount", size);
			editor.commit();
		}
	}
}
