/*
 * A single-video screen. onCreate sets up the views and then calls start. Subclasses can override
 * start to choose what to play, and play shows a title and starts a URL in the VideoView. Playback
 * stops in onDestroy.
 */
package com.dravevel.resource.resource.investigation.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevel.resource.resource.investigation.R;

/** Plays one video: extras title and url. */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can reach the views; both are set in onCreate before start runs.
     */
    protected VideoView videoView;
    protected TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        title = findViewById(R.id.tv_title);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Called last, so the views are ready for start and play.
        start();
    }

    protected void start() {
        play(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
    }

    protected void play(String name, String url) {
        title.setText(name);
        // Uri.parse needs a non-null URL; the extra must be present.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping playback releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
