/*
 * Turns the fragment's lifecycle callbacks into three hooks. onCreate hands the arguments to
 * initVariables, onCreateView returns the view initViews builds, and onViewCreated calls initData
 * once that view exists. Nothing here calls onVisible or setDefaultFragmentTitle.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab's fragment: reads its arguments (initVariables), builds its views (initViews), then loads
 * (initData). onVisible is called when its tab is shown.
 */
public abstract class BaseFragment extends Fragment {

    public void initVariables(Bundle bundle) {
    }

    protected abstract void setDefaultFragmentTitle(String title);

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    /** Its tab is shown. */
    public void onVisible() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments initVariables is skipped, so the fields it would set keep their
        // defaults.
        if (getArguments() != null) {
            initVariables(getArguments());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initViews has returned its view, so initData can use the views it made, and
        // getView() already returns the root.
        initData();
    }
}
