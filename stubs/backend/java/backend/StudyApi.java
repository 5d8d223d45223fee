// Part of the local backend stand-in (stubs/backend): courses and classes, the chapter tree and
// videos, practice, review groups, mock and final exams, favourites, the wrong-question book and
// learning progress. Answers are scored from the stored right answers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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

final class StudyApi {

    private final BackendServer srv;
    private final Store st;

    StudyApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.get("getactivemajorcoursenew/{userId}", r -> courseList(r.p("userId"), ""));
        srv.get("getactivemajorcoursenewofsearch/{userId}", r -> courseList(r.p("userId"), r.q("keyword")));
        srv.get("getcostommajor/{userId}", r -> courseList(r.p("userId"), r.q("keywords")));
        srv.get("updateusercourse/{ucId}", this::readCourseNotice);
        srv.get("getusercourse/{userId}", this::courseNotices);
        srv.get("getusercourseinfo/{umcId}", this::courseInfo);
        srv.get("getusercoursedata/{userId}/{courseId}", this::courseware);
        srv.get("getusercoursepresentation/{courseId}", this::presentation);
        srv.get("learningprogress/{userId}/{courseId}", this::learningProgress);
        srv.get("getPractise", this::practise);
        srv.get("getUmcEndTime", r -> {
            JsonObject u = st.umc(r.q("umcId"));
            return a(u == null ? "" : s(u, "endTime"));
        });
        srv.get("mall/check/order/agreement", r -> {
            JsonObject u = st.umc(r.q("umcId"));
            if (u == null) return aErr("课程不存在");
            JsonObject o = new JsonObject();
            o.addProperty("check", i(u, "signCheck"));
            o.addProperty("agreementId", s(u, "agreementId"));
            o.addProperty("orderId", s(u, "orderId"));
            return a(o);
        });

        srv.get("getcoursechapter/{umcId}", this::chapters);
        srv.get("getcatipart/{umcId}/{catId}/{courseId}", this::catiPart);
        srv.get("getpptfilepath/{pptId}", this::pptFile);
        srv.get("setpptfinishflag/{crId}/{umcId}/{catId}", this::pptFinish);
        srv.get("setpptIsDown/{IsDown}/{umcid}/{catid}", r -> {
            JsonObject n = st.catNode(null, r.p("catid"));
            if (st.umc(r.p("umcid")) == null || n == null) return aErr("课件不存在");
            st.progress(r.p("umcid"), "down|" + s(n, "pptId"))[0] = intOr(r.p("IsDown"), 0);
            return a("1");
        });
        srv.get("getCache", r -> {
            String[] c = st.cache.get(r.q("umcid"));
            JsonObject o = new JsonObject();
            o.addProperty("prname", c == null ? "" : c[1]);
            o.addProperty("pvid", c == null ? "" : c[0]);
            return a(o);
        });
        srv.get("postCache", this::postCache);
        srv.get("mall/getPlayToken", r -> {
            String t = playToken(r.q("vid"));
            return t == null ? bErr("视频不存在") : b(st.crypto.rsaEncrypt(t));
        });
        srv.get("mall/getPlayToken/batch", r -> {
            List<String> out = new ArrayList<>();
            for (String vid : r.q("vids").split(",")) {
                String t = playToken(vid.trim());
                if (t == null) return bErr("视频不存在：" + vid);
                out.add(st.crypto.rsaEncrypt(t));
            }
            return b(out);
        });

        srv.get("genpracallbycatidbychapter/{umcId}/{catId}/{random}/-2", this::chapterPractice);
        srv.post("newsavechapterpracrec", r -> saveRecord(r, r.f("prid"), "chapter"));
        srv.post("newpostexerrecbychapter", r -> submit(r, r.f("prid"), "chapter"));
        srv.get("getpracallbycatidafterppt/{umcId}/{catId}/0", this::homework);
        srv.post("scoringMethod", this::aiScore);

        srv.get("getreviewstatus/{umcId}/{courseId}", this::reviewStatus);
        srv.get("getreviewpptlist/{umcrId}", this::reviewPpts);
        srv.get("setreviewpptfinishflag/{umcrId}/{pptid}", this::reviewPptFinish);
        srv.get("getreviewLivelist/{umcrid}", this::reviewLives);
        srv.get("getreviewexergrouplist/{umcId}", this::reviewGroups);
        srv.get("genreviewprac/{umcrId}/{courseId}/{page}", this::reviewPractice);
        srv.post("newsavereviewpracrec", r -> saveRecord(r, r.f("rrid"), "review"));
        srv.post("newpostexerrecbyreview", r -> submit(r, r.f("rrid"), "review"));

        srv.get("getsimexamlist/{umcId}/{courseId}/{page}", this::simExamList);
        srv.get("gensimexamrecid/{umcId}/{simid}", this::simRecordId);
        srv.get("gensimexamrecallnew/{umcId}/{srId}/{page}", this::simPractice);
        srv.post("newsavesimexamrec2", r -> saveRecord(r, r.f("srid").isEmpty() ? r.f("srId") : r.f("srid"), "sim"));
        srv.post("newpostexerrecbysimexam3", r -> submit(r, r.f("srid").isEmpty() ? r.f("srId") : r.f("srid"), "sim"));
        srv.get("getsimexamhistorylist/{umcId}/{page}", this::simHistory);

