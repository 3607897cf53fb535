/*
 * Reports the result of the URL-encoded form POST to a StringListener. A 200 body is passed on as
 * text, any other status becomes "code=N,msg=body", and an IOException becomes the string that
 * toErrorMessage builds. string() consumes the body, so each branch reads it exactly once.
 */
package com.jalnovia.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FormCallback implements Callback {
    public final OkhttpHelper.StringListener listener;
    public final OkhttpHelper helper;

    public FormCallback(OkhttpHelper helper, OkhttpHelper.StringListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String msg = OkhttpHelper.toErrorMessage(helper, e);
        listener.onError(call, msg);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        if (code == 200) {
            String str = response.body().string();
            listener.onSuccess(call, str);
        } else {
            String msg = response.body().string();
            final String error = "code=" + response.code() + "," + "msg=" + msg;
            listener.onError(call, error);
        }
    }
}
