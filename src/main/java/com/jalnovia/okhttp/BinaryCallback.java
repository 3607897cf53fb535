/*
 * Adapts an OkHttp callback to a BinaryListener. A transport failure becomes a code/msg string
 * through OkhttpHelper.toErrorMessage, a 200 response delivers the whole body as bytes, and any
 * other status delivers "code=N,msg=body". OkHttp calls these methods on its own worker thread
 * after enqueue.
 */
package com.jalnovia.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BinaryCallback implements Callback {
    public final OkhttpHelper.BinaryListener listener;
    public final OkhttpHelper helper;

    public BinaryCallback(OkhttpHelper helper, OkhttpHelper.BinaryListener listener) {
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
        // Only 200 counts as success, so a 201 or 204 takes the error path. bytes() reads the
        // entire body into memory.
        if (code == 200) {
            byte[] bytes = response.body().bytes();
            listener.onSuccess(call, bytes);
        } else {
            String msg = response.body().string();
            final String error = "code=" + response.code() + "," + "msg=" + msg;
            listener.onError(call, error);
        }
    }
}
