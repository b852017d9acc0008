/*
 * Stand-in for the business server's (android.edu.admin.business.api.BusinessService) notices,
 * to-dos, work approvals, form flows, class patrols, homework and teacher check-in endpoints.
 * Part of StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Data.bool;
import static server.Data.eq;
import static server.Data.has;
import static server.Data.lng;
import static server.Data.num;
import static server.Data.o;
import static server.Data.str;
import static server.Data.strs;
import static server.StandInServer.BIZ;
import static server.StandInServer.fail;
import static server.StandInServer.list;
import static server.StandInServer.ok;
import static server.StandInServer.page;

final class WorkApi {

    static final String[] APPROVAL_STATUS = {"审批中", "已同意", "已拒绝", "已撤回"};
    static final String[] FLOW_STATUS = {"已撤销", "审批中", "已同意", "已拒绝"};

    static void register(StandInServer s) {
        Data d = s.data;

        // ---------------- notices ----------------
        s.route(BIZ, "GET", "receiver/notify/list/new", r ->
                page(r, notices(s, d.where("notices", n -> has(n, "receivers", r.me())), r.me(), false)));
        s.route(BIZ, "GET", "receiver/notify/list/send", r ->
                page(r, notices(s, d.where("notices", n -> eq(n, "senderID", r.me())), r.me(), true)));
        s.route(BIZ, "POST", "notify/receipt/{messageID}", r -> {
            JsonObject n = d.find("notices", "messageID", r.p("messageID"));
            if (n == null || !has(n, "receivers", r.me())) return fail("通知不存在");
            Data.addTo(n, "receipts", r.me());
            return ok("已确认", null);
        });
        s.route(BIZ, "POST", "notice/add", r -> {
            List<String> teachers = new ArrayList<>(), students = new ArrayList<>();
            for (String id : r.bList("teacherIDs")) if (d.teacher(id) != null) teachers.add(id);
            for (String id : r.bList("studentIDs")) if (d.student(id) != null) students.add(id);
            if (empty(r.b("title")) || empty(r.b("content"))) return fail("请填写标题和内容");
            if (teachers.isEmpty() && students.isEmpty()) return fail("请选择接收人");
            d.arr("notices").add(o("messageID", d.nextId("n"), "senderID", r.me(), "title", r.b("title"), "content", r.b("content"),
                    "timeMillis", System.currentTimeMillis(), "receivers", teachers, "studentIDs", students, "needReceipt", Data.bool(r.body(), "needReceiver"),
                    "validityTime", lng(r.body(), "validityTime"), "receipts", new JsonArray(), "image", s.imageUrls(r.bList("noticeImages")), "showType", 0));
            return ok("发布成功", null);
        });

        // ---------------- to-dos ----------------
        s.route(BIZ, "GET", "receiver/todo/list", r -> {
            List<Integer> types = todoTypes(r.qAll("todoType"));
            int treat = r.qInt("treatType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Data.sortDesc(d.where("todos", t -> eq(t, "assignee", r.me())
                    && (types.isEmpty() || types.contains(num(t, "todoType"))) && (treat == 0 || num(t, "treatType") == treat)), "timeMillis"))
                out.add(todo(s, t));
            return page(r, out);
        });
        s.route(BIZ, "POST", "receiver/todo/leave/handle", r -> {
            boolean approval = bool(r.body(), "approval");
            JsonObject t = d.find("todos", "todoID", r.b("todoID"));
            if (t != null) {
                if (!eq(t, "assignee", r.me())) return fail("待办不存在");
                if (num(t, "treatType") != 2) return fail("该待办已处理");
                t.addProperty("treatType", 1);
                t.addProperty("status", approval ? 1 : 2);
                t.addProperty("reason", r.b("reason"));
                JsonObject leave = t.getAsJsonObject("leaveInfo");
                if (approval && leave != null && str(t, "studentID") != null) {
                    JsonObject l = leave.deepCopy();
                    l.addProperty("studentID", str(t, "studentID"));
                    l.addProperty("author", r.me());
                    d.arr("leaves").add(l);
                }
                return ok(approval ? "已同意" : "已拒绝", null);
            }
            JsonObject a = d.find("approvals", "todoID", r.b("todoID"));
            if (a == null || !has(a, "approvers", r.me())) return fail("待办不存在");
            if (!pendingFor(d, a, r.me())) return fail("该申请已处理");
            decide(d, a, r.me(), approval, r.b("reason"), new ArrayList<>(), new ArrayList<>());
            return ok(approval ? "已同意" : "已拒绝", null);
        });
        s.route(BIZ, "POST", "receiver/todo/attendance/handle", r -> {
            JsonObject t = d.find("todos", "todoID", r.b("todoID"));
            if (t == null || !eq(t, "assignee", r.me())) return fail("待办不存在");
            if (num(t, "treatType") != 2) return fail("该待办已处理");
            t.addProperty("treatType", 1);
            t.addProperty("status", 1);
            t.addProperty("replenishSignType", num(r.body(), "replenishSignType"));
            JsonObject a = d.find("attendance", "attendanceID", str(t, "attendanceID"));
            if (a != null) SchoolApi.treat(a, num(r.body(), "replenishSignType"), null);
            return ok("已处理", null);
        });

        // ---------------- work approvals ----------------
        s.route(BIZ, "GET", "workApproval/todo", r ->
                page(r, approvals(s, d.where("approvals", a -> pendingFor(d, a, r.me())))));
        s.route(BIZ, "GET", "workApproval/myRequest", r -> {
            List<Integer> types = todoTypes(r.qAll("todoType"));
            return page(r, approvals(s, d.where("approvals", a -> eq(a, "requester", r.me())
                    && (types.isEmpty() || types.contains(num(a, "todoType"))) && inMonth(lng(a, "createTime"), r.q("year"), r.q("month")))));
        });
        s.route(BIZ, "GET", "workApproval/myApproval", r -> {
            String approved = r.q("isApproved");
            List<Integer> types = todoTypes(r.qAll("todoType"));
            return page(r, approvals(s, d.where("approvals", a -> (pendingFor(d, a, r.me()) || decidedBy(d, a, r.me()))
                    && (approved == null || Boolean.parseBoolean(approved) == decidedBy(d, a, r.me()))
                    && (types.isEmpty() || types.contains(num(a, "todoType"))) && inMonth(lng(a, "createTime"), r.q("year"), r.q("month")))));
        });
        s.route(BIZ, "GET", "workApproval/copyToMe", r ->
                page(r, approvals(s, d.where("approvals", a -> has(a, "cc", r.me())))));
        s.route(BIZ, "GET", "workApproval/todoDetail", r -> {
            JsonObject a = d.find("approvals", "todoID", r.q("todoID"));
            if (a != null && (eq(a, "requester", r.me()) || has(a, "approvers", r.me()) || has(a, "cc", r.me())))
                return ok(approvalDetail(s, a));
            JsonObject t = d.find("todos", "todoID", r.q("todoID"));
            if (t != null && eq(t, "assignee", r.me())) return ok(todo(s, t));
            return fail("申请不存在");
        });
        s.route(BIZ, "POST", "workApproval/todo/read", r -> {
            JsonObject a = d.find("approvals", "todoID", r.b("todoID"));
            if (a == null) return fail("申请不存在");
            Data.addTo(a, "readBy", r.me());
            return ok();
        });
        s.route(BIZ, "POST", "workApproval/todo/close", r -> {
            JsonObject a = d.find("approvals", "flowID", r.b("flowID"));
            if (a == null || !eq(a, "requester", r.me())) return fail("申请不存在");
            if (num(a, "status") != 0) return fail("该申请已处理，不能撤回");
            a.addProperty("status", 3);
            JsonObject f = d.find("flows", "flowID", r.b("flowID"));
            if (f != null) f.addProperty("status", 0);
            return ok("已撤回", null);
        });

        // ---------------- form flows ----------------
        s.route(BIZ, "GET", "formFlow/todo", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Data.sortDesc(d.where("flows", f -> r.me().equals(currentAuditor(f))), "time"))
                out.add(o("typeName", str(f, "typeName"), "teacherName", s.name(str(f, "beginUser")), "time", lng(f, "time"),
                        "flowID", str(f, "flowID"), "tpdoID", str(f, "todoID")));
            return page(r, out);
        });
        s.route(BIZ, "GET", "formFlow/detail", r -> {
            JsonObject f = d.find("flows", "flowID", r.q("flowID"));
            if (f == null || !involved(f, r.me())) return fail("流程不存在");
            return ok(flowDetail(s, f, r.me()));
        });
        s.route(BIZ, "POST", "formFlow/handle", r -> {
            JsonObject f = d.find("flows", "flowID", r.b("flowID"));
            if (f == null) return fail("流程不存在");
            if (!r.me().equals(currentAuditor(f))) return fail("当前无需您审批");
            String st = r.b("auditStatus");
            if (!"1".equals(st) && !"0".equals(st)) return fail("审批结果无效");
            if ("0".equals(st) && empty(r.b("reason"))) return fail("请填写拒绝理由");
            JsonObject a = d.find("approvals", "flowID", str(f, "flowID"));
            if (a != null) decide(d, a, r.me(), "1".equals(st), r.b("reason"), r.bList("imageKey"), r.bList("teacherID"));
            else audit(d, f, r.me(), "1".equals(st), r.b("reason"), r.bList("imageKey"), r.bList("teacherID"));
            return ok("1".equals(st) ? "已同意" : "已拒绝", null);
        });
        s.route(BIZ, "GET", "formFlow/close/{id}", r -> {
            JsonObject f = d.find("flows", "flowID", r.p("id"));
            if (f == null || !eq(f, "beginUser", r.me())) return fail("流程不存在");
            if (num(f, "status") != 1) return fail("流程已结束，不能撤销");
            f.addProperty("status", 0);
            JsonObject a = d.find("approvals", "flowID", r.p("id"));
            if (a != null) a.addProperty("status", 3);
            return ok("已撤销", null);
        });
        s.route(BIZ, "GET", "formFlow/comment", r -> {
            JsonObject f = d.find("flows", "flowID", r.q("orderId"));
            if (f == null || !involved(f, r.me())) return fail("流程不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Data.objects(Data.arr(f, "comments")))
                out.add(o("content", str(c, "content"), "images", s.imageUrls(strs(c, "images")), "createTime", lng(c, "createTime"),
                        "actor", person(s, str(c, "author"), null), "taskName", "评论", "reminders", people(s, strs(c, "reminders"))));
            return list(out);
        });
        s.route(BIZ, "POST", "formFlow/submit/comment", r -> {
            JsonObject f = d.find("flows", "flowID", r.b("orderID"));
            if (f == null || !involved(f, r.me())) return fail("流程不存在");
            if (empty(r.b("content"))) return fail("请输入评论内容");
            Data.arr(f, "comments").add(o("content", r.b("content"), "images", r.bList("imageKey"), "createTime", System.currentTimeMillis(),
                    "author", r.me(), "reminders", r.bList("teacherID")));
            return ok("评论成功", null);
        });

        // ---------------- class patrol ----------------
        s.route(BIZ, "GET", "tour/config", r -> {
            JsonObject tour = d.obj("tour");
            List<JsonObject> clazzes = new ArrayList<>();
            for (JsonObject c : d.list("clazzes")) clazzes.add(s.clazz(c));
            return ok(o("clazzTimes", tour.get("clazzTimes"), "locationTypes", tour.get("locationTypes"), "clazzList", clazzes,
                    "locationList", SchoolApi.buildings(s, room -> true)));
        });
        s.route(BIZ, "POST", "tour/record", r -> {
            if (empty(r.b("locationInfo"))) return fail("请选择巡课地点");
            JsonObject rec = r.body().deepCopy();
            rec.addProperty("author", r.me());
            rec.addProperty("time", System.currentTimeMillis());
            d.arr("tourRecords").add(rec);
            List<String> to = new ArrayList<>();
            for (String id : r.bList("contactIDs")) if (d.teacher(id) != null) to.add(id);
            if (!to.isEmpty())
                d.arr("notices").add(o("messageID", d.nextId("n"), "senderID", r.me(), "title", "巡课记录：" + r.b("locationInfo"),
                        "content", join(r.b("clazzTeaching"), r.b("safeInfo"), r.b("remark")), "timeMillis", System.currentTimeMillis(), "receivers", to,
                        "needReceipt", false, "receipts", new JsonArray(), "image", s.imageUrls(r.bList("tourRecordImages")), "showType", 0));
            return ok("提交成功", null);
        });

        // ---------------- homework ----------------
        s.route(BIZ, "GET", "homework/clazzList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.visibleClazzes(r.user)) out.add(s.clazz(c));
            return list(out);
        });
        s.route(BIZ, "GET", "homework/homeworkList", r -> {
            String day = r.q("datesplit");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : Data.sortDesc(d.where("homework", h -> has(h, "clazzIDs", r.q("clazzID"))
                    && (day == null || day.equals(fmt("yyyyMMdd", lng(h, "updateTime"))))), "updateTime"))
                out.add(homework(s, h, r.me()));
            return list(out);
        });
        s.route(BIZ, "GET", "homework/history", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : Data.sortDesc(d.where("homework", h -> has(h, "clazzIDs", r.q("clazzID"))), "updateTime")) out.add(homework(s, h, r.me()));
            return page(r, out);
        });
        s.route(BIZ, "GET", "homework/detail", r -> {
            JsonObject h = d.find("homework", "homeworkID", r.q("homeworkID"));
            if (h == null) return fail("作业不存在");
            List<JsonObject> info = new ArrayList<>();
            for (String c : strs(h, "clazzIDs"))
                for (JsonObject st : s.studentsOf(c)) info.add(o("student", s.student(st), "readState", has(h, "reads", str(st, "studentID"))));
            return ok(o("homeworkDetail", homework(s, h, r.me()), "studentInfo", info));
        });
        s.route(BIZ, "GET", "homework/arrangement/config", r -> {
            List<JsonObject> clazzes = new ArrayList<>();
            for (JsonObject c : s.visibleClazzes(r.user)) clazzes.add(s.clazz(c));
            return ok(o("subjects", d.arr("subjects"), "clazzList", clazzes));
        });
        s.route(BIZ, "GET", "homework/arrangement/homeworkDetail", r -> {
            JsonObject h = d.find("homework", "homeworkID", r.q("homeworkID"));
            return h == null ? fail("作业不存在") : ok(homework(s, h, r.me()));
        });
        s.route(BIZ, "POST", "homework/arrangement/submit", r -> {
            List<String> clazzes = new ArrayList<>();
            for (String c : r.bList("clazzIDs")) if (d.clazz(c) != null) clazzes.add(c);
            JsonObject subject = d.find("subjects", "subjectID", r.b("subjectID"));
            if (clazzes.isEmpty()) return fail("请选择班级");
            if (subject == null) return fail("请选择科目");
            if (empty(r.b("homeworkContent"))) return fail("请输入作业内容");
            JsonObject h = empty(r.b("homeworkID")) ? null : d.find("homework", "homeworkID", r.b("homeworkID"));
            if (!empty(r.b("homeworkID")) && (h == null || !eq(h, "teacherID", r.me()))) return fail("作业不存在");
            if (h == null) {
                h = o("homeworkID", d.nextId("hw"), "teacherID", r.me(), "reads", new JsonArray());
                d.arr("homework").add(h);
            }
            h.addProperty("subjectID", str(subject, "subjectID"));
            h.addProperty("homeworkTitle", str(subject, "subjectName") + "作业");
            h.addProperty("homeworkContent", r.b("homeworkContent"));
            h.add("clazzIDs", Data.json(clazzes));
            h.add("imageIDs", Data.json(r.bList("imageIDs")));
            h.addProperty("updateTime", System.currentTimeMillis());
            return ok("发布成功", null);
        });

        // ---------------- teacher's own attendance ----------------
        s.route(BIZ, "GET", "teacherAttendance/config", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : d.list("applyConfig")) out.add(o("icon", s.url(str(c, "icon")), "name", str(c, "name"), "url", s.url(str(c, "url"))));
            return list(out);
        });
        s.route(BIZ, "GET", "teacherAttendance/checkin/calendar", r -> {
            Map<Long, Boolean> days = StandInServer.ordered();
            for (JsonObject c : d.where("checkins", c -> eq(c, "teacherID", r.me()) && inMonth(lng(c, "time"), r.q("year"), r.q("month")))) {
                long day = Data.dayStart(lng(c, "time"));
                days.put(day, days.getOrDefault(day, true) && num(c, "eventStatus") == 0);
            }
            List<JsonObject> normal = new ArrayList<>(), abnormal = new ArrayList<>();
            for (Map.Entry<Long, Boolean> e : days.entrySet()) (e.getValue() ? normal : abnormal).add(o("day", e.getKey()));
            return ok(o("normalDays", normal, "abnormalDays", abnormal));
        });
        s.route(BIZ, "GET", "teacherAttendance/checkin/record", r -> {
            long day = Data.dayStart(r.qLong("date", System.currentTimeMillis()));
            List<JsonObject> events = new ArrayList<>();
            int bad = 0;
            for (JsonObject c : d.where("checkins", c -> eq(c, "teacherID", r.me()) && Data.dayStart(lng(c, "time")) == day)) {
                int st = num(c, "eventStatus");
                if (st != 0) bad++;
                JsonObject pending = null;
                for (JsonObject a : d.where("approvals", a -> eq(a, "requester", r.me()) && num(a, "todoType") == 205 && num(a, "status") == 0))
                    if (lng(a.getAsJsonObject("teacherAttendance"), "cardDate") == lng(c, "time")) pending = a;
                events.add(o("eventDesc", fmt("HH:mm", lng(c, "time")), "eventName", str(c, "eventName"), "eventStatus", st,
                        "eventStatusName", d.lookup("checkinStatus", st), "supplementUrl", st == 0 ? null : s.baseUrl + "/h5/apply?type=205&date=" + day,
                        "flowID", str(pending, "flowID"), "todoID", str(pending, "todoID"), "isWaitingApproval", pending != null));
            }
            String overview = events.isEmpty() ? "当天无打卡记录" : "打卡" + events.size() + "次" + (bad > 0 ? "，异常" + bad + "次" : "，全部正常");
            return ok(o("overviewMsg", overview, "events", events));
        });
        s.route(BIZ, "GET", "teacherAttendance/checkin/statistics", r -> {
            Map<String, List<JsonObject>> groups = StandInServer.ordered();
            for (JsonObject c : d.where("checkins", c -> eq(c, "teacherID", r.me()) && inMonth(lng(c, "time"), r.q("year"), r.q("month"))))
                groups.computeIfAbsent(d.lookup("checkinStatus", num(c, "eventStatus")), k -> new ArrayList<>())
                        .add(o("eventTitle", fmt("MM-dd HH:mm", lng(c, "time")), "eventDesc", str(c, "eventName")));
            for (JsonObject a : d.where("approvals", a -> eq(a, "requester", r.me()) && num(a, "status") == 1 && inMonth(lng(a, "createTime"), r.q("year"), r.q("month"))))
                groups.computeIfAbsent(str(a, "approvalTitle").replaceAll(".*的", ""), k -> new ArrayList<>())
                        .add(o("eventTitle", fmt("MM-dd", lng(a, "createTime")), "eventDesc", str(a, "approvalTitle")));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : groups.entrySet())
                out.add(o("selected", false, "eventName", e.getKey(), "eventStatistics", e.getValue().size() + "次", "events", e.getValue()));
            return list(out);
        });
    }

    // ---- views and state changes ----

    static List<JsonObject> notices(StandInServer s, List<JsonObject> list, String me, boolean sent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : Data.sortDesc(list, "timeMillis")) {
            JsonObject sender = s.data.teacher(str(n, "senderID"));
            boolean receipted = sent ? strs(n, "receipts").containsAll(strs(n, "receivers")) : has(n, "receipts", me);
            String content = str(n, "content");
            if (sent && bool(n, "needReceipt")) content += "\n（已确认 " + strs(n, "receipts").size() + "/" + strs(n, "receivers").size() + "）";
            JsonArray actions = new JsonArray();
            for (JsonObject a : Data.objects(Data.arr(n, "actions"))) actions.add(o("actionTitle", str(a, "actionTitle"), "actionUrl", s.url(str(a, "actionUrl"))));
            // a notice that asks the reader for a receipt is shown with the receipt button (showType 2)
            out.add(o("showType", !sent && bool(n, "needReceipt") ? 2 : num(n, "showType"), "avatar", s.avatar(sender), "name", str(sender, "name"), "title", str(n, "title"),
                    "content", content, "image", Data.arr(n, "image"), "actions", actions, "messageID", str(n, "messageID"),
                    "timeMillis", lng(n, "timeMillis"), "ext", null, "needReceipt", bool(n, "needReceipt"), "receipted", receipted));
        }
        return out;
    }

    /** todoType lists: 10086 = all, 100 = all quality types, 200 = all teacher attendance types. */
    static List<Integer> todoTypes(List<String> raw) {
        List<Integer> out = new ArrayList<>();
        for (String v : raw) {
            int t;
            try { t = Integer.parseInt(v); } catch (NumberFormatException e) { continue; }
            if (t == 10086) return new ArrayList<>();
            out.add(t);
            if (t == 100) out.addAll(Arrays.asList(101, 102));
            if (t == 200) out.addAll(Arrays.asList(201, 202, 203, 204, 205));
        }
        return out;
    }

    static JsonObject todo(StandInServer s, JsonObject t) {
        JsonObject out = o("todoType", num(t, "todoType"), "todoID", str(t, "todoID"), "title", str(t, "title"), "content", str(t, "content"),
                "timeMillis", lng(t, "timeMillis"), "student", s.student(str(t, "studentID")), "url", s.url(str(t, "url")),
                "status", num(t, "status"), "treatType", num(t, "treatType"), "eventTime", lng(t, "timeMillis"));
        for (String k : new String[]{"teacherAttendance", "behavior", "leaveInfo", "lesson", "subscription", "record", "warrantyInfo", "carInfo"})
            if (t.has(k)) out.add(k, t.get(k).deepCopy());
        return out;
    }

    static List<JsonObject> approvals(StandInServer s, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Data.sortDesc(list, "createTime"))
            out.add(o("createTime", lng(a, "createTime"), "flowID", str(a, "flowID"), "todoID", str(a, "todoID"),
                    "icon", s.avatar(s.data.teacher(str(a, "requester"))), "approvalTitle", str(a, "approvalTitle"), "todoType", num(a, "todoType"),
                    "status", num(a, "status"), "statusName", APPROVAL_STATUS[num(a, "status")], "contents", Data.arr(a, "contents")));
        return out;
    }

    static JsonObject approvalDetail(StandInServer s, JsonObject a) {
        StringBuilder content = new StringBuilder();
        for (JsonObject c : Data.objects(Data.arr(a, "contents"))) content.append(str(c, "title")).append("：").append(str(c, "text")).append('\n');
        JsonObject f = s.data.find("flows", "flowID", str(a, "flowID"));
        List<JsonObject> actors = new ArrayList<>();
        if (f != null) actors = flowActors(s, f);
        else for (String id : strs(a, "approvers"))
            actors.add(o("auditStatus", num(a, "status") == 0 ? 0 : num(a, "status") == 1 ? 1 : num(a, "status") == 2 ? 2 : 3,
                    "statusName", APPROVAL_STATUS[num(a, "status")], "auditTime", lng(a, "decidedAt"), "displayName", s.name(id), "auditType", 1,
                    "isCheck", false, "actors", java.util.Collections.singletonList(person(s, id, null)), "taskName", "审批"));
        JsonObject out = o("todoType", num(a, "todoType"), "todoID", str(a, "todoID"), "title", str(a, "approvalTitle"), "content", content.toString().trim(),
                "timeMillis", lng(a, "createTime"), "actors", actors, "status", num(a, "status"), "treatType", num(a, "status") == 0 ? 2 : num(a, "status") == 3 ? 3 : 1,
                "eventTime", lng(a, "createTime"));
        if (a.has("teacherAttendance")) out.add("teacherAttendance", a.get("teacherAttendance").deepCopy());
        return out;
    }

    /** The approval decision of one approver: stored on the approval and, when it has one, on its flow. */
    static void decide(Data d, JsonObject a, String me, boolean agree, String reason, List<String> images, List<String> reminders) {
        JsonObject f = d.find("flows", "flowID", str(a, "flowID"));
        if (f != null && me.equals(currentAuditor(f))) {
            audit(d, f, me, agree, reason, images, reminders);
        } else {
            a.addProperty("status", agree ? 1 : 2);
            a.addProperty("decidedAt", System.currentTimeMillis());
        }
        a.addProperty("reason", reason);
    }

    /** One audit step on a flow; a refusal ends it, the last agreement completes it, and a linked work approval follows. */
    static void audit(Data d, JsonObject f, String me, boolean agree, String reason, List<String> images, List<String> reminders) {
        Data.arr(f, "audits").add(o("teacherID", me, "agree", agree, "reason", reason, "images", images, "reminders", reminders, "time", System.currentTimeMillis()));
        if (!agree) f.addProperty("status", 3);
        else if (currentAuditor(f) == null) f.addProperty("status", 2);
        JsonObject a = d.find("approvals", "flowID", str(f, "flowID"));
        if (a != null && num(f, "status") != 1) {
            a.addProperty("status", num(f, "status") == 2 ? 1 : 2);
            a.addProperty("decidedAt", System.currentTimeMillis());
        }
    }

    /** True when the approval waits for this approver (on a flow: when it is their turn). */
    static boolean pendingFor(Data d, JsonObject a, String me) {
        JsonObject f = d.find("flows", "flowID", str(a, "flowID"));
        return num(a, "status") == 0 && (f != null ? me.equals(currentAuditor(f)) : has(a, "approvers", me));
    }

    static boolean decidedBy(Data d, JsonObject a, String me) {
        JsonObject f = d.find("flows", "flowID", str(a, "flowID"));
        if (f == null) return has(a, "approvers", me) && (num(a, "status") == 1 || num(a, "status") == 2);
        for (JsonObject x : Data.objects(Data.arr(f, "audits"))) if (eq(x, "teacherID", me)) return true;
        return false;
    }

    /** The auditor whose turn it is, or null when the flow is no longer running. */
    static String currentAuditor(JsonObject f) {
        if (num(f, "status") != 1) return null;
        List<String> done = new ArrayList<>();
        for (JsonObject a : Data.objects(Data.arr(f, "audits"))) done.add(str(a, "teacherID"));
        for (String id : strs(f, "auditors")) if (!done.contains(id)) return id;
        return null;
    }

    static boolean involved(JsonObject f, String me) {
        return eq(f, "beginUser", me) || has(f, "auditors", me) || has(f, "cc", me);
    }

    static List<JsonObject> flowActors(StandInServer s, JsonObject f) {
        List<JsonObject> actors = new ArrayList<>();
        String current = currentAuditor(f);
        for (String id : strs(f, "auditors")) {
            JsonObject audit = null;
            for (JsonObject a : Data.objects(Data.arr(f, "audits"))) if (eq(a, "teacherID", id)) audit = a;
            int st = audit != null ? (bool(audit, "agree") ? 1 : 2) : id.equals(current) ? 0 : 3;
            String name = st == 1 ? "已同意" : st == 2 ? "已拒绝" : st == 0 ? "审批中" : "待审批";
            actors.add(o("auditStatus", st, "statusName", name, "auditTime", lng(audit, "time"), "displayName", s.name(id), "auditType", 1,
                    "isCheck", false, "actors", java.util.Collections.singletonList(person(s, id, audit)), "taskName", "审批"));
        }
        return actors;
    }

    static JsonObject flowDetail(StandInServer s, JsonObject f, String me) {
        Data d = s.data;
        int status = num(f, "status");
        JsonObject begin = d.teacher(str(f, "beginUser"));
        List<JsonObject> auditUsers = new ArrayList<>(), cc = new ArrayList<>();
        for (String id : strs(f, "auditors")) auditUsers.add(AccountApi.mine(s, d.teacher(id)));
        List<String> ccNames = new ArrayList<>();
        for (String id : strs(f, "cc")) ccNames.add(s.name(id));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : Data.objects(Data.arr(f, "auditContent"))) items.add(i.deepCopy());
        return o("auditContent", items, "activeStatus", FLOW_STATUS[status], "activeStatusDescription", s.name(str(f, "beginUser")) + "的" + str(f, "typeName") + FLOW_STATUS[status],
                "activeTitle", str(f, "typeName"), "activeStatusCode", status, "isApproval", me.equals(currentAuditor(f)),
                "isCancel", status == 1 && eq(f, "beginUser", me), "beginUser", o("userName", str(begin, "name"), "gender", 0, "avatar", s.avatar(begin)),
                "actors", flowActors(s, f), "auditUsers", auditUsers, "agentUser", null, "ccorderText", ccNames.isEmpty() ? null : "抄送：" + String.join("、", ccNames));
    }

    /** FormFlowAudit{id, name, image, audit:FlowAudit} */
    static JsonObject person(StandInServer s, String id, JsonObject audit) {
        JsonObject t = s.data.teacher(id);
        JsonObject a = audit == null ? null : o("audit", bool(audit, "agree"), "images", s.imageUrls(strs(audit, "images")), "auditContent", str(audit, "reason"),
                "status", bool(audit, "agree") ? "1" : "0", "auditTime", lng(audit, "time"), "reminders", people(s, strs(audit, "reminders")));
        return o("id", id, "name", str(t, "name"), "image", s.avatar(t), "audit", a);
    }

    static List<JsonObject> people(StandInServer s, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) out.add(person(s, id, null));
        return out;
    }

    static JsonObject homework(StandInServer s, JsonObject h, String me) {
        Data d = s.data;
        int total = 0, read = 0;
        List<JsonObject> clazzes = new ArrayList<>();
        for (String c : strs(h, "clazzIDs")) {
            clazzes.add(s.clazz(d.clazz(c)));
            for (JsonObject st : s.studentsOf(c)) {
                total++;
                if (has(h, "reads", str(st, "studentID"))) read++;
            }
        }
        JsonObject subject = d.find("subjects", "subjectID", str(h, "subjectID"));
        return o("homeworkID", str(h, "homeworkID"), "homeworkTitle", str(h, "homeworkTitle"), "homeworkContent", str(h, "homeworkContent"),
                "updateTime", lng(h, "updateTime"), "readSituation", o("readCount", read, "totalCount", total), "editable", eq(h, "teacherID", me),
                "subject", subject, "teacher", o("teacherID", str(h, "teacherID"), "teacherName", s.name(str(h, "teacherID"))),
                "homeworkImages", s.images(strs(h, "imageIDs")), "clazzList", clazzes);
    }

    // ---- small helpers ----

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /** True when t lies in the given year and month ("yyyy", "MM"); a missing part matches anything. */
    static boolean inMonth(long t, String year, String month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        try {
            return (year == null || Integer.parseInt(year) == c.get(Calendar.YEAR)) && (month == null || Integer.parseInt(month) == c.get(Calendar.MONTH) + 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String join(String... parts) {
        List<String> out = new ArrayList<>();
        for (String p : parts) if (!empty(p)) out.add(p);
        return String.join("\n", out);
    }
}
