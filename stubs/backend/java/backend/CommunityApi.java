// Part of the local backend stand-in (stubs/backend): teachers, products, news, notices, lives
// and the question-and-answer area.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.a;
import static backend.Store.aErr;
import static backend.Store.arr;
import static backend.Store.b;
import static backend.Store.bErr;
import static backend.Store.copy;
import static backend.Store.i;
import static backend.Store.intOr;
import static backend.Store.objs;
import static backend.Store.page;
import static backend.Store.s;
import static backend.Store.strings;

final class CommunityApi {

    private final BackendServer srv;
    private final Store st;

    CommunityApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.get("getteacherinfo/{teacherId}", this::teacherInfo);
        srv.get("getMoreTeacher/{agencyId}/{pageSize}/{pageNow}", r -> more(r, "teachers"));
        srv.get("getMoreProduct/{agencyId}/{pageSize}/{pageNow}", r -> more(r, "products"));
        srv.get("getMoreNews/{agencyId}/{pageSize}/{pageNow}", r -> more(r, "news"));

        srv.get("getnotifylistnew/{userId}", this::notices);
        srv.get("getnotifyshow/{noticeId}", this::noticeShow);

        srv.post("getUserlivenewlist/{userid}/{page}", this::liveList);
        srv.post("getUserlivelist/{userId}", r -> st.user(r.p("userId")) == null ? aErr("用户不存在") : a(null));
        srv.get("getUserliveinfoSearch/{userId}/{type}", this::liveSearch);
        srv.get("live/getViewLiveSign", this::liveSign);
        srv.get("live/getLivePlaybackToken", this::playbackToken);
        srv.get("AddUserLiveRecord", r -> liveRecord(r, "live", r.q("liveId"), r.q("umcid"), r.q("chanelid")));
        srv.get("AddUserBackLiveRecord", r -> liveRecord(r, "playback", r.q("liveId"), r.q("userId"), r.q("channelId")));

