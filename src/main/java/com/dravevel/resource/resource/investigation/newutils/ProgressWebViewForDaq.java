/*
 * A platform WebView that carries its own horizontal progress bar, 3 dp tall, pinned to its
 * top-left corner. setProgress moves the bar and goes through setLoading, which keeps the loading
 * flag and the bar's visibility in step.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** A WebView with a thin loading-progress bar along its top. */
public class ProgressWebViewForDaq extends WebView {

    private final ProgressBar progressBar;
    /**
     * Mirrors the bar's visibility; only setLoading writes it.
     */
    private boolean loading;

    public ProgressWebViewForDaq(Context context) {
        this(context, null);
    }

    public ProgressWebViewForDaq(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView's LayoutParams take an x and y position; 0, 0 puts the bar at the top-left. At
        // density 2.0 the height is 6 px.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
    }

    /** Whether a load is under way: the bar shows until the progress reaches 100. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // A progress of 60 keeps the bar showing; 100 or more hides it and clears the loading
        // flag.
        setLoading(progress < 100);
    }

    public boolean isLoading() {
        return loading;
    }
}
