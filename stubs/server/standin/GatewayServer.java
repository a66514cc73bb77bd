package standin;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the bramelio payment gateway (https://api.payment-gateway.example, a billing
 * service that cannot be had here; reached over TLS through TlsFront). It speaks the plug-in's
 * form text both ways: order init (funcode WP001) opens a trade for a merchant order of a whole
 * number of fen, the result query (MQ002) tells the trade's status, the voucher request (WP003)
 * answers the voucher asked for. A trade stays unpaid (A004) unless a test marks it paid (A001).
 */
public final class GatewayServer {
    private final Map<String, String> trades = new LinkedHashMap<String, String>();
    private final Set<String> paidAfterQuery = new HashSet<String>();
    /** Every form received, decoded, in order. */
    public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

    /** Only a test calls this: the wallet took the payment of this merchant order. */
    public synchronized void markPaid(String mhtOrderNo) {
        trades.put(mhtOrderNo, "A001");
    }

    /** Only a test calls this: the payment reaches the gateway just after its next result query. */
    public synchronized void markPaidAfterNextQuery(String mhtOrderNo) {
        paidAfterQuery.add(mhtOrderNo);
    }

    synchronized String handle(String body) throws Exception {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        received.add(form);
        String orderNo = form.getOrDefault("mhtOrderNo", "");
        switch (form.getOrDefault("funcode", "")) {
            case "WP001":
                if (orderNo.isEmpty() || !form.getOrDefault("mhtOrderAmt", "").matches("[1-9]\\d*")) {
                    return error("PE011#订单参数错误");
                }
                trades.putIfAbsent(orderNo, "A004");
                return "responseCode=A001&tn=TN" + orderNo + "&mhtOrderNo=" + encode(orderNo)
                        + "&payChannelType=" + encode(form.getOrDefault("payChannelType", ""));
            case "MQ002":
                if (!trades.containsKey(orderNo)) {
                    return error("PE011#订单不存在");
                }
                String status = trades.get(orderNo);
                if (paidAfterQuery.remove(orderNo)) {
                    trades.put(orderNo, "A001");
                }
                return "responseCode=A001&mhtOrderNo=" + encode(orderNo) + "&transStatus=" + status;
            case "WP003":
                if (!trades.containsKey(orderNo) || form.getOrDefault("voucherCode", "").isEmpty()) {
                    return error("PE011#代金券不存在");
                }
                return "responseCode=A001&mhtOrderNo=" + encode(orderNo) + "&voucherCode="
                        + encode(form.get("voucherCode")) + "&voucherAmt=0";
            default:
                return error("PE011#未知的交易");
        }
    }

    /** The merchant order form the SDK server hands the plug-in (sdkPara): the amount in fen. */
    static String sdkPara(String orderId, String title, double amountYuan) throws Exception {
        String fen = new BigDecimal(String.valueOf(amountYuan)).movePointRight(2).stripTrailingZeros().toPlainString();
        return "mhtName=" + encode("Security") + "&mhtOrderNo=" + orderId + "&mhtOrderName=" + encode(title)
                + "&mhtOrderAmt=" + fen + "&appId=G10001&payChannelTypes=" + encode("13|微信支付,12|支付宝");
    }

    private static String error(String message) throws Exception {
        return "responseCode=A002&responseMsg=" + encode(message);
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
