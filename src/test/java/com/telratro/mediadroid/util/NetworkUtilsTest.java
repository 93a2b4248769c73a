/*
 * Checks the network helpers against a faked active network set on Robolectric's shadow of the
 * connectivity service. setUp grants the network-state permission before each test. Each test then
 * installs one network, or none, and reads the availability and mobile checks back through
 * NetworkUtils. The last test revokes the permission after installing a network, to see what the
 * helpers report when the state cannot be read.
 */
package com.telratro.mediadroid.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * Application and connectivity service looked up again in setUp, so each test shadows the
     * current run's instances.
     */
    private Application context;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Granted up front so the helpers can read the faked network;
        // aDeniedPermissionReadsNothing takes it away again for its own case.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Builds the active network from a type and a detailed state. The coarse state passed last is
     * CONNECTED only for a CONNECTED detailed state and DISCONNECTED for any other, so the two
     * states never disagree. Subtype 0 and the available flag true are the same for every call.
     */
    private void setNetwork(int type, NetworkInfo.DetailedState state) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED
                        ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void aConnectedWifiIsAvailableButNotMobile() {
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isMobileConnected(context));
    }

    @Test
    public void aConnectedMobileNetworkIsMobile() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED);
        assertTrue(NetworkUtils.isMobileConnected(context));
    }

    @Test
    public void aKnownNetworkThatIsDownIsNotAvailable() {
        // A mobile network that exists but is DISCONNECTED fails both checks, so the type alone is
        // not enough and the state must be connected.
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isMobileConnected(context));
    }

    @Test
    public void noActiveNetworkIsNotAvailable() {
        // With no active network at all, both checks answer false instead of failing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isMobileConnected(context));
    }

    @Test
    public void aDeniedPermissionReadsNothing() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED);
        // Denied after a network is installed, so there is info but no right to read it.
        // getActiveNetworkInfo then gives null, and the test expects isNetworkAvailable to answer
        // true here, unlike the no-network case above where it answers false.
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertNull(NetworkUtils.getActiveNetworkInfo(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));
    }
}
