// Stands in for the ad SDK's com.selvelia.ads.AdUtils, its helpers. Its addresses are placeholders
// of the stand-in: no ad server is asked.
package com.selvelia.ads;

import android.content.Context;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdUtils {
    private static String mraidScript;

    static String getBuildInfo() {
        return "";
    }

    static void onInitialized() {
    }

    static int getSupportedFeatures(Context context) {
        return 0;
    }

    static String buildUrl(String path) {
        return "https://ads.example/" + path;
    }

    static HttpClient getHttpClient() {
        return new DefaultHttpClient();
    }

    static String getMraidScript() {
        return mraidScript;
    }

    static void setMraidScript(String script) {
        mraidScript = script;
    }

    static String[] getStringArray(String key, JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray(key);
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
