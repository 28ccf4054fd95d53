package com.valvavan.nybtc.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.adapter.EvaluatAdapter;
import com.valvavan.nybtc.util.CityTreePickerUtil;
import com.valvavan.nybtc.vo.EvaluateGoodsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The views of com.valvavan.nybtc.view doing their jobs for the code that uses them. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The address screen's city choice: CityTreePickerUtil's picker, turned to another province. */
    @Test
    public void cityPickerLinksItsWheelsAndReportsTheChoice() throws InterruptedException {
        String json = "{\"code\":0,\"data\":["
                + "{\"name\":\"北京\",\"id\":\"11\",\"child_list\":[{\"name\":\"北京市\",\"id\":\"1101\",\"child_list\":[{\"name\":\"东城区\",\"id\":\"110101\"}]}]},"
                + "{\"name\":\"河北\",\"id\":\"13\",\"child_list\":[{\"name\":\"石家庄\",\"id\":\"1301\",\"child_list\":[{\"name\":\"长安区\",\"id\":\"130102\"}]},"
                + "{\"name\":\"唐山\",\"id\":\"1302\"}]}]}";
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("costom_citytreejson", json).commit();
        final List<String> chosen = new ArrayList<>();
        CityTreePickerUtil.getInstance().selectCity(activity, (p, pName, pCode, c, cName, cCode, a, aName, aCode) ->
                chosen.addAll(Arrays.asList(p + pName + pCode, c + cName + cCode, a + aName + aCode)));
        Dialog dialog = null;
        // The picker's data are read on a thread of CityTreePickerUtil's own.
        for (int i = 0; i < 3000 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        assertNotNull(dialog);
        List<View> all = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), all);
        List<NumberPicker> wheels = new ArrayList<>();
        TextView submit = null;
        for (View v : all) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) submit = (TextView) v;
        }
        assertEquals(3, wheels.size());
        assertArrayEquals(new String[]{"北京市"}, wheels.get(1).getDisplayedValues());

        wheels.get(0).setValue(1);
        NumberPicker.OnValueChangeListener turned = ReflectionHelpers.getField(wheels.get(0), "mOnValueChangeListener");
        turned.onValueChange(wheels.get(0), 0, 1);
        assertArrayEquals(new String[]{"石家庄", "唐山"}, wheels.get(1).getDisplayedValues());
        wheels.get(1).setValue(1);
        turned = ReflectionHelpers.getField(wheels.get(1), "mOnValueChangeListener");
        turned.onValueChange(wheels.get(1), 0, 1);
        // A city without districts gets one empty district from CityTreePickerUtil.
        assertArrayEquals(new String[]{""}, wheels.get(2).getDisplayedValues());

        submit.performClick();
        assertEquals(Arrays.asList("1河北13", "1唐山1302", "0null"), chosen);
        CityTreePickerUtil.getInstance().cleanClass();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The review screen's goods rows: a tap on the fourth star rates 4; a shown-only rating ignores taps. */
    @Test
    public void starRatesByTouchOnlyWhereClickable() {
        EvaluatAdapter adapter = new EvaluatAdapter(activity, Collections.singletonList(new EvaluateGoodsBean("g", "1", "", "0")));
        final float[] marked = {-1};
        adapter.setDoActionInterface(new EvaluatAdapter.DoActionInterface() {
            public void doItemAction(int position, String context) { }
            public void doMarkAction(int position, float mark) { marked[0] = mark; }
            public void doAddPhotoAction(int position, View view, int position1) { }
            public void doDeletePhotoAction(int position, View view, int position1) { }
        });
        RecyclerView parent = new RecyclerView(activity);
        EvaluatAdapter.WorkCommentHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        Star star = holder.itemView.findViewById(R.id.tv_star);
        root.addView(holder.itemView);
        layout(star, 600, 60);
        float starStep = 22 * activity.getResources().getDisplayMetrics().density;
        tap(star, starStep * 3.5f, 10);
        assertEquals(4f, star.getMark(), 0f);
        assertEquals(4f, marked[0], 0f);

        Star shown = (Star) View.inflate(activity, R.layout.adapter_goods_comment, null).findViewById(R.id.tv_star);
        shown.setMark(2);
        layout(shown, 600, 60);
        tap(shown, starStep * 4.5f, 10);
        assertEquals(2f, shown.getMark(), 0f);
    }

    /** MListView in a scroll view lays out every row, however short the screen. */
    @Test
    public void mListViewMeasuresAllRowsInsideAScrollView() {
        ScrollView scroll = new ScrollView(activity);
        MListView list = new MListView(activity, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        scroll.addView(list);
        root.addView(scroll);
        layout(scroll, 480, 200);
        assertEquals(30, list.getChildCount());
        assertTrue(list.getHeight() >= 30 * list.getChildAt(0).getHeight());
    }

    /** The order and community tab rows: a tap selects and reports; setCurrentItem only selects. */
    @Test
    public void tabStripReportsTapsAndSharesTheWidth() {
        HorizontalSlidingTabStrip tabs = new HorizontalSlidingTabStrip(activity, null);
        final List<Integer> chosen = new ArrayList<>();
        tabs.setPhoneWidth(900);
        tabs.setParam(true);
        tabs.setTextColor(0xFF999999);
        tabs.setIndicatorColor(0xFF333333);
        tabs.setActionInterface(chosen::add);
        tabs.setCurrentItem(2);
        tabs.setNotifyDataSetChanged(Arrays.asList("全部", "待支付", "待发货", "待收货"));
        root.addView(tabs);
        layout(tabs, 900, 100);
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        assertEquals(900, row.getWidth(), 4);
        assertEquals(0xFF333333, ((TextView) row.getChildAt(2)).getCurrentTextColor());
        assertTrue(chosen.isEmpty());

        row.getChildAt(1).performClick();
        assertEquals(Collections.singletonList(1), chosen);
        assertEquals(0xFF333333, ((TextView) row.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) row.getChildAt(2)).getCurrentTextColor());
    }

    /** The flash-sale and coupon strips: rows side by side, a tap reports the row under it after a scroll. */
    @Test
    public void horizontalListReportsTheTappedRow() {
        HorizontalListViewQ list = new HorizontalListViewQ(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d", "e")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                v.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                return v;
            }
        });
        final int[] tapped = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);
        root.addView(list);
        layout(list, 500, 100);
        assertEquals(5, list.getChildCount());
        assertEquals(400, list.getChildAt(2).getLeft());
        list.setSelection(2);
        assertEquals(400, list.getScrollX());
        tap(list, 50, 50);
        assertEquals(2, tapped[0]);
        // The content ends at 1000 px, so no scroll goes past 500.
        list.setSelection(4);
        assertEquals(500, list.getScrollX());
    }

    /** The goods page's tabs stop swiping while its details pane is open. */
    @Test
    public void noScrollViewPagerIgnoresSwipesWhenSet() {
        NoScrollViewPager pager = new NoScrollViewPager(activity, null);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0);
        pager.setNoScroll(true);
        assertTrue(!pager.onInterceptTouchEvent(down) && !pager.onTouchEvent(down));
    }

    /** The goods page's banner: a picture turns after the delay, a video address is told apart. */
    @Test
    public void bannerTurnsPicturesAfterTheDelay() {
        RelativeBannerView banner = new RelativeBannerView(activity, null);
        root.addView(banner);
        banner.setDataList(new ArrayList<String>());
        banner.setImgDelyed(5000);
        banner.startBanner();
        banner.dataChange(Arrays.asList("/tmp/none/a.jpg", "/tmp/none/b.png"));
        layout(banner, 400, 400);
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5100));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        assertTrue(RelativeBannerView.isVideo("http://127.0.0.1:8090/v/x.MP4?t=1"));
        assertTrue(!RelativeBannerView.isVideo("http://127.0.0.1:8090/i/mp4.jpg"));
        banner.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10000));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
    }
}
