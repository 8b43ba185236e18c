/*
 * Hosts ContactFragment in a bare AppCompatActivity after saving a session. It waits for the staff
 * list the backend stub returns, narrows it with the search box, then adds a staff member and has
 * the web bridge announce a staff change. Last, it opens a person and cancels the search. The stub
 * is reset in a finally block, so the added staff member cannot leak into later tests even when
 * the wait times out.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.resource.resource.investigation.ui.UsersActivity;
import com.dravevel.resource.resource.investigation.web.RequestHtmlData;
import com.dravevel.stub.backend.BackendStub;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab lists the stand-in's staff, filters by the search text, reloads when a page says so and opens a person. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void listsFiltersReloadsAndOpensAPerson() throws Exception {
        TestHost.loggedIn("13800000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // setTheme comes before the fragment is added, so its views inflate under the app theme
        // rather than the bare activity's.
        host.setTheme(R.style.AppTheme);
        ContactFragment fragment = new ContactFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.requireView().findViewById(R.id.listview_txl);
        // The list fills asynchronously from the stub, so the test waits for its three entries.
        TestHost.await(() -> list.getAdapter().getCount() == 3);

        ((EditText) fragment.requireView().findViewById(R.id.et_search)).setText("刘");
        // No wait is needed here, because the search filters the already loaded list at once.
        assertEquals(1, list.getAdapter().getCount());

        // a page says the staff changed: the tab fetches them again and keeps its filter
        BackendStub.get().api().addStaff(JsonParser.parseString("{\"name\":\"刘洋\",\"phone\":\"13700000014\"}").getAsJsonObject());
        try {
            new RequestHtmlData().notifyContactRefresh("staff");
            // The filter survives the refetch, and the added name also matches the search, raising
            // the count from 1 to 2.
            TestHost.await(() -> list.getAdapter().getCount() == 2);
        } finally {
            BackendStub.get().reset();
        }

        // Position 0 of the filtered list is the person whose JSON the details screen receives.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(UsersActivity.class.getName(), details.getComponent().getClassName());
        JSONObject person = new JSONObject(details.getStringExtra(UsersActivity.DATA));
        assertEquals("刘芳", person.getString("name"));
        assertEquals("13700000012", person.getString("phone"));

        fragment.requireView().findViewById(R.id.tv_cancel).performClick();
        // Cancel clears the filter and shows all four fetched entries. The stub reset above does
        // not shrink the list, since nothing is fetched again.
        assertEquals(4, list.getAdapter().getCount());
    }
}
