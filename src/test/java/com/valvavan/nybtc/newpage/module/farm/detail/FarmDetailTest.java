/*
 * Checks that asking StartActivityManger to start farm 7 starts FarmDetailActivity and sets
 * WebActivity's static moduleType to 1 and linkId to 7. It then builds that screen from the same
 * intent and waits until its WebView has loaded a URL. The screen must show the farm title and
 * load the farm H5 address with the id and the current login token appended.
 */
package com.valvavan.nybtc.newpage.module.farm.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.util.StartActivityManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A farm opens as its H5 page in the web screen, with the farm as what a share reports. */
@RunWith(RobolectricTestRunner.class)
public class FarmDetailTest {

    @Test
    public void farmOpensItsPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        StartActivityManger.startFarmDetailActivity(app, 7);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FarmDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, WebActivity.moduleType);
        // The screen reads these static fields rather than intent extras, so they are checked
        // before it is built.
        assertEquals(7, WebActivity.linkId);

        FarmDetailActivity farm = Robolectric.buildActivity(FarmDetailActivity.class, started).setup().get();
        // The screen fills its title and page from a background thread.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf((WebView) farm.findViewById(R.id.wv)).getLastLoadedUrl() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Each idle runs whatever the background work has posted to the main thread; the loop
            // gives up after 10 seconds, and the assertions below then fail.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("农场详情", ((TextView) farm.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = farm.findViewById(R.id.wv);
        // For id 7 the expected URL is farm_detail_h5 followed by "7&token=" and the token, so
        // farm_detail_h5 must end where the id begins.
        assertEquals(URLAPI.farm_detail_h5 + "7&token=" + LoginHelper.getToken(), shadowOf(web).getLastLoadedUrl());
    }
}
