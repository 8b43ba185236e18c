/*
 * Backs a pager with a list of ready-made fragments: init replaces the list and tells the pager to
 * refresh, and getItem and getCount read from that list.
 */
package com.dravevel.resource.resource.investigation.newjava;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The main screen's pages: one fragment a tab. */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public SectionsPagerAdapter(FragmentManager fm) {
        // Only the shown page is resumed and the others stay started, so onResume marks the
        // visible tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void init(List<Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount; the same fragment objects are returned each time,
        // not new ones.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
