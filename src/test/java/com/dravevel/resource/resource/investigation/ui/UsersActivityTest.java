/*
 * Opens UsersActivity with a JSON person in the DATA extra and checks the text each field shows.
 * Tapping the phone must ask for confirmation before it dials, and back must finish the screen.
 * The second case shows that absent fields come out as empty text and that cancelling the dialog
 * starts nothing.
 */
package com.dravevel.resource.resource.investigation.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dravevel.resource.resource.investigation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Staff details from the DATA extra, the phone tap, back. */
@RunWith(RobolectricTestRunner.class)
public class UsersActivityTest {

    /**
     * The intent is built against the application context, and full setup runs so the views are
     * filled before any assertion.
     */
    private UsersActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersActivity.class).putExtra(UsersActivity.DATA, json);
        ActivityController<UsersActivity> controller = Robolectric.buildActivity(UsersActivity.class, intent).setup();
        return controller.get();
    }

    private String text(UsersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePersonAndDialsTheConfirmedPhone() {
        UsersActivity activity = open("{\"name\":\"李明\",\"phone\":\"13800000001\",\"position\":\"调查员\",\"email\":\"li@example.com\"}");
        assertEquals("李明", text(activity, R.id.tv_name));
        assertEquals("13800000001", text(activity, R.id.tv_phone));
        // position is shown in tv_address_name.
        assertEquals("调查员", text(activity, R.id.tv_address_name));
        assertEquals("li@example.com", text(activity, R.id.tv_email));

        activity.findViewById(R.id.tv_phone).performClick();
        // The phone tap shows an AlertDialog. Its positive button is expected to start ACTION_DIAL
        // with a tel: URI of the shown number.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so anything the button posted has run before the intent queue is
        // read.
        idleMainLooper();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPhoneShowsEmptyAndCancelDialsNothing() {
        UsersActivity activity = open("{\"name\":\"王芳\"}");
        assertEquals("", text(activity, R.id.tv_phone));
        assertEquals("", text(activity, R.id.tv_email));
        activity.findViewById(R.id.tv_phone).performClick();
        // The negative button is pressed, and no activity may be started afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
