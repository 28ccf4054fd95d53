/*
 * A ViewPager whose own adapter inflates one FarmBannerItemView for each Farm in beans. One
 * Runnable, turn, is the timer, and scheduleTurn always removes it before posting it again, so no
 * more than one is pending. It is posted again after each turn, on each page selection, on start
 * and on attach, and removed on detach. Until start() is called, nothing is ever posted.
 */
package com.valvavan.nybtc.view.farmbanneritem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.bean.data.Farm;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's farm banner: one FarmBannerItemView per farm, as tall as the tallest page. Once
 * started it turns to the next farm (after the last, the first) each delay; a swipe starts the
 * delay again.
 */
public class FarmBanner extends ViewPager {
    private final List<Farm> beans = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delayTime = 3000;
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last farm to the first: with 4 farms, page 3 goes to 0. With one farm
            // or none it only posts itself again, so farms added later turn without another
            // start().
            if (beans.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % beans.size(), true);
            }
            scheduleTurn();
        }
    };

    public FarmBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new FarmAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page chosen by a swipe or by turn restarts the full delay; the scheduleTurn in
                // turn then replaces this post, so still only one stays pending.
                scheduleTurn();
            }
        });
    }

    public void setBeans(List<Farm> list) {
        beans.clear();
        if (list != null) beans.addAll(list);
        getAdapter().notifyDataSetChanged();
        // After the rebuild, jumps back to the first farm without animating.
        setCurrentItem(0, false);
    }

    /** Milliseconds each farm shows. */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void start() {
        started = true;
        scheduleTurn();
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turn);
        if (started) handler.postDelayed(turn, delayTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass makes the pages; their tallest then sets the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the parent leaves the height free: each page is measured at the inner width
        // with unbounded height. With pages of 180 and 220 px and 8 px padding top and bottom, the
        // height is fixed at 236.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View page = getChildAt(i);
                // Only pages the pager currently holds as children are measured, so the height
                // follows the built pages.
                page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer after the view is attached again; this only has an effect if start()
        // was called.
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class FarmAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so setBeans rebuilds all of them from the new list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching and added by hand below; the layout's root must be a
            // FarmBannerItemView, or the cast throws ClassCastException.
            FarmBannerItemView page = (FarmBannerItemView) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_farm_banner_page, container, false);
            page.setData(beans.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
