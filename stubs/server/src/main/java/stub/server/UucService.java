package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sign-in service (UUC) that com.valtedor.user calls under /service/: sign-up,
 * SMS and mail codes, image captcha, OAuth password, SMS-code and refresh-token grants, user info,
 * phone and mail binding, password reset, and sign-in by open id of a social account once the
 * social bind has linked it to a phone. Accounts, codes and tokens live in memory. A code it
 * "sends" is written to the log (and kept in {@link #lastCodeSentTo}); passwords arrive AES
 * encrypted under the key shared with com.valtedor.user.util.Aes. The social providers' own sign-in
 * is not served.
 */
public class UucService implements HttpHandler {

    private static final String AES_KEY = "uuc.password.key";
    private static final int SMS_DELAY = 60;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** What the phones and mailboxes received: address -> last code. */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    /** The answer each captcha image shows: token -> answer. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static volatile String lastCaptcha;

    private static final class User {
        String phone;
        String mail;
        String password;
    }

    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    /** Social accounts linked to a phone by the social bind: "provider:unionId" -> user. */
    private final Map<String, User> social = new HashMap<>();
    /** Accounts whose last password login failed: the next one must carry a captcha. */
    private final Set<User> captchaRequired = new HashSet<>();

    public static String lastCodeSentTo(String address) {
        return SENT.get(address);
    }

    /** The answer the last captcha image shows. */
    public static String lastCaptchaAnswer() {
        return lastCaptcha;
    }

    /** A refused request: HTTP status, OAuth-style error and a text for the user. */
    private static final class Refusal extends Exception {
        final int status;
        final Map<String, Object> body = new LinkedHashMap<>();

        Refusal(int status, String error, String description) {
            this.status = status;
            body.put("error", error);
            body.put("error_description", description);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath().substring("/service".length());
            body = answer(path, form(exchange), exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (Refusal r) {
            status = r.status;
            body = r.body;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> p, String auth) throws Refusal {
        switch (path) {
            case "/uuc/v1/captcha":
                return captcha();
            case "/uuc/v1/sms-verification-code":
                sendCode(p.get("phone"), true, p);
                return Map.of("success", true, "delay", SMS_DELAY);
            case "/uuc/v1/mail-verification-code":
                sendCode(p.get("mail"), false, p);
                return Map.of("success", true);
            case "/uuc/v1/check-sms-code":
                useCode(p.get("scenario"), p.get("phone"), p.get("verificationCode"));
                return Map.of("success", true);
            case "/uuc/v1/check-mail-code":
                useCode(p.get("scenario"), p.get("mail"), p.get("verificationCode"));
                return Map.of("success", true);
            case "/uuc/v1/signup": {
                String phone = p.get("username");
                if (users.containsKey(phone)) {
                    throw new Refusal(400, "user_exists", "该手机号已注册");
                }
                String password = decrypt(p.get("password"));
                useCode("registration", phone, p.get("verificationCode"));
                User user = new User();
                user.phone = phone;
                user.password = password;
                users.put(phone, user);
                return Map.of("success", true, "message", "注册成功");
            }
            case "/uuc/v1/back-password": {
                User user = account(p.get("username"));
                String password = decrypt(p.get("newPassword"));
                useCode("getback", p.get("username"), p.get("verificationCode"));
                user.password = password;
                return Map.of("success", true);
            }
            case "/oauth/token":
                return token(p);
            case "/oauth/openid": {
                User user = social.get(p.get("auth_type") + ":" + p.get("social_union_id"));
                if (user == null) {
                    throw new Refusal(400, "social_bind_required", "请先为该账号绑定手机号");
                }
                return issue(user);
            }
            case "/social/v2/bind": {
                String phone = p.get("username");
                useCode("socialbind", phone, p.get("verificationCode"));
                User user = users.computeIfAbsent(phone, number -> {
                    User created = new User();
                    created.phone = number;
                    return created;
                });
                social.put(p.get("providerId") + ":" + p.get("providerUnionId"), user);
                return Map.of("success", true, "message", "绑定成功");
            }
            case "/logout":
                return Map.of("success", true);
            case "/api/v1/userinfo":
                return userInfo(bearer(auth));
            case "/api/v1/phone/bind":
                bind(bearer(auth), p.get("phone"), true, p.get("verificationCode"));
                return Map.of("success", true);
            case "/api/v1/mail/bind":
                bind(bearer(auth), p.get("mail"), false, p.get("verificationCode"));
                return Map.of("success", true);
            default:
                throw new Refusal(404, "not_found", "服务不存在：" + path);
        }
    }

    private Map<String, Object> token(Map<String, String> p) throws Refusal {
        String grant = String.valueOf(p.get("grant_type"));
        if (grant.equals("refresh_token")) {
            User user = refreshTokens.remove(String.valueOf(p.get("refresh_token")));
            if (user == null) {
                throw new Refusal(401, "invalid_grant", "登录已失效，请重新登录");
            }
            return issue(user);
        }
        if (!grant.equals("password")) {
            throw new Refusal(400, "unsupported_grant_type", "不支持的登录方式：" + grant);
        }
        String username = p.get("username");
        if ("sms".equals(p.get("auth_type"))) {
            useCode("login", username, p.get("password"));
            // A phone that signs in by code for the first time gets an account.
            return issue(users.computeIfAbsent(username, phone -> {
                User user = new User();
                user.phone = phone;
                return user;
            }));
        }
        User user = users.get(username);
        if (user == null) {
            throw new Refusal(400, "invalid_grant", "账号或密码错误");
        }
        if (p.containsKey("vc_code")) {
            checkCaptcha(p.get("vc_token"), p.get("vc_code"));
        } else if (captchaRequired.contains(user)) {
            throw withCaptcha(new Refusal(400, "invalid_grant", "请输入图形验证码"));
        }
        if (user.password == null || !user.password.equals(decrypt(p.get("password")))) {
            captchaRequired.add(user);
            throw withCaptcha(new Refusal(400, "invalid_grant", "账号或密码错误"));
        }
        captchaRequired.remove(user);
        return issue(user);
    }

    private Map<String, Object> issue(User user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", access);
        token.put("token_type", "bearer");
        token.put("refresh_token", refresh);
        // Under OAuth 2.0, expires_in gives the access token's lifetime in seconds. This stub
        // always sends a fixed 7199, but it never expires a token: an access token stays valid for
        // as long as the stub runs.
        token.put("expires_in", 7199);
        token.put("scope", "all");
        return token;
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", user.phone);
        info.put("mail", user.mail);
        info.put("existPassword", user.password != null);
        info.put("socialUserInfoList", new ArrayList<>());
        return info;
    }

    private void bind(User user, String address, boolean phone, String code) throws Refusal {
        User owner = users.get(address);
        if (owner != null && owner != user) {
            throw new Refusal(400, "account_bound", address + " 已绑定其他账号");
        }
        useCode("bind", address, code);
        users.values().removeIf(u -> u == user);
        if (phone) {
            user.phone = address;
        } else {
            user.mail = address;
        }
        for (String a : new String[]{user.phone, user.mail}) {
            if (a != null) users.put(a, user);
        }
    }

    private void sendCode(String address, boolean sms, Map<String, String> p) throws Refusal {
        String scenario = String.valueOf(p.get("scenario"));
        if (address == null || address.isEmpty()) {
            throw new Refusal(400, "invalid_request", sms ? "请输入手机号" : "请输入邮箱");
        }
        if (p.containsKey("captchaAnswer")) {
            checkCaptcha(p.get("captchaToken"), p.get("captchaAnswer"));
        }
        boolean known = users.containsKey(address);
        if ((scenario.equals("registration") || scenario.equals("bind")) && known) {
            throw new Refusal(400, "user_exists", address + " 已注册");
        }
        if ((scenario.equals("getback") || scenario.equals("unbind")) && !known) {
            throw new Refusal(400, "user_not_found", address + " 尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(scenario + ":" + address, code);
        SENT.put(address, code);
        System.out.println("[uuc] " + (sms ? "SMS" : "mail") + " code for " + scenario + " to " + address + ": " + code);
    }

    private void useCode(String scenario, String address, String code) throws Refusal {
        String key = scenario + ":" + address;
        if (code == null || !code.equals(codes.get(key))) {
            throw new Refusal(400, "invalid_code", "验证码错误");
        }
        codes.remove(key);
    }

    private User account(String address) throws Refusal {
        User user = users.get(address);
        if (user == null) {
            throw new Refusal(400, "user_not_found", address + " 尚未注册");
        }
        return user;
    }

    /** The account (phone, else mail) that the access token was issued to, or null (for AppService). */
    public synchronized String accountOf(String accessToken) {
        User user = accessTokens.get(accessToken);
        return user == null ? null : user.phone != null ? user.phone : user.mail;
    }

    // The app server's older sign-in paths (AccountRoutes) work on these same accounts; passwords
    // come to them in plain text.

    public synchronized boolean exists(String account) {
        return users.containsKey(account);
    }

    /** An access token for the account and password, or null when they do not match. */
    public synchronized String signIn(String account, String password) {
        User user = users.get(account);
        return user == null || user.password == null || !user.password.equals(password) ? null : (String) issue(user).get("access_token");
    }

    /** An access token for a phone whose SMS code was checked; a new phone gets an account. */
    public synchronized String signInByCode(String phone) {
        return (String) issue(users.computeIfAbsent(phone, p -> {
            User user = new User();
            user.phone = p;
            return user;
        })).get("access_token");
    }

    /** A new account with the password, signed in; null when the phone is taken. */
    public synchronized String signUp(String phone, String password) {
        if (users.containsKey(phone)) return null;
        User user = new User();
        user.phone = phone;
        user.password = password;
        users.put(phone, user);
        return (String) issue(user).get("access_token");
    }

    public synchronized boolean setPassword(String account, String password) {
        User user = users.get(account);
        if (user == null) return false;
        user.password = password;
        return true;
    }

    /** Moves the account to a new phone; false when the old one is unknown or the new one taken. */
    public synchronized boolean changePhone(String oldPhone, String newPhone) {
        User user = users.get(oldPhone);
        if (user == null || users.containsKey(newPhone)) return false;
        users.remove(oldPhone);
        user.phone = newPhone;
        users.put(newPhone, user);
        return true;
    }

    /** A new captcha: {captcha_image (data URL), captcha_token}. */
    public synchronized Map<String, Object> newCaptcha() {
        return captcha();
    }

    public static boolean captchaAnswered(String token, String answer) {
        try {
            checkCaptcha(token, answer);
            return true;
        } catch (Refusal r) {
            return false;
        }
    }

    private User bearer(String auth) throws Refusal {
        User user = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (user == null) {
            throw new Refusal(401, "invalid_token", "请重新登录");
        }
        return user;
    }

    private static String decrypt(String password) throws Refusal {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(400, "invalid_request", "密码无法识别");
        }
    }

    // Captcha: four digits drawn in a 3x5 pixel font, each pixel a 6x6 block.
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    private Map<String, Object> captcha() {
        String answer = String.format("%04d", random.nextInt(10_000));
        String token = UUID.randomUUID().toString();
        CAPTCHAS.put(token, answer);
        lastCaptcha = answer;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(108, 42,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 108, 42);
        g.setColor(new java.awt.Color(0x1A237E));
        for (int i = 0; i < 4; i++) {
            String bits = DIGITS[answer.charAt(i) - '0'];
            for (int b = 0; b < 15; b++) {
                if (bits.charAt(b) == '1') g.fillRect(6 + i * 26 + (b % 3) * 6, 6 + (b / 3) * 6, 6, 6);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("captcha_image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        body.put("captcha_token", token);
        return body;
    }

    private Refusal withCaptcha(Refusal refusal) {
        refusal.body.putAll(captcha());
        return refusal;
    }

    private static void checkCaptcha(String token, String answer) throws Refusal {
        String shown = token == null ? null : CAPTCHAS.remove(token);
        if (shown == null || !shown.equals(answer)) {
            throw new Refusal(400, "invalid_captcha", "图形验证码错误");
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
