package com.dravevel.resource.resource.investigation.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevel.provider.bean.DownUrlEvent;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.download.net.Download;
import com.dravevel.resource.resource.investigation.web.NoticeFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * A PDF a page opens, in plain form (the PDF SDK's reader is not in this build): extra mTitle as
 * the title, html the PDF's URL. The file is downloaded into the cache, its name and size shown,
 * and "打开文件" opens it in the app that reads PDFs. Opened with fdfurl (the document the edits
 * belong to), "保存" hands the file to the main screen to upload and save against fdfurl.
 */
public class MainPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pdf);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("mTitle"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView state = findViewById(R.id.tv_state);
        View open = findViewById(R.id.tv_open);
        View save = findViewById(R.id.tv_save);
        state.setText(R.string.web_pdf_loading);
        String url = getIntent().getStringExtra("html");
        File dir = new File(getCacheDir(), "pdf");
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        open.setOnClickListener(v -> NoticeFileUtils.openFileUtils(this, file.getPath()));
        String fdfurl = getIntent().getStringExtra("fdfurl");
        save.setOnClickListener(v -> {
            EventBus.getDefault().post(new DownUrlEvent(file.getPath(), fdfurl));
            finish();
        });
        new Download(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    state.setText(file.getName() + "  " + Formatter.formatShortFileSize(MainPdfActivity.this, file.length()));
                    open.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(fdfurl)) {
                        save.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == 2) {
                    state.setText(R.string.web_pdf_failed);
                }
            }
        }).download(url, dir.getPath(), file.getName(), "");
    }
}
