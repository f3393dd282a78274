// Stand-in backend for the app (replaces the app's server): in-memory state loaded from the seed, and every request.
package stubs.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The server's data (loaded from the seed file) and the handler of each biz. */
final class State {

    /** A refused request: answered with a non-zero code and this (Chinese) message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    private static final String[] USR_FIELDS = {"dsp_id", "dsp_customer_id", "dsp_email", "dsp_mobile", "dsp_cpi",
            "dsp_name", "dsp_type_id", "dsp_address", "dsp_busi_time", "dsp_limit_tip", "dsp_usr_tip", "dsp_busi_day",
            "dsp_busi", "dsp_wifi", "dsp_busi_status", "dsp_comment_count", "dsp_longitude", "dsp_latitude",
            "dsp_phone", "dsp_province_id", "dsp_city_id", "dsp_district_id", "dsp_area_id"};

    private final String rootPath;
    private final PrintStream log;
    final File uploadDir;
    final Map<String, Object> seed;
    private final Random random = new Random();
    private int nextId = 100000;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> sessions = new HashSet<String>();
    private final List<Map<String, Object>> shopTypes, banners, accounts, shops, funds, cashflow, cards, displays,
            items, orders, comments, messages, feedback;

    State(String seedText, String rootPath, PrintStream log, File uploadDir) {
        this.rootPath = rootPath;
        this.log = log;
        this.uploadDir = uploadDir;
        seed = map(resolve(Json.parse(seedText)));
        shopTypes = list("shopTypes");
        banners = list("banners");
        accounts = list("accounts");
        shops = list("shops");
        funds = list("funds");
        cashflow = list("cashflow");
        cards = list("bankcards");
        displays = list("displayItems");
        items = list("shopItems");
        orders = list("orders");
        comments = list("comments");
        messages = list("messages");
        feedback = list("feedback");
        for (Map<String, Object> o : orders) {
            if (s(o, "sor_price").isEmpty()) {
                double total = 0;
                for (Map<String, Object> line : lines(o)) {
                    total += dbl(s(item(s(line, "soi_item_id")), "sim_target_price")) * dbl(s(line, "soi_number"));
                }
                o.put("sor_price", String.format(Locale.US, "%.2f", total));
            }
        }
    }

    // ---- seed rules: {"repeat":N,"row":{...}} in a list expands to N rows ("{n}" = 1..N);
    // ---- "@d<offset> rest" is today's date moved by offset days, followed by rest.

    private Object resolve(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : map(v).entrySet()) {
                m.put(e.getKey(), resolve(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<Object>();
            for (Object o : (List<?>) v) {
                if (o instanceof Map && map(o).containsKey("repeat")) {
                    int count = Integer.parseInt(s(map(o), "repeat"));
                    for (int n = 1; n <= count; n++) {
                        l.add(resolve(Json.parse(Json.write(map(o).get("row")).replace("{n}", String.valueOf(n)))));
                    }
                } else {
                    l.add(resolve(o));
                }
            }
            return l;
        }
        if (v instanceof String && ((String) v).startsWith("@d")) {
            String t = ((String) v).substring(2);
            int sp = t.indexOf(' ');
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(sp < 0 ? t : t.substring(0, sp)));
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + (sp < 0 ? "" : t.substring(sp));
        }
        return v;
    }

    // ---- small helpers

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }

    static String s(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> r : rows) {
            if (s(r, key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            if (s(r, key).equals(value)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String key) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return s(b, key).compareTo(s(a, key));
            }
        });
        return rows;
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows (page-1)*limit … page*limit-1 in items, the full total in count. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, Object> d) {
        int limit = num(s(d, "limit"), 30);
        if (limit <= 0) {
            limit = 30;
        }
        int p = Math.max(1, num(s(d, "page"), 1));
        int from = Math.min(rows.size(), (p - 1) * limit);
        int to = Math.min(rows.size(), p * limit);
        return obj("items", new ArrayList<Map<String, Object>>(rows.subList(from, to)), "count", rows.size());
    }

    private String abs(String rel) {
        return rel.isEmpty() || rel.startsWith("http") ? rel : rootPath + rel;
    }

    private List<String> absAll(List<String> rels) {
        List<String> out = new ArrayList<String>();
        for (String r : rels) {
            out.add(abs(r));
        }
        return out;
    }

    /** A photo list as sent: a JSON array, its string form, or comma-separated paths. */
    private static List<String> paths(Object v) {
        List<String> out = new ArrayList<String>();
        if (v instanceof String && ((String) v).trim().startsWith("[")) {
            v = Json.parse((String) v);
        }
        List<?> raw = v instanceof List ? (List<?>) v : v == null ? Collections.emptyList()
                : Arrays.asList(v.toString().split(","));
        for (Object o : raw) {
            String p = String.valueOf(o).trim();
            if (!p.isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }

    private static String join(List<String> l) {
        StringBuilder b = new StringBuilder();
        for (String x : l) {
            b.append(b.length() == 0 ? "" : ",").append(x);
        }
        return b.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private Map<String, Object> account(String cdrId) {
        Map<String, Object> a = find(accounts, "cdr_id", cdrId);
        if (a == null) {
            throw new Fail("账户不存在");
        }
        return a;
    }

    private Map<String, Object> shop(String dspId) {
        Map<String, Object> shop = find(shops, "dsp_id", dspId);
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        return shop;
    }

    private Map<String, Object> item(String simId) {
        return find(items, "sim_id", simId);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        Object l = order.get("soi_items");
        return l == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) l;
    }

    private void checkSms(String mobile, String code) {
        String c = smsCodes.get(mobile);
        if (c == null || !c.equals(code)) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    // ---- requests

    Map<String, Object> handle(String biz, Map<String, Object> d) {
        String b = biz.startsWith("com.api.v1.") ? biz.substring("com.api.v1.".length()) : "";
        switch (b) {
        case "distributor.login": return login(d);
        case "distributor.shop.disFind": return disFind(d);
        case "consumer.session.control.create": return session(d, true);
        case "consumer.session.control.remove": return session(d, false);
        case "customer.get.sms.code": return smsCode(d);
        case "distributor.findMobile": return findMobile(d);
        case "distributor.newpass.modify": return newPass(d);
        case "distributor.register": return register(d);
        case "distributor.shop.modify": return shopModify(d);
        case "distributor.shopTypeAll": return obj("items", shopTypes);
        case "app.ver.find": return version(d);
        case "distributor.ad.find": return banners();
        case "distributor.shopitemdisplay.find": return displayFind(d);
        case "distributor.shopitemdisplay.detail": return displayView(display(s(d, "sid_id")));
        case "distributor.shopitemdisplay.create": return displayCreate(d);
        case "distributor.shopitemdisplay.modify": return displayModify(d);
        case "distributor.shopitemdisplay.remove": displays.remove(display(s(d, "sid_id"))); return obj();
        case "distributor.shopitem.find": return itemFind(d);
        case "shop.item.detail": return itemDetail(d);
        case "item.photo.find": return itemPhotos(d);
        case "distributor.store.order.detail": return orderDetail(d);
        case "distributor.store.order.modify": return orderModify(d);
        case "distributor.store.order.find": return orderFind(d);
        case "distributor.statistics.findAll": return statAll(d);
        case "distributor.statistics.findDay": return statDay(d);
        case "distributor.statistics.findDayAll": return statDayAll(d);
        case "distributor.fundsaccount.find": return fundsFind(d);
        case "distributor.fundsaccount.findCashflow":
            return page(newestFirst(where(cashflow, "dcf_distributor_id", s(d, "dcf_distributor_id")),
                    "dcf_modify_time"), d);
        case "distributor.bankcard.find": return cardFind(d);
        case "distributor.shopitemcomment.find": return commentFind(d);
        case "distributor.shopitemcomment.replycomment": return reply(d);
        case "distributor.feedback.find":
            return page(newestFirst(where(feedback, "dfk_customer_id", s(d, "dfk_customer_id")),
                    "dfk_create_time"), d);
        case "distributor.feedback.create": return feedbackCreate(d);
        case "distributor.message.find":
            return page(newestFirst(where(messages, "dms_distributor_id", s(d, "dms_distributor_id")),
                    "dms_modify_time"), d);
        default: throw new Fail("未知的接口：" + biz);
        }
    }

    // login, sessions, passwords, registration, shop

    private Map<String, Object> login(Map<String, Object> d) {
        Map<String, Object> a = find(accounts, "username", s(d, "userName"));
        if (a == null || !s(a, "password").equals(s(d, "passWord"))) {
            throw new Fail("用户名或密码错误");
        }
        return obj("cdr_id", s(a, "cdr_id"));
    }

    private Map<String, Object> disFind(Map<String, Object> d) {
        Map<String, Object> shop = find(shops, "dsp_customer_id", s(d, "dsp_customer_id"));
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        for (String f : USR_FIELDS) {
            v.put(f, s(shop, f));
        }
        v.put("dsp_photo_items", absAll(paths(shop.get("dsp_photo"))));
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        l.add(v);
        return obj("items", l, "count", 1);
    }

    private Map<String, Object> session(Map<String, Object> d, boolean create) {
        String ccrId = s(d, "ccr_id");
        account(ccrId);
        String key = ccrId + "|" + s(d, "user_type") + "|" + s(d, "scl_device_code");
        if (create) {
            sessions.add(key);
        } else {
            sessions.remove(key);
        }
        log.println("SESSION " + (create ? "create " : "remove ") + key);
        return obj();
    }

    private Map<String, Object> smsCode(Map<String, Object> d) {
        String mobile = s(d, "mobile");
        if (!mobile.matches("\\d{11}")) {
            throw new Fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log.println("SMS " + mobile + " " + code);
        log.flush();
        return obj();
    }

    private Map<String, Object> findMobile(Map<String, Object> d) {
        String mobile = s(d, "mobile");
        String pass = s(d, "new_password");
        if (pass.isEmpty()) {
            throw new Fail("请输入新密码");
        }
        if (!pass.equals(s(d, "again_password"))) {
            throw new Fail("两次输入的密码不一致");
        }
        checkSms(mobile, s(d, "smsCode"));
        Map<String, Object> a = find(accounts, "mobile", mobile);
        if (a == null) {
            a = find(accounts, "username", mobile);
        }
        if (a == null) {
            throw new Fail("该手机号未注册");
        }
        a.put("password", pass);
        return obj();
    }

    private Map<String, Object> newPass(Map<String, Object> d) {
        Map<String, Object> a = account(s(d, "cdr_id"));
        if (!s(a, "password").equals(s(d, "password"))) {
            throw new Fail("原密码错误");
        }
        String pass = s(d, "new_password");
        if (pass.isEmpty()) {
            throw new Fail("请输入新密码");
        }
        if (!pass.equals(s(d, "again_password"))) {
            throw new Fail("两次输入的密码不一致");
        }
        a.put("password", pass);
        return obj();
    }

    private Map<String, Object> register(Map<String, Object> d) {
        String user = s(d, "username");
        String pass = s(d, "password");
        if (user.isEmpty() || pass.isEmpty()) {
            throw new Fail("用户名和密码不能为空");
        }
        if (find(accounts, "username", user) != null) {
            throw new Fail("该用户名已被注册");
        }
        String mobile = s(d, "mobile");
        checkSms(mobile, s(d, "smsCode"));
        String cdrId = newId();
        accounts.add(obj("cdr_id", cdrId, "username", user, "password", pass, "mobile", mobile));
        Map<String, Object> shop = new LinkedHashMap<String, Object>();
        for (String f : USR_FIELDS) {
            shop.put(f, "");
        }
        shop.put("dsp_id", newId());
        shop.put("dsp_customer_id", cdrId);
        shop.put("dsp_mobile", mobile);
        shop.put("dsp_phone", mobile);
        shop.put("dsp_name", s(d, "dsp_name"));
        shop.put("dsp_type_id", s(d, "dsp_type_id"));
        shop.put("dsp_address", s(d, "dsp_address"));
        shop.put("dsp_busi_status", "0");
        shop.put("dsp_comment_count", "0");
        shop.put("dsp_photo", paths(d.get("dsp_photo")));
        shops.add(shop);
        return obj("cdr_id", cdrId, "dsp_id", shop.get("dsp_id"));
    }

    private Map<String, Object> shopModify(Map<String, Object> d) {
        Map<String, Object> shop = shop(s(d, "dsp_id"));
        for (String f : new String[] {"dsp_name", "dsp_phone", "dsp_address", "dsp_busi_time"}) {
            if (d.containsKey(f)) {
                shop.put(f, s(d, f));
            }
        }
        if (d.containsKey("dsp_photo")) {
            shop.put("dsp_photo", paths(d.get("dsp_photo")));
        }
        return obj();
    }

    // startup

    private Map<String, Object> version(Map<String, Object> d) {
        Map<String, Object> v = map(seed.get("version"));
        if (!s(v, "verType").equals(s(d, "verType"))) {
            return obj();
        }
        return obj("ver", v.get("ver"), "verForceUpdate", v.get("verForceUpdate"), "apk_url", abs(s(v, "apk_url")),
                "verDesc", s(v, "verDesc"));
    }

    private Map<String, Object> banners() {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : banners) {
            l.add(obj("adr_id", s(b, "adr_id"), "adr_photo", abs(s(b, "adr_photo")), "adr_url", abs(s(b, "adr_url")),
                    "adr_modify_time", s(b, "adr_modify_time")));
        }
        return obj("items", l);
    }

    // display items (sid_*)

    private Map<String, Object> display(String sidId) {
        Map<String, Object> r = find(displays, "sid_id", sidId);
        if (r == null) {
            throw new Fail("展示商品不存在");
        }
        return r;
    }

    private Map<String, Object> displayView(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        for (String k : r.keySet()) {
            v.put(k, s(r, k));
        }
        List<String> photos = paths(r.get("sid_photo"));
        v.put("sid_photo", join(photos));
        v.put("sid_photo_items", absAll(photos));
        return v;
    }

    private Map<String, Object> displayFind(Map<String, Object> d) {
        String stt = s(d, "sid_stt");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : where(displays, "sid_shop_id", s(d, "sid_shop_id"))) {
            if (stt.isEmpty() || s(r, "sid_stt").equals(stt)) {
                rows.add(displayView(r));
            }
        }
        return page(newestFirst(rows, "sid_modify_time"), d);
    }

    private static final String[] SID_FIELDS = {"sid_type_id", "sid_name", "sid_desc", "sid_source_price",
            "sid_target_price", "sid_warm_tip", "sid_use_tip", "sid_limit_tip"};

    private Map<String, Object> displayCreate(Map<String, Object> d) {
        shop(s(d, "sid_shop_id"));
        if (s(d, "sid_name").isEmpty()) {
            throw new Fail("请输入商品名称");
        }
        Map<String, Object> r = obj("sid_id", newId(), "sid_shop_id", s(d, "sid_shop_id"));
        for (String f : SID_FIELDS) {
            r.put(f, s(d, f));
        }
        r.put("sid_stt", "2");
        r.put("sid_create_time", now());
        r.put("sid_modify_time", now());
        r.put("sid_photo", paths(d.get("sid_photo")));
        displays.add(r);
        return obj("sid_id", r.get("sid_id"));
    }

    private Map<String, Object> displayModify(Map<String, Object> d) {
        Map<String, Object> r = display(s(d, "sid_id"));
        for (String f : SID_FIELDS) {
            if (d.containsKey(f)) {
                r.put(f, s(d, f));
            }
        }
        if (d.containsKey("sid_photo")) {
            r.put("sid_photo", paths(d.get("sid_photo")));
        }
        // "" sends the changed item back to review
        r.put("sid_stt", s(d, "sid_stt").isEmpty() ? "2" : s(d, "sid_stt"));
        r.put("sid_modify_time", now());
        return obj();
    }

    Map<String, Object> upload(String fileName, byte[] content) throws IOException {
        if (content == null) {
            throw new Fail("请选择要上传的图片");
        }
        String ext = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
        String name = newId() + "." + (ext.matches("[A-Za-z0-9]{1,5}") ? ext.toLowerCase(Locale.US) : "jpg");
        FileOutputStream out = new FileOutputStream(new File(uploadDir, name));
        try {
            out.write(content);
        } finally {
            out.close();
        }
        List<String> l = new ArrayList<String>();
        l.add(rootPath + "upload/" + name);
        return obj("image_items", l);
    }

    // shop items (sim_*) and detail

    private Map<String, Object> itemView(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        for (String k : r.keySet()) {
            if (!k.equals("sim_photos")) {
                v.put(k, s(r, k));
            }
        }
        List<String> photos = paths(r.get("sim_photos"));
        v.put("sim_photo", photos.isEmpty() ? "" : abs(photos.get(0)));
        v.put("sim_comment_count", String.valueOf(where(comments, "ict_item_id", s(r, "sim_id")).size()));
        return v;
    }

    private Map<String, Object> itemFind(Map<String, Object> d) {
        String stt = s(d, "sim_stt");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : where(items, "sim_shop_id", s(d, "sim_shop_id"))) {
            if (stt.isEmpty() || s(r, "sim_stt").equals(stt)) {
                rows.add(itemView(r));
            }
        }
        return page(newestFirst(rows, "sim_modify_time"), d);
    }

    private Map<String, Object> itemDetail(Map<String, Object> d) {
        String id = s(d, "sim_id");
        Map<String, Object> sim = item(id);
        Map<String, Object> v;
        String shopId;
        if (sim != null) {
            v = itemView(sim);
            shopId = s(sim, "sim_shop_id");
        } else {
            Map<String, Object> sid = find(displays, "sid_id", id);
            if (sid == null) {
                throw new Fail("商品不存在");
            }
            v = displayView(sid);
            v.remove("sid_photo_items");
            List<String> photos = paths(sid.get("sid_photo"));
            v.put("sim_id", id);
            v.put("sim_name", s(sid, "sid_name"));
            v.put("sim_desc", s(sid, "sid_desc"));
            v.put("sim_source_price", s(sid, "sid_source_price"));
            v.put("sim_target_price", s(sid, "sid_target_price"));
            v.put("sim_warm_tip", s(sid, "sid_warm_tip"));
            v.put("sim_use_tip", s(sid, "sid_use_tip"));
            v.put("sim_purchase_notice", s(sid, "sid_limit_tip"));
            v.put("sim_service_charge", "0.00");
            v.put("sim_score", "0");
            v.put("sim_photo", photos.isEmpty() ? "" : abs(photos.get(0)));
            v.put("sim_product_count", "0");
            v.put("sim_sale_count", "0");
            v.put("sim_comment_count", "0");
            shopId = s(sid, "sid_shop_id");
        }
        Map<String, Object> shop = shop(shopId);
        for (String f : new String[] {"dsp_id", "dsp_name", "dsp_address", "dsp_mobile", "dsp_phone", "dsp_longitude",
                "dsp_latitude"}) {
            v.put(f, s(shop, f));
        }
        List<String> shopPhotos = paths(shop.get("dsp_photo"));
        v.put("dsp_photo", shopPhotos.isEmpty() ? "" : abs(shopPhotos.get(0)));
        v.put("distance", distance(s(d, "dsp_latitude"), s(d, "dsp_longitude"), s(shop, "dsp_latitude"),
                s(shop, "dsp_longitude")));
        List<Map<String, Object>> pings = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : newestFirst(where(comments, "ict_item_id", id), "ict_datatime")) {
            List<String> photos = paths(c.get("ict_photo"));
            pings.add(obj("ccr_name", s(c, "ict_customer_name"), "ccr_avatar", abs(s(c, "ccr_avatar")),
                    "ict_content", s(c, "ict_content"), "ict_reply", s(c, "ict_reply"), "ict_datatime",
                    s(c, "ict_datatime"), "ict_score", s(c, "ict_score"), "ict_type", s(c, "ict_type"), "ict_photo",
                    join(photos), "ict_photo_items", absAll(photos)));
        }
        v.put("ict_count", String.valueOf(pings.size()));
        v.put("ict_items", pings);
        return v;
    }

