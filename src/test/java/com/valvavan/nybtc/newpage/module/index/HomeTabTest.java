/*
 * Drives MainActivity's home tab and compares what it shows with the JSON that api() returns for
 * the same paths, so expected texts and counts are not written into the test. Every test first
 * calls home(), which launches MainActivity and waits until homeFilled reports the tab loaded.
 * Clicks are checked through the screen they start. The tests cover the tiles, the news flipper
 * and its refresh, collecting a hot post, the pop-up ad and its interval, and banner routing. The
 * collect test runs once as a guest, signs in, then undoes its own collect so the server count
 * returns to where it began.
 */
package com.valvavan.nybtc.newpage.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.ajguan.library.EasyRefreshLayout;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.StandInTest;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.farmapply.FarmApplyActivity;
import com.valvavan.nybtc.activity.farmapply.HelpPoorAreaActivity;
import com.valvavan.nybtc.activity.farmapply.InternetFarmActivity;
import com.valvavan.nybtc.activity.farmapply.SafeTraceActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.InterconnectedFarmActivity;
import com.valvavan.nybtc.activity.home.NewHandOnlyUseActivity;
import com.valvavan.nybtc.activity.home.TopTenActivity;
import com.valvavan.nybtc.activity.home.VoucherCenterActivity;
import com.valvavan.nybtc.activity.msg.HaiYouHeFlashNewsActivity;
import com.valvavan.nybtc.activity.privatedesign.PrivateDesignActivity;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.newpage.module.community.posts.detail.PostDetailActivity;
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity;
import com.valvavan.nybtc.util.HYHUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The home tab (IndexFragment, IndexBox, IndexHeadBox) on the stand-in's index. */
public class HomeTabTest extends StandInTest {

    /**
     * A fresh launch each time lets a caller see state changed since the last one, such as a
     * sign-in or a stored ad time.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        waitFor(() -> homeFilled(main));
        return main;
    }

    @Test
    public void indexSectionsShowAndEachTileOpensItsScreen() throws Exception {
        MainActivity main = home();
        // The index response supplies the first social-circle post and the first customisation
        // title, which the screen must show verbatim.
        JSONObject index = api("v2/getIndex").getJSONObject("data");
        JSONObject social = index.getJSONObject("social_circle").getJSONArray("social_list").getJSONObject(0);
        String diy = index.getJSONObject("hot_diy").getJSONArray("diy_list").getJSONObject(0).getString("title");
        String news = api("v2/getFlipper").getJSONArray("data").getJSONObject(0).getString("title");
        // The flipper's news comes from getFlipper, separately from the index, so it is waited for
        // on its own.
        waitFor(() -> texts(main).contains(news));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("互联农场", "私人定制", diy, "社交圈", social.getString("title"),
                social.getString("nickname"), "寻源日记")));
        ((ViewFlipper) main.findViewById(R.id.afv)).getCurrentView().performClick();
        // The flipper's current item is the first news item, whose article opens in
        // BrowserActivity with id 4 in the URL.
        Intent article = nextScreen(main);
        assertEquals(BrowserActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("index_article_detail?id=4"));
        // a pull to refresh shows each news item once again, not twice
        ViewFlipper flipper = main.findViewById(R.id.afv);
        // After a refresh the flipper's children are rebuilt, so a different object at index 0
        // signals the reload. An unchanged child count shows the old items were removed rather
        // than appended to.
        View shownBefore = flipper.getChildAt(0);
        int items = flipper.getChildCount();
        ((EasyRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> flipper.getChildAt(0) != shownBefore);
        assertEquals(items, flipper.getChildCount());

        // tiles and screens pair by index, ten each, so an entry added or moved in one array must
        // move in the other.
        int[] tiles = {R.id.ll1, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.tvFarmMore, R.id.tv_more_notice};
        Class<?>[] screens = {PrivateDesignActivity.class, HelpPoorAreaActivity.class, InternetFarmActivity.class, SafeTraceActivity.class,
                VoucherCenterActivity.class, FarmApplyActivity.class, TopTenActivity.class, NewHandOnlyUseActivity.class,
                InterconnectedFarmActivity.class, HaiYouHeFlashNewsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        // A customisation row opens its post on the topic page.
        RecyclerView diyList = main.findViewById(R.id.rvCustomization);
        diyList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's post opens in CommunityDetailActivity, and that screen must show the same
        // customisation title.
        Activity topic = next(main, CommunityDetailActivity.class);
        waitFor(() -> texts(topic).contains(diy));

        main.findViewById(R.id.ll7).performClick();
        idle();
        // ll7 switches MainActivity to its third fragment, which must then be visible.
        assertTrue(main.getSupportFragmentManager().getFragments().get(2).isVisible());
    }

    @Test
    public void hotPostsAreCollectedAndUncollectedAtTheServer() throws Exception {
        MainActivity guest = home();
        // As a guest, tapping the collect control starts QuickLoginActivity instead of collecting.
        View guestRow = hotPost(guest);
        guestRow.findViewById(R.id.llLikeNum).performClick();
        waitFor(() -> QuickLoginActivity.class.getName().equals(started(guest)));

        String token = signIn();
        // The count is read from the server before the screen loads, so the row, the server and
        // the screen after each tap can all be compared with it.
        int collects = firstHotPost(token).getInt("collect_num");
        // A new home tab is launched so the list is loaded with the signed-in token.
        MainActivity main = home();
        View row = hotPost(main);
        assertEquals(String.valueOf(collects), texts(row.findViewById(R.id.tvNum)).get(0));
        row.findViewById(R.id.llLikeNum).performClick();
        waitFor(() -> hotPost(main).findViewById(R.id.cbLike).isSelected());
        // Collecting raises the shown count by one and selects cbLike. The server must agree, with
        // collected 1 and the count plus one.
        assertEquals(String.valueOf(collects + 1), texts(hotPost(main).findViewById(R.id.tvNum)).get(0));
        assertEquals(1, firstHotPost(token).getInt("collected"));
        assertEquals(collects + 1, firstHotPost(token).getInt("collect_num"));

        // A second tap uncollects, and the server shows collected 0 and the original count,
        // leaving its state as the test found it.
        hotPost(main).findViewById(R.id.llLikeNum).performClick();
        waitFor(() -> !hotPost(main).findViewById(R.id.cbLike).isSelected());
        assertEquals(0, firstHotPost(token).getInt("collected"));
        assertEquals(collects, firstHotPost(token).getInt("collect_num"));
    }

    /** The first hot post's row, scrolled into view. */
    private static View hotPost(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvHot);
        // A RecyclerView only binds rows near the visible range, so the row is scrolled to and
        // layout is run before the holder is looked up. Adapter position 1 is taken as the row of
        // the server's list entry 0.
        list.scrollToPosition(1);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static JSONObject firstHotPost(String token) throws Exception {
        // The token in the query makes collected reflect this user.
        return api("v2/getIndex?token=" + token).getJSONObject("data").getJSONObject("xuyuan_riji")
                .getJSONArray("xunyuan_list").getJSONObject(0);
    }

