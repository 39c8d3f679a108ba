// Stand-in for com.zhy.http.okhttp (okhttp-utils): GET requests handed to okhttp3, results delivered on the main
// thread (written for this project from its call sites).
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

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
            return new RequestCall(new Request.Builder().url(mUrl).get().build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        public void execute(FileCallBack callBack) {
            CLIENT.newCall(mRequest).enqueue(callBack);
        }
    }
}
