// Stands in for the ad SDK's com.selvelia.ads.AdActivity, the screen of its full-screen ads: the
// stand-in never has one to show.
package com.selvelia.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
