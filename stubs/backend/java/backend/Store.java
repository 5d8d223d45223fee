// Part of the local backend stand-in (stubs/backend): the data set (loaded from data.json) and
// everything the answers change at run time (records, favourites, codes, sessions).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads data.json and keys.properties once at construction, then holds everything that requests
 * change in in-memory maps and lists beside that JSON tree. Look-ups scan the JSON arrays field by
 * field, and the json helpers give an empty string, zero or an empty array for an absent or null
 * field. The exam records listed in the data set are expanded when the store is built, one per
 * "count" (at least one), each dated a day earlier than the one before. Record ids come from a
 * counter whose first value is 30001, and the envelope builders wrap results in the two reply
 * shapes A and B.
 */
final class Store {

    final BackendServer server;
    final JsonObject d;
    final JsonObject agency;
    final Crypto crypto;
    private final AtomicInteger ids = new AtomicInteger(30000);

    // verify codes and slider captchas
    static final class Code {
        final String code;
        final long time;

        Code(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    final Map<String, Code> codes = new ConcurrentHashMap<>();
    volatile String lastVerifyCode;
    final Map<String, Integer> sliders = new ConcurrentHashMap<>();
    volatile int lastSliderX = -1;

    // sessions: token -> userId, userId -> last device id
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();

    // favourites: userId -> (exerId -> collection id), userId -> (pptId -> collection id)
    final Map<String, Map<String, String>> favExer = new HashMap<>();
    final Map<String, Map<String, String>> favPpt = new HashMap<>();

    // wrong book: userId -> (exerId -> wrongId)
    final Map<String, Map<String, String>> wrong = new HashMap<>();

    // global exercise statistics: exerId -> {practised, correct}
    final Map<String, int[]> exerStats = new HashMap<>();

    /** One practice, review-group or exam record. */
    static final class Record {
        String id;
        String kind;        // chapter | review | sim
        String userId;
        String umcId;
        String ref;         // catId, reviewExerGroupId or simId
        List<String> exerIds = new ArrayList<>();
        Map<String, String> keys = new HashMap<>();
        Map<String, Integer> stars = new HashMap<>();
        Map<String, String> imgs = new HashMap<>();
        Map<String, String> scores = new HashMap<>();
        int lastPosition;
        int time;
        boolean finished;
        int correct;
        double score;
        String date;
        int scoringMethod;
        int isRated;
        String remark = "";
    }

    final Map<String, Record> records = new LinkedHashMap<>();

    // video progress: umcId|pptId -> {finished(0/1), playTimes}
    final Map<String, int[]> pptProgress = new HashMap<>();
    // resume point: umcId -> {pvid, prname}
    final Map<String, String[]> cache = new HashMap<>();
    // read notices: userId -> noticeIds
    final Map<String, Set<String>> readNotices = new HashMap<>();
    // live visits and error reports (kept so they can be inspected)
    final List<Map<String, String>> liveRecords = new ArrayList<>();
    final List<Map<String, String>> errorReports = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();

    Store(BackendServer server) {
        this.server = server;
        Path dir = dataDir();
        try {
            d = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + dir.resolve("data.json") + ": " + e, e);
        }
        agency = d.getAsJsonObject("agency");
        crypto = new Crypto(dir.resolve("keys.properties"));
        for (JsonElement e : arr(d, "userStudy")) {
            JsonObject o = e.getAsJsonObject();
            pptProgress.put(s(o, "umcId") + "|" + s(o, "pptId"), new int[]{o.get("finish").getAsBoolean() ? 1 : 0, i(o, "playTimes")});
        }
        // finished exam records the data set starts with: "count" records, a day apart back from "date"
        for (JsonObject o : objs(arr(d, "simRecords"))) {
            for (int k = 0; k < Math.max(1, i(o, "count")); k++) {
                Record r = new Record();
                r.id = nextId();
                r.kind = "sim";
                r.userId = s(o, "userId");
                r.umcId = s(o, "umcId");
                r.ref = s(o, "simId");
                r.exerIds.addAll(strings(simExam(r.ref), "exerIds"));
                r.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(parseTime(s(o, "date")) - k * 86400000L));
                r.finished = true;
                r.score = o.get("score").getAsDouble();
                r.correct = i(o, "correct");
                r.scoringMethod = i(simExam(r.ref), "scoringMethod");
                r.isRated = 1;
                r.remark = s(o, "remark");
                // each question's answer and score, as a submitted paper holds them
                List<String> keys = strings(o, "keys"), scores = strings(o, "scores");
                for (int j = 0; j < r.exerIds.size(); j++) {
                    r.keys.put(r.exerIds.get(j), j < keys.size() ? keys.get(j) : "");
                    r.scores.put(r.exerIds.get(j), j < scores.size() ? scores.get(j) : "0");
                }
                records.put(r.id, r);
            }
        }
    }

