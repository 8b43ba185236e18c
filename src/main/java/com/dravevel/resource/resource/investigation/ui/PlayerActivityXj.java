/*
 * Replaces start to build a row of tappable camera titles from the intent's parallel lists. It
 * then plays the entry at the requested position. Each tap calls play with the matching title and
 * URL, so the same VideoView switches streams.
 */
package com.dravevel.resource.resource.investigation.ui;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.resource.resource.investigation.R;

import java.util.ArrayList;

/** Plays one of several cameras: extras urls, titles and position; a tap on a title plays that one. */
public class PlayerActivityXj extends PlayerActivity {

    @Override
    protected void start() {
        // urls and titles are matched by index; the entry at index i of each list belongs to the
        // same camera.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ArrayList<String> titles = getIntent().getStringArrayListExtra("titles");
        LinearLayout list = findViewById(R.id.ll_titles);
        // The titles list sets the count; urls must hold at least as many entries, or a tap on a
        // later title fails.
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView item = new TextView(this);
            item.setText(titles.get(i));
            item.setTextColor(getResources().getColor(R.color.white));
            item.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp, so it looks narrower on dense screens.
            item.setPadding(24, 0, 24, 0);
            item.setOnClickListener(v -> play(titles.get(index), urls.get(index)));
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Defaults to the first camera; the value must be a valid index into both lists.
        int position = getIntent().getIntExtra("position", 0);
        play(titles.get(position), urls.get(position));
    }
}
