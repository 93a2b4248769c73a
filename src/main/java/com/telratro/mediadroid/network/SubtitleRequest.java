/*
 * A Volley GET request that passes the response body on untouched: parseNetworkResponse wraps the
 * bytes with the cache headers, and Volley then calls deliverResponse, which gives them to the
 * listener.
 */
package com.telratro.mediadroid.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Fetches a subtitle file as raw bytes, so the caller can detect its charset.
 */
public class SubtitleRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public SubtitleRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Nothing is decoded here, so a body in any charset reaches the caller byte for byte.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
