/*
 * Serves the trading module's routes from the in-memory tables that AppService loads from
 * trade.json, and changes those table rows in place. register() wires each route name to a handler
 * through route(), which passes every answer except AppService.Raw through HomeRoutes.expand. It
 * also wraps the order_detail route already registered, so it must run after that route exists: a
 * buyer's own trade order gets buyerDetail, and any other order goes to the earlier handler. An
 * offer takes its deposit from the wallet through pay(). deal() closes the offer, returns that
 * deposit to the offer's owner and creates an order. An order moves from 0 to 3 through send() and
 * then to 9 through confirm(), or to 5 through cancelOrder(). buyNow and addOffer need a code from
 * sendCode first, which is stored under "scene:mobile", while useCode looks it up under
 * "scene:user", so a code only matches when the user id equals that mobile.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trading module's routes of the stand-in app server (part of stub.server.AppService): goods
 * by series, buy offers ("求购", is_buy 1) and sell offers ("出售", is_buy 0) per spec, deposits and
 * fees, buying from the lowest sell offer or selling to the highest buy offer, the orders between
 * buyer and seller (pay, send to the platform, confirm, cancel, delete) and each user's balance.
 * Its answers use the older envelope {code, msg, result}. Data: trade.json beside this class.
 *
 * Tables: trade_settings (one row: ensure_rate, ensure_min, fee_rate, start_money, send_hours,
 * admin_*), trade_series {id, name}, trade_goods {goods_id, series_id, cat_id3, goods_name,
 * original_img, shop_price, sales_sum, is_presale, gallery[], specs[{item_id, item_name,
 * item_name1}]}, trade_vendors (offers) {id, user, goods_id, item_id, is_buy, goods_money, status
 * (1 open, 2 waiting for its deposit, 0 closed), add_time, deposit (what the balance paid of it, offers made here)}, trade_orders {order_id, order_sn, buyer, seller, goods_id,
 * item_id, goods_price, order_status (0 unpaid/paid, 3 sent to the platform, 5 cancelled, 9
 * done), pay_status, shipping_status, invoice_no, user_money, times, deleted_by[]},
 * trade_wallets {user, user_money}. Addresses come from the orders area's addresses table, goods
 * collects from the mall's goods_collect. Also the older farm page (index_farm_detail) from the farm and
 * mall tables, and the older collections screen from the mall's goods_collect and follow.
 * Offers and purchases are confirmed by an SMS code (login_register_vertify), written to the log
 * and kept in {@link #lastCodeSentTo}.
 */
