/*
 * Checks that starting the SDK's app service with a url extra downloads that url, once registered
 * with the DownloadManager singleton. The file goes to the APK path that the native download
 * options derive from the url's digest. A local JDK HttpServer on a port the OS picks serves 10000
 * known bytes. The test polls until the task completes and the file exists, then compares the
 * contents byte for byte.
 */
package com.youdao.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youdao.sdk.other.DigestUtil;
import com.youdao.sdk.other.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class YouDaoAppServiceTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsRegisteredUrlIntoDownloadFolder() throws Exception {
        // The byte cast wraps, so the values run 0..127, -128..-1 and repeat; a shifted or
        // truncated copy fails the final compare.
        final byte[] apk = new byte[10000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // Registering first gives DownloadManager a task for this url, which getTask polls below.
        DownloadManager.getInstance().register(url, null);

        Intent intent = new Intent().putExtra("url", url);
        Robolectric.buildService(YouDaoAppService.class, intent).create().startCommand(0, 1);

        File target = new File(YouDaoAd.getNativeDownloadOptions().getApkPath(DigestUtil.digest(url)));
        // At most 100 rounds of 50 ms, about 5 s. Idling the main looper runs download callbacks
        // posted there, which Robolectric otherwise holds back.
        for (int i = 0; i < 100 && !DownloadManager.getInstance().getTask(url).isCompleted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file is polled on its own, for up to another 5 s, in case it appears after the task
        // reports completion.
        for (int i = 0; i < 100 && !target.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(target.exists());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
