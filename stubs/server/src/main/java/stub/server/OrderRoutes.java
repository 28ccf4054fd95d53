package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders' routes of the stand-in app server (part of stub.server.AppService): the cart, the
 * settlement (address, delivery, vouchers, gift cards, invoice, remarks), committing orders and
 * paying them through the pay stand-in, the order list and detail with their actions, logistics,
 * complaints, after-sale, evaluations, delivery addresses and the regions. Data: orders.json beside
 * this class (a time written "-72h" there is that many hours before the server starts); answers
 * are computed from it, from the mall's tables and from what the app posts.
 *
 * Tables of this area: orders (one a shop; orders committed together share master_order_sn),
 * addresses, regions, coupons (read by the mall too), user_coupons {user, coupon_id, used},
 * gift_cards {card_id, user, card_balance, ...}, shipping {shipping_code, shipping_name, price,
 * free_over}, own_stores (shops the platform runs; they issue electronic invoices), store_pay
 * (shops whose orders are paid through CCB), express (tracking by ship_no), after_sales,
 * complaints, uploads.
 *
 * What this class relies on from the mall area (MallRoutes, mall.json):
 * - goods: {goods_id, store_id, goods_name, goods_thumb, goods_price, goods_type, sales_sum,
 *   is_free_shipping, goods_spec_price[{spec_item_id, spec_item_name, spec_price, store_count}]};
 * - stores: {store_id, store_name};
 * - cart: {cart_id, user, goods_id, store_id, spec_key, goods_num, selected (1/0)}, rows added by
 *   cart_add_goods; read, selected, changed, deleted and turned into orders here;
 * - comments: {id, goods_id, member_name, avatar, create_time, content, stars, img_url[],
 *   seller_replay[]}, which evaluations add to (with user, order_id, anonymous and the stars of
 *   shop and logistics).
 * Payment: an order opens a bill at the pay stand-in (PayService.openBill) and is paid once that
 * bill is; an order left unpaid for PAY_MINUTES is cancelled.
 */
