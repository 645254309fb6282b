/*
 * Stand-in for the Volley extension com.android.volley.manager.RequestManager (a wrapper library
 * around Volley): post(url, body, listener, actionId) sends the form body with the real Volley
 * (com.android.volley:volley) and reports to the RequestListener on the main thread.
 */
package com.android.volley.manager;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Keeps one application-wide queue, built on the first post from the context stored by init, so
 * init must run before any post. Each post calls onRequest before queueing, then reaches exactly
 * one of onSuccess or onError, either way with its url and actionId. The response text is decoded
 * with the charset named in its headers, falling back to UTF-8.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();
    private Context context;
    private RequestQueue requestQueue;

    public static RequestManager getInstance() {
        return instance;
    }

    /** Called once by the application; the queue itself is made on the first request. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void post(String url, String data, RequestListener listener, int actionId) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        listener.onRequest();
        requestQueue.add(new PostRequest(url, data, listener, actionId));
    }

    public interface RequestListener {
        void onRequest();

        void onSuccess(String response, Map<String, String> headers, String url, int actionId);

        void onError(String errorMsg, String url, int actionId);
    }

    private static class PostRequest extends Request<String> {
        private final String body;
        private final RequestListener listener;
        private final int actionId;
        private Map<String, String> headers;

        PostRequest(final String url, String body, final RequestListener listener, final int actionId) {
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString(), url, actionId);
                }
            });
            this.body = body;
            this.listener = listener;
            this.actionId = actionId;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public byte[] getBody() {
            return body == null ? null : body.getBytes(Charset.forName("UTF-8"));
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            headers = response.headers;
            String text;
            try {
                text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                text = new String(response.data, Charset.forName("UTF-8"));
            }
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onSuccess(response, headers, getUrl(), actionId);
        }
    }
}
