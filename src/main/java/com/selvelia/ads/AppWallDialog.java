/*
 * Shows an app-wall page in a dialog holding a WebView and sends open, load, click and close
 * tracking URLs for it. The static handleResponse parses the server's JSON reply, stores the page
 * URL and the tracking URLs in static fields, and starts AdActivity. The constructor reads those
 * statics and loads the page. When the page finishes loading, the dialog shows itself and sends
 * the open and load URLs, clearing each field once it is sent. A link the page follows is opened
 * outside, the close and click URLs are sent, and then the dialog is dismissed and the activity
 * finished. JSON keys, the bridge name, intent values and log text are rebuilt at run time by
 * decode from keyBytes.
 */
package com.selvelia.ads;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays the AppWall in a dialog and tracks its impressions and clicks.
 *
 */
final class AppWallDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener
{
    /**
     * Static state shared between handleResponse and the next dialog built; openUrl, loadUrls,
     * closeUrl and clickUrls are set to null after they are sent, so each set is sent at most
     * once.
     */
    private static String pageUrl;
    private static String[] loadUrls;
    private static String[] clickUrls;
    private static String openUrl;
    private static String closeUrl;

    /**
     * Difference table read by decode. Single entries are also read as numeric arguments to decode
     * throughout the class, so changing any value also changes which bytes other strings are
     * rebuilt from.
     */
    private static final byte[] keyBytes = { 101, 52, -122, -11, 47, 2, -1, 5, -80, 75, 7, -76, 35, 49, 2, -23, 12, 13, 2, -74,
            76, 11, -2, 1, -50, -24, 17, 2, 9, -20, 13, 2, -9, 5, 36, -16, 2, 4, 16, 2, 11, -1, -4, 10, -10, 5, 5, -2,
            4, 14, 1, 47, 2, -1, 5, -80, 75, 7, -76, 35, 49, 2, -23, 12, 13, 2, -74, 84, -11, 16, -1, 1, 1, 7, -12, -41,
            -24, 11, -1, -4, 10, -73, 68, 5, -2, 4, 14, 1, -76, 87, -1, -4, -74, 80, 9, -7, 2, 43, -1, -4, 10, -73, 68,
            5, -2, 4, 14, 1, -76, 87, -1, -4, -74, 80, 9, -7, 2, 49, 2, -23, 12, 13, 2, -74, 87, -1, -4, -74, 69, 0, 15,
            -76, 80, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, -60, 36, 19, -9, -4, 8, 13, 7, -87, 84, -11, 3, -68, 69, 0,
            15, -76, 80, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, -60, 75, 12, -81, 84, -11, 14, 6, -10, 11, -11, 1, -54,
            -10, 82, -2, -5, -2, 20, -12, -67, 67, 5, 2, -66, 75, 13, -82, 75, 7, -76, 47, 22, 15, -3, -1, 1, 16, 3,
            -68, 24, 6, 5, -15, 5, 5, -2, 4, 14, 1, 49, 2, 9, -20, 13, 2, 3, -17, 21, 3, 0, 49, 2, 9, -20, 13, 2, -74,
            82, -13, 19, -15, 14, 8, -81, 80, 9, -7, 2, 6, 5, 7, -1, -4, 38, 5, -12, 5, -2, 4, 14, 1, -76, 87, -1, -4,
            -74, 80, 9, -7, 2, 31, -4, -48, -24, 11, -1, -4, 10, -10, 24, -1, -4, 5, 18, 7, -7, -9, 37, -66, 75, 7, -76,
            86, -13, 16, 3, -82, 79, 4, -9, 3, -53, -12, 53, 20, 11, -8, 7, 7, -5, -69, 75, 0, 9, 3, 5, -11, 1, -40, 38,
            5, -78, 87, -1, -4, -74, 80, 9, -7, 2, -6, 16, 2, -16, 8, 0, -1, -4, 49, 2, 9, -20, 13, 2, -74, 71, 15, 2,
            -1, 5, 17, 2, 9, -20, 13, 2, -11, 12, 6, 5 };
    /**
     * Read only in handleResponse, as a base for decode arguments (seed - 2, seed | 0x24, seed -
     * 3).
     */
    private static int seed = 210;
    
