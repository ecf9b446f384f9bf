// Stand-in for com.zhy okhttputils' OkHttpUtils: get().url(..).build().execute(FileCallBack) over OkHttp, callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Only url is settable in this stub, and every call uses one fixed OkHttpClient; the library's
 * GetBuilder also takes headers, params and a tag, and its client can be configured.
 */
public class OkHttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String mUrl;

        public GetBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(mUrl);
        }
    }

    public static class RequestCall {
        private final String mUrl;

        RequestCall(String url) {
            mUrl = url;
        }

        public void execute(final FileCallBack callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Request request;
            try {
                request = new Request.Builder().url(mUrl).build();
            } catch (final Exception e) {
                handler.post(() -> callback.onError(null, e));
                return;
            }
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(() -> callback.onError(call, e));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is : " + response.code());
                        }
                        final File file = callback.saveFile(response, handler);
                        handler.post(() -> callback.onResponse(file));
                    } catch (final Exception e) {
                        handler.post(() -> callback.onError(call, e));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
