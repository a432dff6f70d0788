// Stand-in for the app's API server, which can't be had: a small HTTP server with state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's API server: every path of ApiService, state in memory, first data from
 * data.json. Replies are {"success", "message", "result"}; money in fen, times in epoch ms.
 * Images (banners, notices, the splash, uploaded head pictures) and detail pages are served here.
 */
public class ApiServer {
    /** One ride's fare in fen: the QR code needs at least this balance. */
    public static final int FARE = 200;
    private static final long DAY = 24 * 3600 * 1000L;

    private interface Route {
        JsonObject run(Map<String, String> f, JsonObject me) throws Exception;
    }

    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final String url;
    private final JsonObject data;
    private final JsonArray orders = new JsonArray();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int seq = 20000;

    public static ApiServer start() throws IOException {
        return start(0);
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), UTF_8)) {
            data = gson.fromJson(r, JsonObject.class);
        }
        long now = System.currentTimeMillis();
        for (String name : new String[]{"notices", "messages", "careLines", "complains", "records"}) {
            for (JsonObject o : list(name, o -> true)) {
                o.addProperty("createtime", now - (long) (o.get("daysAgo").getAsDouble() * DAY));
            }
        }
        for (JsonObject u : list("users", o -> true)) {
            u.addProperty("password", aes(str(u, "password")));
        }
        for (JsonObject n : list("notices", o -> true)) {
            n.addProperty("picturePath", url + "img/notice" + str(n, "id") + ".png");
        }
        List<JsonObject> seed = list("records", o -> true);
        seed.sort(Comparator.comparingLong(o -> o.get("createtime").getAsLong()));
        data.add("records", new JsonArray());
        for (JsonObject s : seed) {
            record(find("users", "userNo", str(s, "userNo")), num(s, "type"), num(s, "money"),
                    num(s, "pay_way"), s.get("createtime").getAsLong()).addProperty("state", num(s, "state"));
        }
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address with a trailing slash, for ApiClient.API_URL. */
    public String url() {
        return url;
    }

    /** The last code sent by user/sendCode to that phone (what the user reads in the SMS). */
    public synchronized String lastCode(String tel) {
        return codes.get(tel);
    }

    public void stop() {
        http.stop(0);
    }

    private void routes() {
        // ---- login module (no token) ----
        on("user/sendCode", true, (f, me) -> {
            codes.put(need(f, "tel"), String.format("%06d", random.nextInt(1000000)));
            return ok("验证码已发送", null);
        });
        on("registerLogin/register", true, (f, me) -> {
            String tel = need(f, "tel");
            if (find("users", "tel", tel) != null) throw new Fail("该手机号已注册");
            checkCode(tel, f.get("verificationCode"));
            JsonObject u = new JsonObject();
            u.addProperty("userNo", next());
            u.addProperty("tel", tel);
            u.addProperty("password", need(f, "password"));
            u.addProperty("status", 0);
            u.addProperty("balance", 0);
            data.getAsJsonArray("users").add(u);
            return ok("注册成功", null);
        });
        on("registerLogin/login", true, (f, me) -> {
            JsonObject u = find("users", "tel", need(f, "tel"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!str(u, "password").equals(f.get("password"))) throw new Fail("密码错误");
            u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return ok("登录成功", pick(u, "userNo", "token"));
        });
        on("registerLogin/retrievePassword", true, (f, me) -> {
            String tel = need(f, "tel");
            JsonObject u = find("users", "tel", tel);
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(tel, f.get("verificationCode"));
            u.addProperty("password", need(f, "password"));
            return ok("密码已重置，请重新登录", null);
        });
        on("registerLogin/editPassword", false, (f, me) -> {
            if (!str(me, "password").equals(f.get("oldPassword"))) throw new Fail("原密码错误");
            me.addProperty("password", need(f, "newPassword"));
            return ok("密码修改成功", null);
        });

        // ---- user ----
        on("user/getUserMessage", false, (f, me) ->
                ok("成功", pick(me, "userNo", "userName", "tel", "sex", "imageUrl", "status")));
        on("user/updateUserMessage", false, (f, me) -> {
            for (String k : new String[]{"userName", "sex"}) {
                if (f.containsKey(k)) me.addProperty(k, f.get(k));
            }
            return ok("修改成功", null);
        });
        on("user/bindPhone", false, (f, me) -> {
            String tel = need(f, "tel");
            if (find("users", "tel", tel) != null) throw new Fail("该手机号已被绑定");
            checkCode(tel, f.get("code"));
            me.addProperty("tel", tel);
            return ok("绑定成功", null);
        });
        on("user/realNameAuth", false, (f, me) -> {
            String name = need(f, "userName"), cardno = need(f, "cardno");
            checkCode(need(f, "tel"), f.get("code"));
            me.addProperty("userName", name);
            me.addProperty("cardno", cardno);
            me.addProperty("status", 1);
            return ok("实名认证成功", null);
        });
        on("user/uploadUserHeadPic", false, (f, me) -> {
            String name = "head" + next() + ".png";
            uploads.put(name, need(f, "file").getBytes(ISO_8859_1));
            me.addProperty("imageUrl", url + "img/" + name);
            return ok("头像上传成功", null);
        });

        // ---- wallet ----
        on("myWallet/getBalance", false, (f, me) -> ok("成功", String.valueOf(num(me, "balance"))));
        on("myWallet/getTransactionRecord", false, (f, me) -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            long from = day.parse(need(f, "startTime")).getTime();
            long to = day.parse(need(f, "endTime")).getTime() + DAY;
            return ok("成功", page(records(me, f, from, to), f));
        });
        on("myWallet/getTransactionRecordByMonth", false, (f, me) -> {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM").parse(need(f, "yearMonth")));
            long from = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            return ok("成功", page(records(me, f, from, c.getTimeInMillis()), f));
        });
        on("wechatpay/unifiedorder", false, (f, me) -> wechatOrder(me, f, null));
        on("alipay/aliorder", false, (f, me) -> aliOrder(me, f, null, "余额充值"));
        // The customize bus's orders, under AppParam.CUSTOMIZE_API_URL: the page's outTradeNo.
        on("gydzgj/wechatpay/unifiedorder", false, (f, me) -> wechatOrder(me, f, need(f, "outTradeNo")));
        on("gydzgj/alipay/aliorder", false, (f, me) -> aliOrder(me, f, need(f, "outTradeNo"), "定制公交"));
        on("wechatpay/refundWeChat", false, (f, me) ->
                refund(me, need(f, "recharge_no"), Integer.parseInt(need(f, "amount")), 1));
        on("alipay/refund", false, (f, me) ->
                refund(me, need(f, "trade_no"), new BigDecimal(need(f, "amount")).movePointRight(2).intValueExact(), 2));
        on("qrCodeForApp/getQrCode", false, (f, me) -> {
            if (num(me, "status") != 1) return ok("请先实名认证", "-2");
            if (num(me, "balance") < FARE) return ok("余额不足", "-1");
            BitMatrix m = new QRCodeWriter().encode("userNo=" + str(me, "userNo") + "&time=" + System.currentTimeMillis(),
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            return ok("成功", Base64.getEncoder().encodeToString(png(img)));
        });

        // ---- notices, home (no token) ----
        on("notice/getNewNoticeList", true, (f, me) -> {
            int type = Integer.parseInt(need(f, "type"));
            List<JsonObject> list = list("notices", n -> num(n, "type") == type);
            list.sort(NEWEST);
            return ok("成功", gson.toJsonTree(list));
        });
        on("notice/getNoticeDetail", true, (f, me) -> {
            JsonObject n = find("notices", "id", need(f, "id"));
            if (n == null) throw new Fail("公告不存在");
            n.addProperty("readCount", num(n, "readCount") + 1);
            return ok("成功", url + "page/notice/" + str(n, "id"));
        });
        on("notice/getBannerPic", true, (f, me) -> ok("成功", url + "img/splash.png?w="
                + Integer.parseInt(need(f, "width")) + "&h=" + Integer.parseInt(need(f, "height"))));
        on("notice/getHomePic", true, (f, me) -> {
            JsonArray pics = new JsonArray();
            for (JsonObject p : list("homePics", o -> true)) {
                JsonObject r = new JsonObject();
                r.addProperty("picPath", url + "img/" + str(p, "pic") + ".png");
                r.addProperty("isLink", p.has("link"));
                if (p.has("link")) r.addProperty("linkUrl", url + str(p, "link"));
                pics.add(r);
            }
            return ok("成功", pics);
        });
        on("notice/getAboutUsInfo", true, (f, me) -> ok("成功", str(data, "aboutUs")));

        // ---- messages ----
        on("message/getMessageList", false, (f, me) -> ok("成功", page(mine("messages", "userNo", me), f)));
        on("message/getMessageById", false, (f, me) -> {
            JsonObject m = own(find("messages", "id", need(f, "id")), "userNo", me, "消息不存在");
            m.addProperty("is_read", 1);
            return ok("成功", m);
        });
        on("message/getUnreadMessages", false, (f, me) -> ok("成功",
                (int) mine("messages", "userNo", me).stream().filter(m -> num(m, "is_read") == 0).count()));

        // ---- care lines ----
        on("careLines/getCareLinesList", false, (f, me) -> {
            List<JsonObject> lines = mine("careLines", "userNo", me);
            lines.removeIf(l -> num(l, "is_care") != 1);
            return ok("成功", page(lines, f));
        });
        on("careLines/noCareLine", false, (f, me) -> {
            own(find("careLines", "id", need(f, "id")), "userNo", me, "线路不存在").addProperty("is_care", 0);
            return ok("已取消关注", null);
        });
        on("careLines/getCareLineDetail", false, (f, me) -> {
            JsonObject l = own(find("careLines", "id", need(f, "id")), "userNo", me, "线路不存在");
            return ok("成功", url + "page/line/" + str(l, "id"));
        });

        // ---- complaints ----
        on("complain/getComplainList", false, (f, me) -> ok("成功", page(mine("complains", "userId", me), f)));
        on("complain/getComplainById", false, (f, me) ->
                ok("成功", own(find("complains", "id", need(f, "id")), "userId", me, "投诉不存在")));
        on("complain/submitComplain", false, (f, me) -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", next());
            c.addProperty("userId", str(me, "userNo"));
            c.addProperty("complain_person", f.get("complain_person"));
            c.addProperty("tel", f.get("tel"));
            c.addProperty("complain_content", need(f, "complain_content"));
            c.addProperty("happentime", Long.parseLong(need(f, "happentime")));
            c.addProperty("createtime", System.currentTimeMillis());
            c.addProperty("zt", 1);
            data.getAsJsonArray("complains").add(c);
            return ok("投诉已提交", null);
        });

        // ---- map (no token) ----
        on("baiduMapApi/getDistrictByCoordinate", true, (f, me) -> {
            double lng = Double.parseDouble(need(f, "lng")), lat = Double.parseDouble(need(f, "lat"));
            for (JsonObject a : list("areas", o -> true)) {
                JsonArray b = a.getAsJsonArray("bounds");
                if (lng >= b.get(0).getAsDouble() && lat >= b.get(1).getAsDouble()
                        && lng <= b.get(2).getAsDouble() && lat <= b.get(3).getAsDouble()) {
                    return ok("成功", pick(a, "id", "areaName", "adcode"));
                }
            }
            throw new Fail("不在服务区域内");
        });
        on("baiduMapApi/getWeatherInfoByCity", true, (f, me) -> {
            JsonObject a = find("areas", "adcode", need(f, "adcode"));
            if (a == null) throw new Fail("未知区域");
            JsonObject w = a.getAsJsonObject("weather").deepCopy();
            w.addProperty("reporttime", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date()));
            return ok("成功", w);
        });
    }

    private void on(String path, boolean isOpen, Route route) {
        routes.put(path, route);
        if (isOpen) open.add(path);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> f = form(ex);
        if (path.startsWith("img/")) {
            String name = path.substring(4);
            byte[] b = uploads.get(name);
            if (b == null) {
                int w = Integer.parseInt(f.getOrDefault("w", "600")), h = Integer.parseInt(f.getOrDefault("h", "300"));
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                int[] px = new int[w * h];
                java.util.Arrays.fill(px, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
                img.setRGB(0, 0, w, h, px, 0, w);
                b = png(img);
            }
            send(ex, 200, "image/png", b);
            return;
        }
        if (path.startsWith("page/")) {
            String p = path.substring(5);
            JsonObject o = p.startsWith("notice/") ? find("notices", "id", p.substring(7))
                    : p.startsWith("line/") ? find("careLines", "id", p.substring(5)) : null;
            String html = o == null ? "<p>页面不存在</p>" : o.has("title")
                    ? "<h3>" + str(o, "title") + "</h3><p>" + str(o, "content") + "</p>"
                    : "<h3>" + str(o, "line_name") + "</h3><p>" + str(o, "startName") + " — " + str(o, "endName")
                    + "</p><p>首班 " + str(o, "start_time") + "，末班 " + str(o, "last_time") + "</p>";
            send(ex, o == null ? 404 : 200, "text/html; charset=utf-8",
                    ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(UTF_8));
            return;
        }
        Route route = routes.get(path);
        JsonObject reply;
        try {
            if (route == null) throw new Fail("未知接口: " + path);
            JsonObject me = null;
            if (!open.contains(path)) {
                me = find("users", "token", ex.getRequestHeaders().getFirst("token"));
                if (me == null) throw new Fail("登录已失效，请重新登录");
                String no = f.containsKey("userNo") ? f.get("userNo") : f.get("userno");
                if (no != null && !no.equals(str(me, "userNo"))) throw new Fail("用户信息不符");
            }
            reply = route.run(f, me);
        } catch (Fail e) {
            reply = reply(false, e.getMessage(), null);
        } catch (Exception e) {
            reply = reply(false, "参数错误: " + e, null);
        }
        send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
    }

    // ---- wallet helpers ----

    private JsonObject record(JsonObject u, int type, int money, int payWay, long time) {
        int before = num(u, "balance"), after = type == 1 ? before + money : before - money;
        u.addProperty("balance", after);
        String no = new SimpleDateFormat("yyyyMMdd").format(new Date(time)) + next();
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "sno", "order_no", "transaction_no"}) r.addProperty(k, no);
        for (String k : new String[]{"recharge_money", "pay_amt", "amt"}) r.addProperty(k, money);
        for (String k : new String[]{"pre_money", "before_balance"}) r.addProperty(k, before);
        for (String k : new String[]{"after_money", "after_balance"}) r.addProperty(k, after);
        r.addProperty("user_no", str(u, "userNo"));
        r.addProperty("type", type);
        r.addProperty("pay_way", payWay);
        r.addProperty("state", 0);
        r.addProperty("createtime", time);
        r.addProperty("pay_time", time);
        r.addProperty("remark", new String[]{"", "充值", "退款", "扫码乘车"}[type]);
        data.getAsJsonArray("records").add(r);
        return r;
    }

    private List<JsonObject> records(JsonObject me, Map<String, String> f, long from, long to) {
        int type = Integer.parseInt(need(f, "type"));
        return list("records", r -> str(r, "user_no").equals(str(me, "userNo")) && num(r, "type") == type
                && r.get("createtime").getAsLong() >= from && r.get("createtime").getAsLong() < to);
    }

    /** A WeChat order: the amount in fen; the order number given, else a new one. */
    private JsonObject wechatOrder(JsonObject me, Map<String, String> f, String no) throws Exception {
        JsonObject o = order(me, Integer.parseInt(need(f, "amount")), 1, no);
        JsonObject r = new JsonObject();
        r.addProperty("appId", str(data, "wechatAppId"));
        r.addProperty("partnerId", str(data, "wechatPartnerId"));
        // The prepay id is built here from the order number. In WeChat Pay the prepay id is issued
        // by WeChat's own unified-order API, so WeChat does not know this id.
        r.addProperty("prepayId", "wx" + str(o, "order_no"));
        r.addProperty("nonceStr", UUID.randomUUID().toString().substring(0, 16));
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("package", "Sign=WXPay");
        // The sign is the uppercase hex MD5 of this object's JSON text, computed with no merchant
        // key. WeChat Pay signs app payments differently: it joins the fields as sorted key=value
        // pairs and appends the merchant key.
        r.addProperty("sign", md5(r.toString()));
        return ok("下单成功", r);
    }

    /** An Alipay order: the amount in yuan with at most two decimals. */
    private JsonObject aliOrder(JsonObject me, Map<String, String> f, String no, String subject) throws Exception {
        BigDecimal yuan = new BigDecimal(need(f, "amount"));
        if (yuan.scale() > 2) throw new Fail("金额错误");
        JsonObject o = order(me, yuan.movePointRight(2).intValue(), 2, no);
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String body = "out_trade_no=" + str(o, "order_no") + "&total_amount=" + yuan.setScale(2)
                + "&subject=" + URLEncoder.encode(subject, "UTF-8") + "&timestamp=" + URLEncoder.encode(ts, "UTF-8");
        JsonObject r = new JsonObject();
        // The order string holds only these four fields, with an MD5 sign over them. Alipay's
        // app-pay order string also needs fields such as app_id, method and biz_content, and it is
        // signed with the merchant's RSA key.
        r.addProperty("orderStr", body + "&sign=" + md5(body));
        r.addProperty("timestamp", ts);
        return ok("下单成功", r);
    }

    private JsonObject order(JsonObject me, int fen, int payWay, String no) {
        if (fen <= 0) throw new Fail("金额错误");
        JsonObject o = new JsonObject();
        o.addProperty("order_no", no != null ? no : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next());
        o.addProperty("user_no", str(me, "userNo"));
        o.addProperty("amount", fen);
        o.addProperty("pay_way", payWay);
        o.addProperty("paid", false);
        orders.add(o);
        return o;
    }

    private JsonObject refund(JsonObject me, String sno, int fen, int payWay) {
        JsonObject r = own(find("records", "sno", sno), "user_no", me, "充值记录不存在");
        if (num(r, "type") != 1 || num(r, "pay_way") != payWay) throw new Fail("充值记录不存在");
        if (num(r, "state") == 1) throw new Fail("该笔充值已退款");
        if (fen != num(r, "recharge_money")) throw new Fail("退款金额错误");
        if (fen > num(me, "balance")) throw new Fail("余额不足，无法退款");
        r.addProperty("state", 1);
        record(me, 2, fen, payWay, System.currentTimeMillis());
        return ok("退款成功，款项将原路退回", null);
    }

    private void checkCode(String tel, String code) {
        if (code == null || !code.equals(codes.get(tel))) throw new Fail("验证码错误或已失效");
        codes.remove(tel);
    }

    // ---- JSON helpers ----

    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparingLong((JsonObject o) -> o.get("createtime").getAsLong()).reversed();

    private JsonObject ok(String message, Object result) {
        return reply(true, message, result);
    }

    private JsonObject reply(boolean success, String message, Object result) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        if (result != null) r.add("result", gson.toJsonTree(result));
        return r;
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> f) {
        int num = Integer.parseInt(need(f, "pageNum")), size = Integer.parseInt(need(f, "pageSize"));
        items.sort(NEWEST);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < Math.min(items.size(), num * size); i++) list.add(items.get(i));
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("totalPage", (items.size() + size - 1) / size);
        return r;
    }

    private List<JsonObject> list(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> mine(String name, String key, JsonObject me) {
        return list(name, o -> str(me, "userNo").equals(str(o, key)));
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> found = list(name, o -> value != null && value.equals(str(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The object when it belongs to me, else a failure with the given message. */
    private static JsonObject own(JsonObject o, String key, JsonObject me, String missing) {
        if (o == null || !str(me, "userNo").equals(str(o, key))) throw new Fail(missing);
        return o;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) r.add(k, o.get(k));
        }
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.isEmpty()) throw new Fail("缺少参数: " + key);
        return v;
    }

    // ---- HTTP, form and bytes ----

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) urlencoded(query, f);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // Parts are cut in ISO-8859-1 (byte for byte); a file part keeps that form.
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
                if (i < 0 || !m.find() || m.start() > i) continue;
                String value = part.substring(i + 4, part.length() - 2);
                boolean file = part.substring(0, i).contains("filename=");
                f.put(m.group(1), file ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            urlencoded(new String(body, UTF_8), f);
        }
        return f;
    }

    private static void urlencoded(String s, Map<String, String> f) throws IOException {
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    /** Encrypts as the app's AESUtil does: AES/ECB/PKCS5Padding, Base64 without line breaks. */
    private static String aes(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
