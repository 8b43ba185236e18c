package com.dravevel.resource.resource.investigation.newjava;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.ui.UsersActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J9: the contacts tab lists the stand-in's staff, filters by the search text and opens a person. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void listsFiltersAndOpensAPerson() throws Exception {
        TestHost.loggedIn("13800000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ContactFragment fragment = new ContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.requireView().findViewById(R.id.listview_txl);
        TestHost.await(() -> list.getAdapter().getCount() == 3);

        ((EditText) fragment.requireView().findViewById(R.id.et_search)).setText("刘");
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(UsersActivity.class.getName(), details.getComponent().getClassName());
        JSONObject person = new JSONObject(details.getStringExtra(UsersActivity.DATA));
        assertEquals("刘芳", person.getString("name"));
        assertEquals("13700000012", person.getString("phone"));

        fragment.requireView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(3, list.getAdapter().getCount());
    }
}
