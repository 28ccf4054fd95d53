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
import android.widget.CheckBox;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.StandInTest;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.fragment.MineFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.module.community.index.CommunityIndexFragment;
import com.valvavan.nybtc.newpage.module.community.posts.detail.PostDetailActivity;
import com.valvavan.nybtc.newpage.module.mine.community.MyCommunityActivity;
import com.valvavan.nybtc.newpage.module.mine.follow.FollowListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The newpage community (tab, posts, topics, rankings, users and follows, release, search) against the stand-in. */
public class CommunityTest extends StandInTest {

    @Test
    public void releasedTopicShowsInThePostsListAndTheUsersOwnList() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        main.findViewById(R.id.rbtn_search).performClick();
        popupContent().findViewById(R.id.tv_release_topic).performClick();
        Activity release = next(main, TopicReleaseActivity.class);
        waitFor(() -> texts(release).contains("悦享餐桌"));

        release.findViewById(R.id.btn_release).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.et_title)).setText("春笋炖咸肉");
        ((EditText) release.findViewById(R.id.et_topicdetails)).setText("春笋切滚刀块，和咸肉一起小火慢炖。");
        pickPhoto(release, 0);
        pickPhoto(release, 1);
        clickText(release, "悦享餐桌");
        release.findViewById(R.id.btn_release).performClick();
        waitFor(release::isFinishing);
        assertEquals("已提交，平台将尽快为您审核", ShadowToast.getTextOfLatestToast());
        JSONObject mine = api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("春笋炖咸肉", mine.getString("title"));
        assertEquals("悦享餐桌", mine.getString("type_name"));
        assertEquals(1, mine.getJSONArray("content_imgs").length());

        main.findViewById(R.id.rbtn_cate).performClick();
        waitFor(() -> texts(main).contains("悦享餐桌"));
        clickText(main, "悦享餐桌");
        waitFor(() -> texts(main).contains("春笋炖咸肉"));

        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        mineTab(main).findViewById(R.id.clCommunity).performClick();
        Activity own = next(main, MyCommunityActivity.class);
        waitFor(() -> texts(own).contains("春笋炖咸肉"));
        assertTrue(texts(own).contains("已生效"));
    }

    @Test
    public void ownPostTakesACommentAndAReplyAndIsDeleted() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        String nickname = api("get_user_info?token=" + token).getJSONObject("data").getJSONObject("user").getString("nickname");
        api("topic_release?token=" + token, "create_type=1&type_id=1&title=" + "去茶园采茶" + "&content=<p>" + "清明前的第一批嫩芽" + "</p>&cover=img/upload/tea.jpg");
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        mineTab(main).findViewById(R.id.clCommunity).performClick();
        Activity own = next(main, MyCommunityActivity.class);
        waitFor(() -> texts(own).contains("去茶园采茶"));
        clickText(own, "去茶园采茶");
        Activity detail = next(own, PostDetailActivity.class);
        waitFor(() -> texts(detail).contains("评论(0)"));
        assertTrue(texts(detail).containsAll(Arrays.asList("去茶园采茶", nickname, "寻源日记")));
        assertEquals("清明前的第一批嫩芽", text(detail, R.id.tvContent).trim());

        clickText(detail, "写评论");
        ((EditText) detail.findViewById(R.id.et)).setText("嫩芽真好看");
        detail.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> texts(detail).contains("评论(1)"));
        assertTrue(texts(detail.findViewById(R.id.rvComment)).contains("嫩芽真好看"));
        clickText(detail, "回复");
        assertEquals("回复 " + nickname, ((EditText) detail.findViewById(R.id.et)).getHint().toString());
        ((EditText) detail.findViewById(R.id.et)).setText("谢谢");
        detail.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> texts(detail.findViewById(R.id.rvComment)).contains(nickname + ":谢谢"));
        assertEquals(1, Collections.frequency(texts(detail.findViewById(R.id.rvComment)), nickname + ":谢谢"));

        detail.findViewById(R.id.tvMore).performClick();
        idle();
        clickIn(popupContent(), "删除");
        waitFor(detail::isFinishing);
        assertEquals(0, api("v2/getMyPostList?type=2&pageNo=1&pageSize=30&token=" + token).getJSONObject("data").getJSONArray("list").length());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The content of the pop-up window shown last. */
    private static View popupContent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the shown text under the view, or its nearest parent that takes taps. */
    private static void clickIn(View root, String text) {
        View hit = find(root, text);
        assertNotNull("nothing shows " + text, hit);
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        hit.performClick();
        idle();
    }

    private static View find(View view, String text) {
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
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void followingAnAuthorShowsInTheFollowListUntilUnfollowed() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        main.findViewById(R.id.rbtn_cate).performClick();
        waitFor(() -> bannerPage(main) != null);
        bannerPage(main).performClick();
        Intent opened = nextScreen(main);
        assertEquals(302, opened.getIntExtra("id", -1));
        Activity detail = launch(PostDetailActivity.class, opened).get();
        waitFor(() -> texts(detail).contains("评论(1)"));
        assertTrue(texts(detail).containsAll(Arrays.asList("栖霞苹果园疏花", "果园阿强", "寻源日记", "烟台红富士苹果",
                "疏花是个细活，学到了。", "果园阿强:欢迎来果园看看。")));
        assertEquals("关注", text(detail, R.id.tvFollow));
        detail.findViewById(R.id.tvFollow).performClick();
        waitFor(() -> "已关注".equals(text(detail, R.id.tvFollow)));

        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        mineTab(main).findViewById(R.id.rl_follow).performClick();
        Activity follows = next(main, FollowListActivity.class);
        waitFor(() -> texts(follows).contains("果园阿强"));
        ((CheckBox) follows.findViewById(R.id.tvEdit)).setChecked(true);
        follows.findViewById(R.id.tvChooseAll).performClick();
        idle();
        follows.findViewById(R.id.tvDelete).performClick();
        waitFor(() -> !texts(follows).contains("果园阿强"));
        String me = LoginHelper.getUserInfo().getUserId();
        assertEquals(0, api("v2/getFollowOrFans?type=1&targetUserType=1&pageNo=1&pageSize=30&targetUserId=" + me + "&token=" + token)
                .getJSONObject("data").getJSONArray("list").length());
    }

    /** The community banner's first page. */
    private static View bannerPage(MainActivity main) {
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
        String token = signIn();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("UUC_USER_LOGIN")
                .putExtra("data", new JSONObject().put("access_token", token).toString()));
        waitFor(() -> LoginHelper.getUserInfo() != null && LoginHelper.getUserInfo().getUserId() != null);
        return token;
    }

    /** Taps a photo slot and answers the picker with a new picture, then waits for its upload. */
    private static void pickPhoto(Activity release, int slot) throws Exception {
        RecyclerView grid = release.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(slot).itemView.performClick();
        Intent pick = nextScreen(release);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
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
        shadowOf(release).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitFor(() -> grid.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
    }
}
