/*
 * Drives the community screens end to end under Robolectric, starting from MainActivity's tabs and
 * following each screen that opens, against the app service whose tables and API the superclass
 * exposes. Most tests sign in through signInApp, act by tapping views found by id or by shown
 * text, and wait for loaded text to appear. They then check both what the screens show and what
 * the server holds, by calling its API directly. Some tests wrap an API path with serve to record
 * queries or fail requests before passing the exchange on to app. The private helpers walk view
 * trees depth-first to find a view by text or class, locate a tab's fragment view, read the latest
 * pop-up and answer the image picker with a generated picture.
 */
package com.valvavan.nybtc.newpage.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ajguan.library.EasyRefreshLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.StandInTest;
import com.valvavan.nybtc.activity.MainActivity;
import com.google.gson.JsonElement;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunityMineActivity;
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.fragment.MineFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.module.community.index.CommunityIndexFragment;
import com.valvavan.nybtc.newpage.module.community.posts.detail.PostDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.privatedesign.PrivateDesignActivity;
import com.valvavan.nybtc.newpage.module.community.search.SearchCommunityActivity;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.valvavan.nybtc.newpage.module.community.topic.TopicActivity;
import com.valvavan.nybtc.newpage.module.community.user.fan.FollowAndFansActivity;
import com.valvavan.nybtc.newpage.module.mine.fan.FanListActivity;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.module.mine.community.MyCommunityActivity;
import com.valvavan.nybtc.newpage.module.mine.follow.FollowListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The newpage community (tab, posts, topics, rankings, users and follows, release, search) against the stand-in. */
public class CommunityTest extends StandInTest {

