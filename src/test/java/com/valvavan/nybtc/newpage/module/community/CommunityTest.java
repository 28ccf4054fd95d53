package com.valvavan.nybtc.newpage.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.valvavan.nybtc.newpage.module.mine.community.MyCommunityActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The newpage community (tab, posts, topics, rankings, users and follows, release, search) against the stand-in. */
public class CommunityTest extends StandInTest {

    @Test
    public void releasedTopicShowsInThePostsListAndTheUsersOwnList() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String token = signInApp(main);
        main.findViewById(R.id.rbtn_search).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_release_topic).performClick();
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

    private static View mineTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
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
