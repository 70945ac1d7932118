/*
 * Shared by the Robolectric tests. serve answers every HTTP path on localhost:8765 with one page,
 * except paths ending in .png, which get the cross image. until alternates real sleeps with
 * main-looper time, so both background work and what it posts advance. serve and stop keep one
 * server in a static field, so a test must stop before serving again.
 */
package com.welretor.pixelmon;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welretor.pixelmon.util.PreferenceStore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: serves pageUrl's page on localhost as the README's start does, and runs the main
 * looper while the app's background threads work.
 */
final class Host {

    /**
     * Read once when the class loads; the relative path resolves against the directory the tests
     * run in.
     */
    static final String STUB_PAGE = read("stubs/page/config.html");
    /** The stub page's config, as SplashActivity saves it. */
    static final String STUB_CONFIG = STUB_PAGE.split("#JSON#")[1];

    private static HttpServer server;

    static void serve(final String page) throws IOException {
        // A backlog of 0 lets the JDK pick its default; the fixed port allows only one server at a
        // time.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png")
                    ? Files.readAllBytes(Paths.get("stubs/page/cross.png")) : page.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    static void stop() {
        // Delay 0 stops at once. Clearing the field lets stop run again, as @After does after a
        // test that served nothing.
        if (server != null) server.stop(0);
        server = null;
    }

    static void saveConfig(String json) {
        PreferenceStore.save(RuntimeEnvironment.getApplication(), "app_preferences", json);
    }

    /** Runs the main looper until done holds; fails after 5 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make the 5 s limit; the real sleep lets background threads run, and
        // idleFor then delivers what they posted.
        for (int round = 0; round < 100; round++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("the app did not get there in 5 s");
    }

    /** The visible view under root that shows text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, including styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int c = 0; root instanceof ViewGroup && c < ((ViewGroup) root).getChildCount(); c++) {
            View found = withText(((ViewGroup) root).getChildAt(c), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