public final class TradeRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** What the phones received: mobile -> last code. */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private final AppService s;
    /** Codes waiting to be used: "scene:mobile" -> code. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private TradeRoutes(AppService s) {
        this.s = s;
    }

    public static String lastCodeSentTo(String mobile) {
        return SENT.get(mobile);
    }

    static void register(AppService s) {
        s.load("trade.json");
        TradeRoutes r = new TradeRoutes(s);
        r.route("getSeriesAll", req -> res(map("series_list", s.table("trade_series"))));
        r.route("category_goods", req -> r.goodsList(req, "series_id", req.get("series_id", "")));
        r.route("hot_look_goods", req -> r.goodsList(req, "cat_id3", req.get("cat_id3", "")));
        r.route("search", req -> r.goodsList(req, "goods_name", req.get("q", "")));
        r.route("GOODS_INFO", r::goodsInfo);
        r.route("goods_spec_price", r::specPrices);
        r.route("buying_view", req -> r.makeView(req, true));
        r.route("vendor_goods_order", req -> r.makeView(req, false));
        r.route("get_ensure_money", req -> res(r.ensure(num(req.get("post_price", "0")), "1".equals(req.get("user_is_buy")))));
        r.route("api_use_UserMoney", r::useMoney);
        r.route("add_order", r::buyNow);
        r.route("add_order_vendor", r::addOffer);
        r.route("login_register_vertify", r::sendCode);
        r.route("buying_list", r::myOffers);
        r.route("cancel_buy", req -> r.cancelOffer(req, 1));
        r.route("cancel_vendor", req -> r.cancelOffer(req, 0));
        r.route("my_buy_list", req -> r.myOrders(req, "buyer"));
        r.route("my_sell_list", req -> r.myOrders(req, "seller"));
        r.route("sell_order_detail", req -> r.orderDetail(req, "seller"));
        AppService.Route shopOrder = s.routeOf("order_detail");
        s.route("order_detail", req -> r.order(req, req.needUser(), "buyer") == null ? shopOrder.answer(req)
                : HomeRoutes.expand(r.buyerDetail(req)));
        r.route("ORDER_CANCE", req -> r.cancelOrder(req, "buyer"));
        r.route("order_cancel_send", req -> r.cancelOrder(req, "seller"));
        r.route("ORDER_CONFIRM", r::confirm);
        r.route("DEL_ORDER", r::delete);
        r.route("ORDER_remindMsg", req -> r.remind(req, "buyer", "已提醒卖家发货"));
        r.route("remind_pay", req -> r.remind(req, "seller", "已提醒买家付款"));
        r.route("vendor_send_order", r::send);
        r.route("order_sale_addr", r::sendAddress);
        r.route("WEB_order_goodsdetail", req -> r.goodsPage(req.get("goods_id", "")));
        r.route("WEB_share_goodsInfo", req -> r.goodsPage(req.get("id", "")));
        r.route("express", r::parcelPage);
        r.route("index_farm_detail", r::farmDetail);
        r.route("mine_collect_goods_list", r::collectedGoods);
        r.route("mine_collect_store_list", r::followedStores);
        r.route("mine_collect_goods_delete", req -> r.deleteMine(req, "goods_collect"));
        r.route("mine_collect_store_delete", req -> r.deleteMine(req, "follow"));
    }

    private void route(String name, AppService.Route route) {
        s.route(name, req -> {
            Object answer = route.answer(req);
            return answer instanceof AppService.Raw ? answer : HomeRoutes.expand(answer);
        });
    }

    // ---- goods

    private Object goodsList(AppService.Req r, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("trade_goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean match = "goods_name".equals(field) ? text(g, field).contains(value) : text(g, field).equals(value);
            if (match) rows.add(g);
        }
        String sales = r.get("sales_sum_orderby", ""), price = r.get("goods_price_orderby", "");
        if (!price.isEmpty()) rows.sort(Comparator.comparing((JsonObject g) -> num(text(g, "shop_price"))));
        if (!sales.isEmpty()) rows.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales_sum").getAsInt()));
        if ("desc".equalsIgnoreCase(sales.isEmpty() ? price : sales)) java.util.Collections.reverse(rows);
        Map<String, Object> page = AppService.page(rows, r.num("p", 1), 10);
        List<Object> list = new ArrayList<>();
        for (Object g : (List<?>) page.get("list")) list.add(info((JsonObject) g));
        return res(map("goods_list", list, "page", map("totalPages", page.get("totalPage"), "nowPage", page.get("currPage"))));
    }

    private Map<String, Object> info(JsonObject g) {
        JsonObject series = s.find("trade_series", "id", text(g, "series_id"));
        return map("goods_id", text(g, "goods_id"), "goods_name", text(g, "goods_name"), "original_img", text(g, "original_img"),
                "shop_price", text(g, "shop_price"), "sales_sum", g.get("sales_sum"), "series_name", series == null ? "" : text(series, "name"));
    }

    private Object goodsInfo(AppService.Req r) throws AppService.NeedLogin {
        JsonObject g = s.find("trade_goods", "goods_id", r.get("id", ""));
        if (g == null) return fail("商品不存在");
        List<BigDecimal> asks = new ArrayList<>(), bids = new ArrayList<>();
        for (JsonObject v : s.where("trade_vendors", "goods_id", text(g, "goods_id"))) {
            if (open(v)) (v.get("is_buy").getAsInt() == 0 ? asks : bids).add(num(text(v, "goods_money")));
        }
        List<Object> gallery = new ArrayList<>(), recommend = new ArrayList<>();
        for (JsonElement img : g.getAsJsonArray("gallery")) gallery.add(map("image_url", img.getAsString()));
        for (JsonObject other : s.where("trade_goods", "series_id", text(g, "series_id"))) {
            if (other != g) recommend.add(info(other));
        }
        String user = r.user();
        boolean collect = false;
        if (user != null) for (JsonObject c : s.where("goods_collect", "user", user)) collect |= text(c, "goods_id").equals(text(g, "goods_id"));
        return res(map("collect", collect ? 1 : 0,
                "min_goods_price", asks.isEmpty() ? "" : money(asks.stream().min(BigDecimal::compareTo).get()),
                "max_goods_price", bids.isEmpty() ? "" : money(bids.stream().max(BigDecimal::compareTo).get()),
                "gallery", gallery, "recommend_goods", recommend,
                "goods", map("is_presale", g.get("is_presale"), "goods_name", text(g, "goods_name"), "shop_price", text(g, "shop_price"))));
    }

    /** The goods' web page (its pictures and each spec's best offers), shown under the goods page and shared. */
    private Object goodsPage(String goodsId) {
        JsonObject g = s.find("trade_goods", "goods_id", goodsId);
        if (g == null) return HomeRoutes.page("商品不存在", "<p>没有这件商品。</p>");
        StringBuilder body = new StringBuilder();
        for (JsonElement img : g.getAsJsonArray("gallery")) {
            body.append("<img style=\"width:100%\" src=\"").append(HomeRoutes.esc(HomeRoutes.expand(img).getAsString())).append("\">");
        }
        body.append("<table><tr><th>规格</th><th>最低要价</th><th>最高求购价</th></tr>");
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject spec = e.getAsJsonObject();
            JsonObject ask = best(goodsId, text(spec, "item_id"), 0), bid = best(goodsId, text(spec, "item_id"), 1);
            body.append("<tr><td>").append(HomeRoutes.esc(text(spec, "item_name") + " " + text(spec, "item_name1"))).append("</td><td>")
                    .append(ask == null ? "-" : "¥" + text(ask, "goods_money")).append("</td><td>")
                    .append(bid == null ? "-" : "¥" + text(bid, "goods_money")).append("</td></tr>");
        }
        return HomeRoutes.page(text(g, "goods_name"), body.append("</table>").toString());
    }

    /** An order's delivery to the platform: its number, when it was sent and where the order stands. */
    private Object parcelPage(AppService.Req r) {
        JsonObject o = s.find("trade_orders", "order_id", r.get("order_id", ""));
        if (o == null) return HomeRoutes.page("物流详情", "<p>订单不存在。</p>");
        String body = o.has("invoice_no") ? "<p>快递单号：" + HomeRoutes.esc(text(o, "invoice_no")) + "</p><p>发货时间：" + text(o, "shipping_time")
                + "</p><p>" + STATE_TEXT.get(state(o)) + "</p>" : "<p>卖家尚未发货。</p>";
        return HomeRoutes.page("物流详情", body);
    }

    /** Per spec: the lowest open sell offer (what a buyer pays now) and the highest buy offer (what a seller gets now). */
    private Object specPrices(AppService.Req r) {
        JsonObject g = s.find("trade_goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return fail("商品不存在");
        List<Object> buy = new ArrayList<>(), sell = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject spec = e.getAsJsonObject();
            buy.add(specPrice(spec, best(text(g, "goods_id"), text(spec, "item_id"), 0)));
            sell.add(specPrice(spec, best(text(g, "goods_id"), text(spec, "item_id"), 1)));
        }
        return res(map("buy_spec_goods_price", buy, "sell_spec_goods_price", sell));
    }

    private static Map<String, Object> specPrice(JsonObject spec, JsonObject offer) {
        return map("item_id", text(spec, "item_id"), "item_name", text(spec, "item_name"), "item_name1", text(spec, "item_name1"),
                "price", offer == null ? "" : text(offer, "goods_money"), "vendor_id", offer == null ? "" : text(offer, "id"));
    }

    /** The open offer of the other side to deal with now: the cheapest sell offer (isBuy 0) or the dearest buy offer (isBuy 1). */
    private JsonObject best(String goodsId, String itemId, int isBuy) {
        JsonObject best = null;
        for (JsonObject v : s.where("trade_vendors", "goods_id", goodsId)) {
            if (!open(v) || !text(v, "item_id").equals(itemId) || v.get("is_buy").getAsInt() != isBuy) continue;
            int c = best == null ? 0 : num(text(v, "goods_money")).compareTo(num(text(best, "goods_money")));
            if (best == null || (isBuy == 0 ? c < 0 : c > 0)) best = v;
        }
        return best;
    }

    /** buying_view (buy = true) and vendor_goods_order: the spec, the offer to deal with now, the balance and the default address. */
    private Object makeView(AppService.Req r, boolean buy) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject g = s.find("trade_goods", "goods_id", r.get("goods_id", ""));
        JsonObject spec = g == null ? null : spec(g, r.get("item_id", ""));
        if (spec == null) return fail("商品规格不存在");
        JsonObject offer = best(text(g, "goods_id"), text(spec, "item_id"), buy ? 0 : 1);
        if (offer != null && user.equals(text(offer, "user"))) offer = null;
        Map<String, Object> goods = info(g);
        goods.put("vendor_price", offer == null ? "" : text(offer, "goods_money"));
        goods.put("item_name", map("item_name", text(spec, "item_name"), "item_name1", text(spec, "item_name1")));
        if (!buy) {
            Map<String, Object> info = ensure(offer == null ? BigDecimal.ZERO : num(text(offer, "goods_money")), false);
            info.put("fee_pro_value", settings().get("fee_rate").getAsBigDecimal().multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString());
            goods.put("info", info);
        }
        JsonObject a = defaultAddress(user);
        return res(map("goods_info", goods, "is_vendor", offer == null ? "0" : "1", "vendor", map("id", offer == null ? "" : text(offer, "id")),
                "user_money", money(wallet(user)), "address_info", a == null ? map("address_id", "") : map("address_id", text(a, "id"),
                        "consignee", text(a, "consignee"), "mobile", text(a, "phone"),
                        "address_info", text(a, "provinceName") + text(a, "cityName") + text(a, "countyName") + text(a, "street"))));
    }

    // ---- money

    /** The deposit on an offer of the price (a share, at least the minimum), the seller's fee and what is paid now (buyer) or earned (seller). */
    private Map<String, Object> ensure(BigDecimal price, boolean buyer) {
        JsonObject set = settings();
        BigDecimal ensure = price.multiply(set.get("ensure_rate").getAsBigDecimal()).max(set.get("ensure_min").getAsBigDecimal());
        BigDecimal fee = buyer ? BigDecimal.ZERO : price.multiply(set.get("fee_rate").getAsBigDecimal());
        return map("ensure_money", money(ensure), "fee_money", money(fee), "amount_money", money(buyer ? ensure : price.subtract(fee)));
    }

    private Object useMoney(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject offer = s.find("trade_vendors", "id", r.get("vendor_id", ""));
        if (offer == null || !open(offer)) return fail("该报价已失效");
        BigDecimal price = num(text(offer, "goods_money"));
        return res(map("amount_money", money("1".equals(r.get("is_use")) ? price.subtract(price.min(wallet(user))) : price)));
    }

    private BigDecimal wallet(String user) {
        JsonObject w = s.find("trade_wallets", "user", user);
        return w == null ? settings().get("start_money").getAsBigDecimal() : num(text(w, "user_money"));
    }

    private void setWallet(String user, BigDecimal money) {
        JsonObject w = s.find("trade_wallets", "user", user);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("user", user);
            s.table("trade_wallets").add(w);
        }
        w.addProperty("user_money", money(money));
    }

    /** Takes up to the amount from the user's balance when asked; gives what is left to pay. */
    private BigDecimal pay(String user, BigDecimal amount, boolean useBalance) {
        BigDecimal used = useBalance ? amount.min(wallet(user)) : BigDecimal.ZERO;
        setWallet(user, wallet(user).subtract(used));
        return amount.subtract(used);
    }

    // ---- offers and deals

    /** add_order: buys now from a sell offer. */
    private Object buyNow(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject offer = s.find("trade_vendors", "id", r.get("vendor_id", ""));
        if (offer == null || !open(offer) || offer.get("is_buy").getAsInt() != 0) return fail("该报价已失效");
        if (user.equals(text(offer, "user"))) return fail("不能购买自己的商品");
        JsonObject a = s.find("addresses", "id", r.get("address_id", ""));
        if (a == null || !user.equals(text(a, "user"))) return fail("请选择收货地址");
        if (!useCode(r, user)) return fail("验证码错误");
        return deal(offer, user, text(offer, "user"), "1".equals(r.get("is_use")));
    }

    /** add_order_vendor: a buy offer (is_buy 1) or a sell offer at goods_money, or (type 1) selling now to the buy offer vendor_id. */
    private Object addOffer(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        boolean useBalance = "1".equals(r.get("is_user_money"));
        if ("1".equals(r.get("type"))) {
            JsonObject offer = s.find("trade_vendors", "id", r.get("vendor_id", ""));
            if (offer == null || !open(offer) || offer.get("is_buy").getAsInt() != 1) return fail("该求购已失效");
            if (user.equals(text(offer, "user"))) return fail("不能出售给自己");
            if (!useCode(r, user)) return fail("验证码错误");
            Object sold = ((Map<?, ?>) deal(offer, text(offer, "user"), user, false)).get("result");
            return res(map("ensure_sn", ((Map<?, ?>) sold).get("order_sn"), "vendor_money", "0.00", "is_pay", 0));
        }
        JsonObject g = s.find("trade_goods", "goods_id", r.get("goods_id", ""));
        if (g == null || spec(g, r.get("item_id", "")) == null) return fail("商品规格不存在");
        BigDecimal price = num(r.get("goods_money", "0"));
        if (price.signum() <= 0) return fail("请输入价格");
        if (!useCode(r, user)) return fail("验证码错误");
        boolean buyer = "1".equals(r.get("is_buy"));
        JsonObject offer = new JsonObject();
        offer.addProperty("id", String.valueOf(s.nextId("trade_vendors", "id")));
        offer.addProperty("user", user);
        offer.addProperty("goods_id", text(g, "goods_id"));
        offer.addProperty("item_id", r.get("item_id"));
        offer.addProperty("is_buy", buyer ? 1 : 0);
        offer.addProperty("goods_money", money(price));
        offer.addProperty("add_time", now());
        BigDecimal deposit = num((String) ensure(price, true).get("ensure_money"));
        BigDecimal left = pay(user, deposit, useBalance);
        offer.addProperty("status", left.signum() == 0 ? 1 : 2);
        offer.addProperty("deposit", money(deposit.subtract(left)));
        s.table("trade_vendors").add(offer);
        return res(map("ensure_sn", "V" + text(offer, "id"), "vendor_money", money(left), "is_pay", left.signum() > 0 ? 1 : 0));
    }

    /** An order between buyer and seller at the offer's price; the offer closes. */
    private Object deal(JsonObject offer, String buyer, String seller, boolean useBalance) {
        offer.addProperty("status", 0);
        if (offer.has("deposit")) setWallet(text(offer, "user"), wallet(text(offer, "user")).add(num(text(offer, "deposit"))));
        BigDecimal price = num(text(offer, "goods_money"));
        BigDecimal left = pay(buyer, price, useBalance);
        JsonObject o = new JsonObject();
        String id = String.valueOf(s.nextId("trade_orders", "order_id"));
        o.addProperty("order_id", id);
        o.addProperty("order_sn", "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id);
        o.addProperty("buyer", buyer);
        o.addProperty("seller", seller);
        o.addProperty("goods_id", text(offer, "goods_id"));
        o.addProperty("item_id", text(offer, "item_id"));
        o.addProperty("goods_price", money(price));
        o.addProperty("user_money", money(price.subtract(left)));
        o.addProperty("order_status", 0);
        o.addProperty("pay_status", left.signum() == 0 ? 1 : 0);
        o.addProperty("shipping_status", 0);
        o.addProperty("add_time", now());
        if (left.signum() == 0) o.addProperty("pay_time", now());
        s.table("trade_orders").add(o);
        return res(map("order_sn", text(o, "order_sn"), "order_amount", money(left), "is_pay", left.signum() > 0 ? 1 : 0));
    }

    /** buying_list: the user's buy (type 0) or sell (type 1) offers not closed (open or waiting for the deposit) with the latest deal price of the spec. */
    private Object myOffers(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        int isBuy = "1".equals(r.get("type")) ? 0 : 1;
        List<Object> rows = new ArrayList<>();
        for (JsonObject v : s.where("trade_vendors", "user", user)) {
            if (v.get("status").getAsInt() == 0 || v.get("is_buy").getAsInt() != isBuy) continue;
            JsonObject g = s.find("trade_goods", "goods_id", text(v, "goods_id"));
            JsonObject spec = spec(g, text(v, "item_id"));
            Map<String, Object> row = info(g);
            row.put("id", text(v, "id"));
            row.put("item_name", text(spec, "item_name"));
            row.put("item_name1", text(spec, "item_name1"));
            row.put("goods_money", text(v, "goods_money"));
            row.put("lately_money", lately(text(v, "goods_id"), text(v, "item_id")));
            rows.add(row);
        }
        Map<String, Object> page = AppService.page(rows, r.num("p", 1), 10);
        return res(map("list", page.get("list"), "page", map("totalPages", page.get("totalPage"), "nowPage", page.get("currPage"))));
    }

    private String lately(String goodsId, String itemId) {
        String price = "", time = "";
        for (JsonObject o : s.where("trade_orders", "goods_id", goodsId)) {
            if (text(o, "item_id").equals(itemId) && text(o, "add_time").compareTo(time) > 0) {
                price = text(o, "goods_price");
                time = text(o, "add_time");
            }
        }
        return price;
    }

    /** cancel_buy / cancel_vendor: closes the user's own offer not yet closed and gives back what the balance paid of its deposit. */
    private Object cancelOffer(AppService.Req r, int isBuy) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject v = s.find("trade_vendors", "id", r.get("vendor_id", ""));
        if (v == null || !user.equals(text(v, "user")) || v.get("status").getAsInt() == 0 || v.get("is_buy").getAsInt() != isBuy) return fail("报价不存在");
        v.addProperty("status", 0);
        if (v.has("deposit")) setWallet(user, wallet(user).add(num(text(v, "deposit"))));
        return res(null);
    }

    // ---- orders

    private Object myOrders(AppService.Req r, String side) throws AppService.NeedLogin {
        String user = r.needUser();
        String state = r.get("order_status", "");
        List<Object> rows = new ArrayList<>();
        List<JsonObject> mine = new ArrayList<>(s.where("trade_orders", side, user));
        mine.sort(Comparator.comparing((JsonObject o) -> text(o, "add_time")).reversed());
        for (JsonObject o : mine) {
            String name = "buyer".equals(side) && "PASTSEND".equals(state(o)) ? "ADMIN_SUCCESS" : state(o);
            if (deletedBy(o, user) || !(state.isEmpty() || state.equals(name))) continue;
            rows.add(map("order_id", text(o, "order_id"), "order_sn", text(o, "order_sn"), "order_amount", text(o, "goods_price"),
                    "order_status", name, "order_status_detail", STATE_TEXT.get(name)));
        }
        Map<String, Object> page = AppService.page(rows, r.num("p", 1), 10);
        return res(map("order_list", page.get("list"), "page", map("totalPages", page.get("totalPage"), "nowPage", page.get("currPage"))));
    }

    /** The list tab an order falls under. */
    private static String state(JsonObject o) {
        int status = o.get("order_status").getAsInt();
        if (status == 0) return o.get("pay_status").getAsInt() == 0 ? "WAITPAY" : "WAITSEND";
        if (status == 3) return "PASTSEND";
        return status == 9 ? "FINISH" : "CANCEL";
    }

    private static final Map<String, String> STATE_TEXT = map("WAITPAY", "待支付", "WAITSEND", "待发货", "PASTSEND", "平台鉴定中",
            "FINISH", "已完成", "CANCEL", "已取消", "ADMIN_SUCCESS", "待收货");

    /** The order of the request's order_id when the user is on the given side of it ("buyer", "seller" or null for either). */
    private JsonObject order(AppService.Req r, String user, String side) {
        JsonObject o = s.find("trade_orders", "order_id", r.get("order_id", ""));
        if (o == null || deletedBy(o, user)) return null;
        boolean mine = side == null ? user.equals(text(o, "buyer")) || user.equals(text(o, "seller")) : user.equals(text(o, side));
        return mine ? o : null;
    }

    private Object orderDetail(AppService.Req r, String side) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, side);
        if (o == null) return fail("订单不存在");
        JsonObject g = s.find("trade_goods", "goods_id", text(o, "goods_id"));
        JsonObject spec = spec(g, text(o, "item_id"));
        BigDecimal price = num(text(o, "goods_price"));
        Map<String, Object> fee = ensure(price, false);
        JsonObject set = settings();
        long left = o.has("pay_time") ? LocalDateTime.parse(text(o, "pay_time"), TIME).plusHours(set.get("send_hours").getAsLong())
                .toEpochSecond(java.time.ZoneOffset.UTC) - LocalDateTime.now().toEpochSecond(java.time.ZoneOffset.UTC) : 0;
        JsonObject a = defaultAddress(text(o, "buyer"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_sn", text(o, "order_sn"));
        for (String t : new String[]{"add_time", "pay_time", "shipping_time", "confirm_time"}) {
            d.put(t, text(o, t));
            d.put(t + "_str", text(o, t));
        }
        d.put("consignee", a == null ? "" : text(a, "consignee"));
        d.put("mobile", a == null ? "" : text(a, "phone"));
        d.put("total_address", a == null ? "" : text(a, "provinceName") + text(a, "cityName") + text(a, "countyName") + text(a, "street"));
        d.put("order_status", o.get("order_status").getAsInt());
        d.put("order_status_detail", STATE_TEXT.get(state(o)));
        d.put("pay_status", o.get("pay_status").getAsInt());
        d.put("shipping_status", o.get("shipping_status").getAsInt());
        d.put("shipping_status_store", o.get("shipping_status").getAsInt());
        d.put("return_semih", Math.max(0, left));
        d.put("total_amount", money(price));
        d.put("order_amount", money(price));
        d.put("user_money", text(o, "user_money"));
        d.put("amount_money", fee.get("amount_money"));
        d.put("vendor_info", map("fee_money", fee.get("fee_money"),
                "fee_money_pro", set.get("fee_rate").getAsBigDecimal().multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString()));
        d.put("order_goods", List.of(map("original_img", text(g, "original_img"), "goods_name", text(g, "goods_name"), "goods_price", money(price),
                "goods_num", 1, "item_name", text(spec, "item_name"), "item_name1", text(spec, "item_name1"))));
        d.put("order_action", map("action_note", o.has("invoice_no") ? "快递单号：" + text(o, "invoice_no") : ""));
        return res(d);
    }

    /**
     * order_detail of a trading order the user bought (other orders are the orders area's), as
     * OrderBuyDetailActivity reads it: order_status 1 sent and to receive, 4 done; order_amount what is left to pay.
     */
    @SuppressWarnings("unchecked")
    private Object buyerDetail(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r, r.needUser(), "buyer");
        Map<String, Object> answer = (Map<String, Object>) orderDetail(r, "buyer");
        Map<String, Object> d = (Map<String, Object>) answer.get("result");
        int status = o.get("order_status").getAsInt();
        d.put("order_status", status == 3 ? 1 : status == 9 ? 4 : status);
        d.put("order_amount", money(num(text(o, "goods_price")).subtract(num(text(o, "user_money")))));
        return answer;
    }

    /** ORDER_CANCE (buyer) and order_cancel_send (seller): an order not yet sent is cancelled; what the buyer paid from the balance goes back. */
    private Object cancelOrder(AppService.Req r, String side) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, side);
        if (o == null) return fail("订单不存在");
        if (o.get("order_status").getAsInt() != 0 || ("buyer".equals(side) && o.get("pay_status").getAsInt() == 1)) return fail("该订单不能取消");
        o.addProperty("order_status", 5);
        String buyer = text(o, "buyer");
        setWallet(buyer, wallet(buyer).add(num(text(o, "user_money"))));
        return res(null);
    }

    /** ORDER_CONFIRM: the buyer takes the goods; the seller is paid the price less the fee. */
    private Object confirm(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, "buyer");
        if (o == null) return fail("订单不存在");
        if (o.get("order_status").getAsInt() != 3) return fail("该订单不能确认收货");
        o.addProperty("order_status", 9);
        o.addProperty("confirm_time", now());
        String seller = text(o, "seller");
        setWallet(seller, wallet(seller).add(num((String) ensure(num(text(o, "goods_price")), false).get("amount_money"))));
        return res(null);
    }

    private Object delete(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, null);
        if (o == null) return fail("订单不存在");
        int status = o.get("order_status").getAsInt();
        if (status != 5 && status != 9) return fail("该订单不能删除");
        if (!o.has("deleted_by")) o.add("deleted_by", new com.google.gson.JsonArray());
        o.getAsJsonArray("deleted_by").add(user);
        return res(null);
    }

    private static boolean deletedBy(JsonObject o, String user) {
        if (!o.has("deleted_by")) return false;
        for (JsonElement e : o.getAsJsonArray("deleted_by")) if (e.getAsString().equals(user)) return true;
        return false;
    }

    /** ORDER_remindMsg (the buyer of a paid order) and remind_pay (the seller of an unpaid one). */
    private Object remind(AppService.Req r, String side, String done) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, side);
        if (o == null) return fail("订单不存在");
        if (!state(o).equals("buyer".equals(side) ? "WAITSEND" : "WAITPAY")) return fail("该订单无需提醒");
        o.addProperty("reminded_by", side);
        return map("code", 0, "msg", done, "result", null);
    }

    /** vendor_send_order: the seller sends a paid order to the platform under a delivery number. */
    private Object send(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, "seller");
        if (o == null) return fail("订单不存在");
        if (r.get("invoice_no", "").trim().isEmpty()) return fail("请输入快递单号");
        if (!"WAITSEND".equals(state(o))) return fail("该订单不能发货");
        o.addProperty("invoice_no", r.get("invoice_no").trim());
        o.addProperty("order_status", 3);
        o.addProperty("shipping_status", 1);
        o.addProperty("shipping_time", now());
        return res(null);
    }

    private Object sendAddress(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(r, user, "seller");
        if (o == null) return fail("订单不存在");
        JsonObject set = settings();
        Object detail = ((Map<?, ?>) ((Map<?, ?>) orderDetail(r, "seller")).get("result")).get("return_semih");
        return res(map("return_semih", detail, "admin_address", map("contact", text(set, "admin_contact"),
                "mobile", text(set, "admin_mobile"), "address_info", text(set, "admin_address"))));
    }

    // ---- the SMS code that confirms an offer or a purchase (util.CertificationDialogUtil)

    /** login_register_vertify: a code for the scene (10: an offer or a purchase) to the phone the request names, when signed up. */
    private Object sendCode(AppService.Req r) {
        String mobile = r.get("mobile", "");
        if (!s.accounts().exists(mobile)) return fail("该手机号未注册");
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        codes.put(r.get("scene", "") + ":" + mobile, code);
        SENT.put(mobile, code);
        System.out.println("[app] SMS code of scene " + r.get("scene", "") + " to " + mobile + ": " + code);
        return res(null);
    }

    /** Whether the request's code is the one last sent to the user's phone for its scene; a right code is used up. */
    private boolean useCode(AppService.Req r, String user) {
        String key = r.get("scene", "") + ":" + user;
        if (!r.get("code", "").equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    // ---- the older farm page (activity.home.FarmDetailActivity)

    /** A farm's shop (followers counted as the mall counts them) and the shop's goods, from the farm and mall tables. */
    private Object farmDetail(AppService.Req r) {
        JsonObject farm = s.find("farms", "farm_id", r.get("farm_id", ""));
        if (farm == null) return fail("农场不存在");
        JsonObject store = s.find("stores", "store_id", text(farm, "store_id"));
        String user = r.user();
        int followers = store == null || !store.has("focus_base") ? 0 : store.get("focus_base").getAsInt();
        boolean focus = false;
        for (JsonObject f : s.where("follow", "userId", text(farm, "store_id"))) {
            if ("2".equals(text(f, "userType"))) {
                followers++;
                focus |= text(f, "user").equals(user);
            }
        }
        List<Object> goods = new ArrayList<>();
        for (JsonObject g : s.where("goods", "store_id", text(farm, "store_id"))) {
            goods.add(map("goods_id", text(g, "goods_id"), "goods_spec_price", g.get("goods_spec_price"), "goods_thumb", text(g, "goods_thumb"),
                    "goods_name", text(g, "goods_name"), "goods_price", text(g, "goods_price"), "comment_count", s.where("comments", "goods_id", text(g, "goods_id")).size(),
                    "shipping_text", text(g, "shipping_text"), "custom_text", text(g, "custom_text"), "trace_text", text(g, "trace_text"),
                    "goods_type", text(g, "goods_type")));
        }
        return AppService.ok(map("goods_list", goods, "store_info", map("store_avatar", text(store, "store_avatar"),
                "store_name", text(store, "store_name"), "store_focus_on", followers, "is_focus", focus ? "1" : "0")));
    }

    // ---- the older collections screen (MineCollectsActivity): the mall's goods collects and followed shops

    /** One row a collected goods (its first collect row's id), newest first. */
    private Object collectedGoods(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        List<JsonObject> mine = new ArrayList<>(s.where("goods_collect", "user", user));
        mine.sort(Comparator.comparing((JsonObject c) -> text(c, "add_time")).reversed());
        List<Object> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : mine) {
            JsonObject g = s.find("goods", "goods_id", text(c, "goods_id"));
            if (g == null || seen.contains(text(g, "goods_id"))) continue;
            seen.add(text(g, "goods_id"));
            JsonObject store = s.find("stores", "store_id", text(g, "store_id"));
            List<JsonObject> comments = s.where("comments", "goods_id", text(g, "goods_id"));
            int good = 0;
            for (JsonObject m : comments) if (m.has("stars") && m.get("stars").getAsInt() >= 4) good++;
            List<Object> specs = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
                specs.add(map("spec_item_id", text(e.getAsJsonObject(), "spec_item_id"), "prom_id", "0", "prom_type", "0"));
            }
            rows.add(map("id", text(c, "id"), "goods_id", text(g, "goods_id"), "store_id", text(g, "store_id"),
                    "goods_name", text(g, "goods_name"), "goods_thumb", text(g, "goods_thumb"), "goods_price", text(g, "goods_price"),
                    "number", String.valueOf(comments.size()), "good_reputation", comments.isEmpty() ? "" : String.valueOf(good * 100 / comments.size()),
                    "shipping_text", text(g, "shipping_text"), "custom_text", text(g, "custom_text"), "trace_text", text(g, "trace_text"),
                    "goods_type", text(g, "goods_type"), "store_name", text(store, "store_name"), "is_on_sale", "1", "goods_spec_price", specs));
        }
        return AppService.ok(AppService.page(rows, r.num("page", 1), r.num("pagesize", 30)));
    }

    private Object followedStores(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        List<Object> rows = new ArrayList<>();
        for (JsonObject f : s.where("follow", "user", user)) {
            JsonObject store = "2".equals(text(f, "userType")) ? s.find("stores", "store_id", text(f, "userId")) : null;
            if (store == null) continue;
            int followers = store.has("focus_base") ? store.get("focus_base").getAsInt() : 0;
            for (JsonObject other : s.where("follow", "userId", text(store, "store_id"))) if ("2".equals(text(other, "userType"))) followers++;
            rows.add(map("id", text(f, "id"), "store_id", text(store, "store_id"), "store_logo", text(store, "store_logo"),
                    "store_name", text(store, "store_name"), "collect_count", String.valueOf(followers)));
        }
        return AppService.ok(AppService.page(rows, r.num("page", 1), r.num("pagesize", 30)));
    }

    /** Removes the user's own rows of the table whose ids are in collect_ids (joined by commas). */
    private Object deleteMine(AppService.Req r, String table) throws AppService.NeedLogin {
        String user = r.needUser();
        List<String> ids = java.util.Arrays.asList(r.get("collect_ids", "").split(","));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject row : s.where(table, "user", user)) if (ids.contains(text(row, "id"))) gone.add(row);
        if (gone.isEmpty()) return fail("请选择要删除的收藏");
        for (JsonObject row : gone) s.table(table).remove(row);
        return AppService.ok(null);
    }

    // ---- helpers

    private JsonObject settings() {
        return s.table("trade_settings").get(0).getAsJsonObject();
    }

    private static JsonObject spec(JsonObject g, String itemId) {
        if (g == null) return null;
        for (JsonElement e : g.getAsJsonArray("specs")) {
            if (text(e.getAsJsonObject(), "item_id").equals(itemId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject defaultAddress(String user) {
        List<JsonObject> mine = s.where("addresses", "user", user);
        for (JsonObject a : mine) if ("1".equals(text(a, "isDefault"))) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static boolean open(JsonObject v) {
        return v.get("status").getAsInt() == 1;
    }

    private static Map<String, Object> res(Object result) {
        return map("code", 0, "msg", "成功", "result", result);
    }

    private static Map<String, Object> fail(String msg) {
        return AppService.fail(msg);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static BigDecimal num(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... pairs) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], (V) pairs[i + 1]);
        return m;
    }
}
