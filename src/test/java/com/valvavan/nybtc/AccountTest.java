/*
 * Runs the host app's account features end to end under Robolectric against a local StubServer:
 * the Mine tab, settings, profile edits, real name, invoice titles, devices, feedback, sign-out,
 * phone and password changes and the older sign-in and sign-up screens. signIn signs a phone up
 * through UUCApiKt, sends the UUC_USER_LOGIN local broadcast with the token JSON, and waits until
 * LoginHelper holds that user. Screens are taken from started intents, skipping those without a
 * component, and driven by view id or by visible text. Outcomes are read from the screens, from
 * LoginHelper and from the server itself through direct HTTP calls. Codes come from UucService for
 * the sign-in service and from AccountRoutes for the app's own routes.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valtedor.user.SignInTest;
import com.valtedor.user.data.SMSType;
import com.valtedor.user.data.UUCApiKt;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valtedor.user.util.Aes;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.login.AppealActivity;
import com.valvavan.nybtc.activity.login.AppealInfoActivity;
import com.valvavan.nybtc.activity.login.AppealSucActivity;
import com.valvavan.nybtc.activity.login.ForgetActivity;
import com.valvavan.nybtc.activity.login.LoginActivity;
import com.valvavan.nybtc.activity.mine.AboutActivity;
import com.valvavan.nybtc.activity.mine.MineIncreasingTicketsActivity;
import com.valvavan.nybtc.activity.mine.MineIncreasingTicketsDetailActivity;
import com.valvavan.nybtc.activity.mine.MineInfoActivity;
import com.valvavan.nybtc.activity.mine.MineInfoEditActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.activity.mine.SettingsActivity;
import com.valvavan.nybtc.activity.settings.FeedbackActivity;
import com.valvavan.nybtc.activity.settings.MineDeviceActivity;
import com.valvavan.nybtc.activity.settings.ModifyPhoneActivity;
import com.valvavan.nybtc.activity.settings.ModifyPhoneSetActivity;
import com.valvavan.nybtc.activity.settings.ModifyPwActivity;
import com.valvavan.nybtc.activity.settings.RealName1Activity;
import com.valvavan.nybtc.activity.settings.RealName2Activity;
import com.valvavan.nybtc.activity.settings.RealNameSucActivity;
import com.valvavan.nybtc.activity.settings.SettingsPushActivity;
import com.valvavan.nybtc.activity.settings.SettingsSystemActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.vo.LoginBean;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.AccountRoutes;
import stub.server.StubServer;
import stub.server.UucService;

/** The account jobs from the app's start: the Mine tab, settings, profile, real name, invoices, devices, feedback, sign-out and the older sign-in screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.NullTextToast.class)
public class AccountTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The host is read once per run (URLAPI), so a server started earlier keeps its port.
        String host = System.getProperty("nybtc.server");
        // Keeps the port of a server started by an earlier test class, otherwise lets the server
        // pick one with port 0.
        server = new StubServer(host == null ? 0 : URI.create(host).getPort()).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The changed nickname, sex and birthday are what the stand-in returns and what the Mine tab shows. */
    @Test
    public void profileChangesReachTheMineTab() throws Exception {
        // The controller is kept so the test can later stop and restart MainActivity, which makes
        // the Mine tab load again.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // The returned token is used at the end to read the profile straight from the server.
        String token = signIn(main, "13700000001");
        click(main, R.id.rbtn_mine);
        View mine = mineTab(main);
        // The new account's nickname is 用户 followed by the phone's last four digits, as in every
        // test of this class.
        waitFor(() -> text(mine, R.id.tv_nickname).equals("用户0001"));

        // The settings gear is found by its visible text, since tap searches the shown views and
        // climbs to the one that takes the click.
        tap(main, "设置");
        Activity settings = next(main, SettingsActivity.class);
        tap(settings, "个人信息");
        Activity info = next(settings, MineInfoActivity.class);
        click(info, R.id.ll_nickname);
        Activity edit = next(info, MineInfoEditActivity.class);
        type(edit, R.id.et_con, "田园小当家");
        // The title bar's right action saves the nickname; the edit screen finishes once the
        // server has answered.
        click(edit, R.id.titlebar_tv_right);
        waitFor(edit::isFinishing);

        click(info, R.id.ll_head);
        // Choosing the popup's md_tv2 option starts the image picker, which pickPicture answers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.md_tv2).performClick();
        pickPicture(info);
        // After the upload, the kept avatar is a server path beginning img/upload/.
        waitFor(() -> LoginHelper.getUserInfo().getAvatar().startsWith("img/upload/"));

        click(info, R.id.ll_gender);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Setting the picker to 1 and confirming shows 男 on the gender row and stores sex 1 on the
        // server.
        find(sex.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        clickText(sex, "确定");
        waitFor(() -> text(info, R.id.tv_gender).equals("男"));
        click(info, R.id.ll_brithday);
        // The date dialog is confirmed unchanged, so its preset date is what the row and the
        // server end up with.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> text(info, R.id.tv_brithday).equals("1990-01-01"));

        JSONObject user = new JSONObject(get(URLAPI.get_user_info + token)).getJSONObject("data").getJSONObject("user");
        assertEquals("田园小当家", user.getString("nickname"));
        assertEquals(1, user.getInt("sex"));
        assertEquals("1990-01-01", user.getString("birthday"));
        // The server's avatar value ends with the path the app keeps, so it may carry a prefix the
        // app does not.
        assertTrue(user.getString("avatar").endsWith(LoginHelper.getUserInfo().getAvatar()));
        // With the kept copy made stale, the tab can only get the name back from the stand-in (select_member).
        LoginBean.DataBean.UserBean kept = LoginHelper.getUserInfo();
        // Edits only the app's kept copy through LoginHelper.updateUserInfo, not the server's.
        kept.setNickname("旧昵称");
        LoginHelper.updateUserInfo(kept);
        // The full stop-and-restart cycle makes the Mine tab load again; the wait passes only when
        // the server's nickname replaces the stale one.
        app.pause().stop().restart().start().resume();
        waitFor(() -> text(mine, R.id.tv_nickname).equals("田园小当家"));
    }


    /** The Mine tab shows the signed-in user, the order counts by state and the ad, and its entries open their screens. */
    @Test
    public void mineTabShowsTheAccount() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        signIn(main, "13800000000");
        click(main, R.id.rbtn_mine);
        // Pausing and resuming after the sign-in makes the tab load the order counts.
        app.pause().resume();
        View mine = mineTab(main);
        // Count badges show only for non-zero counts: states three and four have one order each,
        // and state one's badge stays hidden.
        waitFor(() -> mine.findViewById(R.id.tv_order3_num).getVisibility() == View.VISIBLE);
        assertEquals("用户0000", text(mine, R.id.tv_nickname));
        assertEquals("1", text(mine, R.id.tv_order3_num));
        assertEquals("1", text(mine, R.id.tv_order4_num));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_order1_num).getVisibility());
        waitFor(() -> text(mine, R.id.tv_gift_card_num).equals("1"));

        tap(main, "待收货");
        // started only peeks, so take on the next line still finds and removes this same intent.
        Intent orders = started(main);
        assertEquals(MineOrderActivity.class.getName(), take(main));
        // The pending-delivery entry opens the order list on tab index 3.
        assertEquals(3, orders.getIntExtra("currentItem", 0));
        mine.findViewById(R.id.iv_ad1).performClick();
        Intent ad = started(main);
        assertEquals(BrowserActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("新人专享", ad.getStringExtra("title"));
        // The ad opens BrowserActivity with its title, and the page at its URL is fetched to check
        // the server serves the new-user offer.
        assertTrue(get(ad.getStringExtra("url")).contains("新用户首单"));
    }

    /** Signed in by SMS from the Mine tab, the header shows the masked phone and the counts at once; a goods collected shows one more. */
    @Test
    public void mineTabHeaderFollowsSignInAndCollecting() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        click(main, R.id.rbtn_mine);
        View mine = mineTab(main);
        // Signed out, the tab's login text opens QuickLoginActivity; MainActivity is stopped as it
        // would be behind the sign-in screen.
        mine.findViewById(R.id.tv_login).performClick();
        app.pause().stop();
        Activity quick = next(main, QuickLoginActivity.class);
        // The quick-login screen belongs to the sign-in module, so its ids come from that module's
        // R class.
        type(quick, com.valtedor.user.R.id.et_phone, "13700000030");
        click(quick, com.valtedor.user.R.id.btn_get_sms);
        waitFor(() -> UucService.lastCodeSentTo("13700000030") != null);
        type(quick, com.valtedor.user.R.id.et_sms, UucService.lastCodeSentTo("13700000030"));
        click(quick, com.valtedor.user.R.id.btn_submit);
        waitFor(quick::isFinishing);
        app.restart().start().resume();
        // After restarting, the header shows the new user and zero counts once both the profile
        // and the counts have loaded.
        waitFor(() -> text(mine, R.id.tv_nickname).equals("用户0030") && text(mine, R.id.tv_collection_num).equals("0"));
        assertEquals("0", text(mine, R.id.tv_follow_num));
        assertEquals("0", text(mine, R.id.tv_footprint_num));
        assertEquals("0", text(mine, R.id.tv_coupon_num));

        app.pause().stop();
        // The detail screen is built with the goods and store ids as extras; its title confirms
        // the server's goods loaded.
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("good_id", "12").putExtra("store_id", "3")).setup().get();
        waitFor(() -> text(detail, R.id.tv_title).equals("五常稻花香大米"));
        detail.findViewById(R.id.iv_focus).performClick();
        // The collect icon becomes selected once the server accepted the collection.
        waitFor(() -> detail.findViewById(R.id.iv_focus).isSelected());
        detail.finish();
        app.restart().start().resume();
        waitFor(() -> text(mine, R.id.tv_collection_num).equals("1"));
        // Besides the collection, the footprint count is 1 after the detail screen was viewed.
        assertEquals("1", text(mine, R.id.tv_footprint_num));
    }

    /** Sign-out from the settings clears the token, opens sign-in, and the Mine tab shows no one. */
    @Test
    public void logoutLeavesTheAppSignedOut() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        signIn(main, "13700000002");
        Activity settings = openSettings(main);
        tap(settings, "退出登录");
        // The sign-out dialog's md_tv3 button confirms; settings then finish, the token is gone
        // and the quick-login screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();

        assertTrue(settings.isFinishing());
        assertFalse(LoginHelper.isLogin());
        assertEquals(QuickLoginActivity.class.getName(), take(settings));
        app.pause().stop().restart().start().resume();
        View mine = mineTab(main);
        // With no user signed in, the nickname is hidden, and the coupon row sends the user to
        // sign-in.
        waitFor(() -> mine.findViewById(R.id.tv_nickname).getVisibility() == View.GONE);
        mine.findViewById(R.id.rl_coupon).performClick();
        assertEquals(QuickLoginActivity.class.getName(), take(main));
    }

    /** An ID number that IDCard rejects gets the screen's message and no request; a good one is stored and shown as verified. */
    @Test
    public void realNameRefusesABadIdNumber() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(main, "13700000003");
        // Settings are built directly and their controller kept, so a later pause/resume reloads
        // the real-name status.
        ActivityController<SettingsActivity> settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = settingsScreen.get();
        waitFor(() -> text(settings, R.id.tv_real_name_authen).equals(settings.getString(R.string.mine_RealName_un_authen)));
        click(settings, R.id.ll_real_name_authentication);
        Activity step1 = next(settings, RealName1Activity.class);
        // The code goes out through the app's own route, so it is read from AccountRoutes and not
        // from UucService.
        click(step1, R.id.tv_vertify);
        waitFor(() -> AccountRoutes.lastCodeSentTo("13700000003") != null);
        type(step1, R.id.et_vertify, AccountRoutes.lastCodeSentTo("13700000003"));
        click(step1, R.id.btn_commit);
        // The second step starts only after the server accepted the code, hence the wait for a
        // started screen.
        Activity step2 = nextWhenStarted(step1, RealName2Activity.class);

        type(step2, R.id.et_name, "李田");
        type(step2, R.id.et_identity, "110101199003071234");
        click(step2, R.id.btn_commit);
        // The two ID numbers differ only in their last character. The first is refused right after
        // the click with no wait, so the check runs on the device and sends no request.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());
        type(step2, R.id.et_identity, "110101199003071233");
        click(step2, R.id.btn_commit);
        Activity done = nextWhenStarted(step2, RealNameSucActivity.class);
        assertEquals("实名认证成功", text(done, R.id.tv_title));
        settingsScreen.pause().resume();
        // After pause and resume, settings show the verified label from the server.
        waitFor(() -> text(settings, R.id.tv_real_name_authen).equals(settings.getString(R.string.mine_RealName_authen)));
    }

    /** A VAT invoice title is added, listed, opened for editing and deleted. */
    @Test
    public void invoiceTitlesAreAddedAndDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(main, "13700000004");
        Activity settings = openSettings(main);
        click(settings, R.id.ll_aptitude_for_increasing_tickets);
        // The list intent is kept, then take removes it so it is not picked up again later.
        Intent listIntent = started(settings);
        take(settings);
        ActivityController<MineIncreasingTicketsActivity> listScreen = Robolectric.buildActivity(MineIncreasingTicketsActivity.class, listIntent).setup();
        Activity list = listScreen.get();
        // A new account has no invoice titles, so the list shows its empty view.
        waitFor(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        click(list, R.id.titlebar_tv_right);
        Activity add = next(list, MineIncreasingTicketsDetailActivity.class);
        type(add, R.id.et_name, "寿光蔬菜有限公司");
        type(add, R.id.et_phone, "91370783MA3C2X0K1F");
        type(add, R.id.et_registered_address, "山东省寿光市农圣街1号");
        type(add, R.id.et_registered_telephone, "0536-5200000");
        type(add, R.id.et_account_opening_bank, "农业银行寿光支行");
        type(add, R.id.et_bank_account, "6228480000000000");
        type(add, R.id.et_bank_key, "103466000000");
        type(add, R.id.et_city, "潍坊");
        type(add, R.id.et_contact_person, "王经理");
        type(add, R.id.et_phone_number, "13700000044");
        click(add, R.id.titlebar_tv_right);
        waitFor(add::isFinishing);
        // Saving finishes the add screen with the succeed_add toast.
        assertEquals(add.getString(R.string.succeed_add), ShadowToast.getTextOfLatestToast());

        // Stopping and restarting the list screen makes it load the titles again, now with the new
        // one.
        listScreen.pause().stop().restart().start().resume();
        waitFor(() -> !views(list, "寿光蔬菜有限公司").isEmpty());
        // rowOf climbs from the matching text view to the list row, so the row's own item and
        // delete views can be clicked.
        View row = rowOf(views(list, "寿光蔬菜有限公司").get(0));
        row.findViewById(R.id.ll_item).performClick();
        Activity edit = next(list, MineIncreasingTicketsDetailActivity.class);
        // Opening the row starts the detail screen filled with the stored title's fields.
        assertEquals("山东省寿光市农圣街1号", text(edit, R.id.et_registered_address));
        row.findViewById(R.id.ll_delete).performClick();
        // Deleting asks for confirmation; the dialog's tv_call button confirms, and the list then
        // empties again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        waitFor(() -> views(list, "寿光蔬菜有限公司").isEmpty() && list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    /** The older sign-in (the Mine tab's gift-card row when signed out) asks for a captcha after a wrong password and records the device, which the devices screen lists and deletes. */
    @Test
    public void olderSignInRecordsTheDevice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only signs up at the sign-in service; the app itself stays signed out, so the gift-card
        // row leads to the older LoginActivity.
        signUp("13700000005");
        // Writes a device_token value into the SHARE_DATE preferences before the sign-in runs.
        PreferenceHelper.write(main, "SHARE_DATE", "device_token", "push-0005");
        click(main, R.id.rbtn_mine);
        mineTab(main).findViewById(R.id.rl_gift_card).performClick();
        Activity login = next(main, LoginActivity.class);
        type(login, R.id.et_account_phone, "13700000005");
        type(login, R.id.et_account_pw, "abc99999");
        click(login, R.id.btn_commit);
        // A wrong password reveals the captcha row with the 账号或密码错误 toast; the retry then also
        // needs the captcha answer.
        waitFor(() -> login.findViewById(R.id.ll_account_verification).getVisibility() == View.VISIBLE);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account_pw, "abc12345");
        type(login, R.id.et_account_verification, UucService.lastCaptchaAnswer());
        click(login, R.id.btn_commit);
        waitFor(login::isFinishing);
        assertTrue(LoginHelper.isLogin());

        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.ll_login_device);
        Activity devices = next(settings, MineDeviceActivity.class);
        String name = AppInfoHelper.getPhoneName();
        // More than one view reads the phone's name once the list has loaded; the second view's
        // row is the entry with a delete control.
        waitFor(() -> views(devices, name).size() > 1);
        rowOf(views(devices, name).get(1)).findViewById(R.id.ll_delete).performClick();
        // After deleting, the screen shows 无其他设备.
        waitFor(() -> !views(devices, "无其他设备").isEmpty());
    }

    /** Feedback with a photo: the photo is uploaded, then the text, phone and photo are accepted. */
    @Test
    public void feedbackWithAPhoto() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(main, "13700000006");
        Activity system = Robolectric.buildActivity(SettingsSystemActivity.class).setup().get();
        click(system, R.id.ll_feedback);
        Activity feedback = next(system, FeedbackActivity.class);
        RecyclerView photos = feedback.findViewById(R.id.lf_photo);
        // The first child of the photo list is the add cell that starts the image picker.
        photos.getChildAt(0).performClick();
        pickPicture(feedback);
        // The adapter reaches two items once the picked photo has been uploaded and added beside
        // the add cell.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        type(feedback, R.id.et_reportcontent, "黄瓜收到时有两根断了，希望加厚包装。");
        type(feedback, R.id.et_phone, "13700000006");
        click(feedback, R.id.btn_commit);
        waitFor(feedback::isFinishing);
        // The screen finishes with 提交成功 only after the server accepted the text, phone and photo.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** The phone change: a code to the old phone, then one to the new; the account and its profile move to the new number. */
    @Test
    public void phoneChangeMovesTheAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String token = signIn(main, "13700000007");
        Activity set = Robolectric.buildActivity(ModifyPhoneSetActivity.class).setup().get();
        click(set, R.id.ll_phone);
        // The phone row first opens RealName1Activity, which proves the old phone by a code sent
        // to it.
        Activity old = next(set, RealName1Activity.class);
        click(old, R.id.tv_vertify);
        waitFor(() -> AccountRoutes.lastCodeSentTo("13700000007") != null);
        type(old, R.id.et_vertify, AccountRoutes.lastCodeSentTo("13700000007"));
        click(old, R.id.btn_commit);
        // The new-phone screen starts only after the old phone's code was accepted.
        Activity modify = nextWhenStarted(old, ModifyPhoneActivity.class);
        type(modify, R.id.et_phone, "13700000017");
        click(modify, R.id.tv_vertify);
        waitFor(() -> AccountRoutes.lastCodeSentTo("13700000017") != null);
        type(modify, R.id.et_vertify, AccountRoutes.lastCodeSentTo("13700000017"));
        click(modify, R.id.btn_commit);
        waitFor(modify::isFinishing);

        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // Both the app's kept user and the server's profile now hold the new number, and the
        // server keeps the nickname.
        assertEquals("13700000017", LoginHelper.getUserInfo().getMobile());
        JSONObject user = new JSONObject(get(URLAPI.get_user_info + token)).getJSONObject("data").getJSONObject("user");
        assertEquals("13700000017", user.getString("mobile"));
        assertEquals("用户0007", user.getString("nickname"));
    }

    /** A real-named user changing the phone proves the stored name and ID number first; another ID number is refused. */
    @Test
    public void phoneChangeChecksTheStoredRealName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String token = signIn(main, "13700000011");
        // Posts the real-name record straight to the server with the token, so the account is
        // real-named before the screen opens.
        post(URLAPI.mine_real_name_commit, "token=" + token + "&realname=" + URLEncoder.encode("赵禾", "UTF-8") + "&idcard=370783198506120018");
        Activity set = Robolectric.buildActivity(ModifyPhoneSetActivity.class).setup().get();
        click(set, R.id.ll_phone_real);
        Activity check = nextWhenStarted(set, RealName2Activity.class);
        // The stored name is shown masked, with its first character kept.
        assertEquals("赵*", text(check, R.id.tv_name));
        type(check, R.id.et_identity, "110101199003071233");
        click(check, R.id.btn_commit);
        // A different ID number is refused only after the server compares it, so the test waits
        // for the 实名信息不一致 toast.
        waitFor(() -> "实名信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.et_identity, "370783198506120018");
        click(check, R.id.btn_commit);
        // The stored ID number passes, and the new-phone screen is started.
        nextWhenStarted(check, ModifyPhoneActivity.class);
    }

    /** The password change (two entries that must match) ends in sign-in, where the new password works. */
    @Test
    public void passwordChange() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(main, "13700000008");
        Activity pw = Robolectric.buildActivity(ModifyPwActivity.class).setup().get();
        type(pw, R.id.et_pw, "newpass1");
        type(pw, R.id.et_pw_again, "newpass2");
        click(pw, R.id.btn_commit);
        // Mismatched entries are refused on the device with a toast and no wait.
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.et_pw_again, "newpass1");
        click(pw, R.id.btn_commit);
        waitFor(pw::isFinishing);
        // A successful change finishes the screen and starts quick login, and the new password
        // works at the sign-in service.
        assertEquals(QuickLoginActivity.class.getName(), take(pw));
        assertTrue(UUCApiKt.loginByPassword("13700000008", Aes.INSTANCE.encrypt("newpass1"), null, null).has("access_token"));
    }

    /** System settings: the version, clearing the cache, the push row, and the about screen's agreement page. */
    @Test
    public void systemSettingsAndAbout() throws Exception {
        Activity system = Robolectric.buildActivity(SettingsSystemActivity.class).setup().get();
        // The version row reads V followed by the installed package's versionName.
        assertEquals("V" + system.getPackageManager().getPackageInfo(system.getPackageName(), 0).versionName, text(system, R.id.tv_version));
        click(system, R.id.ll_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        // The cleared toast appears only after two seconds of looper time, so the clock is
        // advanced before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());

        tap(system, "推送设置");
        Activity push = next(system, SettingsPushActivity.class);
        click(push, R.id.ll_camera);
        // The push screen's camera row starts some activity; only its presence is checked.
        assertNotNull(shadowOf(push).getNextStartedActivity());
        tap(system, "关于我们");
        Activity about = next(system, AboutActivity.class);
        click(about, R.id.ll_agree);
        Intent page = started(about);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The agreement opens BrowserActivity, and the page at its URL is fetched to check its
        // text.
        assertTrue(get(page.getStringExtra("url")).contains("用户协议"));
    }

    /** The older sign-up: the agreement dialog, a code of type 1, then the app opens signed in. */
    @Test
    public void olderSignUpOpensTheApp() throws Exception {
        Activity register = Robolectric.buildActivity(com.valvavan.nybtc.activity.login.RegisterActivity.class).setup().get();
        // The older register screen opens with an agreement dialog that tv_sure accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        type(register, R.id.et_account_phone, "13700000009");
        click(register, R.id.tv_vertify);
        // The code is sent through the app's own route, so AccountRoutes holds it.
        waitFor(() -> AccountRoutes.lastCodeSentTo("13700000009") != null);
        type(register, R.id.et_quick_code, AccountRoutes.lastCodeSentTo("13700000009"));
        type(register, R.id.et_account_pw, "abc12345");
        click(register, R.id.btn_commit);
        waitFor(register::isFinishing);
        // Sign-up finishes the screen, starts MainActivity and leaves the app signed in with the
        // new number.
        assertEquals(MainActivity.class.getName(), take(register));
        assertEquals("13700000009", LoginHelper.getUserInfo().getMobile());
        // Sets the sign-in module up, as signUp does, before the direct UUCApiKt sign-in check.
        HYHUtil.initLoginSDK(register);
        assertTrue(UUCApiKt.loginByPassword("13700000009", Aes.INSTANCE.encrypt("abc12345"), null, null).has("access_token"));
    }

    /** The older forgotten-password screen sets a new password; its appeal link files an appeal for a lost phone. */
    @Test
    public void forgottenPasswordAndAppeal() throws Exception {
        signUp("13700000010");
        Activity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_account_phone, "13700000010");
        click(forget, R.id.tv_vertify);
        waitFor(() -> AccountRoutes.lastCodeSentTo("13700000010") != null);
        type(forget, R.id.et_quick_code, AccountRoutes.lastCodeSentTo("13700000010"));
        type(forget, R.id.et_account_pw, "xyz12345");
        click(forget, R.id.btn_commit);
        waitFor(forget::isFinishing);
        // The new password is set at the sign-in service, and the screen ends by starting quick
        // login.
        assertEquals(QuickLoginActivity.class.getName(), take(forget));
        assertTrue(UUCApiKt.loginByPassword("13700000010", Aes.INSTANCE.encrypt("xyz12345"), null, null).has("access_token"));

        Activity again = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        click(again, R.id.tv_appeal);
        Activity appeal = next(again, AppealActivity.class);
        type(appeal, R.id.et_account_phone, "13700000020");
        click(appeal, R.id.tv_vertify);
        waitFor(() -> AccountRoutes.lastCodeSentTo("13700000020") != null);
        type(appeal, R.id.et_quick_code, AccountRoutes.lastCodeSentTo("13700000020"));
        // The appeal takes a code sent to a new phone, plus the old number the account was
        // registered with.
        type(appeal, R.id.et_account_phone_yuan, "13700000010");
        click(appeal, R.id.btn_commit);
        Activity info = nextWhenStarted(appeal, AppealInfoActivity.class);
        type(info, R.id.et_name, "王大山");
        type(info, R.id.et_addr, "山东省寿光市菜都路8号");
        click(info, R.id.btn_commit);
        // The contact step leads to the success screen, whose back button finishes it.
        Activity done = nextWhenStarted(info, AppealSucActivity.class);
        click(done, R.id.iv_back);
        assertTrue(done.isFinishing());
    }

    /** Answers the screen's image-picker request with a small picture file, as the picker does. */
    private static void pickPicture(Activity screen) throws Exception {
        // The screen asked the picker for a result; its request intent is needed to send back a
        // matching result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("field", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 pixel bitmap written as PNG gives the screen a real, decodable picture
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        // Answers with ImagePicker's result code and an ArrayList of one item whose path is the
        // file.
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
    }

    /** The Mine tab and its settings screen, as the gear in the tab's header opens it. */
    private static Activity openSettings(MainActivity main) {
        click(main, R.id.rbtn_mine);
        tap(main, "设置");
        return next(main, SettingsActivity.class);
    }

    /** Signs a phone up at the sign-in service with the password abc12345. */
    private static void signUp(String phone) throws Exception {
        // Sets the sign-in module up before any UUCApiKt call, and the password is always
        // abc12345.
        HYHUtil.initLoginSDK(RuntimeEnvironment.getApplication());
        UUCApiKt.postSMSCode(phone, SMSType.REGISTRATION, null, null);
        UUCApiKt.signUpByPhone(phone, Aes.INSTANCE.encrypt("abc12345"), UucService.lastCodeSentTo(phone));
    }

    /** Signs a phone up at the sign-in service and hands its token to the app as the sign-in module does. */
    private static String signIn(Activity main, String phone) throws Exception {
        signUp(phone);
        JSONObject token = UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt("abc12345"), null, null);
        // Hands the token JSON to the app on the UUC_USER_LOGIN local broadcast.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("UUC_USER_LOGIN").putExtra("data", token.toString()));
        // Waiting for this phone's user, not just any user, keeps a user left from an earlier
        // sign-in from passing the check.
        waitFor(() -> LoginHelper.getUserInfo() != null && phone.equals(LoginHelper.getUserInfo().getMobile()));
        return token.getString("access_token");
    }

    private static void post(String url, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Fails the test unless the server answers with code 0.
        assertEquals(0, new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("code"));
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8, so tests can search it for Chinese text.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The Mine tab's view (its header holds the user's name, counts and entries). */
    private static View mineTab(MainActivity main) {
        // Looks for the MineFragment among MainActivity's fragments and returns its root view,
        // failing with AssertionError if none was added.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.valvavan.nybtc.fragment.MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first view of the type, the root itself included, or null
     * if none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case; the
        // first match gets the click.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All views showing the text. */
    private static List<View> views(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Like clickText, this returns views whose text contains the word, so callers needing an
        // exact match must check the text themselves.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The view just below the RecyclerView is the row, so the row's own ids can be looked up.
        return view;
    }

    /** The next screen started, passing over the start screen's permission request (no component). */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Intents without a component, such as the start screen's permission request, are removed
        // until a screen intent or nothing remains; null means none was started.
        while (intent != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
        return intent;
    }

    /** The class of the next screen started, which is taken off the list. */
    private static String take(Activity from) {
        String name = started(from).getComponent().getClassName();
        // started has already removed any intents without a component, so this removes the same
        // intent whose name was read.
        shadowOf(from).getNextStartedActivity();
        return name;
    }

    /** The screen the activity starts once its network call has answered. */
    private static Activity nextWhenStarted(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // Waits for a screen intent, since the screen is started only once the network call
        // answers.
        waitFor(() -> started(from) != null);
        return next(from, expected);
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = started(from);
        assertNotNull(intent);
        // Removes the intent before checking it, so a failing check does not leave it for the next
        // lookup.
        shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the shown view that reads the word (or the part around it that takes the tap), as a user does. */
    private static void tap(Activity activity, String word) {
        View hit = null;
        for (View v : views(activity, word)) {
            // Only a shown view whose whole text is the word counts, and the first such view is
            // kept, since views also returns partial matches.
            if (v.isShown() && word.equals(((TextView) v).getText().toString())) hit = hit == null ? v : hit;
        }
        assertNotNull("nothing reads " + word, hit);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        hit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the network calls finish. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            // The failure message carries the latest toast, which often says why the screen did
            // not get there.
            if (System.currentTimeMillis() > end) fail("timed out; toast " + ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
