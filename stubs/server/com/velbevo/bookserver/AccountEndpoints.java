package com.velbevo.bookserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.velbevo.bookserver.Endpoints.base;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.md5;
import static com.velbevo.bookserver.Endpoints.ok;
import static com.velbevo.bookserver.Endpoints.okMsg;

/**
 * The book server replacement's account endpoints: profile (nickname, sex, birthday, avatar),
 * password, changing the bound phone, deleting the account, third-party login, and the server's
 * extra checks (SMS code 336, image code 301) that a test may ask of a user. Seeded from the data
 * file's "account" section.
 */
public class AccountEndpoints implements Endpoints.Part {

    static class Seed {
        List<String> logoutReasons = new ArrayList<>();
        List<Map<String, String>> heads = new ArrayList<>();
    }

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;
    /**
     * Users who must pass an SMS check (336) or an image code (301) before their next action.
     */
    private final Set<String> owedSms = new LinkedHashSet<>();
    private final Set<String> owedCaptcha = new LinkedHashSet<>();
    /**
     * Uploaded avatars by path.
     */
    private final Map<String, byte[]> avatars = new LinkedHashMap<>();

    AccountEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("account", Seed.class);
    }

    /**
     * A test's own call: the user's next account action asks for an SMS code (336).
     */
    public synchronized void requireSms(String userId) {
        owedSms.add(userId.toLowerCase());
    }

    /**
     * A test's own call: the user's next session check asks for an image code (301).
     */
    public synchronized void requireCaptcha(String userId) {
        owedCaptcha.add(userId.toLowerCase());
    }

    @Override
    public synchronized Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml4android_doinfonewpage.aspx":
                return doInfo(r, t);
            case "regist/xml4selverify.aspx":
                return sendToBoundPhone(r);
            case "regist/xml4setphonen.aspx":
                // binding a first phone sends no password; changing it does
                return r.get("pwdcode").isEmpty() ? null : changePhone(r);
            case "regist/xml4smsfunverify.aspx":
                return t == 2 ? smsCheck(r) : null;
            case "xml4android_gxlistpage.aspx":
                // list 6: the preset avatars
                return t == 6 ? ok(heads(r)) : null;
            case "xml/xml4uploadheadimg.aspx":
                return uploadHead(r);
            default:
                byte[] avatar = avatars.get(r.path);
                return avatar == null ? null : new Object[]{200, "image/png", avatar};
        }
    }

    private Object[] doInfo(Req r, int t) throws Exception {
        if (t == 0) {
            return sessionCheck(r);
        }
        if (t != 40 && r.params.containsKey("userthirdid")) {
            return thirdLogin(r);
        }
        if (t != 29 && t != 56 && t != 61 && t != 62 && t != 64 && t != 65) {
            return null;
        }
        User user = data.user(r.get("userid").isEmpty() ? r.user : r.get("userid"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        if (owedSms.contains(user.id.toLowerCase()) && t != 65) {
            return fail(336, "为了您的账号安全，请先完成短信验证");
        }
        switch (t) {
            case 29:
                if (!user.pwd.equalsIgnoreCase(r.get("password"))) {
                    return fail(304, "登录已失效，请重新登录");
                }
                if (r.get("nickname").trim().isEmpty()) {
                    return fail(300, "昵称不能为空");
                }
                user.name = r.get("nickname").trim();
                return okMsg(null, "昵称修改成功");
            case 61:
            case 62:
                if (!user.pwd.equalsIgnoreCase(r.get("password"))) {
                    return fail(304, "登录已失效，请重新登录");
                }
                if (t == 61) {
                    user.sex = r.get("k");
                } else {
                    user.birthday = r.get("k");
                }
                return okMsg(null, "修改成功");
            case 56:
                if (!user.pwd.equalsIgnoreCase(r.get("password"))) {
                    return fail(300, "原密码错误");
                }
                if (r.get("repassword").isEmpty()) {
                    return fail(300, "请输入新密码");
                }
                user.pwd = r.get("repassword");
                user.pwdlevel = 0;
                return endpoints.sealed(200, endpoints.userBean(user));
            case 65:
                Map<String, Object> reasons = new LinkedHashMap<>();
                reasons.put("mobile", user.tel);
                reasons.put("ctc", "86");
                reasons.put("list", seed.logoutReasons);
                return endpoints.sealed(200, reasons);
            default:
                // 64: a bound phone confirms with its SMS code
                if (!user.tel.isEmpty() && !data.checkSms(user.tel, r.get("code"))) {
                    return fail(300, "短信验证码不正确");
                }
                data.users.remove(user);
                data.smsCodes.remove(user.tel);
                BookServer.log("account " + user.id + " deleted: " + r.get("msg"));
                return okMsg(null, "账号已注销");
        }
    }

    /**
     * DoInfo t=0 of a user owed an image code: the request key, which EncryptUtil.md5UserInfo
     * makes from userid|password|image code|time in milliseconds, must hold the code the server
     * drew. Others go on to the usual login.
     */
    private Object[] sessionCheck(Req r) throws Exception {
        String id = r.get("userid").toLowerCase();
        if (!owedCaptcha.contains(id)) {
            return null;
        }
        String code = data.captchaCodes.get(id);
        if (code != null && !r.get("time").isEmpty()) {
            long second = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.get("time")).getTime();
            String prefix = id + "|" + r.get("password").toLowerCase() + "|" + code + "|";
            for (long ms = second; ms < second + 1000; ms++) {
                if (md5(prefix + ms).equals(r.key)) {
                    owedCaptcha.remove(id);
                    return null;
                }
            }
        }
        return fail(301, code == null ? "请输入图片验证码" : "图片验证码错误");
    }

    /**
     * Third-party login (t per platform): the account bound to the platform's user id logs in;
     * one with none is sent to bind a phone (302), which binds it (DoInfo t=40).
     */
    private Object[] thirdLogin(Req r) throws Exception {
        String third = r.get("userthirdid");
        if (third.isEmpty()) {
            return fail(300, "登录失败，请重试");
        }
        for (User user : data.users) {
            if (third.equals(user.third)) {
                return endpoints.sealed(200, endpoints.userBean(user));
            }
        }
        return fail(302, "请绑定手机号");
    }

    private Object[] smsCheck(Req r) {
        String phone = Endpoints.phone(r);
        if (!data.checkSms(phone, r.get("code"))) {
            return fail(300, "短信验证码不正确");
        }
        User user = data.userByTel(phone);
        if (user != null) {
            owedSms.remove(user.id.toLowerCase());
        }
        return okMsg(null, "验证成功");
    }

    /**
     * Xml4SelVerify: a code to the phone the account has bound.
     */
    private Object[] sendToBoundPhone(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        if (user.tel.isEmpty()) {
            return fail(300, "账号未绑定手机号");
        }
        data.sendSms(user.tel);
        return okMsg(null, "验证码已发送");
    }

    /**
     * Xml4SetPhoneN with the account's password (pwdcode): the new phone whose SMS code is right
     * replaces the bound one.
     */
    private Object[] changePhone(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        if (!user.pwd.equals(r.get("pwdcode"))) {
            return fail(300, "密码错误");
        }
        String phone = r.get("phone");
        if (!data.checkSms(phone, r.get("code"))) {
            return fail(300, "短信验证码不正确");
        }
        User other = data.userByTel(phone);
        if (other != null && other != user) {
            return fail(300, "该手机号已被其他账号绑定");
        }
        user.tel = phone;
        data.smsCodes.remove(phone);
        return okMsg(null, "手机号更换成功");
    }

    private List<Object> heads(Req r) {
        List<Object> heads = new ArrayList<>();
        for (Map<String, String> head : seed.heads) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("key", head.get("key"));
            bean.put("name", head.get("name"));
            bean.put("url", base(r) + "images/head_" + head.get("key") + ".png");
            heads.add(bean);
        }
        return heads;
    }

    /**
     * Xml4UploadHeadImg: a JSON body with the user and a preset's key (picid) or a picture
     * (Base64, URL-encoded); answers {"res": {"code", "msg"}}, msg the new avatar's address.
     */
    private Object[] uploadHead(Req r) throws Exception {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        User user = data.login(text(body, "userid"), text(body, "password"));
        Map<String, Object> res = new LinkedHashMap<>();
        if (user == null) {
            res.put("code", 304);
            res.put("msg", BookServer.b64("请先登录"));
        } else if (!text(body, "picid").isEmpty()) {
            String key = text(body, "picid");
            boolean known = false;
            for (Map<String, String> head : seed.heads) {
                known |= key.equals(head.get("key"));
            }
            res.put("code", known ? 200 : 300);
            res.put("msg", known ? base(r) + "images/head_" + key + ".png" : BookServer.b64("头像不存在"));
            user.photo = known ? (String) res.get("msg") : user.photo;
        } else {
            String picture = URLDecoder.decode(text(body, "picture"), StandardCharsets.UTF_8.name());
            byte[] image = Base64.getMimeDecoder().decode(picture);
            if (image.length == 0) {
                res.put("code", 300);
                res.put("msg", BookServer.b64("图片为空"));
            } else {
                String path = "images/avatar/" + md5(user.id + avatars.size()) + ".png";
                avatars.put(path, image);
                user.photo = base(r) + path;
                res.put("code", 200);
                res.put("msg", user.photo);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("res", res);
        return Endpoints.json(answer);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
