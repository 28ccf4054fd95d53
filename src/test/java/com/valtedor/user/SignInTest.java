/*
 * Runs the sign-in module's screens against a local StubServer, starting them as the app does. It
 * covers quick-login registration, password sign-in after a wrong password, SMS sign-in launched
 * from the app's MainActivity, password reset and the account screen. Before each test the module
 * is set up and a local broadcast receiver records the data extra of every
 * UserCenterAPI.TAG_USER_LOGIN broadcast into logins. A test can thus tell whether a sign-in was
 * reported and with which token. Codes and captcha answers are read back from UucService; screens
 * are picked up from the intents their predecessors started.
 */
package com.valtedor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.user.data.SMSType;
import com.valtedor.user.data.UUCApiKt;
import com.valtedor.user.ui.AccountInfoActivity;
import com.valtedor.user.ui.LoginActivity;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valtedor.user.ui.RegisterActivity;
import com.valtedor.user.ui.ResetPWDActivity;
import com.valtedor.user.ui.ResetPhoneActivity;
import com.valtedor.user.util.Aes;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.util.HYHUtil;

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

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import stub.server.UucService;

/** The sign-in screens against the stand-in sign-in service, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.NullTextToast.class)
public class SignInTest {

    /** Toast.makeText takes a null text on Android (the screens' toast starts so); Robolectric's does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Only a null text is changed, to an empty string; any other text and the duration
            // pass through to ShadowToast unchanged.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    private static StubServer server;
    /**
     * JUnit makes a new instance for each test method, so logins starts empty in every test and
     * only collects that test's broadcasts.
     */
    private final List<String> logins = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The host is read once per run (Constants), so a server started earlier keeps its port.
        String host = System.getProperty("nybtc.server");
        server = new StubServer(host == null ? 0 : URI.create(host).getPort()).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void listen() {
        // As HYHUtil.initLoginSDK and MyApplication.reLogin set the module up.
        UserCenterAPI.init(RuntimeEnvironment.getApplication(), Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET, Constants.LOGIN_CLIENT_HOST, com.valvavan.nybtc.R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
        // Registered on the application's LocalBroadcastManager, so the module's sign-in broadcast
        // reaches this test without a running host screen.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stores the raw JSON text; tests parse it with JSONObject to read access_token.
                logins.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter(UserCenterAPI.TAG_USER_LOGIN));
    }

    @Test
    public void registersFromTheQuickLoginScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterAPI.gotoLoginActivity(host);
        Activity quick = next(host, QuickLoginActivity.class);
        click(quick, R.id.tv_register_account);
        Activity register = next(quick, RegisterActivity.class);
        // The register screen opens with a dialog that must be accepted through its btn_pos button
        // before the form is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        type(register, R.id.et_phone, "13900000001");
        click(register, R.id.btn_get_sms);
        // Waits until the server has recorded a code for the number, which happens only after the
        // screen's background request finished.
        waitFor(() -> UucService.lastCodeSentTo("13900000001") != null);
        type(register, R.id.et_pwd, "abc12345");
        type(register, R.id.et_pwd2, "abc12345");
        type(register, R.id.et_sms, UucService.lastCodeSentTo("13900000001"));
        click(register, R.id.btn_submit);
        waitFor(register::isFinishing);
        // The screen finishes with the sign-up success toast, and the new account then signs in by
        // password.
        assertEquals(register.getString(R.string.user_sign_up_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UUCApiKt.loginByPassword("13900000001", Aes.INSTANCE.encrypt("abc12345"), null, null)
                .has("access_token"));
    }

    @Test
    public void signsInByPasswordAfterAWrongOne() throws Exception {
        register("13900000002", "abc12345");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13900000002");
        type(login, R.id.et_password, "abc99999");
        // The eye toggle reads 显示密码 before it is tapped; after the tap the field uses
        // HideReturnsTransformationMethod, so the password is shown as plain text.
        assertEquals("显示密码", ((TextView) login.findViewById(R.id.iv_visible)).getText().toString());
        click(login, R.id.iv_visible);
        assertTrue(((EditText) login.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.btn_submit);
        // A wrong password makes the screen show its captcha row and the wrong-password toast, and
        // no sign-in is broadcast.
        waitFor(() -> login.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.user_wrong_password_captcha), ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());

        type(login, R.id.et_password, "abc12345");
        // After a failure the sign-in also needs the captcha answer, which the server exposes as
        // lastCaptchaAnswer.
        type(login, R.id.et_verify_code, UucService.lastCaptchaAnswer());
        click(login, R.id.btn_submit);
        waitFor(login::isFinishing);
        // The first recorded broadcast is the successful sign-in and carries an access token.
        assertTrue(new JSONObject(logins.get(0)).has("access_token"));
    }

    @Test
    public void signsInBySmsCodeFromTheAppAndTheAppKeepsTheToken() throws Exception {
        register("13900000003", "abc12345");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app's own entry point sets the module up and starts QuickLoginActivity from the main
        // screen.
        HYHUtil.initLoginSDKAndGoLogin(main);
        Activity quick = next(main, QuickLoginActivity.class);
        String signUpCode = UucService.lastCodeSentTo("13900000003");
        type(quick, R.id.et_phone, "13900000003");
        click(quick, R.id.btn_get_sms);
        waitFor(() -> !signUpCode.equals(UucService.lastCodeSentTo("13900000003")));
        // Types the old registration code after a new one was sent, so the server refuses it with
        // 验证码错误. The screen stays open, and its progress dialog is closed again.
        type(quick, R.id.et_sms, signUpCode);
        click(quick, R.id.btn_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(quick.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(quick, R.id.et_sms, UucService.lastCodeSentTo("13900000003"));
        click(quick, R.id.btn_submit);
        waitFor(quick::isFinishing);
        // The token the module broadcast is the one the app's LoginHelper kept, showing the app
        // received the hand-off.
        assertEquals(new JSONObject(logins.get(0)).getString("access_token"), LoginHelper.getToken());
    }

    @Test
    public void resetsThePassword() throws Exception {
        register("13900000004", "abc12345");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13900000004");
        // With the account typed in, the forgot-password button opens the phone step.
        click(login, R.id.btn_forget_password);
        Activity phone = next(login, ResetPhoneActivity.class);
        // The captcha image must be loaded before typing the answer, because lastCaptchaAnswer
        // belongs to the latest captcha the server made.
        waitFor(() -> ((ImageView) phone.findViewById(R.id.iv_verify)).getDrawable() != null);
        type(phone, R.id.et_verify_code, UucService.lastCaptchaAnswer());
        click(phone, R.id.btn_submit);
        waitFor(phone::isFinishing);

        Activity reset = next(phone, ResetPWDActivity.class);
        type(reset, R.id.et_reset_pwd, "xyz12345");
        type(reset, R.id.et_reset_pwd2, "xyz12345");
        // Reads the newest code sent to the number at this point, which is the one the reset
        // screen checks.
        type(reset, R.id.et_sms, UucService.lastCodeSentTo("13900000004"));
        click(reset, R.id.btn_submit);
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.user_reset_pwd_success), ShadowToast.getTextOfLatestToast());
        // The reset succeeded only if the new password now signs in at the server.
        assertTrue(UUCApiKt.loginByPassword("13900000004", Aes.INSTANCE.encrypt("xyz12345"), null, null)
                .has("access_token"));
    }

    @Test
    public void showsTheAccount() throws Exception {
        String token = register("13900000005", "abc12345");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterAPI.gotoUserInfoActivity(host, token);
        Activity info = next(host, AccountInfoActivity.class);
        // The number shows masked once the account has loaded, the first three digits followed by
        // asterisks.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_bind_phone)).getText().toString().startsWith("139***"));
        assertEquals("139******05", ((TextView) info.findViewById(R.id.tv_bind_phone)).getText().toString());
        // An account created with a password shows modify_pwd on the password row.
        assertEquals(info.getString(R.string.modify_pwd), ((TextView) info.findViewById(R.id.tv_set_password)).getText());
    }

    /** Signs a phone up through the module's calls; returns an access token. */
    private static String register(String phone, String password) throws Exception {
        UUCApiKt.postSMSCode(phone, SMSType.REGISTRATION, null, null);
        UUCApiKt.signUpByPhone(phone, Aes.INSTANCE.encrypt(password), UucService.lastCodeSentTo(phone));
        return UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt(password), null, null).getString("access_token");
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the module's background calls finish. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