    /** stubs/backend: system property backend.dir, else found from the working directory upwards. */
    private static Path dataDir() {
        String prop = System.getProperty("backend.dir");
        if (prop != null) return Paths.get(prop);
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            Path c = p.resolve("stubs").resolve("backend");
            if (Files.exists(c.resolve("data.json"))) return c;
            p = p.getParent();
        }
        throw new IllegalStateException("stubs/backend/data.json not found (set -Dbackend.dir)");
    }

    // ---------------------------------------------------------------- json helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) out.add(e.getAsString());
        return out;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            out.add(k, e == null ? new JsonPrimitive("") : e.deepCopy());
        }
        return out;
    }

    static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(0, index) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    // ---------------------------------------------------------------- envelopes

    /** Envelope A success: code/ret/message/results. */
    static JsonObject a(Object results) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("ret", 0);
        o.addProperty("message", "成功");
        o.add("results", toJson(results));
        return o;
    }

    /** Envelope A with a message (code 200). */
    static JsonObject a(Object results, String message) {
        JsonObject o = a(results);
        o.addProperty("message", message);
        return o;
    }

    /** Envelope A error: a code other than 200 and the message the app shows. */
    static JsonObject aErr(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 201);
        o.addProperty("ret", 0);
        o.addProperty("message", message);
        return o;
    }

    /** Envelope A, session gone (ret 14): the app shows its log-out dialog. */
    static JsonObject aLogout(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("ret", 14);
        o.addProperty("message", message);
        return o;
    }

    /** Envelope B success: status/message/data. */
    static JsonObject b(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "success");
        o.add("data", toJson(data));
        return o;
    }

    static JsonObject bErr(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(toJson(x));
            return a;
        }
        throw new IllegalArgumentException("unsupported " + v.getClass());
    }

    // ---------------------------------------------------------------- look-ups

    JsonObject user(String userId) {
        return find(arr(d, "users"), "userId", userId);
    }

    JsonObject userByName(String name) {
        return find(arr(d, "users"), "userName", name);
    }

    List<JsonObject> usersByMobile(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        if (mobile == null || mobile.isEmpty()) return out;
        for (JsonObject u : objs(arr(d, "users"))) if (mobile.equals(s(u, "mobile"))) out.add(u);
        return out;
    }

    /** The user behind the request's token header, or null. */
    JsonObject userOfToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : user(id);
    }

    boolean agencyKnown(String agencyId) {
        return agencyId == null || agencyId.isEmpty() || agencyId.equals(s(agency, "agencyId"))
                || find(arr(d, "branches"), "agencyId", agencyId) != null;
    }

    JsonObject course(String courseId) {
        return find(arr(d, "courses"), "courseId", courseId);
    }

    JsonObject cls(String cstId) {
        return find(arr(d, "classes"), "cstId", cstId);
    }

    JsonObject umc(String umcId) {
        return find(arr(d, "enrollments"), "umcId", umcId);
    }

    /** Enrollment behind a review-class record id (umcrId = umcId + 500 for review classes). */
    JsonObject umcOfUmcr(String umcrId) {
        int n = intOr(umcrId, -1);
        if (n < 0) return null;
        JsonObject u = umc(String.valueOf(n - 500));
        if (u == null) return null;
        JsonObject c = cls(s(u, "cstId"));
        return c != null && c.has("umcrId") ? u : null;
    }

    static String umcrOf(JsonObject umc) {
        return String.valueOf(intOr(s(umc, "umcId"), 0) + 500);
    }

    JsonObject courseOfUmc(JsonObject umc) {
        JsonObject c = cls(s(umc, "cstId"));
        return c == null ? null : course(s(c, "courseId"));
    }

    List<JsonObject> enrollments(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : objs(arr(d, "enrollments"))) if (s(e, "userId").equals(userId)) out.add(e);
        return out;
    }

    boolean overdue(JsonObject umc) {
        return parseTime(s(umc, "endTime")) < System.currentTimeMillis();
    }

    /** Courses the user is enrolled in, in data order. */
    List<JsonObject> coursesOf(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject e : enrollments(userId)) {
            JsonObject c = cls(s(e, "cstId"));
            if (c != null) ids.add(s(c, "courseId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) out.add(course(id));
        return out;
    }

    /** The user's enrollments in one course. */
    List<JsonObject> enrollments(String userId, String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : enrollments(userId)) {
            JsonObject c = cls(s(e, "cstId"));
            if (c != null && s(c, "courseId").equals(courseId)) out.add(e);
        }
        return out;
    }

    /** The enrollment in the course's recorded-lecture class (type 1), else the first one. */
    JsonObject mainUmc(String userId, String courseId) {
        JsonObject first = null;
        for (JsonObject e : enrollments(userId, courseId)) {
            if (first == null) first = e;
            if (i(cls(s(e, "cstId")), "type") == 1) return e;
        }
        return first;
    }

    JsonObject exercise(String exerId) {
        return find(arr(d, "exercises"), "exerId", exerId);
    }

    JsonObject ppt(String pptId) {
        return find(arr(d, "ppts"), "pptId", pptId);
    }

    JsonObject live(String id) {
        return find(arr(d, "lives"), "id", id);
    }

    JsonObject teacher(String id) {
        return find(arr(d, "teachers"), "teacherId", id);
    }

    JsonObject question(String qid) {
        return find(arr(d, "questions"), "qid", qid);
    }

    JsonObject simExam(String simId) {
        return find(arr(d, "simExams"), "simId", simId);
    }

    JsonObject exerGroup(String id) {
        return find(arr(d, "exerGroups"), "reviewExerGroupId", id);
    }

    /** Catalogue node of a course; searches every course when courseId is null. */
    JsonObject catNode(String courseId, String catId) {
        for (JsonObject c : objs(arr(d, "courses"))) {
            if (courseId != null && !s(c, "courseId").equals(courseId)) continue;
            JsonObject n = find(arr(c, "catalog"), "catId", catId);
            if (n != null) return n;
        }
        return null;
    }

    /** The catalogue node with its descendants. */
    List<JsonObject> subtree(JsonObject course, String catId) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>();
        ids.add(catId);
        for (JsonObject n : objs(arr(course, "catalog"))) {
            if (ids.contains(s(n, "catId")) || ids.contains(s(n, "fartherCatId"))) {
                ids.add(s(n, "catId"));
                out.add(n);
            }
        }
        return out;
    }

    /** Exercises of a catalogue node and its descendants. */
    List<JsonObject> exercisesOf(JsonObject course, String catId) {
        Set<String> cats = new LinkedHashSet<>();
        for (JsonObject n : subtree(course, catId)) cats.add(s(n, "catId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : objs(arr(d, "exercises"))) {
            if (cats.contains(s(x, "catId"))) out.add(x);
        }
        return out;
    }

    /** Exercises whose catalogue belongs to the course. */
    List<JsonObject> exercisesOfCourse(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objs(arr(course, "catalog"))) {
            if (s(n, "fartherCatId").equals("0")) out.addAll(exercisesOf(course, s(n, "catId")));
        }
        return out;
    }

    /** Course of an exercise (through its catalogue node, its video, or a review group/exam). */
    JsonObject courseOfExercise(JsonObject x) {
        for (JsonObject c : objs(arr(d, "courses"))) {
            if (find(arr(c, "catalog"), "catId", s(x, "catId")) != null) return c;
            if (find(arr(c, "catalog"), "pptId", s(x, "pptId")) != null) return c;
        }
        for (JsonObject cl : objs(arr(d, "classes"))) {
            if (strings(cl, "reviewPpts").contains(s(x, "pptId"))) return course(s(cl, "courseId"));
        }
        return null;
    }

    Map<String, String> favExer(String userId) {
        return favExer.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    Map<String, String> favPpt(String userId) {
        return favPpt.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    Map<String, String> wrong(String userId) {
        return wrong.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    int[] stats(String exerId) {
        return exerStats.computeIfAbsent(exerId, k -> new int[2]);
    }

    int[] progress(String umcId, String pptId) {
        return pptProgress.computeIfAbsent(umcId + "|" + pptId, k -> new int[2]);
    }

    /** The open (unfinished) record of a kind for an owner and reference, or null. */
    Record openRecord(String kind, String umcId, String ref) {
        for (Record r : records.values()) {
            if (r.kind.equals(kind) && r.umcId.equals(umcId) && r.ref.equals(ref) && !r.finished) return r;
        }
        return null;
    }

    List<Record> records(String kind, String umcId, String ref) {
        List<Record> out = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.kind.equals(kind) && r.umcId.equals(umcId) && (ref == null || r.ref.equals(ref))) out.add(r);
        }
        return out;
    }

    Record newRecord(String kind, JsonObject umc, String ref, List<String> exerIds) {
        Record r = new Record();
        r.id = nextId();
        r.kind = kind;
        r.userId = s(umc, "userId");
        r.umcId = s(umc, "umcId");
        r.ref = ref;
        r.exerIds.addAll(exerIds);
        r.date = now();
        records.put(r.id, r);
        return r;
    }

    /** Issues a 6-digit code for a mobile number. */
    String issueCode(String mobile) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis()));
        lastVerifyCode = code;
        return code;
    }

    /** "ok", "expired" (none issued or older than 10 minutes) or "wrong". */
    String checkCode(String mobile, String code) {
        Code c = mobile == null ? null : codes.get(mobile);
        if (c == null || System.currentTimeMillis() - c.time > 10 * 60 * 1000L) return "expired";
        if (!c.code.equals(code == null ? "" : code.trim())) return "wrong";
        return "ok";
    }

    void useCode(String mobile) {
        codes.remove(mobile);
    }

    /** Unread notices of a user. */
    int unreadNotices(String userId) {
        int n = 0;
        Set<String> read = readNotices.getOrDefault(userId, new java.util.HashSet<>());
        for (JsonObject notice : noticesOf(userId)) if (!read.contains(s(notice, "noticeId"))) n++;
        return n;
    }

    List<JsonObject> noticesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objs(arr(d, "notices"))) {
            List<String> to = strings(n, "userIds");
            if (to.isEmpty() || to.contains(userId)) out.add(n);
        }
        out.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        return out;
    }

    /** Questions of a user with a reply from someone else they have not opened yet. */
    int unreadReplies(String userId) {
        int n = 0;
        for (JsonObject q : objs(arr(d, "questions"))) {
            if (s(q, "userId").equals(userId) && q.has("unread") && q.get("unread").getAsBoolean()) n++;
        }
        return n;
    }
}
