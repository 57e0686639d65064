/*
 * Sends form-encoded POST requests on one shared OkHttp client and hands the outcome to a
 * ResultCallback on the main thread through a main-looper Handler. A transport failure goes to
 * onError. Any HTTP response, whatever its status code, goes to onResponse with its body read as a
 * string.
 */
package com.eldero.safety.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/** 结果在主线程回调 */
public class OkUtil {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postAsyn(String url, Map<String, String> params, final ResultCallback<String> callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Each map entry becomes one form field; an empty map posts an empty form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, because reading it blocks on
                // the network; only the finished string crosses to the main thread.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
