/*
 * Drives MainActivity under Robolectric to check the bottom tabs, the centre button, the update
 * dialog for older app versions, and the cart dot and message badge. Each test launches a fresh
 * MainActivity, and signIn() changes what later taps and launches see, so steps before and after
 * it test different states. The update checks change the versionName the package manager reports
 * before each launch, because the screen's version check reads it when it starts.
 */
package com.valvavan.nybtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedor.user.ui.QuickLoginActivity;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.StandInTest;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: the main screen's tabs and centre button, the version check, the cart dot and message badge (launcher and splash: LauncherTest). */
public class StartTest extends StandInTest {

    @Test
    public void tabsSwitchAndTheCentreButtonAsksSignedOutUsersToSignIn() throws Exception {
        // A null intent and no sign-in give the guest state that the rest of this test starts
        // from.
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.rbtn_cart).performClick();
        idle();
        // The indices assume the fragment manager lists the home fragment first and the cart
        // fragment third.
        assertTrue(main.getSupportFragmentManager().getFragments().get(2).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        main.findViewById(R.id.rbtn_home).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());

        // Signed out, the centre tab starts the quick-login screen instead of opening its pop-up.
        main.findViewById(R.id.rbtn_search).performClick();
        assertEquals(QuickLoginActivity.class.getName(), started(main));

        signIn();
        // The same MainActivity instance is tapped again after signIn(), so the choice of pop-up
        // or login is made at tap time.
        main.findViewById(R.id.rbtn_search).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_release_topic).performClick();
        assertEquals(TopicReleaseActivity.class.getName(), started(main));
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateWhichIsForcedPastAForcedRelease() throws Exception {
        // 1.0.0 gets no dialog, 0.9.5 gets one the user may close, and 0.8.0 gets one whose cancel
        // icon is gone, which marks the forced update.
        assertNull(updateDialogFor("1.0.0"));
        Dialog update = updateDialogFor("0.9.5");
        assertTrue(((TextView) update.findViewById(R.id.tv_name)).getText().toString().contains("1.0.0"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_cancle).getVisibility());
        assertEquals(View.GONE, updateDialogFor("0.8.0").findViewById(R.id.iv_cancle).getVisibility());
    }

    /** The update dialog the main screen shows to this version of the app, or null. */
    private Dialog updateDialogFor(String version) throws Exception {
        // The mutable PackageInfo is what the app reads as its own version, so writing versionName
        // here changes the version the next launch reports.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = version;
        // Clearing the recorded dialogs keeps a dialog from an earlier launch in this test from
        // being found.
        ShadowDialog.reset();
        launch(MainActivity.class, null);
        // Gives the launched screen's version check time to answer before its dialogs are scanned.
        settleFor(1000);
        // Only a showing dialog that holds the iv_updata view counts as the update dialog, so
        // other dialogs are skipped and null means none appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_updata) != null) return d;
        }
        return null;
    }

    @Test
    public void cartDotAndMessageBadgeFollowTheSignedInUsersCartAndUnreadNotices() throws Exception {
        MainActivity guest = launch(MainActivity.class, null).get();
        // Waiting for the home content means the hidden dot and badge are checked after loading
        // has finished.
        waitFor(() -> homeFilled(guest));
        assertEquals(View.GONE, guest.findViewById(R.id.tv_cart_num).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.tvPrompt).getVisibility());

        String token = signIn();
        // One cart line for goods 12 in store 3 with spec 23_25 is what makes the cart dot appear.
        api("cart_add_goods?token=" + token, "goods_id=12&store_id=3&goods_num=1&spec_key=23_25");
        // A fresh launch, not the guest screen, so the new MainActivity reads the cart and unread
        // count of the signed-in user.
        ActivityController<MainActivity> controller = launch(MainActivity.class, null);
        MainActivity main = controller.get();
        TextView prompt = main.findViewById(R.id.tvPrompt);
        waitFor(() -> prompt.isShown() && main.findViewById(R.id.tv_cart_num).isShown());
        // The new user starts with two unread notices at the server.
        assertEquals("2", prompt.getText().toString());
        assertTrue("the search bar keeps its room beside the badge", main.findViewById(R.id.llSearch).getWidth() > 0);

        api("message_isRead", "token=" + token + "&id=1");
        // Pausing and resuming makes the screen fetch the unread count again; marking notice 1
        // read lowers it from 2 to 1.
        controller.pause().resume();
        waitFor(() -> "1".equals(prompt.getText().toString()));
    }
}
