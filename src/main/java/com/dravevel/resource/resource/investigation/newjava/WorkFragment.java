/*
 * Inflates the workbench layout and, once its view exists, writes the fixed title into tv_title
 * through setDefaultFragmentTitle.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevel.resource.resource.investigation.R;

/** The 工作台 (workbench) tab: a menu with no page link, shown natively. */
public class WorkFragment extends BaseFragment {

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
        // getView is null before the view is made and after it is destroyed; in those cases the
        // title is skipped.
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work, container, false);
    }

    @Override
    protected void initData() {
        // Called from BaseFragment.onViewCreated, when getView already returns the inflated
        // layout.
        setDefaultFragmentTitle("工作台");
    }
}
