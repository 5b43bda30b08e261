/*
 * UserRoutes: the user area of the ShopServer stand-in (shared/API.md 4.1 profile and real-name,
 * 4.2 posters, 4.6 favourites and user coupons, 4.7 addresses, 4.11 VIP income, withdrawals,
 * bank card, team; 4.3 the member topic of the VIP centre). ShopServer holds one instance (userArea); register() adds the endpoints and
 * reset() reloads this area's state from the seed, after ShopServer has loaded the users.
 *
 * Every endpoint here needs a signed-in user (TrackID), else res_code 5001.
 *
 * Seed keys read here (all optional): "vipIncome" (zone, settleDays, minWithdraw), "teamUsers" (extra
 * users, appended to ShopServer.users), "addresses", "favorites", "realNameAuth",
 * "bankCards", "banks", "posters", "commissionLogs", "cashApplies". Seed times are relative to
 * the moment of reset() (daysAgo / at / endInDays ...), so "today" and "this month" have data.
 *
 * Money rules (VIP):
 *  - A commission log is income (symbol 1) or a deduction (symbol 0, e.g. a refunded order).
 *    commissionType 1 = sale commission (销售佣金), 2 = management commission (管理佣金).
 *  - Estimated income = all logs. A log is settled once it is older than vipIncome.settleDays days;
 *    settled income = settled logs.
 *  - Withdrawal records: state "0" pending, "1" paid, "2" refused.
 *    balance = settled income - paid - pending; withdrawals = paid; withdrawalsLoading = pending.
 *  - user/apply/cash/info: amount > 0 with at most 2 decimals; 1022 when no bank card is bound;
 *    1023 when the card is bound but GongMao (电签) is not signed (BankCardInfo.isBindGm != "1");
 *    then amount >= vipIncome.minWithdraw (the withdraw screen says 最低结算额度不得低于50元) and
 *    amount <= balance. Success adds a pending record, which lowers the balance.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Product;
import shopserver.ShopServer.Reply;
import shopserver.ShopServer.Request;
import shopserver.ShopServer.User;

/**
 * Answers the signed-in user's profile, identity, address, favourite, coupon, income, withdrawal
 * and bank-card requests from in-memory maps and lists keyed by uid, with each handler a lambda
 * passed to the server's register call. reset() empties all of these collections, and the server's
 * address lists, before rebuilding them from the seed; it also sets every id counter back to 1.
 * Income totals and balances are worked out again on each request from commissionLogs and
 * cashApplies, filtered by uid and by time in the configured zone; the only stored figure is the
 * balance snapshot kept on each withdrawal. File parts come through a hand-written multipart
 * parser and are kept in the uploads map under a random name.
 */
final class UserRoutes {

    // ---- codes of this area (besides ShopServer's) ----
    static final int ERR_NO_BANK_CARD = 1022;   // withdraw: no bank card bound
    static final int ERR_NO_GONGMAO = 1023;     // withdraw: GongMao e-sign not done
    static final int NOT_COLLECTED = 0;         // isCollection: not a favourite (any non-1 code)

