package com.dravevel.resource.resource.investigation;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.stub.backend.BackendStub;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a saved session from the backend stand-in, and waiting for async answers. */
public final class TestHost {

    private TestHost() {
    }

    /** Saves a live session of phone as login does (token, account, phone, expireTime). */
    public static void loggedIn(String phone) {
        String[] session = BackendStub.get().issueSession(phone, 60 * 60 * 1000L);
        SPUtils.getInstance().put("token", session[0]);
        SPUtils.getInstance().put("expireTime", session[1]);
        SPUtils.getInstance().put("account", phone);
        SPUtils.getInstance().put("phone", phone);
    }

    /** Runs the main looper and its clock until condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        value("the condition", () -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** Runs the main looper and its clock until value gives a result other than null or false (at most 10 s). */
    public static <T> T value(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
