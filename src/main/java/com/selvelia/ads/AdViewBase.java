/*
 * Abstract FrameLayout base for ad views: it holds size and type constants, the listener and
 * test-mode flag read from AdManager at construction, and validated banner, placement and
 * animation settings. Each setter compares its argument with strings rebuilt at runtime by decode
 * from encodedTable, logs any value it rejects, and stores a decoded default in its place.
 * createAnimation turns the stored animation setting into an Android Animation for hiding or
 * showing the view. Subclasses supply sizing, loading, parsing, stopping and timer behaviour
 * through the abstract methods.
 */
package com.selvelia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.json.JSONObject;

abstract class AdViewBase extends FrameLayout {

	static final int REFRESH_AD = 30;
	/**
	 * Width and height pairs for three banner sizes; this class never reads them, so their meaning
	 * comes from the code that does.
	 */
	static final int BANNER_WIDTH_MOBILE = 320;
	static final int BANNER_HEIGHT_MOBILE = 50;

	static final int BANNER_WIDTH_TABLET = 728;
	static final int BANNER_HEIGHT_TABLET = 90;

	static final int BANNER_MEDIUM_RECTANGLE_HEIGHT = 250;
	static final int BANNER_MEDIUM_RECTANGLE_WIDTH = 300;

	/* ........... Animation properties ......... */
	public static final String ANIMATION_TYPE_FADE = "fade";
	/**
	 * Source bytes for decode: each string is a running sum over a slice of this table, so
	 * editing, inserting or removing any byte changes every decoded string whose slice covers it.
	 */
	private static final byte[] encodedTable = {
			(byte) 0x46, (byte) 0xb2, (byte) 0xdc, (byte) 0xc5, (byte) 0xf9, (byte) 0x01, (byte) 0x0e, (byte) 0xeb,
			(byte) 0x15, (byte) 0xfb, (byte) 0xf0, (byte) 0x13, (byte) 0xf7, (byte) 0xfe, (byte) 0x01, (byte) 0x0c,
			(byte) 0xf8, (byte) 0xff, (byte) 0x05, (byte) 0x0c, (byte) 0xf8, (byte) 0xf2, (byte) 0x13, (byte) 0xf3,
			(byte) 0xfe, (byte) 0x11, (byte) 0xed, (byte) 0x0d, (byte) 0xf9, (byte) 0x05, (byte) 0xf9, (byte) 0xf1,
			(byte) 0x13, (byte) 0xfc, (byte) 0x04, (byte) 0xf4, (byte) 0x06, (byte) 0xfe, (byte) 0x12, (byte) 0x0f,
			(byte) 0x00, (byte) 0xf5, (byte) 0x05, (byte) 0xf9, (byte) 0xb9, (byte) 0x42, (byte) 0xff, (byte) 0x0d,
			(byte) 0x00, (byte) 0xf7, (byte) 0x0d, (byte) 0xae, (byte) 0x54, (byte) 0x05, (byte) 0xf7, (byte) 0xf5,
			(byte) 0xd5, (byte) 0xe6, (byte) 0x05, (byte) 0x06, (byte) 0xf1, (byte) 0x0d, (byte) 0x01, (byte) 0x01,
			(byte) 0xf5, (byte) 0x0b, (byte) 0xf5, (byte) 0xf8, (byte) 0x0b, (byte) 0xfb, (byte) 0x01, (byte) 0xef,
			(byte) 0x05, (byte) 0x0b, (byte) 0x08, (byte) 0xf7, (byte) 0x25, (byte) 0x08, (byte) 0xeb, (byte) 0x0b,
			(byte) 0xfd, (byte) 0xfb, (byte) 0xbc, (byte) 0x41, (byte) 0x0d, (byte) 0xfb, (byte) 0x04, (byte) 0xf4,
			(byte) 0x13, (byte) 0xf5, (byte) 0x06, (byte) 0xff, (byte) 0xb2, (byte) 0x54, (byte) 0x05, (byte) 0xf7,
			(byte) 0xf5, (byte) 0xd5, (byte) 0xe6, (byte) 0xff, (byte) 0x02, (byte) 0x00, (byte) 0x25, (byte) 0x08,
			(byte) 0xeb, (byte) 0x0b, (byte) 0xfd, (byte) 0xfb, (byte) 0xbc, (byte) 0x42, (byte) 0xff, (byte) 0x0d,
			(byte) 0x00, (byte) 0xf7, (byte) 0x0d, (byte) 0xae, (byte) 0x54, (byte) 0x05, (byte) 0xf7, (byte) 0xf5,
			(byte) 0xd5, (byte) 0xe6, (byte) 0x05, (byte) 0xf3, (byte) 0x0f, (byte) 0x00, (byte) 0xf1, (byte) 0x03,
			(byte) 0xfb, (byte) 0x03, (byte) 0x01, (byte) 0x25, (byte) 0x08, (byte) 0xeb, (byte) 0x0b, (byte) 0xfd,
			(byte) 0xfb, (byte) 0xbc, (byte) 0x50, (byte) 0xfc, (byte) 0xf5, (byte) 0x02, (byte) 0x02, (byte) 0x08,
			(byte) 0xf8, (byte) 0x09, (byte) 0x06, (byte) 0xac, (byte) 0x54, (byte) 0x05, (byte) 0xf7, (byte) 0xf5,
			(byte) 0xbb, (byte) 0x46, (byte) 0x09, (byte) 0x03, (byte) 0xae, (byte) 0x52, (byte) 0xf7, (byte) 0xfa,
			(byte) 0x05, (byte) 0xb8, (byte) 0x4d, (byte) 0xf8, (byte) 0xff, (byte) 0x05, (byte) 0xf8, (byte) 0xd9,
			(byte) 0xe6, (byte) 0xf7, (byte) 0xfa, (byte) 0x05, (byte) 0xf7, (byte) 0x0e, (byte) 0xf8, (byte) 0xff,
			(byte) 0x05, (byte) 0xf8, (byte) 0x05, (byte) 0xfe, (byte) 0xfd, (byte) 0x05, (byte) 0xf7, (byte) 0xff,
			(byte) 0x14, (byte) 0xff, (byte) 0x02, (byte) 0x0a };

