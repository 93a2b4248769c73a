/*
 * Reads network state: the first non-loopback IPv4 address of any interface, and the active
 * network from ConnectivityManager. Reading the active network needs ACCESS_NETWORK_STATE. Without
 * that permission, getActiveNetworkInfo returns null, isNetworkAvailable answers true and
 * isMobileConnected answers false.
 */
package com.telratro.mediadroid.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils {

    public static String getLocalIpAddress() throws Exception {
        // Interfaces and addresses are scanned in the order the platform returns them, and the
        // first match wins. With several connected interfaces, this code does not fix which
        // address is chosen.
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
            NetworkInterface intf = en.nextElement();

            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                InetAddress inetAddress = enumIpAddr.nextElement();

                if (!inetAddress.isLoopbackAddress()) {
                    // Upper-casing only changes hex letters, which appear in IPv6 text, so IPv4
                    // strings stay the same.
                    String ipAddress = inetAddress.getHostAddress().toUpperCase();

                    if (InetAddressUtils.isIPv4Address(ipAddress)) {
                        return ipAddress;
                    }
                }
            }
        }

        // Reached when there is no interface, or only loopback and non-IPv4 addresses. It throws a
        // bare Exception.
        throw new Exception();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        int permission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = null;
        NetworkInfo result = null;

        // Only an explicit denial skips the lookup. Any other result is treated as granted.
        if (permission != PackageManager.PERMISSION_DENIED) {
            connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            result = connectivity.getActiveNetworkInfo();
        }

        return result;
    }

    /**
     * True for a connected network, and when a denied permission leaves no network info to read.
     * False with no active network or one that isn't connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        boolean denied = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_DENIED;

        return activeNetwork == null ? denied : activeNetwork.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        boolean result = false;
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);

        if (activeNetwork != null && activeNetwork.isConnected()) {
            // For example, connected Wi-Fi gives false and connected cellular gives true. No
            // network, or a disconnected one, stays false.
            result = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        return result;
    }

}
