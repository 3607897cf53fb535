/*
 * Shares one OkHttpClient and the timeouts it is built with. Changing the values in timeouts does
 * nothing until rebuild() replaces the client.
 */
package util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every module request uses. A timeout change builds a new client
 * in rebuild(), under this holder's monitor; calls are created under the same monitor.
 */
public class ClientHolder {
    public final Timeouts timeouts = new Timeouts();
    /**
     * This must stay below timeouts. Field initializers run in declaration order, and build reads
     * timeouts, so moving it above would throw NullPointerException.
     */
    public OkHttpClient okHttpClient = build(new OkHttpClient.Builder());

    /**
     * The timeouts the next rebuild() applies, in milliseconds. timeoutMillis is the connect
     * timeout; the module sets all three to the same value.
     */
    public static class Timeouts {
        /**
         * All three timeouts default to 10,000 ms (10 seconds).
         */
        public long timeoutMillis = 10_000;
        public long readMillis = 10_000;
        public long writeMillis = 10_000;

        /**
         * Only the stored values change here; the current client keeps its old timeouts until
         * rebuild.
         */
        public void setTimeouts(long connectMillis, long readMillis, long writeMillis) {
            this.timeoutMillis = connectMillis;
            this.readMillis = readMillis;
            this.writeMillis = writeMillis;
        }
    }

    public synchronized void rebuild() {
        // newBuilder starts from the current client's settings, so everything except the three
        // timeouts carries over into the new client.
        okHttpClient = build(okHttpClient.newBuilder());
    }

    private OkHttpClient build(OkHttpClient.Builder builder) {
        return builder
                .connectTimeout(timeouts.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeouts.readMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeouts.writeMillis, TimeUnit.MILLISECONDS)
                .build();
    }
}