	public static final String ANIMATION_TYPE_LEFT_TO_RIGHT = "left_to_right";
	public static final String ANIMATION_TYPE_TOP_DOWN = "top_down";
	/**
	 * Non-final static used in some decode keys; changing its value changes every string decoded
	 * with it.
	 */
	private static int decodeOffset = 0x2f;

	/* ........... banner properties ......... */
	static final int BACKGROUND_COLOR_DEFAULT = Color.TRANSPARENT;

	static final int TEXT_COLOR_DEFAULT = Color.WHITE;

	/* ........... ad type ......... */
	static final String AD_TYPE_BACM = "BACM";
	static final String AD_TYPE_BACC = "BACC";
	static final String AD_TYPE_BAU = "BAU";
	protected static final String BANNER_TYPE_TEXT = "text";
	protected static final String BANNER_TYPE_IMAGE = "image";
	public static final String BANNER_TYPE_RICH_MEDIA = "rich_media";

	public static final String BANNER_TYPE_MEDIUM_RECTANGLE = "medium_rectangle";
	public static final String BANNER_TYPE_IN_APP_AD = "inappad";

	/* ........... placement properties ......... */
	public static final String PLACEMENT_TYPE_INLINE = "inline";
	public static final String PLACEMENT_TYPE_INTERSTITIAL = "interstitial";
	/**
	 * Read once from AdManager in each constructor; a later change in AdManager is not seen by
	 * views that already exist.
	 */
	protected boolean isTestMode;

	/* ................. ad event types ..................... */;
	protected static final int EVENT_BANNER_CLICK = 0x0d;

	protected static final int EVENT_BANNER_IMPRESSION = 0x0e;

	protected static final int EVENT_BANNER_ERROR = 0x59;
	
	/**
	 * Replaced in every constructor by AdManager.getAdListener(), so the null here lasts only
	 * until the constructor body runs.
	 */
	protected AdListener adListener = null;
	/**
	 * Starts as the same decoded value that setBannerType accepts first and falls back to, so a
	 * new view already holds an accepted banner type.
	 */
	protected String bannerType = 
			decode(encodedTable[0x22], encodedTable[0x22] | 0x3B, -encodedTable[0xA7]);

	/**
	 * Stays null until setBannerAnimation is called; createAnimation then returns null.
	 */
	protected String bannerAnimation;
	/**
	 * Starts as the first value setPlacementType accepts, which is also its fallback.
	 */
	protected String placementType = decode(encodedTable[0x7F],
			-encodedTable[0x04], -encodedTable[0xA7 ]);
	/**
	 * Set only through showMRinInApp in this class.
	 */
	protected boolean canShowMR = false;

