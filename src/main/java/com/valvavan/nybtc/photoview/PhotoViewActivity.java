/*
 * Pages are made on demand by a PagerAdapter built over one list of picture addresses read from
 * the intent, each an ImageView filled by Glide and removed again when the pager drops it. The
 * page-change listener and the last lines of onCreate both write the index label from that same
 * list, so the label and the page count stay in step.
 */
package com.valvavan.nybtc.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;

import java.util.List;

/**
 * Full-screen pictures: the "urls" extra (a list of image addresses) in a swipeable pager, opened
 * at "currentPosition", with "n/total" below; a tap closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast without a check; the adapter and the label both read this one list.
        final List<String> images = (List<String>) getIntent().getSerializableExtra("urls");
        final TextView tvIndex = findViewById(R.id.tv_index);
        ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, since instantiateItem returns
                // the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> finish());
                // Glide is bound to this activity, so loads still running end with it.
                Glide.with(PhotoViewActivity.this).load(images.get(position)).into(iv);
                // The view has to be in the container before it is returned; destroyItem later
                // removes the same view.
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0 and the label from 1: position 1 of 5 pictures shows
                // "2/5".
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        vp.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
        // Written once here for the opening page; the pager keeps an index past the end within its
        // pages, so getCurrentItem gives the page actually shown.
        tvIndex.setText((vp.getCurrentItem() + 1) + "/" + images.size());
    }
}
