/*
 * Checks two choice widgets of the order screen under Robolectric. CartInvoiceLVDialog keeps one
 * invoice marked through setDoselete and reports the marked position to callDo when confirmed.
 * ConfirmOrderDeliverPopWindow records a tapped RecyclerView row and reports its index through the
 * action interface on commit. Each test reads a row's label, taps the row, confirms and checks the
 * reported index.
 */
package com.valvavan.nybtc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.photoview.CartInvoiceLVDialog;
import com.valvavan.nybtc.view.ConfirmOrderDeliverPopWindow;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.MineTicketsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order screen's pickers, as their adapters show and hand on the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own set-up Activity as the
     * widgets' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void invoiceDialogMovesTheMarkAndReportsTheTappedInvoice() {
        List<MineTicketsBean.DataBean.ListBean> tickets = new ArrayList<>();
        for (String name : new String[]{"甲公司", "乙公司"}) {
            MineTicketsBean.DataBean.ListBean bean = new MineTicketsBean.DataBean.ListBean();
            bean.setUnit_name(name);
            tickets.add(bean);
        }
        tickets.get(0).setDoselete(true);
        // A one-slot array lets the anonymous subclass write the reported position; -1 means
        // nothing was reported.
        final int[] chosen = {-1};
        CartInvoiceLVDialog dialog = new CartInvoiceLVDialog(activity, tickets) {
            @Override
            public void callDo(int position) {
                chosen[0] = position;
            }
        };
        dialog.show();
        // Running the main looper lets the shown dialog lay out its ListView, so getChildAt
        // returns rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = dialog.findViewById(R.id.lv);
        assertEquals("乙公司", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Tapping row 1 moves the mark: the first ticket loses it and the second gets it.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertFalse(tickets.get(0).isDoselete());
        assertTrue(tickets.get(1).isDoselete());
        // Confirming passes the marked position to callDo and closes the dialog.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deliveryPickerCommitsTheTappedMethod() {
        List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> methods = Arrays.asList(
                new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("快递"),
                new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("自提"));
        ConfirmOrderDeliverPopWindow pop = new ConfirmOrderDeliverPopWindow(activity, activity.getWindow(), methods, -1);
        final int[] chosen = {-1};
        pop.setDoActionInterface(index -> chosen[0] = index);
        View content = pop.getContentView();
        // The pop-up is never shown, so its content is measured at 1080 px wide with free height
        // and laid out by hand, which makes the RecyclerView bind its rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        RecyclerView rv = content.findViewById(R.id.recycler_view);
        View row = rv.getChildAt(1);
        assertEquals("自提", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The tap only selects; the index reaches the callback when tv_commit is tapped.
        row.performClick();
        content.findViewById(R.id.tv_commit).performClick();
        assertEquals(1, chosen[0]);
    }
}
