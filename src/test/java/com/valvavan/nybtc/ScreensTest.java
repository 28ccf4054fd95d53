/*
 * Opens single screens directly with Robolectric, each given the extras its callers pass, and
 * checks what it hands back or shows: the result Intent from the code entry, the pager position
 * and counter of the picture viewer, and the URL the goods detail tab loads. No server is
 * involved.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavan.nybtc.activity.home.QRCodeActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.goods.GoodsDetailFragment;
import com.valvavan.nybtc.photoview.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Screens the code starts or shows, opened with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** MainActivity starts the scanner for a result and opens qr_code_result_h5 + the code it returns. */
    @Test
    public void qrCodeHandsTheCodeBack() {
        // setup() takes the screen through create, start and resume.
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText(" 6901234567892 ");
        // tv_sure sets the result and finishes the screen.
        activity.findViewById(R.id.tv_sure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The spaces around the entry are trimmed: " 6901234567892 " comes back as
        // "6901234567892".
        assertEquals("6901234567892", result.getStringExtra("code"));
        // The title extra is fixed, whatever code was entered.
        assertEquals("扫描结果", result.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    /** GoodsProductFragment opens the pictures at the tapped one; swiping moves the counter. */
    @Test
    public void photoViewOpensAtTheTappedPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class);
        // The urls go in as an ArrayList, and currentPosition is zero-based, so 1 is the second
        // picture.
        intent.putExtra("urls", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")));
        intent.putExtra("currentPosition", 1);
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewPager vp = activity.findViewById(R.id.vp);
        TextView index = activity.findViewById(R.id.tv_index);

        assertEquals(1, vp.getCurrentItem());
        // The counter shows position + 1 over the count: position 1 of 3 shows "2/3".
        assertEquals("2/3", index.getText().toString());
        vp.setCurrentItem(2);
        // Moving to page 2 updates the counter to "3/3" straight away, with no looper run needed.
        assertEquals("3/3", index.getText().toString());
    }

    /** The goods screen's detail tab shows the goods' H5 page for the screen's good_id. */
    @Test
    public void goodsDetailTabLoadsTheGoodsPage() {
        // The host's Intent carries good_id, which the fragment reads from its Activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("good_id", "42");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        // commitNow attaches the fragment at once, so its view exists before the next line reads
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView web = fragment.getView().findViewById(R.id.wv_detail);
        // The loaded URL is goods_detail_h5 followed by the good_id, "42".
        assertEquals(URLAPI.goods_detail_h5 + "42", shadowOf(web).getLastLoadedUrl());
    }
}
