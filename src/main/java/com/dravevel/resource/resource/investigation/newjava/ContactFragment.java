/*
 * Runs the contacts list on FriendsViewModel. Its staff LiveData feeds the adapter, the search box
 * re-filters on every edit, and a row tap sends that person's map as JSON to UsersActivity.
 * initData starts loading and registers with EventBus, where a RefreshContactAdress event reloads
 * the staff; onDestroyView ends the registration. Observers use the view's lifecycle, so they stop
 * with the view, while the adapter is a field that lives as long as the fragment.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dravevel.baselib.base.BaseFragment;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.bean.RefreshContactAdress;
import com.dravevel.resource.resource.investigation.databinding.ActivityFriendsBinding;
import com.dravevel.resource.resource.investigation.model.FriendsViewModel;
import com.dravevel.resource.resource.investigation.ui.UsersActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The 通讯录 (contacts) tab: the staff list with a search box; a tap opens the person's details.
 * A page's notifyContactRefresh reloads the list while the tab's view exists.
 */
public class ContactFragment extends BaseFragment<ActivityFriendsBinding, FriendsViewModel> {

    /**
     * Created with the fragment and kept across view rebuilds; its list stays empty until the
     * first staff value arrives.
     */
    private final StaffAdapter adapter = new StaffAdapter();

    @Override
    public int getLayout() {
        return R.layout.activity_friends;
    }

    @Override
    public Class<FriendsViewModel> injectVm() {
        return FriendsViewModel.class;
    }

    @Override
    public void initView() {
        // Hands the view model to the binding so layout expressions can reach it.
        getMBinding().setVm(getMModel());
        getMBinding().ivBack.setVisibility(View.GONE);
        getMBinding().tvTitle.setText("通讯录");
        getMBinding().listviewTxl.setAdapter(adapter);
        getMBinding().listviewTxl.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), UsersActivity.class);
            // The row's map is serialized whole, so UsersActivity gets every field the server
            // sent, not only the three shown.
            intent.putExtra(UsersActivity.DATA, new Gson().toJson(adapter.getItem(position)));
            startActivity(intent);
        });
        getMBinding().etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every character; search filters the cached list in memory and does not
                // call the server.
                getMModel().search(s.toString());
            }
        });
        // Clearing the box goes through afterTextChanged, so search("") restores the full list.
        getMBinding().tvCancel.setOnClickListener(v -> getMBinding().etSearch.setText(""));
        getMModel().getStaff().observe(getViewLifecycleOwner(), list -> {
            // The adapter takes the posted list itself rather than a copy, so it shows exactly
            // what the view model posted.
            adapter.people = list;
            adapter.notifyDataSetChanged();
        });
        getMModel().getToast().observe(getViewLifecycleOwner(), message -> {
            // Null or empty messages show no toast.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        // Must pair with the unregister in onDestroyView, because EventBus throws when the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        getMModel().loadStaff();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread whichever thread posted it; the event's content is not read and
     * only triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshContacts(RefreshContactAdress event) {
        getMModel().loadStaff();
    }

    /** A row a person: name, position and phone. */
    private static class StaffAdapter extends BaseAdapter {
        List<Map<String, Object>> people = new ArrayList<>();

        @Override
        public int getCount() {
            return people.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return people.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever a search filters the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates only for new rows.
            View row = convertView != null ? convertView
                    : View.inflate(parent.getContext(), R.layout.item_staff, null);
            Map<String, Object> person = getItem(position);
            ((TextView) row.findViewById(R.id.tv_name)).setText(text(person.get("name")));
            ((TextView) row.findViewById(R.id.tv_address_name)).setText(text(person.get("position")));
            ((TextView) row.findViewById(R.id.tv_phone)).setText(text(person.get("phone")));
            return row;
        }

        /**
         * Missing keys and null values show as empty text instead of "null".
         */
        private static String text(Object value) {
            return value == null ? "" : value.toString();
        }
    }
}
