/*
 * Routes each POST form by path: /pay/hbase/prepay goes to prepay, the /pay/test and /pay/prod API
 * paths go to cashier with the host prefix cut off (both prefixes are nine characters long), and
 * anything else gets an empty 404. Bills live in one static map keyed by paymentCode, which every
 * handler instance shares and only openBill fills, so a bill must be opened before any cashier or
 * prepay call can find it. Cashier calls check the merchant signature first, then look up the
 * bill, and wrap their result in isSuccess with data as a JSON string. Prepay finds the bill whose
 * outTradeNos equals orderIds and signs the WeChat fields with the same MD5 scheme.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment service of the cashier (com.valtedor.paybase) and of
 * com.valtedor.hbase: a billing service that cannot be had here. It keeps bills in memory and
 * takes no payment: every bill stays unpaid, and is expired once its time has passed.
 *
 * Under /pay/test and /pay/prod (PayBaseConfig's two hosts), signed by the merchant:
 * /api/paymentBill/findCashierPaymentAndMethod (the bill and the cashier's payment methods),
 * /api/payment/jhqbPay (a payment token), /api/payment/checkPayResultBySign (payResult 1 paid,
 * 0 not). /pay/hbase/prepay answers hbase's WeChat pay request for the bill of orderIds.
 */
public class PayService implements HttpHandler {

    /** The merchant the app signs as: PayBaseConfig's appKey and key. */
    public static final long APP_KEY = 10000L;
    public static final String KEY = "nybtc-pay-key";

    /** The payment methods of each cashier. */
    static final Map<Long, List<String>> CASHIER_METHODS = Map.of(2L, List.of("ALIPAY-APP", "WECHATPAY-APP"));

    private static final Map<String, Bill> BILLS = new ConcurrentHashMap<>();

    /** A bill for one or more of the merchant's orders. */
    public static class Bill {
        public final String paymentCode = UUID.randomUUID().toString().replace("-", "");
        public final String outTradeNos, sellerNames, productNames, totalAmount;
        public final long expiresAt;
        /** Nothing here sets it: the service takes no payment. */
        public volatile boolean paid;

        Bill(String outTradeNos, String sellerNames, String productNames, String totalAmount, long expiresAt) {
            this.outTradeNos = outTradeNos;
            this.sellerNames = sellerNames;
            this.productNames = productNames;
            this.totalAmount = totalAmount;
            this.expiresAt = expiresAt;
        }

        long secondsLeft() {
            return Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
        }
    }

    /** Opens an unpaid bill for the merchant's orders, payable for the given seconds. */
    public static Bill openBill(String outTradeNos, String sellerNames, String productNames,
                                String totalAmount, long seconds) {
        Bill bill = new Bill(outTradeNos, sellerNames, productNames, totalAmount,
                System.currentTimeMillis() + seconds * 1000);
        BILLS.put(bill.paymentCode, bill);
        return bill;
    }

    public static Bill bill(String paymentCode) {
        return paymentCode == null ? null : BILLS.get(paymentCode);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (path.equals("/pay/hbase/prepay")) {
            answer = prepay(params);
        } else if (path.startsWith("/pay/test/api/") || path.startsWith("/pay/prod/api/")) {
            answer = cashier(path.substring("/pay/test".length()), params);
        } else {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject cashier(String api, Map<String, String> params) {
        if (!signed(params)) {
            return failure("签名错误");
        }
        Bill bill = bill(params.get("paymentCode"));
        if (bill == null) {
            return failure("账单不存在");
        }
        JsonObject data = new JsonObject();
        switch (api) {
            case "/api/paymentBill/findCashierPaymentAndMethod":
                List<String> methods = CASHIER_METHODS.get(parseLong(params.get("cashierId")));
                if (methods == null) {
                    return failure("收银台不存在");
                }
                data.addProperty("totalAmount", bill.totalAmount);
                data.addProperty("outTradeNos", bill.outTradeNos);
                data.addProperty("sellerNames", bill.sellerNames);
                data.addProperty("paymentCode", bill.paymentCode);
                data.addProperty("productNames", bill.productNames);
                data.addProperty("expireDate", bill.secondsLeft());
                JsonArray methodList = new JsonArray();
                for (String code : methods) {
                    JsonObject method = new JsonObject();
                    method.addProperty("code", code);
                    methodList.add(method);
                }
                data.add("methodList", methodList);
                break;
            case "/api/payment/jhqbPay":
                String refused = refusal(bill);
                if (refused != null) {
                    return failure(refused);
                }
                if (!CASHIER_METHODS.get(2L).contains(params.get("channel"))) {
                    return failure("不支持该支付方式");
                }
                data.addProperty("token", UUID.randomUUID().toString());
                break;
            case "/api/payment/checkPayResultBySign":
                data.addProperty("paymentCode", bill.paymentCode);
                data.addProperty("payResult", bill.paid ? 1 : 0);
                break;
            default:
                return failure("接口不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", true);
        // The module reads "data" as a string holding JSON.
        answer.addProperty("data", data.toString());
        return answer;
    }

    /** hbase's WeChat pay request: the fields WeChat needs to pay the bill of orderIds. */
    private static JsonObject prepay(Map<String, String> params) {
        Bill found = null;
        for (Bill bill : BILLS.values()) {
            if (bill.outTradeNos.equals(params.get("orderIds"))) {
                found = bill;
            }
        }
        JsonObject answer = new JsonObject();
        String refused = found == null ? "订单不存在" : refusal(found);
        if (refused == null && !"wechatpay-app".equalsIgnoreCase(params.get("channel"))) {
            refused = "不支持该支付方式";
        }
        answer.addProperty("success", refused == null);
        if (refused != null) {
            answer.addProperty("message", refused);
            return answer;
        }
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", String.valueOf(params.get("appId")));
        fields.put("partner_id", String.valueOf(APP_KEY));
        fields.put("prepay_id", "prepay" + found.paymentCode);
        fields.put("package", "Sign=WXPay");
        fields.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        fields.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject result = new JsonObject();
        fields.forEach(result::addProperty);
        result.addProperty("pay_sign", sign(fields));
        answer.add("result", result);
        return answer;
    }

    private static String refusal(Bill bill) {
        if (bill.paid) {
            return "账单已支付";
        }
        return bill.secondsLeft() > 0 ? null : "账单已过期";
    }

    /** The module's signature: upper-case MD5 of "name=value&..." in name order, then "&key=" and the key. */
    static boolean signed(Map<String, String> params) {
        Map<String, String> fields = new TreeMap<>(params);
        String secret = fields.remove("secret");
        return String.valueOf(APP_KEY).equals(fields.get("appKey")) && sign(fields).equals(secret);
    }

    static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        fields.forEach((name, value) -> text.append(name).append('=').append(value).append('&'));
        text.append("key=").append(KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", false);
        answer.addProperty("error", error);
        return answer;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