final class OrderRoutes {
    static final int PAY_MINUTES = 30;
    /** Days after receipt in which after-sale may be asked for. */
    static final int AFTER_SALE_DAYS = 7;
    /** Days after shipping in which the buyer is asked to confirm receipt. */
    static final int RECEIPT_DAYS = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] INVOICE_CONTENT = {"商品明细", "办公用品", "耗材"};

    private final AppService s;
    /** The last order id given (deleted orders' ids are not given again). */
    private int lastOrderId;

    private OrderRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("orders.json");
        for (String table : new String[]{"orders", "express"}) relativeTimes(s.table(table));
        new OrderRoutes(s).routes();
    }

    private void routes() {
        // cart
        s.route("cart_list", this::cartList);
        s.route("cart_select_goods", this::selectGoods);
        s.route("cart_select_more_goods", this::selectMore);
        s.route("cart_update_goods", this::updateGoods);
        s.route("cart_del_goods", this::deleteGoods);
        s.route("cart_recommend", this::recommend);
        s.route("cart_voucher_receive", this::receiveVoucher);
        // settlement and commit
        s.route("cart_settle", this::settle);
        s.route("goods_detail_buy", this::buyNow);
        s.route("cart_voucher_use", this::useVoucher);
        s.route("cart_commit_order", this::commitCart);
        s.route("goods_detail_commit_order", this::commitBuyNow);
        // orders
        s.route("order_list", this::orderList);
        s.route("order_detail", this::orderDetail);
        s.route("order_cancel", this::cancel);
        s.route("order_confirm", this::confirm);
        s.route("order_delete", this::delete);
        s.route("order_topay", this::toPay);
        s.route("order_list_invoice", this::invoice);
        s.route("order_invoice", this::invoicePage);
        s.route("order_detail_complain", this::complain);
        // logistics
        s.route("v2/getLogisticsInfo", this::logistics);
        s.route("get_ship_info", this::shipInfo);
        // after-sale
        s.route("order_service", this::afterSaleList);
        s.route("add_after_sales", this::addAfterSale);
        s.route("after_sales_details", this::afterSaleDetail);
        s.route("after_sales_delivery", this::afterSaleDelivery);
        // evaluations
        s.route("mine_comment_list", this::commentList);
        s.route("mine_comment_evaluate", this::evaluate);
        s.route("comment_detail", this::commentDetail);
        // addresses and regions
        s.route("mine_receive_addr", this::addresses);
        s.route("mine_receive_addr_add", r -> saveAddress(r, false));
        s.route("mine_receive_addr_update", r -> saveAddress(r, true));
        s.route("mine_receive_addr_del", this::deleteAddress);
        s.route("mine_area_pcq", r -> AppService.ok(s.table("regions")));
        // photos of after-sale, complaints and evaluations
        s.route("img", this::upload);
    }

    // ---- cart

    /** A line to be bought: goods in a spec and a number, priced from the goods. */
    private final class Line {
        final JsonObject goods;
        final JsonObject spec;
        final int num;

        Line(JsonObject goods, String specKey, int num) {
            this.goods = goods;
            this.spec = spec(goods, specKey);
            this.num = num;
        }

        String storeId() {
            return text(goods, "store_id");
        }

        BigDecimal price() {
            return money(text(spec != null ? spec : goods, spec != null ? "spec_price" : "goods_price"));
        }

        BigDecimal amount() {
            return price().multiply(BigDecimal.valueOf(num));
        }

        String specName() {
            return text(spec, "spec_item_name");
        }
    }

    private List<JsonObject> cart(String user) {
        return s.where("cart", "user", user);
    }

    /** The chosen cart rows of the user whose goods are still there, as lines. */
    private List<Line> chosenLines(String user) {
        List<Line> lines = new ArrayList<>();
        for (JsonObject row : cart(user)) {
            JsonObject goods = goods(text(row, "goods_id"));
            if (goods != null && "1".equals(text(row, "selected"))) {
                lines.add(new Line(goods, text(row, "spec_key"), intOf(row, "goods_num")));
            }
        }
        return lines;
    }

    private Object cartList(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : cart(user)) {
            JsonObject goods = goods(text(row, "goods_id"));
            if (goods == null) continue;
            Line line = new Line(goods, text(row, "spec_key"), intOf(row, "goods_num"));
            Map<String, Object> store = stores.computeIfAbsent(line.storeId(), id -> map("store_id", id,
                    "store_name", storeName(id), "cart_list", new ArrayList<>(), "xuanpei_cart_list", new ArrayList<>(),
                    "coupon_list", storeCoupons(user, id)));
            String chosen = "1".equals(text(row, "selected")) ? "1" : "0";
            list(store.get("cart_list")).add(map("cart_id", text(row, "cart_id"), "goods_id", text(goods, "goods_id"),
                    "goods_num", String.valueOf(line.num), "goods_price", fmt(line.price()), "goods_choose", chosen,
                    "goodsInfo", map("goods_name", text(goods, "goods_name"), "goods_thumb", text(goods, "goods_thumb"),
                            "goods_type", text(goods, "goods_type"), "is_on_sale", "1"),
                    "goodsSpecPriceInfo", map("specItemName", line.specName(), "specPrice", fmt(line.price()))));
            if (chosen.equals("1")) total = total.add(line.amount());
        }
        return AppService.ok(map("cart_store_list", new ArrayList<>(stores.values()), "xuanpei_name", "", "balance_price", "",
                "total_price", fmt(total)));
    }

    /** The shop's coupons that may still be received, marked when the user holds one. */
    private List<Object> storeCoupons(String user, String storeId) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : s.where("coupons", "store_id", storeId)) {
            if (!current(c, "send_start_time", "send_end_time")) continue;
            out.add(coupon(c, held(user, text(c, "coupon_id")) != null ? "1" : "0"));
        }
        return out;
    }

    private JsonObject cartRow(String user, String cartId) {
        for (JsonObject row : cart(user)) {
            if (text(row, "cart_id").equals(cartId)) return row;
        }
        return null;
    }

    /** Turns one row over: the app sends the row's present goods_choose. */
    private Object selectGoods(AppService.Req r) throws AppService.NeedLogin {
        JsonObject row = cartRow(r.needUser(), r.get("id", ""));
        if (row == null) return AppService.fail("购物车中没有该商品");
        row.addProperty("selected", "1".equals(r.get("goods_choose")) ? 0 : 1);
        return AppService.ok(null);
    }

    /** Chooses (choose_type 1) or clears (0) the rows of one shop, or of the whole cart. */
    private Object selectMore(AppService.Req r) throws AppService.NeedLogin {
        String storeId = r.get("store_id", "");
        int chosen = "1".equals(r.get("choose_type")) ? 1 : 0;
        for (JsonObject row : cart(r.needUser())) {
            JsonObject goods = goods(text(row, "goods_id"));
            String rowStore = goods != null ? text(goods, "store_id") : text(row, "store_id");
            if (storeId.isEmpty() || rowStore.equals(storeId)) row.addProperty("selected", chosen);
        }
        return AppService.ok(null);
    }

    /** type 1 adds one, 2 takes one away (never below 1), 3 sets num; the spec's stock bounds it. */
    private Object updateGoods(AppService.Req r) throws AppService.NeedLogin {
        JsonObject row = cartRow(r.needUser(), r.get("id", ""));
        if (row == null) return AppService.fail("购物车中没有该商品");
        int num = intOf(row, "goods_num");
        switch (r.get("type", "")) {
            case "1": num++; break;
            case "2": num--; break;
            case "3": num = r.num("num", 0); break;
            default: return AppService.fail("参数错误");
        }
        if (num < 1) return AppService.fail("商品数量不能少于1件");
        JsonObject goods = goods(text(row, "goods_id"));
        JsonObject spec = goods == null ? null : spec(goods, text(row, "spec_key"));
        if (spec != null && spec.has("store_count") && num > spec.get("store_count").getAsInt()) return AppService.fail("库存不足");
        row.addProperty("goods_num", num);
        return AppService.ok(null);
    }

    private Object deleteGoods(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        List<String> ids = Arrays.asList(r.get("ids", "").split(","));
        int removed = 0;
        for (JsonObject row : cart(user)) {
            if (ids.contains(text(row, "cart_id")) && s.table("cart").remove(row)) removed++;
        }
        return removed == 0 ? AppService.fail("购物车中没有该商品") : AppService.ok(null);
    }

    /** The best-selling goods that are not in the cart (all of them for a guest). */
    private Object recommend(AppService.Req r) {
        String user = r.user();
        List<String> inCart = new ArrayList<>();
        if (user != null) for (JsonObject row : cart(user)) inCart.add(text(row, "goods_id"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : s.table("goods")) {
            if (!inCart.contains(text(e.getAsJsonObject(), "goods_id"))) goods.add(e.getAsJsonObject());
        }
        goods.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "sales_sum")).reversed());
        List<Object> out = new ArrayList<>();
        for (JsonObject g : goods.subList(0, Math.min(10, goods.size()))) {
            List<Object> specs = new ArrayList<>();
            for (JsonElement p : g.getAsJsonArray("goods_spec_price")) {
                specs.add(map("spec_item_id", text(p.getAsJsonObject(), "spec_item_id"), "prom_id", "0",
                        "spec_price", text(p.getAsJsonObject(), "spec_price")));
            }
            out.add(map("goodsId", text(g, "goods_id"), "goods_id", text(g, "goods_id"), "storeId", text(g, "store_id"),
                    "store_id", text(g, "store_id"), "store_name", storeName(text(g, "store_id")), "goodsName", text(g, "goods_name"),
                    "goods_name", text(g, "goods_name"), "goodsThumb", text(g, "goods_thumb"), "goods_thumb", text(g, "goods_thumb"),
                    "goodsPrice", text(g, "goods_price"), "goods_price", text(g, "goods_price"), "goods_type", text(g, "goods_type"),
                    "shipping_text", text(g, "shipping_text"), "trace_text", text(g, "trace_text"), "custom_text", text(g, "custom_text"),
                    "goods_spec_price", specs));
        }
        return AppService.ok(out);
    }

    private Object receiveVoucher(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject c = s.find("coupons", "coupon_id", r.get("coupon_id", ""));
        if (c == null || !current(c, "send_start_time", "send_end_time")) return AppService.fail("优惠券不存在或已过领取时间");
        if (held(user, text(c, "coupon_id")) != null) return AppService.fail("您已领取过该优惠券");
        s.table("user_coupons").add(json(map("user", user, "coupon_id", c.get("coupon_id"), "used", 0)));
        return AppService.ok(null);
    }

    // ---- settlement

    private Object settle(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        List<Line> lines = chosenLines(user);
        if (lines.isEmpty()) return AppService.fail("请选择结算商品");
        return AppService.ok(settlement(user, lines, r.get("address_id", ""), "1"));
    }

    /** The settlement of buying one goods at once, as goods detail opens the order screen with it. */
    private Object buyNow(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        Line line = buyLine(r);
        if (line == null) return AppService.fail("商品不存在");
        if (line.num < 1) return AppService.fail("请选择购买数量");
        Map<String, Object> data = settlement(user, List.of(line), r.get("address_id", ""), "2");
        data.put("goodsNum", String.valueOf(line.num));
        data.put("deposit_price", "");
        data.put("final_price", "");
        return AppService.ok(data);
    }

    private Line buyLine(AppService.Req r) {
        JsonObject goods = goods(r.get("goods_id", ""));
        return goods == null ? null : new Line(goods, r.get("spec_key", ""), r.num("goods_num", 1));
    }

    private Map<String, Object> settlement(String user, List<Line> lines, String addressId, String source) {
        JsonObject address = addressId.isEmpty() ? defaultAddress(user) : address(user, addressId);
        List<Object> shops = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        for (Map.Entry<String, List<Line>> shop : byStore(lines).entrySet()) {
            List<Object> items = new ArrayList<>();
            for (Line l : shop.getValue()) {
                items.add(map("goods_id", text(l.goods, "goods_id"), "store_id", shop.getKey(), "goods_num", String.valueOf(l.num),
                        "goods_price", fmt(l.price()), "specKey", text(l.spec, "spec_item_id"),
                        "goodsInfo", map("goods_thumb", text(l.goods, "goods_thumb"), "goods_name", text(l.goods, "goods_name"),
                                "goods_type", text(l.goods, "goods_type")),
                        "goodsSpecPriceInfo", map("specItemName", l.specName(), "specPrice", fmt(l.price()))));
            }
            List<Object> shipping = new ArrayList<>();
            for (JsonElement e : s.table("shipping")) shipping.add(map("shipping_name", text(e.getAsJsonObject(), "shipping_name")));
            shops.add(map("store_id", shop.getKey(), "store_name", storeName(shop.getKey()), "store_shipping", shipping,
                    "leaveingmsg", "", "cart_list", items));
            total = total.add(sum(shop.getValue()));
            freight = freight.add(freight(shop.getValue(), "shunfeng"));
        }
        List<Object> coupons = new ArrayList<>();
        for (JsonObject c : usableCoupons(user, lines)) coupons.add(coupon(c, "1"));
        List<Object> cards = new ArrayList<>();
        for (JsonObject card : usableCards(user)) cards.add(card(card));
        return map("address_default", address == null ? null : settleAddress(address), "total_price", fmt(total),
                "shipping_price", fmt(freight), "source_type", source, "cart_map_list", shops, "coupon_list", coupons,
                "gift_list", cards);
    }

    private static Map<String, List<Line>> byStore(List<Line> lines) {
        Map<String, List<Line>> out = new LinkedHashMap<>();
        for (Line l : lines) out.computeIfAbsent(l.storeId(), k -> new ArrayList<>()).add(l);
        return out;
    }

    private static BigDecimal sum(List<Line> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) total = total.add(l.amount());
        return total;
    }

    /** A shop's freight by the delivery: none when every goods ships free or the goods reach free_over. */
    private BigDecimal freight(List<Line> shop, String shippingCode) {
        JsonObject rule = s.find("shipping", "shipping_code", shippingCode);
        if (rule == null) return BigDecimal.ZERO;
        boolean free = true;
        for (Line l : shop) free &= "1".equals(text(l.goods, "is_free_shipping"));
        BigDecimal freeOver = money(text(rule, "free_over"));
        if (free || (freeOver.signum() > 0 && sum(shop).compareTo(freeOver) >= 0)) return BigDecimal.ZERO;
        return money(text(rule, "price"));
    }

    /** The user's unused coupons in their time whose condition the goods of their shop (any shop for store 0) meet. */
    private List<JsonObject> usableCoupons(String user, List<Line> lines) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject held : s.where("user_coupons", "user", user)) {
            JsonObject c = s.find("coupons", "coupon_id", text(held, "coupon_id"));
            if (c == null || intOf(held, "used") == 1 || !current(c, "use_start_time", "use_end_time")) continue;
            if (couponBase(c, lines).compareTo(money(text(c, "condition"))) >= 0 && couponBase(c, lines).signum() > 0) out.add(c);
        }
        return out;
    }

    /** The goods amount a coupon counts against: its shop's goods, or all goods for a platform coupon. */
    private static BigDecimal couponBase(JsonObject coupon, List<Line> lines) {
        String store = text(coupon, "store_id");
        BigDecimal base = BigDecimal.ZERO;
        for (Line l : lines) {
            if (store.equals("0") || store.equals(l.storeId())) base = base.add(l.amount());
        }
        return base;
    }

    private List<JsonObject> usableCards(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : s.where("gift_cards", "user", user)) {
            if (money(text(card, "card_balance")).signum() > 0 && current(card, "expire_start_time", "expire_end_time")) out.add(card);
        }
        return out;
    }

    private Map<String, Object> coupon(JsonObject c, String received) {
        String store = text(c, "store_id");
        return map("coupon_id", text(c, "coupon_id"), "coupon_name", text(c, "coupon_name"), "money", text(c, "money"),
                "condition", text(c, "condition"), "store_name", store.equals("0") ? "平台通用" : storeName(store),
                "use_start_time", text(c, "use_start_time"), "use_end_time", text(c, "use_end_time"), "is_receive", received);
    }

    private static Map<String, Object> card(JsonObject card) {
        return map("card_id", text(card, "card_id"), "card_name", text(card, "card_name"), "card_amount", text(card, "card_amount"),
                "card_balance", text(card, "card_balance"), "expire_start_time", text(card, "expire_start_time"),
                "expire_end_time", text(card, "expire_end_time"));
    }

    /**
     * What a coupon and a gift card take off the amount the app shows (goods and freight, sent as
     * total_price); "-1" or none is no coupon or card. The coupon must be the user's and usable for
     * the goods being settled (the chosen cart, or the goods of a buy-now: source_type 2).
     */
    private Object useVoucher(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        BigDecimal total = money(r.get("total_price", "0"));
        Deduction d = deduct(user, r.get("coupon_id", "-1"), r.get("gift_id", "-1"), total,
                "2".equals(r.get("source_type")) ? null : chosenLines(user));
        if (d.error != null) return AppService.fail(d.error);
        return AppService.ok(map("coupon_id", d.coupon == null ? "-1" : text(d.coupon, "coupon_id"),
                "gift_id", d.card == null ? "-1" : text(d.card, "card_id"), "discount_amount", fmt(d.discount),
                "gift_amount", fmt(d.gift), "total_price", fmt(total.subtract(d.discount).subtract(d.gift))));
    }

    private static final class Deduction {
        JsonObject coupon;
        JsonObject card;
        BigDecimal discount = BigDecimal.ZERO;
        BigDecimal gift = BigDecimal.ZERO;
        String error;
    }

    /** lines null: the coupon's condition is checked against the total alone. */
    private Deduction deduct(String user, String couponId, String cardId, BigDecimal total, List<Line> lines) {
        Deduction d = new Deduction();
        if (!couponId.isEmpty() && !couponId.equals("-1")) {
            JsonObject held = null;
            for (JsonObject h : s.where("user_coupons", "user", user)) {
                if (text(h, "coupon_id").equals(couponId) && intOf(h, "used") == 0) held = h;
            }
            d.coupon = held == null ? null : s.find("coupons", "coupon_id", couponId);
            BigDecimal base = d.coupon == null ? BigDecimal.ZERO : lines == null ? total : couponBase(d.coupon, lines);
            if (d.coupon == null || !current(d.coupon, "use_start_time", "use_end_time")
                    || base.compareTo(money(text(d.coupon, "condition"))) < 0 || base.signum() == 0) {
                d.error = "该优惠券不可用";
                return d;
            }
            d.discount = money(text(d.coupon, "money")).min(total);
        }
        if (!cardId.isEmpty() && !cardId.equals("-1")) {
            d.card = s.find("gift_cards", "card_id", cardId);
            if (d.card == null || !user.equals(text(d.card, "user")) || !usableCards(user).contains(d.card)) {
                d.error = "该礼品卡不可用";
                return d;
            }
            d.gift = money(text(d.card, "card_balance")).min(total.subtract(d.discount));
        }
        return d;
    }

    // ---- commit

    private Object commitCart(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        List<Line> lines = chosenLines(user);
        if (lines.isEmpty()) return AppService.fail("请选择结算商品");
        Map<String, String> remarks = new LinkedHashMap<>();
        if (!r.get("remarks", "").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(r.get("remarks")).getAsJsonArray()) {
                remarks.put(text(e.getAsJsonObject(), "store_id"), text(e.getAsJsonObject(), "remark"));
            }
        }
        Object answer = commit(r, user, lines, remarks);
        if (answer instanceof Map && Integer.valueOf(0).equals(((Map<?, ?>) answer).get("code"))) {
            List<JsonObject> ordered = new ArrayList<>();
            for (JsonObject row : cart(user)) if ("1".equals(text(row, "selected"))) ordered.add(row);
            for (JsonObject row : ordered) s.table("cart").remove(row);
        }
        return answer;
    }

    private Object commitBuyNow(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        Line line = buyLine(r);
        if (line == null) return AppService.fail("商品不存在");
        if (line.num < 1) return AppService.fail("请选择购买数量");
        Map<String, String> remarks = new LinkedHashMap<>();
        remarks.put(line.storeId(), r.get("remark", ""));
        return commit(r, user, List.of(line), remarks);
    }

    /**
     * Makes one order a shop of the lines. The coupons (coupon_ids) go to the order of their shop
     * (a platform coupon to the first order), the gift card pays what it can of the orders in turn.
     * One order is paid at once (flag true): a bill at the pay stand-in (kjt_order_id), or CCB
     * parameters (payUrl) for a shop in store_pay; several are paid from the order list (flag false).
     */
    private Object commit(AppService.Req r, String user, List<Line> lines, Map<String, String> remarks) {
        JsonObject address = address(user, r.get("addressId", ""));
        if (address == null) return AppService.fail("请选择收货地址");
        JsonObject shipping = s.find("shipping", "shipping_code", r.get("shipping_code", ""));
        if (shipping == null) return AppService.fail("请选择配送方式");
        for (Line l : lines) {
            if (l.spec != null && l.spec.has("store_count") && l.num > l.spec.get("store_count").getAsInt()) {
                return AppService.fail(text(l.goods, "goods_name") + " 库存不足");
            }
        }
        JsonObject invoice = invoiceOf(r);
        if (invoice == null) return AppService.fail("请填写发票抬头和税号");
        Map<String, List<Line>> shops = byStore(lines);
        // coupons: one a shop at most, checked against that shop's goods
        Map<String, JsonObject> couponOf = new LinkedHashMap<>();
        for (String id : r.get("coupon_ids", "").split(",")) {
            if (id.isEmpty()) continue;
            JsonObject c = s.find("coupons", "coupon_id", id);
            String shop = c == null ? "" : text(c, "store_id").equals("0") ? shops.keySet().iterator().next() : text(c, "store_id");
            Deduction d = shops.containsKey(shop) ? deduct(user, id, "", sum(shops.get(shop)), shops.get(shop)) : null;
            if (d == null || d.error != null || couponOf.containsKey(shop)) return AppService.fail("该优惠券不可用");
            couponOf.put(shop, c);
        }
        JsonObject card = null;
        if (!r.get("gift_id", "").isEmpty()) {
            Deduction d = deduct(user, "", r.get("gift_id"), BigDecimal.ONE, lines);
            if (d.error != null) return AppService.fail(d.error);
            card = d.card;
        }
        String master = "M" + sn();
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> orders = new ArrayList<>();
        int recId = nextRecId();
        for (Map.Entry<String, List<Line>> shop : shops.entrySet()) {
            BigDecimal goodsTotal = sum(shop.getValue());
            BigDecimal freight = freight(shop.getValue(), text(shipping, "shipping_code"));
            JsonObject coupon = couponOf.get(shop.getKey());
            BigDecimal discount = coupon == null ? BigDecimal.ZERO : money(text(coupon, "money")).min(goodsTotal);
            BigDecimal gift = BigDecimal.ZERO;
            if (card != null) {
                gift = money(text(card, "card_balance")).min(goodsTotal.add(freight).subtract(discount));
                card.addProperty("card_balance", fmt(money(text(card, "card_balance")).subtract(gift)));
            }
            if (coupon != null) {
                for (JsonObject h : s.where("user_coupons", "user", user)) {
                    if (text(h, "coupon_id").equals(text(coupon, "coupon_id")) && intOf(h, "used") == 0) {
                        h.addProperty("used", 1);
                        break;
                    }
                }
            }
            List<Object> goods = new ArrayList<>();
            for (Line l : shop.getValue()) {
                goods.add(map("rec_id", String.valueOf(recId++), "goods_id", text(l.goods, "goods_id"), "goods_name", text(l.goods, "goods_name"),
                        "goods_thumb", text(l.goods, "goods_thumb"), "goods_type", text(l.goods, "goods_type"),
                        "spec_key", text(l.spec, "spec_item_id"), "spec_name", l.specName(), "goods_num", String.valueOf(l.num),
                        "goods_price", fmt(l.price()), "after_sales_status", "0"));
            }
            int id = lastOrderId = Math.max(lastOrderId, s.nextId("orders", "order_id") - 1) + 1;
            JsonObject order = json(map("order_id", id, "order_sn", sn() + id, "master_order_sn", master, "user", user,
                    "store_id", shop.getKey(), "store_name", storeName(shop.getKey()), "order_status", "1",
                    "add_time", now.format(TIME), "order_address", settleAddress(address),
                    "goods_total_price", fmt(goodsTotal), "coupon_price", fmt(discount), "discount", fmt(gift),
                    "shipping_price", fmt(freight), "order_amount", fmt(goodsTotal.add(freight).subtract(discount).subtract(gift)),
                    "shipping_code", text(shipping, "shipping_code"), "shipping_name", text(shipping, "shipping_name"),
                    "user_remark", remarks.getOrDefault(shop.getKey(), ""), "order_invoice", invoice, "is_comment", "0",
                    "is_presale", "0", "coupon_id", coupon == null ? "" : text(coupon, "coupon_id"),
                    "gift_id", card == null ? "" : text(card, "card_id"), "order_goods", goods));
            s.table("orders").add(order);
            orders.add(order);
        }
        if (orders.size() > 1) return AppService.ok(map("flag", false, "kjt_order_id", "", "payUrl", ""));
        return AppService.ok(payment(orders));
    }

    /** Invoice type 0 none, 1 ordinary (invoice_title 1 personal, 2 company), 2 VAT by qualification (invoice_id). */
    private static JsonObject invoiceOf(AppService.Req r) {
        String type = r.get("invoice_type", "0");
        int content = Math.max(1, Math.min(3, r.num("concent_type", 1)));
        String title = "";
        if (type.equals("1")) {
            title = "个人";
            if (r.get("invoice_title", "1").equals("2")) {
                if (r.get("company_name", "").isEmpty() || r.get("company_no", "").isEmpty()) return null;
                title = r.get("company_name") + " " + r.get("company_no");
            }
        } else if (type.equals("2")) {
            if (r.get("invoice_id", "").isEmpty()) return null;
            title = "增值税专用发票 " + r.get("invoice_id");
        } else {
            type = "0";
        }
        return json(map("invoice_type", type, "invoice_title", title, "invoice_desc", type.equals("0") ? "" : INVOICE_CONTENT[content - 1]));
    }

    /** How the unpaid orders are paid: their open bill, a new one for the time left, or CCB parameters. */
    private Map<String, Object> payment(List<JsonObject> orders) {
        StringBuilder sns = new StringBuilder(), sellers = new StringBuilder(), products = new StringBuilder();
        BigDecimal amount = BigDecimal.ZERO;
        long seconds = Long.MAX_VALUE;
        boolean ccb = false;
        for (JsonObject o : orders) {
            sns.append(sns.length() == 0 ? "" : ",").append(text(o, "order_sn"));
            sellers.append(sellers.length() == 0 ? "" : ",").append(text(o, "store_name"));
            for (JsonElement g : o.getAsJsonArray("order_goods")) {
                products.append(products.length() == 0 ? "" : ",").append(text(g.getAsJsonObject(), "goods_name"));
            }
            amount = amount.add(money(text(o, "order_amount")));
            seconds = Math.min(seconds, payDeadlineSeconds(o));
            ccb |= s.find("store_pay", "store_id", text(o, "store_id")) != null;
        }
        if (ccb) {
            return map("flag", true, "kjt_order_id", "", "payUrl", "ORDERID=" + sns + "&PAYMENT=" + fmt(amount) + "&CURCODE=01");
        }
        PayService.Bill bill = PayService.bill(text(orders.get(0), "kjt_order_id"));
        if (bill == null || orders.size() > 1 || !bill.outTradeNos.equals(sns.toString())) {
            bill = PayService.openBill(sns.toString(), sellers.toString(), products.toString(), fmt(amount), seconds);
            for (JsonObject o : orders) o.addProperty("kjt_order_id", bill.paymentCode);
        }
        return map("flag", true, "kjt_order_id", bill.paymentCode, "payUrl", "");
    }

    // ---- orders

    /** The user's order by id, brought up to date first (paid, or cancelled for want of payment). */
    private JsonObject order(String user, String orderId) {
        JsonObject o = s.find("orders", "order_id", orderId);
        if (o == null || !user.equals(text(o, "user"))) return null;
        refresh(o);
        return o;
    }

    private List<JsonObject> orders(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.where("orders", "user", user)) {
            refresh(o);
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> text(o, "add_time")).thenComparingInt(o -> intOf(o, "order_id")).reversed());
        return out;
    }

    private void refresh(JsonObject o) {
        if (!"1".equals(text(o, "order_status"))) return;
        PayService.Bill bill = PayService.bill(text(o, "kjt_order_id"));
        if (bill != null && bill.paid) {
            o.addProperty("order_status", "2");
            o.addProperty("pay_time", LocalDateTime.now().format(TIME));
        } else if (payDeadlineSeconds(o) <= 0) {
            o.addProperty("order_status", "6");
            giveBack(o);
        }
    }

    private long payDeadlineSeconds(JsonObject o) {
        LocalDateTime added = LocalDateTime.parse(text(o, "add_time"), TIME);
        return Math.max(0, Duration.between(LocalDateTime.now(), added.plusMinutes(PAY_MINUTES)).getSeconds());
    }

    /** A cancelled or refunded order gives its coupon and gift card amount back. */
    private void giveBack(JsonObject o) {
        for (JsonObject h : s.where("user_coupons", "user", text(o, "user"))) {
            if (text(h, "coupon_id").equals(text(o, "coupon_id")) && intOf(h, "used") == 1) {
                h.addProperty("used", 0);
                break;
            }
        }
        JsonObject card = s.find("gift_cards", "card_id", text(o, "gift_id"));
        if (card != null) card.addProperty("card_balance", fmt(money(text(card, "card_balance")).add(money(text(o, "discount")))));
    }

    /** type 0 all, 1 unpaid, 2 to ship, 3 to receive, 5 done, 9 closed (cancelled or refunded). */
    private Object orderList(AppService.Req r) throws AppService.NeedLogin {
        String type = r.get("type", "0");
        List<Object> out = new ArrayList<>();
        for (JsonObject o : orders(r.needUser())) {
            String status = text(o, "order_status");
            if (type.equals("0") || status.equals(type) || (type.equals("9") && status.equals("6"))) out.add(answer(o));
        }
        return AppService.ok(map("orderList", AppService.page(out, r.num("page", 1), r.num("pagesize", 10))));
    }

    /** The order as the app reads it (no owner, bill or coupon fields). */
    private Map<String, Object> answer(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue());
        for (String internal : new String[]{"user", "kjt_order_id", "coupon_id", "gift_id", "ship"}) m.remove(internal);
        m.put("is_own_shop", s.find("own_stores", "store_id", text(o, "store_id")) != null ? 1 : 0);
        m.put("shipping_status", o.has("ship") ? "1" : "0");
        String status = text(o, "order_status");
        long left = status.equals("1") ? payDeadlineSeconds(o) : status.equals("3") && o.has("shipping_time")
                ? Math.max(0, Duration.between(LocalDateTime.now(), LocalDateTime.parse(text(o, "shipping_time"), TIME).plusDays(RECEIPT_DAYS)).getSeconds()) : 0;
        m.put("auto_end_time", String.valueOf(left));
        return m;
    }

    private Object orderDetail(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r.needUser(), r.get("order_id", ""));
        if (o == null) return AppService.fail("订单不存在");
        Map<String, Object> answer = AppService.ok(answer(o));
        if (o.has("ship")) answer.put("lastestShip", o.get("ship"));
        return answer;
    }

    /** An unpaid order is cancelled; a paid one not yet shipped is refunded (with refund_reason or refund_id) and closed. */
    private Object cancel(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r.needUser(), r.get("order_id", ""));
        if (o == null) return AppService.fail("订单不存在");
        String status = text(o, "order_status");
        if (status.equals("1")) {
            o.addProperty("order_status", "6");
        } else if (status.equals("2")) {
            String reason = r.get("refund_reason", r.get("refund_id", ""));
            if (reason.isEmpty()) return AppService.fail("请选择退款原因");
            o.addProperty("order_status", "9");
            o.addProperty("refund_reason", reason);
        } else {
            return AppService.fail("订单当前状态不能取消");
        }
        giveBack(o);
        return AppService.ok(null);
    }

    private Object confirm(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r.needUser(), r.get("order_id", ""));
        if (o == null) return AppService.fail("订单不存在");
        if (!"3".equals(text(o, "order_status"))) return AppService.fail("订单尚未发货，不能确认收货");
        o.addProperty("order_status", "5");
        o.addProperty("confirm_time", LocalDateTime.now().format(TIME));
        return AppService.ok(null);
    }

    private Object delete(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r.needUser(), r.get("order_id", ""));
        if (o == null) return AppService.fail("订单不存在");
        if (!Arrays.asList("5", "6", "9").contains(text(o, "order_status"))) return AppService.fail("订单未完成，不能删除");
        s.table("orders").remove(o);
        return AppService.ok(null);
    }

    /** Pays again the unpaid orders of an order number or of the master number they were committed under. */
    private Object toPay(AppService.Req r) throws AppService.NeedLogin {
        String sn = r.get("master_order_sn", "");
        List<JsonObject> unpaid = new ArrayList<>();
        for (JsonObject o : orders(r.needUser())) {
            if ((sn.equals(text(o, "order_sn")) || sn.equals(text(o, "master_order_sn"))) && "1".equals(text(o, "order_status"))) {
                unpaid.add(o);
            }
        }
        if (unpaid.isEmpty()) return AppService.fail("订单已支付或已关闭");
        return AppService.ok(payment(unpaid));
    }

    /** The electronic invoice of a finished order of a shop the platform runs. */
    private Object invoice(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r.needUser(), r.get("orderId", ""));
        if (o == null) return AppService.fail("订单不存在");
        JsonObject inv = o.getAsJsonObject("order_invoice");
        if (!"5".equals(text(o, "order_status")) || s.find("own_stores", "store_id", text(o, "store_id")) == null
                || inv == null || !"1".equals(text(inv, "invoice_type"))) {
            return AppService.fail("该订单没有电子发票");
        }
        String host = System.getProperty("nybtc.server", "http://127.0.0.1:8090");
        return AppService.ok(map("result_invoice_url", host + "/api/order_invoice?order_sn=" + text(o, "order_sn")));
    }

    /** The invoice itself (opened in the app's browser), by order number. */
    private Object invoicePage(AppService.Req r) {
        JsonObject o = s.find("orders", "order_sn", r.get("order_sn", ""));
        if (o == null || !o.has("order_invoice") || "0".equals(text(o.getAsJsonObject("order_invoice"), "invoice_type"))) {
            return AppService.fail("发票不存在");
        }
        return AppService.ok(map("order_sn", text(o, "order_sn"), "seller", text(o, "store_name"), "amount", text(o, "order_amount"),
                "invoice", o.get("order_invoice"), "date", text(o, "confirm_time")));
    }

    private Object complain(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(user, r.get("order_id", ""));
        if (o == null) return AppService.fail("订单不存在");
        if (r.get("type", "").isEmpty() || r.get("desc", "").isEmpty()) return AppService.fail("请填写投诉内容");
        if (!r.get("phone", "").matches("1\\d{10}")) return AppService.fail("请填写正确的手机号码");
        s.table("complaints").add(json(map("id", s.nextId("complaints", "id"), "user", user, "order_id", o.get("order_id"),
                "store_id", text(o, "store_id"), "type", r.get("type"), "phone", r.get("phone"), "desc", r.get("desc"),
                "pic", r.get("pic", ""), "add_time", LocalDateTime.now().format(TIME))));
        return AppService.ok(null);
    }

    // ---- logistics

    /** The order's parcels with their goods (none before it is shipped). */
    private Object logistics(AppService.Req r) throws AppService.NeedLogin {
        JsonObject o = order(r.needUser(), r.get("order_id", ""));
        if (o == null) return AppService.fail("订单不存在");
        List<Object> parcels = new ArrayList<>();
        if (o.has("ship")) {
            List<Object> goods = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("order_goods")) {
                JsonObject g = e.getAsJsonObject();
                goods.add(map("goods_name", text(g, "goods_name"), "spec_item_name", text(g, "spec_name"), "goods_num", text(g, "goods_num")));
            }
            JsonObject ship = o.getAsJsonObject("ship");
            parcels.add(map("logistics_name", text(ship, "logistics_name"), "ship_no", text(ship, "ship_no"), "shipInfo", goods));
        }
        return AppService.ok(parcels);
    }

    /** A parcel's track, newest first; state as the carrier's (0 on the way, 3 signed for, ...). */
    private Object shipInfo(AppService.Req r) {
        JsonObject parcel = s.find("express", "ship_no", r.get("ship_no", ""));
        if (parcel == null) return AppService.ok(map("data", new ArrayList<>(), "state", ""));
        List<JsonObject> track = list(parcel.getAsJsonArray("traces"));
        track.sort(Comparator.comparing((JsonObject t) -> text(t, "ftime")).reversed());
        return AppService.ok(map("data", track, "state", text(parcel, "state")));
    }

    // ---- after-sale

    /** type 0 goods of finished orders that may be asked for, 1 requests in progress, 2 all requests. */
    private Object afterSaleList(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        String type = r.get("type", "0");
        List<Object> rows = new ArrayList<>();
        if (type.equals("0")) {
            for (JsonObject o : orders(user)) {
                if (!"5".equals(text(o, "order_status"))) continue;
                for (JsonElement e : o.getAsJsonArray("order_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ("1".equals(text(g, "after_sales_status"))) continue;
                    rows.add(map("after_sales_id", "", "rec_id", text(g, "rec_id"), "store_name", text(o, "store_name"),
                            "goods_thumb", text(g, "goods_thumb"), "goods_name", text(g, "goods_name"), "spec_name", text(g, "spec_name"),
                            "goods_num", text(g, "goods_num"), "goods_price", text(g, "goods_price"), "goods_type", text(g, "goods_type"),
                            "confirm_time", text(o, "confirm_time")));
                }
            }
        } else {
            List<JsonObject> mine = s.where("after_sales", "user", user);
            mine.sort(Comparator.comparingInt((JsonObject a) -> intOf(a, "after_sales_id")).reversed());
            for (JsonObject a : mine) {
                if (type.equals("2") || Arrays.asList("10", "12", "20", "22").contains(text(a, "after_sales_status"))) rows.add(a);
            }
        }
        return AppService.ok(map("datelist", AppService.page(rows, r.num("page", 1), r.num("pagesize", 10)),
                "close_after_sales", String.valueOf(AFTER_SALE_DAYS)));
    }

    /** The goods line (rec_id) of one of the user's orders, with the order, or null. */
    private JsonObject[] orderLine(String user, String recId) {
        for (JsonObject o : orders(user)) {
            for (JsonElement e : o.getAsJsonArray("order_goods")) {
                if (text(e.getAsJsonObject(), "rec_id").equals(recId)) return new JsonObject[]{o, e.getAsJsonObject()};
            }
        }
        return null;
    }

    /** type 0 refund, 1 return and refund: for a finished order's goods within AFTER_SALE_DAYS, at most what was paid for them. */
    private Object addAfterSale(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject[] line = orderLine(user, r.get("recId", ""));
        if (line == null || !"5".equals(text(line[0], "order_status"))) return AppService.fail("该商品不能申请售后");
        JsonObject o = line[0], g = line[1];
        if ("1".equals(text(g, "after_sales_status"))) return AppService.fail("该商品已申请售后");
        if (LocalDateTime.parse(text(o, "confirm_time"), TIME).plusDays(AFTER_SALE_DAYS).isBefore(LocalDateTime.now())) {
            return AppService.fail("已超过售后申请时间");
        }
        int num = r.num("goodsNum", 0);
        if (num < 1 || num > intOf(g, "goods_num")) return AppService.fail("申请数量不正确");
        BigDecimal most = money(text(g, "goods_price")).multiply(BigDecimal.valueOf(num));
        BigDecimal refund = money(r.get("refundMoney", "0"));
        if (refund.signum() <= 0 || refund.compareTo(most) > 0) return AppService.fail("退款金额不能超过" + fmt(most) + "元");
        if (r.get("describe", "").isEmpty()) return AppService.fail("请填写申请原因");
        if (r.get("imgs", "").isEmpty()) return AppService.fail("请上传凭证图片");
        String type = "1".equals(r.get("type")) ? "1" : "0";
        int id = s.nextId("after_sales", "after_sales_id");
        s.table("after_sales").add(json(map("after_sales_id", String.valueOf(id), "after_sales_sn", "AS" + sn() + id, "user", user,
                "order_id", text(o, "order_id"), "rec_id", text(g, "rec_id"), "store_id", text(o, "store_id"),
                "store_name", text(o, "store_name"), "goods_thumb", text(g, "goods_thumb"), "goods_name", text(g, "goods_name"),
                "spec_name", text(g, "spec_name"), "goods_num", String.valueOf(num), "goods_price", text(g, "goods_price"),
                "goods_type", text(g, "goods_type"), "confirm_time", text(o, "confirm_time"), "type", type,
                "refund_money", fmt(refund), "describe", r.get("describe"), "imgs", r.get("imgs"),
                "addtime", LocalDateTime.now().format(TIME), "after_sales_status", "10", "refund_mark", "")));
        g.addProperty("after_sales_status", "1");
        return AppService.ok(null);
    }

    private JsonObject afterSale(String user, String id) {
        JsonObject a = s.find("after_sales", "after_sales_id", id);
        return a != null && user.equals(text(a, "user")) ? a : null;
    }

    private Object afterSaleDetail(AppService.Req r) throws AppService.NeedLogin {
        JsonObject a = afterSale(r.needUser(), r.get("after_sales_id", ""));
        return a == null ? AppService.fail("售后单不存在") : AppService.ok(a);
    }

    /** The delivery number of goods sent back (return and refund only), while the request is open. */
    private Object afterSaleDelivery(AppService.Req r) throws AppService.NeedLogin {
        JsonObject a = afterSale(r.needUser(), r.get("after_sales_id", ""));
        if (a == null) return AppService.fail("售后单不存在");
        if (!"1".equals(text(a, "type"))) return AppService.fail("仅退款的申请无需寄回商品");
        if (!Arrays.asList("10", "12").contains(text(a, "after_sales_status"))) return AppService.fail("售后单已处理");
        String delivery = r.get("delivery", "").trim();
        if (delivery.isEmpty()) return AppService.fail("请填写退货物流单号");
        a.addProperty("delivery", delivery);
        a.addProperty("refund_mark", "退货物流单号：" + delivery);
        return AppService.ok(null);
    }

    // ---- evaluations

    /** type 0 finished orders not yet evaluated, 1 the user's evaluations; pages of pagesize. */
    private Object commentList(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        List<Object> rows = new ArrayList<>();
        if ("1".equals(r.get("type"))) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table("comments")) if (user.equals(text(e.getAsJsonObject(), "user"))) mine.add(e.getAsJsonObject());
            mine.sort(Comparator.comparingInt((JsonObject c) -> intOf(c, "id")).reversed());
            for (JsonObject c : mine) {
                rows.add(map("id", text(c, "id"), "goods_name", text(c, "goods_name"), "goods_thumb", text(c, "goods_thumb"),
                        "goods_type", text(c, "goods_type")));
            }
        } else {
            for (JsonObject o : orders(user)) {
                if ("5".equals(text(o, "order_status")) && !"1".equals(text(o, "is_comment"))) {
                    rows.add(map("order_id", text(o, "order_id"), "store_id", text(o, "store_id"), "store_name", text(o, "store_name"),
                            "order_goods", o.get("order_goods")));
                }
            }
        }
        return AppService.ok(AppService.page(rows, r.num("page", 1), r.num("pagesize", 10)).get("list"));
    }

    /** One evaluation a goods of a finished order (JSON body; token as a header): stars 1 to 5 and text each. */
    private Object evaluate(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject o = order(user, r.get("orderId", ""));
        if (o == null || !"5".equals(text(o, "order_status"))) return AppService.fail("订单未完成，不能评价");
        if ("1".equals(text(o, "is_comment"))) return AppService.fail("该订单已评价");
        int storeStar = r.num("storeStar", 0), logisticsStar = r.num("logisticsStar", 0);
        if (storeStar < 1 || storeStar > 5 || logisticsStar < 1 || logisticsStar > 5) return AppService.fail("请给店铺和物流服务打分");
        JsonArray goodsList = new JsonParser().parse(r.get("goodsList", "[]")).getAsJsonArray();
        List<JsonObject> rows = new ArrayList<>();
        int id = s.nextId("comments", "id");
        for (JsonElement e : goodsList) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = null;
            for (JsonElement og : o.getAsJsonArray("order_goods")) {
                if (text(og.getAsJsonObject(), "goods_id").equals(text(item, "goodsId"))) g = og.getAsJsonObject();
            }
            int stars = intOf(item, "score");
            if (g == null) return AppService.fail("订单中没有该商品");
            if (stars < 1 || stars > 5 || text(item, "content").trim().isEmpty()) return AppService.fail("请给商品打分并填写评价内容");
            JsonArray photos = item.has("photoList") && item.get("photoList").isJsonArray() ? item.getAsJsonArray("photoList") : new JsonArray();
            rows.add(json(map("id", id++, "goods_id", intOf(g, "goods_id"), "user", user, "order_id", text(o, "order_id"),
                    "goods_name", text(g, "goods_name"), "goods_thumb", text(g, "goods_thumb"), "goods_type", text(g, "goods_type"),
                    "member_name", masked(user), "mobile", masked(user), "nickname", "", "avatar", "", "anonymous", r.get("anonymous", "0"),
                    "create_time", LocalDateTime.now().format(TIME).substring(0, 16), "content", text(item, "content").trim(),
                    "stars", stars, "store_star", storeStar, "logistics_star", logisticsStar, "img_url", photos,
                    "seller_replay", new JsonArray())));
        }
        if (rows.isEmpty()) return AppService.fail("请评价订单中的商品");
        for (JsonObject row : rows) s.table("comments").add(row);
        o.addProperty("is_comment", "1");
        return AppService.ok(null);
    }

    private Object commentDetail(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject c = s.find("comments", "id", r.get("id", ""));
        if (c == null || !user.equals(text(c, "user"))) return AppService.fail("评价不存在");
        List<String> photos = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("img_url")) photos.add(e.getAsString());
        return AppService.ok(map("avatar", text(c, "avatar"), "anonymous", text(c, "anonymous"), "nickname", text(c, "nickname"),
                "mobile", text(c, "mobile"), "stars", text(c, "stars"), "created_time", text(c, "create_time"),
                "content", text(c, "content"), "img_url", String.join(",", photos), "seller_replay", c.get("seller_replay")));
    }

    // ---- addresses

    private JsonObject address(String user, String id) {
        JsonObject a = s.find("addresses", "id", id);
        return a != null && user.equals(text(a, "user")) ? a : null;
    }

    private JsonObject defaultAddress(String user) {
        List<JsonObject> mine = s.where("addresses", "user", user);
        for (JsonObject a : mine) if ("1".equals(text(a, "isDefault"))) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static Map<String, Object> settleAddress(JsonObject a) {
        return map("id", text(a, "id"), "consignee", text(a, "consignee"), "phone", text(a, "phone"), "is_default", text(a, "isDefault"),
                "province_name", text(a, "provinceName"), "city_name", text(a, "cityName"), "county_name", text(a, "countyName"),
                "street", text(a, "street"));
    }

    /** The user's addresses, the default first. */
    private Object addresses(AppService.Req r) throws AppService.NeedLogin {
        List<Object> out = new ArrayList<>();
        List<JsonObject> mine = s.where("addresses", "user", r.needUser());
        mine.sort(Comparator.comparing((JsonObject a) -> !"1".equals(text(a, "isDefault"))));
        for (JsonObject a : mine) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : a.entrySet()) if (!e.getKey().equals("user")) m.put(e.getKey(), e.getValue());
            out.add(m);
        }
        return AppService.ok(out);
    }

    /** Adds or (with id) changes an address; the region must be a district of its city of its province. The first address, and one marked so, is the default. */
    private Object saveAddress(AppService.Req r, boolean update) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject a = update ? address(user, r.get("id", "")) : null;
        if (update && a == null) return AppService.fail("收货地址不存在");
        if (r.get("consignee", "").trim().isEmpty()) return AppService.fail("请填写收货人名称");
        if (!r.get("phone", "").matches("1\\d{10}")) return AppService.fail("请输入正确的手机号码");
        String[] names = regionNames(r.get("province_id", ""), r.get("city_id", ""), r.get("county_id", ""));
        if (names == null) return AppService.fail("请选择所在地区");
        if (r.get("street", "").trim().isEmpty()) return AppService.fail("请输入详细地址");
        List<JsonObject> mine = s.where("addresses", "user", user);
        boolean makeDefault = "1".equals(r.get("is_default")) || mine.isEmpty() || (mine.size() == 1 && a != null);
        if (a == null) {
            a = json(map("id", String.valueOf(s.nextId("addresses", "id")), "user", user));
            s.table("addresses").add(a);
        }
        if (makeDefault) for (JsonObject other : mine) other.addProperty("isDefault", "0");
        a.addProperty("consignee", r.get("consignee").trim());
        a.addProperty("phone", r.get("phone"));
        a.addProperty("provinceId", r.get("province_id"));
        a.addProperty("provinceName", names[0]);
        a.addProperty("cityId", r.get("city_id"));
        a.addProperty("cityName", names[1]);
        a.addProperty("countyId", r.get("county_id"));
        a.addProperty("countyName", names[2]);
        a.addProperty("street", r.get("street").trim());
        a.addProperty("isDefault", makeDefault ? "1" : "0");
        return AppService.ok(text(a, "id"));
    }

    /** A removed default passes to the next address. */
    private Object deleteAddress(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject a = address(user, r.get("id", ""));
        if (a == null) return AppService.fail("收货地址不存在");
        s.table("addresses").remove(a);
        List<JsonObject> rest = s.where("addresses", "user", user);
        if ("1".equals(text(a, "isDefault")) && !rest.isEmpty()) rest.get(0).addProperty("isDefault", "1");
        return AppService.ok(null);
    }

    /** The names of a province, a city of it and a district of that city, or null. */
    private String[] regionNames(String provinceId, String cityId, String countyId) {
        JsonObject p = child(s.table("regions"), provinceId);
        JsonObject c = p == null ? null : child(p.getAsJsonArray("child_list"), cityId);
        JsonObject d = c == null ? null : child(c.getAsJsonArray("child_list"), countyId);
        return d == null ? null : new String[]{text(p, "name"), text(c, "name"), text(d, "name")};
    }

    private static JsonObject child(JsonArray rows, String id) {
        for (JsonElement e : rows) if (text(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    // ---- uploads

    /** A photo (multipart field img) is kept by number; its url names it. */
    private Object upload(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        if (r.num("img.files", 0) < 1) return AppService.fail("请选择图片");
        int id = s.nextId("uploads", "id");
        String url = "img/upload/" + id + ".jpg";
        s.table("uploads").add(json(map("id", id, "user", user, "url", url)));
        return AppService.ok(map("url", url, "width", "", "height", "", "imgTitle", ""));
    }

    // ---- helpers

    private JsonObject goods(String id) {
        return s.find("goods", "goods_id", id);
    }

    private static JsonObject spec(JsonObject goods, String specKey) {
        if (!goods.has("goods_spec_price")) return null;
        for (JsonElement e : goods.getAsJsonArray("goods_spec_price")) {
            if (text(e.getAsJsonObject(), "spec_item_id").equals(specKey)) return e.getAsJsonObject();
        }
        return null;
    }

    private String storeName(String storeId) {
        return text(s.find("stores", "store_id", storeId), "store_name");
    }

    private JsonObject held(String user, String couponId) {
        for (JsonObject h : s.where("user_coupons", "user", user)) if (text(h, "coupon_id").equals(couponId)) return h;
        return null;
    }

    /** Whether now lies between the row's two times (a missing one is no bound). */
    static boolean current(JsonObject row, String from, String to) {
        String now = LocalDateTime.now().format(TIME);
        return (text(row, from).isEmpty() || text(row, from).compareTo(now) <= 0) && (text(row, to).isEmpty() || text(row, to).compareTo(now) >= 0);
    }

    private int nextRecId() {
        int max = 0;
        for (JsonElement o : s.table("orders")) {
            for (JsonElement g : o.getAsJsonObject().getAsJsonArray("order_goods")) max = Math.max(max, intOf(g.getAsJsonObject(), "rec_id"));
        }
        return max + 1;
    }

    private static String sn() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    private static String masked(String account) {
        return account.length() == 11 ? account.substring(0, 3) + "****" + account.substring(7) : account;
    }

    /** Times written "-72h" in the data become that many hours before now. */
    private static void relativeTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) relativeTimes(x);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                if (v.isJsonPrimitive() && v.getAsString().matches("-\\d+h")) {
                    int hours = Integer.parseInt(v.getAsString().substring(1, v.getAsString().length() - 1));
                    x.setValue(new JsonPrimitive(LocalDateTime.now().minusHours(hours).format(TIME)));
                } else {
                    relativeTimes(v);
                }
            }
        }
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intOf(JsonObject row, String field) {
        try {
            return Integer.parseInt(text(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static List<JsonObject> list(JsonArray rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) out.add(e.getAsJsonObject());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static JsonObject json(Map<String, Object> m) {
        return AppService.GSON.toJsonTree(m).getAsJsonObject();
    }
}
