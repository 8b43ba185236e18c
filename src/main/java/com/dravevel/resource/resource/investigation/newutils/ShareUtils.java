package com.dravevel.resource.resource.investigation.newutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.dravevel.resource.resource.investigation.R;

/**
 * The share sheet a page opens: its title and text, then "分享" (the system's share targets with
 * title, text and link), "复制链接" or "取消". type, imageUrl and thumb are what the page's own
 * share targets would use; the system sheet takes text only.
 */
public class ShareUtils {

    public static Dialog ininShareDialog(Activity activity, String url, String title, String type, String imageUrl,
                                         String content, Bitmap thumb) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_share);
        ((TextView) dialog.findViewById(R.id.tv_share_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_share_content)).setText(content);
        dialog.findViewById(R.id.tv_share_send).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
            activity.startActivity(Intent.createChooser(send, title));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_share_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }
}
