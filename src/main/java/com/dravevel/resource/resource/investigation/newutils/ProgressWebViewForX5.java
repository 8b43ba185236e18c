/*
 * An X5 WebView that adds a 3 dp horizontal progress bar as a child view. setProgress is the only
 * thing that changes the bar. The bar is visible from construction until a progress of 100
 * arrives.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/** X5's WebView with a thin loading bar at its top, hidden when the page is loaded. */
public class ProgressWebViewForX5 extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebViewForX5(Context context) {
        this(context, null);
    }

    public ProgressWebViewForX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Converts 3 dp to pixels; at density 3.0 this gives 9 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    /** The page's load progress, 0 to 100. */
    public void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        // Values of 100 and over hide the bar, and any lower value shows it again.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
