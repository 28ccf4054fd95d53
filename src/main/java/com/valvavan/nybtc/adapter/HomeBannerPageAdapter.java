/*
 * Serves ready-made banner views to a ViewPager. Each page is added to the container when shown
 * and removed when dropped, and the tapped page's position goes to DoHomeBannerPage.
 */
package com.valvavan.nybtc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//轮播页面 (页面是调用方建好的图片)
public class HomeBannerPageAdapter extends PagerAdapter {

    /**
     * The pages are the caller's views themselves; the caller refills this list and notifies.
     */
    private List<View> viewList;
    private DoHomeBannerPage doHomeBannerPage;

    public HomeBannerPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its own view, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewList.get(position);
        // Adds the caller's own view, not a copy. Android refuses a view that still has a parent,
        // so destroyItem must remove it before it is instantiated again.
        container.addView(view);
        // The listener is set again each time the page is instantiated and reports the position
        // the page has at that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doHomeBannerPage != null) {
                    doHomeBannerPage.doChooseItem(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A refill brings new page views, so every page shown is rebuilt on notify.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setDoHomeBannerPage(DoHomeBannerPage doHomeBannerPage) {
        this.doHomeBannerPage = doHomeBannerPage;
    }

    public interface DoHomeBannerPage {
        void doChooseItem(int position);
    }
}
