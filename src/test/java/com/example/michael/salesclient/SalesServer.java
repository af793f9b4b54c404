package com.example.michael.salesclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.michael.salesclient.stubserver.StubSalesServer;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Starts the stub sales server from stubs/ and points the JVM's HTTP proxy at it, so that every URL
 * the app builds reaches it; puts the device's external storage at /storage/emulated/0, as on a
 * phone; and waits for the app's background calls.
 */
public final class SalesServer {
    private static final Path DATA = Paths.get("stubs/server/data.json");
    public static final Path DOWNLOADS = Paths.get("/storage/emulated/0/Download");
    private static StubSalesServer server;

    private SalesServer() {
    }

    /** (Re)starts the server, with its data changed by edit when edit is not null. */
    public static void start(java.util.function.Consumer<JsonObject> edit) {
        stop();
        JsonObject data = StubSalesServer.loadData(DATA);
        if (edit != null) {
            edit.accept(data);
        }
        server = new StubSalesServer(data, DATA.getParent().resolve("files"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        try {
            Files.createDirectories(DOWNLOADS);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(DOWNLOADS.getParent());
        ShadowEnvironment.setExternalStoragePublicDirectory(DOWNLOADS.getParent());
    }

    /** A rule that starts the server before each test, then stops it and empties Downloads. */
    public static TestRule running() {
        return new ExternalResource() {
            @Override
            protected void before() {
                start(null);
            }

            @Override
            protected void after() {
                for (File file : DOWNLOADS.toFile().listFiles()) {
                    file.delete();
                }
                stop();
            }
        };
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
