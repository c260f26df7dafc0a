/*
 * Stand-in for the app's API server (NetWorkModle.BASE_URL) and its H5 site, which can't be
 * reached here: a small working replacement on the JDK's HTTP server, with in-memory state seeded
 * from standin/seed.json. Answers are {"code": 200, "data": ...} or {"code": 400, "errors": "..."};
 * "/api/X" and "/X" are one route. Pages under /h5/ stand in for the H5 site, files under
 * /download/ for the update packages. SMS codes can reach no one here: they are printed to the log.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class ApiServer {

    private static final String NOT_STARTED = "未开始";
    private final HttpServer server;
    /** The state, as seeded and changed by the requests. */
    public final JSONObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Captcha ticket to its randstr, until a code request uses it. */
    private final Map<String, String> tickets = new HashMap<>();
    /** Phone to the SMS code last sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** Files served under /download/, by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/standin/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject version = db.getJSONObject("version");
        // The update package is random bytes of the seeded size, not an installable APK as a real
        // update download is.
        byte[] apk = new byte[version.getIntValue("size")];
        random.nextBytes(apk);
        files.put(version.getString("file"), apk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free one.
     */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API base: " + apiServer.baseUrl() + "  H5 base: " + apiServer.h5BaseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String h5BaseUrl() {
        return baseUrl() + "/h5/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Hands out a captcha ticket as the captcha page does: {randstr, ticket}.
     */
    public synchronized String[] issueTicket() {
        String[] pair = {Integer.toHexString(random.nextInt()), UUID.randomUUID().toString()};
        tickets.put(pair[1], pair[0]);
        return pair;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.startsWith("download/")) {
                out = files.get(path.substring("download/".length()));
                type = "application/vnd.android.package-archive";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else if (path.startsWith("h5/")) {
                type = "text/html; charset=utf-8";
                out = page(path.substring(3)).getBytes(StandardCharsets.UTF_8);
            } else {
                JSONObject answer;
                try {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                    params.putAll(query(exchange.getRequestURI().getRawQuery()));
                    String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
                    answer = new JSONObject();
                    answer.put("code", 200);
                    answer.put("data", route(path, params, tokens.get(exchange.getRequestHeaders().getFirst("Authorization")), host));
                } catch (RuntimeException refusal) {
                    answer = new JSONObject();
                    answer.put("code", refusal instanceof Refusal ? ((Refusal) refusal).code : 400);
                    answer.put("errors", refusal instanceof Refusal ? refusal.getMessage() : "参数错误：" + refusal);
                }
                System.out.println("[stand-in] " + exchange.getRequestMethod() + " /" + path + " -> " + answer.get("code"));
                out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, JSONObject params, Integer teacherId, String host) {
        switch (path) {
            case "app/v1/version/update":
                return version(params.getString("version"), host);
            case "edu/v1/teacher/login":
                return login(params);
            case "edu/v1/code/get":
                return sendCode(params);
            case "edu/v1/teacher/register":
                return register(params);
            default:
        }
        int slash = path.lastIndexOf('/');
        String key = path.substring(0, slash + 1);
        String id = path.substring(slash + 1);
        switch (key) {
            case "djc/v1/province/list/":
                return names(db.getJSONArray("provinces"), null);
            case "edu/v1/city/list/":
                return names(find(db.getJSONArray("provinces"), "id", id).getJSONArray("cities"), null);
            case "edu/v1/area/list/":
                return names(find(cities(), "id", id).getJSONArray("areas"), null);
            case "djc/v1/school/list/":
                return names(find(areas(), "id", id).getJSONArray("schools"), params.getString("level"));
            default:
        }
        require(teacherId != null, "请先登录");
        JSONObject teacher = find(db.getJSONArray("teachers"), "id", teacherId);
        switch (path) {
            case "edu/v1/teacher/message/detail":
                return teacherInfo(teacher);
            case "edu/v1/teacher/class/list":
                return classList(teacher);
            case "edu/v1/class/status/change":
                return changeClassStatus(myClass(teacher, params.getIntValue("class_id")), params);
            case "edu/v1/teacher/class/del":
                return deleteClass(myClass(teacher, params.getIntValue("class_id")));
            case "edu/v1/class/create":
            case "edu/v1/class/edit":
                return saveClass(teacher, params);
            case "edu/v1/check/teacher/message":
                return receivingTeacher(teacher, params.getString("phone"));
            case "edu/v1/class/transfer":
                return transfer(teacher, params);
            case "homework/v1/homework/delete":
                db.getJSONArray("homework").remove(myHomework(teacher, params.getIntValue("homework_id")));
                return new JSONObject();
            case "homework/v1/homework/edit":
                return editHomework(myHomework(teacher, params.getIntValue("homework_id")), params);
            case "homework/v1/homework/return":
                return returnWork(teacher, params.getJSONArray("score_id_list"));
            default:
        }
        switch (key) {
            case "homework/v1/teacher/package/homework/list/":
                return homeworkList(teacher, params);
            case "homework/v1/homework/refresh/":
                return listOf(heData(myHomework(teacher, Integer.parseInt(id))));
            case "homework/v1/score/student/v2_list/":
            case "homework/v1/score/other/list/":
                return scores(myHomework(teacher, Integer.parseInt(id)), host);
            default:
                throw new Refusal(404, "没有这个接口：" + path);
        }
    }

    private JSONObject version(String current, String host) {
        JSONObject newest = db.getJSONObject("version");
        JSONObject data = new JSONObject();
        data.put("is_update", String.valueOf(compareVersions(newest.getString("version"), current) > 0));
        data.put("version", newest.getString("version"));
        data.put("message", newest.getString("message"));
        data.put("url", host + "/download/" + newest.getString("file"));
        return data;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private JSONObject login(JSONObject params) {
        JSONObject teacher = findOrNull(db.getJSONArray("teachers"), "phone", params.getString("phone"));
        require(teacher != null && teacher.getString("passwd").equals(params.getString("passwd")), "手机号或密码错误");
        return session(teacher);
    }

    private JSONObject session(JSONObject teacher) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, teacher.getInteger("id"));
        JSONObject data = new JSONObject();
        data.put("authorization", token);
        data.put("examine_status", teacher.getIntValue("examine_status"));
        data.put("level", school(teacher).getString("level"));
        return data;
    }

    private JSONObject sendCode(JSONObject params) {
        String randstr = tickets.remove(String.valueOf(params.getString("Ticket")));
        require(randstr != null && randstr.equals(params.getString("Randstr")), "人机验证失败，请重试");
        String phone = params.getString("phone");
        require(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return new JSONObject();
    }

    private JSONObject register(JSONObject params) {
        String phone = params.getString("phone");
        require(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
        require(codes.get(phone) != null && codes.get(phone).equals(params.getString("code")), "验证码错误");
        require(findOrNull(db.getJSONArray("teachers"), "phone", phone) == null, "该手机号已注册");
        String passwd = params.getString("passwd");
        require(passwd != null && !passwd.isEmpty() && passwd.equals(params.getString("passwd_s")), "两次密码不一致");
        JSONObject school = find(schools(), "id", params.getString("school_id"));
        codes.remove(phone);
        JSONObject teacher = new JSONObject();
        teacher.put("id", nextId(db.getJSONArray("teachers"), "id"));
        teacher.put("name", params.getString("name"));
        teacher.put("phone", phone);
        teacher.put("passwd", passwd);
        teacher.put("school_id", school.getIntValue("id"));
        teacher.put("examine_status", school.getBooleanValue("approved") ? 2 : 1);
        db.getJSONArray("teachers").add(teacher);
        return session(teacher);
    }

    private JSONObject teacherInfo(JSONObject teacher) {
        JSONObject data = new JSONObject();
        data.put("teacher_id", teacher.getIntValue("id"));
        data.put("name", teacher.getString("name"));
        data.put("phone", teacher.getString("phone"));
        data.put("school_name", school(teacher).getString("name"));
        data.put("level", school(teacher).getString("level"));
        return data;
    }

    private JSONObject classList(JSONObject teacher) {
        JSONArray list = new JSONArray();
        for (JSONObject item : myClasses(teacher)) {
            JSONObject row = new JSONObject(new HashMap<>(item));
            row.remove("students");
            row.put("student_count", item.getJSONArray("students").size());
            list.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("class_list", list);
        data.put("level_list", listOf(school(teacher).getString("level")));
        return data;
    }

    private JSONObject changeClassStatus(JSONObject item, JSONObject params) {
        if (params.containsKey("graduation_status")) {
            item.put("graduation_status", params.getIntValue("graduation_status"));
        } else {
            item.put("status", params.getBooleanValue("status"));
        }
        return new JSONObject();
    }

    private JSONObject deleteClass(JSONObject item) {
        require(item.getJSONArray("students").isEmpty(), "班级内还有学生，无法删除");
        db.getJSONArray("classes").remove(item);
        return new JSONObject();
    }

    private JSONObject saveClass(JSONObject teacher, JSONObject params) {
        String name = params.getString("class_name");
        require(name != null && !name.trim().isEmpty(), "请输入班级名称");
        JSONObject item;
        if (params.containsKey("class_id")) {
            item = myClass(teacher, params.getIntValue("class_id"));
        } else {
            item = new JSONObject();
            item.put("class_id", nextId(db.getJSONArray("classes"), "class_id"));
            item.put("teacher_id", teacher.getIntValue("id"));
            item.put("status", true);
            item.put("graduation_status", 0);
            item.put("students", new JSONArray());
            db.getJSONArray("classes").add(item);
        }
        item.put("class_name", name.trim());
        item.put("grade_name", params.getString("grade_name"));
        item.put("grade_number", params.getIntValue("grade_number"));
        return new JSONObject();
    }

    private JSONObject receivingTeacher(JSONObject teacher, String phone) {
        JSONObject other = findOrNull(db.getJSONArray("teachers"), "phone", phone);
        require(other != null, "未找到该老师");
        require(other != teacher, "不能转让给自己");
        return teacherInfo(other);
    }

    private JSONObject transfer(JSONObject teacher, JSONObject params) {
        JSONObject other = find(db.getJSONArray("teachers"), "id", params.getIntValue("teacher_id"));
        for (Object classId : params.getJSONArray("class_id_list")) {
            myClass(teacher, Integer.parseInt(String.valueOf(classId))).put("teacher_id", other.getIntValue("id"));
        }
        return new JSONObject();
    }

    private JSONArray homeworkList(JSONObject teacher, JSONObject params) {
        int classId = params.getIntValue("class_id");
        int type = params.getIntValue("type");
        int option = params.getIntValue("option");
        JSONArray list = new JSONArray();
        for (JSONObject homework : myHomework(teacher)) {
            if ((classId == 0 || homework.getIntValue("class_id") == classId) && homework.getIntValue("type") == type
                    && (option == 0 || homework.getIntValue("option") == option)) {
                list.add(heData(homework));
            }
        }
        return list;
    }

    private JSONObject heData(JSONObject homework) {
        JSONObject item = classOf(homework);
        JSONObject data = new JSONObject();
        data.put("homework_id", homework.getIntValue("homework_id"));
        data.put("homework_name", homework.getString("homework_name"));
        data.put("class_name", item.getString("grade_name") + item.getString("class_name"));
        data.put("cat", homework.getIntValue("cat"));
        data.put("detailed_start_time", homework.getString("start_time"));
        data.put("detailed_end_time", homework.getString("end_time"));
        data.put("start_time", homework.getString("start_time").substring(5));
        data.put("end_time", homework.getString("end_time").substring(5));
        int finished = 0;
        for (Object work : homework.getJSONArray("work")) {
            finished += ((JSONObject) work).getBooleanValue("finished") ? 1 : 0;
        }
        data.put("finish_count", finished);
        data.put("student_count", homework.getJSONArray("work").size());
        return data;
    }

    private JSONObject editHomework(JSONObject homework, JSONObject params) {
        String start = params.getString("start_time");
        String end = params.getString("end_time");
        try {
            require(!time(end).before(time(start)), "结束时间不能早于开始时间");
        } catch (ParseException | NullPointerException e) {
            throw new Refusal(400, "时间格式应为 yyyy-MM-dd HH:mm");
        }
        homework.put("start_time", start);
        homework.put("end_time", end);
        JSONObject data = new JSONObject();
        data.put("start_time", start.substring(5));
        data.put("end_time", end.substring(5));
        return data;
    }

    /**
     * Each student's row, scored from the stored answers, with the questions' average rates.
     */
    private JSONObject scores(JSONObject homework, String host) {
        int cat = homework.getIntValue("cat");
        boolean other = cat == 8 || cat == 9 || cat == 11;
        JSONArray questions = homework.getJSONArray("questions");
        int total = 0;
        for (Object question : questions) {
            total += ((JSONObject) question).getIntValue("points");
        }
        JSONArray rows = new JSONArray();
        for (Object entry : homework.getJSONArray("work")) {
            JSONObject work = (JSONObject) entry;
            JSONObject student = find(classOf(homework).getJSONArray("students"), "id", work.getIntValue("student_id"));
            JSONObject answers = work.getJSONObject("answers") == null ? new JSONObject() : work.getJSONObject("answers");
            int score = 0;
            for (Object points : answers.values()) {
                score += ((Number) points).intValue();
            }
            String status = work.get("start_time") == null ? NOT_STARTED : work.getBooleanValue("finished") ? "已完成" : "进行中";
            int scoreId = homework.getIntValue("homework_id") * 1000 + student.getIntValue("id");
            JSONObject row = new JSONObject();
            row.put("score_id", scoreId);
            row.put("name", student.getString("name"));
            row.put("student_no", student.getString("student_no"));
            row.put("score", score);
            row.put(other ? "accuracy" : "score_rate", (total == 0 ? 0 : score * 100 / total) + "%");
            row.put("homework_status", status);
            if (other) {
                row.put("status_name", status);
            }
            row.put("answers", answers);
            row.put("start_time", work.getString("start_time"));
            row.put("end_time", work.getString("end_time"));
            if (work.getBooleanValue("finished")) {
                row.put("use_time", minutes(work.getString("start_time"), work.getString("end_time")) + "分钟");
            }
            row.put("url", host + "/h5/tch/homework/answer/" + scoreId);
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("cat", cat);
        data.put(other ? "data" : "details", rows);
        if (!other) {
            JSONArray sortList = new JSONArray();
            for (Object entry : questions) {
                JSONObject question = (JSONObject) entry;
                int earned = 0;
                int answered = 0;
                for (Object row : rows) {
                    Object points = ((JSONObject) row).getJSONObject("answers").get(question.getString("sort"));
                    if (points != null) {
                        earned += ((Number) points).intValue();
                        answered++;
                    }
                }
                JSONObject sort = new JSONObject();
                sort.put("sort", question.getString("sort"));
                sort.put("name", question.getString("name"));
                sort.put("question_percentage", answered == 0 ? 0 : earned * 100 / (answered * question.getIntValue("points")));
                sortList.add(sort);
            }
            data.put("sort_list", sortList);
        }
        return data;
    }

    /**
     * Reads a time in the stored form, "yyyy-MM-dd HH:mm".
     */
    private static Date time(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        return format.parse(text);
    }

    private static long minutes(String start, String end) {
        try {
            return (time(end).getTime() - time(start).getTime()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Sends students' work back to be done again: their answers and times are cleared.
     */
    private JSONObject returnWork(JSONObject teacher, JSONArray scoreIds) {
        require(scoreIds != null && !scoreIds.isEmpty(), "请选择要退回重做的学生");
        for (Object id : scoreIds) {
            int scoreId = Integer.parseInt(String.valueOf(id));
            JSONObject homework = myHomework(teacher, scoreId / 1000);
            JSONObject work = find(homework.getJSONArray("work"), "student_id", scoreId % 1000);
            work.keySet().retainAll(listOf("student_id"));
        }
        return new JSONObject();
    }

    private String page(String path) {
        if (path.startsWith("captcha")) {
            String[] pair = issueTicket();
            // Each visit to the captcha page issues a fresh ticket, and one click hands it to
            // jsBridge with no challenge to solve, unlike a real captcha.
            return "<html><body><h3>安全验证</h3><button onclick='jsBridge.getData(JSON.stringify({randstr:\""
                    + pair[0] + "\",ticket:\"" + pair[1] + "\"}))'>点击完成验证</button></body></html>";
        }
        return "<html><head><title>" + path + "</title></head><body><h3>" + path + "</h3></body></html>";
    }

    private List<JSONObject> myClasses(JSONObject teacher) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : db.getJSONArray("classes")) {
            if (((JSONObject) item).getIntValue("teacher_id") == teacher.getIntValue("id")) {
                list.add((JSONObject) item);
            }
        }
        return list;
    }

    private JSONObject myClass(JSONObject teacher, int classId) {
        JSONObject item = findOrNull(db.getJSONArray("classes"), "class_id", classId);
        require(item != null && item.getIntValue("teacher_id") == teacher.getIntValue("id"), "班级不存在");
        return item;
    }

    private List<JSONObject> myHomework(JSONObject teacher) {
        List<JSONObject> list = new ArrayList<>();
        for (Object homework : db.getJSONArray("homework")) {
            if (classOf((JSONObject) homework).getIntValue("teacher_id") == teacher.getIntValue("id")) {
                list.add((JSONObject) homework);
            }
        }
        return list;
    }

    private JSONObject myHomework(JSONObject teacher, int homeworkId) {
        JSONObject homework = findOrNull(db.getJSONArray("homework"), "homework_id", homeworkId);
        require(homework != null && myHomework(teacher).contains(homework), "作业不存在");
        return homework;
    }

    private JSONObject classOf(JSONObject homework) {
        return find(db.getJSONArray("classes"), "class_id", homework.getIntValue("class_id"));
    }

    private JSONObject school(JSONObject teacher) {
        return find(schools(), "id", teacher.getIntValue("school_id"));
    }

    private JSONArray cities() {
        return children(db.getJSONArray("provinces"), "cities");
    }

    private JSONArray areas() {
        return children(cities(), "areas");
    }

    private JSONArray schools() {
        return children(areas(), "schools");
    }

    private static JSONArray children(JSONArray parents, String key) {
        JSONArray all = new JSONArray();
        for (Object parent : parents) {
            all.addAll(((JSONObject) parent).getJSONArray(key));
        }
        return all;
    }

    /**
     * {id, name} of each entry, of the given school level where one is given.
     */
    private static JSONArray names(JSONArray entries, String level) {
        JSONArray list = new JSONArray();
        for (Object entry : entries) {
            JSONObject item = (JSONObject) entry;
            if (level == null || level.isEmpty() || level.equals(item.getString("level"))) {
                JSONObject name = new JSONObject();
                name.put("id", item.get("id"));
                name.put("name", item.get("name"));
                list.add(name);
            }
        }
        return list;
    }

    private static JSONObject find(JSONArray entries, String key, Object value) {
        JSONObject item = findOrNull(entries, key, value);
        require(item != null, "数据不存在");
        return item;
    }

    private static JSONObject findOrNull(JSONArray entries, String key, Object value) {
        for (Object entry : entries) {
            if (String.valueOf(((JSONObject) entry).get(key)).equals(String.valueOf(value))) {
                return (JSONObject) entry;
            }
        }
        return null;
    }

    private static int nextId(JSONArray entries, String key) {
        int max = 0;
        for (Object entry : entries) {
            max = Math.max(max, ((JSONObject) entry).getIntValue(key));
        }
        return max + 1;
    }

    private static JSONArray listOf(Object item) {
        JSONArray list = new JSONArray();
        list.add(item);
        return list;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                map.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void require(boolean condition, String errors) {
        if (!condition) {
            throw new Refusal(400, errors);
        }
    }

    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
