/*
 * Walks SMS login on LoginActivityXj through its views: the phone rule, the network check screen,
 * the code countdown, a refused code, and finally a saved session and the main screen. The type
 * and click helpers drain the main looper after each step, so the activity's reactions have run
 * before the next assertion. Results that come back later from BackendStub are polled with
 * TestHost.await and TestHost.value. One test swaps RxJava's computation and IO schedulers to
 * drive the countdown clock, and it must reset them afterwards. The sent code is read back from
 * BackendStub over HTTP.
 */
package com.dravevel.resource.resource.investigation.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.android.ProjectConfig;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.newweb.VerfiryNetActivity;
import com.dravevel.resource.resource.investigation.web.WebActivity4WLY;
import com.dravevel.stub.backend.BackendStub;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static com.dravevel.resource.resource.investigation.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** SMS login on LoginActivityXj, reached through LoginActivity's forward, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityXjTest {

    /**
     * Eleven digits starting with 1, which the phone rule accepts; it is also the account and
     * phone expected in preferences after login.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void smsLoginFromTheForwardToTheMainScreen() throws Exception {
        // LoginActivity (APP_AREA 新疆) forwards by ARouter to /main/LoginActivityXj and closes
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity is expected to finish during setup and to leave its forward on the
        // application's started-activity queue, not on its own shadow.
        assertTrue(login.isFinishing());
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityXj.class.getName(), forward.getComponent().getClassName());
        // The forwarded intent is reused, so LoginActivityXj starts with whatever extras the
        // forward carried.
        LoginActivityXj xj = Robolectric.buildActivity(LoginActivityXj.class, forward).setup().get();

        // a wrong number toasts; a right one opens the check
        type(xj, R.id.et_account, "1380000000");
        // Ten digits fail the phone rule, so a toast shows instead of the check screen.
        click(xj, R.id.verifyCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(xj, R.id.et_account, PHONE);
        click(xj, R.id.verifyCode);
        // The check screen is started for a result. Its intent is kept so the result can be
        // delivered back against the same request.
        ShadowActivity.IntentForResult check = shadowOf(xj).getNextStartedActivityForResult();
        assertEquals(VerfiryNetActivity.class.getName(), check.intent.getComponent().getClassName());

        // passing the check answers 2001: the code is sent and the button counts down
        VerfiryNetActivity verify = Robolectric.buildActivity(VerfiryNetActivity.class, check.intent).setup().get();
        // Passing the check finishes VerfiryNetActivity with a result code and data. receiveResult
        // hands those to xj, because the two activities are built separately and nothing links
        // them.
        click(verify, R.id.btn_verify);
        assertTrue(verify.isFinishing());
        shadowOf(xj).receiveResult(check.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        TextView button = xj.findViewById(R.id.verifyCode);
        // Once the send is answered, the label becomes a number followed by "s" and the button is
        // disabled while it counts.
        await(() -> button.getText().toString().matches("\\d+s"));
        assertFalse(button.isEnabled());
        // TestHost.value keeps calling the supplier until it returns non-null. smsInbox throws
        // until the text exists, and the catch turns that into null so polling continues.
        String code = TestHost.value("the SMS", () -> {
            try {
                return smsInbox(PHONE);
            } catch (Exception notYet) {
                return null;
            }
        });

        // a wrong code: the stand-in's refusal shows in tv_erro
        type(xj, R.id.et_verify, code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        click(xj, R.id.btn_login);
        TextView error = xj.findViewById(R.id.tv_erro);
        // The refusal appears in tv_erro only when the reply arrives, so the test waits for the
        // view to become visible.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("短信验证码错误", error.getText().toString());

        // the right code: the session is saved (no password kept) and the main screen opens
        type(xj, R.id.et_pwd, "secret-123");
        type(xj, R.id.et_verify, code);
        click(xj, R.id.btn_login);
        // The activity finishes only after the login reply has been handled, so this wait also
        // orders the preference checks below.
        await(xj::isFinishing);
        SPUtils sp = SPUtils.getInstance();
        // expireTime must be stored as date-time text in yyyy-MM-dd HH:mm:ss form.
        assertTrue(sp.getString("expireTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(sp.getString("token").isEmpty());
        assertFalse(sp.getString("refreshToken").isEmpty());
        assertEquals(PHONE, sp.getString("account"));
        assertEquals(PHONE, sp.getString("phone"));
        // The region is expected to be 650000 even though this test never types or sets it.
        assertEquals("650000", sp.getString("region"));
        assertEquals("", sp.getString("pwd"));
        Intent main = shadowOf(xj).getNextStartedActivity();
        assertEquals("com.dravevel.resource.resource.investigation.newjava.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void twoTapsBeforeTheFirstTickSendOneCodeAndOneCountdown() {
        // The countdown's ticks come only from advanceTimeBy on this TestScheduler, so the test
        // controls every second.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The trampoline runs each request on the calling thread, so it completes inside the
        // result delivery that triggered it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // each request answers in turn
        try {
            LoginActivityXj xj = Robolectric.buildActivity(LoginActivityXj.class).setup().get();
            int[] ends = {0};
            // observeForever needs no lifecycle owner. Each emission of the model's internet
            // LiveData bumps the counter, and exactly one is expected for one send.
            xj.getMModel().getInternet().observeForever(ok -> ends[0]++);
            type(xj, R.id.et_account, PHONE);
            // There are two taps before any tick. Each opens a check screen, so two passed results
            // are delivered below, yet only one send and one countdown may follow.
            click(xj, R.id.verifyCode);
            click(xj, R.id.verifyCode);
            for (int i = 0; i < 2; i++) {
                ShadowActivity.IntentForResult check = shadowOf(xj).getNextStartedActivityForResult();
                shadowOf(xj).receiveResult(check.intent, VerfiryNetActivity.RESULT_PASSED, null);
            }
            idleMainLooper();
            // Seventy one-second steps, each followed by a looper drain, run the countdown out so
            // the label returns to its idle text.
            for (int second = 0; second < 70; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                idleMainLooper();
            }
            assertEquals(1, ends[0]);
            assertEquals("获取验证码", ((TextView) xj.findViewById(R.id.verifyCode)).getText().toString());
        } finally {
            // Restores RxJava's default schedulers even when an assertion fails, so later tests in
            // the process see normal scheduling.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void phoneRuleOpensTheCheckOnlyForElevenDigitsFromOne() {
        LoginActivityXj xj = Robolectric.buildActivity(LoginActivityXj.class).setup().get();
        // The cases are empty, starting with 2, ten digits and twelve digits. Each must toast and
        // start no check, and the input is passed as the assertion message so a failure names its
        // case.
        for (String wrong : new String[] {"", "23800000001", "1380000000", "138000000012"}) {
            type(xj, R.id.et_account, wrong);
            click(xj, R.id.verifyCode);
            assertEquals(wrong, "请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertNull(wrong, shadowOf(xj).getNextStartedActivityForResult());
        }
    }

    @Test
    public void emptyFieldsToastAndSendNothing() {
        LoginActivityXj xj = Robolectric.buildActivity(LoginActivityXj.class).setup().get();
        // A blank phone is checked first, then a blank code once the phone is filled; neither may
        // finish the activity.
        type(xj, R.id.et_account, "");
        click(xj, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(xj, R.id.et_account, PHONE);
        type(xj, R.id.et_verify, "");
        click(xj, R.id.btn_login);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(xj.isFinishing());
    }

    @Test
    public void passwordEyeTogglesAndPrivacyLinkOpensThePolicy() {
        LoginActivityXj xj = Robolectric.buildActivity(LoginActivityXj.class).setup().get();
        EditText pwd = xj.findViewById(R.id.et_pwd);
        // Each tap on the eye flips the field's input type between the visible and the hidden
        // password variation.
        click(xj, R.id.iv_pwd_hide);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(xj, R.id.iv_pwd_hide);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        // The privacy link opens WebActivity4WLY on ProjectConfig.PRIVATER_PATH.
        click(xj, R.id.userPrivacyRights);
        Intent page = shadowOf(xj).getNextStartedActivity();
        assertEquals(WebActivity4WLY.class.getName(), page.getComponent().getClassName());
        assertEquals(ProjectConfig.PRIVATER_PATH, page.getStringExtra("htmlUrl"));
    }

    /**
     * Sets the text, then drains the main looper so anything the change posted has run before the
     * next step.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idleMainLooper();
    }

    /**
     * Clicks, then drains the main looper for the same reason as type.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleMainLooper();
    }

    /** The last code the stand-in texted to the phone, read as a person reads their phone. */
    private static String smsInbox(String phone) throws Exception {
        // Proxy.NO_PROXY makes the connection go directly to the local BackendStub port, ignoring
        // any configured proxy.
        URL url = new URL("http://127.0.0.1:" + BackendStub.get().port() + "/_stub/sms/" + phone);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // For an error status, getInputStream throws, and the caller treats that as "not sent
        // yet".
        try (InputStream in = connection.getInputStream()) {
            // Trimmed so that a trailing newline is not taken as part of the code.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }
}
