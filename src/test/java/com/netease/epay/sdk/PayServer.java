/*
 * A local HTTP server that stands in for the payment backend in tests. It decodes the JSON inside
 * each request's form field `msg` and appends it to `requests`. It then replies with whatever
 * status and body `answer` last registered for that JSON's `action`. The constructor starts
 * listening at once, so the object is ready as soon as it exists. `url()` gives the address to
 * plug into the SDK config, and `stop()` ends it. `waitFor` lets a test pump the Android main
 * looper while replies arrive on the server's and SDK's worker threads.
 */
package com.netease.epay.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** A payment server on this machine for tests: answers by the request's action, keeps each request. */
public class PayServer {

    /**
     * Requests in arrival order. The handler thread appends and the test thread reads, so a
     * copy-on-write list is used. A request with no `msg` field is stored as an empty JSONObject.
     */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    /**
     * Maps an action to {status, body}, both as strings. Actions never registered fall through to
     * the 404 default below.
     */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PayServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs don't collide; `url()` reads
        // back the chosen port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            JSONObject request = new JSONObject();
            try {
                // The body is read as form pairs. Only `msg` is used, as URL-encoded Base64 of
                // JSON, and if it appears twice the last one wins. A `msg` without `=` makes
                // `kv[1]` throw, so that request is never recorded.
                for (String pair : body.toString("utf-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].equals("msg")) {
                        byte[] json = Base64.getDecoder().decode(URLDecoder.decode(kv[1], "utf-8"));
                        request = new JSONObject(new String(json, StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            requests.add(request);
            // `optString` gives "" for a missing action, so an unregistered or missing action gets
            // status 404 and an empty body.
            String[] answer = answers.getOrDefault(request.optString("action"), new String[] {"404", ""});
            byte[] out = answer[1].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpExchange there is no body. Otherwise the exact byte count
            // is sent, e.g. 18 for {"retcode":"0000"}.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * A later call for the same action replaces the earlier reply. Tests use this to change the
     * outcome between two tries.
     */
    public void answer(String action, int status, String body) {
        answers.put(action, new String[] {String.valueOf(status), body});
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as responses arrive from worker threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks that worker threads posted, such as result messages, so
            // the condition can see their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // `fail` throws an AssertionError, which is the only way out of the loop besides
                // the condition becoming true.
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
