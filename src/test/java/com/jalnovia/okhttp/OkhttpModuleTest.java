/*
 * Exercises OkhttpModule's ajax call against a local MockWebServer that is started fresh for each
 * test. The ajax helper puts the server's /x address in place of URL in a JSON option string,
 * calls jsmethod_ajax and waits up to 10 seconds for the context to be answered. Tests then read
 * the recorded request and the result JSON. The module uses a shared OkhttpHelper client, so a
 * test that changes its timeouts restores them.
 */
package com.jalnovia.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkhttpModuleTest {
    /**
     * JUnit makes a new test instance per test, so each test has its own module.
     */
    private final OkhttpModule module = new OkhttpModule(new UZWebView());
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private UZModuleContext ajax(String json) throws Exception {
        // The option strings use single quotes and bare keys, which org.json accepts; every
        // occurrence of URL is replaced.
        UZModuleContext context = new UZModuleContext(new JSONObject(json.replace("URL", server.url("/x").toString())));
        module.jsmethod_ajax(context);
        // await returns false when no answer came in time, failing with "no answer".
        assertTrue("no answer", context.await(10_000));
        return context;
    }

    private RecordedRequest taken() throws Exception {
        // Gives null when no request arrives within 5 seconds, which fails at the next call on it.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void getSendsLowerCasedQueryAndHeadersAndAnswersJsonOrText() throws Exception {
        // Responses are served in enqueue order: JSON to the first call, text to the second.
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        server.enqueue(new MockResponse().setBody("plain"));

        // For GET the data key Page is expected in the query as page and the header as given; a
        // JSON body becomes the result itself, while a text body is wrapped with statusCode and
        // msg.
        UZModuleContext json = ajax("{url:'URL', headers:{'X-Token':'t1'}, data:{Page:'2'}}");
        RecordedRequest request = taken();
        assertEquals("GET", request.getMethod());
        assertEquals("/x?page=2", request.getPath());
        assertEquals("t1", request.getHeader("X-Token"));
        assertTrue(json.isSuccess());
        assertEquals("{\"ok\":true}", json.getResult().toString());

        UZModuleContext text = ajax("{url:'URL', method:'GET'}");
        assertEquals(200, text.getResult().getInt("statusCode"));
        assertEquals("plain", text.getResult().getString("msg"));
    }

    @Test
    public void getWithImageAcceptAnswersBase64() throws Exception {
        // The three bytes 1, 2 and 3 encode in Base64 as AQID; trim drops any trailing line break.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[] {1, 2, 3})));

        UZModuleContext context = ajax("{url:'URL', headers:{Accept:'image/png'}}");

        assertTrue(context.isSuccess());
        assertEquals("AQID", context.getResult().getString("binary_data").trim());
    }

    @Test
    public void otherMethodsSendDataAndValuesAsForm() throws Exception {
        server.enqueue(new MockResponse().setBody("done"));

        // A lowercase method is sent as POST; top-level data and the nested values map are merged
        // into one form body in that order, with the space encoded as %20.
        ajax("{url:'URL', method:'post', data:{a:'1', values:{b:'2 3'}}}");

        RecordedRequest request = taken();
        assertEquals("POST", request.getMethod());
        assertEquals("/x", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("a=1&b=2%203", request.getBody().readUtf8());

        server.enqueue(new MockResponse().setBody("done"));
        // A capitalised Values key is read the same way.
        ajax("{url:'URL', method:'post', data:{Values:{city:'Oslo'}}}");
        assertEquals("city=Oslo", taken().getBody().readUtf8());
    }

    @Test
    public void filesGoAsMultipartAfterValuesWithDataInQuery() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file body".getBytes("UTF-8"));
        server.enqueue(new MockResponse().setBody("{\"saved\":1}"));

        // With files present, plain data moves to the query, values come first as form parts, and
        // the file follows with its name and a text/plain type from the .txt extension.
        UZModuleContext context = ajax("{url:'URL', method:'post', data:{q:'1', values:{v:'text'}, files:{doc:'"
                + file.getPath() + "'}}}");

        RecordedRequest request = taken();
        assertEquals("/x?q=1", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String body = request.getBody().readUtf8();
        int value = body.indexOf("name=\"v\"");
        int part = body.indexOf("name=\"doc\"; filename=\"" + file.getName() + "\"");
        assertTrue(body, value > 0 && part > value);
        assertTrue(body, body.indexOf("Content-Type: text/plain", part) > part);
        assertTrue(body.contains("file body"));
        assertEquals(1, context.getResult().getInt("saved"));

        // A file whose name has no known extension goes as generic binary data.
        File plain = File.createTempFile("upload", null);
        server.enqueue(new MockResponse().setBody("{\"saved\":1}"));
        assertTrue(ajax("{url:'URL', method:'post', data:{files:{raw:'" + plain.getPath() + "'}}}").isSuccess());
        assertTrue(taken().getBody().readUtf8().contains("Content-Type: application/octet-stream"));
    }

    @Test
    public void timeoutIsSetOnTheSharedClient() throws Exception {
        // Headers are held back 3 seconds against a 1 second timeout, which becomes a 1000 ms read
        // timeout and a 408 failure.
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        try {
            UZModuleContext context = ajax("{url:'URL', timeout:1}");

            assertEquals(1000, OkhttpHelper.instance.client.okHttpClient.readTimeoutMillis());
            assertFalse(context.isSuccess());
            assertEquals(408, context.getResult().getInt("statusCode"));
        } finally {
            // The client is shared by all tests, so its timeouts go back to 10 seconds and it is
            // rebuilt; otherwise later tests would keep the 1 second limit.
            OkhttpHelper.instance.client.timeouts.setTimeouts(10_000, 10_000, 10_000);
            OkhttpHelper.instance.client.rebuild();
        }
    }

    @Test
    public void errorsCarryStatusCodeAndMessage() throws Exception {
        // A 404 keeps its code and puts the body in msg.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        UZModuleContext notFound = ajax("{url:'URL', method:'post'}");
        assertFalse(notFound.isSuccess());
        assertEquals(404, notFound.getResult().getInt("statusCode"));
        assertEquals("missing", notFound.getResult().getString("msg"));

        server.shutdown();
        // The JVM's refusal names no ECONNREFUSED, so it takes the other connect-failure code.
        UZModuleContext refused = ajax("{url:'URL'}");
        assertFalse(refused.isSuccess());
        assertEquals(433, refused.getResult().getInt("statusCode"));
    }

    @Test
    public void errorRules() throws Exception {
        // An ECONNREFUSED cause gives code 403 and any other ConnectException gives 433, both with
        // the outer message.
        ConnectException refused = new ConnectException("Failed to connect");
        refused.initCause(new ConnectException("connect failed: ECONNREFUSED (Connection refused)"));
        assertEquals("code=403,msg=Failed to connect", OkhttpHelper.toErrorMessage(OkhttpHelper.instance, refused));
        assertEquals("code=433,msg=No route", OkhttpHelper.toErrorMessage(OkhttpHelper.instance, new ConnectException("No route")));

        // Text not in the code and msg form gives statusCode "430" as a string and no msg.
        JSONObject unsplit = module.resolveError("broken");
        assertEquals("430", unsplit.get("statusCode"));
        assertFalse(unsplit.has("msg"));
    }

    @Test
    public void versionCodeIsOne() {
        assertEquals(1, module.jsmethod_versionCode_sync(new UZModuleContext(new JSONObject())).getValue());
    }
}
