package standin;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's own server (a game, sign-in and billing server that cannot be had here).
 * It speaks the real envelope: a POSTed {id, ver, devCode, actionId, data, sign} whose data is
 * Base64 DESede of {gameInfo, devInfo, data}, signed with md5 over the sorted pairs and the md5
 * key; replies carry DESede of {state:{code,msg}, data, extData}. Its answers come from what it
 * was sent: the accounts it registered, the passwords it checks (RSA of md5, decrypted with the
 * private key of the manifest's public key), the sessions it opened.
 */
public final class SdkServer {
    static final String SECRET = "qmsdk-secret-24-bytes!!!";
    static final String MD5_KEY = "md5key-for-the-stand-in";
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgLIAvSUGYpdTU5RHBFFfBd6JtFl+kRqPcTvYReO6gNrgNR3ALtjA38ZhogtGrU3sL40d8VCJkrir+nF6aF33U7vv0UUgEgjdhBhRvp6aWex6J6N1nwc08+4LjZyStQtNF/KdR2J+/af+D/W26sgcEp4fKwUeFEInk13R0Ap9fLAxgb4jUvCWbRSBDJVtQYDL8wsll1+2bltIe4WU8oTkdXPligIYswa4d01zF4IF/Tw/EkPV7AimLe0YCmF8JDonPUAFepII066tLRjvhdon0PvKGuD0kUTQ4AMmeSlhdoE+Pq4AKV4oUoK/VptZMKAC3ZK3/OAX6x8ScW+sYtn88LjoZdjWCtKBAa4z1TDWIDNEZwgbz91AAchtNbQE0FxqYSklW2rtgsmlVEwmQPJ/yLO0AGJ424grHYZDh4tbDBhPQgXSl6NRyrMS8e9VZhlcXSKWNHGAFsDN2AwW7fHnAdeUSjnT1TgVhJQxdx3YuaJREQeBlRO1NZGZ0EguD/HYCssYKb7AEWAHaYPzsig3kpTnzHQAnBZn/o+wLw5ebGn+WqOpbsC3kYVFzLhUrHH515WqeBiTUrY2Yg/oSDpQ/P9cdi+QnR+f4PiB554jWqIS1TAKtK3PAEAocTq9tZIaRdJQojSpKFALahH7XoNl+lhqWBm91bW8zlhOyu2/masE6nbHNUoZffSm71Qyt7P7acEMLuMh26iUbDAJZhn5FWYCewYzjIdEiy0CcnnZlknA82oGM4AWMlqUwOWgf3wlP8Yik/e4vmT/tsiMQ1+eCr4FlNT5yoq8d8BNGM=";
    private static final int WRONG_PASSWORDS_BEFORE_CAPTCHA = 3;

    /** Every packet received, decrypted: {actionId, gameInfo, devInfo, data}. */
    public final List<JSONObject> received = new ArrayList<JSONObject>();
    /** The config that ccc answers with; a test may replace parts of it. */
    public final JSONObject config;

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final Map<String, Account> tickets = new HashMap<String, Account>();
    private final Map<String, String[]> pendingPhones = new HashMap<String, String[]>();
    private final Random random = new Random();
    private int nextId = 100001;

    static final class Account {
        String qmId;
        String accountId;
        String passwordMd5;
        String nickName = "";
        String tele = "";
        String sign = "";
        String gender = "";
        String age = "";
        String headUrl = "";
        /** Coupon id to its amount, in yuan. */
        final Map<String, java.math.BigDecimal> coupons = new java.util.LinkedHashMap<String, java.math.BigDecimal>();
        int wrongPasswords;
        String captcha;
    }

    SdkServer() {
        try {
            config = new JSONObject()
                    .put("floatview", new JSONObject().put("icoInfos", new JSONArray()
                            .put(icon("1", "用户中心", 1, ""))
                            .put(icon("7", "截图", 7, ""))
                            .put(icon("8", "论坛", 8, ""))))
                    .put("updatesdk", new JSONObject().put("versionCode", 0).put("downloadUrl", ""))
                    .put("updategame", new JSONObject().put("versionCode", 0).put("downloadUrl", "")
                            .put("updateType", 0).put("title", "").put("desc", ""))
                    .put("notice", new JSONObject()
                            .put("startNotice", notice("start"))
                            .put("exitNotice", notice("exit")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject icon(String id, String name, int type, String url) throws JSONException {
        return new JSONObject().put("icoId", id).put("name", name).put("type", type).put("url", url).put("dot", "");
    }

    private static JSONObject notice(String id) throws JSONException {
        String base = "http://img.notice.example/" + id;
        return new JSONObject().put("id", id).put("sizePercent", 80).put("showTimes", 1)
                .put("bkImage", new JSONObject().put("url", base + "/bk.png"))
                .put("closeBtn", new JSONObject().put("url", base + "/close.png")
                        .put("margin", new JSONArray().put(0).put(8).put(8).put(0)))
                .put("okBtnList", new JSONArray().put(new JSONObject().put("url", base + "/ok.png")
                        .put("margin", new JSONArray().put(0).put(0).put(0).put(16))));
    }

    /** Test data: an account that can log in with this password, and its bound phone or "". */
    public synchronized void addAccount(String qmId, String password, String tele) throws Exception {
        newAccount(qmId, md5(password)).tele = tele;
    }

    public void addAccount(String qmId, String password) throws Exception {
        addAccount(qmId, password, "");
    }

    /** The last packet received for an action, or null. */
    public synchronized JSONObject last(String actionId) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (actionId.equals(received.get(i).optString("actionId"))) {
                return received.get(i);
            }
        }
        return null;
    }

    /** The SMS code the stand-in "sent" to a phone that is registering, or null. */
    public synchronized String smsCodeFor(String phone) {
        String[] pending = pendingPhones.get(phone);
        return pending == null ? null : pending[1];
    }

    /** The captcha text of the image the stand-in serves for an account, or null. */
    public synchronized String captchaFor(String qmId) {
        Account account = accounts.get(qmId);
        return account == null ? null : account.captcha;
    }

    /** The actionids of the sdknotify reports received, in order. */
    public synchronized List<String> reports() {
        List<String> list = new ArrayList<String>();
        for (JSONObject packet : received) {
            if ("sdknotify".equals(packet.optString("actionId"))) {
                list.add(packet.optJSONObject("data").optString("actionid"));
            }
        }
        return list;
    }

    synchronized String handle(String body) {
        String actionId = "";
        try {
            JSONObject packet = new JSONObject(body);
            actionId = packet.optString("actionId");
            if (!checkSign(packet)) {
                return reply(actionId, 1015, "签名错误", null, null);
            }
            String payload = packet.getString("data");
            if (payload.startsWith("{")) {
                // The forum's view actions travel as plain JSON.
                JSONObject inner = new JSONObject(payload);
                inner.put("actionId", actionId);
                received.add(inner);
                return forumView(actionId, inner);
            }
            JSONObject inner = new JSONObject(decrypt(payload));
            inner.put("actionId", actionId);
            inner.put("devCode", packet.optString("devCode"));
            received.add(inner);
            JSONObject data = inner.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            JSONObject game = inner.optJSONObject("gameInfo");
            switch (actionId) {
                case "ccc":
                    return reply(actionId, 2000, "", config, null);
                case "sdknotify":
                    return reply(actionId, 2000, "", null, null);
                case "logout":
                    sessions.remove(game.optString("sId"));
                    return reply(actionId, 2000, "", null, null);
                case "pwdlogin":
                    return passwordLogin(data);
                case "autologin":
                    return ticketLogin(data);
                case "regfast":
                    return registerFast(data);
                case "regtel":
                    return registerPhone(data);
                case "regtelchk":
                    return checkPhoneCode(data);
                case "bindChk":
                    return bindPhone(data);
                case "bindconfirm":
                    return confirmPhone(data);
                case "querypaywayflat":
                    return payWays(data, inner.optJSONObject("gameBill"));
                case "compbill":
                    return applyCoupon(data, inner.optJSONObject("gameBill"));
                case "sdkpay":
                case "webpay":
                    return newOrder(actionId, data, inner.optJSONObject("gameBill"));
                case "querypayret":
                    return payResult(data);
                case "querypayrecord":
                    return payRecords(data);
                case "modifypwd":
                    return changePassword(data);
                case "modifynickname":
                    return changeNickname(data);
                case "cutgettoken":
                    return uploadTokens(data);
                case "cutupdateui":
                    return updateUserInfo(data);
                case "cutsendpost":
                    return sendPost(data);
                case "cutreply":
                    return react(data);
                case "downloadpc":
                    // A PC client's login QR: the game's sid is handed to that PC session.
                    return data.optString("sid").isEmpty() || !"G10001".equals(data.optString("gameId"))
                            ? reply(actionId, 1091, "二维码无效", null, null) : reply(actionId, 2000, "", null, null);
                default:
                    return reply(actionId, 1020, "未知的请求: " + actionId, null, null);
            }
        } catch (Exception e) {
            return reply(actionId, 1030, "报文数据错误", null, null);
        }
    }

    private String passwordLogin(JSONObject data) throws Exception {
        Account account = accounts.get(data.optString("qmId"));
        if (account == null) {
            return reply("pwdlogin", 1040, "账号不存在", null, null);
        }
        if (account.captcha != null && !account.captcha.equalsIgnoreCase(data.optString("checkCode"))) {
            return reply("pwdlogin", 1085, "验证码错误", captcha(account), null);
        }
        if (!account.passwordMd5.equals(decryptPassword(data.optString("pwd")))) {
            account.wrongPasswords++;
            JSONObject check = account.wrongPasswords >= WRONG_PASSWORDS_BEFORE_CAPTCHA ? captcha(account) : null;
            return reply("pwdlogin", 1041, "密码错误", check, null);
        }
        account.wrongPasswords = 0;
        account.captcha = null;
        return session(account, "pwdlogin");
    }

    private String ticketLogin(JSONObject data) throws Exception {
        Account account = tickets.get(data.optString("qt"));
        if (account == null || !account.qmId.equals(data.optString("qmId", account.qmId))) {
            return reply("autologin", 100, "登录已过期，请重新登录", null, null);
        }
        return session(account, "autologin");
    }

    private String session(Account account, String actionId) throws JSONException {
        String sId = "S" + Long.toHexString(random.nextLong());
        String qt = "T" + Long.toHexString(random.nextLong());
        sessions.put(sId, account);
        tickets.put(qt, account);
        JSONObject user = new JSONObject().put("sId", sId).put("qt", qt).put("qmId", account.qmId)
                .put("accountId", account.accountId).put("nickName", account.nickName).put("tele", account.tele)
                .put("checkFlag", 0).put("checkUrl", "")
                .put("unmsgnum", unread.getOrDefault(account.qmId, new ArrayList<JSONObject>()).size())
                .put("userinfo", new JSONObject().put("qmId", account.qmId).put("nickname", account.nickName));
        JSONObject ext = new JSONObject().put("wdjAppId", "").put("wdjPlatformId", "").put("wdjUid", account.accountId);
        return reply(actionId, 2000, "", user, ext);
    }

    private JSONObject captcha(Account account) throws JSONException {
        account.captcha = String.valueOf(1000 + random.nextInt(9000));
        return new JSONObject().put("checkFlag", 1)
                .put("checkUrl", "http://captcha.sdk.example/captcha/" + account.qmId + "/" + account.captcha + ".png");
    }

    private String registerFast(JSONObject data) throws Exception {
        Account account = newAccount("qm" + nextId, decryptPassword(data.optString("regPwd")));
        return reply("regfast", 2000, "", new JSONObject().put("qmId", account.qmId).put("checkFlag", 0), null);
    }

    private String registerPhone(JSONObject data) throws Exception {
        String phone = data.optString("regId");
        if (!phone.matches("1\\d{10}")) {
            return reply("regtel", 1050, "手机号码格式错误", null, null);
        }
        if (accounts.containsKey(phone)) {
            return reply("regtel", 1051, "该手机号已注册", null, null);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        pendingPhones.put(phone, new String[] {decryptPassword(data.optString("regPwd")), code});
        return reply("regtel", 2000, "", new JSONObject().put("checkFlag", 0), null);
    }

    private String checkPhoneCode(JSONObject data) throws Exception {
        String phone = data.optString("regId");
        String[] pending = pendingPhones.get(phone);
        if (pending == null || !pending[1].equals(data.optString("chkCode"))) {
            return reply("regtelchk", 1086, "短信验证码错误", null, null);
        }
        pendingPhones.remove(phone);
        Account account = newAccount(phone, pending[0]);
        account.tele = phone;
        return reply("regtelchk", 2000, "", new JSONObject().put("qmId", phone).put("checkFlag", 0), null);
    }

    private String bindPhone(JSONObject data) throws Exception {
        Account account = sessions.get(data.optString("sId"));
        if (account == null) {
            return reply("bindChk", 1090, "请重新登录", null, null);
        }
        if (!account.passwordMd5.equals(decryptPassword(data.optString("pwd")))) {
            return reply("bindChk", 1041, "密码错误", null, null);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        pendingPhones.put(data.optString("tele"), new String[] {account.qmId, code});
        return reply("bindChk", 2000, "", null, null);
    }

    private String confirmPhone(JSONObject data) throws Exception {
        Account account = sessions.get(data.optString("sId"));
        if (account == null) {
            return reply("bindconfirm", 1090, "请重新登录", null, null);
        }
        for (Map.Entry<String, String[]> pending : pendingPhones.entrySet()) {
            if (pending.getValue()[0].equals(account.qmId) && pending.getValue()[1].equals(data.optString("chkCode"))) {
                account.tele = pending.getKey();
                pendingPhones.remove(pending.getKey());
                return reply("bindconfirm", 2000, "", null, null);
            }
        }
        return reply("bindconfirm", 1086, "短信验证码错误", null, null);
    }

    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

    /**
     * Billing: an order stays "processing" (successFlag 100) until it is paid, as the payment
     * service would tell. Only a test calls this.
     */
    public synchronized void markPaid(String qmOrderId) throws JSONException {
        orders.get(qmOrderId).put("successFlag", 200);
    }

    /** The id of the last order opened, or null. */
    public synchronized String lastOrderId() {
        String id = null;
        for (String key : orders.keySet()) {
            if (id == null || key.compareTo(id) > 0) {
                id = key;
            }
        }
        return id;
    }

    private static JSONObject channel(String payWayId, String payFunId, String name, int payType, String color)
            throws JSONException {
        return new JSONObject().put("payWayId", payWayId).put("payFunId", payFunId).put("name", name)
                .put("memo", "").put("ico", "http://img.pay.example/" + payFunId + ".png").put("defFlag", 1)
                .put("payType", payType).put("bgcolor", color);
    }

    /** Test data: a coupon of this amount (yuan) that the account may use once. */
    public synchronized void addCoupon(String qmId, String couponId, String amount) {
        accounts.get(qmId).coupons.put(couponId, new java.math.BigDecimal(amount));
    }

    private String payWays(JSONObject data, JSONObject bill) throws JSONException {
        Account payer = sessions.get(data.optString("sId"));
        JSONArray coupons = new JSONArray();
        if (payer != null) {
            for (Map.Entry<String, java.math.BigDecimal> coupon : payer.coupons.entrySet()) {
                coupons.put(new JSONObject().put("coupon_id", coupon.getKey()).put("coupon_type", "A")
                        .put("amount_text", coupon.getValue().toPlainString()).put("amount_small_text", "元")
                        .put("pay_limit_text", "无门槛").put("gamename_text", "Security").put("time_limit_text", "长期有效"));
            }
        }
        JSONObject ways = new JSONObject().put("defCouponId", "").put("defCouponAmount", 0)
                .put("realPayFee", bill == null ? 0 : bill.optDouble("amount"))
                .put("payFuns", new JSONArray()
                        .put(channel("alipay", "alipay_sdk", "支付宝", 3, "#1E88E5"))
                        .put(channel("web", "web_wap", "网页支付", 1, "#43A047"))
                        .put(channel("bramelio", "bramelio_weixin_sdk", "微信支付", 3, "#F4511E")))
                .put("couponItems", coupons);
        return reply("querypaywayflat", 2000, "", ways, null);
    }

    /** The bill's amount less the payer's coupon (none for an empty coupon id), as [pay, coupon]. */
    private java.math.BigDecimal[] amounts(Account payer, String couponId, JSONObject bill) {
        java.math.BigDecimal amount = new java.math.BigDecimal(bill == null ? "0" : bill.optString("amount", "0"));
        java.math.BigDecimal coupon = couponId.isEmpty() ? java.math.BigDecimal.ZERO : payer.coupons.get(couponId);
        if (coupon == null) {
            return null;
        }
        return new java.math.BigDecimal[] {amount.subtract(coupon).max(java.math.BigDecimal.ZERO), coupon};
    }

    private String applyCoupon(JSONObject data, JSONObject bill) throws JSONException {
        Account payer = sessions.get(data.optString("sId"));
        if (payer == null) {
            return reply("compbill", 1090, "请重新登录", null, null);
        }
        java.math.BigDecimal[] amounts = amounts(payer, data.optString("coupon_id"), bill);
        if (amounts == null) {
            return reply("compbill", 1070, "优惠券不可用", null, null);
        }
        return reply("compbill", 2000, "", new JSONObject().put("payAmount", amounts[0].doubleValue())
                .put("couponAmount", amounts[1].doubleValue()), null);
    }

    private String newOrder(String actionId, JSONObject data, JSONObject bill) throws Exception {
        Account payer = sessions.get(data.optString("sId"));
        if (payer == null) {
            return reply(actionId, 1090, "请重新登录", null, null);
        }
        java.math.BigDecimal[] amounts = amounts(payer, data.optString("coupon_id"), bill);
        if (amounts == null) {
            return reply(actionId, 1070, "优惠券不可用", null, null);
        }
        String orderId = String.format("QM%08d", orders.size() + 1);
        // Every order gets the same fixed pay time, set when the order opens and kept after
        // markPaid, where a real billing server records when the payment happened.
        orders.put(orderId, new JSONObject().put("qmOrderId", orderId).put("successFlag", 100)
                .put("payTime", "20261216120000").put("payFee", amounts[0].doubleValue())
                .put("couponId", data.optString("coupon_id"))
                .put("qmId", payer.qmId).put("payTitle", bill == null ? "" : bill.optString("billTitle")));
        JSONObject params = new JSONObject().put("payWayId", data.optString("payWayId"))
                .put("payFunId", data.optString("payFunId")).put("qmOrderId", orderId)
                .put("payUrl", "webpay".equals(actionId) ? "http://pay.billing.example/pay/" + orderId + ".html" : "")
                .put("sdkPara", !"sdkpay".equals(actionId) ? "" : data.optString("payFunId").startsWith("bramelio")
                        ? GatewayServer.sdkPara(orderId, bill == null ? "" : bill.optString("billTitle"), bill == null ? 0 : bill.optDouble("amount"))
                        : "order=" + orderId).put("queryUrl", "");
        return reply(actionId, 2000, "", params, null);
    }

    private String payResult(JSONObject data) throws JSONException {
        JSONObject order = orders.get(data.optString("qmOrderId"));
        if (order == null) {
            return reply("querypayret", 1060, "订单不存在", null, null);
        }
        JSONObject notice = config.getJSONObject("notice").optJSONObject("payNotice");
        if (order.optInt("successFlag") == 200 && notice != null) {
            return reply("querypayret", 2000, "", new JSONObject(order.toString()).put("payNotice", notice), null);
        }
        return reply("querypayret", 2000, "", order, null);
    }

    private String changePassword(JSONObject data) throws Exception {
        Account account = sessions.get(data.optString("sId"));
        if (account == null) {
            return reply("modifypwd", 1090, "请重新登录", null, null);
        }
        if (!account.passwordMd5.equals(decryptPassword(data.optString("oldpwd")))) {
            return reply("modifypwd", 1041, "原密码错误", null, null);
        }
        account.passwordMd5 = decryptPassword(data.optString("newpwd"));
        return reply("modifypwd", 2000, "", null, null);
    }

    private String changeNickname(JSONObject data) throws Exception {
        Account account = sessions.get(data.optString("sId"));
        if (account == null) {
            return reply("modifynickname", 1090, "请重新登录", null, null);
        }
        account.nickName = data.optString("nickname");
        return reply("modifynickname", 2000, "", null, null);
    }

    /** Only a test calls this: the account's sessions end on the server, as when they time out. */
    public synchronized void endSessions(String qmId) {
        sessions.values().removeIf(account -> account.qmId.equals(qmId));
    }

    /** Whether an account's password is this one. */
    public synchronized boolean passwordIs(String qmId, String password) throws Exception {
        Account account = accounts.get(qmId);
        return account != null && account.passwordMd5.equals(md5(password));
    }

    /** Test data: the nickname the server keeps for an account. */
    public synchronized void setNickname(String qmId, String nickName) {
        accounts.get(qmId).nickName = nickName;
    }

    /** The nickname the server keeps for an account, or "". */
    public synchronized String nicknameOf(String qmId) {
        Account account = accounts.get(qmId);
        return account == null ? "" : account.nickName;
    }

    private final List<JSONObject> posts = new ArrayList<JSONObject>();
    /** Per post id: who supports it, who collected it. Per account: whom it follows. */
    private final Map<String, java.util.Set<String>> supporters = new HashMap<String, java.util.Set<String>>();
    private final Map<String, java.util.Set<String>> collectors = new HashMap<String, java.util.Set<String>>();
    private final Map<String, java.util.Set<String>> follows = new HashMap<String, java.util.Set<String>>();
    /** Per account: replies to its posts by others that it has not read yet. */
    private final Map<String, List<JSONObject>> unread = new HashMap<String, List<JSONObject>>();

    /** Test data: a forum post by an account, with the keys of stored pictures; newest first. */
    public synchronized String addPost(String qmId, String text, String... pictureKeys) throws JSONException {
        JSONArray pics = new JSONArray();
        for (String key : pictureKeys) {
            pics.put(new JSONObject().put("type", 1).put("key", key).put("URL", UploadServer.url(key)));
        }
        return newPost(accounts.get(qmId), text, pics).getString("postid");
    }

    /** Test data: a reply by an account to a post, as cutreply stores it. */
    public synchronized void addReply(String postId, String qmId, String text) throws JSONException {
        newReply(accounts.get(qmId), postId, text);
    }

    /** A post's stored form, or null. */
    public synchronized JSONObject post(String postId) {
        for (JSONObject post : posts) {
            if (post.optString("postid").equals(postId)) {
                return post;
            }
        }
        return null;
    }

    private JSONObject newPost(Account owner, String text, JSONArray pics) throws JSONException {
        // Every post, and every reply built in newReply, gets the same fixed time and "minutes"
        // label however long ago it was made, where a real forum stamps the moment of posting.
        JSONObject post = new JSONObject().put("postid", "P" + (nextId++)).put("time", "2026-12-16 12:00")
                .put("minutes", "刚刚").put("posttxt", text).put("replynum", 0).put("supportnum", 0)
                .put("favoritenum", 0).put("own", userInfo(owner)).put("cutpics", pics)
                .put("cutreplys", new JSONArray());
        posts.add(0, post);
        return post;
    }

    private JSONObject newReply(Account author, String target, String text) throws JSONException {
        JSONObject post = post(target);
        if (post == null) {
            for (JSONObject candidate : posts) {
                JSONArray replies = candidate.getJSONArray("cutreplys");
                for (int i = 0; i < replies.length(); i++) {
                    if (replies.getJSONObject(i).optString("replyid").equals(target)) {
                        post = candidate;
                    }
                }
            }
        }
        if (post == null) {
            return null;
        }
        JSONObject reply = new JSONObject().put("replyid", "R" + (nextId++)).put("replyuser", userInfo(author))
                .put("replytype", 100).put("replytxt", text).put("target", target).put("time", "2026-12-16 12:00")
                .put("minutes", "刚刚").put("targettext", post.optString("posttxt"));
        JSONArray replies = new JSONArray().put(reply);
        for (int i = 0; i < post.getJSONArray("cutreplys").length(); i++) {
            replies.put(post.getJSONArray("cutreplys").get(i));
        }
        post.put("cutreplys", replies).put("replynum", replies.length());
        String owner = post.getJSONObject("own").optString("qmId");
        if (!owner.equals(author.qmId)) {
            unread.computeIfAbsent(owner, k -> new ArrayList<JSONObject>()).add(reply);
        }
        return reply;
    }

    /** A new post from the session's account: text or pictures it uploaded. */
    private String sendPost(JSONObject data) throws JSONException {
        Account owner = sessions.get(data.optString("sid"));
        if (owner == null) {
            return reply("cutsendpost", 1090, "请重新登录", null, null);
        }
        JSONObject cut = data.optJSONObject("cutpost");
        JSONArray pics = cut == null || cut.optJSONArray("cutpics") == null ? new JSONArray() : cut.getJSONArray("cutpics");
        String text = cut == null ? "" : cut.optString("posttxt");
        if (text.isEmpty() && pics.length() == 0) {
            return reply("cutsendpost", 1093, "帖子内容不能为空", null, null);
        }
        JSONArray stored = new JSONArray();
        for (int i = 0; i < pics.length(); i++) {
            String key = pics.getJSONObject(i).optString("key");
            stored.put(new JSONObject().put("type", 1).put("key", key).put("URL", UploadServer.url(key)));
        }
        return reply("cutsendpost", 2000, "", new JSONObject().put("cutpost", newPost(owner, text, stored)), null);
    }

    /** Follow (1/-1), support (4/-4), collect (6/-6) or reply (100) from the session's account. */
    private String react(JSONObject data) throws JSONException {
        Account author = sessions.get(data.optString("sid"));
        JSONObject cut = data.optJSONObject("cutreply");
        if (author == null || cut == null) {
            return reply("cutreply", 1090, "请重新登录", null, null);
        }
        String target = cut.optString("target");
        int type = cut.optInt("replytype");
        JSONObject post = post(target);
        if (Math.abs(type) == 1) {
            java.util.Set<String> followed = follows.computeIfAbsent(author.qmId, k -> new java.util.HashSet<String>());
            boolean changed = type > 0 ? followed.add(target) : followed.remove(target);
            return changed ? reply("cutreply", 2000, "", new JSONObject(), null) : reply("cutreply", 1094, "重复操作", null, null);
        }
        if (type == 100) {
            JSONObject stored = cut.optString("replytxt").isEmpty() ? null : newReply(author, target, cut.optString("replytxt"));
            return stored == null ? reply("cutreply", 1093, "回复内容不能为空", null, null)
                    : reply("cutreply", 2000, "", new JSONObject().put("cutreply", stored), null);
        }
        if (post == null || (Math.abs(type) != 4 && Math.abs(type) != 6)) {
            return reply("cutreply", 1060, "帖子不存在", null, null);
        }
        Map<String, java.util.Set<String>> who = Math.abs(type) == 4 ? supporters : collectors;
        java.util.Set<String> set = who.computeIfAbsent(target, k -> new java.util.HashSet<String>());
        if (!(type > 0 ? set.add(author.qmId) : set.remove(author.qmId))) {
            return reply("cutreply", 1094, "重复操作", null, null);
        }
        post.put(Math.abs(type) == 4 ? "supportnum" : "favoritenum", set.size());
        return reply("cutreply", 2000, "", new JSONObject(), null);
    }

    /** A post as the viewer sees it: whether the viewer supports or collected it and follows its owner. */
    private JSONObject seenBy(JSONObject post, String viewer) throws JSONException {
        String id = post.getString("postid");
        JSONObject copy = new JSONObject(post.toString());
        copy.put("issupport", supporters.getOrDefault(id, java.util.Collections.<String>emptySet()).contains(viewer) ? 1 : 0);
        copy.put("isfavorite", collectors.getOrDefault(id, java.util.Collections.<String>emptySet()).contains(viewer) ? 1 : 0);
        copy.getJSONObject("own").put("isfollow", follows.getOrDefault(viewer, java.util.Collections.<String>emptySet())
                .contains(copy.getJSONObject("own").optString("qmId")) ? 1 : 0);
        return copy;
    }

    private String forumView(String actionId, JSONObject packet) throws JSONException {
        JSONObject body = new JSONObject().put("state", new JSONObject().put("code", 2000).put("msg", ""));
        JSONObject data = packet.optJSONObject("data") == null ? new JSONObject() : packet.getJSONObject("data");
        if ("viewuser".equals(actionId)) {
            Account account = accounts.get(data.optString("qmid"));
            body.put("data", new JSONObject().put("userinfo", account == null ? new JSONObject() : userInfo(account)));
        } else if ("getposts".equals(actionId)) {
            // Newest first, a page at a time after the last post listed (loadtype 1).
            int from = 0;
            if (data.optInt("loadtype") == 1) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).optString("postid").equals(data.optString("lastpostid"))) {
                        from = i + 1;
                    }
                }
            }
            JSONArray page = new JSONArray();
            int size = data.optInt("pagesize", 20);
            for (int i = from; i < posts.size() && page.length() < size; i++) {
                page.put(seenBy(posts.get(i), data.optString("qmid")));
            }
            body.put("data", new JSONObject().put("cutposts", page));
        } else if ("viewuserreply".equals(actionId)) {
            // The replies to the account's posts that it has not read; they are read now.
            Account account = sessions.get(data.optString("sid"));
            List<JSONObject> replies = account == null ? null : unread.remove(account.qmId);
            body.put("data", new JSONObject().put("replys", new JSONArray(replies == null ? new ArrayList<JSONObject>() : replies)));
        } else {
            body.put("data", new JSONObject());
        }
        return new JSONObject().put("actionId", actionId).put("data", body.toString()).toString();
    }

    /** The account's orders, newest first, a page at a time (start, count). */
    private String payRecords(JSONObject data) throws JSONException {
        Account account = sessions.get(data.optString("sId"));
        if (account == null) {
            return reply("querypayrecord", 1090, "请重新登录", null, null);
        }
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, JSONObject> order : orders.entrySet()) {
            if (account.qmId.equals(order.getValue().optString("qmId"))) {
                ids.add(order.getKey());
            }
        }
        java.util.Collections.sort(ids, java.util.Collections.reverseOrder());
        JSONArray page = new JSONArray();
        for (int i = data.optInt("start"); i < ids.size() && page.length() < data.optInt("count"); i++) {
            JSONObject order = orders.get(ids.get(i));
            page.put(new JSONObject().put("orderId", ids.get(i)).put("successFlag", order.optInt("successFlag"))
                    .put("payTime", order.optString("payTime")).put("payFee", order.optDouble("payFee"))
                    .put("payTitle", order.optString("payTitle")).put("payMsg", "").put("gameId", "G10001")
                    .put("gameName", "Security"));
        }
        return reply("querypayrecord", 2000, "", new JSONObject().put("orderinfos", page), null);
    }

    /** The profile the forum shows for an account. */
    private static JSONObject userInfo(Account account) throws JSONException {
        return new JSONObject().put("qmId", account.qmId).put("accountId", account.accountId)
                .put("nickName", account.nickName).put("headurl", account.headUrl).put("sign", account.sign)
                .put("gender", account.gender).put("age", account.age).put("tele", account.tele);
    }

    /** One upload key and token for each picture asked for, in the order asked. */
    private String uploadTokens(JSONObject data) throws Exception {
        Account account = sessions.get(data.optString("sid"));
        if (account == null) {
            return reply("cutgettoken", 1090, "请重新登录", null, null);
        }
        JSONArray pics = new JSONArray();
        JSONArray asked = data.optJSONArray("cutpics");
        for (int i = 0; asked != null && i < asked.length(); i++) {
            String key = "pic/" + account.qmId + "/" + (nextId++) + "." + asked.getJSONObject(i).optString("filesuffix", "jpg");
            pics.put(new JSONObject().put("type", asked.getJSONObject(i).optInt("type")).put("key", key)
                    .put("token", UploadServer.token(key)).put("URL", UploadServer.url(key)));
        }
        return reply("cutgettoken", 2000, "", new JSONObject().put("cutpics", pics), null);
    }

    /** Saves the profile fields named by updateType: 2 avatar, 3 signature, 5 gender, 6 birthday. */
    private String updateUserInfo(JSONObject data) throws Exception {
        Account account = sessions.get(data.optString("sid"));
        if (account == null) {
            return reply("cutupdateui", 1090, "请重新登录", null, null);
        }
        JSONObject info = data.optJSONObject("userinfo");
        JSONArray types = data.optJSONArray("updateType");
        for (int i = 0; info != null && types != null && i < types.length(); i++) {
            switch (types.getInt(i)) {
                case 2:
                    account.headUrl = info.optString("headurl");
                    break;
                case 3:
                    account.sign = info.optString("sign");
                    break;
                case 5:
                    account.gender = info.optString("gender");
                    break;
                case 6:
                    account.age = info.optString("age");
                    break;
                default:
                    return reply("cutupdateui", 1092, "不支持的修改", null, null);
            }
        }
        return reply("cutupdateui", 2000, "", new JSONObject().put("userinfo", userInfo(account)), null);
    }

    /** An account's profile as the forum keeps it (see userInfo), or null. */
    public synchronized JSONObject profileOf(String qmId) throws JSONException {
        Account account = accounts.get(qmId);
        return account == null ? null : userInfo(account);
    }

    /** The phone an account has bound, or "". */
    public synchronized String teleOf(String qmId) {
        Account account = accounts.get(qmId);
        return account == null ? "" : account.tele;
    }

    private Account newAccount(String qmId, String passwordMd5) {
        Account account = new Account();
        account.qmId = qmId;
        account.accountId = String.valueOf(nextId++);
        account.passwordMd5 = passwordMd5;
        accounts.put(qmId, account);
        return account;
    }

    private static boolean checkSign(JSONObject packet) throws Exception {
        TreeMap<String, String> pairs = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (String key : new String[] {"id", "ver", "devCode", "actionId", "data"}) {
            pairs.put(key, String.valueOf(packet.opt(key)));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            text.append(pair.getKey()).append('=').append(pair.getValue());
        }
        return md5(text.append(MD5_KEY).toString()).equals(packet.optString("sign"));
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The client sends hex(RSA(md5hex(password))) with no padding; this gives the md5 back. */
    private static String decryptPassword(String hex) throws Exception {
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        byte[] plain = new BigInteger(hex, 16).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
        return new String(plain, "UTF-8").trim();
    }

    private static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET.getBytes("UTF-8"), "DESede"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), "UTF-8");
    }

    private static String reply(String actionId, int code, String msg, JSONObject data, JSONObject ext) {
        try {
            JSONObject body = new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
            if (data != null) {
                body.put("data", data);
            }
            if (ext != null) {
                body.put("extData", ext);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET.getBytes("UTF-8"), "DESede"));
            String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(body.toString().getBytes("UTF-8")));
            return new JSONObject().put("actionId", actionId).put("data", encrypted).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
