/*
 * Opens every activity the package manifest lists, one after another under Robolectric, and
 * gathers failures instead of stopping at the first. The test signs in, starts the login and chat
 * SDKs, then builds a map of prepared Intents keyed by class name, and each manifest entry takes
 * its prepared Intent or a blank one. Creation and the later lifecycle steps share one try,
 * teardown has its own, and the lone final assertion reports every failed class with a short
 * stack.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.valtedor.user.ui.AccountInfoActivity;
import com.valtedor.user.ui.BindMailActivity;
import com.valtedor.user.ui.BindPhoneActivity;
import com.valtedor.user.ui.ResetPWDActivity;
import com.valtedor.user.ui.SetPWDActivity;
import com.valtedor.user.ui.UnBindActivity;
import com.valvavan.nybtc.activity.home.GoodListActivity;
import com.valvavan.nybtc.activity.home.ShopGoodsClaActivity;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.StartActivityManger;
import com.valvavan.nybtc.vo.ShopGoodsClaBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.bean.ChatParamsBody;

/**
 * Every Activity of the manifest opens, signed in, against the stand-in server: with a plain
 * Intent, or, for the screens that read what their callers hand them, with the Intent the app's
 * own starter makes. A screen that finishes in onCreate is not resumed, as on Android.
 */
public class AllActivitiesTest extends StandInTest {

    @Test
    public void everyActivityOpens() throws Exception {
        // The token is passed on to callers, where the account screens' factories put it into
        // their Intents.
        String token = signIn();
        HYHUtil.initLoginSDK(RuntimeEnvironment.getApplication());
        // Initialised before callers runs, since callers calls startChat on this same instance.
        Lorrolor.getInstance().initSDK(RuntimeEnvironment.getApplication(), Lorrolor.SITE_ID);
        Map<String, Intent> callers = callers(token);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        // With an empty array the loop would record no failures and the final assertion would
        // pass, so a floor on the count makes a short manifest scan fail instead.
        assertTrue("only " + activities.length + " activities", activities.length >= 145);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // For a prepared Intent the component already names this class; the hand-built ones
            // get their component only here. setClassName changes the Intent held in the map.
            Intent intent = callers.getOrDefault(info.name, new Intent()).setClassName(pkg, info.name);
            ActivityController<? extends Activity> screen = null;
            try {
                // A manifest name that is not an Activity subclass makes asSubclass throw
                // ClassCastException, which is recorded like any start failure; create() runs only
                // onCreate.
                screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).create();
                // A screen that finished itself in onCreate stays created and is never started or
                // resumed; postCreate gets no saved state.
                if (!screen.get().isFinishing()) screen.start().postCreate(null).resume().visible();
                settleFor(300);
            } catch (Throwable e) {
                StringBuilder trace = new StringBuilder(info.name + ": " + e);
                // At most six frames per failure: Math.min keeps copyOf within a shorter stack,
                // down to none.
                for (StackTraceElement at : Arrays.copyOf(e.getStackTrace(), Math.min(6, e.getStackTrace().length))) {
                    trace.append("\n    at ").append(at);
                }
                failed.add(trace.toString());
            }
            try {
                // screen stays null when create threw, so there is nothing to tear down; a
                // teardown failure is swallowed so it neither hides the start failure nor stops
                // the loop.
                if (screen != null) screen.pause().stop().destroy();
            } catch (Throwable alreadyClosed) {
                // a screen that closed itself
            }
        }
        // The message joins every recorded failure, so one run names all broken screens; the test
        // passes only with the list empty.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** The Intents the app's starters make for the screens that need what their callers pass. */
    private static Map<String, Intent> callers(String token) {
        // A plain host that has been set up, whose shadow records the activities the app's
        // starters launch from it; none of those is created here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Intent> intents = new HashMap<>();
        StartActivityManger.startHaiYouHeFlashNewsActivity(host, "1");
        StartActivityManger.startFarmDetailActivity(host, 1);
        WebActivity.toActivity(host, "关于", URLAPI_page());
        ChatParamsBody body = new ChatParamsBody();
        body.templateId = "co_1000_1";
        Lorrolor.getInstance().startChat(host, body);
        // Drains the host's started-Intent queue, keying each by the class its component names; a
        // later Intent for the same class replaces an earlier one.
        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            intents.put(started.getComponent().getClassName(), started);
        }
        // Screens without a starter used here get hand-built Intents holding extras only; their
        // component is set in the test loop.
        intents.put("cn.lorrolor.evaluation.EvaluationActivity", new Intent().putExtra("evatype", 1));
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("a.png", "b.png"));
        intents.put("cn.lorrolor.picture.ShowPictureListActivity", new Intent()
                .putStringArrayListExtra("local", pictures).putStringArrayListExtra("urls", pictures).putExtra("current", 0));
        intents.put("com.valvavan.nybtc.photoview.PhotoViewActivity", new Intent()
                .putExtra("urls", pictures).putExtra("currentPosition", 0));
        // A one-category bean parsed from JSON, handed to ShopGoodsClaActivity as its data extra
        // beside the shop id.
        ShopGoodsClaBean categories = new com.google.gson.Gson().fromJson(
                "{\"data\":[{\"cate_id\":\"1\",\"cate_name\":\"蔬菜\",\"child_list\":[]}]}", ShopGoodsClaBean.class);
        intents.put(ShopGoodsClaActivity.class.getName(), new Intent().putExtra("shopid", "1").putExtra("data", categories));
        intents.put(GoodListActivity.class.getName(), new Intent().putExtra("title", "茶叶").putExtra("id", "1").putExtra("fromType", "0"));
        // The user-center screens' own factories set each component, so the map key is read back
        // from the built Intent; the signed-in token goes into those that take one.
        for (Intent uuc : new Intent[]{AccountInfoActivity.Companion.createIntent(host, token),
                BindMailActivity.Companion.newIntent(host, false, token), BindPhoneActivity.Companion.createIntent(host, false, token),
                SetPWDActivity.Launcher.createIntent(host, "13500000000", true, 60), ResetPWDActivity.Companion.createIntent(host, "13500000000", 60),
                UnBindActivity.UnBindLauncher.createIntent(host, "phone", "13500000000", token)}) {
            intents.put(uuc.getComponent().getClassName(), uuc);
        }
        return intents;
    }

    private static String URLAPI_page() {
        return com.valvavan.nybtc.constant.URLAPI.about_us + "1";
    }
}