    /** Haversine distance in km, as text with 2 decimals; "" when a coordinate is missing. */
    private static String distance(String lat1, String lon1, String lat2, String lon2) {
        if (lat1.trim().isEmpty() || lon1.trim().isEmpty() || lat2.trim().isEmpty() || lon2.trim().isEmpty()) {
            return "";
        }
        double p1 = Math.toRadians(dbl(lat1)), p2 = Math.toRadians(dbl(lat2));
        double dp = p2 - p1, dl = Math.toRadians(dbl(lon2) - dbl(lon1));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return String.format(Locale.US, "%.2f", 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private Map<String, Object> itemPhotos(Map<String, Object> d) {
        String id = s(d, "sim_id");
        Map<String, Object> sim = item(id);
        List<String> photos;
        if (sim != null) {
            photos = paths(sim.get("sim_photos"));
        } else {
            Map<String, Object> sid = find(displays, "sid_id", id);
            if (sid == null) {
                throw new Fail("商品不存在");
            }
            photos = paths(sid.get("sid_photo"));
        }
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (int k = 0; k < photos.size(); k++) {
            l.add(obj("ipo_id", id + "0" + (k + 1), "ipo_photo", abs(photos.get(k))));
        }
        return obj("items", l);
    }

    // orders

    private Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        for (String k : o.keySet()) {
            if (!k.equals("soi_items")) {
                v.put(k, s(o, k));
            }
        }
        List<Map<String, Object>> ls = lines(o);
        Map<String, Object> sim = ls.isEmpty() ? null : item(s(ls.get(0), "soi_item_id"));
        int count = 0;
        for (Map<String, Object> l : ls) {
            count += num(s(l, "soi_number"), 0);
        }
        List<String> photos = sim == null ? new ArrayList<String>() : paths(sim.get("sim_photos"));
        v.put("sim_id", s(sim, "sim_id"));
        v.put("sim_name", s(sim, "sim_name"));
        v.put("soi_name", s(sim, "sim_name"));
        v.put("sim_desc", s(sim, "sim_desc"));
        v.put("sim_photo", photos.isEmpty() ? "" : abs(photos.get(0)));
        v.put("sim_service_charge", s(sim, "sim_service_charge"));
        v.put("soi_number", String.valueOf(count));
        return v;
    }

    private Map<String, Object> orderDetail(Map<String, Object> d) {
        String code = s(d, "sor_consumer_code").trim();
        String id = s(d, "sor_id");
        if (code.isEmpty() && id.isEmpty()) {
            throw new Fail("请输入消费码");
        }
        for (Map<String, Object> o : where(orders, "sor_shop_id", s(d, "sor_shop_id"))) {
            if (code.isEmpty() ? s(o, "sor_id").equals(id) : s(o, "sor_consumer_code").equalsIgnoreCase(code)) {
                return orderView(o);
            }
        }
        throw new Fail(code.isEmpty() ? "订单不存在" : "消费码不存在");
    }

    private Map<String, Object> orderModify(Map<String, Object> d) {
        Map<String, Object> o = find(orders, "sor_id", s(d, "sor_id"));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        if (!s(find(shops, "dsp_id", s(o, "sor_shop_id")), "dsp_customer_id").equals(s(d, "dsp_customer_id"))) {
            throw new Fail("无权操作此订单");
        }
        if (!"4".equals(s(d, "sor_order_status"))) {
            throw new Fail("不支持的订单状态");
        }
        if (!"3".equals(s(o, "sor_order_status"))) {
            throw new Fail("该消费码已使用或不可消费");
        }
        o.put("sor_order_status", "4");
        return obj();
    }

    private static String day(String y, String m, String d) {
        return String.format("%04d-%02d-%02d", num(y, 0), num(m, 0), num(d, 0));
    }

    private static String day(String date) {
        String[] p = date.trim().split("[- ]");
        return p.length < 3 ? date.trim() : day(p[0], p[1], p[2]);
    }

    private Map<String, Object> orderFind(Map<String, Object> d) {
        List<String> statuses = paths(s(d, "sor_order_status"));
        boolean anyDay = s(d, "year").trim().isEmpty() || s(d, "month").trim().isEmpty()
                || s(d, "day").trim().isEmpty();
        String date = anyDay ? "" : day(s(d, "year"), s(d, "month"), s(d, "day"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : where(orders, "sor_shop_id", s(d, "sor_shop_id"))) {
            if ((statuses.isEmpty() || statuses.contains(s(o, "sor_order_status")))
                    && (anyDay || s(o, "sor_datetime").startsWith(date))) {
                rows.add(orderView(o));
            }
        }
        return page(newestFirst(rows, "sor_datetime"), d);
    }

    // statistics, from the consumed (status "4") order lines of the shop

    private List<Map<String, Object>> consumed(String shopId, String itemId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : where(orders, "sor_shop_id", shopId)) {
            if (!"4".equals(s(o, "sor_order_status"))) {
                continue;
            }
            for (Map<String, Object> l : lines(o)) {
                if (itemId == null || s(l, "soi_item_id").equals(itemId)) {
                    Map<String, Object> sim = item(s(l, "soi_item_id"));
                    String t = s(o, "sor_datetime");
                    out.add(obj("soi_item_id", s(l, "soi_item_id"), "soi_name", s(sim, "sim_name"), "soi_price",
                            s(sim, "sim_target_price"), "n", num(s(l, "soi_number"), 0), "day", t.substring(0, 10),
                            "time", t.length() > 11 ? t.substring(11) : "", "sor_id", s(o, "sor_id"),
                            "sor_order_no", s(o, "sor_order_no"), "sor_order_status", s(o, "sor_order_status")));
                }
            }
        }
        return out;
    }

    /** Sums "n" of the lines per value of key, keeping the first line of each group with the group's latest day. */
    private static Map<String, Map<String, Object>> group(List<Map<String, Object>> lines, String key) {
        Map<String, Map<String, Object>> g = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> row = g.get(s(l, key));
            if (row == null) {
                g.put(s(l, key), new LinkedHashMap<String, Object>(l));
            } else {
                row.put("n", (Integer) row.get("n") + (Integer) l.get("n"));
                if (s(l, "day").compareTo(s(row, "day")) > 0) {
                    row.put("day", l.get("day"));
                }
            }
        }
        return g;
    }

