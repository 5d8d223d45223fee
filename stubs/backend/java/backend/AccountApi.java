// Part of the local backend stand-in (stubs/backend): agency, login, account, verification
// codes, profile, home page, "mine" menus, object-storage keys and uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.Store.a;
import static backend.Store.aErr;
import static backend.Store.aLogout;
import static backend.Store.arr;
import static backend.Store.b;
import static backend.Store.bErr;
import static backend.Store.copy;
import static backend.Store.i;
import static backend.Store.intOr;
import static backend.Store.objs;
import static backend.Store.s;
import static backend.Store.strings;

final class AccountApi {

    private final BackendServer srv;
    private final Store st;
    private final JsonObject ag;

    AccountApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
        this.ag = st.agency;
    }

    void register() {
        srv.get("login/{username}/{password}/{deviceid}/{platForm}", this::login);
        srv.get("getAgency/{agencyId}", r -> st.agencyKnown(r.p("agencyId")) && !r.p("agencyId").isEmpty()
                ? a(agencyResults(r.p("agencyId"))) : aErr("机构不存在"));
        srv.get("GetUsersIntegrationInfo.do", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("content", s(ag, "integralContent"));
            return st.user(r.q("Userid")) == null ? aErr("用户不存在") : a(o);
        });
        srv.get("userinfo/{userId}", this::userinfo);
        srv.get("getsysteminfo", r -> {
            if (!st.agencyKnown(r.q("agencyId"))) return aErr("机构不存在");
            return a(ag.getAsJsonObject("system").deepCopy());
        });
        srv.get("sendverifycode/{mobile}/sliderCaptcha", this::slider);
        srv.get("sendverifycode/v3/{userId}/{mobile}", this::sendCode);
        srv.get("resetpassword/{phone}/{password}/{verifycode}", this::resetPassword);
        srv.get("modifypassword/{userId}/{oldPassWord}/{newPassWord}/{verifyCode}", this::modifyPassword);
        srv.get("userregister/{username}/{nickname}/{mobile}/{sex}/{password}/{agencyid}/{verifycode}", this::userRegister);
        srv.post("saveMobile", this::saveMobile);
        srv.get("verifyMobile", this::verifyMobile);
        srv.get("getUserNameByMobile", this::userNameByMobile);
        srv.post("logout", this::deleteAccount);
        srv.get("isuserexpired/{userName}/{password}/1/{platForm}", this::isUserExpired);
        srv.get("modifyuserinfo", this::modifyUserInfo);
        srv.get("saveuserheaderpic/{filename}/{userId}", r -> {
            JsonObject u = st.user(r.p("userId"));
            if (u == null) return aErr("用户不存在");
            u.addProperty("pic", r.p("filename"));
            return a("1", "头像保存成功");
        });
        srv.get("getlatestsign/{userId}", r -> a(st.devices.getOrDefault(r.p("userId"), "")));
        srv.get("postfeedback/{userId}/{content}", r -> {
            if (st.user(r.p("userId")) == null) return aErr("用户不存在");
            java.util.Map<String, String> m = new java.util.LinkedHashMap<>(r.query);
            m.put("userId", r.p("userId"));
            m.put("content", r.p("content"));
            st.feedback.add(m);
            return a(null, "反馈成功");
        });

        srv.get("getFootMenuDate/{agencyId}", r -> st.agencyKnown(r.p("agencyId"))
                ? b(arr(branchOr(r.p("agencyId")), "footMenu").deepCopy()) : bErr("机构不存在"));
        srv.get("getHomePageData/{agencyId}/{userId}", this::homePage);
        srv.get("getwatermarknew/{agencyId}", this::waterMark);
        srv.get("getStartoverPic/{agencyId}", r -> st.agencyKnown(r.p("agencyId"))
                ? b(s(ag, "startPic")) : bErr("机构不存在"));
        srv.get("mine/{agencyId}", r -> st.agencyKnown(r.p("agencyId")) ? a(arr(ag, "mine").deepCopy()) : aErr("机构不存在"));
        srv.get("mine/head/{agencyId}", this::mineHead);
        srv.get("getAgencyType/{agencyId}", r -> {
            if (!st.agencyKnown(r.p("agencyId"))) return bErr("机构不存在");
            JsonArray out = new JsonArray();
            for (JsonObject t : objs(arr(ag, "types"))) out.add(copy(t, "id", "name"));
            return b(out);
        });
        srv.get("getAgencyLable/{agencyId}/{dmType}", r -> {
            JsonObject t = Store.find(arr(ag, "types"), "id", r.p("dmType"));
            if (!st.agencyKnown(r.p("agencyId")) || t == null) return bErr("分类不存在");
            JsonArray out = new JsonArray();
            for (JsonObject l : objs(arr(t, "labels"))) {
                JsonObject o = new JsonObject();
                o.addProperty("lablename", s(l, "lablename"));
                o.add("majorList", arr(l, "majors").deepCopy());
                out.add(o);
            }
            return b(out);
        });

        srv.get("open/object-storage", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("externalDomain", "{base}/" + BackendServer.BUCKET);
            o.addProperty("backendUpload", false);
            return a(o);
        });
        srv.get("open/huawei/obs/security-tokens", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ak", "LOCALAK" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
            o.addProperty("sk", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("securityToken", UUID.randomUUID().toString());
            o.addProperty("endPoint", "{base}");
            o.addProperty("bucketName", BackendServer.BUCKET);
            o.addProperty("externalDomain", "{base}/" + BackendServer.BUCKET);
            return a(o);
        });
        srv.post("mongo/uploadGradesFile", this::upload);
        srv.post("faceRecognition", this::faceRecognition);
        srv.get("createQrCodeBufferedImage", this::qrCode);
    }

    // ---------------------------------------------------------------- agency

    /** The agency an account belongs to: its own (a branch) when the data set names one, else the main agency. */
    private String agencyOf(JsonObject u) {
        return s(u, "agencyId").isEmpty() ? s(ag, "agencyId") : s(u, "agencyId");
    }

    /** The branch with this id, or the main agency (branches have their own footer). */
    private JsonObject branchOr(String agencyId) {
        JsonObject b = Store.find(arr(st.d, "branches"), "agencyId", agencyId);
        return b == null ? ag : b;
    }

    /** The agency asked for: the main agency's fields, with a branch's own fields (its id) where the data set has them. */
    private JsonObject agencyResults(String agencyId) {
        JsonObject o = copy(ag, "agencyId", "mobile", "appVNo", "logo", "waterMark", "sidebarQQ", "sidebarQRCode",
                "isQa", "isIntegration", "integralContent", "waterMarkPosition", "sidebarQQType", "showBar", "barPosition",
                "hiddenPolicy", "updateTime");
        o.addProperty("appVNoIos", s(ag, "appVNo"));
        o.addProperty("mdomain", "{base}");
        o.addProperty("status", true);
        o.addProperty("isAllowRegister", true);
        o.addProperty("isAllowTrail", true);
        o.addProperty("isOpenQuestion", true);
        o.addProperty("isShowQuestion", true);
        o.addProperty("isShowAnswer", true);
        o.addProperty("isDownloadVideo", true);
        o.addProperty("isTrySendCode", true);
        o.addProperty("weChatOfficialAccounts", s(ag.getAsJsonObject("system"), "weChat"));
        JsonObject b = branchOr(agencyId);
        for (String k : b.keySet()) if (o.has(k)) o.add(k, b.get(k).deepCopy());
        return o;
    }

    private Object waterMark(BackendServer.Req r) {
        if (!st.agencyKnown(r.p("agencyId"))) return aErr("机构不存在");
        JsonObject o = copy(ag, "waterMark", "waterMarkPosition", "showBar", "sidebarQQType", "sidebarQRCode", "mobile", "appVNo", "sidebarQQ", "logo");
        o.addProperty("agencyId", s(ag, "agencyId"));
        o.addProperty("barPosition", String.valueOf(i(ag, "barPosition")));
        o.addProperty("appVNoIos", s(ag, "appVNo"));
        o.addProperty("mdomain", "{base}");
        return a(o);
    }

    private Object mineHead(BackendServer.Req r) {
        if (!st.agencyKnown(r.p("agencyId"))) return aErr("机构不存在");
        JsonObject u = st.userOfToken(r.header("token"));
        JsonArray out = new JsonArray();
        for (JsonObject h : objs(arr(ag, "mineHead"))) {
            JsonObject o = h.deepCopy();
            int n = 0;
            if (u != null && s(h, "type").equals("notice")) n = st.unreadNotices(s(u, "userId"));
            if (u != null && s(h, "type").equals("question")) n = st.unreadReplies(s(u, "userId"));
            o.addProperty("noticeNum", n);
            out.add(o);
        }
        return a(out);
    }

    // ---------------------------------------------------------------- home page

    private Object homePage(BackendServer.Req r) {
        if (!st.agencyKnown(r.p("agencyId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("message", "机构不存在");
            return o;
        }
        String userId = r.p("userId");
        JsonArray modules = new JsonArray();
        for (JsonObject m : objs(arr(ag, "homeModules"))) {
            JsonObject o = copy(m, "type", "listType", "title", "seq", "showMore", "showTitle");
            JsonArray data = new JsonArray();
            String source = s(m, "source");
            int count = i(m, "count");
            if (source.isEmpty()) {
                data = arr(m, "showData").deepCopy();
            } else {
                List<JsonObject> items = objs(arr(st.d, source));
                for (int k = 0; k < items.size() && k < count; k++) data.add(showData(source, items.get(k), userId));
            }
            o.add("showData", data);
            modules.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "success");
        o.add("results", modules);
        return o;
    }

    JsonObject showData(String source, JsonObject item, String userId) {
        switch (source) {
            case "teachers": {
                JsonObject o = copy(item, "teacherId", "tchName", "pic1", "academy", "achievement");
                o.addProperty("courseName", courseNames(strings(item, "courseIds")));
                return o;
            }
            case "products": {
                JsonObject o = copy(item, "productId", "specialName", "provinceName", "marketPrice", "reducedPrice", "coverSource",
                        "backgroundImg", "contextImg", "textImg", "hasLive", "integral");
                JsonArray tl = new JsonArray();
                for (String t : strings(item, "teacherIds")) {
                    JsonObject tch = st.teacher(t);
                    if (tch != null) tl.add(copy(tch, "pic1", "tchName"));
                }
                o.add("teacherList", tl);
                return o;
            }
            case "news":
                return copy(item, "title", "createDate", "imageUrl", "summary", "mobileContent");
            default:
                return CommunityApi.liveItem(st, item, userId);
        }
    }

    private String courseNames(List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = st.course(id);
            if (c != null) names.add(s(c, "courseName"));
        }
        return String.join("、", names);
    }

    // ---------------------------------------------------------------- login and account

    private JsonObject resolveLogin(String username, String mobileUser, String agencyId) {
        JsonObject u = st.userByName(username);
        if (u == null) {
            List<JsonObject> byMobile = st.usersByMobile(username);
            if (!mobileUser.isEmpty()) {
                for (JsonObject x : byMobile) if (s(x, "userName").equals(mobileUser)) u = x;
            } else if (byMobile.size() == 1) {
                u = byMobile.get(0);
            } else if (byMobile.size() > 1) {
                return null;
            }
        }
        return u;
    }

    private Object login(BackendServer.Req r) {
        String agencyId = r.q("agencyid");
        if (!agencyId.isEmpty() && !agencyId.equals("0") && !st.agencyKnown(agencyId)) return aErr("机构不存在");
        List<JsonObject> byMobile = st.usersByMobile(r.p("username"));
        JsonObject u = resolveLogin(r.p("username"), r.q("mobileusername"), agencyId);
        if (u == null && byMobile.size() > 1) return aErr("该手机号绑定了多个账号，请选择账号登录");
        if (u == null || !s(u, "password").equalsIgnoreCase(r.p("password"))) return aErr("用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, s(u, "userId"));
        st.devices.put(s(u, "userId"), r.p("deviceid"));
        JsonObject o = new JsonObject();
        o.addProperty("agencyId", agencyOf(u));
        o.addProperty("appVNo", s(ag, "appVNo"));
        o.addProperty("appVNoIos", s(ag, "appVNo"));
        o.addProperty("apkFile", "{base}/files/app/update.apk");
        o.addProperty("updateMode", "1");
        o.addProperty("ifMsg", false);
        o.addProperty("logo", s(ag, "logo"));
        o.addProperty("userId", s(u, "userId"));
        o.addProperty("token", token);
        o.addProperty("isTeacher", i(u, "isTeacher"));
        o.addProperty("mdomain", "{base}");
        o.addProperty("mobile", s(u, "mobile"));
        o.addProperty("verId", "1");
        o.addProperty("verNo", s(ag, "verNo"));
        o.addProperty("verContext", s(ag, "verContext"));
        o.addProperty("verDate", s(ag, "verDate"));
        o.addProperty("isQa", ag.get("isQa").getAsBoolean());
        o.addProperty("myOrder", "{base}/user/myorderApp.do");
        o.addProperty("shopUrl", "{base}/course/courselistnew.do");
        return a(o, "登录成功");
    }

    private Object isUserExpired(BackendServer.Req r) {
        String name = st.crypto.aesDecrypt(r.p("userName"));
        if (name == null) name = r.p("userName");
        String agencyId = r.q("agencyId");
        if (!agencyId.isEmpty() && !agencyId.equals("0") && !st.agencyKnown(agencyId)) return aErr("机构不存在");
        JsonObject u = resolveLogin(name, "", agencyId);
        if (u == null || !s(u, "password").equalsIgnoreCase(r.p("password"))) return aLogout("登录信息已失效，请重新登录");
        String userId = s(u, "userId");
        JsonObject o = new JsonObject();
        o.addProperty("agencyId", agencyOf(u));
        o.addProperty("mobile", s(ag, "mobile"));
        o.addProperty("adminMobile", s(ag, "adminMobile"));
        o.addProperty("isQa", ag.get("isQa").getAsBoolean());
        o.addProperty("isTeacher", i(u, "isTeacher"));
        o.addProperty("isIntegration", ag.get("isIntegration").getAsBoolean());
        o.addProperty("appVNo", s(ag, "appVNo"));
        o.addProperty("appVNoIos", s(ag, "appVNo"));
        o.addProperty("verId", "1");
        o.addProperty("verNo", s(ag, "verNo"));
        o.addProperty("verContext", s(ag, "verContext"));
        o.addProperty("verDate", s(ag, "verDate"));
        o.addProperty("apkFile", "{base}/files/app/update.apk");
        o.addProperty("androidDownLink", "{base}/files/app/update.apk");
        o.addProperty("updateMode", "1");
        o.addProperty("integration", ag.get("isIntegration").getAsBoolean() ? "1" : "0");
        o.addProperty("sidebarQQ", s(ag, "sidebarQQ"));
        o.addProperty("sidebarQRCode", s(ag, "sidebarQRCode"));
        o.addProperty("userId", userId);
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("logo", s(ag, "logo"));
        o.addProperty("videoRate", ag.get("videoRate").getAsFloat());
        o.addProperty("mdomain", "{base}");
        o.addProperty("myOrder", "{base}/user/myorderApp.do");
        String lastUmc = s(u, "lastUmcId");
        if (lastUmc.isEmpty()) {
            List<JsonObject> es = st.enrollments(userId);
            if (!es.isEmpty()) lastUmc = s(es.get(0), "umcId");
        }
        JsonObject umc = st.umc(lastUmc);
        JsonObject course = umc == null ? null : st.courseOfUmc(umc);
        o.addProperty("lastUmcId", lastUmc);
        o.addProperty("lastCourseId", course == null ? "" : s(course, "courseId"));
        return a(o);
    }

    private Object userinfo(BackendServer.Req r) {
        JsonObject u = st.user(r.p("userId"));
        if (u == null) return aLogout("账号不存在或已注销，请重新登录");
        JsonObject o = copy(u, "userId", "userName", "nickName", "pic", "mobile", "sex", "province", "city");
        o.addProperty("agencyId", agencyOf(u));
        o.addProperty("unReadNoticeCount", st.unreadNotices(s(u, "userId")));
        o.addProperty("unReadQCount", st.unreadReplies(s(u, "userId")));
        return a(o);
    }

    private Object modifyUserInfo(BackendServer.Req r) {
        JsonObject u = st.user(r.q("userid"));
        if (u == null) return aErr("用户不存在");
        if (!r.q("nickname").isEmpty()) u.addProperty("nickName", r.q("nickname"));
        if (!r.q("sex").isEmpty()) u.addProperty("sex", r.q("sex"));
        if (r.query.containsKey("province")) u.addProperty("province", r.q("province"));
        if (r.query.containsKey("city")) u.addProperty("city", r.q("city"));
        return a("1", "保存成功");
    }

    // ---------------------------------------------------------------- captcha and codes

    private Object slider(BackendServer.Req r) throws Exception {
        int w = 280, h = 160, size = 40;
        Random rnd = new Random();
        int x = 70 + rnd.nextInt(w - 70 - size - 10);
        int y = 10 + rnd.nextInt(h - size - 20);
        BufferedImage bg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int k = 0; k < 12; k++) {
            g.setColor(new Color(rnd.nextInt(200) + 30, rnd.nextInt(200) + 30, rnd.nextInt(200) + 30));
            g.fillRect(rnd.nextInt(w), rnd.nextInt(h), 30 + rnd.nextInt(80), 20 + rnd.nextInt(60));
        }
        BufferedImage slice = bg.getSubimage(x, y, size, size);
        BufferedImage sliceCopy = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        sliceCopy.getGraphics().drawImage(slice, 0, 0, null);
        g.setColor(new Color(0, 0, 0, 140));
        g.fillRect(x, y, size, size);
        g.dispose();
        String id = UUID.randomUUID().toString().replace("-", "");
        st.sliders.put(id, x);
        st.lastSliderX = x;
        JsonObject o = new JsonObject();
        o.addProperty("bgImg", base64Png(bg));
        o.addProperty("sliceImg", base64Png(sliceCopy));
        o.addProperty("sliderId", id);
        o.addProperty("y", y);
        return a(o);
    }

    private static String base64Png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private Object sendCode(BackendServer.Req r) {
        Integer x = st.sliders.remove(r.q("sliderId"));
        int given = intOr(r.q("coordinate"), -1000);
        if (x == null || Math.abs(x - given) > 8) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 202);
            o.addProperty("ret", 0);
            o.addProperty("message", "滑块验证失败，请重试");
            return o;
        }
        String mobile = st.crypto.aesDecrypt(r.p("mobile"));
        if (mobile == null || !mobile.matches("1\\d{10}")) return aErr("手机号码不正确");
        st.issueCode(mobile);
        return a(null, "验证码已发送");
    }

    private Object resetPassword(BackendServer.Req r) {
        String mobile = st.crypto.aesDecrypt(r.p("phone"));
        if (mobile == null) return a("0", "手机号码不正确");
        String check = st.checkCode(mobile, r.p("verifycode"));
        if (!check.equals("ok")) return a("0", check.equals("wrong") ? "验证码错误" : "验证码已过期");
        List<JsonObject> users = st.usersByMobile(mobile);
        JsonObject target = null;
        if (!r.q("mobileusername").isEmpty()) {
            for (JsonObject u : users) if (s(u, "userName").equals(r.q("mobileusername"))) target = u;
        } else if (users.size() == 1) {
            target = users.get(0);
        }
        if (target == null) return a("0", "该手机号未绑定此账号");
        target.addProperty("password", r.p("password").toLowerCase());
        st.useCode(mobile);
        return a("1", "重置密码成功");
    }

    private Object modifyPassword(BackendServer.Req r) {
        JsonObject u = st.user(r.p("userId"));
        if (u == null) return aErr("用户不存在");
        String check = st.checkCode(s(u, "mobile"), r.p("verifyCode"));
        if (check.equals("expired")) return a("0", "验证码超时");
        if (check.equals("wrong")) return a("9", "验证码错误");
        String old = r.p("oldPassWord");
        if (!old.equals("0") && !old.equalsIgnoreCase(s(u, "password"))) return a("3", "原密码错误");
        if (r.p("newPassWord").equalsIgnoreCase(s(u, "password"))) return a("5", "新密码不能与原密码相同");
        u.addProperty("password", r.p("newPassWord").toLowerCase());
        st.useCode(s(u, "mobile"));
        return a("1", "修改成功");
    }

    private Object userRegister(BackendServer.Req r) {
        if (!st.agencyKnown(r.p("agencyid"))) return aErr("机构不存在");
        String mobile = st.crypto.aesDecrypt(r.p("mobile"));
        if (mobile == null) return aErr("手机号码不正确");
        String check = st.checkCode(mobile, r.p("verifycode"));
        if (!check.equals("ok")) return a("4", "手机验证码不正确");
        String name = r.p("username").equals("-1") ? mobile : r.p("username");
        if (st.userByName(name) != null) return a("0", "用户名重复");
        if (!st.usersByMobile(mobile).isEmpty()) return a("2", "手机号重复");
        JsonObject u = new JsonObject();
        u.addProperty("userId", st.nextId());
        u.addProperty("userName", name);
        u.addProperty("password", r.p("password").toLowerCase());
        u.addProperty("mobile", mobile);
        String nick = st.crypto.aesDecrypt(r.p("nickname"));
        u.addProperty("nickName", nick == null ? r.p("nickname") : nick);
        u.addProperty("sex", r.p("sex"));
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.addProperty("pic", "");
        u.addProperty("isTeacher", 0);
        u.addProperty("userType", "1");
        u.addProperty("registerTime", Store.now());
        arr(st.d, "users").add(u);
        st.useCode(mobile);
        return a("1", "注册成功");
    }

    private Object saveMobile(BackendServer.Req r) {
        JsonObject u = st.user(r.f("userId"));
        if (u == null) return aErr("用户不存在");
        String mobile = st.crypto.aesDecrypt(r.f("mobile"));
        if (mobile == null) return a("0", "手机号码不正确");
        String check = st.checkCode(mobile, r.f("verifyCode"));
        if (!check.equals("ok")) return a("0", check.equals("wrong") ? "验证码错误" : "验证码已过期");
        u.addProperty("mobile", mobile);
        st.useCode(mobile);
        return a("1", "绑定成功");
    }

    private Object verifyMobile(BackendServer.Req r) {
        String mobile = st.crypto.aesDecrypt(r.q("mobile"));
        if (mobile == null) return a("0", "手机号码不正确");
        String check = st.checkCode(mobile, r.q("verifyCode"));
        if (!check.equals("ok")) return a("0", check.equals("wrong") ? "验证码错误" : "验证码已过期");
        st.useCode(mobile);
        return a("1", "验证成功");
    }

    private Object userNameByMobile(BackendServer.Req r) {
        String mobile = st.crypto.aesDecrypt(r.q("mobile"));
        if (mobile == null) return aErr("手机号码不正确");
        JsonArray out = new JsonArray();
        if (st.agencyKnown(r.q("agencyId"))) {
            for (JsonObject u : st.usersByMobile(mobile)) {
                JsonObject o = new JsonObject();
                o.addProperty("userName", s(u, "userName"));
                o.addProperty("agencyId", s(ag, "agencyId"));
                out.add(o);
            }
        }
        return a(out);
    }

    private Object deleteAccount(BackendServer.Req r) {
        JsonObject u = st.user(r.f("userId"));
        if (u == null) return aErr("用户不存在");
        if (!r.f("password").equalsIgnoreCase(s(u, "password"))) return aErr("密码错误");
        if (!r.f("mobile").isEmpty()) {
            String check = st.checkCode(s(u, "mobile"), r.f("verifycode"));
            if (!check.equals("ok")) return aErr(check.equals("wrong") ? "验证码错误" : "验证码已过期");
            st.useCode(s(u, "mobile"));
        }
        String userId = s(u, "userId");
        JsonArray users = arr(st.d, "users");
        users.remove(u);
        JsonArray es = arr(st.d, "enrollments");
        for (JsonObject e : objs(es)) if (s(e, "userId").equals(userId)) es.remove(e);
        st.tokens.values().removeIf(userId::equals);
        return a("1", "账号已注销");
    }

    // ---------------------------------------------------------------- uploads and images

    private Object upload(BackendServer.Req r) {
        List<String> keys = new ArrayList<>();
        for (BackendServer.Part p : r.parts) {
            if (p.fileName == null) continue;
            String key = r.q("overwriteFileName").isEmpty() || r.parts.size() > 1 ? p.fileName : r.q("overwriteFileName");
            if (key.startsWith("/")) key = key.substring(1);
            srv.objects.put(key, new BackendServer.StoredObject(p.bytes, p.contentType));
            keys.add(key);
        }
        if (keys.isEmpty()) return aErr("没有上传文件");
        return a(String.join(",", keys), "上传成功");
    }

    /** Object bytes behind a URL this server handed out (storage objects and generated files). */
    private byte[] bytesOf(String url) {
        if (url == null || url.isEmpty()) return null;
        String path = url.startsWith(srv.host()) ? url.substring(srv.host().length()) : url;
        if (path.startsWith("/")) path = path.substring(1);
        if (path.startsWith(BackendServer.BUCKET + "/")) path = path.substring(BackendServer.BUCKET.length() + 1);
        while (path.startsWith("/")) path = path.substring(1);
        return srv.storedObject(path);
    }

    private Object faceRecognition(BackendServer.Req r) {
        byte[] ref = bytesOf(r.f("imageUrl"));
        byte[] photo = bytesOf(r.f("imageUrlUpload"));
        if (ref == null || photo == null) return a(0, "未找到照片");
        int n = Math.min(ref.length, photo.length);
        int same = 0;
        for (int k = 0; k < n; k++) if (ref[k] == photo[k]) same++;
        int max = Math.max(ref.length, photo.length);
        // The score is the share of byte positions at which the two stored files agree, taken over
        // the longer file, so only identical files give 100. For example, files of 1000 and 800
        // bytes that agree at 600 of the first 800 positions give round(100.0 * 600 / 1000) = 60.
        // Unlike a face comparison, two different photos of the same face usually score low here.
        int score = max == 0 ? 0 : (int) Math.round(100.0 * same / max);
        return a(score);
    }

    private Object qrCode(BackendServer.Req r) throws Exception {
        JsonObject u = st.user(r.q("userId"));
        if (u == null) return bErr("用户不存在");
        int w = Math.max(50, Math.min(800, intOr(r.q("widths"), 200)));
        int h = Math.max(50, Math.min(800, intOr(r.q("heights"), 200)));
        String link = srv.host() + "/user/register?inviter=" + s(u, "userId") + "&agencyId=" + s(ag, "agencyId");
        byte[] bits = BackendServer.md5Hex(link.getBytes(java.nio.charset.StandardCharsets.UTF_8)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        int cells = 16;
        for (int cy = 0; cy < cells; cy++) {
            for (int cx = 0; cx < cells; cx++) {
                // Each of the 16 × 16 cells takes one bit from the MD5 hex text of the invite
                // link. The picture is therefore a fixed pattern for each link and not a readable
                // QR code, since even the smallest QR code has 21 × 21 modules.
                int bit = (bits[(cy * cells + cx) % bits.length] >> ((cx + cy) % 7)) & 1;
                if (bit == 1) g.fillRect(cx * w / cells, cy * h / cells, w / cells, h / cells);
            }
        }
        g.dispose();
        long reg = Store.parseTime(s(u, "registerTime").isEmpty() ? "2026-09-01 00:00:00" : s(u, "registerTime"));
        long days = Math.max(1, (System.currentTimeMillis() - reg) / 86400000L + 1);
        JsonObject o = new JsonObject();
        o.addProperty("qrCodeBase64", base64Png(img));
        o.addProperty("day", String.valueOf(days));
        return b(o);
    }
}
