package com.valtedor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtedor.user.data.SMSType;
import com.valtedor.user.data.UUCApiKt;
import com.valtedor.user.util.Aes;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;
import stub.server.UucService;

/** The sign-in module's calls against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String register(String phone, String password) throws Exception {
        UserCenterAPI.init(RuntimeEnvironment.getApplication(), "client", "secret",
                System.getProperty("nybtc.server"), 0, "", "", "");
        assertEquals(60, UUCApiKt.postSMSCode(phone, SMSType.REGISTRATION, null, null).getInt("delay"));
        JSONObject signUp = UUCApiKt.signUpByPhone(phone, Aes.INSTANCE.encrypt(password),
                UucService.lastCodeSentTo(phone));
        assertFalse(signUp.toString(), signUp.has("error"));
        return phone;
    }

    @Test
    public void registersAndSignsInByPassword() throws Exception {
        String phone = register("13800000001", "abc12345");
        JSONObject wrong = UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt("abc99999"), null, null);
        assertEquals("invalid_grant", wrong.getString("error"));
        assertTrue(wrong.has("captcha_image"));
        String captcha = UucService.lastCaptchaAnswer();
        JSONObject token = UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt("abc12345"), captcha,
                wrong.getString("captcha_token"));
        assertTrue(token.toString(), token.has("access_token"));
    }

    @Test
    public void signsInBySmsCode() throws Exception {
        String phone = register("13800000002", "abc12345");
        UUCApiKt.postSMSCode(phone, SMSType.LOGIN, null, null);
        assertEquals("invalid_code", UUCApiKt.loginBySms(phone, "000000x").getString("error"));
        assertTrue(UUCApiKt.loginBySms(phone, UucService.lastCodeSentTo(phone)).has("access_token"));
    }

    @Test
    public void resetsPasswordAndShowsAccount() throws Exception {
        String phone = register("13800000003", "abc12345");
        JSONObject captcha = UUCApiKt.getCaptcha();
        String token = captcha.getString("captcha_token");
        UUCApiKt.postSMSCode(phone, SMSType.GET_BACK, UucService.lastCaptchaAnswer(), token);
        JSONObject reset = UUCApiKt.resetPassword(phone, Aes.INSTANCE.encrypt("xyz12345"),
                UucService.lastCodeSentTo(phone));
        assertFalse(reset.toString(), reset.has("error"));
        String access = UUCApiKt.loginByPassword(phone, Aes.INSTANCE.encrypt("xyz12345"), null, null)
                .getString("access_token");
        JSONObject info = UUCApiKt.getUserInfo(access);
        assertEquals(phone, info.getString("phone"));
        assertTrue(info.getBoolean("existPassword"));
    }
}
