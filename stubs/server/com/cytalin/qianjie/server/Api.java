/*
 * Stands in for the app's server: the state it keeps and its answers to /api.php, routed on the
 * parameter s (then on which parameters are present). Everything is kept in memory, starting from
 * the seed data; the current user is whoever last logged in or registered, until logout.
 * Envelope: {"code":1,"message":…,"data":…}, pages add "totalPages"; a failure has code 0.
 */
package com.cytalin.qianjie.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {

    /** Record series kept per user; the s values name them (check_weight, get_weight_list, ...). */
    private static final List<String> SERIES = Arrays.asList("weight", "blood_pressure", "sugar", "waist", "blood_fat");
    private static final List<String> UPLOADS = Arrays.asList("check_avatar", "check_consult_cover", "check_article_cover");

    private final JSONObject seed;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    private JSONObject me;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<JSONObject>> series = new HashMap<>();
    private final Map<String, JSONObject> health = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> threads = new ArrayList<>();
    private final List<JSONObject> cart = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> addresses = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> appraisals = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** A failure: answered with code 0 and this message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    Api(JSONObject seed, String base) {
        this.seed = seed;
        this.base = base;
        for (String kind : SERIES) {
            series.put(kind, new ArrayList<>());
        }
        for (JSONObject p : list(seed, "posts")) {
            JSONObject post = new JSONObject(p);
            post.put("id", id());
            post.put("uid", "0");
            post.put("create_time", now());
            post.put("praisers", new JSONArray());
            post.put("comments", new JSONArray());
            posts.add(0, post);
        }
    }

    // ---- public hooks (through StubServer) ----

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized String cid(String phone) {
        JSONObject u = users.get(phone);
        return u == null ? null : u.getString("cid");
    }

    synchronized void setLatestVersion(int code, String url, String content) {
        seed.getJSONObject("version").fluentPut("code", code).fluentPut("name", String.valueOf(code))
                .fluentPut("url", url).fluentPut("content", content);
    }

    synchronized void setCommunityCategories(JSONArray categories) {
        seed.put("community_cat", categories);
    }

    synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized boolean markPaid(String orderId) {
        JSONObject order = find(orders, "order_id", orderId);
        if (order == null || "1".equals(order.getString("is_delete")) || !"1".equals(order.getString("order_status"))) {
            return false;
        }
        JSONObject user = byUid(order.getString("uid"));
        int credit = order.getIntValue("credit");
        if (credit > user.getIntValue("credit") || order.getIntValue("coupon_number") > user.getJSONArray("coupons").size()) {
            return false;
        }
        if (credit > 0) {
            user.put("credit", user.getIntValue("credit") - credit);
            log(user, "credit_log", "credit", "2", String.valueOf(-credit), "订单抵扣", orderId);
        }
        List<JSONObject> coupons = sortedCoupons(user);
        for (JSONObject c : coupons.subList(0, Math.min(order.getIntValue("coupon_number"), coupons.size()))) {
            user.getJSONArray("coupons").remove(c);
            log(user, "coupon_log", "coupon", "2", "-" + c.getString("amount"), "订单使用", orderId);
        }
        order.put("order_status", "2");
        order.put("update_time", now());
        message(user.getString("uid"), "0", "订单" + order.getString("trade_no") + "已支付", orderId);
        return true;
    }

    synchronized String payPage(String tradeNo) {
        JSONObject order = find(orders, "out_trade_no", tradeNo);
        if (order == null) {
            return "<html><body><p>订单不存在</p></body></html>";
        }
        return "<html><body><h3>订单 " + order.getString("trade_no") + "</h3><p>应付金额 ￥" + order.getString("order_amount")
                + "</p><p>" + (isUnpaid(order) ? "待支付" : "已支付") + "</p></body></html>";
    }

    // ---- router ----

    synchronized JSONObject call(String s, Map<String, String> p, Map<String, byte[]> files, String ip) {
        try {
            if (s == null) {
                throw new Fail("缺少参数s");
            }
            switch (s) {
                case "send_auth_code": return sendAuthCode(p);
                case "check_sign": return register(p, ip);
                case "login": return login(p, ip);
                case "check_password": return changePassword(p);
                case "check_cid": return checkCid(p);
                case "start_up": return ok(urls(seed.getJSONArray("splash")), "获取成功");
                case "checkUp": return checkUp(p);
                case "get_banner": return banners(p);
                case "get_index": return index();
                case "get_community_type": return ok(new JSONObject().fluentPut("article_cat", seed.get("community_cat")), "获取成功");
                case "get_community_child": return postList(p);
                case "get_article_detail": return postDetail(p);
                case "get_expert_list": return doctorList(p);
                case "get_section": return ok(seed.get("sections"), "获取成功");
                case "get_area": return areas(p);
                case "get_expert": return doctorDetail(p);
                case "mall_type_list": return ok(new JSONObject().fluentPut("goods_cat", seed.get("mall_cat")), "获取成功");
                case "get_goods_list": return goodsList(p);
                case "get_goods_detail": return goodsDetail(p);
                default: break;
            }
            JSONObject u = me();
            if (UPLOADS.contains(s)) {
                return upload(u, s, p, files);
            }
            switch (s) {
                case "check_logout": me = null; return ok(null, "退出成功");
                case "get_user_info": return ok(new JSONObject().fluentPut("user", memberInfo(u)), "获取成功");
                case "check_user": return checkUser(u, p);
                case "check_growth": return checkGrowth(u, p);
                case "get_huaiyu": return huaiyuStatus(u, p);
                case "get_switch": return switches(u);
                case "check_switch": return checkSwitch(u, p);
                case "feedback": return feedback(p);
                case "check_praise": return praise(u, p);
                case "check_comment": return comment(u, p);
                case "check_article": return releasePost(u, p);
                case "get_health": return ok(health.get(u.getString("uid")), health.containsKey(u.getString("uid")) ? "获取成功" : "暂无健康档案");
                case "check_health": return checkHealth(u, p);
                case "check_consult": return p.containsKey("pid") ? consultReply(u, p) : consultAsk(u, p);
                case "get_consult_list": return ok(mine(threads, u).stream().map(this::threadView).collect(Collectors.toList()), "获取成功");
                case "add_cart": return addCart(u, p);
                case "check_buynow": return buyNow(u, p);
                case "get_cart": return page(mine(cart, u).stream().map(this::cartView).collect(Collectors.toList()), p, 1000);
                case "edit_cart_num": return editCartNum(u, p);
                case "del_cart": return delCart(u, p);
                case "check_cart": return checkCart(u, p);
                case "get_order": return orderDetail(u, p);
                case "check_order": return checkOrder(u, p);
                case "get_order_list": return orderList(u, p);
                case "edit_order": return editOrder(u, p);
                case "check_goods_comment": return appraise(u, p);
                case "get_credit_log": return logPage(u, "credit_log", "total_credit", String.valueOf(u.getIntValue("credit")), p);
                case "get_coupon_log": return logPage(u, "coupon_log", "total_coupon", String.valueOf(list(u, "coupons").stream().mapToInt(c -> c.getIntValue("amount")).sum()), p);
                case "get_message_list": return page(mine(messages, u), p, 20);
                case "get_address": return ok(myAddresses(u), "获取成功");
                case "check_address": return saveAddress(u, p);
                case "set_address_default": return setDefaultAddress(u, p);
                case "del_address": return delAddress(u, p);
                default: return seriesCall(u, s, p);
            }
        } catch (Fail f) {
            return envelope(0, f.getMessage(), null);
        } catch (NumberFormatException e) {
            return envelope(0, "参数错误", null);
        }
    }

    // ---- account ----

    private JSONObject sendAuthCode(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        boolean known = users.containsKey(phone);
        if ("1".equals(p.get("type")) && known) {
            throw new Fail("该手机号已注册");
        }
        if ("2".equals(p.get("type")) && !known) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code is only printed to standard output and kept for the smsCode hook. A real
        // sign-up flow delivers it to the phone by text message.
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(new JSONObject().fluentPut("verifyid", id()), "验证码已发送");
    }

    private void checkCode(String phone, Map<String, String> p) {
        if (!need(p, "code", "请输入验证码").equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        if (!need(p, "password", "请输入密码").equals(p.get("repassword"))) {
            throw new Fail("两次输入的密码不一致");
        }
    }

    private JSONObject register(Map<String, String> p, String ip) {
        String phone = need(p, "phone", "请输入手机号");
        if (users.containsKey(phone)) {
            throw new Fail("该手机号已注册");
        }
        checkCode(phone, p);
        codes.remove(phone);
        JSONObject u = new JSONObject();
        u.put("uid", id());
        u.put("username", phone);
        u.put("password", p.get("password"));
        for (String key : Arrays.asList("nickname", "realname", "email", "avatar", "relation", "type", "cid", "login_ip")) {
            u.put(key, "");
        }
        u.put("growth", new JSONObject().fluentPut("id", id()).fluentPut("uid", u.getString("uid")).fluentPut("type", 0).fluentPut("baby_sex", 0));
        u.put("switches", new JSONArray(strings(seed, "switches").stream().map(t -> 1).collect(Collectors.toList())));
        u.put("credit", 0);
        u.put("coupons", new JSONArray());
        u.put("credit_log", new JSONArray());
        u.put("coupon_log", new JSONArray());
        users.put(phone, u);
        JSONObject welcome = seed.getJSONObject("welcome");
        u.put("credit", welcome.getIntValue("credit"));
        log(u, "credit_log", "credit", "1", welcome.getString("credit"), "注册赠送", "");
        for (Object amount : welcome.getJSONArray("coupons")) {
            u.getJSONArray("coupons").add(new JSONObject().fluentPut("id", id()).fluentPut("amount", amount));
            log(u, "coupon_log", "coupon", "1", String.valueOf(amount), "注册赠送", "");
        }
        message(u.getString("uid"), "0", "欢迎注册，已赠送积分和抵用券", "");
        return ok(session(u, ip), "注册成功");
    }

    private JSONObject login(Map<String, String> p, String ip) {
        JSONObject u = must(users.get(need(p, "username", "请输入手机号")), "该手机号未注册");
        if (!u.getString("password").equalsIgnoreCase(need(p, "password", "请输入密码"))) {
            throw new Fail("密码错误");
        }
        return ok(session(u, ip), "登录成功");
    }

    /** Makes u the current user and answers its UserModel. */
    private JSONObject session(JSONObject u, String ip) {
        me = u;
        u.put("session_key", Long.toHexString(random.nextLong()));
        u.put("login_time", (int) (System.currentTimeMillis() / 1000));
        u.put("login_ip", ip);
        return userModel(u);
    }

    private JSONObject userModel(JSONObject u) {
        JSONObject m = pick(u, "uid", "username", "nickname", "session_key", "login_time", "login_ip");
        m.put("growth", u.get("growth"));
        return m;
    }

    private JSONObject changePassword(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号");
        JSONObject u = must(users.get(phone), "该手机号未注册");
        checkCode(phone, p);
        codes.remove(phone);
        u.put("password", p.get("password"));
        return ok(null, "密码修改成功，请重新登录");
    }

    private JSONObject checkCid(Map<String, String> p) {
        if (me != null) {
            me.put("cid", p.getOrDefault("cid", ""));
        }
        return ok(null, "ok");
    }

    private JSONObject memberInfo(JSONObject u) {
        return pick(u, "uid", "avatar", "username", "type", "relation", "email", "realname", "nickname");
    }

    private JSONObject checkUser(JSONObject u, Map<String, String> p) {
        for (String key : Arrays.asList("type", "realname", "nickname", "email", "avatar", "relation")) {
            if (p.containsKey(key)) {
                u.put(key, p.get(key));
            }
        }
        return ok(null, "保存成功");
    }

    private JSONObject checkGrowth(JSONObject u, Map<String, String> p) {
        String type = p.get("type");
        if (!Arrays.asList("1", "2", "3").contains(type)) {
            throw new Fail("请选择您的身份");
        }
        JSONObject g = new JSONObject().fluentPut("id", u.getJSONObject("growth").getString("id"))
                .fluentPut("uid", u.getString("uid")).fluentPut("type", Integer.parseInt(type))
                .fluentPut("baby_sex", Integer.parseInt(p.getOrDefault("baby_sex", "0")));
        for (String key : Arrays.asList("last_menstrual", "menstrual_days", "menstrual_cycle", "baby_birth")) {
            g.put(key, p.getOrDefault(key, ""));
        }
        u.put("growth", g);
        return ok(userModel(u), "设置成功");
    }

    private JSONObject switches(JSONObject u) {
        List<String> titles = strings(seed, "switches");
        JSONArray on = u.getJSONArray("switches");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            out.add(new JSONObject().fluentPut("title", titles.get(i)).fluentPut("isSelect", on.getIntValue(i)));
        }
        return ok(out, "获取成功");
    }

    private JSONObject checkSwitch(JSONObject u, Map<String, String> p) {
        String[] values = need(p, "info", "请选择设置").split(",");
        if (values.length != u.getJSONArray("switches").size()) {
            throw new Fail("设置项不匹配");
        }
        JSONArray on = new JSONArray();
        for (String v : values) {
            on.add("1".equals(v.trim()) ? 1 : 0);
        }
        u.put("switches", on);
        return ok(null, "设置成功");
    }

    private JSONObject feedback(Map<String, String> p) {
        feedback.add(need(p, "info", "请填写反馈内容"));
        return ok(null, "感谢您的反馈");
    }

    private JSONObject checkUp(Map<String, String> p) {
        JSONObject v = seed.getJSONObject("version");
        int current = Integer.parseInt(p.getOrDefault("versionCode", "0"));
        if (v.getIntValue("code") <= current) {
            return ok(null, "已是最新版本");
        }
        return ok(new JSONObject().fluentPut("versionCode", v.getString("code")).fluentPut("versionName", v.getString("name"))
                .fluentPut("updateContent", v.getString("content")).fluentPut("packageName", v.getString("package"))
                .fluentPut("downloadUrl", v.getString("url")).fluentPut("id", v.getString("code")).fluentPut("isForce", 0), "发现新版本");
    }

    private JSONObject upload(JSONObject u, String s, Map<String, String> p, Map<String, byte[]> files) {
        byte[] image = files.get("image");
        if (image == null || image.length == 0) {
            throw new Fail("请选择图片");
        }
        String name = id() + "_" + p.getOrDefault("image.filename", "image.jpg").replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, image);
        String url = base + "uploads/" + name;
        if ("check_avatar".equals(s)) {
            u.put("avatar", url);
        }
        return ok(new JSONObject().fluentPut("image", url), "上传成功");
    }

    // ---- home ----

    private JSONObject banners(Map<String, String> p) {
        String position = p.getOrDefault("type", "1");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : list(seed, "banners")) {
            if (position.equals(b.getString("position"))) {
                out.add(new JSONObject().fluentPut("image", url(b.getString("image"))).fluentPut("type", b.getIntValue("type"))
                        .fluentPut("action", b.getString("action")));
            }
        }
        return ok(out, "获取成功");
    }

    private JSONObject index() {
        JSONObject g = me == null ? null : me.getJSONObject("growth");
        int type = g == null ? 0 : g.getIntValue("type");
        LocalDate from = type == 2 ? date(g.getString("last_menstrual")) : type == 3 ? date(g.getString("baby_birth")) : null;
        int days = from == null ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(from, LocalDate.now()));
        return ok(indexModel(type, days), "获取成功");
    }

    private JSONObject huaiyuStatus(JSONObject u, Map<String, String> p) {
        int type = u.getJSONObject("growth").getIntValue("type");
        int days = Integer.parseInt(need(p, "days", "缺少天数"));
        if (type < 2) {
            throw new Fail("请先设置您的身份");
        }
        if (days < 0 || (type == 2 && days > 300)) {
            throw new Fail("没有更多数据了");
        }
        return ok(indexModel(type, days), "获取成功");
    }

    private JSONObject indexModel(int type, int days) {
        JSONObject m = new JSONObject();
        m.put("gaowei", new JSONObject().fluentPut("url", url(seed.getString("gaowei_url"))));
        List<JSONObject> articles = new ArrayList<>();
        for (JSONObject a : list(seed, "articles")) {
            if (a.getIntValue("stage") == type) {
                articles.add(pick(a, "id", "title", "description").fluentPut("cover", url(a.getString("cover"))));
            }
        }
        m.put("article", articles);
        if (type >= 2) {
            JSONObject stage = null;
            for (JSONObject e : list(seed, type == 2 ? "pregnancy" : "baby")) {
                if (e.getIntValue("from_day") <= days) {
                    stage = e;
                }
            }
            String title = type == 2 ? "孕" + days / 7 + "周" + (days % 7 > 0 ? "+" + days % 7 + "天" : "")
                    : days < 30 ? "宝宝出生第" + days + "天" : "宝宝" + days / 30 + "个月" + days % 30 + "天";
            m.put("huaiyun", new JSONObject().fluentPut("baby_image", url(stage.getString("image"))).fluentPut("baby_days", String.valueOf(days))
                    .fluentPut("baby_title", title).fluentPut("baby_weight", stage.getString("weight"))
                    .fluentPut("baby_height", stage.getString("height")).fluentPut("baby_info", stage.getString("info")));
        }
        return m;
    }

    // ---- community ----

    private JSONObject postList(Map<String, String> p) {
        String cat = p.getOrDefault("cat_id", "");
        return page(posts.stream().filter(x -> cat.isEmpty() || cat.equals(x.getString("cat_id"))).map(x -> {
            JSONObject row = postView(x);
            row.remove("uid");
            row.remove("remark");
            row.put("is_praise", me != null && x.getJSONArray("praisers").contains(me.getString("uid")) ? 1 : 0);
            return row;
        }).collect(Collectors.toList()), p, 20);
    }

    private JSONObject postView(JSONObject post) {
        JSONObject v = pick(post, "id", "uid", "title", "description", "create_time", "cover");
        JSONObject author = byUid(post.getString("uid"));
        v.put("nickname", author == null ? post.getString("nickname") : name(author));
        v.put("avatar", url(author == null ? post.getString("avatar") : author.getString("avatar")));
        v.put("cover", urls(post.getString("cover")));
        v.put("praise", String.valueOf(post.getJSONArray("praisers").size()));
        int comments = 0;
        for (JSONObject c : list(post, "comments")) {
            comments += 1 + c.getJSONArray("children").size();
        }
        v.put("comment", String.valueOf(comments));
        JSONObject cat = find(list(seed, "community_cat"), "cat_id", post.getString("cat_id"));
        v.put("remark", cat == null ? "" : cat.getString("cat_name"));
        return v;
    }

    private JSONObject post(Map<String, String> p, String key) {
        return must(find(posts, "id", p.get(key)), "帖子不存在");
    }

    private JSONObject postDetail(Map<String, String> p) {
        JSONObject post = post(p, "id");
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject c : list(post, "comments")) {
            JSONObject author = byUid(c.getString("uid"));
            List<JSONObject> children = new ArrayList<>();
            for (JSONObject r : list(c, "children")) {
                children.add(pick(r, "uid", "description").fluentPut("nickname", name(byUid(r.getString("uid")))));
            }
            comments.add(pick(c, "id", "uid", "description", "create_time").fluentPut("nickname", name(author))
                    .fluentPut("avatar", author.getString("avatar")).fluentPut("children", children));
        }
        return ok(new JSONObject().fluentPut("article", postView(post)).fluentPut("comment", comments), "获取成功");
    }

    private JSONObject praise(JSONObject u, Map<String, String> p) {
        JSONArray praisers = post(p, "actionid").getJSONArray("praisers");
        if (praisers.remove(u.getString("uid"))) {
            return ok(null, "已取消点赞");
        }
        praisers.add(u.getString("uid"));
        return ok(null, "点赞成功");
    }

    private JSONObject comment(JSONObject u, Map<String, String> p) {
        JSONObject post = post(p, "actionid");
        String text = need(p, "description", "请输入评论内容");
        JSONObject c = new JSONObject().fluentPut("uid", u.getString("uid")).fluentPut("description", text);
        String pid = p.getOrDefault("pid", "");
        if (pid.isEmpty()) {
            post.getJSONArray("comments").add(c.fluentPut("id", id()).fluentPut("create_time", now()).fluentPut("children", new JSONArray()));
        } else {
            must(find(list(post, "comments"), "id", pid), "评论不存在").getJSONArray("children").add(c);
        }
        return ok(null, "评论成功");
    }

    private JSONObject releasePost(JSONObject u, Map<String, String> p) {
        String cat = need(p, "cat_id", "请选择分类");
        if (find(list(seed, "community_cat"), "cat_id", cat) == null) {
            throw new Fail("请选择分类");
        }
        JSONObject post = new JSONObject().fluentPut("id", id()).fluentPut("uid", u.getString("uid")).fluentPut("cat_id", cat)
                .fluentPut("title", need(p, "title", "请填写标题")).fluentPut("description", need(p, "description", "请填写内容"))
                .fluentPut("cover", p.getOrDefault("cover", "")).fluentPut("create_time", now())
                .fluentPut("praisers", new JSONArray()).fluentPut("comments", new JSONArray());
        posts.add(0, post);
        return ok(null, "发布成功");
    }

    // ---- medicine ----

    private JSONObject checkHealth(JSONObject u, Map<String, String> p) {
        JSONObject record = health.get(u.getString("uid"));
        if (p.containsKey("id") && (record == null || !record.getString("id").equals(p.get("id")))) {
            throw new Fail("健康档案不存在");
        }
        if (record == null) {
            record = new JSONObject().fluentPut("id", id()).fluentPut("uid", u.getString("uid"));
            health.put(u.getString("uid"), record);
        }
        for (String key : Arrays.asList("birthday", "high_risk", "visit_time", "height", "weigth", "bmi", "blood_pressure")) {
            record.put(key, p.getOrDefault(key, ""));
        }
        return ok(null, "保存成功");
    }

    /** check_/get_/del_ + series name, and get_<series>_list. */
    private JSONObject seriesCall(JSONObject u, String s, Map<String, String> p) {
        int cut = s.indexOf('_');
        String verb = cut < 0 ? s : s.substring(0, cut);
        String kind = s.substring(cut + 1).replaceAll("_list$", "");
        if (cut < 0 || !SERIES.contains(kind) || !Arrays.asList("get", "check", "del").contains(verb)) {
            throw new Fail("未知的请求: " + s);
        }
        List<JSONObject> all = series.get(kind);
        if (s.endsWith("_list") && verb.equals("get")) {
            List<JSONObject> mine = mine(all, u);
            mine.sort(Comparator.comparing((JSONObject r) -> r.getString("date")).thenComparing(r -> r.getIntValue("id")).reversed());
            return page(mine, p, 20);
        }
        if (verb.equals("check")) {
            List<String> keys = kind.equals("blood_fat") ? Arrays.asList("tc", "hdl", "tg", "ldl", "date", "description")
                    : Arrays.asList("title", "date", "description");
            // With an id the user's record of that id is replaced (an edit), else a record is added.
            JSONObject old = p.containsKey("id") ? must(find(mine(all, u), "id", p.get("id")), "记录不存在") : null;
            JSONObject r = new JSONObject().fluentPut("id", old == null ? id() : old.getString("id")).fluentPut("uid", u.getString("uid"));
            for (String key : keys) {
                r.put(key, need(p, key, "请填写完整的记录"));
            }
            if (r.getString("description").length() < 10) {
                throw new Fail("请输入不少于10个字的描述");
            }
            if (old == null) {
                all.add(r);
            } else {
                all.set(all.indexOf(old), r);
            }
            return ok(r.getString("id"), "保存成功");
        }
        JSONObject r = must(find(mine(all, u), "id", p.get("id")), "记录不存在");
        if (verb.equals("del")) {
            all.remove(r);
            return ok(null, "删除成功");
        }
        return ok(r, "获取成功");
    }

    private JSONObject doctorList(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : list(seed, "doctors")) {
            if (matches(d, p, "province_id") && matches(d, p, "city_id") && matches(d, p, "section_id")
                    && d.getString("name").contains(keyword)) {
                out.add(doctorView(d));
            }
        }
        return page(out, p, 10);
    }

    private static boolean matches(JSONObject d, Map<String, String> p, String key) {
        String want = p.get(key);
        return want == null || want.isEmpty() || want.equals(d.getString(key));
    }

    private JSONObject doctorView(JSONObject d) {
        JSONObject v = new JSONObject(new LinkedHashMap<>(d));
        JSONObject section = find(list(seed, "sections"), "id", d.getString("section_id"));
        v.put("cover", url(d.getString("cover")));
        v.put("section_name", section == null ? "" : section.getString("name"));
        v.put("section_alias", v.getString("section_name"));
        v.put("sort", d.getString("id"));
        v.put("status", "1");
        return v;
    }

    private JSONObject doctor(String id) {
        return must(find(list(seed, "doctors"), "id", id), "专家不存在");
    }

    private JSONObject doctorDetail(Map<String, String> p) {
        JSONObject d = doctorView(doctor(p.get("id")));
        List<JSONObject> consult = new ArrayList<>();
        for (JSONObject t : threads) {
            if (t.getString("actionid").equals(d.getString("id"))) {
                consult.add(0, threadView(t));
            }
        }
        return ok(d.fluentPut("consult", consult), "获取成功");
    }

    private JSONObject threadView(JSONObject t) {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject c : list(t, "children")) {
            children.add(withAuthor(new JSONObject(new LinkedHashMap<>(c))));
        }
        return withAuthor(pick(t, "id", "actionid", "pid", "uid", "title", "cover", "description", "create_time")).fluentPut("children", children);
    }

    private JSONObject withAuthor(JSONObject v) {
        JSONObject author = byUid(v.getString("uid"));
        return v.fluentPut("nickname", name(author)).fluentPut("avatar", author == null ? "" : author.getString("avatar"));
    }

    private JSONObject consultAsk(JSONObject u, Map<String, String> p) {
        doctor(p.get("actionid"));
        threads.add(new JSONObject().fluentPut("id", id()).fluentPut("actionid", p.get("actionid")).fluentPut("pid", "0")
                .fluentPut("uid", u.getString("uid")).fluentPut("title", need(p, "title", "填写个标题吧"))
                .fluentPut("description", need(p, "description", "描述些问题内容吧")).fluentPut("cover", p.getOrDefault("cover", ""))
                .fluentPut("create_time", now()).fluentPut("children", new JSONArray()));
        return ok(null, "提问成功");
    }

    private JSONObject consultReply(JSONObject u, Map<String, String> p) {
        JSONObject t = must(find(threads, "id", p.get("pid")), "咨询不存在");
        t.getJSONArray("children").add(new JSONObject().fluentPut("id", id()).fluentPut("actionid", t.getString("actionid"))
                .fluentPut("pid", t.getString("id")).fluentPut("uid", u.getString("uid")).fluentPut("title", "").fluentPut("cover", "")
                .fluentPut("description", need(p, "description", "请输入回复内容")).fluentPut("create_time", now()));
        String to = p.getOrDefault("uid", t.getString("uid"));
        if (!to.equals(u.getString("uid")) && byUid(to) != null) {
            message(to, "1", name(u) + "回复了您的咨询", t.getString("actionid"));
        }
        return ok(null, "回复成功");
    }

    private JSONObject areas(Map<String, String> p) {
        String pid = p.getOrDefault("pid", "0");
        return ok(list(seed, "areas").stream().filter(a -> pid.equals(a.getString("pid")))
                .map(a -> pick(a, "id", "name")).collect(Collectors.toList()), "获取成功");
    }

    // ---- mall ----

    private JSONObject goods(String id) {
        return must(find(list(seed, "goods"), "goods_id", id), "商品不存在");
    }

    private JSONObject goodsList(Map<String, String> p) {
        String cat = p.getOrDefault("cat_id", "");
        return page(list(seed, "goods").stream().filter(g -> cat.isEmpty() || cat.equals(g.getString("cat_id")))
                .map(g -> pick(g, "goods_id", "goods_name", "market_price").fluentPut("goods_cover", url(g.getString("cover")))
                        .fluentPut("goods_price", list(g, "spec_goods").get(0).getString("price")))
                .collect(Collectors.toList()), p, 20);
    }

    private JSONObject goodsDetail(Map<String, String> p) {
        JSONObject g = goods(p.get("goods_id"));
        JSONObject first = list(g, "spec_goods").get(0);
        JSONObject d = pick(g, "goods_id", "goods_name", "market_price", "spec").fluentPut("goods_cover", url(g.getString("cover")))
                .fluentPut("goods_images", urls(String.join(";", strings(g, "images")))).fluentPut("goods_content", g.getString("content"))
                .fluentPut("goods_price", first.getString("price")).fluentPut("goods_credit", first.getString("credit"))
                .fluentPut("type_id", g.getString("cat_id"));
        d.put("goods_spec", list(g, "spec").stream().map(sp -> new JSONObject().fluentPut("spec_name", sp.getString("name"))
                .fluentPut("spec_value", list(sp, "item").stream().map(i -> i.getString("name")).collect(Collectors.toList())))
                .collect(Collectors.toList()));
        d.put("spec_goods", list(g, "spec_goods").stream().map(e -> pick(e, "key", "price", "credit")
                .fluentPut("store_count", e.getString("store_count"))).collect(Collectors.toList()));
        return ok(d, "获取成功");
    }

    /** The spec_goods entry a spec_key (item ids joined by "_") chooses. */
    private JSONObject entry(JSONObject g, String specKey) {
        String item = specKey == null ? "" : specKey.split("_")[0];
        String key = "";
        for (JSONObject sp : list(g, "spec")) {
            if (find(list(sp, "item"), "id", item) != null) {
                key = sp.getString("id") + "_" + item;
            }
        }
        return must(find(list(g, "spec_goods"), "key", key), "请选择商品规格");
    }

    private static int quantity(Map<String, String> p, int stock, int already) {
        int n = Integer.parseInt(p.getOrDefault("goods_num", "0"));
        if (n < 1) {
            throw new Fail("请选择购买数量");
        }
        if (n + already > stock) {
            throw new Fail("已超过该商品库存上限");
        }
        return n;
    }

    private JSONObject addCart(JSONObject u, Map<String, String> p) {
        JSONObject g = goods(p.get("goods_id"));
        JSONObject e = entry(g, p.get("spec_key"));
        JSONObject row = null;
        for (JSONObject c : mine(cart, u)) {
            if (c.getString("goods_id").equals(g.getString("goods_id")) && c.getString("key").equals(e.getString("key"))) {
                row = c;
            }
        }
        int n = quantity(p, e.getIntValue("store_count"), row == null ? 0 : row.getIntValue("goods_num"));
        if (row == null) {
            cart.add(new JSONObject().fluentPut("cart_id", id()).fluentPut("uid", u.getString("uid")).fluentPut("goods_id", g.getString("goods_id"))
                    .fluentPut("key", e.getString("key")).fluentPut("spec_key", p.getOrDefault("spec_key", ""))
                    .fluentPut("spec_key_name", p.getOrDefault("spec_key_name", "")).fluentPut("goods_num", n));
        } else {
            row.put("goods_num", row.getIntValue("goods_num") + n);
        }
        return ok(null, "已加入购物车");
    }

    private JSONObject cartView(JSONObject c) {
        JSONObject g = goods(c.getString("goods_id"));
        JSONObject e = find(list(g, "spec_goods"), "key", c.getString("key"));
        return pick(c, "cart_id", "goods_id", "spec_key", "spec_key_name", "goods_num").fluentPut("goods_name", g.getString("goods_name"))
                .fluentPut("goods_cover", url(g.getString("cover"))).fluentPut("market_price", g.getString("market_price"))
                .fluentPut("goods_price", e.getString("price")).fluentPut("goods_credit", e.getString("credit"))
                .fluentPut("store_count", e.getIntValue("store_count"));
    }

    private JSONObject cartRow(JSONObject u, String id) {
        return must(find(mine(cart, u), "cart_id", id), "购物车中没有该商品");
    }

    private JSONObject editCartNum(JSONObject u, Map<String, String> p) {
        JSONObject c = cartRow(u, p.get("cart_id"));
        JSONObject e = find(list(goods(c.getString("goods_id")), "spec_goods"), "key", c.getString("key"));
        c.put("goods_num", quantity(p, e.getIntValue("store_count"), 0));
        return ok(c.getString("goods_num"), "修改成功");
    }

    private JSONObject delCart(JSONObject u, Map<String, String> p) {
        cart.remove(cartRow(u, p.get("cart_id")));
        return ok(null, "删除成功");
    }

    private JSONObject buyNow(JSONObject u, Map<String, String> p) {
        JSONObject g = goods(p.get("goods_id"));
        JSONObject e = entry(g, p.get("spec_key"));
        int n = quantity(p, e.getIntValue("store_count"), 0);
        JSONObject line = new JSONObject().fluentPut("goods_id", g.getString("goods_id")).fluentPut("key", e.getString("key")).fluentPut("goods_num", n);
        return ok(new JSONObject().fluentPut("order_id", createOrder(u, Collections.singletonList(line))), "下单成功");
    }

    private JSONObject checkCart(JSONObject u, Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : p.getOrDefault("cart_id", "").split(",")) {
            if (!id.trim().isEmpty()) {
                rows.add(cartRow(u, id.trim()));
            }
        }
        if (rows.isEmpty()) {
            throw new Fail("请选择要结算的商品");
        }
        for (JSONObject c : rows) {
            JSONObject e = find(list(goods(c.getString("goods_id")), "spec_goods"), "key", c.getString("key"));
            if (c.getIntValue("goods_num") > e.getIntValue("store_count")) {
                throw new Fail(goods(c.getString("goods_id")).getString("goods_name") + "库存不足");
            }
        }
        String orderId = createOrder(u, rows);
        cart.removeAll(rows);
        return ok(new JSONObject().fluentPut("order_id", orderId), "下单成功");
    }

    /** Lines: goods_id, key (spec_goods entry), goods_num. Takes the stock. */
    private String createOrder(JSONObject u, List<JSONObject> lines) {
        String orderId = id();
        String time = now();
        BigDecimal price = BigDecimal.ZERO;
        int credit = 0;
        JSONArray goodsLines = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject g = goods(line.getString("goods_id"));
            JSONObject e = find(list(g, "spec_goods"), "key", line.getString("key"));
            int n = line.getIntValue("goods_num");
            e.put("store_count", e.getIntValue("store_count") - n);
            price = price.add(new BigDecimal(e.getString("price")).multiply(BigDecimal.valueOf(n)));
            credit += e.getIntValue("credit") * n;
            goodsLines.add(new JSONObject().fluentPut("id", id()).fluentPut("order_id", orderId).fluentPut("goods_id", g.getString("goods_id"))
                    .fluentPut("key", e.getString("key")).fluentPut("goods_name", g.getString("goods_name"))
                    .fluentPut("goods_cover", url(g.getString("cover"))).fluentPut("goods_num", String.valueOf(n))
                    .fluentPut("goods_price", e.getString("price")).fluentPut("goods_credit", e.getString("credit")).fluentPut("create_time", time));
        }
        String money = price.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JSONObject o = new JSONObject().fluentPut("order_id", orderId).fluentPut("uid", u.getString("uid"))
                .fluentPut("trade_no", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + orderId)
                .fluentPut("order_price", money).fluentPut("order_credit", String.valueOf(credit)).fluentPut("coupon", "0")
                .fluentPut("coupon_number", 0).fluentPut("credit", "0").fluentPut("order_amount", money).fluentPut("order_status", "0")
                .fluentPut("create_time", time).fluentPut("update_time", time).fluentPut("out_trade_no", "").fluentPut("is_delete", "0")
                .fluentPut("freight_type", "1").fluentPut("freight_address", "").fluentPut("address_id", "").fluentPut("pay_type", "0")
                .fluentPut("has_gift", "0").fluentPut("gift_no", "").fluentPut("order_remark", "").fluentPut("encryption", "")
                .fluentPut("order_goods", goodsLines);
        orders.add(o);
        return orderId;
    }

    private JSONObject order(JSONObject u, String id) {
        return must(find(mine(orders, u), "order_id", id), "订单不存在");
    }

    private static boolean isUnpaid(JSONObject o) {
        return "0".equals(o.getString("order_status")) || "1".equals(o.getString("order_status"));
    }

    private List<JSONObject> sortedCoupons(JSONObject u) {
        List<JSONObject> coupons = list(u, "coupons");
        coupons.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("amount")).reversed());
        return coupons;
    }

    private JSONObject orderDetail(JSONObject u, Map<String, String> p) {
        JSONObject o = order(u, p.get("order_id"));
        JSONObject order = new JSONObject(new LinkedHashMap<>(o));
        order.remove("order_goods");
        JSONObject address = find(mine(addresses, u), "address_id", o.getString("address_id"));
        List<JSONObject> coupons = new ArrayList<>();
        int sum = 0;
        for (JSONObject c : sortedCoupons(u)) {
            sum += c.getIntValue("amount");
            coupons.add(new JSONObject().fluentPut("number", coupons.size() + 1).fluentPut("amount", sum));
        }
        return ok(new JSONObject().fluentPut("order", order).fluentPut("address", address).fluentPut("credit", u.getIntValue("credit"))
                .fluentPut("order_goods", o.get("order_goods")).fluentPut("coupon", coupons)
                .fluentPut("freight_type", Arrays.asList("快递自提", "快递配送")).fluentPut("pay_type", Arrays.asList("微信支付", "支付宝支付")), "获取成功");
    }

    private JSONObject checkOrder(JSONObject u, Map<String, String> p) {
        JSONObject o = order(u, p.get("order_id"));
        if (!isUnpaid(o) || "1".equals(o.getString("is_delete"))) {
            throw new Fail("该订单不能支付");
        }
        String freight = p.getOrDefault("freight_type", "1");
        if ("1".equals(freight) && find(mine(addresses, u), "address_id", p.get("address_id")) == null) {
            throw new Fail("请选择收货地址");
        }
        if ("0".equals(freight) && p.getOrDefault("freight_address", "").trim().isEmpty()) {
            throw new Fail("请填写自提地址");
        }
        int credit = Integer.parseInt(p.getOrDefault("credit", "0"));
        if (credit < 0 || credit > u.getIntValue("credit")) {
            throw new Fail("积分不足");
        }
        int number = Integer.parseInt(p.getOrDefault("coupon", "0"));
        List<JSONObject> coupons = sortedCoupons(u);
        if (number < 0 || number > coupons.size()) {
            throw new Fail("抵用券不可用");
        }
        int couponAmount = coupons.subList(0, number).stream().mapToInt(c -> c.getIntValue("amount")).sum();
        String payType = p.getOrDefault("pay_type", "");
        if (!payType.equals("0") && !payType.equals("1")) {
            throw new Fail("请选择支付方式");
        }
        BigDecimal amount = new BigDecimal(o.getString("order_price")).subtract(BigDecimal.valueOf(couponAmount))
                .subtract(BigDecimal.valueOf(credit, 2)).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        String outTradeNo = o.getString("trade_no") + Integer.toHexString(random.nextInt(0x10000));
        o.fluentPut("freight_type", freight).fluentPut("freight_address", "0".equals(freight) ? p.get("freight_address") : "")
                .fluentPut("address_id", "1".equals(freight) ? p.get("address_id") : "").fluentPut("coupon", String.valueOf(couponAmount))
                .fluentPut("coupon_number", number).fluentPut("credit", String.valueOf(credit)).fluentPut("order_amount", amount.toPlainString())
                .fluentPut("pay_type", payType).fluentPut("gift_no", p.getOrDefault("gift_no", ""))
                .fluentPut("has_gift", p.getOrDefault("gift_no", "").isEmpty() ? "0" : "1")
                .fluentPut("order_remark", p.getOrDefault("order_remark", "")).fluentPut("order_status", "1")
                .fluentPut("out_trade_no", outTradeNo).fluentPut("update_time", now());
        JSONObject answer = new JSONObject();
        if (payType.equals("1")) {
            answer.put("url", base + "pay?trade_no=" + outTradeNo);
        } else {
            JSONObject pay = seed.getJSONObject("pay");
            Map<String, String> req = new java.util.TreeMap<>();
            req.put("appid", pay.getString("appid"));
            req.put("partnerid", pay.getString("partnerid"));
            // This prepay id is made up from outTradeNo, while a real WeChat Pay prepayid is
            // issued by WeChat's unified-order API.
            req.put("prepayid", "wx" + outTradeNo);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", Long.toHexString(random.nextLong()));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = req.entrySet().stream().map(en -> en.getKey() + "=" + en.getValue()).collect(Collectors.joining("&"));
            req.put("sign", md5(signed + "&key=" + pay.getString("key")).toUpperCase());
            answer.put("jsApiParameters", new JSONObject(new LinkedHashMap<>(req)));
        }
        return ok(answer.toJSONString(), "请完成支付");
    }

    private JSONObject orderList(JSONObject u, Map<String, String> p) {
        String type = p.getOrDefault("type", "0");
        Predicate<JSONObject> wanted = o -> "0".equals(type) || ("1".equals(type) ? isUnpaid(o) : type.equals(o.getString("order_status")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : mine(orders, u)) {
            if (!"1".equals(o.getString("is_delete")) && wanted.test(o)) {
                out.add(0, o);
            }
        }
        return page(out, p, 20);
    }

    private JSONObject editOrder(JSONObject u, Map<String, String> p) {
        JSONObject o = order(u, p.get("order_id"));
        String type = p.getOrDefault("type", "");
        if ("1".equals(type)) {
            if (!"2".equals(o.getString("order_status"))) {
                throw new Fail("该订单不能确认收货");
            }
            o.fluentPut("order_status", "3").fluentPut("update_time", now());
            return ok(null, "已确认收货");
        }
        if ("2".equals(type)) {
            if (!isUnpaid(o) || "1".equals(o.getString("is_delete"))) {
                throw new Fail("该订单不能取消");
            }
            for (JSONObject line : list(o, "order_goods")) {
                JSONObject e = find(list(goods(line.getString("goods_id")), "spec_goods"), "key", line.getString("key"));
                e.put("store_count", e.getIntValue("store_count") + line.getIntValue("goods_num"));
            }
            o.fluentPut("is_delete", "1").fluentPut("update_time", now());
            return ok(null, "订单已取消");
        }
        throw new Fail("未知的操作");
    }

    private JSONObject appraise(JSONObject u, Map<String, String> p) {
        JSONObject o = order(u, p.get("order_id"));
        if (!"3".equals(o.getString("order_status"))) {
            throw new Fail("该订单暂不能评价");
        }
        String[] points = p.getOrDefault("point", "").split(",");
        if (points.length != 3 || !Arrays.stream(points).allMatch(x -> x.trim().matches("[1-5]"))) {
            throw new Fail("请完成评分");
        }
        appraisals.add(new JSONObject().fluentPut("order_id", o.getString("order_id")).fluentPut("uid", u.getString("uid"))
                .fluentPut("description", p.getOrDefault("description", "")).fluentPut("point", p.get("point")).fluentPut("create_time", now()));
        o.fluentPut("order_status", "4").fluentPut("update_time", now());
        int award = seed.getIntValue("appraise_credit");
        u.put("credit", u.getIntValue("credit") + award);
        log(u, "credit_log", "credit", "1", String.valueOf(award), "评价订单", o.getString("order_id"));
        return ok(null, "评价成功");
    }

    // ---- mine ----

    private void log(JSONObject u, String logName, String field, String type, String amount, String info, String actionId) {
        u.getJSONArray(logName).add(0, new JSONObject().fluentPut("id", id()).fluentPut("type", type).fluentPut("actionid", actionId)
                .fluentPut("uid", u.getString("uid")).fluentPut(field, amount).fluentPut("info", info)
                .fluentPut("date", LocalDate.now().toString()).fluentPut("create_time", now()));
    }

    private JSONObject logPage(JSONObject u, String logName, String totalName, String total, Map<String, String> p) {
        JSONObject page = page(list(u, logName), p, 20);
        return ok(new JSONObject().fluentPut(totalName, total).fluentPut("data", page.get("data")), "获取成功");
    }

    private void message(String uid, String type, String title, String actionId) {
        messages.add(0, new JSONObject().fluentPut("id", id()).fluentPut("uid", uid).fluentPut("type", type)
                .fluentPut("title", title).fluentPut("create_time", now()).fluentPut("actionid", actionId));
    }

    private List<JSONObject> myAddresses(JSONObject u) {
        List<JSONObject> out = mine(addresses, u);
        out.sort(Comparator.comparing((JSONObject a) -> !"1".equals(a.getString("is_default"))));
        return out;
    }

    private JSONObject address(JSONObject u, String id) {
        return must(find(mine(addresses, u), "address_id", id), "地址不存在");
    }

    private JSONObject saveAddress(JSONObject u, Map<String, String> p) {
        boolean add = !p.containsKey("address_id");
        JSONObject a = add ? new JSONObject().fluentPut("address_id", id()).fluentPut("uid", u.getString("uid")).fluentPut("country", "中国")
                .fluentPut("twon", "").fluentPut("is_delete", "0").fluentPut("is_default", mine(addresses, u).isEmpty() ? "1" : "0")
                : address(u, p.get("address_id"));
        Map<String, String> values = new LinkedHashMap<>();
        values.put("consignee", need(p, "consignee", "请填写收件人姓名"));
        values.put("phone", need(p, "phone", "请填写手机号"));
        values.put("province", need(p, "province", "请选择所在省份"));
        values.put("city", need(p, "city", "请选择所在城市"));
        values.put("district", need(p, "district", "请选择所在地区"));
        values.put("address", need(p, "address", "请填写详细地址"));
        a.putAll(values);
        if (add) {
            addresses.add(a);
        }
        return ok(null, "保存成功");
    }

    private JSONObject setDefaultAddress(JSONObject u, Map<String, String> p) {
        JSONObject a = address(u, p.get("address_id"));
        boolean on = "1".equals(p.get("is_default"));
        if (on) {
            for (JSONObject other : mine(addresses, u)) {
                other.put("is_default", "0");
            }
        }
        a.put("is_default", on ? "1" : "0");
        return ok(null, on ? "已设为默认地址" : "已取消默认地址");
    }

    private JSONObject delAddress(JSONObject u, Map<String, String> p) {
        addresses.remove(address(u, p.get("address_id")));
        return ok(null, "删除成功");
    }

    // ---- helpers ----

    private JSONObject me() {
        if (me == null) {
            throw new Fail("请先登录");
        }
        return me;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String need(Map<String, String> p, String key, String message) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(message);
        }
        return value;
    }

    private String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** ";"-joined paths made absolute (the joiner and a trailing ";" are kept). */
    private String urls(String joined) {
        return Arrays.stream((joined == null ? "" : joined).split(";")).filter(x -> !x.isEmpty()).map(this::url)
                .collect(Collectors.joining(";", "", joined != null && joined.endsWith(";") ? ";" : ""));
    }

    private List<String> urls(JSONArray paths) {
        return paths.stream().map(x -> url(String.valueOf(x))).collect(Collectors.toList());
    }

    private String name(JSONObject user) {
        if (user == null) {
            return "";
        }
        String nick = user.getString("nickname");
        return nick == null || nick.isEmpty() ? user.getString("username") : nick;
    }

    private JSONObject byUid(String uid) {
        return find(new ArrayList<>(users.values()), "uid", uid);
    }

    private static List<JSONObject> mine(List<JSONObject> all, JSONObject u) {
        return all.stream().filter(x -> u.getString("uid").equals(x.getString("uid"))).collect(Collectors.toList());
    }

    private static JSONObject must(JSONObject x, String message) {
        if (x == null) {
            throw new Fail(message);
        }
        return x;
    }

    private static JSONObject find(List<JSONObject> all, String key, String value) {
        for (JSONObject x : all) {
            if (value != null && value.equals(x.getString(key))) {
                return x;
            }
        }
        return null;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private static List<String> strings(JSONObject o, String key) {
        return o.getJSONArray(key).toJavaList(String.class);
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        for (String key : keys) {
            out.put(key, o.get(key));
        }
        return out;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject envelope(int code, String message, Object data) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    private static JSONObject ok(Object data, String message) {
        return envelope(1, message, data);
    }

    /** One page of all: pageNum from 1, pageSize (default when missing or 0), totalPages at least 1. */
    private static JSONObject page(List<?> all, Map<String, String> p, int defaultSize) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "0"));
        size = size > 0 ? size : defaultSize;
        int num = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        int from = Math.min(all.size(), (num - 1) * size);
        return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "获取成功")
                .fluentPut("totalPages", Math.max(1, (all.size() + size - 1) / size));
    }
}
