/*
 * Runs the sign-in module's account screens against a local StubServer: moving an account to a new
 * phone, binding a mail, changing the password, binding a social account to a phone and loading
 * the account agreement. Each test signs a fresh phone up through UUCApiKt calls. It then opens
 * each screen from the intent the previous one started, fills EditTexts and clicks by view id.
 * Codes are read back from UucService.lastCodeSentTo. Results are checked by signing in again
 * through UUCApiKt, so the server's state and not just the screens decide. Each test uses its own
 * phone numbers, since one server serves the whole class.
 */
package com.valtedor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valtedor.user.data.SMSType;
import com.valtedor.user.data.UUCApiKt;
import com.valtedor.user.ui.AccountInfoActivity;
import com.valtedor.user.ui.BindMailActivity;
import com.valtedor.user.ui.BindPhoneActivity;
import com.valtedor.user.ui.BindToUUCActivity;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valtedor.user.ui.SetPWDActivity;
import com.valtedor.user.ui.UnBindActivity;
import com.valtedor.user.ui.WebViewActivity;
import com.valtedor.user.util.Aes;
import com.valvavan.nybtc.constant.Constants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import stub.server.UucService;

/** The account screens of the sign-in module (from AccountInfoActivity), the social bind and the agreements. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.NullTextToast.class)
public class AccountBindingTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The host is read once per run (Constants), so a server started earlier keeps its port.
        String host = System.getProperty("nybtc.server");
        // Reuses the port from an earlier class's property when there is one, otherwise port 0;
        // URI.getPort takes the port out of the stored address.
        server = new StubServer(host == null ? 0 : URI.create(host).getPort()).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void init() {
        // Sets the module up before each test with the app's client id, secret, host, logo and
        // social app ids, before register or any screen calls UUCApiKt.
        UserCenterAPI.init(RuntimeEnvironment.getApplication(), Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET, Constants.LOGIN_CLIENT_HOST, com.valvavan.nybtc.R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
    }

    @Test
    public void movesTheAccountToAnotherPhone() throws Exception {
        // register returns an access token, and accountInfo opens the account screen with it and
        // waits for the account to load.
        Activity info = accountInfo(register("13800000011", "abc12345"));
        click(info, R.id.tv_bind_phone);
        Activity unbind = next(info, UnBindActivity.class);
        // The number already holds the code sent when it was registered, so the wait below needs
        // this earlier code to tell when the unbind screen's new code has arrived.
        String signUpCode = UucService.lastCodeSentTo("13800000011");
        click(unbind, R.id.btn_unbind_get_sms);
        waitFor(() -> !signUpCode.equals(UucService.lastCodeSentTo("13800000011")));
        // lastCodeSentTo returns the newest code for the number, which is the one the unbind
        // screen just asked for.
        type(unbind, R.id.et_unbind_sms, UucService.lastCodeSentTo("13800000011"));
        click(unbind, R.id.btn_unbind_submit);
        // The unbind screen finishes only after the server accepted the code; it has by then
        // started BindPhoneActivity, which next picks up.
        waitFor(unbind::isFinishing);

        Activity bind = next(unbind, BindPhoneActivity.class);
        type(bind, R.id.et_bind_phone, "13800000012");
        click(bind, R.id.btn_get_sms);
        waitFor(() -> UucService.lastCodeSentTo("13800000012") != null);
        type(bind, R.id.et_verify_code, UucService.lastCodeSentTo("13800000012"));
        click(bind, R.id.btn_submit);
        // The bind screen finishes once the new phone is bound, and its success toast is checked
        // as a literal string.
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The account now signs in under the new number with its original password, and the old
        // number no longer yields a token.
        assertTrue(UUCApiKt.loginByPassword("13800000012", Aes.INSTANCE.encrypt("abc12345"), null, null).has("access_token"));
        assertFalse(UUCApiKt.loginByPassword("13800000011", Aes.INSTANCE.encrypt("abc12345"), null, null).has("access_token"));
    }

    @Test
    public void bindsAMailThatThenSignsIn() throws Exception {
        Activity info = accountInfo(register("13800000021", "abc12345"));
        click(info, R.id.tv_bind_mail);
        Activity bind = next(info, BindMailActivity.class);
        type(bind, R.id.et_mail, "li@example.com");
        click(bind, R.id.btn_get_mail_code);
        waitFor(() -> UucService.lastCodeSentTo("li@example.com") != null);
        type(bind, R.id.et_verify_code, UucService.lastCodeSentTo("li@example.com"));
        // Binding succeeds when the screen finishes; the mail address then works as a login name
        // with the password chosen at registration.
        click(bind, R.id.btn_submit);
        waitFor(bind::isFinishing);
        assertTrue(UUCApiKt.loginByPassword("li@example.com", Aes.INSTANCE.encrypt("abc12345"), null, null).has("access_token"));
    }

    @Test
    public void changesThePassword() throws Exception {
        Activity info = accountInfo(register("13800000031", "abc12345"));
        click(info, R.id.tv_set_password);
        Activity set = next(info, SetPWDActivity.class);
        // The screen masks the phone, keeping the first three and last two of the eleven digits
        // with six asterisks between, so an 11-digit number shows as 3 digits, ******, then 2
        // digits.
        assertEquals("138******31", ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        String signUpCode = UucService.lastCodeSentTo("13800000031");
        click(set, R.id.btn_get_sms);
        // Waits for a code different from the registration one, the same way as in the phone move.
        waitFor(() -> !signUpCode.equals(UucService.lastCodeSentTo("13800000031")));
        type(set, R.id.et_set_pwd, "xyz67890");
        type(set, R.id.et_set_pwd2, "xyz67890");
        type(set, R.id.et_sms, UucService.lastCodeSentTo("13800000031"));
        click(set, R.id.btn_submit);
        // Finishing the screen means the server accepted the code and the two matching password
        // entries; the new password then signs in.
        waitFor(set::isFinishing);
        assertEquals(set.getString(R.string.user_reset_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UUCApiKt.loginByPassword("13800000031", Aes.INSTANCE.encrypt("xyz67890"), null, null).has("access_token"));
    }

    /** LoginActivity opens the bind screen for a social account that has no phone yet, then signs in by open id. */
    @Test
    public void bindsASocialAccountToAPhone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Before binding, an open-id sign-in for this union id is refused with the error
        // social_bind_required, which is what makes the app open the bind screen.
        assertEquals("social_bind_required", UUCApiKt.loginByOpenId("qq", "union-7", "qq-token").getString("error"));
        // The intent carries the social type, app id, union id, open id and access token for the
        // bind screen.
        Intent intent = BindToUUCActivity.Companion.createIntent(host, "qq", "app-1", "union-7", "open-7", "qq-token");
        Activity bind = Robolectric.buildActivity(BindToUUCActivity.class, intent).setup().get();
        type(bind, R.id.et_bind_phone, "13800000041");
        click(bind, R.id.btn_bind_get_sms);
        waitFor(() -> UucService.lastCodeSentTo("13800000041") != null);
        type(bind, R.id.et_bind_sms, UucService.lastCodeSentTo("13800000041"));
        click(bind, R.id.btn_bind_submit);
        waitFor(bind::isFinishing);

        // The bind screen returns RESULT_OK with the type, union id and token as extras, and those
        // same values now sign in by open id.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        Intent result = shadowOf(bind).getResultIntent();
        assertTrue(UUCApiKt.loginByOpenId(result.getStringExtra("type"), result.getStringExtra("unionId"), result.getStringExtra("accessToken")).has("access_token"));
    }

    @Test
    public void showsTheAccountAgreement() throws Exception {
        Activity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        // The agreement link on the quick-login screen opens WebViewActivity with the
        // user-protocol title.
        click(quick, R.id.tv_cosmo_protocol);
        Activity web = next(quick, WebViewActivity.class);
        assertEquals(web.getString(R.string.web_user_protocol_title), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The URL the WebView last loaded is fetched over HTTP, so the check covers the page the
        // server serves and not just the URL string.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("账号服务协议"));
    }

    /** Signs a phone up through the module's calls; returns an access token. */
    private static String register(String phone, String password) throws Exception {
        // Asks for a registration code, reads it back from the server, signs up with the
        // AES-encrypted password and signs in to get the token.
        UUCApiKt.postSMSCode(phone, SMSType.REGISTRATION, null, null);
        UUCApiKt.signUpByPhone(phone, Aes.INSTANCE.encrypt(password), UucService.lastCodeSentTo(phone));
        return UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt(password), null, null).getString("access_token");
    }

    /** The account screen as the app opens it, once it shows the account. */
    private static Activity accountInfo(String token) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterAPI.gotoUserInfoActivity(host, token);
        Activity info = next(host, AccountInfoActivity.class);
        // The bind-phone row shows a masked number containing *** once the account has loaded;
        // before that it holds other text.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_bind_phone)).getText().toString().contains("***"));
        return info;
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent, so each started screen can be taken only
        // once; the component check fails the test if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist and its
        // start-up calls have been made.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles once so work the click posted to the main thread runs before the test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the module's background calls finish. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 30 seconds of wall-clock time, checking every 20 ms and idling the main looper
        // between checks so results posted by background calls are applied.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
