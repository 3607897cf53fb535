/*
 * Provides the shared client and the request-building helpers behind OkhttpModule's ajax calls.
 * The static instance is created once at class load, and its ClientHolder serves every request the
 * module sends, so a timeout change made for one request stays for later ones. toErrorMessage
 * gives transport failures the same "code=N,msg=text" shape that the callbacks use for HTTP
 * errors.
 */
package com.jalnovia.okhttp;

import android.os.Build;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;

import util.ClientHolder;
import util.MapUtils;

/**
 * Okhttp封装
 */
public class OkhttpHelper {
    public static final OkhttpHelper instance;

    static {
        // 解析结果未被使用
        MediaType.parse("image/png");
        instance = new OkhttpHelper();
    }

    public ClientHolder client;

    public OkhttpHelper() {
        this.client = new ClientHolder();
    }

    public interface BinaryListener {
        void onError(Call call, String str);

        void onSuccess(Call call, byte[] data);
    }

    public interface StringListener {
        void onError(Call call, String str);

        void onSuccess(Call call, String str);
    }

    /**
     * Maps the exception type to a pseudo status code. A timeout gives 408, with the text
     * SocketTimeout when the message is empty. A ConnectException gives 403 when its cause's text
     * contains ECONNREFUSED and 433 otherwise, and a null cause prints as "null", so it gets 433.
     * A missing file gives 431, and anything else gives 430. Example: a timeout with a null
     * message yields "code=408,msg=SocketTimeout".
     */
    public static String toErrorMessage(final OkhttpHelper that, final IOException ex) {
        String error;
        if (ex instanceof SocketTimeoutException) {
            if (TextUtils.isEmpty(ex.getMessage())) {
                error = "code=" + 408 + "," + "msg" + "=" + "SocketTimeout";
            } else {
                error = "code=" + 408 + "," + "msg" + "=" + ex.getMessage();
            }
        } else if (ex instanceof ConnectException) {
            if (String.valueOf(ex.getCause()).contains("ECONNREFUSED")) {
                error = "code=" + 403 + "," + "msg" + "=" + ex.getMessage();
            } else {
                error = "code=" + 433 + "," + "msg" + "=" + ex.getMessage();
            }
        } else if (ex instanceof FileNotFoundException) {
            error = "code=" + 431 + "," + "msg" + "=" + "No such file or directory";
        } else {
            error = "code=" + 430 + "," + "msg" + "=" + ex.getMessage();
        }

        return error;
    }

    /**
     * Fields are encoded as UTF-8. The forEach branch and the entrySet branch add the same pairs,
     * in the map's iteration order.
     */
    public final FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder(Charset.forName("UTF-8"));
        if (MapUtils.isNotEmpty(params)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                params.forEach((key, value) -> {
                    builder.add(key, value);
                });
            } else {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    /**
     * url must be a well-formed http or https URL, because HttpUrl.parse returns null otherwise.
     * Each entry becomes an encoded query parameter, appended after any query already in url.
     */
    public final HttpUrl buildUrl(String url, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (MapUtils.isNotEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return urlBuilder.build();
    }

    public final Headers buildHeaders(Map<String, String> headers) {
        return MapUtils.isNotEmpty(headers) ? Headers.of(headers) : new Headers.Builder().build();
    }

}
