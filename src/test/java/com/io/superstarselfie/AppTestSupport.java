package com.io.superstarselfie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.io.superstarselfie.util.AppUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Shared by the tests: the backend stand-in (one per JVM, the Api points at it before its first
 * use), a signed-in user, and waiting for the main looper until something holds.
 */
public final class AppTestSupport {

    /** The stand-in's seed user (stubs/catalogue.json). */
    public static final String EMAIL = "fan@example.com";
    public static final String PASSWORD = "secret";
    public static final String TOKEN = "token-fan";

    private static BackendServer backend;

    private AppTestSupport() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("superstarselfie.endpoint", backend.getUrl());
        }
        return backend;
    }

    /** Stores the seed user as the signed-in one, as a sign-in does. */
    public static void signIn(Context context) {
        AppUtil.saveUserPrefs(context, new String[]{"1", "Fan", EMAIL, "female", TOKEN, "", "", ""});
    }

    /** Runs the main looper for half a second, for answers that nothing on screen waits for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper (and Picasso's delayed batches) until the condition holds, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
