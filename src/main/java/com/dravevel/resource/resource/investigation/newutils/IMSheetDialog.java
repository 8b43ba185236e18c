/*
 * Builds a bottom sheet in code. The Builder collects names and their listeners in two parallel
 * lists. create lays out one centred TextView row for each entry, then a 取消 row, in a vertical
 * LinearLayout pinned to the bottom of the window at full width. A row click hands its listener
 * this dialog and the row's index; only the 取消 row, when no cancel listener is set, dismisses the
 * dialog by itself.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravevel.resource.resource.investigation.R;

import java.util.ArrayList;
import java.util.List;

/** A sheet of choices at the bottom of the screen, with 取消 last. */
public class IMSheetDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create.
     */
    private IMSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * names and listeners stay in step: index i of one belongs to index i of the other, and
         * that index is the which value the listener gets.
         */
        private final List<String> names = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addSheet(String name, DialogInterface.OnClickListener listener) {
            names.add(name);
            listeners.add(listener);
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public IMSheetDialog create() {
            IMSheetDialog dialog = new IMSheetDialog(context);
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < names.size(); i++) {
                // Copies i into a final local so each lambda keeps its own index.
                final int which = i;
                // Clicking does not dismiss the dialog; the listener must close it if it should
                // close.
                sheet.addView(row(names.get(i), v -> listeners.get(which).onClick(dialog, which)));
            }
            sheet.addView(row("取消", v -> {
                if (cancelListener != null) {
                    // With a cancel listener set, that listener gets BUTTON_NEGATIVE and dismissal
                    // is left to it.
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            }));
            dialog.setContentView(sheet);
            // getWindow can return null, so gravity and size are set only when a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView row(String name, android.view.View.OnClickListener listener) {
            TextView row = new TextView(context);
            row.setText(name);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
            // 48 dp in pixels: 96 px at density 2.0, 144 px at 3.0.
            row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
            row.setOnClickListener(listener);
            return row;
        }
    }
}