    /**
     * Exposed to page scripts under a decoded name. closewin lets the page close the dialog and
     * finish the host activity; triggerEvent has an empty body.
     */
    Object jsBridge = new Object() {
        @JavascriptInterface
        public final void closewin() {
            // Any exception from dismiss is swallowed so that finish still runs.
            try {
                AppWallDialog.this.dismiss();
            }
            catch (Exception ex) {}
            AppWallDialog.this.activity.finish();
        }
        
        @JavascriptInterface
        public final void triggerEvent(final String s) {
        }
    };
    private final AdActivity activity;
    private final ProgressDialog progressDialog;
    
    protected AppWallDialog(final AdActivity activity, final ProgressDialog progressDialog) throws NullPointerException {
        super(activity);
        this.activity = activity;
        this.progressDialog = progressDialog;
        // This check runs after super(activity) and the field assignments; a null activity throws
        // with a decoded message.
        if (activity == null) {
            throw new NullPointerException(decode(33, 140, keyBytes[21]));
        }
        if (AppWallDialog.pageUrl == null && AppWallDialog.pageUrl.isEmpty()) {
            throw new NullPointerException(decode(33, 113, keyBytes[16]));
        }
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
        this.setOnDismissListener(this);
        // 7 dp converted to pixels and truncated. For example, density 3.0 gives 21 px on every
        // side, and density 1.5 gives 10 px (10.5 truncated).
        final int marginPx = (int)(this.activity.getResources().getDisplayMetrics().density * 7.0f);
        final RelativeLayout contentView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        contentView.setLayoutParams(layoutParams);
        final WebView webView = new WebView(activity);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge name comes from decode, so it can only be changed by changing the table or
        // the arguments.
        webView.addJavascriptInterface(this.jsBridge, decode(33, 217, 33));
        webView.setWebChromeClient(new WebChromeClient());
        // Page events drive the dialog's life: the first finished load shows it, while a load
        // error or a followed link tears it down.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(final WebView webView, final String url) {
                super.onPageFinished(webView, url);
                try {
                    if (AppWallDialog.this.progressDialog != null) {
                        AppWallDialog.this.progressDialog.dismiss();
                    }
                    // onPageFinished can fire more than once; once the dialog is visible, later
                    // calls skip showing, tracking and the onAdShowing callback.
                    if (!AppWallDialog.this.isShowing()) {
                        AppWallDialog.this.show();
                        if (AppWallDialog.openUrl != null && !AppWallDialog.openUrl.isEmpty()) {
                            AppWallDialog.this.openUrls(false, AppWallDialog.openUrl);
                            AppWallDialog.openUrl = null;
                        }
                        else {
                            final int start = -keyBytes[75];
                            final int offset = start | 0x114;
                            decode(start, offset, offset & 0x5e);
                            Logger.debug();
                        }
                        if (AppWallDialog.loadUrls != null && AppWallDialog.loadUrls.length > 0) {
                            AppWallDialog.this.openUrls(true, AppWallDialog.loadUrls);
                            AppWallDialog.loadUrls = null;
                        }
                        else {
                            final int start = -keyBytes[75];
                            decode(start, start | 0xd2, keyBytes[203]);
                            Logger.debug();
                        }
                        if (AdManager.getListener() != null) {
                            AdManager.getListener().onAdShowing();
                        }
                    }
                }
                catch (Exception ex) {
                    try {
                        AppWallDialog.this.dismiss();
                    }
                    catch (Exception ex2) {}
                    AppWallDialog.this.activity.finish();
                }
            }
            
            @Override
            public final void onReceivedError(final WebView webView, int errorCode, final String description,
                    final String failingUrl) {
                // On a load error the progress dialog and this dialog are closed, and the code and
                // description are logged and reported through onAdError. The fallback catch only
                // logs, and finish runs in every case.
                try {
                    if (AppWallDialog.this.progressDialog != null) {
                        AppWallDialog.this.progressDialog.dismiss();
                    }
                    AppWallDialog.this.dismiss();
                    final String message = "Error occurred while loading AppWall: code " + errorCode
                            + ", desc: " + description;
                    Logger.error(message);
                    if (AdManager.getListener() != null) {
                        AdManager.getListener().onAdError(message);
                    }
                }
                catch (Throwable t) {
                    Logger.error("Error occurred while loading AppWall: code " + errorCode + ", desc: " + description);
                }
                AppWallDialog.this.activity.finish();
            }
            