    @Test
    public void releasedTopicShowsInThePostsListAndTheUsersOwnList() throws Exception {
        // The main screen is launched with no intent.
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        // This button opens a pop-up whose content offers the release choices.
        main.findViewById(R.id.rbtn_search).performClick();
        popupContent().findViewById(R.id.tv_release_topic).performClick();
        Activity release = next(main, TopicReleaseActivity.class);
        // The category chips arrive from the server, so the test waits until the wanted one shows
        // before using it.
        waitFor(() -> texts(release).contains("悦享餐桌"));

        // Releasing with an empty title is refused with a toast.
        release.findViewById(R.id.btn_release).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.et_title)).setText("春笋炖咸肉");
        ((EditText) release.findViewById(R.id.et_topicdetails)).setText("春笋切滚刀块，和咸肉一起小火慢炖。");
        // Slots 0 and 1 of the photo grid each get a picture, and each call waits for its upload.
        pickPhoto(release, 0);
        pickPhoto(release, 1);
        clickText(release, "悦享餐桌");
        release.findViewById(R.id.btn_release).performClick();
        // The screen finishes only after the server has accepted the post.
        waitFor(release::isFinishing);
        assertEquals("已提交，平台将尽快为您审核", ShadowToast.getTextOfLatestToast());
        // The first row of the user's own list (type=2) is read straight from the API, apart from
        // any screen.
        JSONObject mine = api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("春笋炖咸肉", mine.getString("title"));
        assertEquals("悦享餐桌", mine.getString("type_name"));
        assertEquals(1, mine.getJSONArray("content_imgs").length());

        // The community tab lists post types; tapping the type chosen above filters the list to
        // it.
        main.findViewById(R.id.rbtn_cate).performClick();
        View community = tab(main, CommunityIndexFragment.class);
        waitFor(() -> texts(community).contains("悦享餐桌"));
        clickText(main, "悦享餐桌");
        waitFor(() -> texts(community).contains("春笋炖咸肉"));

        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        // The Mine tab's community entry opens the user's own post list.
        mineTab(main).findViewById(R.id.clCommunity).performClick();
        Activity own = next(main, MyCommunityActivity.class);
        waitFor(() -> texts(own).contains("春笋炖咸肉"));
        // The own list also shows a status text for the post.
        assertTrue(texts(own).contains("已生效"));
    }

    @Test
    public void ownPostTakesACommentAndAReplyAndIsDeleted() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        // The nickname is read from the API so that later checks can match author lines and reply
        // hints.
        String nickname = api("get_user_info?token=" + token).getJSONObject("data").getJSONObject("user").getString("nickname");
        // The post is created directly through the API, with its content wrapped in a paragraph
        // tag.
        api("topic_release?token=" + token, "create_type=1&type_id=1&title=" + "去茶园采茶" + "&content=<p>" + "清明前的第一批嫩芽" + "</p>&cover=img/upload/tea.jpg");
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        mineTab(main).findViewById(R.id.clCommunity).performClick();
        Activity own = next(main, MyCommunityActivity.class);
        waitFor(() -> texts(own).contains("去茶园采茶"));
        clickText(own, "去茶园采茶");
        Activity detail = next(own, PostDetailActivity.class);
        // Once loaded, the detail shows a zero comment count, the title, the author and the topic.
        waitFor(() -> texts(detail).containsAll(Arrays.asList("评论(0)", "去茶园采茶", nickname, "寻源日记")));
        // The content view shows the text without the paragraph markup; trim drops the whitespace
        // around it.
        assertEquals("清明前的第一批嫩芽", text(detail, R.id.tvContent).trim());

        // Tapping the prompt opens the comment input.
        clickText(detail, "写评论");
        detail.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et)).setText("嫩芽真好看");
        detail.findViewById(R.id.tvCommit).performClick();
        // The count turning to 1 shows that the comment was posted and the detail reloaded.
        waitFor(() -> texts(detail).contains("评论(1)"));
        assertTrue(texts(detail.findViewById(R.id.rvComment)).contains("嫩芽真好看"));
        // Replying to the new comment sets the input's hint to the nickname it answers.
        clickText(detail, "回复");
        assertEquals("回复 " + nickname, ((EditText) detail.findViewById(R.id.et)).getHint().toString());
        ((EditText) detail.findViewById(R.id.et)).setText("谢谢");
        detail.findViewById(R.id.tvCommit).performClick();
        // A reply is listed under its comment as nickname, colon, text.
        waitFor(() -> texts(detail.findViewById(R.id.rvComment)).contains(nickname + ":谢谢"));
        // Exactly one such line exists, so the reply is not listed twice after the reload.
        assertEquals(1, Collections.frequency(texts(detail.findViewById(R.id.rvComment)), nickname + ":谢谢"));

        // The more button opens a pop-up with the delete action; idle lets it show before its
        // content is searched.
        detail.findViewById(R.id.tvMore).performClick();
        idle();
        clickIn(popupContent(), "删除");
        // Deleting closes the detail, and the server's own list is then empty.
        waitFor(detail::isFinishing);
        assertEquals(0, api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").length());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The content of the pop-up window shown last. */
    private static View popupContent() {
        // Read through the application's shadow, which keeps the pop-up shown last during the
        // test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the shown text under the view, or its nearest parent that takes taps. */
    private static void clickIn(View root, String text) {
        View hit = find(root, text);
        assertNotNull("nothing shows " + text, hit);
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        // By this point hit is the nearest ancestor with a click listener, or the topmost View if
        // none of them has one.
        hit.performClick();
        // Runs the main looper so that whatever the tap posted has happened before the caller goes
        // on.
        idle();
    }

    private static View find(View view, Class<? extends View> type) {
        // Searches depth-first, parent before children, and returns the first view of the class,
        // or null.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Matches only shown TextViews whose whole text equals the given text, so hidden copies in
        // other pages or tabs are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View mineTab(MainActivity main) {
        return tab(main, MineFragment.class);
    }

    /** The view of MainActivity's tab of the fragment class. */
    private static View tab(MainActivity main, Class<? extends Fragment> tab) {
        // Looks among the fragments held by MainActivity's support manager; the returned view is
        // null if that fragment has not created one yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        // Fails when the tab's fragment was never added.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void followingAnAuthorShowsInTheFollowListUntilUnfollowed() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        main.findViewById(R.id.rbtn_cate).performClick();
        // The banner's pages arrive from the server, so the test waits until the first page
        // exists.
        waitFor(() -> bannerPage(main) != null);
        bannerPage(main).performClick();
        // The tap starts a screen; only its intent is taken here, and the detail is launched from
        // that intent below.
        Intent opened = nextScreen(main);
        assertEquals(302, opened.getIntExtra("id", -1));
        Activity detail = launch(PostDetailActivity.class, opened).get();
        // A loaded detail shows the count, title, author, topic, the linked goods, a comment and a
        // reply in the form nickname:text.
        waitFor(() -> texts(detail).containsAll(Arrays.asList("评论(1)", "栖霞苹果园疏花", "果园阿强", "寻源日记", "烟台红富士苹果",
                "疏花是个细活，学到了。", "果园阿强:欢迎来果园看看。")));
        assertEquals("关注", text(detail, R.id.tvFollow));
        detail.findViewById(R.id.tvFollow).performClick();
        // The button text changes once the follow call has succeeded.
        waitFor(() -> "已关注".equals(text(detail, R.id.tvFollow)));

        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        mineTab(main).findViewById(R.id.rl_follow).performClick();
        Activity follows = next(main, FollowListActivity.class);
        waitFor(() -> texts(follows).contains("果园阿强"));
        // Edit mode shows check boxes; select-all checks the rows, and the wait holds until row
        // 0's box is checked.
        follows.findViewById(R.id.tvEdit).performClick();
        clickText(follows, "全选");
        RecyclerView rows = follows.findViewById(R.id.rvFollows);
        waitFor(() -> ((CompoundButton) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb)).isChecked());
        // Unfollowing the checked rows removes the author from the list.
        clickText(follows, "取消关注");
        waitFor(() -> !texts(follows).contains("果园阿强"));
        // The server's follow list for this user is then read directly and must be empty.
        String me = LoginHelper.getUserInfo().getUserId();
        assertEquals(0, api("v2/getFollowOrFans?type=1&targetUserType=1&pageNo=1&pageSize=30&targetUserId=" + me + "&token=" + token)
                .getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void rankingsLeadToAUsersPageAndItsFans() throws Exception {
        // A concurrent set, because the handler adds to it on the server's thread while the test
        // thread reads it.
        Set<String> asked = ConcurrentHashMap.newKeySet();
        // Records each ranking request's query, then lets app answer it as usual.
        serve("/api/v2/getHotRanking", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            app.handle(exchange);
        });
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.rbtn_cate).performClick();
        waitFor(() -> texts(main).contains("榜单"));
        clickText(main, "榜单");
        waitFor(() -> texts(main).containsAll(Arrays.asList("作品数 2", "爱做饭的小美", "田园小李")));
        // Load-more on the works asks for the next page (here empty) and keeps the works listed.
        RecyclerView works = tab(main, CommunityIndexFragment.class).findViewById(R.id.rvWorks);
        // The row count before load-more, compared after the next page arrives.
        int listed = works.getAdapter().getItemCount();
        // A scroll far past the end reaches the list's last row, which asks for more.
        works.scrollBy(0, 100_000);
        waitFor(() -> asked.stream().anyMatch(q -> q.contains("pageNo=2")));
        // Gives the empty page time to be applied before counting.
        settleFor(500);
        // An empty next page adds nothing and keeps the first page's rows.
        assertEquals(listed, works.getAdapter().getItemCount());
        clickText(main, "人气榜");
        waitFor(() -> texts(main).contains("3人关注"));
        View ranking = tab(main, CommunityIndexFragment.class);
        // The popularity ranking puts its first two users in the slots named 1 and 2.
        assertEquals("爱做饭的小美", ((TextView) ranking.findViewById(R.id.tvName1)).getText().toString());
        assertEquals("果园阿强", ((TextView) ranking.findViewById(R.id.tvName2)).getText().toString());

        // The first slot's avatar opens that user's page.
        ranking.findViewById(R.id.ivAvatar1).performClick();
        Activity user = next(main, UserCenterActivity.class);
        waitFor(() -> texts(user).containsAll(Arrays.asList("我家的有机菜园", "爱做饭的小美", "作品2篇", "3", "2", "自制草莓酱")));
        user.findViewById(R.id.llFans).performClick();
        Activity fans = next(user, FollowAndFansActivity.class);
        waitFor(() -> texts(fans).containsAll(Arrays.asList("田园小李", "寿光菜农老王", "山野采茶人")));
        // The follows tab sits in the same screen as the fans list.
        fans.findViewById(R.id.llFollows).performClick();
        waitFor(() -> texts(fans).containsAll(Arrays.asList("果园阿强", "烟台苹果合作社")));
    }

    @Test
    public void searchShowsHotWordsAndFindsPostsUsersGoodsAndAShopsPosts() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.rbtn_cate).performClick();
        waitFor(() -> texts(main).contains("推荐"));
        // The search field on the community tab opens the search screen.
        tab(main, CommunityIndexFragment.class).findViewById(R.id.llSearch).performClick();
        Activity search = next(main, SearchCommunityActivity.class);
        waitFor(() -> texts(search).contains("苹果"));
        // Tapping a hot word runs a search for it and lists the matching posts.
        clickText(search, "苹果");
        waitFor(() -> texts(search).containsAll(Arrays.asList("烟台苹果花开了", "栖霞苹果园疏花")));
        // The word itself stays shown after the search.
        assertTrue(texts(search).contains("苹果"));
        search.findViewById(R.id.llGoods).performClick();
        waitFor(() -> texts(search).contains("烟台红富士苹果"));
        search.findViewById(R.id.llUser).performClick();
        waitFor(() -> texts(search).contains("烟台苹果合作社"));
        RecyclerView users = search.findViewById(R.id.rvUser);
        // The first user found opens the shop page with shop id 2, not a user page.
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAvatar).performClick();
        Intent shop = nextScreen(search);
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shop_id"));
        Activity page = launch(ShopActivity.class, shop).get();
        // The shop's dynamic tab lists only that shop's posts, so another shop's post must be
        // absent.
        page.findViewById(R.id.rbtn_dynamic).performClick();
        waitFor(() -> texts(page).contains("烟台苹果花开了"));
        assertTrue(!texts(page).contains("五常稻田插秧季"));
    }

    @Test
    public void postTypesFilterTheList() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.rbtn_cate).performClick();
        View community = tab(main, CommunityIndexFragment.class);
        // The default list shows the type tabs and its first posts, and leaves out a post of
        // another type.
        waitFor(() -> texts(community).containsAll(Arrays.asList("店铺动态", "凌晨四点的寿光大棚")));
        assertTrue(!texts(community).contains("明前龙井配春笋"));
        // Choosing the shop type lists shop posts with their shop names and drops the default
        // list's post.
        clickText(main, "店铺动态");
        waitFor(() -> texts(community).contains("烟台苹果花开了"));
        assertTrue(texts(community).containsAll(Arrays.asList("五常稻田插秧季", "烟台苹果合作社")));
        assertTrue(!texts(community).contains("凌晨四点的寿光大棚"));
        // Another type replaces the shop posts.
        clickText(main, "悦享餐桌");
        waitFor(() -> texts(community).contains("我家的有机菜园"));
        assertTrue(!texts(community).contains("烟台苹果花开了"));
    }

    @Test
    public void topicShowsItsPostsInTheChosenOrder() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.rbtn_cate).performClick();
        waitFor(() -> texts(main).contains("跟着我们去产地"));
        // The first ad image on the community tab opens a topic page.
        tab(main, CommunityIndexFragment.class).findViewById(R.id.iv_ad1).performClick();
        Activity topic = next(main, TopicActivity.class);
        RecyclerView posts = topic.findViewById(R.id.rv);
        // The topic holds three posts; the wait ends when the adapter has all of them.
        waitFor(() -> posts.getAdapter().getItemCount() == 3);
        assertTrue(texts(topic).containsAll(Arrays.asList("寻源日记", "跟着我们去产地", "话题数 3", "记录每一次走进田间地头的见闻。",
                "凌晨四点的寿光大棚")));
        // In the default order this post is row 1.
        assertEquals("五常稻田插秧记", ((PostAdapter) posts.getAdapter()).getData().get(1).getTitle());
        // The hot order moves another post into row 1, while row 0 stays the same.
        topic.findViewById(R.id.rbHot).performClick();
        waitFor(() -> "栖霞苹果园疏花".equals(((PostAdapter) posts.getAdapter()).getData().get(1).getTitle()));
        assertEquals("凌晨四点的寿光大棚", ((PostAdapter) posts.getAdapter()).getData().get(0).getTitle());
    }

    @Test
    public void ownPageListsWhoFollowsMe() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        String me = LoginHelper.getUserInfo().getUserId();
        // A second account signs in only through the API, to act as a fan.
        String fan = signIn();
        // Sets the app's token back to the first account's.
        LoginHelper.setToken(token);
        // The fan follows the first account, using the fan's token.
        assertEquals(0, api("v2/followUser", "userType=1&userId=" + me + "&token=" + fan).getInt("code"));
        String fanName = api("get_user_info?token=" + fan).getJSONObject("data").getJSONObject("user").getString("nickname");
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        String nickname = LoginHelper.getUserInfo().getNickname();
        waitFor(() -> texts(mineTab(main)).contains(nickname));
        // The avatar on the Mine tab opens the user's own page, recognised by its edit-profile
        // text.
        mineTab(main).findViewById(R.id.iv_head).performClick();
        Activity own = next(main, UserCenterActivity.class);
        waitFor(() -> texts(own).contains("编辑个人资料"));
        // On the own page, the fans entry opens the own fan list.
        own.findViewById(R.id.llFans).performClick();
        Activity fans = next(own, FanListActivity.class);
        waitFor(() -> texts(fans).contains(fanName));
    }

    /** A list whose page fails to load closes its refresh bar: the follow list, and the own page's posts on a pull. */
    @Test
    public void aFailedPageClosesTheRefreshBar() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        signInApp(main);
        // Paths in this set fail; each pull adds its path before the pull and removes it after.
        Set<String> failing = ConcurrentHashMap.newKeySet();
        for (String path : new String[]{"/api/v2/getFollowOrFans", "/api/v2/getMyPostList"}) {
            serve(path, exchange -> {
                // While a path is not failing, app answers it, so the first loads succeed.
                if (!failing.contains(exchange.getRequestURI().getPath())) {
                    app.handle(exchange);
                    return;
                }
                try {
                    Thread.sleep(500); // once the bar has opened
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                // Status 500 with length -1 sends no body, so the page load fails.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
        }
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        mineTab(main).findViewById(R.id.rl_follow).performClick();
        Activity follows = next(main, FollowListActivity.class);
        // Lets the first load finish before the pull.
        settleFor(500);
        assertTrue(barClosesWhenPullFails(follows.findViewById(R.id.refreshFollows), failing, "/api/v2/getFollowOrFans"));

        mineTab(main).findViewById(R.id.iv_head).performClick();
        Activity own = next(main, UserCenterActivity.class);
        waitFor(() -> texts(own).contains("编辑个人资料"));
        // The own page loads more before the pull, so it gets a longer pause.
        settleFor(1000);
        assertTrue(barClosesWhenPullFails(own.findViewById(R.id.refresh), failing, "/api/v2/getMyPostList"));
    }

    /** Pulls the list to refresh while the server fails its page; whether the bar that shows 正在刷新... closes again. */
    private static boolean barClosesWhenPullFails(EasyRefreshLayout refresh, Set<String> failing, String path) throws Exception {
        // Only requests made while the path is in the set fail; removing it afterwards lets later
        // loads succeed.
        failing.add(path);
        refresh.autoRefresh();
        // The 1.5 s wait covers the handler's 500 ms delay plus time for the failure to reach the
        // list.
        settleFor(1500);
        failing.remove(path);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View bar = refresh.getChildAt(i);
            // The bar is the TextView child showing the refreshing text; a bottom of 0 or less
            // puts it wholly above the layout's top edge, which counts as closed.
            if (bar instanceof TextView && "正在刷新...".contentEquals(((TextView) bar).getText())) return bar.getBottom() <= 0;
        }
        // Fails when the layout has no such bar.
        throw new AssertionError("no refresh bar");
    }

    @Test
    public void topicWithCategoryOriginAndPhotoIsReleased() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        main.findViewById(R.id.rbtn_search).performClick();
        // The design choice in the release pop-up opens the older release screen, titled for a
        // topic.
        popupContent().findViewById(R.id.tv_release_design).performClick();
        Activity release = next(main, CommunityReleaseActivity.class);
        assertEquals("发布话题", text(release, R.id.titlebar_title));
        release.findViewById(R.id.btn_release).performClick();
        // Releasing without a category is refused before anything else is checked.
        assertEquals("请选择产品分类", ShadowToast.getTextOfLatestToast());

        idle();
        release.findViewById(R.id.rl_chose).performClick();
        // Waits until the shown dialog holds a NumberPicker.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(1);
        clickIn(picker, "确定");
        assertEquals("蔬菜菌菇", text(release, R.id.tv_choseresult));
        ((EditText) release.findViewById(R.id.et_title)).setText("寿光黄瓜怎么挑");
        ((EditText) release.findViewById(R.id.et_topicdetails)).setText("顶花带刺、表皮有白霜的最新鲜。");
        ((EditText) release.findViewById(R.id.et_placeoforigin)).setText("山东寿光");
        // Here the picker answers with result code 1004, and the upload counts as done once the
        // grid holds two items.
        pickPhoto(release, 0, 1004, () -> ((RecyclerView) release.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        release.findViewById(R.id.btn_release).performClick();
        waitFor(release::isFinishing);
        JSONObject post = api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("寿光黄瓜怎么挑", post.getString("title"));
        assertTrue(post.getString("content").contains("顶花带刺、表皮有白霜的最新鲜。"));
        assertEquals(1, post.getJSONArray("content_imgs").length());
        JSONObject row = null;
        // Reads the post's row from the server's posts table by id, to check fields stored with
        // it.
        for (JsonElement e : app.table("posts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == post.getInt("id")) row = new JSONObject(e.toString());
        }
        // Picker value 1 is stored as level_id 2, and the origin typed above is kept.
        assertEquals("2", row.getString("level_id"));
        assertEquals("山东寿光", row.getString("origin"));

        // A custom-made topic of the older community too: private design's newest list and the Mine tab's own topics.
        Activity design = launch(PrivateDesignActivity.class, null).get();
        design.findViewById(R.id.rb_time).performClick();
        waitFor(() -> texts(design).contains("寿光黄瓜怎么挑"));
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        // The Mine tab's customization entry lists the user's own topics of the older community.
        mineTab(main).findViewById(R.id.clCustomization).performClick();
        Activity own = next(main, CommunityMineActivity.class);
        waitFor(() -> texts(own).contains("寿光黄瓜怎么挑"));
        // Its page tags it with the category chosen.
        clickText(own, "寿光黄瓜怎么挑");
        Activity detail = next(own, CommunityDetailActivity.class);
        // The detail's type label shows the chosen category.
        waitFor(() -> "蔬菜菌菇".equals(text(detail, R.id.tv_type)));
    }

    @Test
    public void healthTopicReleasedShowsInTheOwnHealthTopics() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        signInApp(main);
        // The type extra 1 opens the release screen directly for this kind of topic.
        Activity release = launch(CommunityReleaseActivity.class, new Intent().putExtra("type", 1)).get();
        release.findViewById(R.id.rl_chose).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        // Confirming without moving the picker keeps its first entry.
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("四季养生", text(release, R.id.tv_choseresult));
        ((EditText) release.findViewById(R.id.et_title)).setText("立秋后喝什么汤");
        ((EditText) release.findViewById(R.id.et_topicdetails)).setText("莲藕排骨汤清润不燥。");
        release.findViewById(R.id.btn_release).performClick();
        waitFor(release::isFinishing);
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        // The Mine tab's health entry lists the user's own topics of this kind.
        mineTab(main).findViewById(R.id.ll_lookall_health).performClick();
        Activity own = next(main, CommunityMineActivity.class);
        waitFor(() -> texts(own).contains("立秋后喝什么汤"));
    }

    @Test
    public void ownPostIsEditedFromItsPage() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        // The content is markup written with HTML escapes and URL-encoded for the form body; it
        // holds an image and a paragraph, and the cover size is sent with it.
        api("topic_release?token=" + token, "create_type=1&type_id=3&title=桑葚果酱&content="
                + URLEncoder.encode("&lt;img src='img/upload/jam.jpg'&gt;&lt;p&gt;桑葚加冰糖熬成酱&lt;/p&gt;", "UTF-8")
                + "&cover=img/upload/mulberry.jpg&cover_width=300&cover_height=200");
        // The id of the own list's first row, the post just created.
        int id = api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("id");
        // The detail is opened with the id and self extras.
        Activity detail = launch(PostDetailActivity.class, new Intent().putExtra("id", id).putExtra("self", true)).get();
        waitFor(() -> texts(detail).contains("桑葚果酱"));
        detail.findViewById(R.id.tvMore).performClick();
        idle();
        clickIn(popupContent(), "编辑");
        Activity edit = next(detail, TopicReleaseActivity.class);
        // The edit screen loads the existing content and shows only the paragraph text.
        waitFor(() -> "桑葚加冰糖熬成酱".equals(text(edit, R.id.et_topicdetails)));
        assertEquals("编辑话题", text(edit, R.id.titlebar_title));
        assertEquals("桑葚果酱", text(edit, R.id.et_title));
        ((EditText) edit.findViewById(R.id.et_title)).setText("自制桑葚果酱");
        edit.findViewById(R.id.btn_release).performClick();
        waitFor(edit::isFinishing);
        JSONObject post = api("v2/getMyPostDetail?id=" + id + "&token=" + token).getJSONObject("data");
        assertEquals("自制桑葚果酱", post.getString("title"));
        assertEquals("热门DIY", post.getString("type_name"));
        // Saving keeps the image from the old content and the post's type.
        assertTrue(post.getJSONArray("content_imgs").getString(0).endsWith("img/upload/jam.jpg"));
        // Editing updates the post in place, so there is still exactly one post.
        assertEquals(1, api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").length());
    }

    /** The community banner's first page. */
    private static View bannerPage(MainActivity main) {
        // Returns the first page of the banner's ViewPager, or null while it has no pages, so
        // callers poll it.
        ViewGroup banner = tab(main, CommunityIndexFragment.class).findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager && ((ViewPager) banner.getChildAt(i)).getChildCount() > 0) {
                return ((ViewPager) banner.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    /** Signs a new phone in and tells the app as the sign-in module does; the app then loads the user. */
    private static String signInApp(MainActivity main) throws Exception {
        // signIn creates an account on the server and returns its token.
        String token = signIn();
        // The broadcast carries the token as access_token inside a JSON string.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("UUC_USER_LOGIN")
                .putExtra("data", new JSONObject().put("access_token", token).toString()));
        // Done once the app has loaded the user and knows its id.
        waitFor(() -> LoginHelper.getUserInfo() != null && LoginHelper.getUserInfo().getUserId() != null);
        return token;
    }

    /** Taps a photo slot and answers the picker with a new picture, then waits for its upload. */
    private static void pickPhoto(Activity release, int slot) throws Exception {
        RecyclerView grid = release.findViewById(R.id.recyclerView);
        // Uses the picker's usual result code; the upload is done when the slot shows its delete
        // icon.
        pickPhoto(release, slot, ImagePicker.RESULT_CODE_ITEMS,
                () -> grid.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
    }

    private static void pickPhoto(Activity release, int slot, int resultCode, Check uploaded) throws Exception {
        RecyclerView grid = release.findViewById(R.id.recyclerView);
        // Tapping the slot starts the image grid; its intent is checked and answered here instead.
        grid.findViewHolderForAdapterPosition(slot).itemView.performClick();
        Intent pick = nextScreen(release);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // A 40 by 30 PNG is written into the cache dir, so the app has a real file to upload.
        File file = new File(release.getCacheDir(), "photo" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.width = 40;
        item.height = 30;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the result for the pick intent to the release screen, with a list of one item.
        shadowOf(release).receiveResult(pick, resultCode, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Waits for the caller's sign of a finished upload.
        waitFor(uploaded);
    }
}
