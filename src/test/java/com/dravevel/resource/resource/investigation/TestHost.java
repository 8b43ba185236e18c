package com.dravevel.resource.resource.investigation;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.stub.backend.BackendStub;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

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

    /** Runs the main looper until condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
