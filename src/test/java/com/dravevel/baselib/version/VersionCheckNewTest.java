/*
 * Runs VersionCheckNew.checkUpdate under Robolectric against BackendStub, which serves the latest
 * version and counts downloads, and checks each outcome. The cases are an offered update that
 * downloads through UpdateService and starts the install, a version skipped with the checkbox, a
 * forced update, and an up-to-date app. Each test waits for background answers with
 * TestHost.await, then drives the dialog by touching its views by id.
 */
package com.dravevel.baselib.version;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.baselib.version.service.UpdateService;
import com.dravevel.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import dravevel.com.baselib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** checkUpdate against the stand-in (latest 1.1.0, code 2; installed code 1), its dialogs and the download. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckNewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-slot array, so the callback lambda in check can record the URL it is handed.
     */
    private final String[] handed = new String[1];
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Reset so that settings a test gives the stub, such as setLatestVersion, do not carry
        // into the next test.
        BackendStub.get().reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * showTips decides whether an up-to-date result is reported with a toast.
     */
    private void check(boolean showTips) {
        VersionCheckNew.INSTANCE.checkUpdate(activity, "", "", showTips, url -> handed[0] = url);
    }

    /** Lets both answers arrive (a second is ample against the local stand-in). */
    private static void settle() {
        // Used where a test expects nothing to happen, so there is no condition to wait for; it
        // just lets 1.5 seconds pass.
        long end = System.currentTimeMillis() + 1500;
        TestHost.await(() -> System.currentTimeMillis() > end);
    }

    private Dialog dialogShown() {
        // Waits until a dialog exists and is showing, because the dialog appears only after the
        // backend answers.
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void touch(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        // Only ACTION_DOWN is sent, at (0,0); idling the main looper then runs whatever the touch
        // posted.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleMainLooper();
    }

    @Test
    public void updateShowsTheLatestVersionThenDownloadsCountsAndInstalls() throws Exception {
        check(false);
        Dialog dialog = dialogShown();
        assertEquals("1.1.0", text(dialog, R.id.tv_version));
        assertEquals("1. 修复已知问题\n2. 优化通讯录", text(dialog, R.id.tv_content));
        String packageUrl = "http://203.0.113.10:10097/files/app-update.apk";
        assertEquals(packageUrl, handed[0]);
        // The version page URL is saved under VersonUrl once the answer arrives.
        TestHost.await(() -> SPUtils.getInstance().getString("VersonUrl").startsWith("http://203.0.113.10:10097/h5/version.html?version=V1"));

        // With both permissions granted, confirm closes the dialog and starts UpdateService with
        // the package URL as updatepath.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        touch(dialog, R.id.version_sure);
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(packageUrl, start.getStringExtra("updatepath"));
        TestHost.await(() -> BackendStub.get().downloadCount("1.1.0") == 1);

        // Robolectric records started services without running them, so the service is created and
        // started here by hand.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        TestHost.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(DownLoadFileKt.FILE_PROVIDER, install[0].getData().getAuthority());
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "资源调查.apk");
        // The saved file must match the served package byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/backend/data/files/app-update.apk").toPath()), Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void aSkippedVersionShowsNoMoreDialogs() {
        check(false);
        Dialog dialog = dialogShown();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        touch(dialog, R.id.version_cancel);
        assertFalse(dialog.isShowing());
        // The skip is stored as a boolean under the version name, 1.1.0.
        TestHost.await(() -> SPUtils.getInstance().getBoolean("1.1.0"));

        check(false);
        settle();
        // The latest dialog is still the one from the first check, so the second check showed no
        // dialog and downloaded nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(0, BackendStub.get().downloadCount("1.1.0"));
    }

    @Test
    public void aForcedUpdateCannotBeCancelledAndInstallsWithProgress() {
        // With these arguments the dialog has no cancel button and stays open on back.
        BackendStub.get().setLatestVersion(2, "1.1.0", 1);
        check(false);
        Dialog dialog = dialogShown();
        assertNull(dialog.findViewById(R.id.version_cancel));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        touch(dialog, R.id.version_sure);
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The progress bar inside the dialog reaches 100, and the dialog stays open after the
        // install starts.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
        TestHost.await(() -> BackendStub.get().downloadCount("1.1.0") == 1);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void upToDateShowsNothingAndTellsOnlyWhenAsked() {
        // Latest code 1 equals the installed code, so no update is offered.
        BackendStub.get().setLatestVersion(1, "1.0.0", 0);
        check(false);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        check(true);
        TestHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