	/**
	 * All three constructors call the matching FrameLayout constructor, then do the same two
	 * AdManager reads.
	 */
	public AdViewBase(Activity activity) {
		super(activity);

		adListener = AdManager.getAdListener();

		isTestMode = AdManager.isTestMode();
	}

	protected AdViewBase(Context context) {
		super(context);

		adListener = AdManager.getAdListener();

		isTestMode = AdManager.isTestMode();
	}

	public AdViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		adListener = AdManager.getAdListener();

		isTestMode = AdManager.isTestMode();
	}

	/*
	 * function to set banner animation
	 */
	public void setBannerAnimation(String bannerAnimation) {
		// A value is accepted if it equals the first or the third decoded string, or if it ends
		// with the second; null and all other values are logged and replaced.
		if (bannerAnimation != null
				&& (bannerAnimation.equals(decode(encodedTable[0x05], encodedTable[0x05] | 0x38, -encodedTable[0x02]))
						|| bannerAnimation.endsWith(decode(encodedTable[0xBB], 0xB5, decodeOffset - 0x05))
						|| bannerAnimation.equals(decode(encodedTable[0x12], 0x74, decodeOffset + 3)))) {

			this.bannerAnimation = bannerAnimation;
		} else {
			Logger.warn(
					decode(encodedTable[0x08], 0x6D, -encodedTable[0x04])
					+ bannerAnimation);

			// The fallback is the same string that createAnimation maps to an AlphaAnimation.
			this.bannerAnimation = decode(encodedTable[0x05], encodedTable[0x05] | 0x38, -encodedTable[0x02]);
		}
	}

	/*
	 * To set the placement type (Inline/Interstitial)
	 */
	public void setPlacementType(String placementType) {
		// Two values are accepted. Null and unknown values get the same warning and the first
		// accepted value, which matches the field's initial value.
		if (placementType != null) {
			if (placementType.equals( decode(encodedTable[0x7F], -encodedTable[0x04], -encodedTable[0xA7 ]))) {
				this.placementType = placementType;
			} else if (placementType.equals(
					decode(encodedTable[0x91], encodedTable[0x91] | 0x76, -encodedTable[0xA7 ]))) {
				this.placementType = placementType;
			} else {
				Logger.warn(decode(-encodedTable[0x02],
						-encodedTable[0x02] | 0x12, -encodedTable[0x04])
						+ placementType);
				this.placementType =  decode(encodedTable[0x7F],
						-encodedTable[0x04], -encodedTable[0xA7 ]);
			}
		} else {
			// Concatenating the null argument adds the text "null" to the warning, so the log line
			// still records what was passed.
			Logger.warn(decode(-encodedTable[0x02], -encodedTable[0x02] | 0x12,
					-encodedTable[0x04])
					+ placementType);
			this.placementType =  decode(encodedTable[0x7F],
					-encodedTable[0x04], -encodedTable[0xA7 ]);
		}
	}
	
	/**
	 * To set banner type of ad to be shown
	 */
	public void setBannerType(String bannerType) {
		// Three values are accepted and logged at debug level. Null and all other values are
		// logged as a warning and replaced by the first accepted value, the field's default.
		if (bannerType != null
				&& (bannerType.equals(decode(encodedTable[0x22], 
						encodedTable[0x22] | 0x3B, -encodedTable[0xA7]))
						|| bannerType.equals(
						decode(encodedTable[0x1b], 0xa9, -encodedTable[0x38]))
						|| bannerType.equals(
								decode(-encodedTable[0x04], 
										-encodedTable[0x0a], -encodedTable[0x0a] | 0x20)))) {
			Logger.debug(decode(encodedTable[0x26],
					encodedTable[0x26] | 0x81, encodedTable[0x19])
					+ bannerType);

			this.bannerType = bannerType;
		} else {
			Logger.warn(decode(encodedTable[0x26],
					encodedTable[0x26] | 0x41, -encodedTable[0x04])
					+ bannerType);

			this.bannerType = decode(encodedTable[0x22],
					encodedTable[0x22] | 0x3B, -encodedTable[0xA7]);
		}
	}

	/**
	 * To set the flag to show Medium Rectangle
	 */
	public void showMRinInApp(boolean flag) {
		this.canShowMR = flag;
	}

	/*
	 * function to create a animation according to the animation type set
	 */
	protected Animation createAnimation(boolean isShowed) {
		// isShowed true builds the hide animation and false builds the show animation. The result
		// is null when bannerAnimation is null or equals none of the three decoded values.
		Animation animation = null;

		if (isShowed) {
			if (bannerAnimation != null
					&& bannerAnimation.equals(decode(encodedTable[0x05], encodedTable[0x05] | 0x38, -encodedTable[0x02]))) {

				// Fades from opaque to transparent over 700 ms, shorter than the 1200 ms fade-in
				// below.
				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(700);

				// The fade case returns at once, so the translate checks below are skipped.
				return animation;
			}

			if (bannerAnimation != null
					&& bannerAnimation.equals(decode(encodedTable[0xBB], 0xB5, decodeOffset - 0x05))) {
				// For left to right animation
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);

				animation.setDuration(900); // duration in ms
				animation.setInterpolator(new AccelerateInterpolator());

			} else if (bannerAnimation != null
					&& bannerAnimation.equals(decode(encodedTable[0x12], 0x74, decodeOffset + 3))) {
				// For top to bottom animation
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
				animation.setDuration(900); // duration in ms
				animation.setInterpolator(new AccelerateInterpolator());
			}

		} else {
			if (bannerAnimation != null
					&& bannerAnimation.equals(decode(encodedTable[0x05], encodedTable[0x05] | 0x38, -encodedTable[0x02]))) {

				// Fades from transparent to opaque over 1200 ms for the show case.
				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1200);

				return animation;
			}

			if (bannerAnimation != null
					&& bannerAnimation.equals(decode(encodedTable[0xBB], 0xB5, decodeOffset - 0x05))) {
				// For left to right animation
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);

				animation.setDuration(900); // duration in ms
				animation.setInterpolator(new AccelerateInterpolator());

			} else if (bannerAnimation != null
					&& bannerAnimation.equals(decode(encodedTable[0x12], 0x74, decodeOffset + 3))) {
				// For top to bottom animation
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);

				animation.setDuration(900); // duration in ms
				animation.setInterpolator(new AccelerateInterpolator());
			}
		}

		// Null when no case matched; the caller must check for null before using the result.
		return animation;
	}

	protected abstract void resizeBanner(String adType, int width, int height);

	protected abstract void init() throws Exception;

	protected abstract int getAdWidth();

	protected abstract int getAdHeight();

	protected abstract void getAd();

	protected abstract void loadBannerAd();

	protected abstract void loadRichMediaAd();

	protected abstract void parseAd(JSONObject jsonObject, String bannerType);

	public abstract void loadAd();

	public abstract void stopAd();

	protected abstract void updateTimer();

	interface AdEventCallback {
		void onAdEvent();
	}

	interface AnimationDrawListener {
		void onAnimationDrawn();
	}
	
	/**
	 * Builds start + 3 bytes. Byte 0 is key + 66, and each later byte adds the next table byte,
	 * starting at index 185 - length. Example with start 2, length 180 and key 0: the result has 5
	 * bytes, byte 0 is 66, and bytes 1 to 4 add data[5] to data[8] in turn. The last index read is
	 * 186 - length + start, which must stay within the 188-byte table or an
	 * ArrayIndexOutOfBoundsException is thrown. A start below -2 makes the array size negative.
	 */
	private static String decode(int start, int length, int key) {
		byte[] data = encodedTable;
		int dataLength = start + 3;
		int seed = key + 66;
		int seedIncrement = -length + 184;
		byte[] decoded = new byte[dataLength];
		int i = 0;
		int pos = dataLength - 1;
		if (data == null) {
			seed = seedIncrement + pos;
		}
		while (true) {
			// The int sum is cut to its low 8 bits on each store, so the running total wraps
			// freely without overflow errors.
			decoded[i] = (byte) seed;
			if (i == pos) {
				// The hibyte-0 String constructor maps each byte to a char from 0 to 255. intern()
				// returns the shared instance, so repeated decodes of the same arguments give the
				// same String object.
				return new String(decoded, 0).intern();
			}
			seedIncrement++;
			seed += data[seedIncrement];
			i++;
		}
	}
}