        srv.get("editmycollectionexer/{umcId}/{exerId}", r -> {
            JsonObject u = st.umc(r.p("umcId"));
            return u == null ? aErr("课程不存在") : toggleExer(s(u, "userId"), r.p("exerId"));
        });
        srv.get("editmycollectionexernew/{courseId}/{exerId}/{userId}", r -> st.user(r.p("userId")) == null
                ? aErr("用户不存在") : toggleExer(r.p("userId"), r.p("exerId")));
        srv.get("addordelmycollectionppt/{umcId}/{pptId}", this::togglePpt);
        srv.get("getmycollectionpracnewlistpage/{userId}/{courseId}", this::favExercises);
        srv.get("getmycollectionpptnewlist/{userid}/{courseid}", this::favVideos);
        srv.get("wrongrecall/{userId}/{courseId}", this::wrongBook);
        srv.get("delnewwrongexer/{wrongId}", r -> {
            for (Map<String, String> m : st.wrong.values()) {
                if (m.values().remove(r.p("wrongId"))) return a("1", "删除成功");
            }
            return aErr("错题不存在");
        });
        srv.get("getexerpptinfo/{userId}/{exerId}/{pptId}", this::exerciseInfo);
    }

    // ---------------------------------------------------------------- courses

    private Object courseList(String userId, String keyword) {
        if (st.user(userId) == null) return aErr("用户不存在");
        JsonArray out = new JsonArray();
        int bg = 0;
        for (JsonObject c : st.coursesOf(userId)) {
            if (!keyword.isEmpty() && !s(c, "courseName").contains(keyword) && !s(c, "courseNo").contains(keyword)) continue;
            out.add(courseCard(c, userId, bg++ % 4));
        }
        return a(out);
    }

    private JsonObject courseCard(JsonObject c, String userId, int bgType) {
        String courseId = s(c, "courseId");
        List<JsonObject> ums = st.enrollments(userId, courseId);
        JsonObject main = st.mainUmc(userId, courseId);
        JsonObject o = copy(c, "courseId", "courseName", "courseNo", "dmName", "productId", "picFileName");
        o.addProperty("image", s(c, "picFileName"));
        o.addProperty("itemType", 1);
        o.addProperty("bgType", bgType);
        o.addProperty("entryWay", true);
        o.addProperty("homeOrderNumber", 0);
        o.addProperty("umcId", s(main, "umcId"));
        o.addProperty("cstid", s(main, "cstId"));
        o.addProperty("specialName", s(st.cls(s(main, "cstId")), "specialName"));
        boolean allOverdue = true;
        for (JsonObject u : ums) if (!st.overdue(u)) allOverdue = false;
        o.addProperty("umcOverdue", allOverdue);
        List<JsonObject> exercises = st.exercisesOfCourse(c);
        int done = 0;
        for (JsonObject x : exercises) if (answeredInChapter(s(main, "umcId"), s(x, "exerId"))) done++;
        o.addProperty("exerNum", exercises.size());
        o.addProperty("finishExerNum", done);
        o.addProperty("wrongCount", countInCourse(st.wrong(userId), c));
        o.addProperty("collectionExerNum", countInCourse(st.favExer(userId), c));
        o.addProperty("collectionPPTNum", favPptCount(userId, c));
        int pptNum = 0;
        for (JsonObject n : objs(arr(c, "catalog"))) if (!s(n, "pptId").isEmpty()) pptNum++;
        o.addProperty("pptNum", pptNum);
        o.addProperty("score", (int) bestScore(ums));
        o.addProperty("totalScore", 100);
        JsonArray umcList = new JsonArray();
        JsonObject review = null;
        for (JsonObject u : ums) {
            JsonObject cl = st.cls(s(u, "cstId"));
            if (cl.has("umcrId")) review = u;
            umcList.add(umcItem(u, c, cl, bgType));
        }
        o.addProperty("review", review != null);
        o.addProperty("reviewId", review == null ? "" : Store.umcrOf(review));
        o.addProperty("reviewName", review == null ? "" : s(st.cls(s(review, "cstId")), "specialName"));
        o.addProperty("reviewUmcId", review == null ? "" : s(review, "umcId"));
        o.addProperty("secretDataCstId", review == null ? "" : s(review, "cstId"));
        o.add("umcList", umcList);
        JsonArray prac = new JsonArray();
        if (main != null) {
            prac.add(pracItem(main, "章节练习", 1, true, bgType));
            if (hasSims(courseId, 2)) prac.add(pracItem(main, "模拟考试", 2, false, bgType));
            if (hasSims(courseId, 4)) prac.add(pracItem(main, "期末考试", 4, false, bgType));
        }
        if (review != null && !strings(st.cls(s(review, "cstId")), "exerGroups").isEmpty()) {
            prac.add(pracItem(review, "押题密卷", 3, false, bgType));
        }
        o.add("pracList", prac);
        return o;
    }

    private boolean hasSims(String courseId, int type) {
        for (JsonObject se : objs(arr(st.d, "simExams"))) if (s(se, "courseId").equals(courseId) && i(se, "practiceType") == type) return true;
        return false;
    }

    private JsonObject umcItem(JsonObject u, JsonObject c, JsonObject cl, int bgType) {
        JsonObject o = new JsonObject();
        String umcId = s(u, "umcId");
        List<String> ppts = pptsOfUmc(u);
        int fin = 0, time = 0;
        for (String p : ppts) {
            if (st.progress(umcId, p)[0] == 1) fin++;
            time += i(st.ppt(p), "pptTime");
        }
        String[] cache = st.cache.get(umcId);
        o.addProperty("umcId", umcId);
        o.addProperty("cstid", s(cl, "cstId"));
        o.addProperty("courseId", s(c, "courseId"));
        o.addProperty("courseName", s(c, "courseName"));
        o.addProperty("courseNo", s(c, "courseNo"));
        o.addProperty("dmName", s(c, "dmName"));
        o.addProperty("productId", s(c, "productId"));
        o.addProperty("image", s(c, "picFileName"));
        o.addProperty("picFileName", s(c, "picFileName"));
        // the class tile's picture for each of the four card styles
        for (int k = 0; k < 4; k++) o.addProperty("imgUrl" + k, "{base}/files/img/class" + k + ".png");
        o.addProperty("specialName", s(cl, "specialName"));
        o.addProperty("type", i(cl, "type"));
        o.addProperty("hasLive", i(cl, "hasLive"));
        o.addProperty("haveCat", i(cl, "type") == 1);
        o.addProperty("endTime", s(u, "endTime"));
        o.addProperty("umcOverdue", st.overdue(u));
        o.addProperty("bgType", bgType);
        o.addProperty("pptNum", String.valueOf(ppts.size()));
        o.addProperty("pptFinishNum", String.valueOf(fin));
        o.addProperty("pptFinishRate", String.valueOf(ppts.isEmpty() ? 0 : fin * 100 / ppts.size()));
        o.addProperty("pptTime", String.valueOf(time));
        o.addProperty("exerNum", String.valueOf(st.exercisesOfCourse(c).size()));
        o.addProperty("finishExerNum", "0");
        o.addProperty("prname", cache == null ? "" : cache[1]);
        o.addProperty("pvid", cache == null ? "" : cache[0]);
        o.addProperty("rvid", "");
        o.addProperty("reviewname", cl.has("umcrId") ? s(cl, "specialName") : "");
        o.addProperty("score", "0");
        o.addProperty("totalScore", "100");
        o.addProperty("homeOrderNumber", "0");
        return o;
    }

    private JsonObject pracItem(JsonObject umc, String name, int type, boolean cat, int bgType) {
        double[] rates = rates(umc, type);
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("umcId", s(umc, "umcId"));
        o.addProperty("cstId", s(umc, "cstId"));
        o.addProperty("havaCat", cat);
        o.addProperty("umcOverdue", st.overdue(umc));
        o.addProperty("practiceType", type);
        o.addProperty("bgType", bgType);
        for (int k = 0; k < 4; k++) o.addProperty("imgUrl" + k, "{base}/files/img/practice" + k + ".png");
        o.addProperty("practiceFinishRate", String.valueOf((int) rates[0]));
        o.addProperty("correctRate", String.valueOf((int) rates[1]));
        o.addProperty("averageScore", String.valueOf((int) rates[2]));
        return o;
    }

    /** {finish rate %, correct rate %, average score} of a kind of practice for an enrollment. */
    private double[] rates(JsonObject umc, int type) {
        String umcId = s(umc, "umcId");
        if (type == 1) {
            JsonObject c = st.courseOfUmc(umc);
            List<JsonObject> xs = c == null ? new ArrayList<>() : st.exercisesOfCourse(c);
            int done = 0, right = 0;
            for (JsonObject x : xs) {
                String[] last = lastAnswer(umcId, "chapter", s(x, "exerId"));
                if (last != null) {
                    done++;
                    if (last[1].equals("1")) right++;
                }
            }
            return new double[]{xs.isEmpty() ? 0 : done * 100.0 / xs.size(), done == 0 ? 0 : right * 100.0 / done, 0};
        }
        if (type == 3) {
            JsonObject cl = st.cls(s(umc, "cstId"));
            List<String> groups = strings(cl, "exerGroups");
            int finished = 0, total = 0, right = 0;
            for (String g : groups) {
                boolean any = false;
                for (Store.Record r : st.records("review", umcId, g)) {
                    if (r.finished) {
                        any = true;
                        total += r.exerIds.size();
                        right += r.correct;
                    }
                }
                if (any) finished++;
            }
            return new double[]{groups.isEmpty() ? 0 : finished * 100.0 / groups.size(), total == 0 ? 0 : right * 100.0 / total, 0};
        }
        JsonObject c = st.courseOfUmc(umc);
        int sims = 0, finishedSims = 0, n = 0;
        double sum = 0;
        for (JsonObject se : objs(arr(st.d, "simExams"))) {
            if (c == null || !s(se, "courseId").equals(s(c, "courseId")) || i(se, "practiceType") != type) continue;
            sims++;
            boolean any = false;
            for (Store.Record r : st.records("sim", umcId, s(se, "simId"))) {
                if (r.finished) {
                    any = true;
                    sum += r.score;
                    n++;
                }
            }
            if (any) finishedSims++;
        }
        return new double[]{sims == 0 ? 0 : finishedSims * 100.0 / sims, 0, n == 0 ? 0 : sum / n};
    }

    /** {userKey, "1"/"0"} of the latest finished record of a kind that contains the exercise. */
    private String[] lastAnswer(String umcId, String kind, String exerId) {
        String[] out = null;
        for (Store.Record r : st.records.values()) {
            if (!r.kind.equals(kind) || !r.umcId.equals(umcId) || !r.finished || !r.exerIds.contains(exerId)) continue;
            JsonObject x = st.exercise(exerId);
            out = new String[]{r.keys.getOrDefault(exerId, ""), isRight(x, r.keys.get(exerId), r.stars.getOrDefault(exerId, 0)) ? "1" : "0"};
        }
        return out;
    }

    private boolean answeredInChapter(String umcId, String exerId) {
        return lastAnswer(umcId, "chapter", exerId) != null;
    }

    private double bestScore(List<JsonObject> ums) {
        double best = 0;
        for (JsonObject u : ums) for (Store.Record r : st.records("sim", s(u, "umcId"), null)) if (r.finished) best = Math.max(best, r.score);
        return best;
    }

    private int countInCourse(Map<String, String> byExer, JsonObject c) {
        int n = 0;
        for (String exerId : byExer.keySet()) {
            JsonObject x = st.exercise(exerId);
            JsonObject xc = x == null ? null : st.courseOfExercise(x);
            if (xc != null && s(xc, "courseId").equals(s(c, "courseId"))) n++;
        }
        return n;
    }

    private int favPptCount(String userId, JsonObject c) {
        int n = 0;
        for (String pptId : st.favPpt(userId).keySet()) if (courseOfPpt(pptId) == c) n++;
        return n;
    }

    private JsonObject courseOfPpt(String pptId) {
        for (JsonObject c : objs(arr(st.d, "courses"))) if (Store.find(arr(c, "catalog"), "pptId", pptId) != null) return c;
        for (JsonObject cl : objs(arr(st.d, "classes"))) if (strings(cl, "reviewPpts").contains(pptId)) return st.course(s(cl, "courseId"));
        return null;
    }

    /** Videos of an enrollment: the catalogue leaves (recorded class) or the review list. */
    private List<String> pptsOfUmc(JsonObject umc) {
        JsonObject cl = st.cls(s(umc, "cstId"));
        if (cl.has("umcrId")) return strings(cl, "reviewPpts");
        List<String> out = new ArrayList<>();
        JsonObject c = st.course(s(cl, "courseId"));
        for (JsonObject n : objs(arr(c, "catalog"))) if (!s(n, "pptId").isEmpty()) out.add(s(n, "pptId"));
        return out;
    }

    private Object readCourseNotice(BackendServer.Req r) {
        String ucId = r.p("ucId");
        if (ucId.equals("0")) {
            String userId = r.q("UserId");
            for (JsonObject n : objs(arr(st.d, "courseNotices"))) if (s(n, "userId").equals(userId)) n.addProperty("read", true);
            return a("1");
        }
        JsonObject n = Store.find(arr(st.d, "courseNotices"), "ucid", ucId);
        if (n == null) return aErr("通知不存在");
        n.addProperty("read", true);
        return a("1");
    }

    private Object courseNotices(BackendServer.Req r) {
        if (st.user(r.p("userId")) == null) return aErr("用户不存在");
        JsonArray out = new JsonArray();
        for (JsonObject n : objs(arr(st.d, "courseNotices"))) {
            if (s(n, "userId").equals(r.p("userId")) && !n.get("read").getAsBoolean()) {
                out.add(copy(n, "ucid", "ctype", "courseId", "content", "createTime"));
            }
        }
        return a(out);
    }

    private Object courseInfo(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        if (u == null) return aErr("课程不存在");
        JsonObject c = st.courseOfUmc(u);
        String umcId = s(u, "umcId");
        List<String> ppts = pptsOfUmc(u);
        int fin = 0, time = 0;
        for (String p : ppts) {
            if (st.progress(umcId, p)[0] == 1) fin++;
            time += i(st.ppt(p), "pptTime");
        }
        double[] chapter = rates(u, 1);
        JsonObject o = new JsonObject();
        o.addProperty("courseId", s(c, "courseId"));
        o.addProperty("pptNumAmount", ppts.size());
        o.addProperty("pptFinishNum", fin);
        o.addProperty("pptTime", time);
        o.addProperty("exerNumAmount", st.exercisesOfCourse(c).size());
        o.addProperty("exerRate", (int) chapter[0]);
        o.addProperty("countWrongId", countInCourse(st.wrong(s(u, "userId")), c));
        o.addProperty("countExerId", countInCourse(st.favExer(s(u, "userId")), c));
        o.addProperty("countPptId", favPptCount(s(u, "userId"), c));
        o.addProperty("isPPT", !ppts.isEmpty());
        o.addProperty("isPractice", true);
        o.addProperty("isReview", st.cls(s(u, "cstId")).has("umcrId"));
        o.addProperty("isSimExam", hasSims(s(c, "courseId"), 2));
        o.addProperty("umcrId", Store.umcrOf(u));
        o.addProperty("startTime", "");
        o.addProperty("examDate", arr(c, "examList").size() > 0 ? s(arr(c, "examList").get(0).getAsJsonObject(), "examDate") : "");
        o.add("examList", arr(c, "examList").deepCopy());
        JsonArray ware = new JsonArray();
        for (JsonObject w : objs(arr(c, "courseware"))) {
            JsonObject x = copy(w, "id", "name", "downLoadUrl", "createTime");
            x.addProperty("courseId", s(c, "courseId"));
            x.addProperty("count", 0);
            x.addProperty("state", "0");
            ware.add(x);
        }
        o.add("courseWareList", ware);
        return a(o);
    }

    private Object courseware(BackendServer.Req r) {
        JsonObject c = st.course(r.p("courseId"));
        if (st.user(r.p("userId")) == null || c == null) return aErr("课程不存在");
        JsonArray out = new JsonArray();
        if (st.enrollments(r.p("userId"), s(c, "courseId")).isEmpty()) return a(out);
        for (JsonObject w : objs(arr(c, "courseware"))) {
            JsonObject o = copy(w, "name", "downLoadUrl");
            o.addProperty("specialName", s(c, "courseName"));
            o.addProperty("count", 0);
            o.addProperty("state", "0");
            out.add(o);
        }
        return a(out);
    }

    private Object presentation(BackendServer.Req r) {
        JsonObject c = st.course(r.p("courseId"));
        if (c == null) return aErr("课程不存在");
        String userId = r.q("userid");
        JsonObject o = copy(c, "brief", "courseName", "courseNo");
        o.addProperty("pic", s(c, "picFileName"));
        List<String> tnames = new ArrayList<>();
        JsonArray teachers = new JsonArray();
        for (String t : strings(c, "teacherIds")) {
            JsonObject tch = st.teacher(t);
            if (tch == null) continue;
            tnames.add(s(tch, "tchName"));
            JsonObject x = copy(tch, "teacherId", "tchName", "pic1", "academy", "achievement");
            x.addProperty("courseName", s(c, "courseName"));
            teachers.add(x);
        }
        o.addProperty("tchName", String.join("、", tnames));
        o.addProperty("isShowProductValid", 1);
        o.add("examList", arr(c, "examList").deepCopy());
        JsonArray pptList = new JsonArray();
        JsonArray pracList = new JsonArray();
        for (JsonObject u : st.enrollments(userId, s(c, "courseId"))) {
            JsonObject cl = st.cls(s(u, "cstId"));
            JsonObject p = new JsonObject();
            p.addProperty("specialName", s(cl, "specialName"));
            p.addProperty("endTime", s(u, "endTime"));
            List<String> ppts = pptsOfUmc(u);
            int time = 0;
            for (String id : ppts) time += i(st.ppt(id), "pptTime");
            p.addProperty("pptNum", ppts.size());
            p.addProperty("pptTime", time);
            pptList.add(p);
            JsonObject q = new JsonObject();
            q.addProperty("specialName", s(cl, "specialName"));
            q.addProperty("endTime", s(u, "endTime"));
            int exams = 0;
            for (JsonObject se : objs(arr(st.d, "simExams"))) if (s(se, "courseId").equals(s(c, "courseId"))) exams++;
            q.addProperty("parcNum", cl.has("umcrId") ? strings(cl, "exerGroups").size() : st.exercisesOfCourse(c).size());
            q.addProperty("parcItem", cl.has("umcrId") ? strings(cl, "exerGroups").size() : exams);
            pracList.add(q);
        }
        o.add("pptList", pptList);
        o.add("pracList", pracList);
        o.add("tchMaterialList", arr(c, "materials").deepCopy());
        o.add("teacherList", teachers);
        return a(o);
    }

    private Object learningProgress(BackendServer.Req r) {
        JsonObject c = st.course(r.p("courseId"));
        if (st.user(r.p("userId")) == null || c == null) return aErr("课程不存在");
        JsonArray ppt = new JsonArray();
        JsonArray prac = new JsonArray();
        for (JsonObject u : st.enrollments(r.p("userId"), s(c, "courseId"))) {
            JsonObject cl = st.cls(s(u, "cstId"));
            List<String> ppts = pptsOfUmc(u);
            int fin = 0;
            for (String p : ppts) if (st.progress(s(u, "umcId"), p)[0] == 1) fin++;
            JsonObject o = new JsonObject();
            o.addProperty("havaCat", i(cl, "type") == 1);
            o.addProperty("name", s(cl, "specialName"));
            o.addProperty("pptAmountNum", ppts.size());
            o.addProperty("pptFinishNum", fin);
            o.addProperty("pptFinishRate", ppts.isEmpty() ? 0 : fin * 100 / ppts.size());
            o.addProperty("umcId", s(u, "umcId"));
            ppt.add(o);
        }
        JsonObject main = st.mainUmc(r.p("userId"), s(c, "courseId"));
        if (main != null) {
            int[] types = {1, 2, 4};
            String[] names = {"章节练习", "模拟考试", "期末考试"};
            for (int k = 0; k < types.length; k++) {
                if (types[k] != 1 && !hasSims(s(c, "courseId"), types[k])) continue;
                double[] rt = rates(main, types[k]);
                JsonObject o = new JsonObject();
                o.addProperty("name", names[k]);
                o.addProperty("havaCat", types[k] == 1);
                o.addProperty("umcId", s(main, "umcId"));
                o.addProperty("cstId", intOr(s(main, "cstId"), 0));
                o.addProperty("practiceFinishRate", (int) rt[0]);
                o.addProperty("correctRate", (int) rt[1]);
                o.addProperty("averageScore", String.valueOf((int) rt[2]));
                int amount = types[k] == 1 ? st.exercisesOfCourse(c).size() : 0;
                int finished = 0;
                if (types[k] == 1) {
                    for (JsonObject x : st.exercisesOfCourse(c)) if (answeredInChapter(s(main, "umcId"), s(x, "exerId"))) finished++;
                } else {
                    for (JsonObject se : objs(arr(st.d, "simExams"))) {
                        if (!s(se, "courseId").equals(s(c, "courseId")) || i(se, "practiceType") != types[k]) continue;
                        amount++;
                        for (Store.Record rec : st.records("sim", s(main, "umcId"), s(se, "simId"))) if (rec.finished) {
                            finished++;
                            break;
                        }
                    }
                }
                o.addProperty("examAmountNum", amount);
                o.addProperty("examFinishNum", finished);
                prac.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("pptList", ppt);
        o.add("pracList", prac);
        return a(o);
    }

    private Object practise(BackendServer.Req r) {
        JsonObject u = st.umc(r.q("umcId"));
        if (u == null) return aErr("课程不存在");
        double[] rt = rates(u, intOr(r.q("type"), 1));
        JsonObject o = new JsonObject();
        o.addProperty("practiceFinishRate", String.valueOf((int) rt[0]));
        o.addProperty("correctRate", String.valueOf((int) rt[1]));
        o.addProperty("averageScore", String.valueOf((int) rt[2]));
        return a(o);
    }

    // ---------------------------------------------------------------- chapter tree and videos

    private Object chapters(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        JsonArray out = new JsonArray();
        if (u == null) return a(out);
        JsonObject cl = st.cls(s(u, "cstId"));
        if (i(cl, "type") != 1) return a(out);
        JsonObject c = st.course(s(cl, "courseId"));
        String umcId = s(u, "umcId");
        boolean exercise = r.q("flag").equals("2");
        for (JsonObject n : objs(arr(c, "catalog"))) {
            if (exercise && i(n, "level") > 2) continue;
            JsonObject o = copy(n, "catId", "catName", "level", "fartherCatId", "firstCatid");
            o.addProperty("courseId", s(c, "courseId"));
            List<JsonObject> sub = st.subtree(c, s(n, "catId"));
            int pptNum = 0, pptFin = 0;
            for (JsonObject x : sub) {
                if (s(x, "pptId").isEmpty()) continue;
                pptNum++;
                if (st.progress(umcId, s(x, "pptId"))[0] == 1) pptFin++;
            }
            JsonObject ppt = st.ppt(s(n, "pptId"));
            o.addProperty("bVideoId", ppt == null ? "" : s(ppt, "bVideoId"));
            o.addProperty("pvideoID", ppt == null ? "" : s(ppt, "bVideoId"));
            o.addProperty("score", ppt == null ? 0 : i(ppt, "score"));
            o.addProperty("isPPT", ppt != null);
            o.addProperty("pptNum", pptNum);
            o.addProperty("pptFinishNum", pptFin);
            o.addProperty("pptFinishFlag", ppt != null && st.progress(umcId, s(n, "pptId"))[0] == 1 ? 1 : 0);
            o.addProperty("pptPrGr", pptNum == 0 ? 0 : pptFin * 100 / pptNum);
            o.addProperty("pptSupplyer", 1);
            o.addProperty("isDown", ppt != null ? st.progress(umcId, "down|" + s(n, "pptId"))[0] : 0);
            o.addProperty("isValid", !st.overdue(u));
            o.addProperty("isPlay", true);
            o.addProperty("isDownload", true);
            o.addProperty("download", false); // the app marks the ones already in its download manager
            List<JsonObject> xs = st.exercisesOf(c, s(n, "catId"));
            int done = 0, right = 0;
            for (JsonObject x : xs) {
                String[] last = lastAnswer(umcId, "chapter", s(x, "exerId"));
                if (last != null) {
                    done++;
                    if (last[1].equals("1")) right++;
                }
            }
            o.addProperty("exerNum", xs.size());
            o.addProperty("finishExerNum", done);
            o.addProperty("correctExerNum", right);
            o.addProperty("lastAccuracy", done == 0 ? 0 : right * 100.0 / done);
            o.addProperty("isExerFinish", !xs.isEmpty() && done == xs.size());
            o.addProperty("isDone", done > 0);
            o.addProperty("scoringMethod", n.has("scoringMethod") ? i(n, "scoringMethod") : 1);
            o.addProperty("exerSortType", n.has("exerSortType") ? i(n, "exerSortType") : 0);
            o.addProperty("totalPage", xs.size());
            Store.Record open = st.openRecord("chapter", umcId, s(n, "catId"));
            o.addProperty("lastPosition", open == null ? 0 : open.lastPosition);
            o.addProperty("lastPage", open == null ? 0 : open.lastPosition);
            o.addProperty("lastPracDatetime", open == null ? "" : open.date);
            o.addProperty("isScore", false);
            o.addProperty("passKnowledgeScore", 60);
            StringBuilder sons = new StringBuilder();
            for (JsonObject x : sub) if (!s(x, "catId").equals(s(n, "catId"))) sons.append(sons.length() == 0 ? "" : ",").append(s(x, "catId"));
            o.addProperty("sonCatIdSet", sons.toString());
            o.addProperty("dlFileName", ppt == null ? "" : s(ppt, "pptName") + ".mp4");
            o.addProperty("selected", false);
            out.add(o);
        }
        return a(out);
    }

    private Object catiPart(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        JsonObject c = st.course(r.p("courseId"));
        if (u == null || c == null) return aErr("课程不存在");
        String umcId = s(u, "umcId");
        JsonArray out = new JsonArray();
        for (JsonObject n : st.subtree(c, r.p("catId"))) {
            JsonObject ppt = st.ppt(s(n, "pptId"));
            if (ppt == null) continue;
            out.add(videoItem(umcId, s(u, "userId"), n, ppt));
        }
        return a(out);
    }

    private JsonObject videoItem(String umcId, String userId, JsonObject node, JsonObject ppt) {
        String pptId = s(ppt, "pptId");
        int[] pr = st.progress(umcId, pptId);
        List<JsonObject> hw = homeworkOf(pptId);
        int q = 0;
        for (JsonObject x : objs(arr(st.d, "questions"))) if (s(x, "pptId").equals(pptId)) q++;
        JsonObject o = new JsonObject();
        o.addProperty("catId", s(node, "catId"));
        o.addProperty("catName", s(node, "catName"));
        o.addProperty("bVideoId", s(ppt, "bVideoId"));
        o.addProperty("pvideoID", s(ppt, "bVideoId"));
        o.addProperty("videoID", s(ppt, "bVideoId"));
        o.addProperty("pptId", pptId);
        o.addProperty("pptName", s(ppt, "pptName"));
        o.addProperty("prName", s(node, "catName"));
        o.addProperty("lectureNotes", s(ppt, "lectureNotes"));
        o.addProperty("pptTotalTime", i(ppt, "pptTime"));
        o.addProperty("pptTotalNum", 1);
        o.addProperty("playTimes", pr[1]);
        o.addProperty("pptFinishFlag", pr[0]);
        o.addProperty("pptFinishNum", pr[0]);
        o.addProperty("pptPrGr", pr[0] * 100);
        o.addProperty("exerNum", hw.size());
        o.addProperty("exerID", hw.isEmpty() ? "" : s(hw.get(0), "exerId"));
        o.addProperty("exerSortType", 0);
        o.addProperty("qcount", q);
        o.addProperty("myCollectionId", st.favPpt(userId).getOrDefault(pptId, "0"));
        o.addProperty("picFileName1", "{base}/files/img/ppt" + pptId + ".png");
        o.addProperty("picFileName2", "");
        o.addProperty("fileName1", s(ppt, "pptName") + ".mp4");
        o.addProperty("downloadFile1", "");
        o.addProperty("valid", true);
        o.addProperty("score", true);
        o.addProperty("download", true);
        o.addProperty("down", st.progress(umcId, "down|" + pptId)[0] == 1);
        int pracTimes = 0;
        for (Store.Record rec : st.records.values()) if (rec.umcId.equals(umcId) && rec.ref.equals(s(node, "catId"))) pracTimes++;
        o.addProperty("pracTimes", pracTimes);
        o.addProperty("lastPracDatetime", "");
        o.addProperty("exerRate", 0);
        o.addProperty("totalPage", hw.size());
        return o;
    }

    private List<JsonObject> homeworkOf(String pptId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : objs(arr(st.d, "exercises"))) if (s(x, "pptId").equals(pptId) && !s(x, "catId").isEmpty()) out.add(x);
        return out;
    }

    private Object pptFile(BackendServer.Req r) {
        JsonObject ppt = st.ppt(r.p("pptId"));
        if (ppt == null) return a(null, "没有对应的视频课件");
        JsonObject node = null;
        for (JsonObject c : objs(arr(st.d, "courses"))) {
            JsonObject x = Store.find(arr(c, "catalog"), "pptId", s(ppt, "pptId"));
            if (x != null) node = x;
        }
        JsonObject o = new JsonObject();
        o.addProperty("pptId", s(ppt, "pptId"));
        o.addProperty("pptName", s(ppt, "pptName"));
        o.addProperty("bVideoId", s(ppt, "bVideoId"));
        o.addProperty("pvideoID", s(ppt, "bVideoId"));
        o.addProperty("videoID", s(ppt, "bVideoId"));
        o.addProperty("catId", node == null ? "" : s(node, "catId"));
        o.addProperty("pptSupplyer", 1);
        o.addProperty("fileName1", s(ppt, "pptName") + ".mp4");
        o.addProperty("fileName2", "");
        o.addProperty("downloadFile1", "");
        o.addProperty("downloadFile2", "");
        o.addProperty("picFileName1", "{base}/files/img/ppt" + s(ppt, "pptId") + ".png");
        return a(o);
    }

    private Object pptFinish(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        JsonObject n = st.catNode(null, r.p("catId"));
        if (u == null || n == null || s(n, "pptId").isEmpty()) return aErr("课件不存在");
        int[] pr = st.progress(s(u, "umcId"), s(n, "pptId"));
        if (r.q("IsStart").equals("1")) pr[1]++;
        else pr[0] = 1;
        return finishOk();
    }

    /** The finish-flag calls answer success with code 1 (their callers check code == 1). */
    private static JsonObject finishOk() {
        JsonObject o = a("1");
        o.addProperty("code", 1);
        return o;
    }

    private Object postCache(BackendServer.Req r) {
        JsonObject u = st.umc(r.q("umcid"));
        if (u == null) return aErr("课程不存在");
        st.cache.put(s(u, "umcId"), new String[]{r.q("pvid"), r.q("prname")});
        JsonObject user = st.user(s(u, "userId"));
        if (user != null) user.addProperty("lastUmcId", s(u, "umcId"));
        return a("1");
    }

    /** A play token for a video id the data set knows, or null. */
    private String playToken(String vid) {
        if (vid == null || vid.isEmpty()) return null;
        boolean known = Store.find(arr(st.d, "ppts"), "bVideoId", vid) != null || Store.find(arr(st.d, "lives"), "videoId", vid) != null;
        if (!known) return null;
        return "vt-" + vid + "-" + BackendServer.md5Hex((vid + "|" + System.currentTimeMillis() / 60000).getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 16);
    }

    // ---------------------------------------------------------------- practice items and scoring

    private static String sortKey(String k) {
        char[] c = (k == null ? "" : k.trim().toUpperCase()).toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    static boolean objective(JsonObject x) {
        return i(x, "questionType") == 1 || i(x, "questionType") == 2;
    }

    /** Objective: keys equal regardless of order; subjective: self/AI rating of 4 or 5 stars. */
    static boolean isRight(JsonObject x, String key, int stars) {
        if (x == null) return false;
        if (objective(x)) return key != null && !key.isEmpty() && sortKey(key).equals(sortKey(s(x, "rightKey")));
        return stars > 3;
    }

    /** Partly right: only right options chosen, but not all of them. */
    static boolean partial(JsonObject x, String key) {
        if (key == null || key.isEmpty() || i(x, "questionType") != 2) return false;
        String right = sortKey(s(x, "rightKey"));
        for (char ch : sortKey(key).toCharArray()) if (right.indexOf(ch) < 0) return false;
        return !sortKey(key).equals(right);
    }

    private JsonObject practiceItem(JsonObject x, String userId, Store.Record rec, String prName, String examScore) {
        JsonObject o = copy(x, "exerId", "pptId", "title", "keyType", "topicType", "jcontent", "analyze", "rightKey", "questionType", "scoringRules", "score");
        for (String opt : new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}) o.addProperty(opt, s(x, opt));
        String exerId = s(x, "exerId");
        o.addProperty("econtent", "");
        o.addProperty("ueId", exerId);
        o.addProperty("prId", rec == null || !rec.kind.equals("chapter") ? "" : rec.id);
        o.addProperty("reviewExerGroupRecId", rec == null || !rec.kind.equals("review") ? "" : rec.id);
        o.addProperty("mockId", rec == null || !rec.kind.equals("sim") ? "" : rec.ref);
        o.addProperty("wrongId", st.wrong(userId).getOrDefault(exerId, ""));
        o.addProperty("myCollectionId", st.favExer(userId).getOrDefault(exerId, "0"));
        String key = rec == null ? "" : rec.keys.getOrDefault(exerId, "");
        o.addProperty("userKey", key);
        o.addProperty("userKeyRecord", key);
        o.addProperty("starCount", rec == null ? 0 : rec.stars.getOrDefault(exerId, 0));
        String[] imgs = rec == null ? new String[0] : rec.imgs.getOrDefault(exerId, "").split(",");
        for (int k = 0; k < 3; k++) o.addProperty("userKeyImg" + (k + 1), k < imgs.length ? imgs[k] : "");
        for (int k = 1; k <= 3; k++) o.addProperty("uploadObject" + k, "");
        int[] stats = st.stats(exerId);
        o.addProperty("pracTimesAmount", stats[0]);
        o.addProperty("correctTimesAmount", stats[1]);
        double full = Double.parseDouble(examScore == null ? (s(x, "score").isEmpty() ? "0" : s(x, "score")) : examScore);
        o.addProperty("simExamScore", examScore == null ? s(x, "score") : examScore);
        int rightCount = Math.max(1, s(x, "rightKey").trim().length());
        o.addProperty("indeterminateScore", i(x, "scoringRules") == 2 ? full / rightCount : full / 2);
        o.addProperty("myScore", rec == null ? "" : rec.scores.getOrDefault(exerId, ""));
        o.addProperty("prName", prName);
        o.addProperty("picType", 0);
        o.addProperty("position", 0);
        o.addProperty("selected", false);
        return o;
    }

    private String positionName(JsonObject course, JsonObject node) {
        if (node == null) return course == null ? "" : s(course, "courseName");
        JsonObject top = st.catNode(s(course, "courseId"), s(node, "firstCatid"));
        String name = s(course, "courseName");
        if (top != null && top != node) name += ">" + s(top, "catName");
        return name + ">" + s(node, "catName");
    }

    private Object chapterPractice(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        if (u == null) return aErr("课程不存在");
        if (st.overdue(u)) return aErr("课程已过期，请续费后学习");
        JsonObject c = st.courseOfUmc(u);
        JsonObject node = st.catNode(s(c, "courseId"), r.p("catId"));
        if (node == null) return aErr("章节不存在");
        List<JsonObject> xs = st.exercisesOf(c, r.p("catId"));
        List<String> ids = new ArrayList<>();
        for (JsonObject x : xs) ids.add(s(x, "exerId"));
        Store.Record rec = st.openRecord("chapter", s(u, "umcId"), r.p("catId"));
        if (rec == null) rec = st.newRecord("chapter", u, r.p("catId"), ids);
        JsonArray out = new JsonArray();
        for (JsonObject x : xs) out.add(practiceItem(x, s(u, "userId"), rec, positionName(c, node), null));
        return a(out);
    }

    private Object homework(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        if (u == null) return aErr("课程不存在");
        JsonObject c = st.courseOfUmc(u);
        JsonObject node = st.catNode(null, r.p("catId"));
        if (node == null) return aErr("课件不存在");
        JsonArray out = new JsonArray();
        for (JsonObject x : homeworkOf(s(node, "pptId"))) out.add(practiceItem(x, s(u, "userId"), null, positionName(c, node), null));
        return a(out);
    }

    private void applyAnswers(Store.Record rec, BackendServer.Req r) {
        String[] ue = r.f("ueidset").split("\\|", -1);
        String[] keys = r.f("userkeyset").split("\\|", -1);
        String[] imgs = r.f("userImgkeySet").split("\\|", -1);
        String[] stars = r.f("starcounts").split("\\|", -1);
        String[] scores = r.f("myScores").split("\\|", -1);
        for (int k = 0; k < ue.length; k++) {
            String exerId = ue[k];
            if (exerId.isEmpty() || !rec.exerIds.contains(exerId)) continue;
            if (k < keys.length) rec.keys.put(exerId, keys[k]);
            if (k < imgs.length) rec.imgs.put(exerId, imgs[k]);
            if (k < stars.length) rec.stars.put(exerId, intOr(stars[k], 0));
            if (k < scores.length && !scores[k].isEmpty()) rec.scores.put(exerId, scores[k]);
        }
        if (!r.f("lastposition").isEmpty()) rec.lastPosition = intOr(r.f("lastposition"), 0);
        if (!r.f("time").isEmpty()) rec.time = intOr(r.f("time"), rec.time);
        rec.date = Store.now();
    }

    private Object saveRecord(BackendServer.Req r, String recId, String kind) {
        Store.Record rec = st.records.get(recId);
        if (rec == null || !rec.kind.equals(kind)) return aErr("练习记录不存在");
        if (rec.finished) return aErr("该练习已提交");
        applyAnswers(rec, r);
        return a("1", "保存成功");
    }

    private Object submit(BackendServer.Req r, String recId, String kind) {
        Store.Record rec = st.records.get(recId);
        if (rec == null || !rec.kind.equals(kind)) return aErr("练习记录不存在");
        if (rec.finished) return aErr("该练习已提交");
        applyAnswers(rec, r);
        JsonObject sim = kind.equals("sim") ? st.simExam(rec.ref) : null;
        List<String> examScores = sim == null ? null : strings(sim, "scores");
        int scoringMethod = sim == null ? intOr(r.f("scoringmethod"), 1) : i(sim, "scoringMethod");
        int right = 0, radio = 0, radioRight = 0, multi = 0, multiRight = 0, subj = 0, subjRight = 0;
        double objScore = 0, subjScore = 0, radioScore = 0, multiScore = 0, all = 0;
        List<String> starsList = new ArrayList<>();
        for (int k = 0; k < rec.exerIds.size(); k++) {
            String exerId = rec.exerIds.get(k);
            JsonObject x = st.exercise(exerId);
            String key = rec.keys.getOrDefault(exerId, "");
            int stars = rec.stars.getOrDefault(exerId, 0);
            double full = examScores != null && k < examScores.size() ? Double.parseDouble(examScores.get(k)) : Double.parseDouble(s(x, "score").isEmpty() ? "0" : s(x, "score"));
            all += full;
            boolean ok = isRight(x, key, stars);
            double got;
            if (objective(x)) {
                if (ok) got = full;
                else if (partial(x, key) && i(x, "scoringRules") == 1) got = full / 2;
                else if (partial(x, key) && i(x, "scoringRules") == 2) got = key.trim().length() * full / Math.max(1, s(x, "rightKey").trim().length());
                else got = 0;
                objScore += got;
                if (i(x, "questionType") == 1) {
                    radio++;
                    radioScore += got;
                    if (ok) radioRight++;
                } else {
                    multi++;
                    multiScore += got;
                    if (ok) multiRight++;
                }
            } else {
                subj++;
                if (sim != null) {
                    got = scoringMethod == 2 || scoringMethod == 3 ? 0 : Math.min(full, Math.max(0, Double.parseDouble(rec.scores.getOrDefault(exerId, "0").isEmpty() ? "0" : rec.scores.getOrDefault(exerId, "0"))));
                    ok = got > full / 2;
                } else {
                    got = ok ? full : full * stars / 5.0;
                }
                subjScore += got;
                if (ok) subjRight++;
            }
            if (ok) right++;
            rec.scores.put(exerId, trim(got));
            int[] stats = st.stats(exerId);
            stats[0]++;
            if (ok) stats[1]++;
            Map<String, String> wrongs = st.wrong(rec.userId);
            if (!ok && !wrongs.containsKey(exerId)) wrongs.put(exerId, st.nextId());
            if (sim != null) starsList.add(trim(got));
            else starsList.add(String.valueOf(objective(x) ? (ok ? 5 : 0) : stars));
        }
        rec.finished = true;
        rec.correct = right;
        rec.score = objScore + subjScore;
        rec.scoringMethod = scoringMethod;
        rec.isRated = sim != null && (scoringMethod == 2 || scoringMethod == 3) && subj > 0 ? 0 : 1;
        rec.date = Store.now();
        int n = rec.exerIds.size();
        double highest = 0, sum = 0;
        int cnt = 0;
        for (Store.Record o : st.records.values()) {
            if (o.finished && o.kind.equals(kind) && o.ref.equals(rec.ref)) {
                highest = Math.max(highest, o.score);
                sum += o.score;
                cnt++;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("score", trim(rec.score));
        res.addProperty("objectivelyScore", trim(objScore));
        res.addProperty("subjectiveScore", trim(subjScore));
        res.addProperty("allScore", trim(all));
        res.addProperty("highestScore", trim(highest));
        res.addProperty("averageScore", trim(cnt == 0 ? 0 : sum / cnt));
        res.addProperty("ansTime", String.valueOf(rec.time));
        res.addProperty("allTime", sim == null ? "0" : String.valueOf(i(sim, "examTime") * 60));
        res.addProperty("submitTime", rec.date);
        res.addProperty("allExerNum", String.valueOf(n));
        res.addProperty("correctNum", String.valueOf(right));
        res.addProperty("errNum", String.valueOf(n - right));
        res.addProperty("correctRate", String.valueOf(n == 0 ? 0 : right * 100 / n));
        res.addProperty("radioNum", String.valueOf(radio));
        res.addProperty("radioScore", trim(radioScore));
        res.addProperty("radioRate", String.valueOf(radio == 0 ? 0 : radioRight * 100 / radio));
        res.addProperty("multipleNum", String.valueOf(multi));
        res.addProperty("multipleScore", trim(multiScore));
        res.addProperty("multipleRate", String.valueOf(multi == 0 ? 0 : multiRight * 100 / multi));
        res.addProperty("subjectiveExerNum", String.valueOf(subj));
        res.addProperty("subjectiveRate", String.valueOf(subj == 0 ? 0 : subjRight * 100 / subj));
        JsonArray stars = new JsonArray();
        for (String s1 : starsList) stars.add(s1);
        res.add("starsList", stars);
        return a(res, "提交成功");
    }

    private static String trim(double v) {
        if (v == Math.rint(v)) return String.valueOf((long) v);
        return String.valueOf(Math.round(v * 10) / 10.0);
    }

    /** AI rating of a subjective answer: share of the right answer's characters found in the answer. */
    private Object aiScore(BackendServer.Req r) {
        String right = r.f("rightkey").replaceAll("<[^>]*>", "").replaceAll("[\\s，。、；：,.;:]", "");
        String answer = r.f("userkey").replaceAll("[\\s，。、；：,.;:]", "");
        if (answer.isEmpty()) return a("1");
        int hit = 0;
        for (int k = 0; k < right.length(); k++) if (answer.indexOf(right.charAt(k)) >= 0) hit++;
        int max = Math.max(1, intOr(r.f("score"), 5));
        double share = right.isEmpty() ? 0 : (double) hit / right.length();
        int stars = Math.max(1, Math.min(max, (int) Math.round(share * max)));
        return a(String.valueOf(stars));
    }

    // ---------------------------------------------------------------- review classes

    private Object reviewStatus(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        JsonObject o = new JsonObject();
        o.addProperty("code", u == null ? 201 : 200);
        o.addProperty("message", u == null ? "课程不存在" : "成功");
        int ret = -1;
        if (u != null) {
            JsonObject cl = st.cls(s(u, "cstId"));
            if (cl.has("umcrId") && (r.q("cstId").isEmpty() || r.q("cstId").equals(s(cl, "cstId")))) ret = intOr(Store.umcrOf(u), -1);
        }
        o.addProperty("ret", ret);
        return o;
    }

    private Object reviewPpts(BackendServer.Req r) {
        JsonObject u = st.umcOfUmcr(r.p("umcrId"));
        JsonArray out = new JsonArray();
        if (u == null) return a(out);
        JsonObject cl = st.cls(s(u, "cstId"));
        int k = 0;
        for (String pptId : strings(cl, "reviewPpts")) {
            JsonObject ppt = st.ppt(pptId);
            if (ppt == null) continue;
            int[] pr = st.progress(s(u, "umcId"), pptId);
            JsonObject o = new JsonObject();
            o.addProperty("catId", "r" + pptId);
            o.addProperty("pptId", pptId);
            o.addProperty("pptName", s(ppt, "pptName"));
            o.addProperty("pptTime", i(ppt, "pptTime"));
            o.addProperty("bVideoId", s(ppt, "bVideoId"));
            o.addProperty("videoID", s(ppt, "bVideoId"));
            o.addProperty("pvideoID", s(ppt, "bVideoId"));
            o.addProperty("picFileName1", "{base}/files/img/ppt" + pptId + ".png");
            o.addProperty("picFileName2", "");
            o.addProperty("pptSupplyer", 1);
            o.addProperty("fileType", "mp4");
            o.addProperty("fileName1", s(ppt, "pptName") + ".mp4");
            o.addProperty("downloadFile1", "");
            o.addProperty("umcrId", intOr(r.p("umcrId"), 0));
            o.addProperty("reviewPPTRecID", intOr(r.p("umcrId"), 0) * 100 + (++k));
            o.addProperty("finish", pr[0] == 1);
            o.addProperty("playTimes", pr[1]);
            o.addProperty("download", false); // the app marks the ones already in its download manager
            o.addProperty("selected", false);
            out.add(o);
        }
        return a(out);
    }

    private Object reviewPptFinish(BackendServer.Req r) {
        JsonObject u = st.umcOfUmcr(r.p("umcrId"));
        if (u == null || !strings(st.cls(s(u, "cstId")), "reviewPpts").contains(r.p("pptid"))) return aErr("课件不存在");
        int[] pr = st.progress(s(u, "umcId"), r.p("pptid"));
        if (r.q("IsStart").equals("1")) pr[1]++;
        else pr[0] = 1;
        return finishOk();
    }

    private Object reviewLives(BackendServer.Req r) {
        JsonObject u = st.umcOfUmcr(r.p("umcrid"));
        JsonArray out = new JsonArray();
        if (u == null) return a(out);
        for (String id : strings(st.cls(s(u, "cstId")), "liveIds")) {
            JsonObject l = st.live(id);
            if (l != null) out.add(CommunityApi.liveItem(st, l, s(u, "userId")));
        }
        return a(out);
    }

    private Object reviewGroups(BackendServer.Req r) {
        JsonObject u = st.umcOfUmcr(r.p("umcId"));
        JsonArray out = new JsonArray();
        if (u == null) return a(out);
        for (String gid : strings(st.cls(s(u, "cstId")), "exerGroups")) {
            JsonObject g = st.exerGroup(gid);
            if (g == null) continue;
            Store.Record open = st.openRecord("review", s(u, "umcId"), gid);
            int answered = 0;
            if (open != null) for (String k : open.keys.values()) if (!k.isEmpty()) answered++;
            if (open == null) {
                for (Store.Record rec : st.records("review", s(u, "umcId"), gid)) if (rec.finished) answered = rec.exerIds.size();
            }
            JsonObject o = copy(g, "reviewExerGroupId", "reviewExerGroupName", "scoringMethod", "exerSortType");
            o.addProperty("umcrId", Store.umcrOf(u));
            o.addProperty("exerNum", strings(g, "exerIds").size());
            o.addProperty("progress", answered);
            o.addProperty("lastPosition", open == null ? -1 : open.lastPosition);
            out.add(o);
        }
        return a(out);
    }

    private Object reviewPractice(BackendServer.Req r) {
        JsonObject u = st.umcOfUmcr(r.p("umcrId"));
        JsonObject g = st.exerGroup(r.p("courseId"));
        if (u == null || g == null || !strings(st.cls(s(u, "cstId")), "exerGroups").contains(s(g, "reviewExerGroupId"))) return aErr("试卷不存在");
        List<String> ids = strings(g, "exerIds");
        Store.Record rec = st.openRecord("review", s(u, "umcId"), s(g, "reviewExerGroupId"));
        if (rec == null) rec = st.newRecord("review", u, s(g, "reviewExerGroupId"), ids);
        JsonObject c = st.courseOfUmc(u);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject x = st.exercise(id);
            if (x != null) out.add(practiceItem(x, s(u, "userId"), rec, s(c, "courseName") + ">" + s(g, "reviewExerGroupName"), null));
        }
        return a(out);
    }

    // ---------------------------------------------------------------- mock and final exams

    private Object simExamList(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        if (u == null) return aErr("课程不存在");
        int type = intOr(r.p("page"), 2);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonObject se : objs(arr(st.d, "simExams"))) {
            if (!s(se, "courseId").equals(r.p("courseId")) || i(se, "practiceType") != type) continue;
            List<Store.Record> recs = st.records("sim", s(u, "umcId"), s(se, "simId"));
            Store.Record open = st.openRecord("sim", s(u, "umcId"), s(se, "simId"));
            int total = 0;
            for (String sc : strings(se, "scores")) total += intOr(sc, 0);
            Store.Record lastDone = null;
            for (Store.Record rec : recs) if (rec.finished) lastDone = rec;
            JsonObject o = copy(se, "simId", "examName", "examTime", "passScore", "scoringMethod", "authentication", "verifyCode",
                    "startTime", "endTime", "simExamCount", "courseId", "memo");
            o.addProperty("exerNum", String.valueOf(strings(se, "exerIds").size()));
            o.addProperty("totalScore", total);
            o.addProperty("totalPage", strings(se, "exerIds").size());
            o.addProperty("sum", strings(se, "exerIds").size());
            o.addProperty("exerSortType", 0);
            o.addProperty("zone", "全国");
            o.addProperty("simType", String.valueOf(type));
            o.addProperty("isOpened", Store.parseTime(s(se, "startTime")) <= now && now <= Store.parseTime(s(se, "endTime")) ? 1 : 0);
            o.addProperty("simCount", (int) recs.stream().filter(x -> x.finished).count());
            o.addProperty("inComPleteSRId", open == null ? 0 : intOr(open.id, 0));
            o.addProperty("lastPosition", open == null ? 0 : open.lastPosition);
            o.addProperty("lastPage", open == null ? 0 : open.lastPosition);
            o.addProperty("time", open == null ? 0 : open.time);
            // the continue prompt shows the date of the open record
            o.addProperty("lastDate", open != null ? open.date : lastDone == null ? "" : lastDone.date);
            // the app parses lastScore as a number: 0 before any attempt, negative while a teacher has not marked it
            o.addProperty("lastScore", lastDone == null ? "0" : lastDone.isRated == 0 ? "-1" : trim(lastDone.score));
            o.addProperty("examDate", s(se, "startTime").length() >= 10 ? s(se, "startTime").substring(0, 10) : "");
            o.addProperty("wcId", s(u, "umcId"));
            out.add(o);
        }
        return a(out);
    }

    private Object simRecordId(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        JsonObject se = st.simExam(r.p("simid"));
        if (u == null || se == null) return aErr("试卷不存在");
        long now = System.currentTimeMillis();
        if (Store.parseTime(s(se, "startTime")) > now || now > Store.parseTime(s(se, "endTime"))) return aErr("考试未开放");
        Store.Record open = st.openRecord("sim", s(u, "umcId"), s(se, "simId"));
        if (open != null) return a(open.id);
        long done = st.records("sim", s(u, "umcId"), s(se, "simId")).stream().filter(x -> x.finished).count();
        if (i(se, "simExamCount") > 0 && done >= i(se, "simExamCount")) return aErr("考试次数已用完");
        return a(st.newRecord("sim", u, s(se, "simId"), strings(se, "exerIds")).id);
    }

    private Object simPractice(BackendServer.Req r) {
        Store.Record rec = st.records.get(r.p("srId"));
        if (rec == null || !rec.kind.equals("sim") || !rec.umcId.equals(r.p("umcId"))) return aErr("考试记录不存在");
        JsonObject se = st.simExam(rec.ref);
        List<String> scores = strings(se, "scores");
        JsonArray out = new JsonArray();
        for (int k = 0; k < rec.exerIds.size(); k++) {
            JsonObject x = st.exercise(rec.exerIds.get(k));
            if (x == null) continue;
            JsonObject o = practiceItem(x, rec.userId, rec, s(se, "examName"), k < scores.size() ? scores.get(k) : null);
            o.addProperty("score", k < scores.size() ? scores.get(k) : s(x, "score"));
            out.add(o);
        }
        return a(out);
    }

    private Object simHistory(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        if (u == null) return aErr("课程不存在");
        String type = r.q("type");
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record rec : st.records("sim", s(u, "umcId"), null)) {
            JsonObject se = st.simExam(rec.ref);
            if (rec.finished && (type.isEmpty() || String.valueOf(i(se, "practiceType")).equals(type))) list.add(rec);
        }
        list.sort((x, y) -> y.date.compareTo(x.date));
        JsonArray out = new JsonArray();
        for (Store.Record rec : page(list, intOr(r.p("page"), 0), 10)) {
            JsonObject se = st.simExam(rec.ref);
            int total = 0;
            for (String sc : strings(se, "scores")) total += intOr(sc, 0);
            JsonObject o = new JsonObject();
            o.addProperty("srId", rec.id);
            o.addProperty("srName", s(se, "examName"));
            o.addProperty("srDate", rec.date);
            o.addProperty("simId", rec.ref);
            o.addProperty("umcId", rec.umcId);
            o.addProperty("userId", rec.userId);
            o.addProperty("score", trim(rec.score));
            o.addProperty("totalScore", total);
            o.addProperty("finish", true);
            o.addProperty("scoringMethod", rec.scoringMethod);
            o.addProperty("isRated", rec.isRated);
            o.addProperty("remark", rec.remark);
            o.addProperty("examTime", i(se, "examTime"));
            o.addProperty("time", (long) rec.time);
            o.addProperty("exerNum", rec.exerIds.size());
            o.addProperty("progress", rec.keys.size());
            o.addProperty("exerSortType", "0");
            o.addProperty("lastPosition", rec.lastPosition);
            o.addProperty("lastPos", rec.lastPosition);
            o.addProperty("lastPage", rec.lastPosition);
            o.addProperty("totalPage", rec.exerIds.size());
            o.addProperty("rt", rec.correct);
            o.addProperty("wcId", rec.umcId);
            o.addProperty("finishSimExamCount", list.size());
            o.addProperty("delete", false);
            out.add(o);
        }
        return a(out);
    }

    // ---------------------------------------------------------------- favourites and wrong book

    private Object toggleExer(String userId, String exerId) {
        if (st.exercise(exerId) == null) return a("-1", "找不到该练习");
        Map<String, String> fav = st.favExer(userId);
        if (fav.remove(exerId) != null) return a("0", "取消收藏");
        fav.put(exerId, st.nextId());
        return a("1", "收藏成功");
    }

    private Object togglePpt(BackendServer.Req r) {
        JsonObject u = st.umc(r.p("umcId"));
        if (u == null) return aErr("课程不存在");
        if (st.ppt(r.p("pptId")) == null) return a("-1", "找不到该视频");
        Map<String, String> fav = st.favPpt(s(u, "userId"));
        if (fav.remove(r.p("pptId")) != null) return a("0", "取消收藏成功");
        fav.put(r.p("pptId"), st.nextId());
        favPptUmc.put(s(u, "userId") + "|" + r.p("pptId"), s(u, "umcId"));
        return a("1", "收藏成功");
    }

    private final Map<String, String> favPptUmc = new LinkedHashMap<>();

    private Object favExercises(BackendServer.Req r) {
        String userId = r.p("userId");
        return exerciseBook(r, st.user(userId) == null ? null : st.favExer(userId).keySet(), "page", ">收藏夹");
    }

    /** One page of a user's exercises of the course (favourites or wrong book), as practice items. */
    private Object exerciseBook(BackendServer.Req r, Collection<String> exerIds, String pageParam, String place) {
        String userId = r.p("userId");
        JsonObject c = st.course(r.p("courseId"));
        if (exerIds == null || c == null) return aErr("课程不存在");
        List<JsonObject> list = new ArrayList<>();
        for (String exerId : exerIds) {
            JsonObject x = st.exercise(exerId);
            JsonObject xc = x == null ? null : st.courseOfExercise(x);
            if (xc != null && s(xc, "courseId").equals(s(c, "courseId"))) list.add(x);
        }
        JsonArray items = new JsonArray();
        int pageNo = Math.max(1, intOr(r.q(pageParam), 1));
        for (JsonObject x : page(list, pageNo - 1, intOr(r.q("pageSize"), 100))) {
            items.add(practiceItem(x, userId, null, s(c, "courseName") + place, null));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("list", items);
        return a(o);
    }

    private Object favVideos(BackendServer.Req r) {
        String userId = r.p("userid");
        JsonObject c = st.course(r.p("courseid"));
        if (st.user(userId) == null || c == null) return aErr("课程不存在");
        JsonArray out = new JsonArray();
        for (String pptId : st.favPpt(userId).keySet()) {
            if (courseOfPpt(pptId) != c) continue;
            JsonObject ppt = st.ppt(pptId);
            JsonObject node = Store.find(arr(c, "catalog"), "pptId", pptId);
            JsonObject parent = node == null ? null : st.catNode(s(c, "courseId"), s(node, "fartherCatId"));
            String umcId = favPptUmc.getOrDefault(userId + "|" + pptId, s(st.mainUmc(userId, s(c, "courseId")), "umcId"));
            int[] pr = st.progress(umcId, pptId);
            JsonObject o = new JsonObject();
            o.addProperty("pptId", pptId);
            o.addProperty("pptName", s(ppt, "pptName"));
            o.addProperty("pptTime", i(ppt, "pptTime"));
            o.addProperty("bVideoId", s(ppt, "bVideoId"));
            o.addProperty("videoID", s(ppt, "bVideoId"));
            o.addProperty("pvideoID", s(ppt, "bVideoId"));
            o.addProperty("catId", node == null ? "" : s(node, "catId"));
            o.addProperty("fartherCatId", node == null ? "" : s(node, "fartherCatId"));
            o.addProperty("fartherCatName", parent == null ? "" : s(parent, "catName"));
            o.addProperty("umcId", umcId);
            o.addProperty("picFileName1", "{base}/files/img/ppt" + pptId + ".png");
            o.addProperty("picFileName2", "");
            o.addProperty("fileType", "mp4");
            o.addProperty("fileName1", s(ppt, "pptName") + ".mp4");
            o.addProperty("pptSupplyer", 1);
            o.addProperty("teacherId", intOr(strings(c, "teacherIds").isEmpty() ? "0" : strings(c, "teacherIds").get(0), 0));
            o.addProperty("playTimes", pr[1]);
            o.addProperty("pptPlayTimes", pr[1]);
            o.addProperty("pptFinishNum", pr[0]);
            o.addProperty("score", true);
            o.addProperty("download", true);
            o.addProperty("pracTimes", 0);
            o.addProperty("exerRate", 0);
            o.addProperty("lastPracDatetime", "");
            out.add(o);
        }
        return a(out);
    }

    private Object wrongBook(BackendServer.Req r) {
        String userId = r.p("userId");
        return exerciseBook(r, st.user(userId) == null ? null : st.wrong(userId).keySet(), "pageNum", ">错题本");
    }

    private Object exerciseInfo(BackendServer.Req r) {
        JsonObject x = st.exercise(r.p("exerId"));
        if (x == null) return aErr("试题不存在");
        JsonObject o = copy(x, "exerId", "pptId", "catId", "title", "keyType", "jcontent", "analyze", "rightKey", "questionType", "scoringRules");
        for (String opt : new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}) o.addProperty(opt, s(x, opt));
        JsonObject c = st.courseOfExercise(x);
        o.addProperty("courseId", c == null ? "" : s(c, "courseId"));
        o.addProperty("econtent", "");
        o.addProperty("exerType", String.valueOf(i(x, "questionType")));
        int optNum = 0;
        for (String opt : new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}) if (!s(x, opt).isEmpty()) optNum++;
        o.addProperty("optNum", optNum);
        int[] stats = st.stats(s(x, "exerId"));
        o.addProperty("pracTimesAmount", stats[0]);
        o.addProperty("correctTimesAmount", stats[1]);
        o.addProperty("accuracyAmount", stats[0] == 0 ? 0 : stats[1] * 100 / stats[0]);
        JsonObject q = st.question(r.q("qid"));
        o.addProperty("userKey", q == null ? "" : s(q, "userKey"));
        o.addProperty("valid", true);
        o.addProperty("htmlTag", false);
        o.addProperty("multiExer", false);
        o.addProperty("source", s(st.agency, "agencyName"));
        o.addProperty("starCount", 0);
        o.addProperty("indeterminateScore", 0);
        return a(o);
    }
}
