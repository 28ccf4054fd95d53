package stub.server;

import static stub.server.AppService.fail;
import static stub.server.AppService.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's account area (part of AppService): the signed-in user's profile
 * (select_member answers get_user_info's user with the Mine tab's counts; avatar, nickname, sex and birthday changes are kept
 * in the users table, per account), the Mine tab's banners, recommendations (as the cart's) and
 * gift-card count, real-name check and commit (ID numbers checked as the app's IDCard does), VAT
 * invoice titles (mine_aptitude_*), sign-in devices, feedback, password and phone changes, and the
 * older sign-in paths (login, login_register, login_vertify*, login_forget, login_appeal), which
 * work on the sign-in service's accounts (UucService). An SMS code it "sends" is written to the log
 * and kept in {@link #lastCodeSentTo}. The agreement and information pages (about_us, info_h5,
 * register_agree) are AccountPages'. Data: account.json (mine_banners, pages).
 */
public final class AccountRoutes {
    /** What the phones received: mobile -> last code. */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();

    private final AppService s;
    /** Codes waiting to be used: "type:mobile" -> code. */
    private final Map<String, String> codes = new HashMap<>();
    /** Accounts whose last password sign-in failed: the next one must carry a captcha. */
    private final Set<String> captchaRequired = new HashSet<>();
    /** Appeals whose new phone was checked: "phone>original". */
    private final Set<String> appealChecked = new HashSet<>();

    private AccountRoutes(AppService s) {
        this.s = s;
    }

    public static String lastCodeSentTo(String mobile) {
        return SENT.get(mobile);
    }

    static void register(AppService s) {
        s.load("account.json");
        AccountRoutes r = new AccountRoutes(s);
        // profile and the Mine tab
        s.route("select_member", r::member);
        s.route("update_avatar", req -> r.update(req, "avatar"));
        s.route("update_nickname", req -> r.update(req, "nickname"));
        s.route("update_sex", req -> r.update(req, "sex"));
        s.route("update_birthday", req -> r.update(req, "birthday"));
        s.route("mine_center_banner", r::banners);
        s.route("mine_recommend", req -> s.routeOf("cart_recommend").answer(req));
        s.route("get_gift_number", r::giftCardCount);
        // real name
        s.route("mine_real_name_check", r::realNameCheck);
        s.route("mine_real_name_commit", r::realNameCommit);
        // VAT invoice titles
        s.route("mine_aptitude_list", r::aptitudes);
        s.route("mine_aptitude_add", req -> r.saveAptitude(req, false));
        s.route("mine_aptitude_update", req -> r.saveAptitude(req, true));
        s.route("mine_aptitude_delete", r::deleteAptitude);
        // devices, feedback, password, phone
        s.route("mine_device", r::devices);
        s.route("mine_device_delete", r::deleteDevice);
        s.route("mine_feedback", r::feedback);
        s.route("mine_modify_pw", r::modifyPassword);
        s.route("mine_modify_phone", r::modifyPhone);
        // the older sign-in paths
        s.route("login_vertify", r::sendCode);
        s.route("login_vertify_check", r::checkCode);
        s.route("login", r::login);
        s.route("v2/getCaptcha", req -> ok(r.captcha()));
        s.route("login_register", r::signUp);
        s.route("login_forget", r::forget);
        s.route("login_vertify_check_appeal", r::checkAppeal);
        s.route("login_appeal", r::appeal);
        // agreement and information pages
        s.route("about_us", req -> page("about_us", req.get("type", "")));
        s.route("info_h5", req -> page("info_h5", req.get("id", "")));
        s.route("register_agree", req -> page("register_agree", "0"));
    }

    private static Object page(String kind, String id) {
        byte[] html = AccountPages.html(kind, id);
        return html == null ? fail("页面不存在") : new AppService.Raw("text/html; charset=utf-8", html);
    }

    // ---- profile

    /** get_user_info's user with its collected goods and shops, followed users, footprints and unused coupons (not expired). */
    private Object member(AppService.Req req) throws Exception {
        JsonObject answer = AppService.GSON.toJsonTree(s.routeOf("get_user_info").answer(req)).getAsJsonObject();
        JsonObject user = answer.getAsJsonObject("data").getAsJsonObject("user");
        String account = req.needUser();
        int shops = 0, people = 0, coupons = 0;
        for (JsonObject f : rowsOf("follow", account, user)) {
            if ("2".equals(HomeRoutes.str(f, "userType"))) shops++;
            else people++;
        }
        for (JsonObject h : rowsOf("user_coupons", account, user)) {
            JsonObject c = s.find("coupons", "coupon_id", HomeRoutes.str(h, "coupon_id"));
            if (c != null && HomeRoutes.num(h, "used") == 0 && now().compareTo(HomeRoutes.str(c, "use_end_time")) <= 0) coupons++;
        }
        user.addProperty("goods_store_collect", String.valueOf(rowsOf("goods_collect", account, user).size() + shops));
        user.addProperty("topic_attention", String.valueOf(people));
        user.addProperty("goods_browsing_histore", String.valueOf(rowsOf("footprints", account, user).size()));
        user.addProperty("coupon_count", String.valueOf(coupons));
        return answer;
    }

    /** The table's rows of the account, kept under it or under its user id. */
    private List<JsonObject> rowsOf(String table, String account, JsonObject user) {
        List<JsonObject> rows = s.where(table, "user", account);
        rows.addAll(s.where(table, "user_id", user.get("userId").getAsString()));
        return rows;
    }

    private Object update(AppService.Req req, String field) throws AppService.NeedLogin {
        String account = req.needUser();
        String value = req.get(field, "").trim();
        switch (field) {
            case "nickname":
                if (value.length() < 4 || value.length() > 12) return fail("请输入昵称4-12位");
                break;
            case "sex":
                if (!value.matches("[012]")) return fail("请选择性别");
                HomeRoutes.profile(s, account).addProperty(field, Integer.parseInt(value));
                return ok(null);
            case "birthday":
                if (!isPastDate(value)) return fail("请选择正确的生日");
                break;
            default:
                if (value.isEmpty()) return fail("请上传头像");
        }
        HomeRoutes.profile(s, account).addProperty(field, value);
        return ok(null);
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return yyyyMMdd.matches("\\d{4}-\\d{2}-\\d{2}") && !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** The Mine tab's two ad slots, by sort; pictures and links are full addresses on this server. */
    private Object banners(AppService.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("mine_banners")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("ad_link", HomeRoutes.base() + row.get("ad_link").getAsString());
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> row.get("sort").getAsInt()));
        return HomeRoutes.ok(rows);
    }

    /** The user's gift cards that can be spent now: a balance left, within their dates. */
    private Object giftCardCount(AppService.Req req) throws AppService.NeedLogin {
        String today = now();
        int count = 0;
        for (JsonObject card : s.where("gift_cards", "user", req.needUser())) {
            if (new java.math.BigDecimal(card.get("card_balance").getAsString()).signum() > 0
                    && card.get("expire_start_time").getAsString().compareTo(today) <= 0
                    && card.get("expire_end_time").getAsString().compareTo(today) >= 0) count++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gift_card_cnt", count);
        return ok(data);
    }

    // ---- real name

    private Object realNameCheck(AppService.Req req) throws AppService.NeedLogin {
        JsonObject row = s.find("real_names", "user", req.needUser());
        if (row == null) return ok(null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("realname", row.get("realname").getAsString());
        data.put("idcard", row.get("idcard").getAsString());
        return ok(data);
    }

    /** Stores the name and ID number once; later commits must match what was stored. */
    private Object realNameCommit(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        String name = req.get("realname", "").trim();
        String id = req.get("idcard", "").trim().toUpperCase();
        if (name.isEmpty()) return fail("请输入姓名");
        if (!isIdNumber(id)) return fail("请输入正确的身份证号码");
        JsonObject row = s.find("real_names", "user", account);
        if (row != null) {
            boolean same = row.get("realname").getAsString().equals(name) && row.get("idcard").getAsString().equals(id);
            return same ? ok(null) : fail("实名信息不一致");
        }
        row = new JsonObject();
        row.addProperty("user", account);
        row.addProperty("realname", name);
        row.addProperty("idcard", id);
        s.table("real_names").add(row);
        return ok(null);
    }

    /** 18 characters whose last is the check character of the first 17, with a real birth date; or the older 15 digits. */
    private static boolean isIdNumber(String id) {
        if (id.matches("\\d{15}")) return isPastDate("19" + id.substring(6, 8) + "-" + id.substring(8, 10) + "-" + id.substring(10, 12));
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17)
                && isPastDate(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
    }

    // ---- VAT invoice titles

    private static final String[][] APTITUDE_FIELDS = {{"unitName", "unit_name"}, {"contact", "contact"},
            {"registerAddress", "register_address"}, {"registerMobile", "register_mobile"}, {"bankName", "bank_name"},
            {"bankNo", "bank_no"}, {"bankKey", "bank_key"}, {"city", "city"}, {"contactPerson", "contact_person"},
            {"phoneNumber", "phone_number"}};

    /** The user's titles, the default first, then the newest; paged by page and pagesize. */
    private Object aptitudes(AppService.Req req) throws AppService.NeedLogin {
        List<JsonObject> rows = new ArrayList<>(s.where("aptitudes", "user", req.needUser()));
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("is_default").getAsInt())
                .thenComparingInt(row -> row.get("id").getAsInt()).reversed());
        return ok(AppService.page(rows, req.num("page", 1), req.num("pagesize", 10)));
    }

    /** Adds a title (every field needed) or changes the given fields of the user's title "id". */
    private Object saveAptitude(AppService.Req req, boolean update) throws AppService.NeedLogin {
        String account = req.needUser();
        JsonObject row;
        if (update) {
            row = s.find("aptitudes", "id", req.get("id", ""));
            if (row == null || !row.get("user").getAsString().equals(account)) return fail("该资质不存在");
        } else {
            for (String[] f : APTITUDE_FIELDS) {
                if (req.get(f[0], "").trim().isEmpty()) return fail("请填写完整的资质信息");
            }
            row = new JsonObject();
            row.addProperty("id", s.nextId("aptitudes", "id"));
            row.addProperty("user", account);
            row.addProperty("is_default", 0);
            s.table("aptitudes").add(row);
        }
        for (String[] f : APTITUDE_FIELDS) {
            String v = req.get(f[0], "").trim();
            if (!v.isEmpty()) row.addProperty(f[1], v);
        }
        if ("1".equals(req.get("isDefault"))) {
            for (JsonObject other : s.where("aptitudes", "user", account)) other.addProperty("is_default", 0);
            row.addProperty("is_default", 1);
        } else if ("0".equals(req.get("isDefault"))) {
            row.addProperty("is_default", 0);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", row.get("id").getAsString());
        return ok(data);
    }

    private Object deleteAptitude(AppService.Req req) throws AppService.NeedLogin {
        return deleteOwn("aptitudes", req.needUser(), req.get("id", "")) ? ok(null) : fail("该资质不存在");
    }

    private boolean deleteOwn(String table, String account, String id) {
        JsonObject row = s.find(table, "id", id);
        if (row == null || !row.get("user").getAsString().equals(account)) return false;
        s.table(table).remove(row);
        return true;
    }

    // ---- devices, feedback, password, phone

    /** Keeps the device a sign-in came from (by device_id), with the time of its latest sign-in. */
    private void recordDevice(AppService.Req req, String account) {
        String deviceId = req.get("device_id", "");
        if (deviceId.isEmpty()) return;
        JsonObject row = null;
        for (JsonObject d : s.where("devices", "user", account)) {
            if (d.get("device_id").getAsString().equals(deviceId)) row = d;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", s.nextId("devices", "id"));
            row.addProperty("user", account);
            row.addProperty("device_id", deviceId);
            s.table("devices").add(row);
        }
        row.addProperty("device_name", req.get("device_name", deviceId));
        row.addProperty("create_date", now());
    }

    private Object devices(AppService.Req req) throws AppService.NeedLogin {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject d : s.where("devices", "user", req.needUser())) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", d.get("id").getAsString());
            row.put("device_name", d.get("device_name").getAsString());
            row.put("create_date", d.get("create_date").getAsString());
            rows.add(row);
        }
        return ok(rows);
    }

    private Object deleteDevice(AppService.Req req) throws AppService.NeedLogin {
        return deleteOwn("devices", req.needUser(), req.get("id", "")) ? ok(null) : fail("该设备不存在");
    }

    private Object feedback(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        if (req.get("problem_desc", "").trim().isEmpty()) return fail("请输入您的建议和意见");
        if (!isPhone(req.get("mobile", ""))) return fail("手机格式错误");
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("feedback", "id"));
        row.addProperty("user", account);
        row.addProperty("mobile", req.get("mobile"));
        row.addProperty("problem_desc", req.get("problem_desc").trim());
        row.addProperty("picture", req.get("picture", ""));
        row.addProperty("created_time", now());
        s.table("feedback").add(row);
        return ok(null);
    }

    private Object modifyPassword(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        String password = req.get("password", "");
        if (password.length() < 6) return fail("密码至少6位");
        s.accounts().setPassword(account, password);
        return ok(null);
    }

    /** Moves the account to a new phone whose code (type 9) was sent; rows kept under the old number follow it. */
    private Object modifyPhone(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        String phone = req.get("mobile", "");
        if (!isPhone(phone)) return fail("手机号格式错误");
        if (!useCode("9", phone, req.get("checkcode"))) return fail("验证码错误");
        if (!s.accounts().changePhone(account, phone)) return fail("该手机号已注册");
        for (JsonArray table : s.tables.values()) {
            for (JsonElement e : table) {
                for (String field : new String[]{"user", "account"}) {
                    JsonElement v = e.getAsJsonObject().get(field);
                    if (v != null && v.isJsonPrimitive() && v.getAsString().equals(account)) e.getAsJsonObject().addProperty(field, phone);
                }
            }
        }
        return ok(null);
    }

    // ---- the older sign-in paths

    private static boolean isPhone(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * Sends a code to the mobile. Types: 1 sign-up and 9 new phone (the number must be free), 2
     * code sign-in and 5 appeal (any number), 3 forgotten password, 4 password change, 6 real
     * name and 8 phone change (the number must have an account).
     */
    private Object sendCode(AppService.Req req) {
        String mobile = req.get("mobile", "");
        String type = req.get("type", "");
        if (!isPhone(mobile)) return fail("手机号格式错误");
        if (!type.matches("[1-689]")) return fail("验证码类型错误");
        boolean known = s.accounts().exists(mobile);
        if ((type.equals("1") || type.equals("9")) && known) return fail("该手机号已注册");
        if (type.matches("[3468]") && !known) return fail("该手机号未注册");
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        codes.put(type + ":" + mobile, code);
        SENT.put(mobile, code);
        System.out.println("[app] SMS code of type " + type + " to " + mobile + ": " + code);
        return ok(null);
    }

    private boolean useCode(String type, String mobile, String code) {
        String key = type + ":" + mobile;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    /** Checks a code; check types 1 real name, 2 password change and 3 phone change use the codes of send types 6, 4 and 8. */
    private Object checkCode(AppService.Req req) {
        String sent = Map.of("1", "6", "2", "4", "3", "8").get(req.get("type", ""));
        if (sent == null) return fail("验证码类型错误");
        return useCode(sent, req.get("mobile", ""), req.get("checkcode")) ? ok(null) : fail("验证码错误");
    }

    private Map<String, Object> captcha() {
        Map<String, Object> shown = s.accounts().newCaptcha();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captchaImage", shown.get("captcha_image"));
        data.put("captchaToken", shown.get("captcha_token"));
        return data;
    }

    /**
     * Type 0: mobile and password (passdata); after a wrong one the next try must carry the
     * captcha shown with the 4006 answer. Type 1: mobile and the code of send type 2.
     */
    private Object login(AppService.Req req) throws Exception {
        String mobile = req.get("mobile", "");
        String pass = req.get("passdata", "");
        String token;
        if ("1".equals(req.get("type"))) {
            if (!useCode("2", mobile, pass)) return fail("验证码错误");
            token = s.accounts().signInByCode(mobile);
        } else {
            if (captchaRequired.contains(mobile) && !UucService.captchaAnswered(req.get("captchToken"), req.get("captcha"))) {
                return needCaptcha("图片验证码错误");
            }
            token = s.accounts().signIn(mobile, pass);
            if (token == null) {
                captchaRequired.add(mobile);
                return needCaptcha("账号或密码错误");
            }
            captchaRequired.remove(mobile);
        }
        return signedIn(req, mobile, token);
    }

    private Map<String, Object> needCaptcha(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 4006);
        answer.put("msg", msg);
        answer.put("data", captcha());
        return answer;
    }

    /** The sign-in answer: the user as get_user_info gives it and the token; the device is kept. */
    private Object signedIn(AppService.Req req, String account, String token) throws Exception {
        recordDevice(req, account);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        Object info = s.routeOf("get_user_info").answer(s.new Req("get_user_info", params, ""));
        JsonObject data = AppService.GSON.toJsonTree(info).getAsJsonObject().getAsJsonObject("data");
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("accessToken", token);
        data.add("token", accessToken);
        return ok(data);
    }

    private Object signUp(AppService.Req req) throws Exception {
        String mobile = req.get("mobile", "");
        String password = req.get("password", "");
        if (password.length() < 6) return fail("密码至少6位");
        if (!useCode("1", mobile, req.get("checkcode"))) return fail("验证码错误");
        String token = s.accounts().signUp(mobile, password);
        return token == null ? fail("该手机号已注册") : signedIn(req, mobile, token);
    }

    private Object forget(AppService.Req req) {
        String mobile = req.get("mobile", "");
        String password = req.get("password", "");
        if (password.length() < 6) return fail("密码至少6位");
        if (!useCode("3", mobile, req.get("verifyCode"))) return fail("验证码错误");
        return s.accounts().setPassword(mobile, password) ? ok(null) : fail("该手机号未注册");
    }

    /** The first step of an appeal: the code sent to the new phone (type 5) and an original number that has an account. */
    private Object checkAppeal(AppService.Req req) {
        String phone = req.get("phone", "");
        String original = req.get("original_mobile", "");
        if (!s.accounts().exists(original)) return fail("原账号不存在");
        if (!useCode("5", phone, req.get("code"))) return fail("验证码错误");
        appealChecked.add(phone + ">" + original);
        return ok(null);
    }

    /** Files the appeal of a checked pair of numbers, to be reviewed. */
    private Object appeal(AppService.Req req) {
        String phone = req.get("mobile", "");
        String original = req.get("original_mobile", "");
        if (!appealChecked.contains(phone + ">" + original)) return fail("请先验证手机号");
        String name = req.get("lately_consignee_name", "").trim();
        String address = req.get("lately_consignee_address", "").trim();
        if (name.isEmpty() || address.isEmpty()) return fail("请填写最近的收货人和收货地址");
        appealChecked.remove(phone + ">" + original);
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("appeals", "id"));
        row.addProperty("mobile", phone);
        row.addProperty("original_mobile", original);
        row.addProperty("lately_consignee_name", name);
        row.addProperty("lately_consignee_address", address);
        row.addProperty("status", "审核中");
        row.addProperty("created_time", now());
        s.table("appeals").add(row);
        return ok(null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