        srv.post("saveUserQuestion", this::saveQuestion);
        srv.get("saveusergoodnum/{qId}/{userId}", this::likeQuestion);
        srv.get("saveusercomment/{qId}/{userId}/{umcId}/{pId}/{pName}/{fromPosition}/{qPic1Url}/{qPic1Ur2}/{qPic1Ur3}/{content}/{type}", this::saveComment);
        srv.get("getmyquestion/{userId}/{page}", this::myQuestions);
        srv.get("savecommentgoodnum/{commentId}/{userId}", this::likeComment);
        srv.get("delmyquestion/{qId}", r -> {
            JsonObject q = st.question(r.p("qId"));
            if (q == null) return aErr("问题不存在");
            arr(st.d, "questions").remove(q);
            return a("1", "删除成功");
        });
        srv.get("delmycomment/{commentId}/{userId}", this::deleteComment);
        srv.get("getexerquestions/{userId}/{exerId}/{rowNum}", r -> questionsOn(r, "exerId", r.p("exerId")));
        srv.get("getpptquestions/{userId}/{pptId}/{rowNum}", r -> questionsOn(r, "pptId", r.p("pptId")));
        srv.get("getquestiondetail/{userId}/{qid}/{page}", this::questionDetail);
        srv.get("getteacherdjdcomment/{userId}/{rowNum}", r -> teacherList(r, "waiting"));
        srv.get("getteacherzwdcomment/{userId}/{rowNum}", r -> teacherList(r, "asked"));
        srv.get("getteacheryjdcomment/{userId}/{rowNum}", r -> teacherList(r, "answered"));
        srv.get("postMyErrReport/{userId}/{reporttype}/{umcId}", this::errorReport);
    }

    // ---------------------------------------------------------------- teachers, products, news

    private Object teacherInfo(BackendServer.Req r) {
        JsonObject t = st.teacher(r.p("teacherId"));
        JsonArray out = new JsonArray();
        if (t == null) return a(out);
        List<String> courses = strings(t, "courseIds");
        if (courses.isEmpty()) courses.add("");
        for (String cid : courses) {
            JsonObject o = copy(t, "tchName", "degree", "achievement", "pic1");
            JsonObject c = st.course(cid);
            o.addProperty("courseName", c == null ? "" : s(c, "courseName"));
            o.addProperty("courseNo", c == null ? "" : s(c, "courseNo"));
            o.addProperty("picFileName", c == null ? "" : s(c, "picFileName"));
            out.add(o);
        }
        return a(out);
    }

    private Object more(BackendServer.Req r, String source) {
        if (!st.agencyKnown(r.p("agencyId"))) return bErr("机构不存在");
        int size = intOr(r.p("pageSize"), 10);
        int pageNow = intOr(r.p("pageNow"), 1);
        AccountApi home = new AccountApi(srv);
        JsonArray out = new JsonArray();
        for (JsonObject item : page(objs(arr(st.d, source)), pageNow - 1, size)) {
            JsonObject o = home.showData(source, item, "");
            if (source.equals("news")) o.remove("imageUrl");
            out.add(o);
        }
        return b(out);
    }

    // ---------------------------------------------------------------- notices

    private Object notices(BackendServer.Req r) {
        String userId = r.p("userId");
        if (st.user(userId) == null) return aErr("用户不存在");
        java.util.Set<String> read = st.readNotices.getOrDefault(userId, new java.util.HashSet<>());
        JsonArray out = new JsonArray();
        for (JsonObject n : st.noticesOf(userId)) {
            JsonObject o = copy(n, "noticeId", "title", "content", "courseName", "createTime");
            o.addProperty("unId", s(n, "noticeId") + "-" + userId);
            o.addProperty("read", read.contains(s(n, "noticeId")));
            out.add(o);
        }
        return a(out);
    }

    private Object noticeShow(BackendServer.Req r) {
        String userId = r.q("userId");
        JsonObject n = Store.find(arr(st.d, "notices"), "noticeId", r.p("noticeId"));
        if (n == null) return aErr("消息不存在");
        List<String> to = strings(n, "userIds");
        if (!to.isEmpty() && !to.contains(userId)) return aErr("消息不存在");
        if (!userId.isEmpty()) st.readNotices.computeIfAbsent(userId, k -> new java.util.HashSet<>()).add(s(n, "noticeId"));
        JsonArray files = new JsonArray();
        for (JsonObject f : objs(arr(n, "files"))) {
            JsonObject o = copy(f, "name", "url");
            o.addProperty("count", 0);
            o.addProperty("state", "0");
            files.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("materialFiles", files);
        return a(o);
    }

    // ---------------------------------------------------------------- lives

    /** Whether the user may watch: free lives, or lives of a course the user is enrolled in and not expired. */
    static boolean canWatch(Store st, JsonObject live, String userId) {
        if (i(live, "chargeStatus") == 0) return true;
        for (JsonObject e : st.enrollments(userId, s(live, "courseId"))) if (!st.overdue(e)) return true;
        return false;
    }

    static JsonObject liveItem(Store st, JsonObject live, String userId) {
        JsonObject o = copy(live, "id", "channelId", "videoId", "title", "teacherName", "introduce", "startDate", "endDate",
                "liveStatus", "liveScene", "isBackLive", "playbackStatus");
        o.addProperty("roomId", s(live, "cover"));
        o.addProperty("isLook", canWatch(st, live, userId) ? 1 : 0);
        return o;
    }

    private List<JsonObject> visibleLives(String userId, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : objs(arr(st.d, "lives"))) {
            if (all || !st.enrollments(userId, s(l, "courseId")).isEmpty()) out.add(l);
        }
        out.sort((x, y) -> s(y, "startDate").compareTo(s(x, "startDate")));
        return out;
    }

    private Object liveList(BackendServer.Req r) {
        String userId = r.p("userid");
        if (st.user(userId) == null) return bErr("用户不存在");
        boolean all = !r.q("isOpen").equals("0");
        String kw = r.q("keywords");
        String status = r.q("liveStatus");
        String charge = r.q("chargeStatus");
        String start = r.q("startTime");
        String end = r.q("endTime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : visibleLives(userId, all)) {
            if (!kw.isEmpty() && !s(l, "title").contains(kw) && !s(l, "teacherName").contains(kw)) continue;
            if (!status.isEmpty()) {
                String liveStatus = String.valueOf(i(l, "liveStatus"));
                boolean replay = i(l, "liveStatus") == 2 && i(l, "playbackStatus") == 4;
                if (!status.contains(liveStatus) && !(replay && status.contains("3"))) continue;
            }
            if (!charge.isEmpty() && !charge.contains(String.valueOf(i(l, "chargeStatus")))) continue;
            if (!start.isEmpty() && s(l, "startDate").substring(0, 10).compareTo(day(start)) < 0) continue;
            if (!end.isEmpty() && s(l, "startDate").substring(0, 10).compareTo(day(end)) > 0) continue;
            list.add(l);
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : page(list, intOr(r.p("page"), 1) - 1, 10)) out.add(liveItem(st, l, userId));
        JsonObject data = new JsonObject();
        data.add("live", out);
        return b(data);
    }

    /** The day of a date the app sends without zero padding ("2026-3-5" or "2026-3-5 10:00"), as "2026-03-05". */
    private static String day(String date) {
        String[] p = date.trim().split("[- ]");
        if (p.length < 3) return date;
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private Object liveSearch(BackendServer.Req r) {
        String userId = r.p("userId");
        if (st.user(userId) == null) return aErr("用户不存在");
        String kw = r.q("keywords");
        JsonArray out = new JsonArray();
        for (JsonObject l : visibleLives(userId, true)) {
            // type 1 course (name or id), 2 product (name of the product the live belongs to), 3 live topic
            JsonObject c = st.course(s(l, "courseId"));
            JsonObject p = Store.find(arr(st.d, "products"), "productId", s(l, "productId"));
            String hay = r.p("type").equals("1") ? (c == null ? "" : s(c, "courseName") + "|" + s(c, "courseId"))
                    : r.p("type").equals("2") ? (p == null ? "" : s(p, "specialName")) : s(l, "title");
            if (!kw.isEmpty() && !hay.contains(kw) || kw.isEmpty() && hay.isEmpty()) continue;
            out.add(copy(l, "id", "channelId", "videoId", "title", "teacherName", "startDate", "endDate", "liveStatus", "isBackLive", "playbackStatus"));
        }
        return a(out);
    }

    private Object liveSign(BackendServer.Req r) {
        JsonObject l = st.live(r.q("liveId"));
        if (l == null) return bErr("直播不存在");
        if (!canWatch(st, l, r.q("userId"))) return bErr("您没有观看该直播的权限");
        if (i(l, "liveStatus") == 2) return bErr("直播已结束");
        JsonObject o = new JsonObject();
        o.addProperty("roomId", s(l, "roomId"));
        o.addProperty("userNumber", r.q("userId"));
        o.addProperty("userName", r.q("userName"));
        o.addProperty("userAvatar", r.q("userAvatar"));
        o.addProperty("userRole", 0);
        o.addProperty("sign", BackendServer.md5Hex((s(l, "roomId") + "|" + r.q("userId") + "|" + r.q("userName") + "|0").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return b(o);
    }

    private Object playbackToken(BackendServer.Req r) {
        JsonObject l = st.live(r.q("liveId"));
        if (l == null) return bErr("直播不存在");
        JsonObject u = st.userOfToken(r.header("token"));
        if (u != null && !canWatch(st, l, s(u, "userId"))) return bErr("您没有观看该回放的权限");
        if (i(l, "playbackStatus") != 4) return bErr("回放生成中，请稍后观看");
        JsonObject o = new JsonObject();
        o.addProperty("roomId", s(l, "roomId"));
        o.addProperty("token", BackendServer.md5Hex(("playback|" + s(l, "roomId")).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        o.addProperty("videoId", s(l, "videoId"));
        return b(o);
    }

    private Object liveRecord(BackendServer.Req r, String kind, String liveId, String owner, String channel) {
        JsonObject l = st.live(liveId);
        if (l == null) return aErr("直播不存在");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("liveId", liveId);
        m.put("owner", owner);
        m.put("channelId", channel);
        m.put("time", Store.now());
        st.liveRecords.add(m);
        return a("1");
    }

    // ---------------------------------------------------------------- questions

    private String userName(String userId) {
        JsonObject u = st.user(userId);
        return u == null ? "已注销用户" : (s(u, "nickName").isEmpty() ? s(u, "userName") : s(u, "nickName"));
    }

    private boolean isTeacher(String userId) {
        JsonObject u = st.user(userId);
        return u != null && i(u, "isTeacher") == 1;
    }

    private static String diff(String time) {
        long mins = Math.max(0, (System.currentTimeMillis() - Store.parseTime(time)) / 60000L);
        if (mins < 60) return mins + "分钟前";
        if (mins < 24 * 60) return (mins / 60) + "小时前";
        return (mins / (24 * 60)) + "天前";
    }

    private String title(JsonObject q) {
        JsonObject x = st.exercise(s(q, "exerId"));
        if (x != null) return s(x, "title");
        JsonObject p = st.ppt(s(q, "pptId"));
        return p == null ? "" : s(p, "pptName");
    }

    /** Question fields shared by the question list beans. */
    private JsonObject questionItem(JsonObject q, String viewer) {
        JsonObject o = new JsonObject();
        String asker = s(q, "userId");
        List<String> pics = strings(q, "pics");
        List<JsonObject> replies = objs(arr(q, "replies"));
        o.addProperty("qid", s(q, "qid"));
        o.addProperty("userId", asker);
        o.addProperty("quserName", userName(asker));
        JsonObject au = st.user(asker);
        o.addProperty("quserPic", au == null ? "" : s(au, "pic"));
        o.addProperty("userPic", au == null ? "" : s(au, "pic"));
        o.addProperty("sex", au == null ? "" : s(au, "sex"));
        o.addProperty("qcontent", s(q, "content"));
        o.addProperty("qtime", s(q, "qtime"));
        o.addProperty("questionTime", s(q, "qtime"));
        o.addProperty("qtimeDiff", diff(s(q, "qtime")));
        for (int k = 0; k < 3; k++) o.addProperty("qpic" + (k + 1), k < pics.size() ? pics.get(k) : "");
        o.addProperty("qpicNum", pics.size());
        o.addProperty("exerId", s(q, "exerId"));
        o.addProperty("pptId", s(q, "pptId"));
        o.addProperty("umcId", s(q, "umcId"));
        o.addProperty("courseId", s(q, "courseId"));
        o.addProperty("fromPosition", s(q, "fromPosition"));
        o.addProperty("title", title(q));
        o.addProperty("qtype", s(q, "exerId").equals("0") ? "2" : "1");
        o.addProperty("wcId", s(q, "umcId"));
        o.addProperty("agenName", s(st.agency, "agencyName"));
        o.addProperty("agenId", s(st.agency, "agencyId"));
        o.addProperty("ugName", isTeacher(asker) ? "老师" : "学员");
        o.addProperty("teacher", isTeacher(asker));
        o.addProperty("valid", true);
        o.addProperty("quesTeacherType", intOr(s(q, "teacherType"), 1));
        List<String> good = strings(q, "goodUsers");
        o.addProperty("goodNum", good.size());
        o.addProperty("guserId", good.contains(viewer) ? viewer : "");
        o.addProperty("commentCount", replies.size());
        o.addProperty("qcount", replies.size());
        boolean teacherReplied = false;
        for (JsonObject rep : replies) if (isTeacher(s(rep, "userId"))) teacherReplied = true;
        o.addProperty("resolved", teacherReplied);
        o.addProperty("read", !q.has("unread") || !q.get("unread").getAsBoolean());
        JsonObject last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
        o.addProperty("commentId", last == null ? "" : s(last, "commentId"));
        o.addProperty("commentContent", last == null ? "" : s(last, "content"));
        o.addProperty("commentTime", last == null ? "" : s(last, "time"));
        o.addProperty("ctimeDiff", last == null ? "" : diff(s(last, "time")));
        o.addProperty("commentTitle", last == null ? "" : userName(s(last, "userId")));
        o.addProperty("cuserName", last == null ? "" : userName(s(last, "userId")));
        o.addProperty("cuserId", last == null ? "" : s(last, "userId"));
        List<String> cpics = last == null ? new ArrayList<>() : strings(last, "pics");
        for (int k = 0; k < 3; k++) o.addProperty("commentPic" + (k + 1), k < cpics.size() ? cpics.get(k) : "");
        o.addProperty("commentPicNum", cpics.size());
        o.addProperty("cgoodNum", last == null ? 0 : arr(last, "goodUsers").size());
        o.addProperty("report", false);
        return o;
    }

    private Object saveQuestion(BackendServer.Req r) {
        String userId = r.f("userid").isEmpty() ? r.f("userId") : r.f("userid");
        if (st.user(userId) == null) return aErr("用户不存在");
        if (r.f("content").trim().isEmpty()) return aErr("请输入问题内容");
        JsonObject umc = st.umc(r.f("umcid"));
        JsonObject q = new JsonObject();
        q.addProperty("qid", st.nextId());
        q.addProperty("userId", userId);
        q.addProperty("umcId", r.f("umcid"));
        JsonObject course = umc == null ? null : st.courseOfUmc(umc);
        q.addProperty("courseId", course == null ? "" : s(course, "courseId"));
        q.addProperty("exerId", r.f("exerid").isEmpty() ? "0" : r.f("exerid"));
        q.addProperty("pptId", r.f("pptid").isEmpty() ? "0" : r.f("pptid"));
        q.addProperty("fromPosition", r.f("fromposition"));
        q.addProperty("content", r.f("content"));
        JsonArray pics = new JsonArray();
        for (int k = 1; k <= 3; k++) {
            String p = r.f("picfilename" + k);
            if (!p.isEmpty() && !p.equals("null")) pics.add(p);
        }
        q.add("pics", pics);
        q.addProperty("userKey", r.f("userkey"));
        q.addProperty("devinfo", r.f("devinfo"));
        q.addProperty("qtime", Store.now());
        q.addProperty("teacherType", r.f("teacherType").isEmpty() ? "1" : r.f("teacherType"));
        if (!r.f("souQid").isEmpty()) q.addProperty("souQid", r.f("souQid"));
        q.add("goodUsers", new JsonArray());
        q.add("replies", new JsonArray());
        q.addProperty("unread", false);
        arr(st.d, "questions").add(q);
        return a(s(q, "qid"), "提问成功");
    }

    private static boolean toggle(JsonObject o, String key, String userId) {
        JsonArray a = arr(o, key);
        if (!o.has(key)) o.add(key, a);
        JsonPrimitive p = new JsonPrimitive(userId);
        if (a.contains(p)) {
            a.remove(p);
            return false;
        }
        a.add(p);
        return true;
    }

    private Object likeQuestion(BackendServer.Req r) {
        JsonObject q = st.question(r.p("qId"));
        if (q == null) return aErr("问题不存在");
        if (st.user(r.p("userId")) == null) return aErr("用户不存在");
        return a(toggle(q, "goodUsers", r.p("userId")) ? "1" : "0");
    }

    private JsonObject[] findComment(String commentId) {
        for (JsonObject q : objs(arr(st.d, "questions"))) {
            for (JsonObject rep : objs(arr(q, "replies"))) {
                if (s(rep, "commentId").equals(commentId)) return new JsonObject[]{q, rep};
            }
        }
        return null;
    }

    private Object likeComment(BackendServer.Req r) {
        JsonObject[] c = findComment(r.p("commentId"));
        if (c == null) return aErr("回复不存在");
        return a(toggle(c[1], "goodUsers", r.p("userId")) ? "1" : "0");
    }

    private Object deleteComment(BackendServer.Req r) {
        JsonObject[] c = findComment(r.p("commentId"));
        if (c == null) return aErr("回复不存在");
        if (!s(c[1], "userId").equals(r.p("userId"))) return aErr("只能删除自己的回复");
        arr(c[0], "replies").remove(c[1]);
        return a("1", "删除成功");
    }

    private Object saveComment(BackendServer.Req r) {
        JsonObject q = st.question(r.p("qId"));
        String userId = r.p("userId");
        if (q == null) return aErr("问题不存在");
        if (st.user(userId) == null) return aErr("用户不存在");
        String content = r.p("content");
        JsonArray pics = new JsonArray();
        for (String k : new String[]{"qPic1Url", "qPic1Ur2", "qPic1Ur3"}) {
            String p = r.p(k);
            if (!p.isEmpty() && !p.equals("null") && !p.equals("0")) pics.add(p);
        }
        if (content.trim().isEmpty() && pics.size() == 0) return aErr("请输入回复内容");
        JsonObject rep = new JsonObject();
        rep.addProperty("commentId", st.nextId());
        rep.addProperty("userId", userId);
        rep.addProperty("content", content);
        rep.add("pics", pics);
        rep.addProperty("time", Store.now());
        rep.addProperty("pId", r.p("pId"));
        rep.addProperty("pName", r.p("pName"));
        rep.addProperty("teacherType", r.q("teacherType").isEmpty() ? "1" : r.q("teacherType"));
        rep.addProperty("byTeacher", "true".equals(r.p("type")) && isTeacher(userId));
        rep.add("goodUsers", new JsonArray());
        if (!q.has("replies")) q.add("replies", new JsonArray());
        arr(q, "replies").add(rep);
        if (!s(q, "userId").equals(userId)) q.addProperty("unread", true);
        return a(s(rep, "commentId"), "回复成功");
    }

    private Object myQuestions(BackendServer.Req r) {
        String userId = r.p("userId");
        if (st.user(userId) == null) return aErr("用户不存在");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : objs(arr(st.d, "questions"))) if (s(q, "userId").equals(userId)) mine.add(q);
        mine.sort((x, y) -> s(y, "qtime").compareTo(s(x, "qtime")));
        JsonArray out = new JsonArray();
        for (JsonObject q : page(mine, intOr(r.p("page"), 0), 10)) out.add(questionItem(q, userId));
        return a(out);
    }

    private Object questionsOn(BackendServer.Req r, String key, String value) {
        String viewer = r.p("userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : objs(arr(st.d, "questions"))) if (s(q, key).equals(value) && !value.equals("0")) list.add(q);
        list.sort((x, y) -> s(y, "qtime").compareTo(s(x, "qtime")));
        JsonArray out = new JsonArray();
        for (JsonObject q : page(list, intOr(r.p("rowNum"), 0), 10)) out.add(questionItem(q, viewer));
        return a(out);
    }

    private Object questionDetail(BackendServer.Req r) {
        JsonObject q = st.question(r.p("qid"));
        if (q == null) return aErr("问题不存在");
        String viewer = r.p("userId");
        JsonObject viewerUser = st.userOfToken(r.header("token"));
        String me = viewerUser == null ? viewer : s(viewerUser, "userId");
        if (s(q, "userId").equals(me)) q.addProperty("unread", false);
        JsonObject base = questionItem(q, me);
        JsonArray out = new JsonArray();
        List<JsonObject> replies = objs(arr(q, "replies"));
        if (replies.isEmpty()) {
            JsonObject o = base.deepCopy();
            o.addProperty("commentTitle", "");
            o.addProperty("gcuserId", "");
            o.addProperty("teacherType", 0);
            o.addProperty("courseTeacher", false);
            o.addProperty("isShow", false);
            out.add(o);
        }
        for (JsonObject rep : page(replies, Math.max(0, intOr(r.p("page"), 0)), 50)) {
            JsonObject o = base.deepCopy();
            String cu = s(rep, "userId");
            JsonObject u = st.user(cu);
            o.addProperty("commentId", s(rep, "commentId"));
            o.addProperty("commentContent", s(rep, "content"));
            o.addProperty("commentTitle", userName(cu));
            o.addProperty("cuserName", userName(cu));
            o.addProperty("cuserId", cu);
            o.addProperty("cuserPic", u == null ? "" : s(u, "pic"));
            o.addProperty("commentTime", s(rep, "time"));
            o.addProperty("ctime", s(rep, "time"));
            o.addProperty("ctimeDiff", diff(s(rep, "time")));
            List<String> pics = strings(rep, "pics");
            for (int k = 0; k < 3; k++) o.addProperty("commentPic" + (k + 1), k < pics.size() ? pics.get(k) : "");
            o.addProperty("commentPicNum", pics.size());
            List<String> good = strings(rep, "goodUsers");
            o.addProperty("cgoodNum", good.size());
            o.addProperty("gcuserId", good.contains(me) ? me : "");
            o.addProperty("teacher", isTeacher(cu));
            o.addProperty("courseTeacher", isTeacher(cu));
            o.addProperty("ugName", isTeacher(cu) ? "老师" : "学员");
            o.addProperty("teacherType", intOr(s(rep, "teacherType"), 1));
            o.addProperty("pid", s(rep, "pId"));
            o.addProperty("pname", s(rep, "pName"));
            o.addProperty("userKey", s(q, "userKey"));
            o.addProperty("isShow", false);
            out.add(o);
        }
        return a(out);
    }

    /** Teacher desk lists: waiting (no teacher reply), asked (asker wrote after the last teacher reply), answered. */
    private Object teacherList(BackendServer.Req r, String which) {
        String teacherId = r.p("userId");
        if (!isTeacher(teacherId)) return aErr("仅老师可查看");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : objs(arr(st.d, "questions"))) {
            int lastTeacher = -1, lastAsker = -1, k = 0;
            for (JsonObject rep : objs(arr(q, "replies"))) {
                if (isTeacher(s(rep, "userId"))) lastTeacher = k;
                else if (s(rep, "userId").equals(s(q, "userId"))) lastAsker = k;
                k++;
            }
            String state = lastTeacher < 0 ? "waiting" : (lastAsker > lastTeacher ? "asked" : "answered");
            if (state.equals(which)) list.add(q);
        }
        list.sort((x, y) -> s(y, "qtime").compareTo(s(x, "qtime")));
        JsonArray out = new JsonArray();
        for (JsonObject q : page(list, intOr(r.p("rowNum"), 0), 10)) {
            JsonObject o = questionItem(q, teacherId);
            o.addProperty("isSelfAnswers", false);
            out.add(o);
        }
        return a(out);
    }

    private Object errorReport(BackendServer.Req r) {
        if (st.user(r.p("userId")) == null) return aErr("用户不存在");
        if (r.q("reportcontent").trim().isEmpty() && r.p("reporttype").isEmpty()) return aErr("请填写报错内容");
        Map<String, String> m = new LinkedHashMap<>(r.query);
        m.put("userId", r.p("userId"));
        m.put("reporttype", r.p("reporttype"));
        m.put("umcId", r.p("umcId"));
        m.put("time", Store.now());
        st.errorReports.add(m);
        return a("1", "提交成功");
    }
}
