/*
 * Shows download progress in one shared dialog: callers get the single instance, call
 * showLoadingDialogProgress again and again with a 0 to 100 percent, and finish with
 * dismissLoadingDialogType. All dialog work is posted to the owning activity's UI thread. The
 * dialog, bar and text fields are rebuilt together by create whenever the target activity changes
 * or after a dismiss.
 */
package com.dravevel.resource.resource.investigation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One progress dialog for a download: its percent, shown over the screen in front. */
public class ShowLoadiongUtils {

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    private static ShowLoadiongUtils instance;

    private Dialog dialog;
    private ProgressBar bar;
    private TextView percent;

    public static synchronized ShowLoadiongUtils getInstance() {
        if (instance == null) {
            instance = new ShowLoadiongUtils();
        }
        return instance;
    }

    /** Shows the dialog over activity (made when none is showing there) at process percent. */
    public void showLoadingDialogProgress(Activity activity, int process, boolean cancelable) {
        activity.runOnUiThread(() -> {
            // A dialog owned by another activity is closed and replaced. A dialog cancelled by
            // back but still owned here is reused and shown again below.
            if (dialog == null || dialog.getOwnerActivity() != activity) {
                dismiss();
                create(activity);
            }
            dialog.setCancelable(cancelable);
            bar.setProgress(process);
            percent.setText("下载中 " + process + "%");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        });
    }

    public void dismissLoadingDialogType() {
        if (dialog != null) {
            dialog.getOwnerActivity().runOnUiThread(this::dismiss);
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show builds a new dialog.
        dialog = null;
    }

    private void create(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24dp converted to pixels; at density 2.0 this gives 48px.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        percent = new TextView(activity);
        content.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(percent);
        dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
    }
}