            @Override
            public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // Every URL the page navigates to is treated as a click. Returning true keeps the
                // WebView from loading the URL itself. If any step throws, false is returned and
                // the WebView loads the URL itself.
                boolean handled = true;
                try {
                    new StringBuilder("SmartWall Url: ").append(url);
                    Logger.debug();
                    UrlLauncher.open(AppWallDialog.this.activity.getApplicationContext(), url);
                    // The close URL is sent before the click URLs. Each is cleared after sending,
                    // so a second tap before the activity ends sends neither again.
                    if (AppWallDialog.closeUrl != null && !AppWallDialog.closeUrl.isEmpty()) {
                        AppWallDialog.this.openUrls(false, AppWallDialog.closeUrl);
                        AppWallDialog.closeUrl = null;
                    }
                    else {
                        decode(keyBytes[192], -keyBytes[81], keyBytes[145]);
                        Logger.debug();
                    }
                    if (AppWallDialog.clickUrls != null && AppWallDialog.clickUrls.length > 0) {
                        AppWallDialog.this.openUrls(true, AppWallDialog.clickUrls);
                        AppWallDialog.clickUrls = null;
                    }
                    else {
                        decode(keyBytes[12], 93, keyBytes[145]);
                        Logger.debug();
                    }
                    try {
                        AppWallDialog.this.dismiss();
                    }
                    catch (Exception ex) {}
                    AppWallDialog.this.activity.finish();
                }
                catch (Exception ex2) {
                    Logger.debug("error: " + url, ex2);
                    handled = false;
                }
                return handled;
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        contentView.addView(webView);
        this.setContentView(contentView);
        webView.loadUrl(AppWallDialog.pageUrl);
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        try {
            this.dismiss();
        }
        catch (Exception ex) {}
        this.activity.finish();
    }


    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        try {
            this.dismiss();
        }
        catch (Exception ex) {}
        this.activity.finish();
    }
    
    /**
     * Reads status and message under decoded keys; a null or missing value leaves 0 and an empty
     * string. Only status 200 together with the expected decoded message stores the URLs and
     * starts AdActivity. Any other pair goes to adListener2.onFailure. A JSONException calls
     * noAdListener, while any other exception is only logged.
     */
    protected static void handleResponse(final Context context, final JSONObject jsonObject, final AdListener2 adListener2) {
        try {
            int status = 0;
            int start = keyBytes[67]-1;
            if (!jsonObject.isNull(decode(start, start | 140, keyBytes[12]-1))) {
                int statusStart = keyBytes[67]-1;
                status = jsonObject.getInt(decode(statusStart, statusStart | 140, keyBytes[12]-1));
            }
            String message = "";
            int messageStart = keyBytes[20] + 1;
            if (!jsonObject.isNull(decode(messageStart, 328, 33))) {
                int messageStart1 = keyBytes[20] + 1;
                message = jsonObject.getString(decode(messageStart1, 328, 33));
            }
            // For example, status 200 with a different message, or status 204 with any message,
            // reaches onFailure(status, message).
            if (status == HttpURLConnection.HTTP_OK && message.equals(decode(keyBytes[1]-1, keyBytes[272]-1, keyBytes[272]-1+3))) {
                AppWallDialog.pageUrl = jsonObject.getString(decode(keyBytes[294]-1, 334, keyBytes[289]));
                AppWallDialog.loadUrls = AdUtils.getStringArray(decode(-keyBytes[81], seed-2, keyBytes[272]-1), jsonObject);
                AppWallDialog.clickUrls = AdUtils.getStringArray(decode(keyBytes[192], keyBytes[34], 28), jsonObject);
                String openUrl;
                // A missing or null open URL or close URL becomes an empty string, which the
                // WebViewClient treats like null and skips.
                if (jsonObject.isNull(decode(-keyBytes[81], seed | 0x24, (seed | 0x24) & 0x2b))) {
                    openUrl = "";
                }
                else {
                    openUrl = jsonObject.getString(decode(-keyBytes[81], seed | 0x24, (seed | 0x24) & 0x2b));
                }
                AppWallDialog.openUrl = openUrl;
                String closeUrl;
                if (jsonObject.isNull(decode(keyBytes[192], 272, keyBytes[272]))) {
                    closeUrl = "";
                }
                else {
                    closeUrl = jsonObject.getString(decode(keyBytes[192], 272, keyBytes[272]));
                }
                AppWallDialog.closeUrl = closeUrl;
                // An empty page URL stops here without any adListener2 callback.
                if (AppWallDialog.pageUrl != null && !AppWallDialog.pageUrl.isEmpty()) {
                    // Runs before the activity is started, so it happens even if the start then
                    // fails.
                    SessionStore.setBackoff(context);
                    final Intent intent = new Intent(context,  AdActivity.class);
                    // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP closes
                    // anything above an existing AdActivity in its task, and EXCLUDE_FROM_RECENTS
                    // keeps the task out of the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.setAction(decode(65, keyBytes[203], keyBytes[272]));
                    intent.putExtra(decode(65, 280, keyBytes[12]-1), decode(33, seed-3, keyBytes[255]));
                    try {
                        context.startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex) {
                        final byte b = keyBytes[129];
                        Logger.error(AdActivity.class.getSimpleName() + decode(b, b | 0xa8, keyBytes[129]));
                    }
                }
            }
            else {
                adListener2.onFailure(status, message);
            }
        }
        catch (JSONException ex2) {
            Logger.warn(decode(keyBytes[289], keyBytes[129], keyBytes[26]), ex2);
            adListener2.noAdListener();
        }
        catch (Exception ex4) {
            Logger.warn(decode(keyBytes[289], keyBytes[4], keyBytes[17]), ex4);
        }
    }
    
    /**
     * With allInBackground true, all URLs go on one background thread. With allInBackground
     * false, only the first is sent, with a callback that logs the reply. Nothing is sent when
     * tracking is disabled or the list is empty.
     */
    private synchronized void openUrls(final boolean allInBackground, final String... urls) {
        // Synchronized on the dialog, so calls from onPageFinished and shouldOverrideUrlLoading do
        // not interleave. The requests run on new threads, so the lock is held only while those
        // threads are started.
        try {
            if (AdManager.isTrackingDisabled()) {
                Logger.debug(decode(33, 285, keyBytes[10]));
                return;
            }
            if (urls == null || urls.length == 0) {
                Logger.debug(decode(33, 228, keyBytes[229]));
                return;
            }
            new StringBuilder().append(decode(keyBytes[305], 268, keyBytes[12])).append(urls.toString());
            Logger.debug();
            // The whole array goes to one AppWallTask on a named thread, and the method returns
            // without waiting for the requests.
            if (allInBackground) {
                final AppWallTask runnable = new AppWallTask(AdUtils.getHttpClient(), urls);
                new Thread(runnable, decode(65, 348, 29)).start();
                return;
            }
            else {
                // Only urls[0] is sent. start runs the request on a thread named appwall_imp, and
                // onResult receives the reply as a String and logs it.
                final AdCallback<String> callback = new AdCallback() {
                    @Override
                    public final void onResult(final Object o) {
                        Logger.debug("Appwall Result: " + (String)o);
                    }
                    
                    @Override
                    public final void start() {
                        new Thread(new AppWallTask(AdUtils.getHttpClient(), urls[0], this), "appwall_imp").start();
                    }
                };
                // Set before callback.start so the activity is stored before the request thread
                // exists.
                ActivityHolder.set(this.activity);
                callback.start();
            }

        }
        catch (Exception ex) {
            // Any failure is logged at debug level and never reaches the caller.
            Logger.debug(decode(33, 336, 27), ex);
        }
    }


    // Rebuilds an encoded string from keyBytes.
    private static String decode(final int start, final int offset, final int reduce) {
        // The first byte is start + 32; each later byte adds table[keyCount] - 2 to the one
        // before, with keyCount running from offset + 4 upward.
        int code = start + 32;
        int keyCount = offset + 4;
        final byte[] table = keyBytes;
        // Length is 40 - reduce, so reduce 33 gives 7 bytes built from 6 table entries, at indices
        // offset + 4 through offset + 9. A reduce of 40 or more gives an empty or negative-length
        // array and throws.
        final int length = 40 - reduce;
        final byte[] bytes = new byte[length];
        int index = 0;

        if (table == null) {
            code = code + keyCount - 2;
            keyCount++;
        }

        while (true) {
            bytes[index] = (byte) code;
            if (++index == length) {
                // The hibyte constructor turns each byte into one char with a zero high byte, so
                // no charset is involved; intern returns the shared instance.
                return new String(bytes, 0).intern();
            }
            code = table[keyCount] + code - 2;
            keyCount++;
        }
    }
}
