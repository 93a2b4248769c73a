/*
 * Shows an ad inside a view group: it initializes through AdFetchTask, fetches ad JSON on a
 * background thread, checks the returned banner type against the view's own bannerType, and hands
 * accepted JSON to parseAd. parseAd builds an AdConfig, sizes the view with resizeBanner, then
 * posts to the handler, which loads either a BannerView or a RichMediaView, downloading an MRAID
 * script first when one is needed and none is stored. Replaced child views are queued by
 * attachChildViews and removed only when message 2 arrives; the other handler messages switch
 * visibility. The static fields cachedAdJson, loadingInProgress, adRequested and uberValue are
 * shared by every instance, so init, loadAd and stopAd on one view affect the others. Log texts,
 * JSON keys and kind names are built at runtime from the byte tables by the three decoding
 * methods.
 */
package com.selvelia.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AdView extends AdViewBase {

    /**
     * The ad being shown, set by parseAd and read by both load methods and onConfigurationChanged;
     * parseAd nulls it first, so it stays null after a failed parse and the load methods then
     * report an error.
     */
    private AdConfig adData;

    /**
     * After a load at most one of bannerView and richMediaView is non-null, because each load
     * method nulls both before creating its own view.
     */
    private BannerView bannerView;

    private RichMediaView richMediaView;

    /**
     * Captured at construction and again after a successful init; restoreBackground puts it back
     * before each load so a background changed by a previous ad does not carry over.
     */
    private Drawable defaultBackground;

    private Thread fetchThread;

    private AdUrls adUrls;

    /**
     * When true, getAd makes no network request, though a cached JSON set through setJsonObject is
     * still parsed.
     */
    boolean debug = false;

    /**
     * Set when the constructor or init fails; while true, loadAd records the request but never
     * calls getAd.
     */
    private boolean hasError = false;

    /**
     * Minimum number of seconds between two network fetches; parseAd replaces it with a positive
     * interval sent with the ad.
     */
    private int refreshInterval = REFRESH_AD;

    /**
     * Raised in the callback's start and cleared in its onResult finally block, so a second getAd
     * during a running request does nothing.
     */
    private boolean isFetching = false;

    /**
     * Milliseconds of the last accepted response; 0 puts it far enough in the past that the
     * refresh-interval check in getAd passes, which is why stopAd resets it.
     */
    long lastAdfetchedTime = 0;

    /**
     * Wraps the handler and the current listener; it is rebuilt whenever the listener changes
     * because it is created with one specific listener.
     */
    AdListener2 messageHandler;

    /**
     * Shared by all instances: while set, the next getAd on any view parses it instead of
     * fetching, and parseAd clears it afterwards so it is used once.
     */
    private static JSONObject cachedAdJson;

    /**
     * Cleared by stopAd and set again by loadAd; a response that arrives while it is false is
     * dropped in onResult.
     */
    boolean canFetchAd = true;

    /**
     * Pixel size forced in onMeasure; stays 320 by 50 until resizeBanner first runs.
     */
    private int adWidth = 320, adHeight = 50;
    /**
     * Density-independent size passed to BannerView, kept in step with adWidth and adHeight by
     * resizeBanner.
     */
    private int bannerWidth = BANNER_WIDTH_MOBILE, bannerHeight = BANNER_HEIGHT_MOBILE;

    /**
     * Children that were on screen when a new ad view was created; removeChildViews detaches them
     * on message 2.
     */
    private List<View> childViews = new ArrayList<View>();

    /**
     * Static, so the JSON is picked up by whichever view calls getAd next, with no network
     * request.
     */
    static void setJsonObject(JSONObject jsonObject) {
        cachedAdJson = jsonObject;
    }

    /**
     * Static; a positive value adds an "uber" parameter to every later ad request, while zero or a
     * negative value leaves it out.
     */
    static void setUber(int uber) {
        uberValue = uber;
    }


    public AdView(Context context, AttributeSet attrs) {
        // Instance field initializers, including handler and animationDrawListener, run after this
        // super call returns, so handler is already set when the AdListener2 below is built.
        super(context, attrs);
        Logger.debug(decode(41, 27, 537) + AdUtils.getBuildInfo());
        messageHandler = new AdListener2(handler, adListener);
        // Any failure while loading the URLs or starting init sets hasError, so loadAd afterwards
        // only records adRequested and fetches nothing.
        try {
            adUrls = AdUrls.getInstance(getContext());
            init();
        } catch (final Exception ex) {
            hasError = true;
            if (messageHandler != null) {
                messageHandler.onIntegrationError(decode(encodedStrings[251] - 1, encodedStrings[69] + 1, 649));
            }
            Logger.error(decode(encodedStrings[207] - 1, -encodedStrings[331], 468), ex);
        }
    }


    public AdView(Activity context) {
        super(context);
        // Same steps as the other public constructor; the table entry only supplies arguments for
        // decoding the startup log text.
        final byte versionKey = encodedStrings[4];
        Logger.debug(decode(41, versionKey, versionKey | 0x251) + AdUtils.getBuildInfo());
        messageHandler = new AdListener2(handler, adListener);
        try {
            adUrls = AdUrls.getInstance(getContext());
            init();
        } catch (final Exception ex) {
            hasError = true;
            if (messageHandler != null) {
                messageHandler.onIntegrationError(decode(encodedStrings[251] - 1, encodedStrings[69] + 1, 649));
            }
            Logger.error(decode(encodedStrings[207] - 1, -encodedStrings[331], 468), ex);
        }
    }

    protected AdView(Context context, AdListener listener) {
        super(context);
        // This constructor skips init and AdFetchTask, fixes bannerType directly and starts
        // hidden; the listener goes only into messageHandler, not into the adListener field.
        bannerType = decode(encodedStrings[33] - 1, encodedStrings[92], encodedStrings[100]);
        messageHandler = new AdListener2(handler, listener);
        adUrls = AdUrls.getInstance(getContext());
        setVisibility(View.GONE);

        defaultBackground = getBackground();

        setClickable(true);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * Sets an action listener for the ad. A {@code null} listener falls back
     * to the default listener.
     *
     * @param listener a listener for ad actions
     */
    public final void setNewAdListener(final AdListener listener) {
        // Both branches rebuild messageHandler, since the wrapper keeps the listener it was built
        // with and would otherwise keep reporting to the old one.
        if (listener != null) {
            adListener = listener;
            messageHandler = new AdListener2(handler, adListener);
        } else {
            adListener = AdManager.getDefaultListener();
            messageHandler = new AdListener2(handler, adListener);
        }
    }

    @Override
    protected final synchronized void init() throws Exception {
        // The anonymous AdCallback is both runner and receiver: start launches AdFetchTask with
        // this callback, and AdFetchTask's result arrives in onResult.
        new AdCallback() {

            @Override
            public void onResult(final Object result) {
                // The result must be a Boolean; true clears hasError, records the SessionStore
                // flag that getAd later requires, and resets the view to hidden and clickable,
                // while false leaves hasError set so loadAd stays idle.
                final boolean initialized = ((Boolean) result).booleanValue();
                loadingInProgress = false;
                if (initialized) {
                    hasError = false;
                    SessionStore.initFlag(getContext());
                    setVisibility(View.GONE);
                    defaultBackground = getBackground();
                    setClickable(true);
                    setFocusable(true);
                    AdUtils.onInitialized();
                    setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
                    // A loadAd that arrived while loadingInProgress was true only set adRequested,
                    // so the pending request is served here once init succeeds.
                    if (adRequested) {
                        getAd();
                    }
                } else {
                    hasError = true;
                }
            }

            @Override
            public void start() {
                // Set before the task runs so that loadAd calls made meanwhile, on this or any
                // other instance since the flag is static, skip getAd until onResult clears it.
                loadingInProgress = true;
                new AdFetchTask(getContext(), this, messageHandler).execute();
            }
        }.start();

    }


    @Override
    public final void loadAd() {
        try {
            // Recorded even when fetching is blocked, so a later successful init, window attach or
            // focus gain still loads the ad.
            adRequested = true;
            if (!hasError && !loadingInProgress) {
                // Re-enables fetching after stopAd; getAd still applies the SessionStore,
                // in-flight and refresh-interval checks.
                canFetchAd = true;
                decode(encodedStrings[251] + 1, encodedStrings[251] + 1, 566);
                Logger.verbose();
                getAd();
            }

        } catch (final Exception e) {
            Logger.error(decode(-encodedStrings[564], -encodedStrings[136], 342), e);
            messageHandler.onAdError(decode(encodedStrings[251] - 1, -encodedStrings[83], -encodedStrings[83] | 0x142));
        }
    }

    @Override
    public final void stopAd() {
        try {
            // Clearing adRequested keeps onAttachedToWindow, onWindowFocusChanged and init's
            // callback from loading again until loadAd is called.
            adRequested = false;
            clearViews(true);

            handler.sendEmptyMessage(8);
            messageHandler.onCloseListener();
            // With the timestamp at 0 and canFetchAd false, any response still in flight is
            // dropped, and the next loadAd fetches at once without waiting for the refresh
            // interval.
            lastAdfetchedTime = 0;
            canFetchAd = false;
        } catch (final Exception e) {
            Logger.error(decode(encodedStrings[174], -encodedStrings[136], encodedStrings[4]), e);
            messageHandler.onAdError(decode(encodedStrings[251] - 1, encodedStrings[74], 400));
        }
    }

    /**
     * Does work only when tobeDestroyed is true; with false, as passed on focus loss, the children
     * stay as they are.
     */
    private void clearViews(final boolean tobeDestroyed) {
        if (tobeDestroyed) {

            try {
                // Message 8 hides this view before its children are detached and destroyed; both
                // the banner and the rich media view are handled, and any exception is only
                // logged.
                handler.sendEmptyMessage(8);
                if (bannerView != null) {
                    removeView(bannerView);
                    bannerView.removeAllViews();
                    bannerView.destroy();
                    final int keyStart = encodedStrings[207] - 1;
                    final int keyLength = keyStart | 8;
                    Logger.debug(decode(keyStart, keyLength, keyLength | 0x292));
                }
                if (richMediaView != null) {
                    removeView(richMediaView);
                    richMediaView.removeAllViews();
                    richMediaView.destroy();
                    final int keyStart = encodedStrings[207] - 1;
                    final int keyLength = keyStart | 8;
                    Logger.debug(decode(keyStart, keyLength, keyLength | 0x292));
                }
            } catch (final Exception ex) {
                final int keyLength = seed & 0x38;
                Logger.debug(decode(encodedStrings[527] + 1, keyLength, keyLength | 0x13), ex);
            }
        }
    }

    @Override
    protected final synchronized void getAd() {
        // A cached JSON bypasses canFetchAd, debug, the SessionStore flag and the refresh interval
        // entirely, and it also sets the timestamp that throttles the next fetch.
        if (cachedAdJson != null) {
            lastAdfetchedTime = System.currentTimeMillis();
            parseAd(cachedAdJson, decode(encodedStrings[33] - 1, encodedStrings[92], encodedStrings[100]));
        } else {
            if (canFetchAd && !debug) {
                // The checks run in this order: missing init flag reports an error, a running
                // request is skipped, and a fetch too soon after the last one is skipped.
                if (!SessionStore.readFlag(getContext())) {
                    messageHandler.onAdError(decode(-encodedStrings[136], encodedStrings[34], 281));
                } else if (isFetching) {
                    decode(encodedStrings[207] - 1, encodedStrings[11], encodedStrings[11] | 0x1e1);
                    Logger.verbose();
                } else if (((System.currentTimeMillis() - lastAdfetchedTime) / 1000) < refreshInterval) {
                    decode(encodedStrings[207] - 1, encodedStrings[16], seed & 0x3b8);
                    Logger.verbose();
                } else {
                    // start builds the request and runs it on a new thread; onResult receives the
                    // response text and decides whether and how to parse it.
                    AdCallback<String> callback = new AdCallback<String>() {

                        @Override
                        public void onResult(String response) {
                            try {
                                // A view stopped while the request ran drops its answer.
                                if (!canFetchAd) {
                                    return;
                                }
                                Logger.debug("Ad json:" + response);
                                // check if response is valid
                                if (response != null && !response.isEmpty()) {
                                    lastAdfetchedTime = System.currentTimeMillis();
                                    final JSONObject json = new JSONObject(response);
                                    // The same key is sent as a request parameter in start; a
                                    // missing or JSON-null value becomes an empty string and leads
                                    // to the error branch below.
                                    final String bannerType = json.isNull(decodeCallbackString(callbackStrings[452], callbackStrings[21], 162))
                                            ? ""
                                            : json.getString(decodeCallbackString(callbackStrings[452], callbackStrings[21], 162));
                                    // The view's own bannerType decides what it accepts: one view
                                    // type accepts four response types, one of them only with a
                                    // valid placement and one only when canShowMR is set, while
                                    // each other view type accepts only its own type, one of them
                                    // also accepting a second.
                                    if (bannerType != null && !bannerType.equals("")) {
                                        if (AdView.this.bannerType.equals(decodeCallbackString(65, callbackStrings[25], callbackStrings[25] | 0x120))) {
                                            if (bannerType.equals(decodeCallbackString(callbackStrings[299] - 1, callbackStrings[9], callbackStrings[9] | 0x179))) {
                                                final String viewType = json.getString(decodeCallbackString(callbackStrings[34] - 1, callbackStrings[11], 305));
                                                // Only "MIT" and "MIN" choose a placementType;
                                                // anything else reports an error and returns before
                                                // parseAd, and a missing key throws into the catch
                                                // below.
                                                if (viewType.equals("MIT"))
                                                    placementType = decodeCallbackString(callbackStrings[452] - 1, callbackStrings[25], callbackSeed - 5);
                                                else if (viewType.equals("MIN"))
                                                    placementType = decodeCallbackString(callbackStrings[34] - 1, callbackStrings[25], 388);
                                                else {
                                                    Logger.debug("Invalid placement type for rich media.");
                                                    messageHandler.onAdError("Invalid placement type for rich media.");
                                                    return;
                                                }
                                                parseAd(json, bannerType);
                                            } else if (bannerType.equals(decodeCallbackString(callbackStrings[34], callbackStrings[25], 147))
                                                    || bannerType.equals(decodeCallbackString(callbackStrings[34] + 1, callbackStrings[309], callbackStrings[309] | 0x90))) {
                                                parseAd(json, bannerType);
                                            } else if (bannerType.equals(decodeCallbackString(56, callbackStrings[5], 129))) {
                                                // When canShowMR is false the ad is dropped with
                                                // only a log entry and no listener callback.
                                                if (canShowMR) {
                                                    parseAd(json, bannerType);
                                                } else {
                                                    Logger.error("Can not show this ad.");
                                                }
                                            } else {
                                                Logger.debug("Invalid banner type in inappad json: " + bannerType);
                                                messageHandler.onAdError("Incorrect banner recived.");
                                            }
                                        } else if (AdView.this.bannerType.equals(decodeCallbackString(callbackStrings[299] - 1, callbackStrings[9], callbackStrings[9] | 0x179))
                                                && bannerType.equals(decodeCallbackString(callbackStrings[299] - 1, callbackStrings[9], callbackStrings[9] | 0x179))) {
                                            parseAd(json, bannerType);
                                        } else if (AdView.this.bannerType.equals(decodeCallbackString(callbackStrings[34], callbackStrings[25], 147))
                                                && (bannerType.equals(decodeCallbackString(callbackStrings[34], callbackStrings[25], 147))
                                                || bannerType.equals(decodeCallbackString(callbackStrings[34] + 1, callbackStrings[309], callbackStrings[309] | 0x90)))) {
                                            parseAd(json, bannerType);
                                        } else if (AdView.this.bannerType.equals(decodeCallbackString(56, callbackStrings[5], 129))
                                                && bannerType.equals(decodeCallbackString(56, callbackStrings[5], 129))) {
                                            parseAd(json, bannerType);
                                        } else {
                                            Logger.debug("Invalid banner type in json: " + bannerType);
                                            // A type this view cannot show is reported through
                                            // noAdListener rather than as an error.
                                            messageHandler.noAdListener();
                                        }
                                    } else {
                                        Logger.debug("No banner type present in response.");
                                        // Without a banner type the response is treated as a
                                        // server error: a missing code becomes 0 and missing text
                                        // becomes "", both go to onErrorResponse, and message 8
                                        // hides the view.
                                        final int errorCode = json.isNull(decodeCallbackString(callbackStrings[34] - 1, callbackStrings[152], callbackStrings[152] | 0xe2))
                                                ? 0
                                                : json.getInt(decodeCallbackString(callbackStrings[34] - 1, callbackStrings[152], callbackStrings[152] | 0xe2));
                                        final String errorText = json.isNull(decodeCallbackString(65, callbackStrings[5], 373))
                                                ? ""
                                                : json.getString(decodeCallbackString(65, callbackStrings[5], 373));
                                        messageHandler.onErrorResponse(errorCode, errorText);
                                        handler.sendEmptyMessage(8);
                                    }
                                } else {
                                    messageHandler.onAdError("Error occurred while retriving ad.");
                                }
                            } catch (final Exception ex) {
                                // Reached when the response is not valid JSON or a required key is
                                // missing; parseAd catches its own failures.
                                Logger.debug("error occurred while parsing banner", ex);
                                messageHandler.onAdError("Error occurred while retriving ad.");
                            } finally {
                                // Runs on every path, including the early returns above, so a
                                // finished request never blocks the next getAd.
                                isFetching = false;
                            }
                        }

                        @Override
                        public void start() {
                            try {
                                Logger.debug("Getting Banner Ad>>");
                                isFetching = true;

                                String url = null;
                                // Inside this callback bannerType is the view's field; each type
                                // has a normal and a test endpoint, test mode replaces the normal
                                // URL, and any other or null type falls through to the bnreq
                                // endpoint.
                                if (bannerType != null && bannerType.equals(decodeCallbackString(callbackStrings[299] - 1, callbackStrings[9], callbackStrings[9] | 0x179))) {
                                    url = adUrls.getUrl(AdUrls.UrlType.rmbreq, decodeCallbackString(callbackStrings[1], callbackStrings[11], 70));
                                    if (isTestMode) {
                                        url = adUrls.getUrl(AdUrls.UrlType.rmbtes, decodeCallbackString(callbackStrings[140], callbackStrings[11], 172));
                                    }
                                } else if (bannerType != null && bannerType.equals(decodeCallbackString(65, callbackStrings[25], callbackStrings[25] | 0x120))) {
                                    url = adUrls.getUrl(AdUrls.UrlType.inappreq, decodeCallbackString(callbackStrings[163], callbackStrings[11], 310));
                                    if (isTestMode) {
                                        url = adUrls.getUrl(AdUrls.UrlType.inapptes, decodeCallbackString(callbackStrings[309], callbackStrings[11], -callbackStrings[152]));
                                    }
                                } else {
                                    url = adUrls.getUrl(AdUrls.UrlType.bnreq, decodeCallbackString(callbackStrings[124], callbackStrings[11], 232));
                                    if (isTestMode) {
                                        url = adUrls.getUrl(AdUrls.UrlType.bntes, decodeCallbackString(callbackStrings[163], callbackStrings[11], 393));
                                    }
                                }
                                final List<NameValuePair> params = new ArrayList<NameValuePair>();
                                // Parameters: the uber value only when positive, the view's
                                // bannerType under the key that onResult reads back, supported
                                // features, placement type and canShowMR as text.
                                if (uberValue > 0) {
                                    params.add(new BasicNameValuePair("uber", "" + uberValue));
                                }
                                params.add(new BasicNameValuePair(decodeCallbackString(callbackStrings[452], callbackStrings[21], 162), bannerType));
                                params.add(new BasicNameValuePair("supports", "" + AdUtils.getSupportedFeatures(getContext())));
                                params.add(new BasicNameValuePair("placement_type", "" + placementType));
                                params.add(new BasicNameValuePair("canShowMR", String.valueOf(canShowMR)));


                                // The network work leaves the calling thread: AdDialogHelper gets
                                // this callback together with the parameters and URL on a new
                                // thread named "AdView".
                                fetchThread = new Thread(new AdDialogHelper(getContext(), this, params, url, 0L, true), "AdView");
                                fetchThread.start();
                            } catch (final Exception e) {
                                Logger.error("Request error", e);
                            }
                        }
                    };
                    try {
                        // prepare runs before start; if it throws, the error goes to the listener
                        // and isFetching was never raised, so a later getAd can try again.
                        AdDialogHelper.prepare(getContext());
                        callback.start();
                    } catch (Exception ex) {
                        messageHandler.onAdError(ex.getMessage());
                    }
                }
            } else {
                decode(encodedStrings[207] - 1, encodedStrings[207], encodedStrings[207] | 0x158);
                Logger.verbose();
            }
        }
    }

    /**
     * Called by parseAd when the refresh interval changes; it schedules nothing, so the interval
     * only limits how often getAd may fetch when it is called again.
     */
    @Override
    protected final void updateTimer() {

    }

    /**
     * Builds the ad from the JSON response and shows it on the UI thread.
     */
    @Override
    protected final void parseAd(final JSONObject jObject, final String bannerKind) {
        try {
            // Cleared first so that when AdConfig throws, the old ad is not shown again; the catches
            // below report the error.
            adData = null;
            adData = new AdConfig(getContext(), jObject);
            // The kind that also marks rich media in onConfigurationChanged selects
            // parseRichMedia; any other kind, including the banner kinds, uses parseBanner.
            if (bannerKind.equals(decode(-encodedStrings[35], encodedStrings[227] + 1, 620))) {
                adData.parseRichMedia();
            } else {
                adData.parseBanner();
            }
            // The size is set before the posted load, so onMeasure already uses the new pixel size
            // when the new child is added.
            resizeBanner(adData.getAdType(), adData.getWidth(), adData.getHeight());
            // The handler was created on the thread that constructed the view, so the child views
            // are built there even when parseAd runs on the fetch thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Builds a 10-byte string: the first byte is 114, and each next byte is the
                    // previous one minus a table entry plus 2, taking entries from the fifth to
                    // the last; a match selects the rich media path.
                    final String kind = bannerKind;
                    // decodes the ad kind this view shows as rich media
                    final byte[] data = adKindStrings;
                    final byte[] out = new byte[10];
                    int index;
                    int position;
                    int value;
                    if (data == null) {
                        index = 0;
                        position = 3;
                        value = -9 + 3 + 2;
                    } else {
                        position = 3;
                        value = 114;
                        index = 0;
                    }
                    while (true) {
                        out[index] = (byte) value;
                        if (index == 9) {
                            if (kind.equals(new String(out, 0).intern())) {
                                // A rich media ad that needs MRAID while no script is stored in
                                // AdUtils downloads it first through loadMraid; otherwise the rich
                                // media view loads straight away.
                                if (adData.needsMraid() && (AdUtils.getMraidScript() == null || AdUtils.getMraidScript().isEmpty())) {
                                    loadMraid();
                                } else {
                                    loadRichMediaAd();
                                }
                            } else {
                                loadBannerAd();
                            }
                            return;
                        }
                        position++;
                        final byte delta = data[position];
                        index++;
                        value = -delta + value + 2;
                    }
                }
            });
            // adopt the refresh interval sent with the ad
            final int freq = adData.getRefreshInterval();
            // Only positive intervals are taken: with refreshInterval 60, an ad sending 30 changes
            // it to 30 and calls updateTimer, while an ad sending 0 or a negative value leaves 60.
            if (freq > 0) {
                if (refreshInterval != freq) {
                    refreshInterval = freq;
                    updateTimer();
                }
            }
        } catch (final JSONException e) {
            // JSON errors report their message appended to the decoded prefix; every other failure
            // reports a fixed decoded text.
            Logger.warn(decode(-encodedStrings[82], encodedStrings[47], encodedStrings[13]) + e.getMessage());
            messageHandler.onAdError(decode(-encodedStrings[82], encodedStrings[47], encodedStrings[13]) + e.getMessage());
        } catch (final Exception ex) {
            Logger.error(decode(encodedStrings[527] - 1, encodedStrings[251], seed & 0x397), ex);
            messageHandler.onAdError(decode(encodedStrings[527] - 1, encodedStrings[251], seed & 0x397));
        }
        // Cleared after every outcome, so a cached JSON is parsed only once and later getAd calls
        // fetch from the network.
        cachedAdJson = null;
    }

    private void loadMraid() {
        // The download runs on its own thread, and on every path, whether success, HTTP error,
        // exception or a failure to start the thread, loadRichMediaAd is posted afterwards, so the
        // ad loads with or without the script.
        new AdCallback() {

            @Override
            public void onResult(final Object value) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        loadRichMediaAd();
                    }
                });
            }

            @Override
            public void start() {
                try {
                    final Thread mraidThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            HttpURLConnection conn = null;
                            try {
                                AdDialogHelper.prepare(getContext());
                                Logger.debug("Getting mraid>>>>");
                                // Both the request path and the HTTP method are decoded from
                                // mraidStrings; the path is turned into a full URL by
                                // AdUtils.buildUrl.
                                URL url = new URL(AdUtils.buildUrl(decodeMraidString(mraidStrings[28], -mraidStrings[5], mraidStrings[28]).intern()));
                                conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod(decodeMraidString(mraidStrings[5], mraidStrings[6] + 1, mraidStrings[5]).intern());
                                // Connect and read each time out after 15 seconds, and caching is
                                // off so every download fetches a fresh script.
                                conn.setConnectTimeout(15000);
                                conn.setReadTimeout(15000);
                                conn.setUseCaches(false);
                                conn.setDefaultUseCaches(false);
                                conn.connect();
                                // Only an HTTP 200 body is read; each line is appended with a
                                // trailing newline, and a non-empty result is stored in AdUtils so
                                // later rich media ads skip this download.
                                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                    final InputStream is = conn.getInputStream();
                                    final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                                    String line = "";
                                    final StringBuilder sb = new StringBuilder();
                                    while ((line = reader.readLine()) != null) {
                                        sb.append(line);
                                        sb.append("\n");
                                    }
                                    reader.close();
                                    is.close();
                                    line = null;
                                    final String value = sb.toString();
                                    if (value != null && !value.isEmpty()) {
                                        AdUtils.setMraidScript(value);
                                    } else {
                                        Logger.error("Invalid js file.");
                                    }
                                } else {
                                    Logger.debug("Status Code: " + conn.getResponseCode());
                                    Logger.debug("HTTP Reason: " + conn.getResponseMessage());
                                }
                            } catch (final Exception e) {
                                Logger.debug("Error in native mraid: ", e);
                            } finally {
                                // The connection is released on success and failure alike before
                                // the load is posted.
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    loadRichMediaAd();
                                }
                            });
                        }
                    }, "mraid");
                    // The thread gets maximum priority because the rich media view waits on it.
                    mraidThread.setPriority(Thread.MAX_PRIORITY);
                    mraidThread.start();
                } catch (final Exception ex) {
                    Logger.debug("Error while getting mraid: ", ex);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            loadRichMediaAd();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected final void loadBannerAd() {
        try {
            restoreBackground();
            if (adData != null) {
                // check if ad is valid
                if (adData.getHtmlFlag() > 0) {
                    if (adData.getHtml().equals("")) {
                        Logger.error(decode(encodedStrings[92], 41, encodedStrings[74]));
                        messageHandler.onAdError(decode(encodedStrings[92], 41, encodedStrings[74]));
                        return;
                    }
                } else {
                    if (adData.getImageUrl() == null || adData.getImageUrl().isEmpty()) {
                        Logger.error(decode(encodedStrings[33] - 1, seed & 0x38, 152));
                        messageHandler.onAdError(decode(encodedStrings[33] - 1, seed & 0x38, 152));
                        return;
                    }
                }
                final int keyStart = seed & 0x3d;
                Logger.debug(decode(keyStart, keyStart - 4, 265));
                messageHandler.onAdLoadingListener();

                // The old view is destroyed and its reference dropped, but it stays attached.
                // attachChildViews records it so message 2 can remove it once the new view has drawn.
                if (bannerView != null) {
                    bannerView.destroy();
                }
                if (richMediaView != null) {
                    richMediaView.destroy();
                }
                bannerView = null;
                richMediaView = null;
                // The new banner gets the dp size from resizeBanner, the handler, and
                // animationDrawListener, which sends message 2 once it has drawn.
                bannerView = new BannerView(getContext(), bannerWidth, bannerHeight, handler, adData, animationDrawListener, isTestMode, this);
                // Must run before addView, or the new banner would be queued with the old children
                // and removed by message 2.
                attachChildViews();

                // The in-animation is optional; without one the banner is simply added.
                final Animation inAnimation = createAnimation(false);
                if (inAnimation != null) {
                    bannerView.startAnimation(inAnimation);
                }
                addView(bannerView);
                Logger.debug(decode(encodedStrings[207] - 1, encodedStrings[122], encodedStrings[11]));
            } else {
                // With no parsed ad, every child is removed at once and the view hidden, instead
                // of waiting for message 2.
                removeAllViews();
                setVisibility(View.GONE);
                messageHandler.onAdError(decode(encodedStrings[251] - 1, encodedStrings[103], 583));
            }
        } catch (final Exception e) {
            Logger.warn(decode(encodedStrings[251] - 1, encodedStrings[103], 583), e);
            messageHandler.onAdError(decode(encodedStrings[251] - 1, encodedStrings[103], 583));
        }
    }

    @Override
    protected final void loadRichMediaAd() {

        try {
            restoreBackground();
            if (adData != null) {
                // check if ad is valid
                if (adData.getHtmlFlag() > 0) {
                    if (adData.getHtml() == null || adData.getHtml().isEmpty()) {
                        Logger.debug(decode(encodedStrings[92], 41, encodedStrings[74]));
                        messageHandler.onAdError(decode(encodedStrings[92], 41, encodedStrings[74]));
                        return;
                    }
                } else {
                    if (adData.getRichMediaUrl() == null || adData.getRichMediaUrl().isEmpty()) {
                        Logger.debug(decode(encodedStrings[207] - 1, -encodedStrings[331], 329));
                        messageHandler.onAdError(decode(encodedStrings[207] - 1, -encodedStrings[331], 329));
                        return;
                    }
                }
                final int keyStart = seed & 0x3d;
                Logger.debug(decode(keyStart, keyStart - 5, 682));
                messageHandler.onAdLoadingListener();

                if (bannerView != null) {
                    bannerView.destroy();
                }
                if (richMediaView != null) {
                    richMediaView.destroy();
                }
                bannerView = null;
                richMediaView = null;
                // Unlike the banner, the rich media view gets this view and messageHandler but not
                // animationDrawListener.
                richMediaView = new RichMediaView(getContext(), this, adData, messageHandler);
                attachChildViews();

                final Animation inAnimation = createAnimation(false);
                if (inAnimation != null) {
                    richMediaView.startAnimation(inAnimation);
                }
                addView(richMediaView);
            } else {
                removeAllViews();
                setVisibility(View.GONE);
                Logger.debug(decode(encodedStrings[207] - 1, encodedStrings[69] + 1, 435));
                final int keyLength = seed & 0x3d;
                messageHandler.onAdError(decode(encodedStrings[207] - 1, keyLength, keyLength | 0xd1));
            }
        } catch (final Exception ex) {
            final byte keyLength = encodedStrings[37];
            Logger.warn(decode(encodedStrings[251] - 1, keyLength, keyLength | 0x2c2), ex);
            messageHandler.onAdError(decode(encodedStrings[251] - 1, keyLength, keyLength | 0x2c2));
        }
    }

    @Override
    public final void setVisibility(final int visibility) {
        // Nothing happens when the visibility is unchanged; otherwise every child gets the same
        // value before this view, e.g. GONE to VISIBLE also makes each queued old child VISIBLE.
        if (super.getVisibility() != visibility) {
            // Locks the same monitor as init and getAd, so the children are not changed while
            // either runs.
            synchronized (this) {
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    getChildAt(i).setVisibility(visibility);
                }
                super.setVisibility(visibility);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasWindowFocus) {
        // Regaining focus goes through loadAd, so the init, in-flight and refresh-interval checks
        // decide whether anything is fetched; losing focus calls clearViews(false), which leaves
        // the children alone.
        if (hasWindowFocus) {
            if (adRequested) {
                loadAd();
            }
        } else {
            clearViews(false);
        }
        super.onWindowFocusChanged(hasWindowFocus);
        getParent();
    }

    @Override
    protected final void onAttachedToWindow() {
        // Only a view for which loadAd was called, on it or any other instance since adRequested
        // is static, fetches on attach.
        if(adRequested){
            loadAd();
        }
        super.onAttachedToWindow();
    }
    @Override
    protected final void onDetachedFromWindow() {
        // Detaching destroys both child views so they do not outlive the window.
        clearViews(true);
        super.onDetachedFromWindow();
    }

    private void attachChildViews() {
        // Copies the current children into childViews, skipping nulls; called before the new ad
        // view is added so that only the previous views are listed.
        final int count = getChildCount();
        // Every old child is queued for message 2, with or without an out animation.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) != null) {
                    childViews.add(getChildAt(i));
                }
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are replaced, so the view always takes the pixel size last
        // computed by resizeBanner.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(adWidth, adHeight);
    }

    @Override
    protected final void resizeBanner(final String ad_type, int ad_width, int ad_height) {
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float density = dm.density;
        // Sizes below the mobile minimum are raised to it, then converted from dp to pixels
        // rounded to nearest.
        if (ad_width < BANNER_WIDTH_MOBILE) {
            ad_width = BANNER_WIDTH_MOBILE;
        }
        if (ad_height < BANNER_HEIGHT_MOBILE) {
            ad_height = BANNER_HEIGHT_MOBILE;
        }
        adHeight = (int) ((ad_height * density) + 0.5f);
        bannerHeight = ad_height;
        adWidth = (int) ((ad_width * density) + 0.5f);
        bannerWidth = ad_width;
        int vHeight = adHeight;
        int vWidth = adWidth;
        // Each dimension is capped at the screen size, and the factor shows how far the ad
        // overflows in that direction; a factor of 1 means it fits.
        if (dm.heightPixels < adHeight) {
            vHeight = dm.heightPixels;
        }
        if (dm.widthPixels < adWidth) {
            vWidth = dm.widthPixels;
        }
        final float heightFactor = (float) adHeight / vHeight;
        final float widthFactor = (float) adWidth / vWidth;
        final byte separatorKey = encodedStrings[11];
        // The dimension that overflows more is set to the screen size and the other is divided by
        // the same factor, keeping the aspect ratio; the dp sizes are recomputed from the new
        // pixels.
        if (heightFactor > widthFactor) {
            adWidth = (int) (adWidth / heightFactor);
            adHeight = vHeight;
            bannerWidth = (int) (adWidth / density);
            bannerHeight = (int) (vHeight / density);
            new StringBuilder().append(decode(encodedStrings[33] - 1, -encodedStrings[381], 326)).append(heightFactor)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(widthFactor)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(adWidth)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(adHeight)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(bannerWidth)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(bannerHeight);
            Logger.verbose();
        } else {
            // Also covers an ad that fits, since both factors are then 1. With density 2, a 320 by
            // 50 dp ad left as is by the clamp and a 600-pixel-wide screen: 640 by 100 px, width
            // factor 640/600 ≈ 1.067, so 600 by 93 px and 300 by 46 dp.
            adWidth = vWidth;
            adHeight = (int) (adHeight / widthFactor);
            bannerWidth = (int) (vWidth / density);
            bannerHeight = (int) (adHeight / density);
            new StringBuilder().append(decode(encodedStrings[28], -encodedStrings[136], encodedStrings[132])).append(heightFactor)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(widthFactor)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(adWidth)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(adHeight)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(bannerWidth)
                    .append(decode(separatorKey, separatorKey | 0x38, encodedStrings[100])).append(bannerHeight);
            Logger.verbose();
        }
    }

    private void removeChildViews() {
        // The list is emptied after the views are removed so each queued view is removed once.
        for (View v : childViews) {
            removeView(v);
        }
        childViews.clear();
    }

    @Override
    protected final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (adData != null) {
                final String ad_type = adData.getAdType();
                // For banner ad types and the rich media type, message 2 removes queued old
                // children and the size is recomputed for the new screen; a loaded child is then
                // laid out at the new pixel size, and other types are left alone.
                if (ad_type.equals(decode(encodedStrings[33] - 1, encodedStrings[92], encodedStrings[100]))
                        || ad_type.equals(decode(encodedStrings[13], -encodedStrings[381], -encodedStrings[381] + 3))
                        || ad_type.equals(decode(encodedStrings[6], 41, 41))) {
                    handler.sendEmptyMessage(2);
                    resizeBanner(ad_type, adData.getWidth(), adData.getHeight());
                    if (bannerView != null && bannerView.isLoaded()) {
                        updateViewLayout(bannerView, new FrameLayout.LayoutParams(adWidth, adHeight));
                    }
                } else if (ad_type.equals(decode(-encodedStrings[35], encodedStrings[227] + 1, 620))) {
                    handler.sendEmptyMessage(2);
                    resizeBanner(decode(-encodedStrings[35], encodedStrings[227] + 1, 620), adData.getWidth(), adData.getHeight());
                    if (richMediaView != null && richMediaView.isLoaded()) {
                        updateViewLayout(richMediaView, new FrameLayout.LayoutParams(adWidth, adHeight));
                    }
                }
            }
        } catch (final Exception e) {
            Logger.debug(decode(encodedStrings[251] - 1, 26, 223), e);
        }
    }

    /**
     * restores the ads background.
     */
    private void restoreBackground() {
        // API 16 and later use setBackground, earlier versions the older setBackgroundDrawable;
        // any failure is ignored and the current background stays.
        try {
            // Restoring Background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(defaultBackground);
            } else {
                setBackgroundDrawable(defaultBackground);
            }
        } catch (final Exception e) {
        }
    }

    @Override
    protected final int getAdWidth() {
        // Pixel width after resizeBanner, 320 before the first ad.
        return adWidth;
    }

    @Override
    protected final int getAdHeight() {
        return adHeight;
    }

    /**
     * Sends message 2 once the new banner's animation has drawn, so the old children stay on
     * screen until then.
     */
    AdViewBase.AnimationDrawListener animationDrawListener = new AdViewBase.AnimationDrawListener() {

        @Override
        public void onAnimationDrawn() {
            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Built with the no-argument constructor during construction, so messages run on the looper of
     * the thread that created the view.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                // -4 and 8 hide the view, 0 shows it, 4 makes it invisible while keeping its
                // space, 2 removes queued old children, and other codes are ignored.
                case -4:
                    setVisibility(View.GONE);
                    break;
                case 0:
                    setVisibility(View.VISIBLE);
                    break;
                case 2:
                    removeChildViews();
                    break;
                case 4:
                    setVisibility(View.INVISIBLE);
                    break;
                case 8:
                    setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Delta table read by decode: each call reads a run starting at its offset plus 4; single
     * entries are also taken directly as decode arguments.
     */
    private static final byte[] encodedStrings = {105, 3, -54, -121, 36, -67, 77, 4, -13, 4, 2, 0, -67, 84, 3, -17, 1, 3, 15, 1, -12,
            16, -8, 1, 14, 14, 7, -70, 69, -2, 20, -18, -64, 74, 11, -82, 79, 8, -8, 1, 2, -4, 2, -46, 36, -7, 0, 6, 13,
            -7, -13, 20, -12, -1, 18, -18, 14, -6, 6, -6, -14, 20, -3, 20, 9, 3, 8, -16, -16, 22, 5, -7, 14, -29, 21,
            11, -12, -3, 4, 8, 8, -13, -42, -25, 5, -11, 7, -1, 10, -3, 0, -8, 52, -18, -1, 18, -10, 7, 0, -77, 80, -11,
            1, 19, -2, -12, 0, -67, 88, -14, 2, 4, -6, -68, 81, -14, 18, 2, -9, 6, -6, -70, 35, 32, 14, 1, -8, 14, -81,
            66, 4, -67, 75, 10, -3, 0, -51, -25, 18, 18, 2, -13, 14, -8, 6, -6, -70, 70, 20, -20, 3, 12, 5, -10, 7, 0,
            5, -11, 7, -1, -68, 86, -2, -5, -75, 74, 11, -82, 79, 8, -8, 1, 36, -67, 83, -12, 13, 5, -15, 15, 2, -14, 0,
            -67, 67, 4, 2, 10, 4, -8, 6, -6, -70, 83, -12, 2, 13, -12, 15, -10, -71, 85, -10, 5, -7, -54, -13, 34, 34,
            14, 4, 3, -10, 6, -6, -70, 83, -12, 13, 5, -15, 15, 2, -69, 1, 1, -13, 46, 1, -2, 4, -81, 74, 6, -77, 80, 0,
            -42, 45, 0, -7, 4, -1, 15, -2, -16, 20, -10, 7, 0, -42, 38, -6, 14, -6, -1, 0, 36, -67, 79, 2, 6, -83, 77,
            4, -13, 4, 2, 0, 36, -13, 4, 6, 6, -6, -70, 67, 0, 14, 1, -8, 14, -81, 66, 4, -14, 8, -42, 74, 11, -82, 69,
            6, 11, -17, 2, 11, -6, 0, -55, -11, 81, -3, -6, -3, 19, -13, -68, 70, 10, -12, 2, 11, -6, -68, 85, -4, -78,
            83, -12, -1, 3, 5, 14, -16, -68, 66, 4, 16, -68, -2, -43, -25, 36, -67, 86, -2, -5, -75, 74, 11, -82, 79, 8,
            -8, 1, 4, -13, 4, -34, 36, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68,
            77, 4, -13, 4, 6, 6, -6, -70, 66, 4, -53, 36, -67, 83, -12, 13, 5, -15, 15, 2, -83, 74, 11, -82, 69, 6, 11,
            -17, 2, 11, -6, 0, -53, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 83,
            -12, 9, 3, 8, -12, 6, -6, -70, 34, 36, 19, -12, -3, 19, 36, -67, 79, 2, 6, -83, 77, 4, -13, 4, 2, 0, -53,
            -13, 46, 38, -16, 9, -4, -67, 69, -2, 20, -18, -64, 74, 11, -82, 79, 8, -8, 1, -61, 36, -13, 20, -3, 19,
            -86, 70, 14, 1, -2, 4, -55, -25, 46, 2, 6, -11, -2, 14, -81, 66, 4, -67, 83, -12, 13, 5, -15, 15, 2, -83,
            74, 11, -82, 66, 12, 7, -12, -3, 4, 22, -88, 74, 6, -77, 81, 3, -2, -7, 12, -12, 15, 1, -68, -13, 49, 29,
            -6, -3, 19, -13, -68, 88, -21, 9, 12, -69, 1, 1, 38, -4, 12, -10, -7, 12, -2, 11, -9, 6, -6, -70, 34, 36,
            -13, 20, -3, 19, -86, 71, 13, -2, -1, -76, 57, -10, 32, -49, -25, 31, 16, 1, -10, 6, -6, -70, 79, -8, 19,
            -86, 66, 4, -53, 1, 1, 1, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 77,
            4, -13, 4, 6, 6, -6, -70, 67, 0, 14, 1, -8, 14, -81, 66, 4, -8, -5, 6, -8, 15, -7, 0, 6, -7, 38, -4, 12,
            -10, -7, 12, -2, 11, -9, 6, -6, -70, 34, 36, -13, 20, -3, 19, -60, -25, 46, 1, -2, 4, -81, 80, -11, 1, 19,
            -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 74, 6, -4, 12, -7, -2, 18, -16, 6, -6, -70, 66, 4, 36, -13, 4,
            6, 6, -6, -70, 46, 38, -16, 9, -4, -67, 66, 4, -53, 1, 36, -13, 20, -3, 19, -86, 69, 2, 15, 2, -1, -2, 11,
            -19, 0, 46, 1, -2, 4, -81, 80, -11, 1, 19, -2, 1, -12, 0, -67, 88, -14, 2, 4, -6, -68, 77, 4, -13, 4, 6, 6,
            -6, -70, 83, -8, -5, 6, -71, 78, -7, 0, 6, -7, -64, 67, 0, 14, 1, -8, 14, -81, 66, 4};
    /**
     * Only read in the code shown; it is masked with constants to form decode arguments.
     */
    private static int seed = 238;
    /**
     * Static, so an init running on one instance makes loadAd skip getAd on every instance until
     * it finishes.
     */
    private static boolean loadingInProgress = false;
    /**
     * Static, so stopAd on one view also stops attach, focus and init from reloading the others.
     */
    private static boolean adRequested = false;
    private static int uberValue = 0;

    /**
     * Delta table read by decodeCallbackString, used for JSON keys, banner types, placement types
     * and request URL arguments.
     */
    private static final byte[] callbackStrings = {45, 12, 25, 21, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8,
            -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -24,
            -13, -37, 48, -8, -30, -9, 35, -17, -21, 2, 38, -21, -32, 12, 33, -25, -32, 34, 6, -31, -4,
            -25, 50, -33, -5, -8, 21, -20, -5, 30, -8, -42, 31, -47, 42, -15, -37, -7, -3, -28, 7, -37,
            48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28,
            -33, -17, 50, -11, -51, -5, 67, -23, -13, -17, 27, -10, -13, -9, 34, -23, -13, -17, 27, -10,
            -13, -8, 19, -17, -22, 4, 23, -9, -30, 45, -5, -21, -31, 30, 12, -11, -4, 2, 9, -11, -17,
            16, -16, -5, 14, -22, 10, -10, 2, -10, -18, 16, -7, 1, -15, 3, -5, 2, 3, -18, 10, -2, -2,
            -14, 8, -14, -11, 8, -4, 10, -3, -12, 10, -22, 18, 2, -12, -14, -28, 7, -37, 48, -30, 2,
            -26, 19, 42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50,
            -11, -51, -5, 67, -23, -13, -17, 27, -10, -13, -9, 34, -32, -5, -8, 21, -20, -5, 30, -8,
            -42, 31, -47, 42, -15, -37, -7, -3, -2, -22, 16, -2, -5, -28, 7, -37, 48, -30, 2, -26, 19,
            42, -67, 44, -8, -31, 33, 7, -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51,
            -5, 67, -32, 17, -42, 44, -22, 8, -26, 32, -35, -5, -8, 37, -49, -29, 21, 27, -9, 8, -59,
            52, -12, 7, -42, 34, -21, -42, 17, 42, -20, -34, -17, 63, -25, -28, -10, -7, 2, -16, 12, -3,
            -18, 0, 0, 13, 2, -12, -14, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7,
            -31, -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -24, -13, -37, 48,
            -8, -30, -9, 35, -17, -21, 2, 38, -24, -13, -37, 48, -8, -30, -9, 35, -17, -22, 4, 23, -9,
            -30, 45, -5, -21, -31, 30, 12, -11, 11, -3, -21, 3, -5, -12, -9, 2, -12, 11, -11, -4, 2,
            -11, 2, -5, -6, 2, -12, -28, 7, -37, 48, -30, 2, -26, 19, 42, -67, 44, -8, -31, 33, 7, -31,
            -5, 18, 10, -25, -30, 11, 33, -28, -33, -17, 50, -11, -51, -5, 67, -32, 17, -42, 44, -22, 8,
            -26, 32, -35, -5, -8, 37, -49, -28, 28, 23, -12, -51, 28, 20, -19, -5, -37, 61, -30, -5,
            -18, 41, -21, -31, 30, 12};
    private static int callbackSeed = 156;

    /**
     * Delta table read only by the loop in parseAd that builds the rich media kind.
     */
    private static final byte[] adKindStrings = {41, 51, 72, 14, 11, 8, -3, 11, -12, 10, 3, -3, 10};
    private static int adKindSeed = 211;

    /**
     * Delta table read by decodeMraidString for the script path and the HTTP method.
     */
    private static final byte[] mraidStrings = {31, -3, 18, 70, 36, 1, 45, -40, 42, -32, 4, 53, 37, -9, -38, 31, 39,
            25, -53, 32, 40, 12, -34, 50, -22, 50, -31, 24, 0, 55, 28, -39, 60, -42, -3, 39, 50, 4, -48, 51, 37, 12,
            -61, 43, 13, -10, 12, 42, -22, 8, 1, 13, -4};
    private static int mraidSeed = 157;

    // decodes an obfuscated string from encodedStrings
    private static String decode(int first, int lengthOffset, int offset) {
        final byte[] data = encodedStrings;
        // The output length is 57 minus lengthOffset, e.g. 41 gives 16 characters from 15 table
        // entries; the first character is first plus 32, and each next one is the previous value
        // plus the entry at offset plus 4 onward, minus 1.
        final int length = 57 - lengthOffset;
        int value = first + 32;
        int position = offset + 4;
        final byte[] out = new byte[length];
        int index;
        // The table is a static final array, so only the branch that keeps the computed start
        // value ever runs.
        if (data == null) {
            value = length + position - 1;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            final int next = index + 1;
            out[index] = (byte) value;
            if (next == length) {
                // The deprecated String(byte[], int) constructor maps each byte to a character
                // from 0 to 255 without a charset, and the result is interned.
                return new String(out, 0).intern();
            }
            value = data[position] + value - 1;
            position++;
            index = next;
        }
    }

    // decodes an obfuscated string from callbackStrings
    private static String decodeCallbackString(int lengthOffset, int first, int offset) {
        final byte[] data = callbackStrings;
        // The length is 72 minus lengthOffset and the first character is 116 minus first; each
        // next character is the previous value plus the entry from offset plus 5 onward, plus 3.
        final int length = 72 - lengthOffset;
        int position = offset + 4;
        int value = 116 - first;
        final byte[] out = new byte[length];
        final int last = length - 1;
        int index;
        if (data == null) {
            value = last + position + 3;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            out[index] = (byte) value;
            final int next = index + 1;
            if (index == last) {
                return new String(out, 0).intern();
            }
            value = data[position] + value + 3;
            index = next;
        }
    }

    // decodes an obfuscated string from mraidStrings
    private static String decodeMraidString(int lengthFactor, int offset, int firstFactor) {
        final byte[] data = mraidStrings;
        // The length is 48 minus 45 times lengthFactor, so 1 gives 3 characters and 0 gives 48;
        // the first character is 97 minus 26 times firstFactor.
        final int length = 48 - lengthFactor * 45;
        int value = 97 - firstFactor * 26;
        int position = offset + 4;
        final byte[] out = new byte[length];
        final int last = length - 1;
        int index;
        if (data == null) {
            index = -1;
            value = -value + last + 11;
        } else {
            index = -1;
        }
        while (true) {
            index++;
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            position++;
            // Each next character is the previous value minus the entry from offset plus 5 onward,
            // plus 11; unlike the other two decoders the result is not interned here.
            value = -data[position] + value + 11;
        }
    }
}
