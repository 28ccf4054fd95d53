/*
 * Pages through a fixed list of prebuilt views, each holding four tiles, and forwards a tap on a
 * tile to a callback together with the page index. The caller supplies the views; instantiateItem
 * adds the page to the container, sizes its tiles from the screen width and wires the click
 * listeners, and destroyItem removes it again. Because instantiateItem returns the view itself as
 * the page key, isViewFromObject can compare the two by identity. The callback is read at click
 * time, so it can be set or replaced after the pages exist.
 */
package com.valvavan.nybtc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.CommonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

//自定义首页滚动页面
public class HomeCustomedAdapter extends PagerAdapter {

    private List<View> viewList;
    private int positionCount = 0;
    /**
     * Read by each tile's click listener when the click happens; while it is null, taps are only
     * reported to VdsAgent.
     */
    public DoHomeCustomedPage doHomeCustomedPage;

    public HomeCustomedAdapter(List<View> viewList){
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        if(viewList!=null) {
            return viewList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the view itself, so a reference comparison
        // identifies the page.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The prebuilt view is attached directly, so each view in viewList must not already have a
        // parent when its page is created.
        container.addView(viewList.get(position));
        View view = viewList.get(position);
        RelativeLayout rl1 = view.findViewById(R.id.rl1);
        RelativeLayout rl2 = view.findViewById(R.id.rl2);
        RelativeLayout rl3 = view.findViewById(R.id.rl3);
        RelativeLayout rl4 = view.findViewById(R.id.rl4);
        // The large tile's side is half the screen width minus 20, and each small tile's side is
        // half of that minus 5; for example a width of 1080 gives 520 for rl1 and 255 for rl2
        // through rl4.
        int widthForScreen = CommonUtil.getWidthForScreen(new SoftReference<>(container.getContext()), null, null, null)/2-20;
        rl1.setLayoutParams(new LinearLayout.LayoutParams(widthForScreen,widthForScreen));
        widthForScreen = widthForScreen/2-5;
        rl2.setLayoutParams(new LinearLayout.LayoutParams(widthForScreen,widthForScreen));
        rl3.setLayoutParams(new LinearLayout.LayoutParams(widthForScreen,widthForScreen));
        rl4.setLayoutParams(new LinearLayout.LayoutParams(widthForScreen,widthForScreen));

        // The listeners are set again each time the page is instantiated, and each one captures
        // this page's position so the callback knows which page was tapped.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doHomeCustomedPage!=null){
                    doHomeCustomedPage.doClick1(position);
                }
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doHomeCustomedPage!=null){
                    doHomeCustomedPage.doClick2(position);
                }

            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doHomeCustomedPage!=null){
                    doHomeCustomedPage.doClick3(position);
                }
            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doHomeCustomedPage!=null){
                    doHomeCustomedPage.doClick4(position);
                }
            }
        });
        return viewList.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, looked up by position rather than
        // through the passed key.
        container.removeView(viewList.get(position));
    }

    public void setDoHomeBannerPage(DoHomeCustomedPage doHomeCustomedPage) {
        this.doHomeCustomedPage = doHomeCustomedPage;
    }

    /**
     * One method per tile on a page, each receiving the page index.
     */
    public interface DoHomeCustomedPage{
        public void doClick1(int pos);
        public void doClick2(int pos);
        public void doClick3(int pos);
        public void doClick4(int pos);

        public void doChooseItem(int pos);
    }

}
