/*
 * Exercises views from com.valvavan.nybtc.view in the places that use them, inside a bare Activity
 * whose content is a fresh FrameLayout for each test. The layout helper forces an exact size so
 * touch positions map to known areas. The tap helper sends a matching down and up at one point.
 * One test fills CityTreePickerUtil's stored city tree, waits for its dialog, turns the wheels and
 * checks the callback. The other checks that the Star in EvaluatAdapter's row rates by touch,
 * while a Star inflated on its own keeps its mark.
 */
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
        // @Before runs before every test, so each one gets a new activity and an empty root.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void layout(View view, int width, int height) {
        // EXACTLY specs make the view measure to precisely the given width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, with the up 50 ms later at the same point, so the view
        // sees one press and release rather than a move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The address screen's city choice: CityTreePickerUtil's picker, turned to another province. */
    @Test
    public void cityPickerLinksItsWheelsAndReportsTheChoice() throws InterruptedException {
        // The tree has two provinces. 北京 has one city with one district. 河北 has 石家庄 with one
        // district and 唐山 with no child_list.
        String json = "{\"code\":0,\"data\":["
                + "{\"name\":\"北京\",\"id\":\"11\",\"child_list\":[{\"name\":\"北京市\",\"id\":\"1101\",\"child_list\":[{\"name\":\"东城区\",\"id\":\"110101\"}]}]},"
                + "{\"name\":\"河北\",\"id\":\"13\",\"child_list\":[{\"name\":\"石家庄\",\"id\":\"1301\",\"child_list\":[{\"name\":\"长安区\",\"id\":\"130102\"}]},"
                + "{\"name\":\"唐山\",\"id\":\"1302\"}]}]}";
        // commit() writes synchronously, so the tree is stored before selectCity reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("costom_citytreejson", json).commit();
        final List<String> chosen = new ArrayList<>();
        // The callback joins each level's index, name and code into one string.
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
        // With province 0 chosen, the city wheel lists only 北京's one city.
        assertArrayEquals(new String[]{"北京市"}, wheels.get(1).getDisplayedValues());

        wheels.get(0).setValue(1);
        // NumberPicker.setValue does not notify the listener. The private listener is therefore
        // read by reflection and called as a user's turn would call it.
        NumberPicker.OnValueChangeListener turned = ReflectionHelpers.getField(wheels.get(0), "mOnValueChangeListener");
        turned.onValueChange(wheels.get(0), 0, 1);
        // Turning to province 1 refills the city wheel with 河北's two cities.
        assertArrayEquals(new String[]{"石家庄", "唐山"}, wheels.get(1).getDisplayedValues());
        wheels.get(1).setValue(1);
        turned = ReflectionHelpers.getField(wheels.get(1), "mOnValueChangeListener");
        turned.onValueChange(wheels.get(1), 0, 1);
        // A city without districts gets one empty district from CityTreePickerUtil.
        assertArrayEquals(new String[]{""}, wheels.get(2).getDisplayedValues());

        submit.performClick();
        // The district gives index 0, an empty name and a null code, so its string becomes "0" +
        // "" + "null" = "0null".
        assertEquals(Arrays.asList("1河北13", "1唐山1302", "0null"), chosen);
        CityTreePickerUtil.getInstance().cleanClass();
    }

    private static void collect(View view, List<View> out) {
        // Depth-first, parent before children, so every view in the dialog's window is searched.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The review screen's goods rows: a tap on the fourth star rates 4; a shown-only rating ignores taps. */
    @Test
    public void starRatesByTouchOnlyWhereClickable() {
        EvaluatAdapter adapter = new EvaluatAdapter(activity, Collections.singletonList(new EvaluateGoodsBean("g", "1", "", "0")));
        // A one-element array lets the anonymous interface record the mark reported through
        // doMarkAction.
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
        // Stars are taken to be 22 dp apart. At density 1.0 the step is 22 px, so the tap lands at
        // x = 77, inside the fourth slot (66 to 88), giving 4.
        float starStep = 22 * activity.getResources().getDisplayMetrics().density;
        tap(star, starStep * 3.5f, 10);
        assertEquals(4f, star.getMark(), 0f);
        assertEquals(4f, marked[0], 0f);

        // This Star is inflated straight from the row layout without the adapter. A tap at the
        // fifth star, which would give 5 if taken, must leave its mark at 2.
        Star shown = (Star) View.inflate(activity, R.layout.adapter_goods_comment, null).findViewById(R.id.tv_star);
        shown.setMark(2);
        layout(shown, 600, 60);
        tap(shown, starStep * 4.5f, 10);
        assertEquals(2f, shown.getMark(), 0f);
    }
}
