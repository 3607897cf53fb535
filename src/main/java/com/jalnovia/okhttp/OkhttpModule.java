/*
 * Exposes an ajax method to the page's JavaScript. It reads url, method, timeout, headers and data
 * from the call context and sorts data into plain fields, "values" fields and "files" paths. It
 * then sends one of four requests through the shared OkhttpHelper client. GET sends the fields as
 * query parameters and returns bytes when Accept mentions an image, or text otherwise. Any other
 * method becomes a POST, URL-encoded when no files were given and multipart otherwise. Each
 * request is enqueued, and its callback hands a JSON object to context.success or context.error
 * through resolveSuccess or resolveError.
 */
package com.jalnovia.okhttp;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.ClientHolder;
import util.FormPart;

public class OkhttpModule extends UZModule {
    private static final String TAG = "OkhttpModule";

    public static final int ACTIVITY_REQUEST_CODE_A = 100;
    private UZModuleContext mJsCallback;

    public OkhttpModule(UZWebView webView) {
        super(webView);
    }

    /**
     * 根据请求方法、Accept 头和是否带文件，选择请求方式
     */
    public void jsmethod_ajax(final UZModuleContext context) {

        // Only a positive timeout is kept, as the string okhttp_timeout in params, counted in
        // seconds. Each send branch reads it back out before building its request.
        String url = context.optString("url");
        String method = context.optString("method");
        int timeout = context.optInt("timeout");
        String dataType = context.optString("dataType");
        JSONObject header = context.optJSONObject("headers");
        JSONObject data = context.optJSONObject("data");

        // headers keeps the caller's header names as given, and params holds the plain data fields
        // plus the timeout. values and files hold the contents of the nested "values" and "files"
        // objects. forms is filled only for a multipart upload.
        Map<String, String> headers = new LinkedHashMap<String, String>();
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (timeout > 0) {
            params.put("okhttp_timeout", timeout + "");
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        List<FormPart> forms = new ArrayList<FormPart>();
        List<FormPart> files = new ArrayList<FormPart>();

        Iterator<String> iterator;
        // optString turns a non-string header value, such as a number, into its text.
        if (header != null) {
            iterator = header.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = header.optString(key);
                headers.put(key, value);
            }
        }
        if (data != null) {
            iterator = data.keys();
            while (iterator.hasNext()) {
                // Data keys are lowercased before matching. Plain fields are therefore stored in
                // params under lowercase names; every value is read under the caller's name.
                String name = iterator.next();
                String key = name.toLowerCase();
                // A nested values object, matched in any case such as Values, is flattened with
                // its inner names left unchanged. A later duplicate name overwrites an earlier
                // one.
                if (key.equals("values")) {
                    JSONObject json = data.optJSONObject(name);
                    if (json != null) {
                        Iterator<String> iterator2 = json.keys();
                        while (iterator2.hasNext()) {
                            String key2 = iterator2.next();
                            String value2 = json.optString(key2);
                            values.put(key2, value2);
                        }
                    }
                } else if (key.equals("files")) {
                    // Each entry maps a part name to a file path. The path is only wrapped in a
                    // File here and is not opened until the request body is written.
                    JSONObject json2 = data.optJSONObject(name);
                    if (json2 != null) {
                        Iterator<String> iterator2 = json2.keys();
                        while (iterator2.hasNext()) {
                            String key2 = iterator2.next();
                            File file = new File(json2.optString(key2));
                            FormPart formPart = new FormPart(key2, file);
                            files.add(formPart);
                        }
                    }
                } else {
                    // Every other field lands in params. A values or files entry that is not a
                    // JSON object never reaches this branch, so it is dropped.
                    String value = data.optString(name);
                    params.put(key, value);
                }
            }
        }
        // An empty or missing method means GET.
        method = TextUtils.isEmpty(method) ? "get" : method;

        // Matching is case-insensitive, so GET and Get take the first branch. Every other method,
        // PUT and DELETE included, is sent as a POST by the default branch.
        switch (method.toLowerCase()) {
            case "get": {
                // The lookup uses the exact key Accept, so a header given as accept does not
                // select binary mode. Example: Accept image/png gives binary, and application/json
                // gives text. GET sends only params, as query parameters, and ignores values and
                // files.
                String accept = headers.get("Accept");
                boolean okhttp_get_binary = !TextUtils.isEmpty(accept) && accept.toLowerCase().contains("image");
                if (okhttp_get_binary) { //当做文件下载
                    OkhttpHelper helper = OkhttpHelper.instance;
                    OkhttpHelper.BinaryListener listener = new OkhttpHelper.BinaryListener() {
                        @Override
                        public void onError(Call call, String error) {
                            context.error(resolveError(error), true);
                        }

                        @Override
                        public void onSuccess(Call call, byte[] binaryBytes) {
                            context.success(resolveSuccess(binaryBytes), true);
                        }
                    };
                    //client
                    final String okhttp_timeout = params.get("okhttp_timeout");
                    // Example: a timeout of 15 arrives as "15" and becomes 15000 ms. It is passed
                    // as all three setTimeouts arguments only if the shared client's timeoutMillis
                    // is not already 15000, and rebuild follows. The setting stays for later
                    // requests that pass no timeout.
                    if (!TextUtils.isEmpty(okhttp_timeout)) {
                        final Long timeoutSeconds = Long.parseLong(okhttp_timeout);
                        if (timeoutSeconds > 0) {
                            if (helper.client.timeouts.timeoutMillis != timeoutSeconds * 1000) {
                                helper.client.timeouts.setTimeouts(timeoutSeconds * 1000, timeoutSeconds * 1000, timeoutSeconds * 1000);
                                helper.client.rebuild();
                            }
                        }
                        // Removed so that it is not sent as a query parameter.
                        params.remove("okhttp_timeout");
                    }
                    //Client->Call
                    final Request request = new Request.Builder()
                            .url(helper.buildUrl(url, params))
                            .headers(helper.buildHeaders(headers))
                            .get()
                            .build();
                    ClientHolder client = helper.client;
                    Call call;
                    // Only creating the call happens under the holder's monitor; the enqueue after
                    // it runs outside the lock.
                    synchronized (client) {
                        call = client.okHttpClient.newCall(request);
                    }
                    // enqueue returns at once. The result reaches JavaScript later, from an OkHttp
                    // worker thread, through BinaryCallback and the listener above.
                    call.enqueue(new BinaryCallback(helper, listener));
                } else {
                    // Follows the same steps as the binary branch, but the body is delivered as
                    // text through ResponseCallback.
                    OkhttpHelper helper = OkhttpHelper.instance;
                    OkhttpHelper.StringListener listener = new OkhttpHelper.StringListener() {
                        @Override
                        public void onError(Call call, String error) {
                            context.error(resolveError(error), true);
                        }

                        @Override
                        public void onSuccess(Call call, String str) {
                            context.success(resolveSuccess(str), true);
                        }
                    };
                    //client
                    final String okhttp_timeout = params.get("okhttp_timeout");
                    if (!TextUtils.isEmpty(okhttp_timeout)) {
                        final Long timeoutSeconds = Long.parseLong(okhttp_timeout);
                        if (timeoutSeconds > 0) {
                            if (helper.client.timeouts.timeoutMillis != timeoutSeconds * 1000) {
                                helper.client.timeouts.setTimeouts(timeoutSeconds * 1000, timeoutSeconds * 1000, timeoutSeconds * 1000);
                                helper.client.rebuild();
                            }
                        }
                        params.remove("okhttp_timeout");
                    }
                    //Client->Call
                    final Request request = new Request.Builder()
                            .url(helper.buildUrl(url, params))
                            .headers(helper.buildHeaders(headers))
                            .get()
                            .build();
                    ClientHolder client = helper.client;
                    Call call;
                    synchronized (client) {
                        call = client.okHttpClient.newCall(request);
                    }
                    call.enqueue(new ResponseCallback(helper, listener));
                }
                break;
            }
            default:
                // With no files the fields go as a URL-encoded POST body; with at least one file,
                // they go as multipart.
                if (files.size() <= 0) {
                    // values entries are merged into params after the plain fields, so when a name
                    // appears in both, the values entry wins.
                    if (values.size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            values.forEach((key, value) -> {
                                params.put(key, value);
                            });
                        } else {
                            for (Map.Entry<String, String> entry : values.entrySet()) {
                                params.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    OkhttpHelper helper = OkhttpHelper.instance;
                    OkhttpHelper.StringListener listener = new OkhttpHelper.StringListener() {
                        @Override
                        public void onError(Call call, String error) {
                            context.error(resolveError(error), true);
                        }

                        @Override
                        public void onSuccess(Call call, String str) {
                            context.success(resolveSuccess(str), true);
                        }
                    };
                    headers.put("Content-Type", BodyType.FORM.contentType);
                    //client
                    final String okhttp_timeout = params.get("okhttp_timeout");
                    if (!TextUtils.isEmpty(okhttp_timeout)) {
                        final Long timeoutSeconds = Long.parseLong(okhttp_timeout);
                        if (timeoutSeconds > 0) {
                            if (helper.client.timeouts.timeoutMillis != timeoutSeconds * 1000) {
                                helper.client.timeouts.setTimeouts(timeoutSeconds * 1000, timeoutSeconds * 1000, timeoutSeconds * 1000);
                                helper.client.rebuild();
                            }
                        }
                        // okhttp_timeout is removed before buildFormBody, so it never becomes a
                        // form field. The URL is built with null params, so every field travels
                        // only in the body.
                        params.remove("okhttp_timeout");
                    }
                    //form-data
                    final FormBody formBody = helper.buildFormBody(params);
                    //Client->Call
                    final Request request = new Request.Builder()
                            .url(helper.buildUrl(url, null))
                            .headers(helper.buildHeaders(headers))
                            .post(formBody)
                            .build();
                    ClientHolder client = helper.client;
                    Call call;
                    synchronized (client) {
                        call = client.okHttpClient.newCall(request);
                    }
                    call.enqueue(new FormCallback(helper, listener));
                } else {
                    // Here values become plain string parts, added in their order, and the file
                    // parts follow them. Plain data fields are not parts at all; they go to the
                    // query string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        values.forEach((key, value) -> {
                            forms.add(new FormPart(key, value));
                        });
                    } else {
                        for (Map.Entry<String, String> entry : values.entrySet()) {
                            forms.add(new FormPart(entry.getKey(), entry.getValue()));
                        }
                    }
                    forms.addAll(files);
                    OkhttpHelper helper = OkhttpHelper.instance;
                    OkhttpHelper.StringListener listener = new OkhttpHelper.StringListener() {
                        @Override
                        public void onError(Call call, String error) {
                            context.error(resolveError(error), true);
                        }

                        @Override
                        public void onSuccess(Call call, String str) {
                            context.success(resolveSuccess(str), true);
                        }
                    };
                    //Check case
                    if (headers.isEmpty()) {
                        headers = new HashMap<String, String>();
                    }
                    headers.put("Content-Type", BodyType.MULTIPART.contentType);
                    //client
                    final String okhttp_timeout = params.get("okhttp_timeout");
                    if (!TextUtils.isEmpty(okhttp_timeout)) {
                        final Long timeoutSeconds = Long.parseLong(okhttp_timeout);
                        if (timeoutSeconds > 0) {
                            if (helper.client.timeouts.timeoutMillis != timeoutSeconds * 1000) {
                                helper.client.timeouts.setTimeouts(timeoutSeconds * 1000, timeoutSeconds * 1000, timeoutSeconds * 1000);
                                helper.client.rebuild();
                            }
                        }
                        // Removing okhttp_timeout leaves only the plain data fields in params, and
                        // buildUrl below adds them to the URL as query parameters.
                        params.remove("okhttp_timeout");
                    }

                    //Multipart Body Builder
                    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                    multipartBodyBuilder.setType(MultipartBody.FORM);
                    for (FormPart part : forms) {
                        // The FormPart values built above are String or File. The last branch
                        // would send any other value as its toString text.
                        if (part.value instanceof String) {
                            multipartBodyBuilder.addFormDataPart(part.name, (String) part.value);
                        } else if (part.value instanceof File) {
                            File filePath = (File) part.value;
                            String fileName = filePath.getName();
                            // 按扩展名查找 MIME 类型
                            int dotIndex = fileName.lastIndexOf(".");
                            // Example: photo.JPG and photo.jpg both look up JPG, and
                            // archive.tar.gz looks up GZ. A name without a dot, or an extension
                            // not in MimeTypes.mimeTypes, is sent as application/octet-stream.
                            MimeTypes.MimeType mt;
                            if (dotIndex < 0) {
                                mt = null;
                            } else {
                                mt = MimeTypes.mimeTypes.get(fileName.substring(dotIndex + 1).toUpperCase());
                            }
                            RequestBody fileBody = RequestBody.create(filePath, MediaType.parse(mt == null ? "application/octet-stream" : mt.value));
                            // The part's filename is the file's own name, without its directory.
                            multipartBodyBuilder.addFormDataPart(part.name, filePath.getName(), fileBody);
                        } else {
                            multipartBodyBuilder.addFormDataPart(part.name, part.value.toString());
                        }
                    }
                    MultipartBody multipartBody = multipartBodyBuilder.build();

                    //Client->Call
                    final Request request = new Request.Builder()
                            .url(helper.buildUrl(url, params))
                            .headers(helper.buildHeaders(headers))
                            .post(multipartBody)
                            .build();
                    ClientHolder client = helper.client;
                    Call call;
                    synchronized (client) {
                        call = client.okHttpClient.newCall(request);
                    }
                    call.enqueue(new MultipartCallback(helper, listener));
                }
                break;
        }
    }

    /**
     * Parses the "code=N,msg=text" string from the callbacks or from toErrorMessage. Example:
     * "code=404,msg=Not Found" gives statusCode 404 and msg Not Found. The text after msg= is cut
     * at its first comma, and if there is no comma, msg is left out. If the code part is not a
     * number, statusCode stays the string "430". The catch absorbs these cases, so the caller
     * still gets an object.
     */
    final JSONObject resolveError(String error) {
        JSONObject retVal = new JSONObject();
        String[] sa = error.split(",");
        if (sa.length > 0) {
            try {
                retVal.put("statusCode", "430");
                retVal.put("statusCode", Integer.parseInt(sa[0].substring(5, sa[0].length())));
                retVal.put("msg", sa[1].substring(4));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }
        return retVal;
    }

    /**
     * A body that parses as a JSON object is returned as is. Any other text, a JSON array
     * included, is wrapped with statusCode 200 and the raw text under msg; for example, "ok" gives
     * statusCode 200 and msg "ok".
     */
    private JSONObject resolveSuccess(String str) {
        JSONObject retVal = new JSONObject();
        try {
            retVal = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                retVal.put("statusCode", 200);
                retVal.put("msg", str);
            } catch (JSONException ex) {

            }
        }
        return retVal;
    }

    /**
     * The bytes are returned Base64-encoded under binary_data. Base64.DEFAULT wraps the output
     * with line breaks, so the decoder on the page must accept them.
     */
    private JSONObject resolveSuccess(byte[] binaryBytes) {
        JSONObject retVal = new JSONObject();
        try {
            retVal.put("binary_data", Base64.encodeToString(binaryBytes, Base64.DEFAULT));
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                retVal.put("statusCode", 200);
                retVal.put("msg", binaryBytes);
            } catch (JSONException ex) {

            }
        }
        return retVal;
    }

    /********************************************************************************************************************************************************************
     * 标准开发库方法和事件
     ********************************************************************************************************************************************************************/
    /**
     * versionCode 可供其他JS API调用的 JS 方法
     */
    public ModuleResult jsmethod_versionCode_sync(UZModuleContext moduleContext) {
        // Returns the constant 1 synchronously to the calling script.
        return new ModuleResult(1);
    }

}
