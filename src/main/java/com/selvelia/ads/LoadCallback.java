/*
 * ValueCallback that ignores the value it receives. It launches its URL through
 * UrlLauncher.launch, then sends a decoded event name to the AdWebView. Failures are logged at
 * debug level and handed to handleError.
 */
package com.selvelia.ads;

import android.webkit.ValueCallback;

final class LoadCallback implements ValueCallback
{
	private static final byte[] keyBytes = { 51, 33, -103, -1, 10, -9, 0, -1, 18, -13, -32, 31, 12, 1 };
	private static int seed = 123;
	final AdWebView webView;
	final String url;

	LoadCallback(final AdWebView webView, final String url) {
		super();
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void onReceiveValue(final Object o) {
		try {
			UrlLauncher.launch(this.webView.getContext(), this.url);
			final AdWebView adWebView = this.webView;
			adWebView.sendEvent(decode(keyBytes[6]).intern());

		}

		catch (Exception ex) {
			Logger.debug("Exception", ex);
			this.webView.handleError();
		}
	}

	// Rebuilds the encoded string from keyBytes.
	private static String decode(final int base) {
		// Called with keyBytes[6], which is 0, so length is 11, the first byte is 101 and entries
		// are read from index 4 through 13. Each later byte adds table[keyCount] - 1 to the one
		// before.
		final byte[] table = keyBytes;
		final int length = base * 4 + 11;
		int value = 101 - base * 3;
		int keyCount = base * 4 + 4;
		final byte[] bytes = new byte[length];
		final int last = length - 1;
		int index = 0;
		if (table == null) {
			keyCount++;
			value = last + value - 1;
		}
		while (true) {
			bytes[index] = (byte) value;
			if (index == last) {
				return new String(bytes, 0);
			}
			value = table[keyCount++] + value - 1;
			index++;
		}
	}
}
