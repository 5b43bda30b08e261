/*
 * ShopRoutes: the shop part of the ShopServer stand-in. It covers product detail, coupons to take,
 * the cart, order preview / place / pay, orders, logistics and refunds (shared/API.md 4.4, 4.5,
 * 4.8, 4.9, 4.10). Wire keys follow the app's beans (bean/**, entity/ExpressInfo, WechatBean).
 * Its state lives in this object, apart from the users' coupons, which are in
 * ShopServer.userCoupons because the user-area routes list them too. reset() reloads the state
 * from the seed keys "coupons", "userCoupons", "shippingTemplates", "warehouses",
 * "expressCompanies", "skuAttrNames", "detailPictures", "orderRules" and "payment".
 *
 * Signed out, only product/info, product/sku/attrs, product/sku/query, product/detailPicture,
 * product/coupon/productCouponList, shipping/templates/info and search/query/recommend work.
 * Every other route answers 5001.
 *
 * Prices. A unit price is the SKU's salesPrice. A VIP (userType 1) pays the member price,
 * salesPrice - (product salesPrice - vipPrice). A product in the seckill round running now is
 * productType 2 in product/info and costs its seckillPrice, with at most orderRules.seckillBuyerLimit
 * pieces per order, and is also limited by the round's remaining totalStore - salesStore.
 * Cross-border goods (importType 0 or 1, isFreeTax 0) pay orderRules.taxRate of the goods amount
 * as tax, and they make the preview isOverseas (the app then asks for real-name data).
 * Lines are split into sub-orders, one for each warehouse (a warehouse per importType). A
 * sub-order costs the highest fee among the shipping templates of its non-free-shipping lines,
 * and that fee is fully reduced when the sub-order's goods reach the template's freeAbove. A
 * coupon's discount is min(reduction, the goods it covers). It is spread over the covered lines
 * by amount, and a line's refundAmount is its goods + tax - discount share.
 * Coupons: couponRuleType 1 needs covered goods >= full; type 2 needs none. order/prepare picks
 * the best usable coupon by itself; order/prepare/modify without uciid drops it.
 *
 * Orders. order/prepare gives a prepareId and the order number that placing will use. Its
 * sub-order ids are <orderNumber>-<n>, and each line (the "grandson" order) is <subOrderId>-<m>.
 * order/place/order creates the order with processStatus 1 (to pay). It takes the stock, marks
 * the coupon used, and removes the ordered SKUs' lines from the cart. Calling it again with the
 * same prepareId, as the app's payment-failed screen does, asks again to pay the same order.
 * order/query lists an order as its main order (orderType 0, orderId = orderNumber) while it is
 * to pay or cancelled. Once paid it lists each sub-order instead (orderType 1, orderId =
 * subOrderId), because each ships and is received on its own. An order not paid within
 * orderRules.payMinutes (30) is cancelled automatically (processStatus 5, cancleStatus 0), and
 * its stock and coupon come back. Status flow: 1 -> 2 when paid -> 3 when shipped -> 9 (done)
 * after order/confirm/order. 1 -> 5 on cancel.
 *
 * PAYMENT RULE. The pay SDKs are not here, and the server is never told by the app that a
 * payment went through. As with the real providers, an order becomes paid only when the payment
 * provider notifies the server, which here means a call to
 *   shop().markPaid(orderNumber)   paid with the channel of the last place/pay request, or
 *   shop().paymentNotify(payRef)   payRef = the Alipay order string or the WeChat prepayid
 *                                  that place/pay handed out; paid with that channel.
 * Both are no-ops (false / null) for an order that is not waiting for payment. order/place/order
 * and order/pay/order only hand out payment requests: payChannel 2 gives an Alipay order string
 * (out_trade_no = the order number), and 1 gives WeChat PayReq parameters.
 * Seller / provider steps for tests: ship(id) or ship(id, deliveryTime) (id = an order number or
 * a sub-order id). It sets processStatus 3 with logistics company, company code and tracking
 * number. express/query builds its timeline from the delivery time.
 * Also: refundAgree, refundRefuse, refundFinish (by grandsonOrderId), ageOrder (moves an order's
 * creation time back), vouchers (the refund photos received).
 *
 * Empty first pages of cart/list, order/query and order/refund/query/refund answer res_code 0
 * (EMPTY), since the app shows its empty state only for a code other than 1. Later empty pages
 * answer 1 with []. product/coupon/productCouponList with no coupon answers EMPTY too: code 1 with
 * [] would make the app request the list again on every tap, forever.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Product;
import shopserver.ShopServer.Reply;
import shopserver.ShopServer.Request;
import shopserver.ShopServer.SeckillItem;
import shopserver.ShopServer.Sku;
import shopserver.ShopServer.User;

public final class ShopRoutes {

    /** res_code of an empty first page (the app shows its empty state only for a non-1 code). */
    public static final int EMPTY = 0;

    public static final int ORDER_UNPAID = 1;
    public static final int ORDER_TO_SHIP = 2;
    public static final int ORDER_TO_RECEIVE = 3;
    public static final int ORDER_CANCELLED = 5;
    public static final int ORDER_FINISHED = 9;
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    public static final int REFUND_APPLIED = 1;
    public static final int REFUND_WITHDRAWN = 2;
    public static final int REFUND_DONE = 3;
    public static final int REFUND_FAILED = 4;
    public static final int SELLER_PENDING = 0;
    public static final int SELLER_REFUSED = 1;
    public static final int SELLER_AGREED = 2;
    public static final int REFUND_TYPE_NONE = 0;
    public static final int REFUND_TYPE_MONEY = 1;
    public static final int REFUND_TYPE_GOODS = 2;

    static final long MINUTE = 60000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZONE);
    static final int MAX_VOUCHERS = 6;

    // =============================================================================================
    // ---- seeded configuration and state ----
    // =============================================================================================

    /** A coupon that can be taken (seed "coupons"); no pids and no cids = the whole shop. */
    static final class CouponTemplate {
        int cid;
        String title;
        String description;
        double full;
        double reduction;
        int couponRuleType = 1;
        List<Integer> pids;
        List<Integer> cids;
        int validDays = 30;
        Long endTime;                    // optional: the last moment it can be taken or used
        Integer total;                   // optional: how many copies can be taken in all
        int taken;
    }

    /**
     * A user's coupon. The public fields use UserCouponInfo's names, and info(now) gives its JSON.
     * state: 0 unused, 1 used. The state(now) method also gives 2 once it has expired.
     */
    public static final class UserCoupon {
        public long uciid;
        public int uid;
        public int cid;
        public String title;
        public String description;
        public double full;
        public double reduction;
        public int couponRuleType;
        public int couponType;           // 1 whole shop, 2 categories, 3 products
        public String couponTypeValue;   // what it covers, as text
        public String couponPublisher = "积纳有品";
        public int couponPublisherType = 1;
        public int obtainMethod = 1;     // 1 taken by the user
        public int settlementType = 1;
        public long startTime;
        public long endTime;
        public long createTime;
        public long updateTime;
        public int state;                // 0 unused, 1 used (2 expired is computed)
        public String orderNumber;       // the order it was used on
        public long useTime;
        public List<Integer> pids = new ArrayList<Integer>();
        public List<Integer> cids = new ArrayList<Integer>();

        /** 0 unused, 1 used, 2 expired (as userCouponInfoList's state filter counts them). */
        public int state(long now) {
            if (state == 1) {
                return 1;
            }
            return now >= endTime ? 2 : 0;
        }

        /** A UserCouponInfo as user/coupon/userCouponInfoList sends it (all values are strings). */
        public Map<String, Object> info(long now) {
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            int st = state(now);
            o.put("uciid", String.valueOf(uciid));
            o.put("cid", String.valueOf(cid));
            o.put("uid", String.valueOf(uid));
            o.put("userId", String.valueOf(uid));
            o.put("title", title);
            o.put("description", description);
            o.put("full", amount(cents(full)));
            o.put("reduction", amount(cents(reduction)));
            o.put("couponRuleType", String.valueOf(couponRuleType));
            o.put("couponType", String.valueOf(couponType));
            o.put("couponTypeValue", couponTypeValue);
            o.put("couponPublisher", couponPublisher);
            o.put("couponPublisherType", String.valueOf(couponPublisherType));
            o.put("obtainMethod", String.valueOf(obtainMethod));
            o.put("settlementType", String.valueOf(settlementType));
            o.put("startTime", String.valueOf(startTime));
            o.put("endTime", String.valueOf(endTime));
            o.put("createTime", String.valueOf(createTime));
            o.put("updateTime", String.valueOf(updateTime));
            o.put("state", String.valueOf(st));
            o.put("isAvailability", st == 0 ? "1" : "0");
            o.put("availabilityMsg", st == 0 ? ruleText(couponRuleType, full) : st == 1 ? "已使用" : "已过期");
            return o;
        }
    }

    static final class ShippingTemplate {
        int sstid;
        String name;
        double fee;
        double freeAbove;                // 0 = never reduced (unless fee is 0 too)
    }

    static final class Warehouse {
        int importType;
        int wid;
        String name;
        String city;
        int deliveryType = 2;            // 1 shows "品牌商", else "平台"
        String express;                  // an expressCompanies code
    }

    static final class ExpressCompany {
        String code;
        String name;
        String prefix;
    }

    static final class CartLine {
        long uscid;
        int uid;
        int pid;
        String skuKey;
        String skuName;
        int number;
        String mainImgUrl;
        int mainImgWidth;
        int mainImgHeight;
        String productTitle;
        long createTime;
        long updateTime;
    }

    /** One line asked for in order/prepare (skuPidNums). */
    static final class Want {
        int pid;
        String skuKey;
        int qty;
    }

    static final class Prepare {
        String prepareId;
        int uid;
        int orderChannel;
        List<Want> wants;
        JsonObject address;              // a copy of what addressesOf gave, or null
        UserCoupon coupon;
        String orderNumber;
        long createTime;
        long updateTime;
        boolean placed;
    }

    /** A priced line of a quote. */
    static final class QLine {
        Product p;
        Sku sku;
        int qty;
        SeckillItem seckill;
        long unit;
        long goods;
        long tax;
        long discount;
        int productType;
        Warehouse wh;
    }

    static final class QSub {
        Warehouse wh;
        List<QLine> lines = new ArrayList<QLine>();
        long goods;
        long tax;
        long fee;
        long reduction;
        long discount;

        long total() {
            return goods + tax + fee - reduction - discount;
        }
    }

    static final class Quote {
        List<QLine> lines = new ArrayList<QLine>();
        List<QSub> subs = new ArrayList<QSub>();
        UserCoupon coupon;
        long goods;
        long tax;
        long delivery;                   // net of reductions
        long discount;
        long unMemberSave;
        boolean overseas;
        int productType;

        long total() {
            return goods + tax + delivery - discount;
        }
    }

    static final class Order {
        String orderNumber;
        int uid;
        String prepareId;
        int orderChannel;
        long createTime;
        long updateTime;
        long payTime;
        int status;                      // 1 unpaid, 2 paid (see the sub-orders), 5 cancelled
        int cancleStatus;                // 0 auto, 1 by the user
        int payChannel = PAY_WECHAT;     // of the last payment request
        JsonObject address;
        UserCoupon coupon;
        long goods;
        long tax;
        long delivery;
        long discount;
        List<SubOrder> subs = new ArrayList<SubOrder>();

        long total() {
            return goods + tax + delivery - discount;
        }
    }

    static final class SubOrder {
        String subOrderId;
        Order order;
        Warehouse wh;
        int status;
        long goods;
        long tax;
        long fee;
        long reduction;
        long discount;
        String companyCode;
        String company;
        String trackingNo;
        long deliveryTime;
        long receiveTime;
        List<Item> items = new ArrayList<Item>();

        long total() {
            return goods + tax + fee - reduction - discount;
        }
    }

    static final class Item {
        String id;                       // grandsonOrderId
        SubOrder sub;
        int pid;
        String skuKey;
        String skuName;
        String title;
        String img;
        int qty;
        long unit;
        long goods;
        long tax;
        long discount;
        int productType;
        SeckillItem seckill;
        int refundType;

        long paid() {
            return goods + tax - discount;
        }
    }

    /** A refund photo as received. */
    public static final class Voucher {
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Voucher(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final class Refund {
        long seq;
        Item item;
        long amount;
        String remark;
        String desc;
        String refuseRemark;
        List<Voucher> vouchers = new ArrayList<Voucher>();
        List<String> voucherUrls = new ArrayList<String>();
        long createTime;
        long refundTime;
        long refuseTime;
        int seller;
        int status;
    }

    private final ShopServer s;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, CouponTemplate> couponTemplates = new LinkedHashMap<Integer, CouponTemplate>();
    final Map<Integer, ShippingTemplate> shippingTemplates = new LinkedHashMap<Integer, ShippingTemplate>();
    final Map<Integer, Warehouse> warehouses = new LinkedHashMap<Integer, Warehouse>();
    final Map<String, ExpressCompany> expressCompanies = new LinkedHashMap<String, ExpressCompany>();
    final Map<Integer, String> skuAttrNames = new HashMap<Integer, String>();
    final Map<Integer, List<String>> detailPictures = new HashMap<Integer, List<String>>();
    int payMinutes;
    int seckillBuyerLimit;
    double taxRate;
    int detailPictureCount;
    int supplierUid;
    String wechatAppId;
    String wechatPartnerId;
    String alipayAppId;
    String paySecret;

    final Map<Integer, List<CartLine>> carts = new HashMap<Integer, List<CartLine>>();
    final Map<String, Prepare> prepares = new HashMap<String, Prepare>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<String, SubOrder> subOrders = new HashMap<String, SubOrder>();
    final Map<String, Item> items = new HashMap<String, Item>();
    final List<Refund> refunds = new ArrayList<Refund>();
    final Map<String, String> wechatPrepays = new HashMap<String, String>();
    long cartSeq;
    long uciidSeq;
    long orderSeq;
    long refundSeq;
    long trackingSeq;

    private ShopRoutes(ShopServer s) {
        this.s = s;
    }

    /** Registers the shop routes on the server; reset() must run before the first call. */
    static ShopRoutes register(ShopServer s) {
        ShopRoutes r = new ShopRoutes(s);
        r.registerRoutes();
        return r;
    }

    /** Reloads configuration and state from the server's seed (the catalogue must be loaded). */
    void reset() {
        synchronized (s) {
            JsonObject seed = s.seed;
            long now = now();
            couponTemplates.clear();
            List<CouponTemplate> cts = gson.fromJson(arr(seed, "coupons"), new TypeToken<List<CouponTemplate>>() { }.getType());
            for (CouponTemplate t : cts) {
                couponTemplates.put(t.cid, t);
            }
            shippingTemplates.clear();
            List<ShippingTemplate> sts = gson.fromJson(arr(seed, "shippingTemplates"), new TypeToken<List<ShippingTemplate>>() { }.getType());
            for (ShippingTemplate t : sts) {
                shippingTemplates.put(t.sstid, t);
            }
            expressCompanies.clear();
            List<ExpressCompany> ecs = gson.fromJson(arr(seed, "expressCompanies"), new TypeToken<List<ExpressCompany>>() { }.getType());
            for (ExpressCompany c : ecs) {
                expressCompanies.put(c.code, c);
            }
            warehouses.clear();
            List<Warehouse> whs = gson.fromJson(arr(seed, "warehouses"), new TypeToken<List<Warehouse>>() { }.getType());
            for (Warehouse w : whs) {
                if (w.express == null || !expressCompanies.containsKey(w.express)) {
                    throw new IllegalStateException("warehouse " + w.wid + ": unknown express " + w.express);
                }
                warehouses.put(w.importType, w);
            }
            skuAttrNames.clear();
            JsonObject names = obj(seed, "skuAttrNames");
            for (Map.Entry<String, JsonElement> e : names.entrySet()) {
                skuAttrNames.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
            }
            detailPictures.clear();
            JsonObject pics = obj(seed, "detailPictures");
            detailPictureCount = 3;
            for (Map.Entry<String, JsonElement> e : pics.entrySet()) {
                if ("count".equals(e.getKey())) {
                    detailPictureCount = e.getValue().getAsInt();
                } else {
                    List<String> l = gson.fromJson(e.getValue(), new TypeToken<List<String>>() { }.getType());
                    detailPictures.put(Integer.parseInt(e.getKey()), l);
                }
            }
            JsonObject rules = obj(seed, "orderRules");
            payMinutes = rules.has("payMinutes") ? rules.get("payMinutes").getAsInt() : 30;
            seckillBuyerLimit = rules.has("seckillBuyerLimit") ? rules.get("seckillBuyerLimit").getAsInt() : 0;
            taxRate = rules.has("taxRate") ? rules.get("taxRate").getAsDouble() : 0;
            supplierUid = rules.has("supplierUid") ? rules.get("supplierUid").getAsInt() : 0;
            JsonObject pay = obj(seed, "payment");
            wechatAppId = pay.has("wechatAppId") ? pay.get("wechatAppId").getAsString() : "wx-app";
            wechatPartnerId = pay.has("wechatPartnerId") ? pay.get("wechatPartnerId").getAsString() : "1900000000";
            alipayAppId = pay.has("alipayAppId") ? pay.get("alipayAppId").getAsString() : "2021000000000000";
            paySecret = pay.has("secret") ? pay.get("secret").getAsString() : "stand-in";

            carts.clear();
            prepares.clear();
            orders.clear();
            subOrders.clear();
            items.clear();
            refunds.clear();
            wechatPrepays.clear();
            cartSeq = 0;
            uciidSeq = 0;
            orderSeq = 0;
            refundSeq = 0;
            trackingSeq = 0;

            s.userCoupons.clear();
            for (JsonElement e : arr(seed, "userCoupons")) {
                JsonObject o = e.getAsJsonObject();
                int uid = o.get("uid").getAsInt();
                CouponTemplate t = couponTemplates.get(o.get("cid").getAsInt());
                if (t == null || s.findUser(uid) == null) {
                    throw new IllegalStateException("userCoupons: unknown user or coupon " + o);
                }
                long taken = now - (o.has("takenDaysAgo") ? o.get("takenDaysAgo").getAsLong() : 0) * DAY;
                giveCoupon(uid, t, taken);
            }
        }
    }

    // =============================================================================================
    // ---- hooks for tests (what a payment provider or the seller would do) ----
    // =============================================================================================

    /**
     * The payment provider's notification: the unpaid order becomes paid (status 2, payTime, the
     * channel of its last payment request). False when there is no such order waiting for payment.
     */
    public boolean markPaid(String orderNumber) {
        synchronized (s) {
            long now = now();
            expire(now);
            Order o = orderNumber == null ? null : orders.get(orderNumber);
            if (o == null || o.status != ORDER_UNPAID) {
                return false;
            }
            o.status = ORDER_TO_SHIP;
            o.payTime = now;
            o.updateTime = now;
            for (SubOrder sub : o.subs) {
                sub.status = ORDER_TO_SHIP;
            }
            return true;
        }
    }

    /**
     * The notification for one payment request: payRef is an Alipay order string or a WeChat
     * prepayid handed out by place/pay (an order number works too). Returns the order number that
     * became paid, or null.
     */
    public String paymentNotify(String payRef) {
        synchronized (s) {
            if (payRef == null) {
                return null;
            }
            String orderNumber = null;
            int channel = 0;
            // A notification from Alipay or WeChat Pay is signed by the provider, and the merchant
            // server checks that signature before it marks an order paid. This stub checks no
            // signature here. It reads out_trade_no straight from the order string that payRequest
            // handed out, and it does not compare the amount in biz_content with the order's
            // total.
            if (payRef.contains("biz_content=")) {
                Map<String, String> params = ShopServer.parseUrlEncoded(payRef);
                try {
                    JsonObject biz = gson.fromJson(params.get("biz_content"), JsonObject.class);
                    orderNumber = biz == null ? null : js(biz, "out_trade_no");
                } catch (JsonParseException e) {
                    return null;
                }
                channel = PAY_ALIPAY;
            } else if (wechatPrepays.containsKey(payRef)) {
                orderNumber = wechatPrepays.get(payRef);
                channel = PAY_WECHAT;
            } else if (orders.containsKey(payRef)) {
                orderNumber = payRef;
            }
            Order o = orderNumber == null ? null : orders.get(orderNumber);
            if (o == null) {
                return null;
            }
            if (channel != 0 && o.status == ORDER_UNPAID) {
                o.payChannel = channel;
            }
            return markPaid(orderNumber) ? orderNumber : null;
        }
    }

    /** The seller ships: see ship(id, deliveryTime), at the current time. */
    public boolean ship(String orderOrSubOrderId) {
        return ship(orderOrSubOrderId, now());
    }

    /**
     * The seller ships a paid sub-order, or all paid sub-orders of an order number. It sets
     * status 3, the delivery time and the warehouse's express company with a new tracking number.
     * False when nothing was waiting to ship.
     */
    public boolean ship(String orderOrSubOrderId, long deliveryTime) {
        synchronized (s) {
            expire(now());
            List<SubOrder> targets = new ArrayList<SubOrder>();
            if (subOrders.containsKey(orderOrSubOrderId)) {
                targets.add(subOrders.get(orderOrSubOrderId));
            } else if (orders.containsKey(orderOrSubOrderId)) {
                targets.addAll(orders.get(orderOrSubOrderId).subs);
            }
            boolean any = false;
            for (SubOrder sub : targets) {
                if (sub.status != ORDER_TO_SHIP) {
                    continue;
                }
                ExpressCompany c = expressCompanies.get(sub.wh.express);
                sub.status = ORDER_TO_RECEIVE;
                sub.deliveryTime = deliveryTime;
                sub.companyCode = c.code;
                sub.company = c.name;
                sub.trackingNo = String.format(Locale.ROOT, "%s%08d%04d", c.prefix,
                        (deliveryTime / 1000) % 100000000L, ++trackingSeq);
                sub.order.updateTime = now();
                any = true;
            }
            return any;
        }
    }

    /** The seller agrees to the pending refund of this line (sellerRefundStatus 2). */
    public boolean refundAgree(String grandsonOrderId) {
        synchronized (s) {
            Refund r = openRefund(grandsonOrderId);
            if (r == null || r.seller != SELLER_PENDING) {
                return false;
            }
            r.seller = SELLER_AGREED;
            return true;
        }
    }

    /** The seller refuses the pending refund (refundStatus 4, sellerRefundStatus 1, refuseRemark). */
    public boolean refundRefuse(String grandsonOrderId, String refuseRemark) {
        synchronized (s) {
            Refund r = openRefund(grandsonOrderId);
            if (r == null) {
                return false;
            }
            r.seller = SELLER_REFUSED;
            r.status = REFUND_FAILED;
            r.refuseRemark = refuseRemark;
            r.refuseTime = now();
            r.item.refundType = REFUND_TYPE_NONE;
            return true;
        }
    }

    /** The money goes back: refundStatus 3 with refundTime (the seller agrees if it had not). */
    public boolean refundFinish(String grandsonOrderId) {
        synchronized (s) {
            Refund r = openRefund(grandsonOrderId);
            if (r == null) {
                return false;
            }
            r.seller = SELLER_AGREED;
            r.status = REFUND_DONE;
            r.refundTime = now();
            return true;
        }
    }

    /** Moves an order's creation time back, e.g. past the payment deadline. */
    public boolean ageOrder(String orderNumber, long millis) {
        synchronized (s) {
            Order o = orders.get(orderNumber);
            if (o == null) {
                return false;
            }
            o.createTime -= millis;
            return true;
        }
    }

    /** The photos received with the latest refund of this line (empty when none). */
    public List<Voucher> vouchers(String grandsonOrderId) {
        synchronized (s) {
            Refund r = latestRefund(grandsonOrderId);
            return r == null ? new ArrayList<Voucher>() : new ArrayList<Voucher>(r.vouchers);
        }
    }

    /** The processStatus an order (by number) or sub-order (by id) shows now, or -1. */
    public int orderStatus(String orderOrSubOrderId) {
        synchronized (s) {
            expire(now());
            if (subOrders.containsKey(orderOrSubOrderId)) {
                return subOrders.get(orderOrSubOrderId).status;
            }
            Order o = orders.get(orderOrSubOrderId);
            return o == null ? -1 : mainStatus(o);
        }
    }

    // =============================================================================================
    // ---- routes ----
    // =============================================================================================

    private void registerRoutes() {
        // ---- product detail (API.md 4.4) ----

        s.register("product/info", req -> {
            Product p = requireProduct(req.requireLong("pid"));
            return productDetail(p, req.user, now());
        });

        s.register("product/sku/attrs", req -> {
            Product p = requireProduct(req.requireLong("pid"));
            List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < p.skus.size(); i++) {
                Map<String, Object> v = new LinkedHashMap<String, Object>();
                v.put("vid", vid(p, i));
                v.put("name", p.skus.get(i).skuName);
                v.put("skuKey", p.skus.get(i).skuKey);
                values.add(v);
            }
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("name", skuAttrNames.containsKey(p.pid) ? skuAttrNames.get(p.pid) : "规格");
            group.put("attributeValueVoList", values);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            out.add(group);
            return out;
        });

        s.register("product/sku/query", req -> {
            Product p = requireProduct(req.requireLong("pid"));
            List<Long> vids = parseIds(req.requireField("vids", "请选择商品规格"), "vids");
            if (vids.size() != 1) {
                throw new ApiError(ShopServer.ERR_PARAM, "请选择商品规格");
            }
            long i = vids.get(0) - vid(p, 0);
            if (i < 0 || i >= p.skus.size()) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "该规格不存在");
            }
            return skuJson(p, p.skus.get((int) i), null, now());
        });

        s.register("product/detailPicture", req -> {
            Product p = requireProduct(req.requireLong("pid"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (String url : detailPictures(p)) {
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("imgUrl", url);
                out.add(o);
            }
            return out;
        });

        s.register("product/coupon/productCouponList", req -> {
            Product p = requireProduct(req.requireLong("pid"));
            long now = now();
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (CouponTemplate t : couponTemplates.values()) {
                if (!templateOpen(t, now) || !covers(t.pids, t.cids, p)) {
                    continue;
                }
                UserCoupon mine = req.user == null ? null : couponOf(req.user.uid, t.cid);
                out.add(offerJson(t, mine, now));
            }
            return out.isEmpty() ? new Reply(EMPTY, "该商品暂无可领取的优惠券", out) : out;
        });

        s.register("shipping/templates/info", req -> {
            ShippingTemplate t = shippingTemplates.get((int) req.requireLong("sstid"));
            if (t == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "运费模板不存在");
            }
            return shippingText(t);
        });

        s.register("search/query/recommend", req -> {
            String title = req.field("title");
            List<Product> all = new ArrayList<Product>();
            for (Product p : s.products.values()) {
                if (p.state == 1) {
                    all.add(p);
                }
            }
            List<Product> hits = new ArrayList<Product>();
            if (title != null) {
                String[] terms = title.toLowerCase(Locale.ROOT).split("\\s+");
                for (Product p : all) {
                    boolean ok = true;
                    for (String t : terms) {
                        ok &= p.title.toLowerCase(Locale.ROOT).contains(t);
                    }
                    if (ok) {
                        hits.add(p);
                    }
                }
            }
            if (hits.isEmpty()) {
                hits = all;
            }
            Collections.sort(hits, ShopServer.BY_RECOMMENDED);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Product p : hits.subList(0, Math.min(ShopServer.PAGE_SIZE, hits.size()))) {
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("pid", p.pid);
                o.put("mainImgUrl", p.mainImgUrl);
                o.put("title", p.title);
                o.put("salesPrice", ShopServer.money(p.salesPrice));
                o.put("marketPrice", ShopServer.money(p.marketPrice));
                out.add(o);
            }
            return out;
        });

        s.register("user/coupon/obtainCoupon", req -> {
            User u = req.requireUser();
            long now = now();
            CouponTemplate t = couponTemplates.get((int) req.requireLong("cid"));
            if (t == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "优惠券不存在");
            }
            if (couponOf(u.uid, t.cid) != null) {
                throw new ApiError(ShopServer.ERR_STATE, "您已经领取过该优惠券");
            }
            if (t.endTime != null && now >= t.endTime) {
                throw new ApiError(ShopServer.ERR_STATE, "优惠券已过期");
            }
            if (t.total != null && t.taken >= t.total) {
                throw new ApiError(ShopServer.ERR_STATE, "优惠券已被领完");
            }
            UserCoupon c = giveCoupon(u.uid, t, now);
            return Reply.ok("领取成功", String.valueOf(c.uciid));
        });

        // ---- cart (API.md 4.5) ----

        s.register("user/shopping/cart/add", req -> {
            User u = req.requireUser();
            long now = now();
            String skuKey = req.requireField("skuKey", "请选择商品规格");
            long pid = optLong(req, "pid", 0);
            Product p = pid > 0 ? requireProduct(pid) : productOfSku(skuKey);
            Sku sku = p == null ? null : p.findSku(skuKey);
            if (sku == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "商品规格不存在");
            }
            if (p.state != 1) {
                throw new ApiError(ShopServer.ERR_STATE, "该商品已下架");
            }
            int number = (int) optLong(req, "number", 1);
            if (number < 1) {
                throw new ApiError(ShopServer.ERR_PARAM, "数量最小为1");
            }
            CartLine line = null;
            for (CartLine l : cartOf(u.uid)) {
                if (l.skuKey.equals(skuKey)) {
                    line = l;
                }
            }
            int total = number + (line == null ? 0 : line.number);
            checkQuantity(p, sku, total, now);
            if (line == null) {
                line = new CartLine();
                line.uscid = ++cartSeq;
                line.uid = u.uid;
                line.pid = p.pid;
                line.skuKey = sku.skuKey;
                line.createTime = now;
                cartOf(u.uid).add(0, line);
            }
            line.number = total;
            line.skuName = or(req.field("skuName"), sku.skuName);
            line.productTitle = or(req.field("productTitle"), p.title);
            line.mainImgUrl = or(req.field("mainImgUrl"), p.mainImgUrl);
            line.mainImgWidth = (int) optLong(req, "mainImgWidth", 800);
            line.mainImgHeight = (int) optLong(req, "mainImgHeight", 800);
            line.updateTime = now;
            return Reply.ok("加入购物车成功", new JsonObject());
        });

        s.register("user/shopping/cart/count", req -> {
            int n = 0;
            for (CartLine l : cartOf(req.requireUser().uid)) {
                n += l.number;
            }
            return n;
        });

        s.register("user/shopping/cart/list", req -> {
            User u = req.requireUser();
            long now = now();
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (CartLine l : page(cartOf(u.uid), pageIndex)) {
                out.add(cartJson(l, u, now));
            }
            if (out.isEmpty()) {
                return pageIndex == 1 ? new Reply(EMPTY, "购物车还是空的", out) : Reply.ok("没有更多了", out);
            }
            return out;
        });

        s.register("user/shopping/cart/edit", req -> {
            User u = req.requireUser();
            long uscid = req.requireLong("uscid");
            long number = req.requireLong("number");
            CartLine line = null;
            for (CartLine l : cartOf(u.uid)) {
                if (l.uscid == uscid) {
                    line = l;
                }
            }
            if (line == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "购物车商品不存在");
            }
            if (number < 1) {
                throw new ApiError(ShopServer.ERR_PARAM, "该商品数量最小为1");
            }
            Product p = s.findProduct(line.pid);
            checkQuantity(p, p.findSku(line.skuKey), (int) Math.min(number, Integer.MAX_VALUE), now());
            line.number = (int) number;
            line.updateTime = now();
            return Reply.ok("修改成功", new JsonObject());
        });

        s.register("user/shopping/cart/del", req -> {
            User u = req.requireUser();
            Set<Long> ids = new HashSet<Long>(parseIds(req.requireField("ids", "请选择要删除的商品"), "ids"));
            int removed = 0;
            for (Iterator<CartLine> it = cartOf(u.uid).iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().uscid)) {
                    it.remove();
                    removed++;
                }
            }
            if (removed == 0) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "购物车商品不存在");
            }
            return Reply.ok("删除成功", new JsonObject());
        });

        s.register("user/shopping/cart/calculated", req -> {
            User u = req.requireUser();
            long now = now();
            List<Want> wants = parseWants(req.requireField("skuPidNums", "请选择商品"));
            long total = 0;
            int pieces = 0;
            for (Want w : wants) {
                Product p = productOfWant(w);
                Sku sku = p.findSku(w.skuKey);
                total += unitCents(u, p, sku, seckillNow(p, now)) * w.qty;
                pieces += w.qty;
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("pid", wants.size() == 1 ? wants.get(0).pid : 0);
            o.put("skuKey", wants.size() == 1 ? wants.get(0).skuKey : null);
            o.put("buyNum", pieces);
            o.put("totalAmount", yuan(total));
            return o;
        });

        // ---- preview, place, pay (API.md 4.8) ----

        s.register("order/prepare", req -> {
            User u = req.requireUser();
            long now = now();
            Prepare pr = new Prepare();
            pr.prepareId = "P" + STAMP.format(Instant.ofEpochMilli(now)) + hex(4);
            pr.uid = u.uid;
            pr.orderChannel = (int) optLong(req, "orderChannel", 1);
            pr.wants = parseWants(req.requireField("skuPidNums", "请选择商品"));
            pr.createTime = now;
            pr.updateTime = now;
            for (JsonObject a : s.addressesOf(u)) {
                if ("0".equals(js(a, "state"))) {
                    pr.address = a.deepCopy();
                }
            }
            Quote q = quote(u, pr.wants, null, now);
            UserCoupon best = null;
            long bestOff = 0;
            for (UserCoupon c : liveCoupons(u.uid, now)) {
                long off = discountOf(c, q.lines);
                if (off > bestOff) {
                    best = c;
                    bestOff = off;
                }
            }
            pr.coupon = best;
            pr.orderNumber = newOrderNumber(now);
            prepares.put(pr.prepareId, pr);
            return preview(pr, u, now);
        });

        s.register("order/prepare/modify", req -> {
            User u = req.requireUser();
            long now = now();
            Prepare pr = requirePrepare(req, u);
            if (pr.placed) {
                throw new ApiError(ShopServer.ERR_STATE, "订单已提交，请到我的订单中查看");
            }
            String addressId = req.field("addressId");
            if (addressId != null) {
                JsonObject found = null;
                for (JsonObject a : s.addressesOf(u)) {
                    if (addressId.equals(js(a, "uaid"))) {
                        found = a;
                    }
                }
                if (found == null) {
                    throw new ApiError(ShopServer.ERR_NOT_FOUND, "收货地址不存在");
                }
                pr.address = found.deepCopy();
            }
            String uciid = req.field("uciid");
            UserCoupon c = null;
            if (uciid != null && !"0".equals(uciid)) {
                for (UserCoupon mine : couponsOf(u.uid)) {
                    if (uciid.equals(String.valueOf(mine.uciid))) {
                        c = mine;
                    }
                }
                if (c == null) {
                    throw new ApiError(ShopServer.ERR_NOT_FOUND, "优惠券不存在");
                }
                if (c.state(now) != 0) {
                    throw new ApiError(ShopServer.ERR_STATE, c.state(now) == 1 ? "该优惠券已使用" : "该优惠券已过期");
                }
                if (discountOf(c, quote(u, pr.wants, null, now).lines) <= 0) {
                    throw new ApiError(ShopServer.ERR_STATE, "该优惠券不满足使用条件");
                }
            }
            pr.coupon = c;
            pr.updateTime = now;
            return preview(pr, u, now);
        });

        s.register("order/place/order", req -> {
            User u = req.requireUser();
            long now = now();
            expire(now);
            Prepare pr = requirePrepare(req, u);
            int channel = payChannel(req);
            if (pr.placed) {
                Order o = orders.get(pr.orderNumber);
                requireUnpaid(o);
                return Reply.ok("请完成支付", payRequest(o, channel, now));
            }
            if (pr.address == null) {
                throw new ApiError(ShopServer.ERR_STATE, "请选择收货地址");
            }
            if (pr.coupon != null && pr.coupon.state(now) != 0) {
                pr.coupon = null;
                throw new ApiError(ShopServer.ERR_STATE, "优惠券已失效，请重新选择");
            }
            Quote q = quote(u, pr.wants, pr.coupon, now);
            Order o = place(pr, q, now);
            return Reply.ok("下单成功", payRequest(o, channel, now));
        });

        s.register("order/pay/order", req -> {
            User u = req.requireUser();
            long now = now();
            expire(now);
            Order o = orders.get(req.requireField("orderNumber", "缺少参数: orderNumber"));
            if (o == null || o.uid != u.uid) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "订单不存在");
            }
            int channel = payChannel(req);
            requireUnpaid(o);
            return Reply.ok("请完成支付", payRequest(o, channel, now));
        });

        // ---- orders (API.md 4.9) ----

        s.register("order/query", req -> {
            User u = req.requireUser();
            long now = now();
            expire(now);
            int tab = (int) optLong(req, "orderStatus", 0);
            if (tab < 0 || tab > 3) {
                throw new ApiError(ShopServer.ERR_PARAM, "订单状态错误: orderStatus");
            }
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Order o : newestFirst(u.uid)) {
                if (o.status == ORDER_UNPAID || o.status == ORDER_CANCELLED) {
                    if (tab == 0 || (tab == 1 && o.status == ORDER_UNPAID)) {
                        all.add(orderJson(o, now));
                    }
                } else {
                    for (SubOrder sub : o.subs) {
                        if (tab == 0 || tab == sub.status) {
                            all.add(subJson(sub, now));
                        }
                    }
                }
            }
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = page(all, pageIndex);
            if (out.isEmpty()) {
                return pageIndex == 1 ? new Reply(EMPTY, "暂无订单", out) : Reply.ok("没有更多了", out);
            }
            return out;
        });

        s.register("order/query/detail", req -> {
            User u = req.requireUser();
            long now = now();
            expire(now);
            String id = req.requireField("orderId", "缺少参数: orderId");
            int type = (int) optLong(req, "orderType", 0);
            Order o = orders.get(id);
            SubOrder sub = subOrders.get(id);
            if (type == 1 && sub != null && sub.order.uid == u.uid) {
                return subJson(sub, now);
            }
            if (o != null && o.uid == u.uid) {
                return orderJson(o, now);
            }
            if (sub != null && sub.order.uid == u.uid) {
                return subJson(sub, now);
            }
            throw new ApiError(ShopServer.ERR_NOT_FOUND, "订单不存在");
        });

        s.register("order/tips", req -> {
            User u = req.requireUser();
            expire(now());
            int waitPay = 0;
            int waitSend = 0;
            int waitReceive = 0;
            for (Order o : orders.values()) {
                if (o.uid != u.uid) {
                    continue;
                }
                if (o.status == ORDER_UNPAID) {
                    waitPay++;
                }
                for (SubOrder sub : o.subs) {
                    if (o.status != ORDER_UNPAID && sub.status == ORDER_TO_SHIP) {
                        waitSend++;
                    } else if (sub.status == ORDER_TO_RECEIVE) {
                        waitReceive++;
                    }
                }
            }
            int refund = 0;
            for (Refund r : refunds) {
                if (r.item.sub.order.uid == u.uid && r.status == REFUND_APPLIED) {
                    refund++;
                }
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("waitPay", waitPay);
            o.put("waitSend", waitSend);
            o.put("waitReceive", waitReceive);
            o.put("refund", refund);
            return o;
        });

        s.register("order/cancel/order", req -> {
            User u = req.requireUser();
            long now = now();
            expire(now);
            Order o = orders.get(req.requireField("orderNumber", "缺少参数: orderNumber"));
            if (o == null || o.uid != u.uid) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "订单不存在");
            }
            if (o.status == ORDER_CANCELLED) {
                throw new ApiError(ShopServer.ERR_STATE, "订单已取消");
            }
            if (o.status != ORDER_UNPAID) {
                throw new ApiError(ShopServer.ERR_STATE, "订单已支付，不能取消，如需退款请申请售后");
            }
            cancel(o, 1, now);
            return Reply.ok("订单已取消", new JsonObject());
        });

        s.register("order/confirm/order", req -> {
            User u = req.requireUser();
            long now = now();
            expire(now);
            String id = req.requireField("subOrderId", "缺少参数: subOrderId");
            List<SubOrder> targets = new ArrayList<SubOrder>();
            if (subOrders.containsKey(id)) {
                targets.add(subOrders.get(id));
            } else if (orders.containsKey(id)) {
                targets.addAll(orders.get(id).subs);
            }
            if (targets.isEmpty() || targets.get(0).order.uid != u.uid) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "订单不存在");
            }
            boolean any = false;
            for (SubOrder sub : targets) {
                if (sub.status == ORDER_TO_RECEIVE) {
                    sub.status = ORDER_FINISHED;
                    sub.receiveTime = now;
                    sub.order.updateTime = now;
                    any = true;
                }
            }
            if (!any) {
                throw new ApiError(ShopServer.ERR_STATE, "订单当前不是待收货状态");
            }
            return Reply.ok("确认收货成功", new JsonObject());
        });

        s.register("express/query", req -> {
            User u = req.requireUser();
            long now = now();
            String num = req.requireField("num", "缺少快递单号");
            String com = req.field("com");
            SubOrder found = null;
            for (SubOrder sub : subOrders.values()) {
                if (num.equals(sub.trackingNo) && sub.order.uid == u.uid
                        && (com == null || com.equalsIgnoreCase(sub.companyCode))) {
                    found = sub;
                }
            }
            if (found == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "暂无物流信息");
            }
            return expressTimeline(found, now);
        });

        // ---- refunds (API.md 4.10) ----

        s.register("order/refund/apply", req -> {
            User u = req.requireUser();
            long now = now();
            Map<String, String> fields = new LinkedHashMap<String, String>(req.form);
            List<Voucher> files = new ArrayList<Voucher>();
            if (req.contentType != null && req.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                for (Part part : parseMultipart(req.contentType, req.body)) {
                    if (part.filename != null) {
                        if (!"vouchers".equals(part.name)) {
                            throw new ApiError(ShopServer.ERR_PARAM, "未知的文件字段: " + part.name);
                        }
                        files.add(new Voucher(part.filename, part.contentType, part.data));
                    } else if (!fields.containsKey(part.name)) {
                        fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
            }
            String id = trim(fields.get("grandsonOrderId"));
            String remark = trim(fields.get("refundRemark"));
            String desc = trim(fields.get("refundDesc"));
            if (id == null) {
                throw new ApiError(ShopServer.ERR_PARAM, "缺少参数: grandsonOrderId");
            }
            Item item = items.get(id);
            if (item == null || item.sub.order.uid != u.uid) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "订单商品不存在");
            }
            if (remark == null) {
                throw new ApiError(ShopServer.ERR_PARAM, "请选择退款原因!");
            }
            if (files.size() > MAX_VOUCHERS) {
                throw new ApiError(ShopServer.ERR_PARAM, "最多上传" + MAX_VOUCHERS + "张凭证");
            }
            int st = item.sub.status;
            if (item.sub.order.status == ORDER_UNPAID || st == ORDER_UNPAID || st == ORDER_CANCELLED) {
                throw new ApiError(ShopServer.ERR_STATE, "该订单当前不能申请退款");
            }
            if (item.productType == 1) {
                throw new ApiError(ShopServer.ERR_STATE, "该商品不支持退款");
            }
            Refund last = latestRefund(id);
            if (last != null && last.status == REFUND_APPLIED) {
                throw new ApiError(ShopServer.ERR_STATE, "该商品已在退款中");
            }
            if (last != null && last.status == REFUND_DONE) {
                throw new ApiError(ShopServer.ERR_STATE, "该商品已退款");
            }
            Refund r = new Refund();
            r.seq = ++refundSeq;
            r.item = item;
            r.amount = item.paid();
            r.remark = remark;
            r.desc = desc;
            r.createTime = now;
            r.status = REFUND_APPLIED;
            r.seller = SELLER_PENDING;
            r.vouchers.addAll(files);
            for (int i = 0; i < files.size(); i++) {
                // The photos' bytes stay in this object and can be read back through vouchers().
                // The URLs sent back under uploadVoucher are names formed here from the line id,
                // the refund's seq and the file extension. This server does not store or serve any
                // file at those addresses.
                r.voucherUrls.add("https://example.com/uploads/refund/" + id + "/" + r.seq + "-" + (i + 1)
                        + extension(files.get(i).filename));
            }
            refunds.add(r);
            item.refundType = st == ORDER_TO_SHIP ? REFUND_TYPE_MONEY : REFUND_TYPE_GOODS;
            return Reply.ok("您已成功申请退款, 请耐心等待审核", new JsonObject());
        });

        s.register("order/refund/query/detail", req -> {
            User u = req.requireUser();
            Refund r = latestRefund(req.requireField("grandsonOrderId", "缺少参数: grandsonOrderId"));
            if (r == null || r.item.sub.order.uid != u.uid) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "退款记录不存在");
            }
            return itemJson(r.item, r);
        });

        s.register("order/refund/cancle", req -> {
            User u = req.requireUser();
            Refund r = latestRefund(req.requireField("grandsonOrderId", "缺少参数: grandsonOrderId"));
            if (r == null || r.item.sub.order.uid != u.uid) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "退款记录不存在");
            }
            if (r.status != REFUND_APPLIED || r.seller == SELLER_REFUSED) {
                throw new ApiError(ShopServer.ERR_STATE, "该退款当前不能撤销");
            }
            r.status = REFUND_WITHDRAWN;
            r.item.refundType = REFUND_TYPE_NONE;
            return Reply.ok("已撤销退款申请", new JsonObject());
        });

        s.register("order/refund/query/refund", req -> {
            User u = req.requireUser();
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (int i = refunds.size() - 1; i >= 0; i--) {
                Refund r = refunds.get(i);
                if (r.item.sub.order.uid == u.uid) {
                    all.add(itemJson(r.item, r));
                }
            }
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = page(all, pageIndex);
            if (out.isEmpty()) {
                return pageIndex == 1 ? new Reply(EMPTY, "暂无退款记录", out) : Reply.ok("没有更多了", out);
            }
            return out;
        });
    }

    // =============================================================================================
    // ---- products ----
    // =============================================================================================

    private Product requireProduct(long pid) {
        Product p = s.findProduct(pid);
        if (p == null) {
            throw new ApiError(ShopServer.ERR_NOT_FOUND, "商品不存在");
        }
        return p;
    }

    private Product productOfSku(String skuKey) {
        for (Product p : s.products.values()) {
            if (p.findSku(skuKey) != null) {
                return p;
            }
        }
        return null;
    }

    /** The product a skuPidNums entry names: by skuKey, checked against pid when pid is not 0. */
    private Product productOfWant(Want w) {
        Product p = w.pid > 0 ? s.findProduct(w.pid) : productOfSku(w.skuKey);
        if (p == null || p.findSku(w.skuKey) == null) {
            throw new ApiError(ShopServer.ERR_NOT_FOUND, "商品规格不存在: " + w.skuKey);
        }
        return p;
    }

    private static long vid(Product p, int index) {
        return p.pid * 100L + index + 1;
    }

    /** The current seckill entry of an on-sale product, or null. */
    private SeckillItem seckillNow(Product p, long now) {
        ShopServer.SeckillRound r = s.seckillRound(now, 0);
        return p.state == 1 && now >= r.startTime && now < r.endTime ? r.find(p.pid) : null;
    }

    private int productType(Product p, long now) {
        return p.productType != 0 ? p.productType : seckillNow(p, now) != null ? 2 : 0;
    }

    private static boolean isVip(User u) {
        return u != null && u.userType != null && u.userType == 1;
    }

    private static long vipSave(Product p) {
        return Math.max(0, cents(p.salesPrice) - cents(p.vipPrice));
    }

    /** What this user pays for one piece of this SKU now. */
    private static long unitCents(User u, Product p, Sku sku, SeckillItem si) {
        if (si != null) {
            return cents(si.seckillPrice);
        }
        long price = cents(sku.salesPrice);
        return isVip(u) ? Math.max(0, price - vipSave(p)) : price;
    }

    private int storeOf(Sku sku, SeckillItem si) {
        return si == null ? sku.store : Math.max(0, Math.min(sku.store, si.totalStore - si.salesStore));
    }

    private int buyerLimit(SeckillItem si) {
        return si == null ? 0 : seckillBuyerLimit;
    }

    private void checkQuantity(Product p, Sku sku, int qty, long now) {
        if (p.state != 1) {
            throw new ApiError(ShopServer.ERR_STATE, "该商品已下架");
        }
        SeckillItem si = seckillNow(p, now);
        int store = storeOf(sku, si);
        if (store <= 0) {
            throw new ApiError(ShopServer.ERR_STATE, "该商品没有库存了");
        }
        int limit = buyerLimit(si);
        if (limit > 0 && qty > limit) {
            throw new ApiError(ShopServer.ERR_STATE, "该商品每人最多购买" + limit + "件");
        }
        if (qty > store) {
            throw new ApiError(ShopServer.ERR_STATE, "该商品库存仅剩" + store + "件");
        }
    }

    /** ProductSkuValueBean; with a user, salesPrice is what that user pays. */
    private Map<String, Object> skuJson(Product p, Sku sku, User buyer, long now) {
        SeckillItem si = seckillNow(p, now);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("skuKey", sku.skuKey);
        o.put("skuName", sku.skuName);
        o.put("salesPrice", buyer == null ? ShopServer.money(sku.salesPrice) : yuan(unitCents(buyer, p, sku, null)));
        o.put("seckillPrice", si == null ? 0.0 : ShopServer.money(si.seckillPrice));
        o.put("store", storeOf(sku, si));
        o.put("buyerNumber", buyerLimit(si));
        o.put("pid", p.pid);
        return o;
    }

    private int sstidOf(Product p) {
        return p.isFreeShipping == 1 ? 3 : p.importType != null && p.importType == 2 ? 1 : 2;
    }

    private ShippingTemplate templateOf(Product p) {
        ShippingTemplate t = shippingTemplates.get(sstidOf(p));
        if (t == null) {
            throw new IllegalStateException("no shipping template " + sstidOf(p));
        }
        return t;
    }

    private static String shippingText(ShippingTemplate t) {
        if (t.fee <= 0) {
            return "该商品包邮";
        }
        String fee = "运费¥" + amount(cents(t.fee));
        return t.freeAbove > 0 ? fee + "，同仓订单满¥" + amount(cents(t.freeAbove)) + "包邮" : fee;
    }

    private Warehouse warehouseOf(Product p) {
        Warehouse w = warehouses.get(p.importType == null ? 2 : p.importType);
        if (w == null) {
            throw new IllegalStateException("no warehouse for importType " + p.importType);
        }
        return w;
    }

    private List<String> detailPictures(Product p) {
        if (detailPictures.containsKey(p.pid)) {
            return detailPictures.get(p.pid);
        }
        List<String> out = new ArrayList<String>();
        for (int i = 1; i <= detailPictureCount; i++) {
            out.add("https://example.com/img/p" + p.pid + "-detail-" + i + ".png");
        }
        return out;
    }

    /** ProductDetailBean. */
    private Map<String, Object> productDetail(Product p, User u, long now) {
        SeckillItem si = seckillNow(p, now);
        ShopServer.SeckillRound r = s.seckillRound(now, 0);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("pid", p.pid);
        o.put("uid", supplierUid);
        o.put("usiid", warehouseOf(p).wid);
        o.put("sstid", sstidOf(p));
        o.put("basePid", 0);
        o.put("bid", 0);
        o.put("cid", p.cid);
        List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
        for (String url : p.images) {
            Map<String, Object> pic = new LinkedHashMap<String, Object>();
            pic.put("imgUrl", url);
            pics.add(pic);
        }
        o.put("productPictureVoList", pics);
        o.put("mainImgUrl", p.mainImgUrl);
        o.put("mainImgWidth", 800);
        o.put("mainImgHeight", 800);
        o.put("title", p.title);
        o.put("shortTitle", p.shortTitle);
        o.put("description", p.description);
        o.put("salesPrice", ShopServer.money(p.salesPrice));
        o.put("vipPrice", ShopServer.money(p.vipPrice));
        o.put("seckillPrice", si == null ? 0.0 : ShopServer.money(si.seckillPrice));
        o.put("marketPrice", ShopServer.money(p.marketPrice));
        o.put("earnMoney", ShopServer.money(p.earnMoney));
        o.put("memberDiscountPrice", yuan(vipSave(p)));
        o.put("unitMeasure", p.unitMeasure);
        o.put("totalStock", p.stock);
        o.put("seckillTotalStock", si == null ? 0 : si.totalStore);
        o.put("seckillStartTime", si == null ? 0L : r.startTime);
        o.put("seckillEndTime", si == null ? 0L : r.endTime);
        o.put("shareUrl", "https://example.com/share/product?pid=" + p.pid
                + (u != null && u.inviteCode != null ? "&inviteCode=" + ShopServer.enc(u.inviteCode) : ""));
        o.put("userIdentity", u == null || u.userIdentity == null ? 0 : u.userIdentity);
        o.put("state", p.state);
        o.put("productType", productType(p, now));
        o.put("isFreeShipping", p.isFreeShipping);
        o.put("isFreeTax", p.isFreeTax);
        o.put("importType", p.importType);
        o.put("origin", p.origin);
        o.put("totalSales", p.sales);
        List<Map<String, Object>> skus = new ArrayList<Map<String, Object>>();
        for (Sku sku : p.skus) {
            skus.add(skuJson(p, sku, null, now));
        }
        o.put("supplierProductSkuVoList", skus);
        return o;
    }

    // =============================================================================================
    // ---- coupons ----
    // =============================================================================================

    private boolean templateOpen(CouponTemplate t, long now) {
        return (t.endTime == null || now < t.endTime) && (t.total == null || t.taken < t.total);
    }

    /** Whether a coupon with these scope lists covers the product (both empty = everything). */
    private boolean covers(List<Integer> pids, List<Integer> cids, Product p) {
        boolean noPids = pids == null || pids.isEmpty();
        boolean noCids = cids == null || cids.isEmpty();
        if (noPids && noCids) {
            return true;
        }
        if (!noPids && pids.contains(p.pid)) {
            return true;
        }
        if (!noCids) {
            int guard = 0;
            for (ShopServer.Category c = s.findCategory(p.cid); c != null && guard++ < 10; c = s.findCategory(c.parentId)) {
                if (cids.contains(c.cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String scopeText(CouponTemplate t) {
        List<String> parts = new ArrayList<String>();
        if (t.cids != null) {
            for (Integer cid : t.cids) {
                ShopServer.Category c = s.findCategory(cid);
                parts.add(c == null ? String.valueOf(cid) : c.cname);
            }
        }
        if (t.pids != null) {
            for (Integer pid : t.pids) {
                Product p = s.findProduct(pid);
                parts.add(p == null ? String.valueOf(pid) : p.title);
            }
        }
        return parts.isEmpty() ? "全场通用" : String.join("、", parts);
    }

    static String ruleText(int ruleType, double full) {
        return ruleType == 1 && full > 0 ? "满¥" + amount(cents(full)) + "可用" : "无门槛使用";
    }

    private UserCoupon giveCoupon(int uid, CouponTemplate t, long takenAt) {
        UserCoupon c = new UserCoupon();
        c.uciid = ++uciidSeq;
        c.uid = uid;
        c.cid = t.cid;
        c.title = t.title;
        c.description = t.description;
        c.full = t.full;
        c.reduction = t.reduction;
        c.couponRuleType = t.couponRuleType;
        c.couponType = t.pids != null && !t.pids.isEmpty() ? 3 : t.cids != null && !t.cids.isEmpty() ? 2 : 1;
        c.couponTypeValue = scopeText(t);
        c.startTime = takenAt;
        c.endTime = takenAt + t.validDays * DAY;
        if (t.endTime != null) {
            c.endTime = Math.min(c.endTime, t.endTime);
        }
        c.createTime = takenAt;
        c.updateTime = takenAt;
        if (t.pids != null) {
            c.pids.addAll(t.pids);
        }
        if (t.cids != null) {
            c.cids.addAll(t.cids);
        }
        t.taken++;
        couponsOf(uid).add(c);
        return c;
    }

    private List<UserCoupon> couponsOf(int uid) {
        List<UserCoupon> l = s.userCoupons.get(uid);
        if (l == null) {
            l = new ArrayList<UserCoupon>();
            s.userCoupons.put(uid, l);
        }
        return l;
    }

    private UserCoupon couponOf(int uid, int cid) {
        for (UserCoupon c : couponsOf(uid)) {
            if (c.cid == cid) {
                return c;
            }
        }
        return null;
    }

    private List<UserCoupon> liveCoupons(int uid, long now) {
        List<UserCoupon> out = new ArrayList<UserCoupon>();
        for (UserCoupon c : couponsOf(uid)) {
            if (c.state(now) == 0) {
                out.add(c);
            }
        }
        return out;
    }

    private long coveredGoods(UserCoupon c, List<QLine> lines) {
        long g = 0;
        for (QLine l : lines) {
            if (covers(c.pids, c.cids, l.p)) {
                g += l.goods;
            }
        }
        return g;
    }

    /** The discount this coupon gives on these lines; 0 when it cannot be used. */
    private long discountOf(UserCoupon c, List<QLine> lines) {
        long g = coveredGoods(c, lines);
        if (g <= 0 || (c.couponRuleType == 1 && g < cents(c.full))) {
            return 0;
        }
        return Math.min(cents(c.reduction), g);
    }

    /** ProductCouponBean for the product page: isTake = the user holds a copy. */
    private Map<String, Object> offerJson(CouponTemplate t, UserCoupon mine, long now) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("cid", t.cid);
        o.put("uciid", mine == null ? 0 : mine.uciid);
        o.put("title", t.title);
        o.put("description", t.description);
        o.put("reduction", ShopServer.money(t.reduction));
        o.put("full", ShopServer.money(t.full));
        long end = mine != null ? mine.endTime : now + t.validDays * DAY;
        if (mine == null && t.endTime != null) {
            end = Math.min(end, t.endTime);
        }
        o.put("endTime", end);
        o.put("availabilityMsg", ruleText(t.couponRuleType, t.full));
        o.put("couponRuleType", t.couponRuleType);
        o.put("isAvailability", 1);
        o.put("isTake", mine != null);
        return o;
    }

    /** ProductCouponBean of the user's own copy, judged against an order's lines. */
    private Map<String, Object> userCouponJson(UserCoupon c, List<QLine> lines, boolean selected) {
        long off = discountOf(c, lines);
        long g = coveredGoods(c, lines);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("cid", c.cid);
        o.put("uciid", c.uciid);
        o.put("title", c.title);
        o.put("description", c.description);
        o.put("reduction", ShopServer.money(c.reduction));
        o.put("full", ShopServer.money(c.full));
        o.put("endTime", c.endTime);
        String msg;
        if (off > 0) {
            msg = ruleText(c.couponRuleType, c.full);
        } else if (g <= 0) {
            msg = "订单中没有适用该券的商品";
        } else {
            msg = "还差¥" + amount(cents(c.full) - g) + "可用";
        }
        o.put("availabilityMsg", msg);
        o.put("couponRuleType", c.couponRuleType);
        o.put("isAvailability", off > 0 ? 1 : 0);
        o.put("isTake", selected);
        o.put("discountAmount", yuan(off));
        return o;
    }

    // =============================================================================================
    // ---- cart ----
    // =============================================================================================

    private List<CartLine> cartOf(int uid) {
        List<CartLine> l = carts.get(uid);
        if (l == null) {
            l = new ArrayList<CartLine>();
            carts.put(uid, l);
        }
        return l;
    }

    /** CartBean. */
    private Map<String, Object> cartJson(CartLine l, User u, long now) {
        Product p = s.findProduct(l.pid);
        Sku sku = p.findSku(l.skuKey);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("uscid", l.uscid);
        o.put("pid", l.pid);
        o.put("uid", l.uid);
        o.put("productTitle", l.productTitle);
        o.put("mainImgUrl", l.mainImgUrl);
        o.put("mainImgWidth", l.mainImgWidth);
        o.put("mainImgHeight", l.mainImgHeight);
        o.put("number", l.number);
        o.put("skuKey", l.skuKey);
        o.put("skuName", l.skuName);
        o.put("state", p.state);
        Map<String, Object> sv = skuJson(p, sku, u, now);
        sv.put("salesPrice", yuan(unitCents(u, p, sku, seckillNow(p, now))));
        o.put("productSkuVo", sv);
        o.put("createTime", l.createTime);
        o.put("updateTime", l.updateTime);
        return o;
    }

    // =============================================================================================
    // ---- preview and orders ----
    // =============================================================================================

    private List<Want> parseWants(String json) {
        JsonArray a;
        try {
            JsonElement e = gson.fromJson(json, JsonElement.class);
            if (e == null || !e.isJsonArray()) {
                throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: skuPidNums");
            }
            a = e.getAsJsonArray();
        } catch (JsonParseException e) {
            throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: skuPidNums");
        }
        Map<String, Want> merged = new LinkedHashMap<String, Want>();
        for (JsonElement e : a) {
            if (!e.isJsonObject()) {
                throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: skuPidNums");
            }
            JsonObject o = e.getAsJsonObject();
            String skuKey = js(o, "skuKey");
            if (skuKey == null || skuKey.isEmpty()) {
                throw new ApiError(ShopServer.ERR_PARAM, "请选择商品规格");
            }
            int qty;
            int pid;
            try {
                qty = o.has("buyNum") && !o.get("buyNum").isJsonNull() ? o.get("buyNum").getAsInt() : 0;
                pid = o.has("pid") && !o.get("pid").isJsonNull() ? o.get("pid").getAsInt() : 0;
            } catch (RuntimeException ex) {
                throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: skuPidNums");
            }
            if (qty < 1) {
                throw new ApiError(ShopServer.ERR_PARAM, "购买数量最小为1");
            }
            Want w = merged.get(skuKey);
            if (w == null) {
                w = new Want();
                w.skuKey = skuKey;
                w.pid = pid;
                merged.put(skuKey, w);
            }
            w.qty += qty;
        }
        if (merged.isEmpty()) {
            throw new ApiError(ShopServer.ERR_PARAM, "请选择商品");
        }
        for (Want w : merged.values()) {
            w.pid = productOfWant(w).pid;
        }
        return new ArrayList<Want>(merged.values());
    }

    /** Prices these lines for the user now (checking sale state and stock) with the coupon. */
    private Quote quote(User u, List<Want> wants, UserCoupon coupon, long now) {
        Quote q = new Quote();
        Map<Integer, QSub> byWarehouse = new LinkedHashMap<Integer, QSub>();
        for (Want w : wants) {
            QLine l = new QLine();
            l.p = productOfWant(w);
            l.sku = l.p.findSku(w.skuKey);
            l.qty = w.qty;
            if (l.p.state != 1) {
                throw new ApiError(ShopServer.ERR_STATE, "商品已下架: " + l.p.title);
            }
            l.seckill = seckillNow(l.p, now);
            int store = storeOf(l.sku, l.seckill);
            if (store < l.qty) {
                throw new ApiError(ShopServer.ERR_STATE, store <= 0 ? l.p.title + " 没有库存了"
                        : l.p.title + " 库存仅剩" + store + "件");
            }
            int limit = buyerLimit(l.seckill);
            if (limit > 0 && l.qty > limit) {
                throw new ApiError(ShopServer.ERR_STATE, l.p.title + " 每人最多购买" + limit + "件");
            }
            l.unit = unitCents(u, l.p, l.sku, l.seckill);
            l.goods = l.unit * l.qty;
            l.productType = productType(l.p, now);
            l.wh = warehouseOf(l.p);
            if (l.p.importType != null && l.p.importType != 2) {
                q.overseas = true;
                if (l.p.isFreeTax == 0) {
                    l.tax = Math.round(l.goods * taxRate);
                }
            }
            if (l.seckill == null) {
                q.unMemberSave += vipSave(l.p) * l.qty;
            }
            if (l.productType != 0) {
                q.productType = l.productType;
            }
            q.lines.add(l);
            QSub sub = byWarehouse.get(l.wh.importType);
            if (sub == null) {
                sub = new QSub();
                sub.wh = l.wh;
                byWarehouse.put(l.wh.importType, sub);
            }
            sub.lines.add(l);
        }
        // the coupon's discount, spread over the lines it covers by amount
        if (coupon != null) {
            long off = discountOf(coupon, q.lines);
            if (off <= 0) {
                throw new ApiError(ShopServer.ERR_STATE, "该优惠券不满足使用条件");
            }
            q.coupon = coupon;
            q.discount = off;
            long covered = coveredGoods(coupon, q.lines);
            long given = 0;
            QLine lastCovered = null;
            for (QLine l : q.lines) {
                if (covers(coupon.pids, coupon.cids, l.p)) {
                    l.discount = off * l.goods / covered;
                    given += l.discount;
                    lastCovered = l;
                }
            }
            lastCovered.discount += off - given;
        }
        for (QSub sub : byWarehouse.values()) {
            ShippingTemplate t = null;
            for (QLine l : sub.lines) {
                sub.goods += l.goods;
                sub.tax += l.tax;
                sub.discount += l.discount;
                ShippingTemplate lt = templateOf(l.p);
                if (lt.fee > 0 && (t == null || lt.fee > t.fee)) {
                    t = lt;
                }
            }
            if (t != null) {
                sub.fee = cents(t.fee);
                if (t.freeAbove > 0 && sub.goods >= cents(t.freeAbove)) {
                    sub.reduction = sub.fee;
                }
            }
            q.subs.add(sub);
            q.goods += sub.goods;
            q.tax += sub.tax;
            q.delivery += sub.fee - sub.reduction;
        }
        return q;
    }

    private Prepare requirePrepare(Request req, User u) {
        Prepare pr = prepares.get(req.requireField("prepareId", "缺少参数: prepareId"));
        if (pr == null || pr.uid != u.uid) {
            throw new ApiError(ShopServer.ERR_NOT_FOUND, "订单预览已失效，请重新提交");
        }
        return pr;
    }

    private String newOrderNumber(long now) {
        return "JN" + STAMP.format(Instant.ofEpochMilli(now)) + String.format(Locale.ROOT, "%04d", ++orderSeq % 10000);
    }

    /** OrderPreviewBean. */
    private Map<String, Object> preview(Prepare pr, User u, long now) {
        Quote q = quote(u, pr.wants, pr.coupon, now);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("prepareId", pr.prepareId);
        o.put("userAddressVo", pr.address == null ? null : addressJson(pr.address));
        o.put("userCouponInfoVo", pr.coupon == null ? null : userCouponJson(pr.coupon, q.lines, true));
        List<Map<String, Object>> usable = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> unusable = new ArrayList<Map<String, Object>>();
        List<UserCoupon> live = liveCoupons(u.uid, now);
        Collections.sort(live, Comparator.comparingLong((UserCoupon c) -> -discountOf(c, q.lines))
                .thenComparingLong(c -> c.endTime));
        for (UserCoupon c : live) {
            Map<String, Object> j = userCouponJson(c, q.lines, c == pr.coupon);
            (discountOf(c, q.lines) > 0 ? usable : unusable).add(j);
        }
        usable.addAll(unusable);
        o.put("listCoupons", usable);
        List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < q.subs.size(); i++) {
            QSub sub = q.subs.get(i);
            String subId = pr.orderNumber + "-" + (i + 1);
            Map<String, Object> so = new LinkedHashMap<String, Object>();
            so.put("subOrderId", subId);
            so.put("orderId", pr.orderNumber);
            putAddress(so, pr.address);
            so.put("logisticsCompany", null);
            so.put("logisticsCompanyCode", null);
            so.put("logisticsCode", null);
            so.put("remark", null);
            so.put("warehouseVo", warehouseJson(sub.wh));
            List<Map<String, Object>> ps = new ArrayList<Map<String, Object>>();
            for (int j = 0; j < sub.lines.size(); j++) {
                QLine l = sub.lines.get(j);
                Map<String, Object> pj = new LinkedHashMap<String, Object>();
                pj.put("grandsonOrderId", subId + "-" + (j + 1));
                pj.put("pid", l.p.pid);
                pj.put("skuKey", l.sku.skuKey);
                pj.put("mainImgUrl", l.p.mainImgUrl);
                pj.put("productTitle", l.p.title);
                pj.put("skuName", l.sku.skuName);
                pj.put("salesPrice", yuan(l.unit));
                pj.put("buyNum", l.qty);
                pj.put("productType", l.productType);
                pj.put("refundType", REFUND_TYPE_NONE);
                pj.put("refundAmount", yuan(l.goods + l.tax - l.discount));
                pj.put("processStatus", 0);
                pj.put("orderRefundVo", null);
                ps.add(pj);
            }
            so.put("orderItemProductInfos", ps);
            so.put("taxationAmount", yuan(sub.tax));
            so.put("discountAmount", yuan(sub.discount));
            so.put("deliveryMoney", yuan(sub.fee));
            so.put("reductionExpressPrice", yuan(sub.reduction));
            so.put("totalAmount", yuan(sub.total()));
            so.put("createTime", pr.createTime);
            so.put("deliveryTime", 0L);
            so.put("successfulTradeTime", 0L);
            so.put("updateTime", pr.updateTime);
            so.put("productType", q.productType);
            so.put("deliveryType", sub.wh.deliveryType);
            so.put("isComment", 0);
            so.put("payStatus", 0);
            so.put("sellerStatus", 0);
            so.put("buyerStatus", 0);
            so.put("state", ORDER_UNPAID);
            subs.add(so);
        }
        o.put("subOrder", subs);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("orderNumber", pr.orderNumber);
        putAddress(m, pr.address);
        m.put("remark", null);
        m.put("orderAmount", yuan(q.goods));
        m.put("totalTaxationAmount", yuan(q.tax));
        m.put("totalDiscountAmount", yuan(q.discount));
        m.put("totalDeliveryMoney", yuan(q.delivery));
        m.put("totalAmount", yuan(q.total()));
        m.put("payAmount", yuan(q.total()));
        m.put("createTime", pr.createTime);
        m.put("payTime", 0L);
        m.put("updateTime", pr.updateTime);
        m.put("productType", q.productType);
        m.put("payChannel", PAY_WECHAT);
        m.put("payStatus", 0);
        m.put("tradeStatus", 0);
        o.put("mainOrder", m);
        o.put("unMemberSavePrice", yuan(q.unMemberSave));
        o.put("isOverseas", q.overseas);
        return o;
    }

    /** Creates the order from the quote: stock taken, coupon used, cart lines removed. */
    private Order place(Prepare pr, Quote q, long now) {
        Order o = new Order();
        o.orderNumber = pr.orderNumber;
        o.uid = pr.uid;
        o.prepareId = pr.prepareId;
        o.orderChannel = pr.orderChannel;
        o.createTime = now;
        o.updateTime = now;
        o.status = ORDER_UNPAID;
        o.address = pr.address.deepCopy();
        o.coupon = q.coupon;
        o.goods = q.goods;
        o.tax = q.tax;
        o.delivery = q.delivery;
        o.discount = q.discount;
        Set<String> ordered = new HashSet<String>();
        for (int i = 0; i < q.subs.size(); i++) {
            QSub qs = q.subs.get(i);
            SubOrder sub = new SubOrder();
            sub.subOrderId = o.orderNumber + "-" + (i + 1);
            sub.order = o;
            sub.wh = qs.wh;
            sub.status = ORDER_UNPAID;
            sub.goods = qs.goods;
            sub.tax = qs.tax;
            sub.fee = qs.fee;
            sub.reduction = qs.reduction;
            sub.discount = qs.discount;
            for (int j = 0; j < qs.lines.size(); j++) {
                QLine l = qs.lines.get(j);
                Item it = new Item();
                it.id = sub.subOrderId + "-" + (j + 1);
                it.sub = sub;
                it.pid = l.p.pid;
                it.skuKey = l.sku.skuKey;
                it.skuName = l.sku.skuName;
                it.title = l.p.title;
                it.img = l.p.mainImgUrl;
                it.qty = l.qty;
                it.unit = l.unit;
                it.goods = l.goods;
                it.tax = l.tax;
                it.discount = l.discount;
                it.productType = l.productType;
                it.seckill = l.seckill;
                sub.items.add(it);
                items.put(it.id, it);
                l.sku.store -= l.qty;
                l.p.stock -= l.qty;
                l.p.sales += l.qty;
                if (l.seckill != null) {
                    l.seckill.salesStore += l.qty;
                }
                ordered.add(l.sku.skuKey);
            }
            o.subs.add(sub);
            subOrders.put(sub.subOrderId, sub);
        }
        if (q.coupon != null) {
            q.coupon.state = 1;
            q.coupon.orderNumber = o.orderNumber;
            q.coupon.useTime = now;
            q.coupon.updateTime = now;
        }
        for (Iterator<CartLine> it = cartOf(o.uid).iterator(); it.hasNext(); ) {
            if (ordered.contains(it.next().skuKey)) {
                it.remove();
            }
        }
        orders.put(o.orderNumber, o);
        pr.placed = true;
        return o;
    }

    /** Cancels an unpaid order (how: 0 automatically, 1 by the user); stock and coupon return. */
    private void cancel(Order o, int how, long now) {
        o.status = ORDER_CANCELLED;
        o.cancleStatus = how;
        o.updateTime = now;
        for (SubOrder sub : o.subs) {
            sub.status = ORDER_CANCELLED;
            for (Item it : sub.items) {
                Product p = s.findProduct(it.pid);
                Sku sku = p == null ? null : p.findSku(it.skuKey);
                if (sku != null) {
                    sku.store += it.qty;
                    p.stock += it.qty;
                    p.sales = Math.max(0, p.sales - it.qty);
                }
                if (it.seckill != null) {
                    it.seckill.salesStore = Math.max(0, it.seckill.salesStore - it.qty);
                }
            }
        }
        UserCoupon c = o.coupon;
        if (c != null && c.state == 1 && o.orderNumber.equals(c.orderNumber)) {
            c.state = 0;
            c.orderNumber = null;
            c.useTime = 0;
            c.updateTime = now;
        }
    }

    /** Cancels the unpaid orders whose payment time is up. */
    private void expire(long now) {
        for (Order o : orders.values()) {
            if (o.status == ORDER_UNPAID && now >= o.createTime + payMinutes * MINUTE) {
                cancel(o, 0, now);
            }
        }
    }

    private static void requireUnpaid(Order o) {
        if (o.status == ORDER_CANCELLED) {
            throw new ApiError(ShopServer.ERR_STATE, "订单已取消");
        }
        if (o.status != ORDER_UNPAID) {
            throw new ApiError(ShopServer.ERR_STATE, "订单已支付");
        }
    }

    private static int payChannel(Request req) {
        long c = req.requireLong("payChannel");
        if (c != PAY_WECHAT && c != PAY_ALIPAY) {
            throw new ApiError(ShopServer.ERR_PARAM, "不支持的支付方式: " + c);
        }
        return (int) c;
    }

    /** A payment request for the order: an Alipay order string (2) or WeChat PayReq fields (1). */
    private Object payRequest(Order o, int channel, long now) {
        o.payChannel = channel;
        o.updateTime = now;
        long left = Math.max(1, (o.createTime + payMinutes * MINUTE - now + MINUTE - 1) / MINUTE);
        if (channel == PAY_ALIPAY) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.orderNumber);
            biz.addProperty("total_amount", amount(o.total()));
            biz.addProperty("subject", subject(o));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            biz.addProperty("timeout_express", left + "m");
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("app_id", alipayAppId);
            params.put("biz_content", gson.toJson(biz));
            params.put("charset", "utf-8");
            params.put("format", "json");
            params.put("method", "alipay.trade.app.pay");
            params.put("notify_url", "https://example.com/pay/notify/alipay");
            params.put("sign_type", "RSA2");
            params.put("timestamp", TIME.format(Instant.ofEpochMilli(now)));
            params.put("version", "1.0");
            StringBuilder raw = new StringBuilder();
            StringBuilder out = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                raw.append(raw.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(ShopServer.enc(e.getValue()));
            }
            // sign_type says RSA2, but this sign is only a Base64 SHA-256 digest of the sorted,
            // unencoded parameters with paySecret appended. Alipay's RSA2 is an RSA signature over
            // SHA-256 made with the merchant's private key and checked with the matching public
            // key, so this string carries a sign that Alipay's own check would not match.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", raw + paySecret));
            return out.append("&sign=").append(ShopServer.enc(sign)).toString();
        }
        // In WeChat Pay the prepayid comes back from the provider's unified order call. Here it is
        // made locally from the time and random hex, and only this server knows it, through
        // wechatPrepays. paymentNotify then maps it back to the order number.
        String prepayId = "wx" + STAMP.format(Instant.ofEpochMilli(now)) + hex(8);
        wechatPrepays.put(prepayId, o.orderNumber);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("appid", wechatAppId);
        params.put("partnerid", wechatPartnerId);
        params.put("prepayid", prepayId);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", hex(16));
        params.put("timestamp", String.valueOf(now / 1000));
        StringBuilder raw = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            raw.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        raw.append("key=").append(paySecret);
        StringBuilder sign = new StringBuilder();
        for (byte b : digest("MD5", raw.toString())) {
            sign.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        Map<String, Object> w = new LinkedHashMap<String, Object>(params);
        w.put("sign", sign.toString());
        return w;
    }

    private static String subject(Order o) {
        Item first = o.subs.get(0).items.get(0);
        int n = 0;
        for (SubOrder sub : o.subs) {
            n += sub.items.size();
        }
        return n > 1 ? first.title + " 等" + n + "件商品" : first.title;
    }

    private List<Order> newestFirst(int uid) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.uid == uid) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** A main order's processStatus: its own while unpaid or cancelled, else its least advanced sub-order's. */
    private static int mainStatus(Order o) {
        if (o.status == ORDER_UNPAID || o.status == ORDER_CANCELLED) {
            return o.status;
        }
        int st = Integer.MAX_VALUE;
        for (SubOrder sub : o.subs) {
            st = Math.min(st, sub.status);
        }
        return st;
    }

    /** OrderBean of a main order (orderType 0, orderId = orderNumber). */
    private Map<String, Object> orderJson(Order o, long now) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("orderId", o.orderNumber);
        j.put("orderNumber", o.orderNumber);
        j.put("orderType", 0);
        j.put("processStatus", mainStatus(o));
        j.put("cancleStatus", o.cancleStatus);
        j.put("payChannel", o.payChannel);
        j.put("orderAmount", yuan(o.goods));
        j.put("totalDeliveryMoney", yuan(o.delivery));
        j.put("totalDiscountAmount", yuan(o.discount));
        j.put("totalAmount", yuan(o.total()));
        j.put("totalTaxationAmount", yuan(o.tax));
        putAddress(j, o.address);
        SubOrder shipped = null;
        long received = 0;
        boolean allReceived = true;
        for (SubOrder sub : o.subs) {
            if (shipped == null && sub.trackingNo != null) {
                shipped = sub;
            }
            received = Math.max(received, sub.receiveTime);
            allReceived &= sub.receiveTime > 0;
        }
        putLogistics(j, shipped);
        j.put("createTime", o.createTime);
        j.put("payTime", o.payTime);
        j.put("receiveTime", allReceived ? received : 0L);
        j.put("updateTime", o.updateTime);
        List<Map<String, Object>> ps = new ArrayList<Map<String, Object>>();
        for (SubOrder sub : o.subs) {
            for (Item it : sub.items) {
                ps.add(itemJson(it, latestRefund(it.id)));
            }
        }
        j.put("products", ps);
        return j;
    }

    /** OrderBean of a sub-order (orderType 1, orderId = subOrderId). */
    private Map<String, Object> subJson(SubOrder sub, long now) {
        Order o = sub.order;
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("orderId", sub.subOrderId);
        j.put("orderNumber", o.orderNumber);
        j.put("subOrderId", sub.subOrderId);
        j.put("orderType", 1);
        j.put("processStatus", sub.status);
        j.put("cancleStatus", o.cancleStatus);
        j.put("payChannel", o.payChannel);
        j.put("orderAmount", yuan(sub.goods));
        j.put("totalDeliveryMoney", yuan(sub.fee - sub.reduction));
        j.put("totalDiscountAmount", yuan(sub.discount));
        j.put("totalAmount", yuan(sub.total()));
        j.put("totalTaxationAmount", yuan(sub.tax));
        putAddress(j, o.address);
        putLogistics(j, sub);
        j.put("warehouseVo", warehouseJson(sub.wh));
        j.put("createTime", o.createTime);
        j.put("payTime", o.payTime);
        j.put("deliveryTime", sub.deliveryTime);
        j.put("receiveTime", sub.receiveTime);
        j.put("updateTime", o.updateTime);
        List<Map<String, Object>> ps = new ArrayList<Map<String, Object>>();
        for (Item it : sub.items) {
            ps.add(itemJson(it, latestRefund(it.id)));
        }
        j.put("products", ps);
        return j;
    }

    /** OrderProductBean (with its refund record under orderRefundVo, or null). */
    private Map<String, Object> itemJson(Item it, Refund r) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("grandsonOrderId", it.id);
        j.put("subOrderId", it.sub.subOrderId);
        j.put("orderNumber", it.sub.order.orderNumber);
        j.put("pid", it.pid);
        j.put("skuKey", it.skuKey);
        j.put("mainImgUrl", it.img);
        j.put("productTitle", it.title);
        j.put("skuName", it.skuName);
        j.put("salesPrice", yuan(it.unit));
        j.put("buyNum", it.qty);
        j.put("productType", it.productType);
        j.put("refundType", it.refundType);
        j.put("refundAmount", yuan(r == null ? it.paid() : r.amount));
        j.put("processStatus", it.sub.order.status == ORDER_UNPAID || it.sub.order.status == ORDER_CANCELLED
                ? it.sub.order.status : it.sub.status);
        j.put("orderRefundVo", r == null ? null : refundJson(r));
        return j;
    }

    /** OrderRefundBean. */
    private Map<String, Object> refundJson(Refund r) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("grandsonOrderId", r.item.id);
        j.put("refundAmount", yuan(r.amount));
        j.put("refundRemark", r.remark);
        j.put("refuseRemark", r.refuseRemark);
        j.put("refundDesc", r.desc);
        j.put("uploadVoucher", r.voucherUrls.isEmpty() ? null : String.join(",", r.voucherUrls));
        j.put("createTime", r.createTime);
        j.put("refundTime", r.refundTime);
        j.put("refuseTime", r.refuseTime);
        j.put("payChannel", r.item.sub.order.payChannel);
        j.put("sellerRefundStatus", r.seller);
        j.put("refundStatus", r.status);
        return j;
    }

    private Refund latestRefund(String grandsonOrderId) {
        for (int i = refunds.size() - 1; i >= 0; i--) {
            if (refunds.get(i).item.id.equals(grandsonOrderId)) {
                return refunds.get(i);
            }
        }
        return null;
    }

    private Refund openRefund(String grandsonOrderId) {
        Refund r = latestRefund(grandsonOrderId);
        return r != null && r.status == REFUND_APPLIED ? r : null;
    }

    private static Map<String, Object> warehouseJson(Warehouse w) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("wid", w.wid);
        o.put("name", w.name);
        return o;
    }

    private static void putLogistics(Map<String, Object> j, SubOrder sub) {
        j.put("logisticsCompanyCode", sub == null ? null : sub.companyCode);
        j.put("logisticsCompany", sub == null ? null : sub.company);
        j.put("logisticsCode", sub == null ? null : sub.trackingNo);
    }

    private static void putAddress(Map<String, Object> j, JsonObject a) {
        j.put("consignee", a == null ? null : js(a, "consignee"));
        j.put("consigneePhone", a == null ? null : js(a, "consigneePhone"));
        j.put("addressDetail", a == null ? null : fullAddress(a));
    }

    /** OrderAddressBean: the ReceivingAddress keys with addressDetail = the full address text. */
    private static Map<String, Object> addressJson(JsonObject a) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            o.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null);
        }
        o.put("uaid", js(a, "uaid"));
        o.put("consignee", js(a, "consignee"));
        o.put("consigneePhone", js(a, "consigneePhone"));
        o.put("addressDetail", fullAddress(a));
        return o;
    }

    /** Region names + street when the address has them, else its addressDetail. */
    static String fullAddress(JsonObject a) {
        String prov = js(a, "provinceName");
        String city = js(a, "cityName");
        String area = js(a, "areaName");
        String street = js(a, "address");
        if (street != null && (prov != null || city != null || area != null)) {
            StringBuilder sb = new StringBuilder();
            if (prov != null) {
                sb.append(prov);
            }
            if (city != null && !city.equals(prov)) {
                sb.append(city);
            }
            if (area != null) {
                sb.append(area);
            }
            return sb.append(street).toString();
        }
        String d = js(a, "addressDetail");
        return d != null ? d : street;
    }

    /** ExpressInfo steps up to now, newest first, computed from the delivery (and receive) time. */
    private List<Map<String, Object>> expressTimeline(SubOrder sub, long now) {
        // A courier's tracking query returns the events the courier recorded. This timeline is
        // instead built from fixed offsets after deliveryTime: pickup at 0 hours, then 3, 14 and
        // 20 hours, and signing at 26 hours, or at receiveTime once the buyer has confirmed. Only
        // the steps whose time is not after now are shown. For example, 15 hours after shipping
        // the list holds pickup and the first two transit steps, newest first.
        String dest = sub.order.address == null ? null : js(sub.order.address, "cityName");
        if (dest == null) {
            dest = "收货地";
        }
        String from = sub.wh.city == null ? sub.wh.name : sub.wh.city;
        long t0 = sub.deliveryTime;
        List<Object[]> steps = new ArrayList<Object[]>();
        steps.add(new Object[] {t0, "揽收", "【" + from + "】" + sub.company + " 已揽收，运单号 " + sub.trackingNo});
        steps.add(new Object[] {t0 + 3 * HOUR, "在途", "快件已从【" + sub.wh.name + "】发出，下一站【" + dest + "转运中心】"});
        steps.add(new Object[] {t0 + 14 * HOUR, "在途", "快件已到达【" + dest + "转运中心】"});
        steps.add(new Object[] {t0 + 20 * HOUR, "派件", "【" + dest + "】快递员正在派件，请保持电话畅通"});
        long signAt = sub.receiveTime > 0 ? sub.receiveTime : t0 + 26 * HOUR;
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object[] st : steps) {
            long at = (Long) st[0];
            if (at <= now && at <= signAt) {
                out.add(0, expressStep(at, (String) st[1], (String) st[2]));
            }
        }
        if (signAt <= now) {
            out.add(0, expressStep(Math.max(signAt, t0), "签收", "【" + dest + "】快件已签收，签收人：本人，感谢使用" + sub.company));
        }
        return out;
    }

    private static Map<String, Object> expressStep(long at, String state, String context) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        String t = TIME.format(Instant.ofEpochMilli(at));
        o.put("time", t);
        o.put("ftime", t);
        o.put("context", context);
        o.put("state", state);
        return o;
    }

    // =============================================================================================
    // ---- multipart/form-data ----
    // =============================================================================================

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    private static final Pattern DISPOSITION_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION_FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Splits a multipart/form-data body into its parts (names, file names, content types, bytes). */
    static List<Part> parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length());
                if (boundary.length() >= 2 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            throw new ApiError(ShopServer.ERR_PARAM, "multipart请求缺少boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<Part>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new ApiError(ShopServer.ERR_PARAM, "multipart请求格式错误");
        }
        pos += delim.length;
        while (true) {
            if (pos + 2 <= body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            if (pos + 2 > body.length || body[pos] != '\r' || body[pos + 1] != '\n') {
                throw new ApiError(ShopServer.ERR_PARAM, "multipart请求格式错误");
            }
            pos += 2;
            int hend = indexOf(body, headerEnd, pos);
            if (hend < 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "multipart请求格式错误");
            }
            Part part = new Part();
            String headers = new String(body, pos, hend - pos, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if ("content-disposition".equals(name)) {
                    Matcher m = DISPOSITION_NAME.matcher(value);
                    if (m.find()) {
                        part.name = m.group(1);
                    }
                    Matcher f = DISPOSITION_FILE.matcher(value);
                    if (f.find()) {
                        part.filename = f.group(1);
                    }
                } else if ("content-type".equals(name)) {
                    part.contentType = value;
                }
            }
            int start = hend + headerEnd.length;
            int end = indexOf(body, nextDelim, start);
            if (end < 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "multipart请求格式错误");
            }
            part.data = java.util.Arrays.copyOfRange(body, start, end);
            if (part.name != null) {
                parts.add(part);
            }
            pos = end + nextDelim.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // =============================================================================================
    // ---- small helpers ----
    // =============================================================================================

    static long now() {
        return System.currentTimeMillis();
    }

    static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    static double yuan(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).doubleValue();
    }

    static String amount(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String trim(String v) {
        if (v == null) {
            return null;
        }
        v = v.trim();
        return v.isEmpty() ? null : v;
    }

    private static String or(String v, String def) {
        return v == null ? def : v;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

    /** A string value of a JSON object's member (numbers as text), or null. */
    static String js(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        String v = e.getAsString();
        return v.isEmpty() ? null : v;
    }

    private static JsonArray arr(JsonObject seed, String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject obj(JsonObject seed, String key) {
        return seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
    }

    private static long optLong(Request req, String name, long def) {
        String v = req.field(name);
        if (v == null) {
            return def;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: " + name);
        }
    }

    private static int pageIndex(Request req) {
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, optLong(req, "pageIndex", 1)));
    }

    private static <T> List<T> page(List<T> all, int pageIndex) {
        long from = (long) (pageIndex - 1) * ShopServer.PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + ShopServer.PAGE_SIZE)));
    }

    /** A JSON array of whole numbers (or a comma-separated list) as sent in ids / vids. */
    private List<Long> parseIds(String v, String name) {
        List<Long> out = new ArrayList<Long>();
        try {
            if (v.trim().startsWith("[")) {
                for (JsonElement e : gson.fromJson(v, JsonArray.class)) {
                    JsonPrimitive p = e.getAsJsonPrimitive();
                    out.add(p.isNumber() ? p.getAsLong() : Long.parseLong(p.getAsString().trim()));
                }
            } else {
                for (String part : v.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(Long.parseLong(part.trim()));
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: " + name);
        }
        if (out.isEmpty()) {
            throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: " + name);
        }
        return out;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