    private Map<String, Object> statAll(Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : group(consumed(s(d, "shop_id"), null), "soi_item_id").values()) {
            rows.add(obj("soi_item_id", g.get("soi_item_id"), "soi_name", g.get("soi_name"), "soi_price",
                    g.get("soi_price"), "soi_time", g.get("day"), "sum", s(g, "n")));
        }
        return page(newestFirst(rows, "soi_time"), d);
    }

    private Map<String, Object> statDay(Map<String, Object> d) {
        String itemId = s(d, "soi_item_id");
        List<Map<String, Object>> lines = consumed(s(d, "shop_id"), itemId);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        int all = 0;
        for (Map<String, Object> g : group(lines, "day").values()) {
            rows.add(obj("soi_time", g.get("day"), "sum", s(g, "n")));
            all += (Integer) g.get("n");
        }
        Map<String, Object> out = page(newestFirst(rows, "soi_time"), d);
        out.put("sumall", String.valueOf(all));
        out.put("soi_name", s(item(itemId), "sim_name"));
        return out;
    }

    private Map<String, Object> statDayAll(Map<String, Object> d) {
        String date = day(s(d, "date"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : consumed(s(d, "shop_id"), s(d, "soi_item_id"))) {
            if (s(l, "day").equals(date)) {
                rows.add(obj("sor_order_no", s(l, "sor_order_no"), "soi_time", s(l, "time"), "sor_id", s(l, "sor_id"),
                        "sor_order_status", s(l, "sor_order_status"), "soi_number", s(l, "n")));
            }
        }
        Collections.reverse(newestFirst(rows, "soi_time"));
        return page(rows, d);
    }

    // finance

    private Map<String, Object> fundsFind(Map<String, Object> d) {
        String id = s(d, "dfa_distributor_id");
        account(id);
        Map<String, Object> f = find(funds, "dfa_distributor_id", id);
        List<Map<String, Object>> flow = newestFirst(where(cashflow, "dcf_distributor_id", id), "dcf_modify_time");
        return obj("dfa_day", s(f, "dfa_day"), "dfa_total", s(f, "dfa_total"), "dfa_modify_time",
                s(f, "dfa_modify_time"), "next_time", s(f, "next_time"), "dcf_modify_time",
                flow.isEmpty() ? "" : s(flow.get(0), "dcf_modify_time"), "bankCount",
                String.valueOf(where(cards, "dbc_customer_id", id).size()));
    }

    private Map<String, Object> cardFind(Map<String, Object> d) {
        String id = s(d, "dbc_customer_id");
        Map<String, Object> shop = find(shops, "dsp_customer_id", id);
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : where(cards, "dbc_customer_id", id)) {
            Map<String, Object> v = new LinkedHashMap<String, Object>(c);
            v.put("dsp_name", s(shop, "dsp_name"));
            v.put("dsp_mobile", s(shop, "dsp_mobile"));
            l.add(v);
        }
        return obj("items", l, "count", l.size());
    }

    // comments and feedback

    private Map<String, Object> commentFind(Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : where(comments, "ict_shop_id", s(d, "sct_shop_id"))) {
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            for (String k : c.keySet()) {
                v.put(k, s(c, k));
            }
            v.put("ccr_avatar", abs(s(c, "ccr_avatar")));
            v.put("ict_is_reply", s(c, "ict_reply").isEmpty() ? "0" : "1");
            rows.add(v);
        }
        return page(newestFirst(rows, "ict_datatime"), d);
    }

    private Map<String, Object> reply(Map<String, Object> d) {
        Map<String, Object> c = find(comments, "ict_id", s(d, "ict_id"));
        if (c == null) {
            throw new Fail("评价不存在");
        }
        if (s(d, "ict_reply").trim().isEmpty()) {
            throw new Fail("请输入回复内容");
        }
        c.put("ict_reply", s(d, "ict_reply"));
        return obj();
    }

    private Map<String, Object> feedbackCreate(Map<String, Object> d) {
        String id = s(d, "dfk_customer_id");
        account(id);
        if (s(d, "dfk_content").trim().isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        feedback.add(0, obj("dfk_id", newId(), "dfk_customer_id", id, "dfk_content", s(d, "dfk_content"),
                "dfk_create_time", now() + ".0"));
        return obj();
    }
}
