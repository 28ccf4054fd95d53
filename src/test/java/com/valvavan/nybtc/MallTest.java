/*
 * Owns its StubServer: it is started once before the tests on the port of any host already in
 * nybtc.server, or on any port otherwise, and stopped after them. Each test starts signed out and
 * signs in with a new phone number when it needs a user. Tests open screens with the extras their
 * callers pass, tap through them with clickText, and poll the main looper with waitFor until the
 * server's data shows in texts or is read back through get. texts, rows, find and clickText are
 * package-visible, so MallScreensTest uses them too.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.user.UserCenterAPI;
import com.valtedor.user.data.SMSType;
import com.valtedor.user.data.UUCApiKt;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valtedor.user.util.Aes;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.cate.CateProductListActivity;
import com.valvavan.nybtc.activity.community.CommunitySearchResultActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.GoodShopRecommendActivity;
import com.valvavan.nybtc.activity.home.HomeSearchResultActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.home.ShopDetailActivity;
import com.valvavan.nybtc.activity.home.ShopGoodsActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.fragment.goods.GoodsEvaluateFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.module.old.CateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import stub.server.UucService;

/** The mall's screens against the stand-in server, started with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MallTest.NullTextToast.class)
public class MallTest {

    /** Toast.makeText takes a null text on Android; Robolectric's does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /**
     * Static, so one server serves every test of the class.
     */
    private static StubServer server;
    /**
     * Counts the numbers handed out by signIn; being static, it keeps rising across the class's
     * tests, so each sign-up gets a fresh phone.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        // The host is read once per run, so a server started by an earlier class keeps its port.
        String host = System.getProperty("nybtc.server");
        // Port 0 when no host is set; the port actually used is read back from server.port().
        server = new StubServer(host == null ? 0 : URI.create(host).getPort()).start();
        // get() builds its URLs from this property.
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signOut() {
        // An empty token signs out whatever user an earlier test signed in.
        LoginHelper.setToken("");
    }

    @Test
    public void mallTabShowsTheStandInsGoodsAndItsEntriesOpen() throws Exception {
        // Tab index 2 holds the HomeFragment whose list is read below.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("currentIndex", 2)).setup().get();
        View mall = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) mall = f.getView();
        View list = mall.findViewById(R.id.rlv);
        // Top picks, the limit-time strip, the tags and the first tag's goods.
        waitFor(() -> texts(list).containsAll(Arrays.asList("阿克苏冰糖心苹果", "海南贵妃芒", "当季鲜果", "母婴精选", "四川丑橘")));
        // The absent good shows that the list holds only the first tag's goods.
        assertFalse(texts(list).contains("沁州黄小米"));
        // Tapping the second tag reloads the goods below it; the wait and the check that follow
        // show the goods were replaced.
        clickText(list, "母婴精选");
        waitFor(() -> texts(list).contains("沁州黄小米"));
        assertFalse(texts(list).contains("四川丑橘"));

        clickText(list, "品牌商家");
        // next consumes the started Intent and sets up the brands screen from it.
        Activity brands = next(main, GoodShopRecommendActivity.class);
        waitFor(() -> texts(brands.findViewById(android.R.id.content)).contains("云南高原果园"));
        assertFalse(texts(brands.findViewById(android.R.id.content)).contains("母婴优选馆"));
    }

    @Test
    public void searchFindsTheGoodsWhoseNamesHoldTheWordAndKeepsHistory() throws Exception {
        // The app's history database is one per process: start from none, whatever ran before.
        com.valvavan.nybtc.db.DataHelper.getInstance(RuntimeEnvironment.getApplication()).deleteIndexHistoryAll();
        Activity search = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent().putExtra("fromtag", 3)).setup().get();
        // The hot words load from the server.
        waitFor(() -> texts(search.findViewById(R.id.flowlayout)).contains("核桃"));
        // History is hidden because its table was just emptied.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());

        EditText field = search.findViewById(R.id.et_search);
        field.setText("苹果");
        // Enter on the field submits the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity result = next(search, HomeSearchResultActivity.class);
        waitFor(() -> texts(result.findViewById(R.id.lf_shop)).contains("阿克苏冰糖心苹果"));
        List<String> shown = texts(result.findViewById(R.id.lf_shop));
        assertTrue(shown.contains("烟台红富士苹果"));
        assertFalse(shown.contains("赣南脐橙"));
        assertEquals(View.GONE, result.findViewById(R.id.ll_empty).getVisibility());
        clickText(result.findViewById(R.id.lf_shop), "阿克苏冰糖心苹果");
        // Tapping a result starts the goods detail with that good's id.
        assertEquals("2", shadowOf(result).getNextStartedActivity().getStringExtra("good_id"));

        // The shops tab: the one whose name holds the word.
        result.findViewById(R.id.rl_store).performClick();
        waitFor(() -> texts(result.findViewById(R.id.lf_store)).contains("烟台苹果合作社"));

        // The word is kept on this device, and cleared on request.
        Activity again = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent().putExtra("fromtag", 3)).setup().get();
        // The word searched above was stored, so history shows on a new search screen.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        assertTrue(texts(again.findViewById(R.id.mlv)).contains("苹果"));
        waitFor(() -> texts(again.findViewById(R.id.flowlayout)).contains("核桃"));
        clickText(again.findViewById(R.id.flowlayout), "核桃");
        // Tapping a hot word starts the results with it as keywords.
        assertEquals("核桃", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));
        again.findViewById(R.id.iv_clear).performClick();
        idle();
        // md_tv3 in the confirm dialog accepts the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        idle();
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());

        // A word that no good's name holds, so the empty view must show.
        Activity none = Robolectric.buildActivity(HomeSearchResultActivity.class,
                new Intent().putExtra("keywords", "榴莲")).setup().get();
        waitFor(() -> none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void eachSearchEntryOpensItsOwnResults() throws Exception {
        // Indexed by fromtag - 1: tag 1 opens ShopGoodsActivity, tag 2
        // CommunitySearchResultActivity, and so on.
        Class<?>[] targets = {ShopGoodsActivity.class, CommunitySearchResultActivity.class, HomeSearchResultActivity.class,
                CateProductListActivity.class, HomeSearchResultActivity.class, CateProductListActivity.class};
        Activity shopGoods = null;
        for (int tag = 1; tag <= 6; tag++) {
            Activity search = Robolectric.buildActivity(HomeSearchActivity.class,
                    new Intent().putExtra("fromtag", tag).putExtra("shopid", "3")).setup().get();
            EditText field = search.findViewById(R.id.et_search);
            field.setText("米");
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Intent intent = shadowOf(search).getNextStartedActivity();
            assertEquals(targets[tag - 1].getName(), intent.getComponent().getClassName());
            // Each target gets the word either as title or as keywords; whichever is present must
            // be the typed word.
            assertEquals("米", intent.hasExtra("title") ? intent.getStringExtra("title") : intent.getStringExtra("keywords"));
            // Example: tag 5 must carry is_pregnant 1, while tag 4 carries none, which reads as 0.
            assertEquals(tag >= 5 ? 1 : 0, intent.getIntExtra("is_pregnant", 0));
            // Only tag 1's Intent is set up, keeping its shopid 3 extra for the shop search
            // checked below.
            if (tag == 1) shopGoods = Robolectric.buildActivity(ShopGoodsActivity.class, intent).setup().get();
        }
        // The shop's search: that shop's goods whose names hold the word.
        Activity shop = shopGoods;
        waitFor(() -> texts(shop.findViewById(R.id.lfrv)).contains("黑龙江长粒香米"));
        assertTrue(texts(shop.findViewById(R.id.lfrv)).contains("五常稻花香大米"));
        assertFalse(texts(shop.findViewById(R.id.lfrv)).contains("沁州黄小米"));
    }

    @Test
    public void specChosenOnGoodsDetailIsTheOneTheCartHolds() throws Exception {
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("good_id", "12").putExtra("store_id", "3")).setup().get();
        // The title loads from the server.
        waitFor(() -> "五常稻花香大米".equals(text(detail, R.id.tv_title)));

        // A guest is sent to sign in; signed in, the chosen spec and number go into the cart.
        detail.findViewById(R.id.ll_select_goods).performClick();
        idle();
        // This tap is made as a guest.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入购物车");
        // peek leaves the Intent in place for getNextStartedActivity, which then consumes it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Signed in while the detail screen stays open; the next tap runs with this token.
        String token = signIn();
        detail.findViewById(R.id.ll_select_goods).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickText(popup, "10kg");
        clickText(popup, "礼盒装");
        // One tap raises the count to 2, which the cart row must then show.
        clickText(popup, "增加");
        clickText(popup, "加入购物车");
        // The cart add answers asynchronously; the success toast marks it done.
        waitFor(() -> "添加到购物车成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Read straight from the server with the same token.
        JSONArray stores = get("cart_list?token=" + token).getJSONObject("data").getJSONArray("cart_store_list");
        JSONObject row = stores.getJSONObject(0).getJSONArray("cart_list").getJSONObject(0);
        assertEquals("12", row.getString("goods_id"));
        // The stored spec name joins both choices with a space.
        assertEquals("10kg 礼盒装", row.getJSONObject("goodsSpecPriceInfo").getString("specItemName"));
        assertEquals(2, row.getInt("goods_num"));

        // The evaluations tab, by category: the bad ones only.
        View evaluations = null;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsEvaluateFragment) evaluations = f.getView();
        }
        // An effectively final copy for the lambdas.
        View comments = evaluations;
        waitFor(() -> texts(comments).containsAll(Arrays.asList("差评1", "个头偏小，一般", "有几个坏了")));
        clickText(comments, "差评1");
        // Waits until the tapped category has replaced the list, then checks what stays.
        waitFor(() -> !texts(comments).contains("个头偏小，一般"));
        assertTrue(texts(comments).contains("有几个坏了"));

        // Collecting shows on the icon and in what the stand-in answers afterwards.
        detail.findViewById(R.id.iv_focus).performClick();
        // The icon's selected state follows the server's answer, hence the wait.
        waitFor(() -> detail.findViewById(R.id.iv_focus).isSelected());
        assertEquals("1", get("goods_detail?goods_id=12&token=" + token).getJSONObject("data").getString("is_collect"));
        // A second tap undoes the collection.
        detail.findViewById(R.id.iv_focus).performClick();
        waitFor(() -> !detail.findViewById(R.id.iv_focus).isSelected());
    }

    /** An evaluation the seller has not answered shows no reply, also in a row that showed one before. */
    @Test
    public void evaluationWithoutAReplyShowsNone() throws Exception {
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("good_id", "1").putExtra("store_id", "2")).setup().get();
        View comments = null;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsEvaluateFragment) comments = f.getView();
        }
        // An effectively final copy for the lambdas.
        View evaluations = comments;
        // The first good evaluation shows together with its reply.
        waitFor(() -> texts(evaluations).containsAll(Arrays.asList("味道不错，物流快", "感谢您的支持！")));
        clickText(evaluations, "差评1");
        waitFor(() -> !texts(evaluations).contains("味道不错，物流快"));
        // Back to the good category, so rows that showed the bad ones are bound again for the good
        // ones.
        clickText(evaluations, "好评1");
        waitFor(() -> !texts(evaluations).contains("有几个坏了"));
        assertTrue(texts(evaluations).contains("味道不错，物流快"));
        // The reply must be gone even though its evaluation shows again.
        assertFalse(texts(evaluations).contains("感谢您的支持！"));
    }

    @Test
    public void followingAShopShowsAndIsKept() throws Exception {
        String token = signIn();
        Activity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("shop_id", "2")).setup().get();
        waitFor(() -> "烟台苹果合作社".equals(text(shop, R.id.tv_name)));
        TextView follow = shop.findViewById(R.id.btn_fllow);
        // A user who does not follow the shop sees the follow label.
        assertEquals(shop.getString(R.string.addFollow), follow.getText().toString());

        follow.performClick();
        waitFor(() -> shop.getString(R.string.Followed).equals(follow.getText().toString()));
        // The follow is read back on the server with the user's token.
        assertEquals(1, get("store_detail?store_id=2&token=" + token).getJSONObject("data").getInt("is_focus"));
        follow.performClick();
        waitFor(() -> shop.getString(R.string.addFollow).equals(follow.getText().toString()));
        assertEquals(0, get("store_detail?store_id=2&token=" + token).getJSONObject("data").getInt("is_focus"));

        // The shop's own page, from its name: its description, and collecting the shop there.
        shop.findViewById(R.id.tv_name).performClick();
        Activity detail = next(shop, ShopDetailActivity.class);
        assertEquals("烟台栖霞果农合作社，果园现摘", text(detail, R.id.tv_shopintroduction));
        detail.findViewById(R.id.btn_fllow).performClick();
        // The detail page's follow goes through the server too.
        waitFor(() -> detail.getString(R.string.Followed).equals(text(detail, R.id.btn_fllow)));
        assertEquals(1, get("store_detail?store_id=2&token=" + token).getJSONObject("data").getInt("is_focus"));
        // The shop page, still open, must already show Followed for the same shop.
        assertEquals(shop.getString(R.string.Followed), follow.getText().toString());
    }

    @Test
    public void categoriesLeadToTheirGoodsSortedByPrice() throws Exception {
        Activity cate = Robolectric.buildActivity(CateActivity.class).setup().get();
        // The left categories and the right panel of the first category load separately, so each
        // is waited for.
        waitFor(() -> texts(cate.findViewById(R.id.category_left_lv)).contains("蔬菜菌菇"));
        waitFor(() -> texts(cate.findViewById(R.id.cate_right)).contains("芒果"));
        clickText(cate.findViewById(R.id.category_left_lv), "蔬菜菌菇");
        // Picking another category replaces the right panel.
        waitFor(() -> texts(cate.findViewById(R.id.cate_right)).contains("青菜"));
        clickText(cate.findViewById(R.id.cate_right), "青菜");

        Activity list = next(cate, CateProductListActivity.class);
        // The goods list loads from the server.
        waitFor(() -> texts(list.findViewById(R.id.rlv)).contains("农家小白菜"));
        List<String> shown = texts(list.findViewById(R.id.rlv));
        assertTrue(shown.contains("有机上海青"));
        assertFalse(shown.contains("烟台红富士苹果"));

        list.findViewById(R.id.ll_price).performClick();
        // Each name's first occurrence must come before the next. A missing name reads -1, so a
        // missing first name fails the >= 0 check and a missing later name fails the < check.
        waitFor(() -> {
            List<String> now = texts(list.findViewById(R.id.rlv));
            return now.indexOf("农家小白菜") >= 0 && now.indexOf("农家小白菜") < now.indexOf("有机上海青")
                    && now.indexOf("有机上海青") < now.indexOf("有机蔬菜家庭套餐");
        });

        // Filtered to a price range: only the goods priced within it.
        list.findViewById(R.id.tv_filter).performClick();
        // The filter sheet is a PopupWindow, polled until one exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.et_minprice)).setText("7");
        ((EditText) filter.findViewById(R.id.et_maxprice)).setText("20");
        // Confirms the 7 to 20 price range entered above.
        filter.findViewById(R.id.tv_sure).performClick();
        // Waits until the list reloads without the first name, then checks which names stay and
        // which go.
        waitFor(() -> !texts(list.findViewById(R.id.rlv)).contains("农家小白菜"));
        assertTrue(texts(list.findViewById(R.id.rlv)).contains("有机上海青"));
        assertFalse(texts(list.findViewById(R.id.rlv)).contains("有机蔬菜家庭套餐"));
    }

    // ---- helpers

    /** Signs a new phone up at the sign-in stand-in and keeps its token as the app does on login. */
    private static String signIn() throws Exception {
        // Initialised on every call with the app's own client constants before any user-center
        // call.
        UserCenterAPI.init(RuntimeEnvironment.getApplication(), Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET,
                Constants.LOGIN_CLIENT_HOST, R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
        // Example: the first call gives 13700000001. %04d pads the counter to four digits, so past
        // 9999 the number grows a digit.
        String phone = "1370000" + String.format("%04d", ++phones);
        UUCApiKt.postSMSCode(phone, SMSType.REGISTRATION, null, null);
        // The code is the one UucService recorded for this phone; the password is encrypted with
        // the same Aes helper as in the login below.
        UUCApiKt.signUpByPhone(phone, Aes.INSTANCE.encrypt("abc12345"), UucService.lastCodeSentTo(phone));
        String token = UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt("abc12345"), null, null).getString("access_token");
        // Stored as the app stores it on login, so screens opened after this run signed in.
        LoginHelper.setToken(token);
        return token;
    }

    private static JSONObject get(String path) throws Exception {
        // Read whole as UTF-8 and parsed as JSON; the stream is closed even when parsing throws.
        try (InputStream in = new URL(System.getProperty("nybtc.server") + "/api/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Consumes the next started Intent; fails when there is none or when it names another
        // class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Set up from that very Intent, so its extras reach the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under a view; a list's laid-out rows, then all its rows bound anew. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        List<View> todo = new ArrayList<>();
        // Depth-first over a worklist: a group's children go to the front, so its subtree is read
        // before its siblings.
        todo.add(view);
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
            if (v.getVisibility() != View.VISIBLE) continue;
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
            if (v instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
                // For a RecyclerView the laid-out children come first, then every item bound anew,
                // so a laid-out row's texts can show twice. Example: with 2 of 5 rows laid out,
                // the texts of those 2 come first, then those of all 5 fresh rows.
                children.addAll(rows(v));
                todo.addAll(0, children);
            }
        }
        return out;
    }

    /** A list's rows, each bound anew (none for other views). */
    static List<View> rows(View view) {
        List<View> rows = new ArrayList<>();
        // Only a RecyclerView with an adapter yields rows; any other view gives an empty list.
        RecyclerView.Adapter adapter = view instanceof RecyclerView ? ((RecyclerView) view).getAdapter() : null;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly on the adapter for each item's view type and
            // are never attached to the RecyclerView.
            RecyclerView.ViewHolder row = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    /** Taps the view showing the text, or the nearest parent that takes taps. */
    static void clickText(View root, String text) {
        View hit = find(root, text);
        assertNotNull("no view shows " + text, hit);
        // Climbs from the text to the first view with a click listener; if even the top view has
        // none, it is clicked anyway.
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) {
            View parent = (View) hit.getParent();
            // An AdapterView on the way takes the tap as an item click at the row's position, the
            // way a list delivers row taps, in place of a click on the row.
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                // getPositionForView finds the row that holds hit among the laid-out children.
                int position = list.getPositionForView(hit);
                list.performItemClick(hit, position, list.getItemIdAtPosition(position));
                // Runs the work the click posted before returning.
                idle();
                return;
            }
            hit = parent;
        }
        hit.performClick();
        idle();
    }

    /** The shown view with the text; in a list whose rows are not laid out, in a row bound for it. */
    static View find(View view, String text) {
        List<View> todo = new ArrayList<>();
        todo.add(view);
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v.getVisibility() != View.VISIBLE) continue;
            // An exact text match; the first match in search order wins.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
                // Put at the front, so the subtree is searched before the siblings.
                todo.addAll(0, children);
                // A list's rows bound anew are searched after all the laid-out views.
                todo.addAll(rows(v));
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's requests to the stand-in finish. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked before any idle, so a condition that is already true returns at
        // once.
        while (!done.getAsBoolean()) {
            // fail ends the test after 30 s of wall time.
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            // The real sleep lets background threads finish their requests and post their results.
            Thread.sleep(20);
        }
    }
}
