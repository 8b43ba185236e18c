/*
 * Full-screen gallery: the ViewPager adapter builds an ImageView for each page on demand and Glide
 * loads the image string into it. A page listener keeps the 1-based counter in step.
 */
package com.dravevel.resource.resource.investigation.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dravevel.resource.resource.investigation.R;

import java.util.ArrayList;

/** A page's images (extra imgList) to swipe through from extra position, with "n/total"; a tap closes. */
public class PictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("imgList");
        final TextView index = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_picture);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PictureActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any page closes the gallery.
                image.setOnClickListener(v -> finish());
                Glide.with(PictureActivity.this).load(images.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the ImageView added in instantiateItem, so removing it frees that
                // page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third page of five reads 3/5.
                index.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // false jumps straight to the start page without scrolling through the pages in between.
        pager.setCurrentItem(position, false);
        // Set here as well because no page change is reported when the start page is already the
        // current one, position 0.
        index.setText((position + 1) + "/" + images.size());
    }
}