    @Test
    public void popUpAdShowsOnceInItsIntervalAndItsPictureOpensTheGoods() throws Exception {
        // Removing the stored last-shown time makes the ad due on the next home().
        PreferenceHelper.remove(RuntimeEnvironment.getApplication(), "SHARE_DATE", "lastADShowTime");
        MainActivity main = home();
        waitFor(() -> adShown() != null);
        adShown().findViewById(R.id.iv_banner).performClick();
        Intent goods = nextScreen(main);
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The ad picture routes to goods 16.
        assertEquals("16", goods.getStringExtra("good_id"));

        // Clearing the record of shown dialogs means adShown() can only find a dialog from the
        // second launch. That launch comes right after the first showing, so after a second of
        // settling there must be no ad.
        ShadowDialog.reset();
        home();
        settleFor(1000);
        assertNull(adShown());
    }

    /** The pop-up ad's dialog while it shows, or null. */
    private static Dialog adShown() {
        // The ad is told apart from other dialogs by its iv_banner view, and only while it is
        // still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_banner) != null) return d;
        }
        return null;
    }

    @Test
    public void bannersRouteToFarmPostGoodsOrWebPage() throws Exception {
        MainActivity main = home();
        JSONArray banners = api("v2/getBanner?type=15").getJSONArray("data");
        // Banners of type 15 are expected in this order: goods, farm, post and web page. Each is
        // routed through HYHUtil.bannerRouter with its own type, id and link.
        Class<?>[] screens = {GoodDetailActivity.class, FarmDetailActivity.class, PostDetailActivity.class, WebActivity.class};
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            HYHUtil.bannerRouter(main, b.getString("adInnerType"), b.getString("adInnerId"), b.getString("adLink"));
            Intent intent = nextScreen(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // The farm screen is then launched from a routed intent, and it must load the farm H5 page
        // for id 1.
        Activity farm = launch(FarmDetailActivity.class, farmIntent(main)).get();
        waitFor(() -> shadowOf((android.webkit.WebView) farm.findViewById(R.id.wv)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((android.webkit.WebView) farm.findViewById(R.id.wv)).getLastLoadedUrl().contains("farm_detail_h5?id=1"));
    }

    private static Intent farmIntent(MainActivity main) {
        // Inner type "1" with id "1" and no link gives the intent of the farm screen for farm 1.
        HYHUtil.bannerRouter(main, "1", "1", "");
        return nextScreen(main);
    }
}
