/*
 * Builds a ViewPager and an "n/total" label in code; setDataList and dataChange fill the shared
 * data list, and the adapter makes either a Glide ImageView or a black FrameLayout holding a
 * VideoView for each entry. showPage decides what happens whenever a page is selected: it
 * refreshes the label, cancels the pending turn, pauses every playing video, then starts the
 * page's VideoView or, for a picture, posts turn after imgDelyed. A finished video runs turn at
 * once, and a failing one posts it after the picture delay. videoViews holds the VideoViews of
 * pages the adapter currently has, so they can be paused and stopped.
 */
package com.valvavan.nybtc.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods page's banner of pictures and videos (a video is an address whose path ends in a
 * video file type), as tall as it is wide, with "n/total" in its corner. Once started it turns to
 * the next page after the picture delay, or when a video has played to its end; a video plays
 * while its page is showing. destroy() stops all of it.
 */
public class RelativeBannerView extends RelativeLayout {
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".m3u8", ".mov", ".webm", ".mkv", ".avi", ".flv"};
    private final ViewPager pager;
    private final TextView indexView;
    /**
     * Posting on the main looper makes turn run on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> data = new ArrayList<>();
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it tracks only the video pages that
     * currently exist.
     */
    private final List<VideoView> videoViews = new ArrayList<>();
    private int imgDelyed = 3000;
    /**
     * Set by startBanner and cleared by destroy; while false, showPage only refreshes the label
     * and pauses videos.
     */
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 items, page 2 goes to (2 + 1) % 3 = 0. The page change calls
            // onPageSelected and so showPage, which times the next turn, so turn never posts
            // itself again.
            if (data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            }
        }
    };

    public RelativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new BannerAdapter());
        // Every page selection, whether from a swipe or from turn, goes through showPage.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(0xFFFFFFFF);
        indexView.setBackgroundColor(0x66000000);
        // 6 dp in pixels; at density 2 that is 12 px, giving the label 24 px side padding and 6 px
        // top and bottom padding.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        indexView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indexParams.addRule(ALIGN_PARENT_RIGHT);
        indexParams.addRule(ALIGN_PARENT_BOTTOM);
        indexParams.setMargins(padding, padding, padding * 2, padding * 2);
        addView(indexView, indexParams);
    }

    public void setDataList(List<String> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Because getItemPosition returns POSITION_NONE, this notify makes the adapter destroy and
        // rebuild every page.
        pager.getAdapter().notifyDataSetChanged();
    }

    /** How long a picture shows, in milliseconds. */
    public void setImgDelyed(int imgDelyed) {
        this.imgDelyed = imgDelyed;
    }

    public void startBanner() {
        started = true;
        // The current page starts its timer if it is a picture, or starts playing if its VideoView
        // already exists.
        showPage(pager.getCurrentItem());
    }

    /** New pages, shown from the first. */
    public void dataChange(List<String> list) {
        setDataList(list);
        // If the pager is already on page 0, no page change may be reported, so showPage is called
        // directly below.
        pager.setCurrentItem(0, false);
        if (started) showPage(0);
    }

    public void destroy() {
        started = false;
        // Dropping started first keeps later page selections from posting turns or starting
        // videos.
        handler.removeCallbacks(turn);
        for (VideoView videoView : videoViews) {
            videoView.stopPlayback();
        }
    }

    static boolean isVideo(String url) {
        // Only the path is tested, so a query after the file type does not hide it, and case does
        // not matter: "/a/B.MP4" becomes "/a/b.mp4" and counts as a video. With no path, the entry
        // is treated as a picture.
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        path = path.toLowerCase();
        for (String type : VIDEO_TYPES) {
            if (path.endsWith(type)) return true;
        }
        return false;
    }

    private void showPage(int position) {
        // The label is hidden with no data; position + 1 makes the first page read "1/n".
        indexView.setVisibility(data.isEmpty() ? GONE : VISIBLE);
        indexView.setText((position + 1) + "/" + data.size());
        // Cancels the turn timed for the page being left, so each new page gets its full delay.
        handler.removeCallbacks(turn);
        for (VideoView videoView : videoViews) {
            if (videoView.isPlaying()) videoView.pause();
        }
        // The size check keeps data.get below from running past an emptied or shorter list.
        if (!started || position >= data.size()) return;
        // Finds the VideoView by the Integer position tag set in instantiateItem. This is null for
        // pictures and for video pages not built yet; such a video is started by instantiateItem
        // instead.
        VideoView current = pager.findViewWithTag(position);
        if (current != null) {
            current.start();
        } else if (!isVideo(data.get(position))) {
            handler.postDelayed(turn, imgDelyed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent fixes the height, the height is set equal to the width, so the banner
        // is square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending turn; playing videos are not stopped here.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged rebuilds all pages from the new
            // data.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String url = data.get(position);
            View page;
            if (isVideo(url)) {
                FrameLayout frame = new FrameLayout(getContext());
                frame.setBackgroundColor(0xFF000000);
                VideoView videoView = new VideoView(getContext());
                // The position tag is how showPage and destroyItem find this VideoView inside its
                // frame.
                videoView.setTag(position);
                videoView.setVideoURI(Uri.parse(url));
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Goes straight to the next page, whose selection then runs showPage; with
                        // one item, turn does nothing.
                        turn.run();
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // A video that cannot play is passed over like a picture, without the
                        // system's error dialog.
                        if (started && position == pager.getCurrentItem()) {
                            handler.removeCallbacks(turn);
                            handler.postDelayed(turn, imgDelyed);
                        }
                        return true;
                    }
                });
                frame.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                videoViews.add(videoView);
                page = frame;
                // Covers a current page that is built after showPage has already run and found no
                // VideoView for it.
                if (started && position == pager.getCurrentItem()) videoView.start();
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(url).into(imageView);
                page = imageView;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            // The tag equals the position this page was built for, so this finds the page's own
            // VideoView; picture pages have none.
            VideoView videoView = page.findViewWithTag(position);
            if (videoView != null) {
                videoView.stopPlayback();
                videoViews.remove(videoView);
            }
            container.removeView(page);
        }
    }
}
