/*
 * Stand-in for the host engine's SDK (not served by any registry): one JS call, made from its
 * JSON parameters. The module answers through success or error, possibly from another thread;
 * the host's part waits for that answer with await.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject params;
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile boolean success;
    private volatile JSONObject result;

    public UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    /**
     * delete is ignored here; in the host SDK it decides whether the JS callback is dropped after
     * this answer or kept for further ones.
     */
    public void success(JSONObject json, boolean delete) {
        answer(true, json);
    }

    public void error(JSONObject json, boolean delete) {
        answer(false, json);
    }

    private void answer(boolean success, JSONObject json) {
        this.success = success;
        this.result = json;
        answered.countDown();
    }

    /** Waits for the module's answer; false when none came in time. */
    public boolean await(long timeoutMillis) throws InterruptedException {
        return answered.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getResult() {
        return result;
    }
}