    static final long DAY = 86400000L;
    static final int MAX_ADDRESSES = 20;
    static final int MAX_UPLOAD_BYTES = 5 * 1024 * 1024;
    static final int MAX_NICKNAME = 20;
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ROOT);

    // ---- state of this area (reloaded by reset()) ----

    /** An uploaded file, kept in memory; its URL is uploadUrl(id). */
    static final class Upload {
        String id;            // file name in the URL, e.g. "3f2a...png"
        String field;         // multipart part name (headImg, id_img_positive, ...)
        String filename;      // as sent
        String contentType;   // as sent, may be null
        byte[] data;
        int uid;
        long time;
    }

    /** A real-name record (UserAuthInfo keys). The stand-in approves at once: state "1". */
    static final class AuthRecord {
        int uid;
        String trueName;
        String idNumber;
        String idFrontImgUrl;
        String idReverseImgUrl;
        String state = "1";
        String refuseReason;
        long createTime;
        long updateTime;
    }

    static final class Favorite {
        int pid;
        long createTime;
    }

    /** The bound bank card (BankCardInfo keys); one per user. */
    static final class BankCard {
        long upanid;
        int uid;
        String accountHolder;
        String accountNumber;
        String openingBank;
        String bankLocation;
        String branchLine;
        String reservedPhone;
        String idNumber;
        long createTime;
        long updateTime;
    }

    /** One balance log line (CommissionListBean keys). */
    static final class CommissionLog {
        long ueblid;
        int uid;                 // who earns
        long createTime;
        int commissionType;      // 1 sale, 2 management
        int symbol;              // 1 income, 0 deduction
        int businessType;        // 1 order commission, 2 refund deduction
        BigDecimal amount;       // positive
        BigDecimal orderAmount;  // the order's amount (sales volume)
        Integer buyerUid;
        String businessValue;    // order number
        String description;

        BigDecimal signed() {
            return symbol == 1 ? amount : amount.negate();
        }
    }

    /** One withdrawal (ApplyCashListInfo.ResultBean keys). */
    static final class CashApply {
        long id;
        int uid;
        String orderId;
        BigDecimal applyAmount;
        BigDecimal processFee = BigDecimal.ZERO;
        BigDecimal incomeTax = BigDecimal.ZERO;
        BigDecimal currentAmount;   // balance left after the application
        String state;               // "0" pending, "1" paid, "2" refused
        String description;
        String thrError;            // refusal reason
        long upanid;
        long createTime;
        long updateTime;
    }

    private final ShopServer s;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    final Map<Integer, AuthRecord> auth = new HashMap<Integer, AuthRecord>();
    final Map<Integer, List<Favorite>> favorites = new HashMap<Integer, List<Favorite>>();
    final Map<Integer, BankCard> bankCards = new HashMap<Integer, BankCard>();
    final Map<Integer, Long> gongMaoSigned = new HashMap<Integer, Long>();   // uid -> sign time
    final List<CommissionLog> commissionLogs = new ArrayList<CommissionLog>();
    final List<CashApply> cashApplies = new ArrayList<CashApply>();
    final List<JsonObject> banks = new ArrayList<JsonObject>();
    final List<JsonObject> posters = new ArrayList<JsonObject>();
    ZoneId zone = ZoneId.of("Asia/Shanghai");
    int settleDays = 7;
    BigDecimal minWithdraw = new BigDecimal("50");
    private long nextUaid;
    private long nextUpanid;
    private long nextUeblid;
    private long nextApplyId;

    UserRoutes(ShopServer s) {
        this.s = s;
    }

    // =============================================================================================
    // ---- seed ----
    // =============================================================================================

    /** Reloads this area from ShopServer.seed; ShopServer.users must already be loaded. */
    void reset() {
        long now = System.currentTimeMillis();
        JsonObject seed = s.seed;
        uploads.clear();
        auth.clear();
        favorites.clear();
        bankCards.clear();
        gongMaoSigned.clear();
        commissionLogs.clear();
        cashApplies.clear();
        banks.clear();
        posters.clear();
        s.addresses.clear();

        JsonObject vip = obj(seed, "vipIncome");
        zone = ZoneId.of(vip.has("zone") ? vip.get("zone").getAsString() : "Asia/Shanghai");
        settleDays = vip.has("settleDays") ? vip.get("settleDays").getAsInt() : 7;
        minWithdraw = vip.has("minWithdraw") ? vip.get("minWithdraw").getAsBigDecimal() : new BigDecimal("50");

        // team users: extra users below the seeded ones (no WeChat sign-in of their own)
        if (seed.has("teamUsers")) {
            List<User> team = gson.fromJson(seed.get("teamUsers"), new TypeToken<List<User>>() { }.getType());
            for (User u : team) {
                if (s.findUser(u.uid) != null) {
                    throw new IllegalStateException("teamUsers: uid " + u.uid + " already exists");
                }
                s.users.add(u);
            }
            for (User u : team) {
                if (u.hasParent() && u.parentName == null) {
                    User p = s.findUser(u.parentId);
                    if (p == null) {
                        throw new IllegalStateException("teamUsers: uid " + u.uid + ": no parent " + u.parentId);
                    }
                    u.parentName = p.nickName;
                }
                if (u.createTime == 0) {
                    u.createTime = u.registerTime;
                }
                if (u.updateTime == 0) {
                    u.updateTime = u.createTime;
                }
            }
        }

        // addresses: uid -> [ReceivingAddress without uaid/uid/times]
        nextUaid = 1;
        for (Map.Entry<String, JsonElement> e : obj(seed, "addresses").entrySet()) {
            User u = seededUser(e.getKey(), "addresses");
            for (JsonElement ae : e.getValue().getAsJsonArray()) {
                JsonObject in = ae.getAsJsonObject();
                long t = now - optLong(in, "daysAgo", 0) * DAY;
                JsonObject a = newAddress(u, t);
                for (String k : new String[] {"consignee", "consigneePhone", "provinceId", "provinceName",
                        "cityId", "cityName", "areaId", "areaName", "address", "addressTag", "state"}) {
                    if (!in.has(k)) {
                        throw new IllegalStateException("addresses." + u.uid + ": missing " + k);
                    }
                    a.addProperty(k, in.get(k).getAsString());
                }
                a.addProperty("addressDetail", fullAddress(a));
                s.addressesOf(u).add(a);
            }
        }

        // favourites: uid -> [{pid, daysAgo}]
        for (Map.Entry<String, JsonElement> e : obj(seed, "favorites").entrySet()) {
            User u = seededUser(e.getKey(), "favorites");
            List<Favorite> list = favoritesOf(u);
            for (JsonElement fe : e.getValue().getAsJsonArray()) {
                JsonObject in = fe.getAsJsonObject();
                Favorite f = new Favorite();
                f.pid = in.get("pid").getAsInt();
                f.createTime = now - optLong(in, "daysAgo", 0) * DAY - list.size() * 60000L;
                list.add(f);
            }
        }

        // real-name records: uid -> {trueName, idNumber, idFrontImgUrl, idReverseImgUrl}
        for (Map.Entry<String, JsonElement> e : obj(seed, "realNameAuth").entrySet()) {
            User u = seededUser(e.getKey(), "realNameAuth");
            JsonObject in = e.getValue().getAsJsonObject();
            AuthRecord r = new AuthRecord();
            r.uid = u.uid;
            r.trueName = in.get("trueName").getAsString();
            r.idNumber = in.get("idNumber").getAsString().toUpperCase(Locale.ROOT);
            if (!validIdNumber(r.idNumber)) {
                throw new IllegalStateException("realNameAuth." + u.uid + ": invalid idNumber");
            }
            r.idFrontImgUrl = str(in, "idFrontImgUrl");
            r.idReverseImgUrl = str(in, "idReverseImgUrl");
            r.createTime = now - optLong(in, "daysAgo", 30) * DAY;
            r.updateTime = r.createTime;
            auth.put(u.uid, r);
        }

        // banks (BankListInfo.BankInfo keys)
        if (seed.has("banks")) {
            int i = 0;
            for (JsonElement be : seed.getAsJsonArray("banks")) {
                JsonObject b = be.getAsJsonObject().deepCopy();
                i++;
                if (!b.has("parentId")) {
                    b.addProperty("parentId", "0");
                }
                if (!b.has("sortId")) {
                    b.addProperty("sortId", i);
                }
                if (!b.has("state")) {
                    b.addProperty("state", 1);
                }
                if (!b.has("createTime")) {
                    b.addProperty("createTime", 1577836800000L);
                }
                if (!b.has("updateTime")) {
                    b.addProperty("updateTime", b.get("createTime").getAsLong());
                }
                banks.add(b);
            }
        }

        // bank cards: uid -> {BankCardInfo fields, gongMaoSigned}
        nextUpanid = 1;
        for (Map.Entry<String, JsonElement> e : obj(seed, "bankCards").entrySet()) {
            User u = seededUser(e.getKey(), "bankCards");
            JsonObject in = e.getValue().getAsJsonObject();
            BankCard c = new BankCard();
            c.upanid = nextUpanid++;
            c.uid = u.uid;
            c.accountHolder = in.get("accountHolder").getAsString();
            c.accountNumber = in.get("accountNumber").getAsString();
            c.openingBank = in.get("openingBank").getAsString();
            if (findBank(c.openingBank) == null) {
                throw new IllegalStateException("bankCards." + u.uid + ": no bank " + c.openingBank);
            }
            c.bankLocation = in.get("bankLocation").getAsString();
            c.branchLine = in.get("branchLine").getAsString();
            c.reservedPhone = in.get("reservedPhone").getAsString();
            c.idNumber = in.get("idNumber").getAsString().toUpperCase(Locale.ROOT);
            c.createTime = now - optLong(in, "daysAgo", 60) * DAY;
            c.updateTime = c.createTime;
            bankCards.put(u.uid, c);
            if (in.has("gongMaoSigned") && in.get("gongMaoSigned").getAsBoolean()) {
                gongMaoSigned.put(u.uid, c.createTime);
            }
        }

        // posters (ShareInfo keys)
        if (seed.has("posters")) {
            for (JsonElement pe : seed.getAsJsonArray("posters")) {
                JsonObject p = pe.getAsJsonObject().deepCopy();
                if (!p.has("createTime")) {
                    p.addProperty("createTime", 1577836800000L);
                }
                if (!p.has("updateTime")) {
                    p.addProperty("updateTime", p.get("createTime").getAsLong());
                }
                posters.add(p);
            }
        }

        // commission logs: [{uid, daysAgo, at "HH:mm", type, symbol, buyerUid, orderAmount, amount, order}]
        nextUeblid = 1;
        if (seed.has("commissionLogs")) {
            for (JsonElement le : seed.getAsJsonArray("commissionLogs")) {
                JsonObject in = le.getAsJsonObject();
                CommissionLog l = new CommissionLog();
                l.uid = seededUser(in.get("uid").getAsString(), "commissionLogs").uid;
                l.createTime = seedTime(now, optLong(in, "daysAgo", 0), in.has("at") ? in.get("at").getAsString() : "12:00");
                l.commissionType = in.has("type") ? in.get("type").getAsInt() : 1;
                l.symbol = in.has("symbol") ? in.get("symbol").getAsInt() : 1;
                l.businessType = l.symbol == 1 ? 1 : 2;
                l.amount = in.get("amount").getAsBigDecimal();
                l.orderAmount = in.has("orderAmount") ? in.get("orderAmount").getAsBigDecimal() : BigDecimal.ZERO;
                l.buyerUid = in.has("buyerUid") ? in.get("buyerUid").getAsInt() : null;
                if (l.buyerUid != null && s.findUser(l.buyerUid) == null) {
                    throw new IllegalStateException("commissionLogs: no buyer " + l.buyerUid);
                }
                l.businessValue = str(in, "order");   // a key for now; numbered below
                l.description = in.has("description") ? in.get("description").getAsString()
                        : l.symbol == 0 ? "订单退款，扣除佣金" : l.commissionType == 2 ? "团队管理佣金" : "粉丝下单销售佣金";
                commissionLogs.add(l);
            }
            Collections.sort(commissionLogs, Comparator.comparingLong((CommissionLog l) -> l.createTime));
            // order keys -> order numbers, numbered by the day of the key's first (original) log
            Map<String, String> numbers = new HashMap<String, String>();
            Map<String, Integer> perDay = new HashMap<String, Integer>();
            for (CommissionLog l : commissionLogs) {
                l.ueblid = nextUeblid++;
                String key = l.businessValue == null ? "#" + l.ueblid : l.businessValue;
                String number = numbers.get(key);
                if (number == null) {
                    String day = Instant.ofEpochMilli(l.createTime).atZone(zone).format(YMD);
                    int n = perDay.containsKey(day) ? perDay.get(day) + 1 : 1;
                    perDay.put(day, n);
                    number = "JN" + day + String.format(Locale.ROOT, "%04d", n);
                    numbers.put(key, number);
                }
                l.businessValue = number;
            }
        }

        // withdrawals: [{uid, daysAgo, amount, state, thrError}]
        nextApplyId = 1;
        if (seed.has("cashApplies")) {
            List<CashApply> list = new ArrayList<CashApply>();
            for (JsonElement ce : seed.getAsJsonArray("cashApplies")) {
                JsonObject in = ce.getAsJsonObject();
                CashApply a = new CashApply();
                User u = seededUser(in.get("uid").getAsString(), "cashApplies");
                a.uid = u.uid;
                a.applyAmount = in.get("amount").getAsBigDecimal();
                a.state = in.get("state").getAsString();
                a.thrError = str(in, "thrError");
                a.createTime = now - optLong(in, "daysAgo", 1) * DAY;
                a.updateTime = a.createTime + ("0".equals(a.state) ? 0 : DAY);
                BankCard card = bankCards.get(u.uid);
                if (card == null) {
                    throw new IllegalStateException("cashApplies: uid " + u.uid + " has no bank card");
                }
                a.upanid = card.upanid;
                a.description = cashDescription(card);
                list.add(a);
            }
            Collections.sort(list, Comparator.comparingLong((CashApply a) -> a.createTime));
            for (CashApply a : list) {
                a.id = nextApplyId++;
                a.orderId = "TX" + Instant.ofEpochMilli(a.createTime).atZone(zone).format(YMD)
                        + String.format(Locale.ROOT, "%04d", a.id);
                cashApplies.add(a);
                a.currentAmount = balance(a.uid, a.createTime + 1);
            }
        }
    }

    /**
     * The seed time daysAgo days back at "HH:mm"; today's times are all squeezed into [midnight, now],
     * so that none is in the future and they keep their order at any hour.
     */
    private long seedTime(long now, long daysAgo, String at) {
        LocalTime lt = LocalTime.parse(at);
        LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        long t = today.minusDays(daysAgo).atTime(lt).atZone(zone).toInstant().toEpochMilli();
        if (daysAgo == 0) {
            long midnight = today.atStartOfDay(zone).toInstant().toEpochMilli();
            t = midnight + (long) ((now - midnight) * (lt.toSecondOfDay() / 86400.0));
        }
        return t;
    }

    private User seededUser(String uid, String where) {
        User u;
        try {
            u = s.findUser(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null) {
            throw new IllegalStateException(where + ": no user " + uid);
        }
        return u;
    }

    // =============================================================================================
    // ---- endpoints ----
    // =============================================================================================

    void register() {
        registerProfile();
        registerAuth();
        registerAddresses();
        registerFavorites();
        registerCoupons();
        registerVip();
        registerMemberTopic();
        registerBank();
    }

    // ---- profile (API.md 4.1) ----

    private void registerProfile() {
        s.register("user/info/update/head", req -> {
            User u = req.requireUser();
            Map<String, Part> parts = multipart(req);
            Part p = parts.get("headImg");
            if (p == null || p.data.length == 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "请选择头像图片");
            }
            Upload up = store(u, p);
            u.headUrl = uploadUrl(up.id);
            u.updateTime = System.currentTimeMillis();
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("headUrl", u.headUrl);
            return Reply.ok("头像修改成功", o);
        });

        s.register("user/info/update/name", req -> {
            User u = req.requireUser();
            String name = req.requireField("nickName", "请输入昵称");
            if (name.codePointCount(0, name.length()) > MAX_NICKNAME) {
                throw new ApiError(ShopServer.ERR_PARAM, "昵称不能超过" + MAX_NICKNAME + "个字");
            }
            u.nickName = name;
            u.updateTime = System.currentTimeMillis();
            // children show the parent's name (parentName)
            for (User o : s.users) {
                if (o.parentId != null && o.parentId == u.uid) {
                    o.parentName = name;
                }
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("nickName", u.nickName);
            return Reply.ok("昵称修改成功", o);
        });

        s.register("user/info/update/sex", req -> {
            User u = req.requireUser();
            String sex = req.requireField("sex", "请选择性别");
            if (!"1".equals(sex) && !"2".equals(sex)) {
                throw new ApiError(ShopServer.ERR_PARAM, "性别只能是1(男)或2(女)");
            }
            u.sex = Integer.parseInt(sex);
            u.updateTime = System.currentTimeMillis();
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("sex", u.sex);
            return Reply.ok("性别修改成功", o);
        });

        s.register("user/poster/query", req -> {
            req.requireUser();
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject p : posters) {
                if (!p.has("state") || p.get("state").getAsInt() == 1) {
                    out.add(p.deepCopy());
                }
            }
            Collections.sort(out, Comparator.comparingInt((JsonObject p) -> p.has("sortId") ? p.get("sortId").getAsInt() : 0)
                    .thenComparingInt(p -> p.get("upid").getAsInt()));
            return out;
        });
    }

    // ---- real-name (API.md 4.1) ----

    private void registerAuth() {
        s.register("user/auth/select", req -> {
            User u = req.requireUser();
            AuthRecord r = auth.get(u.uid);
            if (r == null) {
                return new Reply(ShopServer.ERR_NOT_FOUND, "尚未实名认证", null);
            }
            return Reply.ok("已实名认证", authJson(r));
        });

        s.register("user/auth/identity", req -> {
            User u = req.requireUser();
            Map<String, Part> parts = multipart(req);
            String name = authName(parts);
            String id = authIdNumber(parts);
            if (auth.containsKey(u.uid)) {
                throw new ApiError(ShopServer.ERR_STATE, "您已实名认证，请修改认证信息");
            }
            Part front = parts.get("id_img_positive");
            Part back = parts.get("id_img_opposite");
            if (front == null || front.data.length == 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "请上传身份证正面照片");
            }
            if (back == null || back.data.length == 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "请上传身份证反面照片");
            }
            long now = System.currentTimeMillis();
            AuthRecord r = new AuthRecord();
            r.uid = u.uid;
            r.trueName = name;
            r.idNumber = id;
            r.idFrontImgUrl = uploadUrl(store(u, front).id);
            r.idReverseImgUrl = uploadUrl(store(u, back).id);
            r.createTime = now;
            r.updateTime = now;
            auth.put(u.uid, r);
            return Reply.ok("认证成功", authJson(r));
        });

        s.register("user/auth/edit", req -> {
            User u = req.requireUser();
            Map<String, Part> parts = multipart(req);
            String name = authName(parts);
            String id = authIdNumber(parts);
            AuthRecord r = auth.get(u.uid);
            if (r == null) {
                throw new ApiError(ShopServer.ERR_STATE, "尚未实名认证，请先提交认证");
            }
            Part front = parts.get("id_img_positive");
            Part back = parts.get("id_img_opposite");
            r.trueName = name;
            r.idNumber = id;
            if (front != null && front.data.length > 0) {
                r.idFrontImgUrl = uploadUrl(store(u, front).id);
            }
            if (back != null && back.data.length > 0) {
                r.idReverseImgUrl = uploadUrl(store(u, back).id);
            }
            r.updateTime = System.currentTimeMillis();
            return Reply.ok("修改成功", authJson(r));
        });
    }

    private static String authName(Map<String, Part> parts) {
        Part p = parts.get("trueName");
        String v = p == null ? "" : p.text().trim();
        if (v.isEmpty()) {
            throw new ApiError(ShopServer.ERR_PARAM, "请输入真实姓名");
        }
        if (v.codePointCount(0, v.length()) > 30) {
            throw new ApiError(ShopServer.ERR_PARAM, "姓名过长");
        }
        return v;
    }

    private static String authIdNumber(Map<String, Part> parts) {
        Part p = parts.get("idNumber");
        String v = p == null ? "" : p.text().trim().toUpperCase(Locale.ROOT);
        if (v.isEmpty()) {
            throw new ApiError(ShopServer.ERR_PARAM, "请输入身份证号码");
        }
        if (!validIdNumber(v)) {
            throw new ApiError(ShopServer.ERR_PARAM, "身份证号码格式错误");
        }
        return v;
    }

    private Map<String, Object> authJson(AuthRecord r) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("uid", String.valueOf(r.uid));
        o.put("trueName", r.trueName);
        o.put("idNumber", r.idNumber);
        o.put("idFrontImgUrl", r.idFrontImgUrl);
        o.put("idReverseImgUrl", r.idReverseImgUrl);
        o.put("state", r.state);
        o.put("refuseReason", r.refuseReason);
        o.put("createTime", String.valueOf(r.createTime));
        o.put("updateTime", String.valueOf(r.updateTime));
        return o;
    }

    /**
     * A mainland resident ID number: 17 digits and a check character (0-9 or X, ISO 7064
     * MOD 11-2), with a real birth date (yyyyMMdd at 7-14) not in the future.
     */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- addresses (API.md 4.7) ----

    private void registerAddresses() {
        s.register("user/address/list", req -> {
            User u = req.requireUser();
            List<JsonObject> all = new ArrayList<JsonObject>(s.addressesOf(u));
            // the default first, then the newest
            Collections.sort(all, Comparator.comparingInt((JsonObject a) -> "0".equals(a.get("state").getAsString()) ? 0 : 1)
                    .thenComparing(Comparator.comparingLong((JsonObject a) -> Long.parseLong(a.get("uaid").getAsString())).reversed()));
            int pageIndex = pageIndex(req);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : page(all, pageIndex)) {
                out.add(a.deepCopy());
            }
            return pageReply(out, pageIndex, "暂无收货地址");
        });

        s.register("user/address/addAddress", req -> {
            User u = req.requireUser();
            List<JsonObject> list = s.addressesOf(u);
            String state = req.field("state") == null ? "1" : req.field("state");
            if (!"0".equals(state) && !"1".equals(state)) {
                throw new ApiError(ShopServer.ERR_PARAM, "state只能是0(默认)或1(非默认)");
            }
            if (list.size() >= MAX_ADDRESSES) {
                throw new ApiError(ShopServer.ERR_STATE, "收货地址最多" + MAX_ADDRESSES + "个");
            }
            long now = System.currentTimeMillis();
            JsonObject a = new JsonObject();
            fillAddress(a, req);   // validates before an id is taken
            JsonObject fields = a;
            a = newAddress(u, now);
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                a.add(e.getKey(), e.getValue());
            }
            if (list.isEmpty()) {
                state = "0";   // the first address becomes the default
            }
            a.addProperty("state", state);
            if ("0".equals(state)) {
                clearDefault(list, now);
            }
            list.add(a);
            return Reply.ok("添加成功", a.deepCopy());
        });

        s.register("user/address/editAddress", req -> {
            User u = req.requireUser();
            List<JsonObject> list = s.addressesOf(u);
            String uaid = req.requireField("uaid", "缺少参数: uaid");
            JsonObject a = null;
            for (JsonObject x : list) {
                if (uaid.equals(x.get("uaid").getAsString())) {
                    a = x;
                }
            }
            if (a == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "收货地址不存在");
            }
            String state = req.requireField("state", "缺少参数: state");
            long now = System.currentTimeMillis();
            if ("2".equals(state)) {
                list.remove(a);
                return Reply.ok("删除成功", null);
            }
            if (!"0".equals(state) && !"1".equals(state)) {
                throw new ApiError(ShopServer.ERR_PARAM, "state只能是0(默认)、1(非默认)或2(删除)");
            }
            JsonObject edited = a.deepCopy();
            fillAddress(edited, req);
            for (Map.Entry<String, JsonElement> e : edited.entrySet()) {
                a.add(e.getKey(), e.getValue());
            }
            if ("0".equals(state)) {
                clearDefault(list, now);
            }
            a.addProperty("state", state);
            a.addProperty("updateTime", String.valueOf(now));
            return Reply.ok("修改成功", a.deepCopy());
        });
    }

    private JsonObject newAddress(User u, long time) {
        JsonObject a = new JsonObject();
        a.addProperty("uaid", String.valueOf(nextUaid++));
        a.addProperty("uid", String.valueOf(u.uid));
        a.addProperty("consignee", "");
        a.addProperty("consigneePhone", "");
        a.addProperty("countryId", "0");
        a.addProperty("countryName", "中国");
        a.addProperty("provinceId", "");
        a.addProperty("provinceName", "");
        a.addProperty("cityId", "");
        a.addProperty("cityName", "");
        a.addProperty("areaId", "");
        a.addProperty("areaName", "");
        a.addProperty("address", "");
        a.addProperty("addressDetail", "");
        a.addProperty("addressTag", "1");
        a.addProperty("state", "1");
        a.addProperty("createTime", String.valueOf(time));
        a.addProperty("updateTime", String.valueOf(time));
        return a;
    }

    /** Validates the editor's fields into a; region names come from the seeded regions by id. */
    private void fillAddress(JsonObject a, Request req) {
        String consignee = req.requireField("consignee", "请输入收货人");
        String phone = req.requireField("consigneePhone", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ShopServer.ERR_PARAM, "手机号码格式错误");
        }
        String provinceId = req.requireField("provinceId", "请选择所在地区");
        String cityId = req.requireField("cityId", "请选择所在地区");
        String areaId = req.requireField("areaId", "请选择所在地区");
        String address = req.requireField("address", "请输入详细地址");
        String tag = req.field("addressTag") == null ? "4" : req.field("addressTag");
        if (!tag.matches("[1-4]")) {
            throw new ApiError(ShopServer.ERR_PARAM, "addressTag只能是1-4");
        }
        String[] names = regionNames(provinceId, cityId, areaId);
        if (names == null) {
            throw new ApiError(ShopServer.ERR_PARAM, "所在地区不存在");
        }
        a.addProperty("consignee", consignee);
        a.addProperty("consigneePhone", phone);
        a.addProperty("provinceId", provinceId);
        a.addProperty("provinceName", names[0]);
        a.addProperty("cityId", cityId);
        a.addProperty("cityName", names[1]);
        a.addProperty("areaId", areaId);
        a.addProperty("areaName", names[2]);
        a.addProperty("address", address);
        a.addProperty("addressTag", tag);
        a.addProperty("addressDetail", fullAddress(a));
    }

    private static String fullAddress(JsonObject a) {
        return a.get("provinceName").getAsString() + a.get("cityName").getAsString()
                + a.get("areaName").getAsString() + a.get("address").getAsString();
    }

    private static void clearDefault(List<JsonObject> list, long now) {
        for (JsonObject x : list) {
            if ("0".equals(x.get("state").getAsString())) {
                x.addProperty("state", "1");
                x.addProperty("updateTime", String.valueOf(now));
            }
        }
    }

    /** [province, city, district] names for a consistent id triple of the seeded regions, else null. */
    private String[] regionNames(String provinceId, String cityId, String areaId) {
        if (s.regions == null) {
            return null;
        }
        for (JsonElement pe : s.regions) {
            JsonObject p = pe.getAsJsonObject();
            if (!provinceId.equals(str(p, "id"))) {
                continue;
            }
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                JsonObject c = ce.getAsJsonObject();
                if (!cityId.equals(str(c, "id"))) {
                    continue;
                }
                JsonObject d = c.getAsJsonObject("districts");
                if (d.has(areaId)) {
                    return new String[] {str(p, "name"), str(c, "name"), d.get(areaId).getAsString()};
                }
            }
        }
        return null;
    }

    /** True when name is a province or city name of the seeded regions. */
    private boolean isRegionName(String name) {
        if (s.regions == null) {
            return false;
        }
        for (JsonElement pe : s.regions) {
            JsonObject p = pe.getAsJsonObject();
            if (name.equals(str(p, "name"))) {
                return true;
            }
            for (JsonElement ce : p.getAsJsonArray("cities")) {
                if (name.equals(str(ce.getAsJsonObject(), "name"))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- favourites (API.md 4.6) ----
    // The same paths are read as BaseBean<Integer> (product detail) and raw BaseEntity
    // (favourites screen): result is always an int (the user's favourite count) or null.

    private void registerFavorites() {
        s.register("user/collection/product", req -> {
            User u = req.requireUser();
            Product p = s.findProduct(req.requireLong("pid"));
            if (p == null) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "商品不存在");
            }
            List<Favorite> list = favoritesOf(u);
            if (findFavorite(list, p.pid) != null) {
                return Reply.ok("已收藏", list.size());
            }
            Favorite f = new Favorite();
            f.pid = p.pid;
            f.createTime = System.currentTimeMillis();
            list.add(f);
            return Reply.ok("收藏成功", list.size());
        });

        s.register("user/collection/isCollection", req -> {
            User u = req.requireUser();
            long pid = req.requireLong("pid");
            if (findFavorite(favoritesOf(u), pid) != null) {
                return Reply.ok("已收藏", 1);
            }
            return new Reply(NOT_COLLECTED, "未收藏", 0);
        });

        s.register("user/collection/cancelProduct", req -> {
            User u = req.requireUser();
            long pid = req.requireLong("pid");
            List<Favorite> list = favoritesOf(u);
            Favorite f = findFavorite(list, pid);
            if (f == null) {
                throw new ApiError(ShopServer.ERR_STATE, "该商品未收藏");
            }
            list.remove(f);
            return Reply.ok("已取消收藏", list.size());
        });

        s.register("user/collection/productList", req -> {
            User u = req.requireUser();
            List<Favorite> all = new ArrayList<Favorite>();
            for (Favorite f : favoritesOf(u)) {
                if (s.findProduct(f.pid) != null) {
                    all.add(f);
                }
            }
            Collections.sort(all, Comparator.comparingLong((Favorite f) -> -f.createTime).thenComparingInt(f -> f.pid));
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Favorite f : page(all, pageIndex)) {
                out.add(favoriteCard(s.findProduct(f.pid), f));
            }
            return pageReply(out, pageIndex, "您的收藏夹为空");
        });
    }

    List<Favorite> favoritesOf(User u) {
        List<Favorite> l = favorites.get(u.uid);
        if (l == null) {
            l = new ArrayList<Favorite>();
            favorites.put(u.uid, l);
        }
        return l;
    }

    private static Favorite findFavorite(List<Favorite> list, long pid) {
        for (Favorite f : list) {
            if (f.pid == pid) {
                return f;
            }
        }
        return null;
    }

    /** A favourite as ProductDetailBean keys. */
    private static Map<String, Object> favoriteCard(Product p, Favorite f) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("pid", p.pid);
        o.put("cid", p.cid);
        o.put("title", p.title);
        o.put("shortTitle", p.shortTitle);
        o.put("description", p.description);
        o.put("mainImgUrl", p.mainImgUrl);
        o.put("mainImgWidth", 800);
        o.put("mainImgHeight", 800);
        o.put("salesPrice", ShopServer.money(p.salesPrice));
        o.put("marketPrice", ShopServer.money(p.marketPrice));
        o.put("vipPrice", ShopServer.money(p.vipPrice));
        o.put("earnMoney", ShopServer.money(p.earnMoney == null ? 0 : p.earnMoney));
        o.put("memberDiscountPrice", ShopServer.money(Math.max(0, p.salesPrice - p.vipPrice)));
        o.put("productType", p.productType);
        o.put("importType", p.importType);
        o.put("isFreeShipping", p.isFreeShipping);
        o.put("unitMeasure", p.unitMeasure);
        o.put("totalStock", p.stock);
        o.put("state", p.state);
        o.put("createTime", p.createTime);
        o.put("updateTime", p.updateTime);
        o.put("collectionTime", f.createTime);
        return o;
    }

    // ---- user coupons (API.md 4.6) ----

    private void registerCoupons() {
        s.register("user/coupon/userCouponInfoList", req -> {
            User u = req.requireUser();
            String state = req.field("state") == null ? "0" : req.field("state");
            if (!state.matches("[012]")) {
                throw new ApiError(ShopServer.ERR_PARAM, "state只能是0(未使用)、1(已使用)或2(已过期)");
            }
            long now = System.currentTimeMillis();
            int wanted = Integer.parseInt(state);
            List<ShopRoutes.UserCoupon> all = new ArrayList<ShopRoutes.UserCoupon>();
            List<ShopRoutes.UserCoupon> taken = s.userCoupons.get(u.uid);
            if (taken != null) {
                for (ShopRoutes.UserCoupon c : taken) {
                    if (c.state(now) == wanted) {
                        all.add(c);
                    }
                }
            }
            Comparator<ShopRoutes.UserCoupon> order;
            if (wanted == 0) {               // soonest to expire first
                order = Comparator.comparingLong((ShopRoutes.UserCoupon c) -> c.endTime);
            } else if (wanted == 1) {        // last used first
                order = Comparator.comparingLong((ShopRoutes.UserCoupon c) -> -c.useTime);
            } else {                         // last expired first
                order = Comparator.comparingLong((ShopRoutes.UserCoupon c) -> -c.endTime);
            }
            Collections.sort(all, order.thenComparingLong(c -> c.uciid));
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (ShopRoutes.UserCoupon c : page(all, pageIndex)) {
                out.add(c.info(now));
            }
            return pageReply(out, pageIndex, "暂无优惠券");
        });
    }

    // ---- VIP income (API.md 4.11) ----

    private void registerVip() {
        s.register("user/income/estimate/info", req -> {
            User u = req.requireUser();
            long now = System.currentTimeMillis();
            long[] today = todayRange(now);
            YearMonth ym = YearMonth.from(Instant.ofEpochMilli(now).atZone(zone));
            long[] month = monthRange(ym);
            List<CommissionLog> all = logsOf(u.uid, Long.MIN_VALUE, Long.MAX_VALUE);
            List<CommissionLog> t = logsOf(u.uid, today[0], today[1]);
            List<CommissionLog> m = logsOf(u.uid, month[0], month[1]);
            int invited = 0;
            int members = 0;
            for (User o : s.users) {
                if (o.parentId != null && o.parentId == u.uid) {
                    invited++;
                    if (isVip(o)) {
                        members++;
                    }
                }
            }
            BigDecimal unsettled = BigDecimal.ZERO;
            for (CommissionLog l : all) {
                if (l.createTime > now - settleDays * DAY) {
                    unsettled = unsettled.add(l.signed());
                }
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("uid", String.valueOf(u.uid));
            o.put("totalInviteNumber", String.valueOf(invited));
            o.put("totalMemberNumber", String.valueOf(members));
            o.put("totalIncome", fmt(net(all)));
            o.put("totalTurnover", fmt(salesVolume(all)));
            o.put("estimateBalance", fmt(unsettled));
            o.put("todayOrderNumber", String.valueOf(orderNumbers(t).size()));
            o.put("todaySalesVolume", fmt(salesVolume(t)));
            o.put("todayIncome", fmt(net(t)));
            o.put("monthOrderNumber", String.valueOf(orderNumbers(m).size()));
            o.put("monthSalesVolume", fmt(salesVolume(m)));
            o.put("monthIncome", fmt(net(m)));
            o.put("createTime", String.valueOf(u.createTime));
            o.put("updateTime", String.valueOf(now));
            return o;
        });

        s.register("user/income/actual/info", req -> {
            User u = req.requireUser();
            long now = System.currentTimeMillis();
            BigDecimal paid = BigDecimal.ZERO;
            BigDecimal pending = BigDecimal.ZERO;
            for (CashApply a : cashApplies) {
                if (a.uid == u.uid) {
                    if ("1".equals(a.state)) {
                        paid = paid.add(a.applyAmount);
                    } else if ("0".equals(a.state)) {
                        pending = pending.add(a.applyAmount);
                    }
                }
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("uid", String.valueOf(u.uid));
            o.put("balance", fmt(balance(u.uid, now)));
            o.put("totalIncome", fmt(settledIncome(u.uid, now)));
            o.put("withdrawals", fmt(paid));
            o.put("withdrawalsLoading", fmt(pending));
            o.put("purchasingPower", "0.00");
            o.put("createTime", String.valueOf(u.createTime));
            o.put("updateTime", String.valueOf(now));
            return o;
        });

        s.register("user/exchange/balance/log/totalCommission", req ->
                commissionSplit(logsOf(req.requireUser().uid, Long.MIN_VALUE, Long.MAX_VALUE)));

        s.register("user/exchange/balance/log/todayCommission", req -> {
            long[] r = todayRange(System.currentTimeMillis());
            return commissionSplit(logsOf(req.requireUser().uid, r[0], r[1]));
        });

        s.register("user/exchange/balance/log/todayCommissionList", req -> {
            User u = req.requireUser();
            long[] r = todayRange(System.currentTimeMillis());
            return logPage(req, logsOf(u.uid, r[0], r[1]), "今日暂无收益");
        });

        s.register("user/exchange/balance/log/monthCommission", req -> {
            User u = req.requireUser();
            long[] r = monthRange(parseMonth(req));
            return commissionSplit(logsOf(u.uid, r[0], r[1]));
        });

        s.register("user/exchange/balance/log/monthCommissionList", req -> {
            User u = req.requireUser();
            long[] r = monthRange(parseMonth(req));
            return logPage(req, logsOf(u.uid, r[0], r[1]), "本月暂无收益");
        });

        s.register("user/exchange/balance/log/historyCommission", req -> {
            User u = req.requireUser();
            Map<YearMonth, List<CommissionLog>> byMonth = new HashMap<YearMonth, List<CommissionLog>>();
            for (CommissionLog l : logsOf(u.uid, Long.MIN_VALUE, Long.MAX_VALUE)) {
                YearMonth ym = YearMonth.from(Instant.ofEpochMilli(l.createTime).atZone(zone));
                if (!byMonth.containsKey(ym)) {
                    byMonth.put(ym, new ArrayList<CommissionLog>());
                }
                byMonth.get(ym).add(l);
            }
            List<YearMonth> months = new ArrayList<YearMonth>(byMonth.keySet());
            Collections.sort(months, Collections.reverseOrder());
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (YearMonth ym : page(months, pageIndex)) {
                List<CommissionLog> ls = byMonth.get(ym);
                BigDecimal sum = net(ls);
                long last = 0;
                for (CommissionLog l : ls) {
                    last = Math.max(last, l.createTime);
                }
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("month", ym.toString());
                o.put("amount", fmt(sum.abs()));
                o.put("symbol", sum.signum() < 0 ? "0" : "1");
                o.put("description", ym.getYear() + "年" + ym.getMonthValue() + "月收益");
                o.put("uid", String.valueOf(u.uid));
                o.put("businessType", null);
                o.put("businessValue", null);
                o.put("commissionType", null);
                o.put("commissionLevel", null);
                o.put("currentAmount", null);
                o.put("ueblid", null);
                o.put("createTime", String.valueOf(monthRange(ym)[0]));
                o.put("updateTime", String.valueOf(last));
                out.add(o);
            }
            return pageReply(out, pageIndex, "暂无历史收益");
        });

        s.register("user/team/info/teamInfo", req -> {
            User me = req.requireUser();
            String type = req.field("userType") == null ? "0" : req.field("userType");
            if (!"0".equals(type) && !"1".equals(type)) {
                throw new ApiError(ShopServer.ERR_PARAM, "userType只能是0(粉丝)或1(会员)");
            }
            List<User> subs = new ArrayList<User>();
            for (User o : s.users) {
                if (o.parentId != null && o.parentId == me.uid && isVip(o) == "1".equals(type)) {
                    subs.add(o);
                }
            }
            Collections.sort(subs, Comparator.comparingLong((User o) -> -o.registerTime).thenComparingInt(o -> o.uid));
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (User sub : page(subs, pageIndex)) {
                out.add(teamJson(me, sub));
            }
            return pageReply(out, pageIndex, "1".equals(type) ? "暂无会员" : "暂无粉丝");
        });
    }

    /** The member topic (会员专享): the on-sale products with a member price, biggest saving first. */
    private void registerMemberTopic() {
        s.register("product/member/topic/info", req -> {
            req.requireUser();
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("tid", "1");
            o.put("title", "会员专享");
            o.put("description", "<p>开通会员，全场商品享会员价，分享好友还能赚佣金。</p>");
            o.put("imgUrl", "https://example.com/img/member-topic.png");
            o.put("imgWidth", 750);
            o.put("imgHeight", 360);
            o.put("topicType", "1");
            o.put("state", "1");
            return o;
        });

        s.register("product/member/topic/productList", req -> {
            req.requireUser();
            if (!"1".equals(req.field("tid"))) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "专题不存在");
            }
            List<Product> all = new ArrayList<Product>();
            for (Product p : s.products.values()) {
                if (p.state == 1 && p.vipPrice < p.salesPrice) {
                    all.add(p);
                }
            }
            Collections.sort(all, Comparator.comparingDouble((Product p) -> p.vipPrice - p.salesPrice).thenComparingInt(p -> p.pid));
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Product p : page(all, pageIndex)) {
                Favorite none = new Favorite();
                none.createTime = p.createTime;
                out.add(favoriteCard(p, none));
            }
            return pageReply(out, pageIndex, "暂无会员商品");
        });
    }

    private static boolean isVip(User u) {
        return u.userType != null && u.userType == 1;
    }

    private Map<String, Object> teamJson(User me, User sub) {
        // the sub user's orders, as seen in the commission logs (one order may pay several uplines)
        Map<String, BigDecimal> orders = new LinkedHashMap<String, BigDecimal>();
        for (CommissionLog l : commissionLogs) {
            if (l.businessType == 1 && l.buyerUid != null && l.buyerUid == sub.uid) {
                orders.put(l.businessValue, l.orderAmount);
            }
        }
        BigDecimal spent = BigDecimal.ZERO;
        for (BigDecimal v : orders.values()) {
            spent = spent.add(v);
        }
        int team = 0;
        for (User o : s.users) {
            if (o.parentId != null && o.parentId == sub.uid) {
                team++;
            }
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("utiid", String.valueOf(sub.uid));
        o.put("uid", String.valueOf(me.uid));
        o.put("subUid", String.valueOf(sub.uid));
        o.put("subNickName", sub.nickName);
        o.put("subHeadUrl", sub.headUrl);
        o.put("subPhoneNum", maskPhone(sub.phoneNumber));
        o.put("subRegisterTime", sub.registerTime > 0 ? String.valueOf(sub.registerTime) : "");
        o.put("subUserType", isVip(sub) ? "1" : "0");
        o.put("subConsumptionAmount", fmt(spent));
        o.put("subOrderNumber", String.valueOf(orders.size()));
        o.put("subTeamMemberCount", String.valueOf(team));
        o.put("subTeamInfoVos", null);
        o.put("createTime", String.valueOf(sub.createTime));
        o.put("updateTime", String.valueOf(sub.updateTime));
        return o;
    }

    private static String maskPhone(String p) {
        return p == null || p.length() != 11 ? "" : p.substring(0, 3) + "****" + p.substring(7);
    }

    /** The user's logs with createTime in [from, to), newest first. */
    List<CommissionLog> logsOf(int uid, long from, long to) {
        List<CommissionLog> out = new ArrayList<CommissionLog>();
        for (CommissionLog l : commissionLogs) {
            if (l.uid == uid && l.createTime >= from && l.createTime < to) {
                out.add(l);
            }
        }
        Collections.sort(out, Comparator.comparingLong((CommissionLog l) -> -l.createTime).thenComparingLong(l -> -l.ueblid));
        return out;
    }

    private static BigDecimal net(List<CommissionLog> ls) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CommissionLog l : ls) {
            sum = sum.add(l.signed());
        }
        return sum;
    }

    private static Set<String> orderNumbers(List<CommissionLog> ls) {
        Set<String> out = new LinkedHashSet<String>();
        for (CommissionLog l : ls) {
            if (l.businessType == 1) {
                out.add(l.businessValue);
            }
        }
        return out;
    }

    /** Sum of the order amounts of the distinct orders the logs earned from. */
    private static BigDecimal salesVolume(List<CommissionLog> ls) {
        Map<String, BigDecimal> orders = new HashMap<String, BigDecimal>();
        for (CommissionLog l : ls) {
            if (l.businessType == 1) {
                orders.put(l.businessValue, l.orderAmount);
            }
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal v : orders.values()) {
            sum = sum.add(v);
        }
        return sum;
    }

    /** CommissionDetailsBean: net sale / management commission of the logs. */
    private static Map<String, Object> commissionSplit(List<CommissionLog> ls) {
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal management = BigDecimal.ZERO;
        for (CommissionLog l : ls) {
            if (l.commissionType == 2) {
                management = management.add(l.signed());
            } else {
                sale = sale.add(l.signed());
            }
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("saleTotalCommission", fmt(sale));
        o.put("managementTotalCommission", fmt(management));
        return o;
    }

    private Object logPage(Request req, List<CommissionLog> ls, String emptyMessage) {
        int pageIndex = pageIndex(req);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (CommissionLog l : page(ls, pageIndex)) {
            out.add(logJson(l));
        }
        return pageReply(out, pageIndex, emptyMessage);
    }

    /** CommissionListBean. */
    private Map<String, Object> logJson(CommissionLog l) {
        User buyer = l.buyerUid == null ? null : s.findUser(l.buyerUid);
        BigDecimal running = BigDecimal.ZERO;
        for (CommissionLog x : commissionLogs) {
            if (x.uid == l.uid && (x.createTime < l.createTime || (x.createTime == l.createTime && x.ueblid <= l.ueblid))) {
                running = running.add(x.signed());
            }
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("ueblid", String.valueOf(l.ueblid));
        o.put("uid", String.valueOf(l.uid));
        o.put("amount", fmt(l.amount));
        o.put("symbol", String.valueOf(l.symbol));
        o.put("commissionType", String.valueOf(l.commissionType));
        o.put("commissionLevel", buyer != null && buyer.parentId != null && buyer.parentId == l.uid ? "1" : "2");
        o.put("businessType", String.valueOf(l.businessType));
        o.put("businessValue", l.businessValue);
        o.put("description", l.description);
        o.put("currentAmount", fmt(running));
        o.put("buyerUid", buyer == null ? null : String.valueOf(buyer.uid));
        o.put("buyerNickName", buyer == null ? null : buyer.nickName);
        o.put("buyerHeadUrl", buyer == null ? null : buyer.headUrl);
        o.put("month", YearMonth.from(Instant.ofEpochMilli(l.createTime).atZone(zone)).toString());
        o.put("createTime", String.valueOf(l.createTime));
        o.put("updateTime", String.valueOf(l.createTime));
        return o;
    }

    private long[] todayRange(long now) {
        ZonedDateTime start = Instant.ofEpochMilli(now).atZone(zone).toLocalDate().atStartOfDay(zone);
        return new long[] {start.toInstant().toEpochMilli(), start.plusDays(1).toInstant().toEpochMilli()};
    }

    private long[] monthRange(YearMonth ym) {
        return new long[] {ym.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli(),
                ym.plusMonths(1).atDay(1).atStartOfDay(zone).toInstant().toEpochMilli()};
    }

    private static final Pattern MONTH = Pattern.compile("(\\d{4})\\s*(?:[-/.年]\\s*)?(\\d{1,2})\\s*月?(?:[-/.]\\d{1,2}日?)?");

    /** The month field: 2025-06, 2025-6, 202506, 2025/06, 2025年6月 (a trailing day is ignored). */
    private static YearMonth parseMonth(Request req) {
        String v = req.requireField("month", "缺少参数: month");
        Matcher m = MONTH.matcher(v);
        if (m.matches()) {
            int month = Integer.parseInt(m.group(2));
            if (month >= 1 && month <= 12) {
                return YearMonth.of(Integer.parseInt(m.group(1)), month);
            }
        }
        throw new ApiError(ShopServer.ERR_PARAM, "月份格式错误: month (例如 2025-06)");
    }

    /** Net income of the user's logs settled by `at` (older than settleDays days). */
    private BigDecimal settledIncome(int uid, long at) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CommissionLog l : commissionLogs) {
            if (l.uid == uid && l.createTime <= at - settleDays * DAY) {
                sum = sum.add(l.signed());
            }
        }
        return sum;
    }

    /** Withdrawable balance at `at`: settled income minus paid and pending withdrawals made before. */
    BigDecimal balance(int uid, long at) {
        BigDecimal b = settledIncome(uid, at);
        for (CashApply a : cashApplies) {
            if (a.uid == uid && a.createTime < at && !"2".equals(a.state)) {
                b = b.subtract(a.applyAmount);
            }
        }
        return b;
    }

    // ---- withdrawals, bank card, GongMao, banks (API.md 4.11) ----

    private void registerBank() {
        s.register("user/apply/cash/info", req -> {
            User u = req.requireUser();
            String raw = req.requireField("applyAmount", "请输入提现金额");
            BigDecimal amount;
            try {
                amount = new BigDecimal(raw);
            } catch (NumberFormatException e) {
                throw new ApiError(ShopServer.ERR_PARAM, "金额格式错误");
            }
            if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
                throw new ApiError(ShopServer.ERR_PARAM, "金额格式错误");
            }
            BankCard card = bankCards.get(u.uid);
            if (card == null) {
                throw new ApiError(ERR_NO_BANK_CARD, "请先绑定银行卡");
            }
            if (!gongMaoSigned.containsKey(u.uid)) {
                throw new ApiError(ERR_NO_GONGMAO, "请先完成工猫电签");
            }
            long now = System.currentTimeMillis();
            BigDecimal balance = balance(u.uid, now + 1);
            if (amount.compareTo(minWithdraw) < 0) {
                throw new ApiError(ShopServer.ERR_STATE, "最低提现金额为" + plain(minWithdraw) + "元");
            }
            if (amount.compareTo(balance) > 0) {
                throw new ApiError(ShopServer.ERR_STATE, "可提现金额不足");
            }
            CashApply a = new CashApply();
            a.id = nextApplyId++;
            a.uid = u.uid;
            a.orderId = "TX" + Instant.ofEpochMilli(now).atZone(zone).format(YMD)
                    + String.format(Locale.ROOT, "%04d", a.id);
            a.applyAmount = amount.setScale(2, RoundingMode.UNNECESSARY);
            a.state = "0";
            a.upanid = card.upanid;
            a.description = cashDescription(card);
            a.createTime = now;
            a.updateTime = now;
            cashApplies.add(a);
            a.currentAmount = balance(u.uid, now + 1);
            return Reply.ok("提现申请成功", cashJson(a));
        });

        s.register("user/apply/cash/list", req -> {
            User u = req.requireUser();
            List<CashApply> all = new ArrayList<CashApply>();
            for (CashApply a : cashApplies) {
                if (a.uid == u.uid) {
                    all.add(a);
                }
            }
            Collections.sort(all, Comparator.comparingLong((CashApply a) -> -a.createTime).thenComparingLong(a -> -a.id));
            int pageIndex = pageIndex(req);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (CashApply a : page(all, pageIndex)) {
                out.add(cashJson(a));
            }
            return pageReply(out, pageIndex, "暂无提现记录");
        });

        s.register("user/payee/account/number/selectBankAccount", req -> {
            User u = req.requireUser();
            BankCard c = bankCards.get(u.uid);
            if (c == null) {
                return new Reply(ShopServer.ERR_NOT_FOUND, "尚未绑定银行卡", null);
            }
            return Reply.ok("成功", cardJson(c));
        });

        s.register("user/payee/account/number/bindBankAccount", req -> {
            User u = req.requireUser();
            if (bankCards.containsKey(u.uid)) {
                throw new ApiError(ShopServer.ERR_STATE, "已绑定银行卡，请修改银行卡信息");
            }
            long now = System.currentTimeMillis();
            BankCard c = new BankCard();
            fillCard(c, req);
            c.upanid = nextUpanid++;
            c.uid = u.uid;
            c.createTime = now;
            c.updateTime = now;
            bankCards.put(u.uid, c);
            return Reply.ok("绑定成功", cardJson(c));
        });

        s.register("user/payee/account/number/editBankAccount", req -> {
            User u = req.requireUser();
            BankCard c = bankCards.get(u.uid);
            if (c == null) {
                throw new ApiError(ERR_NO_BANK_CARD, "尚未绑定银行卡");
            }
            String upanid = req.field("upanid");
            if (upanid != null && !upanid.equals(String.valueOf(c.upanid))) {
                throw new ApiError(ShopServer.ERR_NOT_FOUND, "银行卡不存在");
            }
            String holder = c.accountHolder;
            String idNumber = c.idNumber;
            BankCard edited = new BankCard();
            fillCard(edited, req);
            c.accountHolder = edited.accountHolder;
            c.accountNumber = edited.accountNumber;
            c.openingBank = edited.openingBank;
            c.bankLocation = edited.bankLocation;
            c.branchLine = edited.branchLine;
            c.reservedPhone = edited.reservedPhone;
            c.idNumber = edited.idNumber;
            c.updateTime = System.currentTimeMillis();
            if (!holder.equals(c.accountHolder) || !idNumber.equals(c.idNumber)) {
                gongMaoSigned.remove(u.uid);   // the e-signature belongs to the payee's identity
            }
            return Reply.ok("保存成功", cardJson(c));
        });

        s.register("user/payee/account/number/electricSign", req -> {
            User u = req.requireUser();
            BankCard c = bankCards.get(u.uid);
            if (c == null) {
                throw new ApiError(ERR_NO_BANK_CARD, "请先绑定银行卡");
            }
            if (!gongMaoSigned.containsKey(u.uid)) {
                gongMaoSigned.put(u.uid, System.currentTimeMillis());
            }
            String url = "https://example.com/gongmao/sign?upanid=" + c.upanid + "&uid=" + u.uid
                    + "&token=" + UUID.randomUUID().toString().replace("-", "");
            return Reply.ok("签约成功", url);
        });

        s.register("back/info/list", req -> {
            req.requireUser();
            String parentId = req.field("parentId") == null ? "0" : req.field("parentId");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject b : banks) {
                if (parentId.equals(b.get("parentId").getAsString()) && b.get("state").getAsInt() == 1) {
                    out.add(b);
                }
            }
            Collections.sort(out, Comparator.comparingInt((JsonObject b) -> b.get("sortId").getAsInt()));
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            for (JsonObject b : out) {
                res.add(bankJson(b));
            }
            return res.isEmpty() ? Reply.ok("暂无银行", res) : res;
        });
    }

    private void fillCard(BankCard c, Request req) {
        String holder = req.requireField("accountHolder", "请输入真实姓名");
        String bank = req.requireField("openingBank", "请选择开户行");
        String location = req.requireField("bankLocation", "请选择开户地区");
        String number = req.requireField("accountNumber", "请输入银行卡号").replace(" ", "");
        String branch = req.requireField("branchLine", "请输入开户分支行");
        String phone = req.requireField("reservedPhone", "请输入银行预留手机号码");
        String id = req.requireField("idNumber", "请输入身份证号").toUpperCase(Locale.ROOT);
        if (findBank(bank) == null) {
            throw new ApiError(ShopServer.ERR_PARAM, "不支持的开户行: " + bank);
        }
        if (!isRegionName(location)) {
            throw new ApiError(ShopServer.ERR_PARAM, "开户地区不存在: " + location);
        }
        if (!number.matches("\\d{12,19}")) {
            throw new ApiError(ShopServer.ERR_PARAM, "银行卡号格式错误");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ShopServer.ERR_PARAM, "手机号码格式错误");
        }
        if (!validIdNumber(id)) {
            throw new ApiError(ShopServer.ERR_PARAM, "身份证号码格式错误");
        }
        c.accountHolder = holder;
        c.openingBank = bank;
        c.bankLocation = location;
        c.accountNumber = number;
        c.branchLine = branch;
        c.reservedPhone = phone;
        c.idNumber = id;
    }

    private JsonObject findBank(String name) {
        for (JsonObject b : banks) {
            if (name.equals(str(b, "banckName"))) {
                return b;
            }
        }
        return null;
    }

    /** BankCardInfo: all strings; isBindGm "1" once GongMao is signed. */
    private Map<String, Object> cardJson(BankCard c) {
        JsonObject bank = findBank(c.openingBank);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("upanid", String.valueOf(c.upanid));
        o.put("uid", String.valueOf(c.uid));
        o.put("accountHolder", c.accountHolder);
        o.put("accountNumber", c.accountNumber);
        o.put("openingBank", c.openingBank);
        o.put("bankLocation", c.bankLocation);
        o.put("branchLine", c.branchLine);
        o.put("reservedPhone", c.reservedPhone);
        o.put("idNumber", c.idNumber);
        o.put("isBindGm", gongMaoSigned.containsKey(c.uid) ? "1" : "0");
        o.put("isDefault", "1");
        o.put("state", "1");
        o.put("thrChannel", "gongmao");
        o.put("appPicUrl", bank == null ? null : str(bank, "appPicUrl"));
        o.put("pcPicUrl", bank == null ? null : str(bank, "pcPicUrl"));
        o.put("createTime", String.valueOf(c.createTime));
        o.put("updateTime", String.valueOf(c.updateTime));
        return o;
    }

    /** BankListInfo.BankInfo: all strings. */
    private static Map<String, Object> bankJson(JsonObject b) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"biid", "banckCode", "banckName", "parentId", "appPicUrl", "pcPicUrl",
                "sortId", "state", "createTime", "updateTime"}) {
            o.put(k, str(b, k));
        }
        return o;
    }

    private static String cashDescription(BankCard c) {
        String n = c.accountNumber;
        return "提现至" + c.openingBank + "(尾号" + n.substring(Math.max(0, n.length() - 4)) + ")";
    }

    /** ApplyCashListInfo.ResultBean: all strings. */
    private static Map<String, Object> cashJson(CashApply a) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("orderId", a.orderId);
        o.put("uid", String.valueOf(a.uid));
        o.put("upanid", String.valueOf(a.upanid));
        o.put("applyAmount", fmt(a.applyAmount));
        o.put("processFee", fmt(a.processFee));
        o.put("incomeTax", fmt(a.incomeTax));
        o.put("currentAmount", a.currentAmount == null ? null : fmt(a.currentAmount));
        o.put("state", a.state);
        o.put("description", a.description);
        o.put("thrChannel", "gongmao");
        o.put("thrOrder", "1".equals(a.state) ? "GM" + a.orderId : null);
        o.put("thrState", a.state);
        o.put("thrError", a.thrError);
        o.put("userPayeeAccountNumberVo", null);
        o.put("createTime", String.valueOf(a.createTime));
        o.put("updateTime", String.valueOf(a.updateTime));
        return o;
    }

    // =============================================================================================
    // ---- multipart and uploads ----
    // =============================================================================================

    /** One multipart/form-data part. */
    static final class Part {
        final String name;
        final String filename;      // null for a text field
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name (the first part of a name wins). */
    static Map<String, Part> multipart(Request req) {
        String ct = req.contentType;
        if (ct == null || !ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            throw new ApiError(ShopServer.ERR_PARAM, "请以multipart/form-data提交");
        }
        String boundary = headerParams(ct).get("boundary");
        if (boundary == null || boundary.isEmpty()) {
            throw new ApiError(ShopServer.ERR_PARAM, "multipart缺少boundary");
        }
        byte[] body = req.body == null ? new byte[0] : req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new ApiError(ShopServer.ERR_PARAM, "multipart格式错误");
        }
        while (true) {
            int p = pos + delim.length;
            if (p + 1 < body.length && body[p] == '-' && body[p + 1] == '-') {
                break;   // closing delimiter
            }
            while (p < body.length && (body[p] == ' ' || body[p] == '\t')) {
                p++;
            }
            if (p + 1 < body.length && body[p] == '\r' && body[p + 1] == '\n') {
                p += 2;
            } else {
                throw new ApiError(ShopServer.ERR_PARAM, "multipart格式错误");
            }
            int he = indexOf(body, headEnd, p);
            String headers;
            int dataStart;
            if (he == p - 2) {
                headers = "";
                dataStart = p;
            } else if (he < 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "multipart格式错误");
            } else {
                headers = new String(body, p, he - p, StandardCharsets.UTF_8);
                dataStart = he + 4;
            }
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) {
                throw new ApiError(ShopServer.ERR_PARAM, "multipart格式错误");
            }
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String v = line.substring(colon + 1).trim();
                if ("content-disposition".equals(h)) {
                    Map<String, String> ps = headerParams(v);
                    name = ps.get("name");
                    filename = ps.get("filename");
                } else if ("content-type".equals(h)) {
                    type = v;
                }
            }
            if (name != null && !parts.containsKey(name)) {
                parts.put(name, new Part(name, filename, type, Arrays.copyOfRange(body, dataStart, dataEnd)));
            }
            pos = dataEnd + 2;
        }
        return parts;
    }

    /** Parameters of a header value such as `form-data; name="a"; filename="b.png"` (keys lower-case). */
    static Map<String, String> headerParams(String value) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        List<String> items = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
                cur.append(ch);
            } else if (ch == '\\' && quoted && i + 1 < value.length()) {
                cur.append(value.charAt(++i));
            } else if (ch == ';' && !quoted) {
                items.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        items.add(cur.toString());
        for (String item : items) {
            int eq = item.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String k = item.substring(0, eq).trim().toLowerCase(Locale.ROOT);
            String v = item.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                v = v.substring(1, v.length() - 1);
            }
            if (!out.containsKey(k)) {
                out.put(k, v);
            }
        }
        return out;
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

    /** Keeps an uploaded file part in memory. */
    private Upload store(User u, Part p) {
        if (p.data.length > MAX_UPLOAD_BYTES) {
            throw new ApiError(ShopServer.ERR_PARAM, "图片不能超过5MB");
        }
        String ext = ".png";
        if (p.filename != null) {
            String f = p.filename.toLowerCase(Locale.ROOT);
            for (String e : new String[] {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"}) {
                if (f.endsWith(e)) {
                    ext = e;
                }
            }
        }
        Upload up = new Upload();
        up.id = UUID.randomUUID().toString().replace("-", "") + ext;
        up.field = p.name;
        up.filename = p.filename;
        up.contentType = p.contentType;
        up.data = p.data;
        up.uid = u.uid;
        up.time = System.currentTimeMillis();
        uploads.put(up.id, up);
        return up;
    }

    /** The URL naming an upload: <stand-in base URL>/uploads/<id>. */
    String uploadUrl(String id) {
        String base = s.baseUrl() == null ? "http://127.0.0.1" : s.baseUrl();
        return base + "/uploads/" + id;
    }

    /** The upload a URL (or bare id) names, or null. */
    Upload upload(String urlOrId) {
        String id = urlOrId.substring(urlOrId.lastIndexOf('/') + 1);
        synchronized (s) {
            return uploads.get(id);
        }
    }

    // =============================================================================================
    // ---- small helpers ----
    // =============================================================================================

    private static JsonObject obj(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long optLong(JsonObject o, String name, long def) {
        return o.has(name) ? o.get(name).getAsLong() : def;
    }

    /** Money as a string with two decimals, e.g. "12.90". */
    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A number without trailing zeros, e.g. 100 -> "100", 9.90 -> "9.9". */
    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static int pageIndex(Request req) {
        String v = req.field("pageIndex");
        if (v == null) {
            return 1;
        }
        try {
            return Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            throw new ApiError(ShopServer.ERR_PARAM, "参数格式错误: pageIndex");
        }
    }

    private static <T> List<T> page(List<T> all, int pageIndex) {
        int from = (pageIndex - 1) * ShopServer.PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + ShopServer.PAGE_SIZE)));
    }

    /** A page: code 1 with the list; an empty list keeps code 1 with [] and says why. */
    private static Object pageReply(List<?> out, int pageIndex, String emptyMessage) {
        if (out.isEmpty()) {
            return Reply.ok(pageIndex == 1 ? emptyMessage : "没有更多了", out);
        }
        return out;
    }
}
