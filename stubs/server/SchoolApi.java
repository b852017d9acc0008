/*
 * Stand-in for the business server's (android.edu.admin.business.api.BusinessService) student
 * attendance, records, leave, parent registration, multimedia, access-control, campus-zone and
 * psychological-counselling endpoints. Part of StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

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
import static server.WorkApi.empty;
import static server.WorkApi.fmt;
import static server.WorkApi.inMonth;

final class SchoolApi {

    static final long DAY = 86400000L;

    static void register(StandInServer s) {
        Data d = s.data;

        // ---------------- student attendance ----------------
        s.route(BIZ, "GET", "attendance/home", r -> {
            List<JsonObject> clazzes = scope(s, r);
            List<JsonObject> day = day(s, clazzes, today(r));
            int active = 0;
            int[] counts = new int[6];
            for (JsonObject a : day) {
                int t = num(a, "attendanceType");
                counts[t]++;
                if (t <= 2) active++;
            }
            List<JsonObject> detail = new ArrayList<>();
            for (int t = 1; t <= 5; t++) detail.add(o("typeName", d.lookup("attendanceTypes", t), "count", counts[t]));
            return ok(o("title", scopeName(s, r) + "今日考勤", "activeNum", active, "total", day.size(), "detailTitle", "异常情况", "detail", detail));
        });
        s.route(BIZ, "GET", "attendance/today", r -> {
            long normal = 0, exception = 0;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : scope(s, r)) {
                long[] n = new long[6];
                for (JsonObject a : day(s, Collections.singletonList(c), today(r))) n[num(a, "attendanceType")]++;
                normal += n[0];
                exception += n[1] + n[2] + n[3] + n[4] + n[5];
                items.add(o("title", str(c, "clazzShortName"), "studentsAbsent", n[3], "studentsLate", n[1], "studentsLeaveEarly", n[2],
                        "studentsUnAttendance", n[5], "studentsLeaved", n[4]));
            }
            return ok(o("normalCount", normal, "exceptionCount", exception, "items", items));
        });
        s.route(BIZ, "GET", "attendance/today/tiny", r -> {
            long[] n = new long[6];
            for (JsonObject a : day(s, scope(s, r), today(r))) n[num(a, "attendanceType")]++;
            String split = r.q("datesplit");
            String amPm = split != null && split.length() > 8 ? split.substring(8) : null;
            String scopeId = r.q("clazzID") != null ? r.q("clazzID") : r.q("gradeID");
            return ok(o("studentsInSchool", n[0] + n[1], "studentsLeaved", n[4], "studentsArrived", n[0] + n[1] + n[2], "studentsAbsent", n[3],
                    "studentsUnAttendance", n[5], "amPm", amPm, "scope", o("value", scopeId, "name", scopeName(s, r)), "title", scopeName(s, r)));
        });
        s.route(BIZ, "GET", "attendance/today/infos", r -> {
            boolean todo = r.qInt("attendanceInfoType", 0) == 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : day(s, scope(s, r), today(r)))
                if (needsHandling(a) == todo)
                    out.add(o("attendanceID", str(a, "attendanceID"), "timeMillis", lng(a, "timeMillis"), "content", str(a, "content"),
                            "attendanceType", num(a, "attendanceType"), "record", o("recordType", 0, "timeMarker", fmt("HH:mm", lng(a, "timeMillis"))),
                            "student", s.student(str(a, "studentID"))));
            return page(r, out);
        });
        s.route(BIZ, "GET", "attendance/handle/basic", r -> {
            JsonObject cfg = d.obj("attendanceConfig");
            String type = String.valueOf(r.qInt("type", 0));
            if (cfg == null || !cfg.has(type)) return fail("没有该类型的处理方式");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Data.objects(cfg.getAsJsonArray(type))) out.add(o("name", str(c, "name"), "title", str(c, "title"), "isCheck", false));
            return list(out);
        });
        s.route(BIZ, "POST", "attendance/handle", r -> {
            JsonObject a = attendanceEntry(s, r.b("attendanceID"));
            if (a == null) return fail("考勤记录不存在");
            if (!needsHandling(a)) return fail("该记录无需处理");
            treat(a, num(r.body(), "replenishSignType"), r.b("signType"));
            return ok("处理成功", null);
        });
        s.route(BIZ, "POST", "attendance/handle/batch", r -> {
            JsonObject c = d.clazz(r.b("clazzID"));
            if (c == null) return fail("班级不存在");
            int n = 0;
            for (JsonObject a : day(s, Collections.singletonList(c), System.currentTimeMillis()))
                if (needsHandling(a)) {
                    treat(attendanceEntry(s, str(a, "attendanceID")), 0, null);
                    n++;
                }
            return ok("已处理" + n + "条异常", null);
        });
        s.route(BIZ, "GET", "roster/students", r -> {
            int type = r.qInt("rosterType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : day(s, scope(s, r), today(r))) {
                int t = num(a, "attendanceType");
                boolean in = type == 0 ? t == 3 : type == 1 ? t <= 2 : type == 2 ? t <= 1 : type == 3 ? t == 2 || t == 4 : t == 5;
                if (in) out.add(o("timeMillis", lng(a, "timeMillis"), "student", s.student(str(a, "studentID")), "rosterType", type));
            }
            return page(r, out);
        });

        // ---------------- records ----------------
        s.route(BIZ, "GET", "record/grades", r -> ok(s.grades(s.visibleClazzes(r.user))));
        s.route(BIZ, "GET", "record/students/{clazzID}", r -> {
            if (d.clazz(r.p("clazzID")) == null) return fail("班级不存在");
            String hour = r.q("datesplit");
            int type = r.qInt("recordType", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s.studentsOf(r.p("clazzID"))) {
                JsonObject v = s.student(st);
                v.addProperty("isChecked", !d.where("records", x -> eq(x, "studentID", str(st, "studentID")) && (type < 0 || num(x, "recordType") == type)
                        && hour != null && hour.equals(fmt("yyyyMMddHH", lng(x, "recordTime")))).isEmpty());
                out.add(v);
            }
            return list(out);
        });
        // The app asks record/summary and record/list with recordType 2 for arrivals and departures together.
        s.route(BIZ, "GET", "record/summary", r -> {
            String month = r.q("recordDate");
            int type = r.qInt("recordType", -1);
            Map<Long, Boolean> days = StandInServer.ordered();
            for (JsonObject x : Data.sortDesc(d.where("records", x -> eq(x, "author", r.me()) && (type < 0 || type > 1 || num(x, "recordType") == type)
                    && (month == null || month.equals(fmt("yyyy-MM", lng(x, "recordTime"))))), "recordTime"))
                days.put(Data.dayStart(lng(x, "recordTime")), true);
            List<JsonObject> out = new ArrayList<>();
            for (Long day : days.keySet()) out.add(o("day", day));
            return list(out);
        });
        s.route(BIZ, "GET", "record/list", r -> {
            String date = r.q("recordDate");
            int type = r.qInt("recordType", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Data.sortDesc(d.where("records", x -> eq(x, "author", r.me()) && (type < 0 || type > 1 || num(x, "recordType") == type)
                    && (date == null || date.equals(fmt("yyyy-MM-dd", lng(x, "recordTime"))))), "recordTime"))
                out.add(o("student", s.student(str(x, "studentID")), "recordID", str(x, "recordID"), "recordTime", lng(x, "recordTime"),
                        "attendanceType", num(x, "attendanceType"), "recordType", num(x, "recordType"), "revokable", true));
            return page(r, out);
        });
        s.route(BIZ, "POST", "record/add", r -> {
            JsonObject st = d.student(r.b("studentID"));
            if (st == null) return fail("学生不存在");
            long time = lng(r.body(), "recordTime");
            if (time <= 0) time = System.currentTimeMillis();
            int type = num(r.body(), "recordType");
            d.arr("records").add(o("recordID", d.nextId("rc"), "studentID", str(st, "studentID"), "author", r.me(), "recordTime", time,
                    "recordType", type, "attendanceType", 0));
            String typeName = d.lookup("recordTypes", type);
            return ok("登记成功", o("userName", str(r.user, "name"), "content", "已为" + str(st, "name") + "完成" + (typeName != null ? typeName : "登记")
                    + "（" + fmt("MM-dd HH:mm", time) + "）"));
        });
        s.route(BIZ, "DELETE", "record/delete/{recordID}", r -> {
            JsonArray all = d.arr("records");
            for (int i = 0; i < all.size(); i++)
                if (eq(all.get(i).getAsJsonObject(), "recordID", r.p("recordID"))) {
                    if (!eq(all.get(i).getAsJsonObject(), "author", r.me())) return fail("只能撤销自己的登记");
                    all.remove(i);
                    return ok("已撤销", null);
                }
            return fail("登记不存在");
        });

        // ---------------- leave ----------------
        s.route(BIZ, "GET", "leave/config", r -> ok(d.arr("sicks")));
        s.route(BIZ, "GET", "leave/students", r -> page(r, leaveStudents(s, r, null)));
        s.route(BIZ, "GET", "leave/students/search", r -> page(r, leaveStudents(s, r, r.q("keyword"))));
        s.route(BIZ, "POST", "leave/add/{studentID}", r -> {
            JsonObject st = d.student(r.p("studentID"));
            if (st == null) return fail("学生不存在");
            long start = lng(r.body(), "startTime"), end = lng(r.body(), "endTime");
            if (start <= 0 || end <= start) return fail("请假时间不正确");
            JsonObject l = r.body().deepCopy();
            l.addProperty("studentID", str(st, "studentID"));
            l.addProperty("author", r.me());
            l.addProperty("createTime", System.currentTimeMillis());
            d.arr("leaves").add(l);
            return ok("请假成功", null);
        });

        // ---------------- parent registration ----------------
        s.route(BIZ, "GET", "registration/clazzList", r -> ok(s.grades(s.visibleClazzes(r.user))));
        s.route(BIZ, "GET", "registration/bindingList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s.studentsOf(r.q("clazzID")))
                for (JsonObject g : d.where("guardians", g -> eq(g, "studentID", str(st, "studentID")) && bool(g, "bound")))
                    out.add(o("relationshipID", str(g, "relationshipID"), "relationshipName", str(g, "relationshipName"),
                            "student", s.student(st), "family", AccountApi.family(g)));
            return page(r, out);
        });
        s.route(BIZ, "GET", "registration/statusList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s.studentsOf(r.q("clazzID")))
                out.add(o("bindStatus", !d.where("guardians", g -> eq(g, "studentID", str(st, "studentID")) && bool(g, "bound")).isEmpty(),
                        "student", s.student(st)));
            return list(out);
        });
        s.route(BIZ, "POST", "registration/unbind/{relationshipID}", r -> {
            JsonObject g = d.find("guardians", "relationshipID", r.p("relationshipID"));
            if (g == null || !bool(g, "bound")) return fail("绑定关系不存在");
            g.addProperty("bound", false);
            return ok("已解除绑定", null);
        });

        // ---------------- multimedia ----------------
        s.route(BIZ, "GET", "multimedia/classes", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.visibleClazzes(r.user)) out.add(s.clazz(c));
            return list(out);
        });
        s.route(BIZ, "GET", "multimedia/calendar", r -> {
            String clazzID = r.q("clazzID");
            long week = weekStart(r.qLong("date", System.currentTimeMillis()));
            List<JsonObject> days = new ArrayList<>(), saved = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                long day = week + i * DAY;
                days.add(o("day", day));
                final long dd = day;
                if (!d.where("deviceRegisters", x -> eq(x, "clazzID", clazzID) && lng(x, "day") == dd).isEmpty()) saved.add(o("day", day));
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(week);
            int weekNo = c.get(Calendar.WEEK_OF_YEAR);
            return ok(o("title", fmt("yyyy年MM月dd日", week) + "-" + fmt("MM月dd日", week + 4 * DAY), "days", days, "commitDays", saved,
                    "isCommit", committed(d, clazzID, week), "curWeek", "第" + weekNo + "周", "curWeekValue", weekNo));
        });
        s.route(BIZ, "GET", "multimedia/event", r -> {
            String clazzID = r.q("clazzID");
            if (d.clazz(clazzID) == null) return fail("班级不存在");
            long day = Data.dayStart(r.qLong("date", System.currentTimeMillis()));
            boolean schoolDay = (day - weekStart(day)) / DAY < 5;
            boolean commit = committed(d, clazzID, weekStart(day));
            List<JsonObject> course = new ArrayList<>();
            if (schoolDay)
                for (JsonObject t : d.where("timetable", t -> eq(t, "clazzID", clazzID))) {
                    JsonObject reg = register(d, clazzID, day, str(t, "classTimetableId"));
                    course.add(o("courseName", str(t, "courseName"), "courseTime", str(t, "courseTime"), "status", num(reg, "status"),
                            "registerId", reg != null ? str(reg, "registerId") : str(t, "classTimetableId") + "@" + fmt("yyyyMMdd", day),
                            "teacher", str(t, "teacher"), "classTimetableId", str(t, "classTimetableId")));
                }
            return ok(o("title", fmt("MM月dd日", day) + " " + str(d.clazz(clazzID), "clazzShortName"), "isCanSave", schoolDay && !commit,
                    "isCommit", !commit, "course", course));
        });
        s.route(BIZ, "POST", "multimedia/deviceSave", r -> {
            String clazzID = r.b("clazzID");
            if (d.clazz(clazzID) == null) return fail("班级不存在");
            long day = Data.dayStart(lng(r.body(), "date"));
            if (committed(d, clazzID, weekStart(day))) return fail("本周已提交，不能修改");
            for (JsonObject x : Data.objects(Data.arr(r.body(), "registers"))) {
                String tt = str(x, "classTimetableId");
                if (d.find("timetable", "classTimetableId", tt) == null) return fail("课程不存在");
                JsonObject reg = register(d, clazzID, day, tt);
                if (reg == null) {
                    reg = o("registerId", d.nextId("reg"), "clazzID", clazzID, "day", day, "classTimetableId", tt);
                    d.arr("deviceRegisters").add(reg);
                }
                reg.addProperty("status", num(x, "status"));
            }
            return ok("保存成功", null);
        });
        s.route(BIZ, "POST", "multimedia/deviceCommit", r -> {
            String clazzID = r.b("clazzID");
            if (d.clazz(clazzID) == null) return fail("班级不存在");
            long week = weekStart(lng(r.body(), "date"));
            if (committed(d, clazzID, week)) return fail("本周已提交");
            d.arr("deviceCommits").add(o("clazzID", clazzID, "week", week, "curWeek", num(r.body(), "curWeek"), "author", r.me()));
            return ok("提交成功", null);
        });

        // ---------------- access control ----------------
        s.route(BIZ, "GET", "accessControl/clazzroomList", r -> page(r, classrooms(s, d.where("rooms", x -> str(x, "lockCode") != null))));
        s.route(BIZ, "POST", "accessControl/unbind", r -> {
            String id = r.b("unbindID");
            int type = num(r.body(), "unbindType");
            JsonArray grants = d.arr("grants");
            int before = grants.size();
            if (type == 0) {
                JsonObject room = d.room(id);
                if (room == null || str(room, "lockCode") == null) return fail("该教室未绑定门锁");
                room.add("lockCode", null);
            }
            String field = type == 0 ? "clazzroomID" : type == 1 ? "userID" : "characterID";
            for (int i = grants.size() - 1; i >= 0; i--) if (eq(grants.get(i).getAsJsonObject(), field, id)) grants.remove(i);
            if (type != 0 && grants.size() == before) return fail("没有可解除的授权");
            return ok("解绑成功", null);
        });
        s.route(BIZ, "GET", "accessControl/bindClazzroom/config", r -> list(buildings(s, x -> str(x, "lockCode") == null)));
        s.route(BIZ, "POST", "accessControl/bindClazzroom", r -> {
            JsonObject room = d.room(r.b("clazzroomID"));
            String code = r.b("lockCode");
            if (room == null) return fail("教室不存在");
            if (empty(code)) return fail("请输入门锁编号");
            if (str(room, "lockCode") != null) return fail("该教室已绑定门锁");
            if (d.find("rooms", "lockCode", code) != null) return fail("该门锁已绑定其他教室");
            room.addProperty("lockCode", code);
            room.addProperty("lockCodeHistory", code);
            return ok("绑定成功", null);
        });
        s.route(BIZ, "GET", "accessControl/character", r -> {
            boolean boundOnly = r.qInt("bindState", 0) == 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ch : d.list("characters")) {
                String id = str(ch, "characterID");
                List<JsonObject> rooms = new ArrayList<>();
                for (JsonObject g : d.where("grants", g -> eq(g, "characterID", id))) rooms.add(classroom(d.room(str(g, "clazzroomID"))));
                if (boundOnly && rooms.isEmpty()) continue;
                List<JsonObject> members = new ArrayList<>();
                for (JsonObject t : d.where("teachers", t -> has(t, "characterIDs", id))) members.add(s.member(t));
                out.add(o("isCheck", false, "characterName", str(ch, "characterName"), "characterID", id, "member", members, "clazzroom", rooms));
            }
            return list(out);
        });
        s.route(BIZ, "GET", "accessControl/empowerment/clazzroomList", r -> list(classrooms(s, d.where("rooms", x -> str(x, "lockCode") != null))));
        s.route(BIZ, "POST", "accessControl/empowerment", r -> {
            List<String> rooms = new ArrayList<>();
            for (String id : r.bList("clazzroomID")) if (d.room(id) != null && str(d.room(id), "lockCode") != null) rooms.add(id);
            if (rooms.isEmpty()) return fail("请选择已绑定门锁的教室");
            List<String> users = new ArrayList<>();
            for (String id : r.bList("userID")) if (d.teacher(id) != null && !users.contains(id)) users.add(id);
            for (String g : r.bList("groupID")) for (JsonObject t : AccountApi.teachersIn(d, g)) if (!users.contains(str(t, "teacherID"))) users.add(str(t, "teacherID"));
            List<String> roles = new ArrayList<>();
            for (String id : r.bList("characterID")) if (d.find("characters", "characterID", id) != null) roles.add(id);
            if (users.isEmpty() && roles.isEmpty()) return fail("请选择授权对象");
            int added = 0;
            for (String room : rooms) {
                for (String u : users) added += grant(d, "userID", u, room, 1);
                for (String c : roles) added += grant(d, "characterID", c, room, 2);
            }
            return ok("授权成功，新增" + added + "项", null);
        });
        s.route(BIZ, "GET", "accessControl/userBindList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : d.list("teachers")) {
                List<JsonObject> rooms = new ArrayList<>();
                for (JsonObject g : d.where("grants", g -> eq(g, "userID", str(t, "teacherID")))) rooms.add(classroom(d.room(str(g, "clazzroomID"))));
                if (!rooms.isEmpty()) out.add(o("name", str(t, "name"), "userID", str(t, "teacherID"), "clazzroom", rooms));
            }
            return page(r, out);
        });
        s.route(BIZ, "GET", "accessControl/info/clazzroomList", r -> {
            int status = r.qInt("status", 0); // 0 all; 1 normal, 2 abnormal, 3 alarm (the app's situation_list)
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : d.where("rooms", x -> str(x, "lockCode") != null && (status <= 0 || num(x, "status") == status)))
                out.add(o("clazzroomName", str(x, "clazzroomName"), "clazzroomID", str(x, "clazzroomID"), "status", num(x, "status")));
            return list(out);
        });
        s.route(BIZ, "GET", "accessControl/info/clazzroomDetail", r -> {
            JsonObject room = d.room(r.q("clazzroomID"));
            if (room == null) return fail("教室不存在");
            List<JsonObject> opens = Data.sortDesc(d.where("accessRecords", x -> eq(x, "clazzroomID", str(room, "clazzroomID"))), "openingTime");
            JsonObject last = opens.isEmpty() ? null : opens.get(0);
            long now = System.currentTimeMillis();
            JsonObject res = null;
            for (JsonObject v : Data.sortDesc(d.where("reservations", v -> eq(v, "clazzroomID", str(room, "clazzroomID")) && num(v, "status") == 0
                    && lng(v, "end") >= now), "start")) res = v;
            // the detail's status tells its use: 0 not reserved, 1 reserved (SituationDetailAdapter)
            return ok(o("clazzroomName", str(room, "clazzroomName"), "clazzroomID", str(room, "clazzroomID"), "status", res == null ? 0 : 1,
                    "reservationUser", res == null ? null : s.name(str(res, "owner")), "reservationTime", res == null ? null : span(lng(res, "start"), lng(res, "end")),
                    "openingTime", lng(last, "openingTime"), "openTypeString", last == null ? null : d.lookup("openTypes", num(last, "openType")),
                    "openType", num(last, "openType"), "opener", last == null ? null : s.name(str(last, "userID"))));
        });
        s.route(BIZ, "GET", "accessControlRecord", r -> {
            boolean mine = r.qInt("accessControlUserType", 1) == 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Data.sortDesc(d.where("accessRecords", x -> eq(x, "userID", r.me()) == mine), "openingTime"))
                out.add(o("openingTime", lng(x, "openingTime"), "openType", num(x, "openType"), "openTypeString", d.lookup("openTypes", num(x, "openType")),
                        "userName", s.name(str(x, "userID")), "placeName", str(d.room(str(x, "clazzroomID")), "clazzroomName"), "recordID", str(x, "recordID"),
                        "isIOT", bool(x, "isIOT"), "isBook", bool(x, "isBook")));
            return page(r, out);
        });

        // ---------------- campus zone ----------------
        s.route(BIZ, "POST", "zone/add", r -> {
            if (empty(r.b("albumID"))) return fail("相册不存在");
            List<String> keys = new ArrayList<>();
            for (String k : r.bList("imageKey")) if (d.uploads.containsKey(k)) keys.add(k);
            if (keys.isEmpty()) return fail("请先上传图片");
            d.arr("zoneAlbums").add(o("albumID", r.b("albumID"), "imageKey", keys, "author", r.me(), "time", System.currentTimeMillis()));
            return ok("上传成功", null);
        });

        // ---------------- psychological counselling ----------------
        JsonObject psy = d.obj("psy");
        s.route(BIZ, "GET", "psy/index/teacher", r -> {
            List<JsonObject> topMsg = new ArrayList<>();
            for (JsonObject m : Data.objects(Data.arr(psy, "topMsg"))) topMsg.add(o("msg", str(m, "msg"), "createTime", lng(m, "createTime"), "url", s.url(str(m, "url"))));
            long today = Data.dayStart(System.currentTimeMillis());
            List<JsonObject> todays = new ArrayList<>();
            for (JsonObject slot : Data.objects(Data.arr(psy, "timeSlots"))) {
                JsonObject sc = schedule(s, today, slot);
                if (bool(sc, "isRefer")) todays.add(sc);
            }
            return ok(o("topMsg", topMsg, "infoList", first(news(s), 3), "activityList", first(events(s, null), 3), "todayReferList", todays,
                    "referList", first(refers(s, x -> num(x, "status") == 0), 3)));
        });
        s.route(BIZ, "GET", "psy/index/teacher/info", r -> ok(o("infoList", first(news(s), 3))));
        s.route(BIZ, "GET", "psy/info/list", r -> page(r, news(s)));
        s.route(BIZ, "GET", "psy/activity/list", r -> page(r, events(s, r.q("studentID"))));
        s.route(BIZ, "GET", "psy/student/activity/list", r -> {
            if (d.student(r.q("studentID")) == null) return fail("学生不存在");
            return page(r, events(s, r.q("studentID")));
        });
        s.route(BIZ, "GET", "psy/activity/detail", r -> {
            JsonObject e = find(psy, "activities", "id", r.q("id"));
            if (e == null) return fail("活动不存在");
            List<JsonObject> students = new ArrayList<>();
            int guardians = 0;
            for (String id : strs(e, "students")) {
                students.add(s.student(id));
                guardians += d.where("guardians", g -> eq(g, "studentID", id) && bool(g, "bound")).size();
            }
            return ok(o("cover", s.url(str(e, "cover")), "title", str(e, "title"), "address", str(e, "address"), "linkPhone", str(e, "linkPhone"),
                    "beginTime", lng(e, "beginTime"), "endTime", lng(e, "endTime"), "coordinateLon", e.get("coordinateLon"), "coordinateLat", e.get("coordinateLat"),
                    "intro", str(e, "intro"), "limitNum", num(e, "limitNum"), "activityStatus", activityStatus(e), "activityStatusName", activityStatusName(e),
                    "cost", str(e, "cost"), "applyNum", students.size(), "guardianNum", guardians, "students", students));
        });
        s.route(BIZ, "POST", "psy/activity/add", r -> {
            JsonObject b = r.body();
            if (empty(str(b, "title"))) return fail("请输入活动标题");
            long begin = lng(b, "beginTime"), end = lng(b, "endTime"), applyEnd = lng(b, "applyEndTime");
            if (begin <= 0 || end <= begin) return fail("活动时间不正确");
            if (applyEnd <= 0 || applyEnd > begin) return fail("报名截止时间不正确");
            if (num(b, "limitNum") <= 0) return fail("请输入人数上限");
            String id = d.nextId("ev");
            String cover = str(b, "cover");
            Data.arr(psy, "activities").add(o("id", id, "title", str(b, "title"), "cover", cover != null && d.uploads.containsKey(cover) ? "/files/" + cover : cover,
                    "address", str(b, "address"), "linkPhone", str(b, "linkPhone"), "beginTime", begin, "endTime", end, "applyEndTime", applyEnd,
                    "coordinateLon", b.get("coordinateLon"), "coordinateLat", b.get("coordinateLat"), "intro", str(b, "intro"), "limitNum", num(b, "limitNum"),
                    "cost", str(b, "cost"), "students", new JsonArray(), "author", r.me()));
            return ok("发布成功", o("id", id));
        });
        s.route(BIZ, "GET", "psy/refer/search/config", r -> {
            // Each list leads with "all" (empty value, status -1): the app starts on entry 0 of each.
            List<JsonObject> status = new ArrayList<>(), years = new ArrayList<>(), months = new ArrayList<>(), types = new ArrayList<>();
            status.add(o("status", -1, "statusName", "全部"));
            years.add(o("year", "", "yearName", "全部"));
            months.add(o("month", "", "monthName", "全部"));
            types.add(o("typeId", "", "typeName", "全部"));
            types.addAll(Data.objects(Data.arr(psy, "referTypes")));
            for (Map.Entry<String, com.google.gson.JsonElement> e : psy.getAsJsonObject("referStatus").entrySet())
                status.add(o("status", Integer.parseInt(e.getKey()), "statusName", e.getValue().getAsString()));
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            for (int y = year - 2; y <= year; y++) years.add(o("year", String.valueOf(y), "yearName", y + "年"));
            for (int m = 1; m <= 12; m++) months.add(o("month", String.format("%02d", m), "monthName", m + "月"));
            return ok(o("referStatus", status, "referType", types, "years", years, "months", months,
                    "selectYearIndex", 0, "selectMonthIndex", 0));
        });
        s.route(BIZ, "GET", "psy/refer/list", r -> {
            String name = r.q("studentName"), student = r.q("studentID"), type = r.q("typeId");
            int status = r.qInt("status", -1);
            return page(r, refers(s, x -> (student == null || eq(x, "studentID", student))
                    && (name == null || String.valueOf(str(d.student(str(x, "studentID")), "name")).contains(name))
                    && (type == null || eq(x, "typeId", type)) && (status < 0 || num(x, "status") == status)
                    && inMonth(lng(x, "createTime"), r.q("year"), r.q("month"))));
        });
        s.route(BIZ, "GET", "psy/refer/detail", r -> {
            JsonObject x = find(psy, "refers", "id", r.q("id"));
            if (x == null) return fail("预约不存在");
            return ok(o("reportID", str(x, "reportID"), "student", s.student(str(x, "studentID")),
                    "psychoRefer", o("typeName", typeName(psy, x), "intro", str(x, "intro"), "status", num(x, "status"), "createTime", lng(x, "createTime"),
                            "images", s.images(strs(x, "images")))));
        });
        s.route(BIZ, "GET", "psy/refer/progress", r -> {
            JsonObject x = find(psy, "refers", "id", r.q("id"));
            if (x == null) return fail("预约不存在");
            int st = num(x, "status");
            List<JsonObject> steps = new ArrayList<>();
            steps.add(o("stepName", "提交预约", "stepDes", fmt("yyyy-MM-dd HH:mm", lng(x, "createTime"))));
            steps.add(o("stepName", st == 2 ? "已拒绝" : "审核通过", "stepDes", st == 0 ? "等待审核" : str(x, "reason")));
            steps.add(o("stepName", "完成咨询", "stepDes", st == 3 ? "咨询已完成" : "预约时间 " + fmt("yyyy-MM-dd", lng(x, "applyDate"))));
            int cur = st == 0 ? 0 : st == 3 ? 2 : 1;
            return ok(o("steps", steps, "stepStatus", st, "curStep", cur,
                    "reportUrl", str(x, "reportID") == null ? null : s.baseUrl + "/files/report-" + str(x, "reportID") + ".html"));
        });
        s.route(BIZ, "POST", "psy/refer/approval", r -> {
            JsonObject x = find(psy, "refers", "id", r.b("id"));
            if (x == null) return fail("预约不存在");
            if (num(x, "status") != 0) return fail("该预约已审核");
            boolean approve = bool(r.body(), "approval");
            if (!approve && empty(r.b("reason"))) return fail("请填写拒绝理由");
            x.addProperty("status", approve ? 1 : 2);
            x.addProperty("reason", r.b("reason"));
            x.addProperty("reviewer", r.me());
            return ok(approve ? "已通过" : "已拒绝", null);
        });
        s.route(BIZ, "GET", "psy/refer/schedule/calendar", r -> {
            Map<Long, Boolean> days = StandInServer.ordered();
            for (JsonObject x : Data.sortDesc(refersRaw(psy, x -> num(x, "status") != 2 && inMonth(lng(x, "applyDate"), r.q("year"), r.q("month"))), "applyDate"))
                days.put(Data.dayStart(lng(x, "applyDate")), true);
            List<JsonObject> out = new ArrayList<>();
            for (Long day : days.keySet()) out.add(o("day", day));
            return list(out);
        });
        s.route(BIZ, "GET", "psy/refer/schedule", r -> {
            long day = parseDay(r.q("dateStr"));
            if (day < 0) return fail("日期格式不正确");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject slot : Data.objects(Data.arr(psy, "timeSlots"))) out.add(schedule(s, day, slot));
            return list(out);
        });
        s.route(BIZ, "POST", "psy/refer/set/config", r -> {
            String timeId = r.b("timeId");
            if (find(psy, "timeSlots", "timeId", timeId) == null) return fail("时段不存在");
            long day = Data.dayStart(lng(r.body(), "applyDate"));
            boolean disable = bool(r.body(), "disabled");
            JsonArray disabled = Data.arr(psy, "disabledSlots");
            for (int i = disabled.size() - 1; i >= 0; i--) {
                JsonObject x = disabled.get(i).getAsJsonObject();
                if (eq(x, "timeId", timeId) && lng(x, "day") == day) disabled.remove(i);
            }
            if (disable) {
                if (!refersRaw(psy, x -> eq(x, "timeId", timeId) && Data.dayStart(lng(x, "applyDate")) == day && num(x, "status") <= 1).isEmpty())
                    return fail("该时段已有预约，不能关闭");
                disabled.add(o("timeId", timeId, "day", day));
            }
            return ok(disable ? "已关闭该时段" : "已开放该时段", null);
        });
        s.route(BIZ, "GET", "psy/refer/headTeacher/calendar", r -> {
            List<String> mine = new ArrayList<>();
            for (JsonObject c : d.where("clazzes", c -> eq(c, "clazzAdviser", r.me()))) for (JsonObject st : s.studentsOf(str(c, "clazzID"))) mine.add(str(st, "studentID"));
            Map<Long, List<JsonObject>> days = StandInServer.ordered();
            for (JsonObject x : Data.sortDesc(refersRaw(psy, x -> mine.contains(str(x, "studentID")) && num(x, "status") != 2
                    && inMonth(lng(x, "applyDate"), r.q("year"), r.q("month"))), "applyDate"))
                days.computeIfAbsent(Data.dayStart(lng(x, "applyDate")), k -> new ArrayList<>()).add(s.student(str(x, "studentID")));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Long, List<JsonObject>> e : days.entrySet()) out.add(o("applyDate", e.getKey(), "students", e.getValue()));
            return list(out);
        });
        s.route(BIZ, "GET", "psy/archives/recent", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject recent = psy.getAsJsonObject("recent");
            for (String id : strs(recent, r.me())) if (d.student(id) != null) out.add(s.student(id));
            return list(out);
        });
        s.route(BIZ, "GET", "psy/archives/studentSearch", r -> {
            String name = r.q("studentName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : d.where("students", st -> name != null && String.valueOf(str(st, "name")).contains(name))) out.add(s.student(st));
            return page(r, out);
        });
        s.route(BIZ, "GET", "students/{studentID}", r -> {
            JsonObject st = d.student(r.p("studentID"));
            if (st == null) return fail("学生不存在");
            JsonObject c = d.clazz(str(st, "clazzID"));
            JsonObject g = null;
            for (JsonObject x : d.where("guardians", x -> eq(x, "studentID", str(st, "studentID")))) if (g == null) g = x;
            JsonArray recent = Data.arr(psy.getAsJsonObject("recent"), r.me());
            for (int i = recent.size() - 1; i >= 0; i--) if (recent.get(i).getAsString().equals(str(st, "studentID"))) recent.remove(i);
            JsonArray updated = new JsonArray();
            updated.add(str(st, "studentID"));
            updated.addAll(recent);
            while (updated.size() > 10) updated.remove(10);
            psy.getAsJsonObject("recent").add(r.me(), updated);
            return ok(o("fullName", str(st, "name"), "avatarURL", s.avatar(st), "gender", num(st, "gender"), "birthday", lng(st, "birthday"),
                    "age", num(st, "age"), "clazz", str(c, "clazzShortName"), "guardian", g == null ? null : str(g, "memberName") + "（" + str(g, "relationshipName") + "）",
                    "guardianPhone", str(g, "memberPhone"), "headTeacher", s.name(str(c, "clazzAdviser")), "entranceTime", lng(st, "entranceTime")));
        });
        s.route(BIZ, "GET", "psy/report/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Data.sortDesc(Data.objects(Data.arr(psy, "reports")), "createTime"))
                if (r.q("studentID") == null || eq(x, "studentID", r.q("studentID")))
                    out.add(o("reportID", str(x, "reportID"), "reportName", str(x, "reportName"), "createTime", lng(x, "createTime")));
            return page(r, out);
        });
        s.route(BIZ, "GET", "psy/report/detail", r -> {
            JsonObject x = find(psy, "reports", "reportID", r.q("reportID"));
            if (x == null) return fail("报告不存在");
            return ok(o("reportName", str(x, "reportName"), "auditContent", Data.arr(x, "auditContent"), "studentName", str(d.student(str(x, "studentID")), "name"),
                    "createTime", lng(x, "createTime"), "isAllowDetail", bool(x, "isAllowDetail")));
        });
    }

    // ---- attendance helpers ----

    /** The classes a request is about: ?clazzID, else the classes of ?gradeID, else all the user may see. */
    static List<JsonObject> scope(StandInServer s, StandInServer.Req r) {
        String clazzID = r.q("clazzID"), gradeID = r.q("gradeID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.visibleClazzes(r.user))
            if ((clazzID == null || eq(c, "clazzID", clazzID)) && (gradeID == null || eq(c, "gradeID", gradeID))) out.add(c);
        return out;
    }

    static String scopeName(StandInServer s, StandInServer.Req r) {
        if (r.q("clazzID") != null) return String.valueOf(str(s.data.clazz(r.q("clazzID")), "clazzShortName"));
        if (r.q("gradeID") != null) return String.valueOf(str(s.data.grade(r.q("gradeID")), "gradeName"));
        return str(s.data.obj("school"), "schoolName");
    }

    /** The day of ?datesplit (yyyyMMdd…), else today. */
    static long today(StandInServer.Req r) {
        String v = r.q("datesplit");
        if (v != null && v.length() >= 8) {
            try { return new SimpleDateFormat("yyyyMMdd").parse(v.substring(0, 8)).getTime(); } catch (ParseException ignored) { }
        }
        return System.currentTimeMillis();
    }

    /**
     * One attendance line per student of the classes on that day: the stored entry, or "on leave"
     * (type 4) when a leave covers the day, or "not recorded" (type 5) otherwise.
     */
    static List<JsonObject> day(StandInServer s, List<JsonObject> clazzes, long t) {
        Data d = s.data;
        long day = Data.dayStart(t);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clazzes)
            for (JsonObject st : s.studentsOf(str(c, "clazzID"))) {
                String id = str(st, "studentID");
                JsonObject entry = null;
                for (JsonObject a : d.where("attendance", a -> eq(a, "studentID", id) && Data.dayStart(lng(a, "timeMillis")) == day)) entry = a;
                JsonObject leave = null;
                for (JsonObject l : d.where("leaves", l -> eq(l, "studentID", id) && lng(l, "startTime") < day + DAY && lng(l, "endTime") >= day)) leave = l;
                if (leave != null && (entry == null || num(entry, "attendanceType") != 0)) {
                    out.add(o("attendanceID", entry != null ? str(entry, "attendanceID") : "x-" + id + "-" + day, "studentID", id,
                            "timeMillis", lng(leave, "startTime"), "attendanceType", 4, "content", "请假：" + WorkApi.join(str(leave, "leaveReason"), str(leave, "sickReason")),
                            "treated", true));
                } else if (entry != null) {
                    out.add(entry);
                } else {
                    out.add(o("attendanceID", "x-" + id + "-" + day, "studentID", id, "timeMillis", day + 8 * 3600000L, "attendanceType", 5,
                            "content", "未打卡", "treated", false));
                }
            }
        return out;
    }

    static boolean needsHandling(JsonObject a) {
        int t = num(a, "attendanceType");
        return t != 0 && t != 4 && !bool(a, "treated");
    }

    /** The stored entry for an id; a computed "x-<student>-<day>" id becomes a stored entry first. */
    static JsonObject attendanceEntry(StandInServer s, String id) {
        Data d = s.data;
        if (id == null) return null;
        JsonObject a = d.find("attendance", "attendanceID", id);
        if (a != null || !id.startsWith("x-")) return a;
        String[] p = id.split("-");
        if (p.length != 3 || d.student(p[1]) == null) return null;
        long day = Long.parseLong(p[2]);
        a = o("attendanceID", id, "studentID", p[1], "timeMillis", day + 8 * 3600000L, "attendanceType", 5, "content", "未打卡", "treated", false);
        d.arr("attendance").add(a);
        return a;
    }

    static void treat(JsonObject a, int replenishSignType, String signType) {
        a.addProperty("treated", true);
        a.addProperty("replenishSignType", replenishSignType);
        if (signType != null) a.addProperty("signType", signType);
        a.addProperty("content", str(a, "content") + "（已处理）");
    }

    static List<JsonObject> leaveStudents(StandInServer s, StandInServer.Req r, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : scope(s, r))
            for (JsonObject st : s.studentsOf(str(c, "clazzID")))
                if (keyword == null || String.valueOf(str(st, "name")).contains(keyword)) out.add(s.student(st));
        return out;
    }

    // ---- multimedia helpers ----

    static long weekStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Data.dayStart(t));
        int dow = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday = 0
        return c.getTimeInMillis() - dow * DAY;
    }

    static boolean committed(Data d, String clazzID, long week) {
        return !d.where("deviceCommits", x -> eq(x, "clazzID", clazzID) && lng(x, "week") == week).isEmpty();
    }

    static JsonObject register(Data d, String clazzID, long day, String timetableId) {
        for (JsonObject x : d.where("deviceRegisters", x -> eq(x, "clazzID", clazzID) && lng(x, "day") == day && eq(x, "classTimetableId", timetableId))) return x;
        return null;
    }

    // ---- access-control helpers ----

    static JsonObject classroom(JsonObject room) {
        return o("isCheck", false, "clazzroomID", str(room, "clazzroomID"), "clazzroomName", str(room, "clazzroomName"),
                "superPassword", str(room, "superPassword"), "status", num(room, "status"));
    }

    static List<JsonObject> classrooms(StandInServer s, List<JsonObject> rooms) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rooms) out.add(classroom(x));
        return out;
    }

    /** AccessBindConfig{buildingID, buildingName, clazzroom:[{clazzroomID, clazzroomName, lockCodeHistory}]} */
    static List<JsonObject> buildings(StandInServer s, Predicate<JsonObject> rooms) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.data.list("buildings")) {
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject x : s.data.where("rooms", x -> eq(x, "buildingID", str(b, "buildingID")) && rooms.test(x)))
                rs.add(o("clazzroomID", str(x, "clazzroomID"), "clazzroomName", str(x, "clazzroomName"), "lockCodeHistory", str(x, "lockCodeHistory")));
            if (!rs.isEmpty()) out.add(o("buildingID", str(b, "buildingID"), "buildingName", str(b, "buildingName"), "clazzroom", rs));
        }
        return out;
    }

    private static int grant(Data d, String field, String id, String room, int bindType) {
        if (!d.where("grants", g -> eq(g, field, id) && eq(g, "clazzroomID", room)).isEmpty()) return 0;
        d.arr("grants").add(o("bindType", bindType, field, id, "clazzroomID", room));
        return 1;
    }

    /** "MM-dd HH:mm-HH:mm" */
    static String span(long start, long end) {
        return fmt("yyyy-MM-dd HH:mm", start) + "-" + fmt("HH:mm", end);
    }

    // ---- psychology helpers ----

    static JsonObject find(JsonObject parent, String list, String field, String id) {
        if (id == null) return null;
        for (JsonObject x : Data.objects(Data.arr(parent, list))) if (id.equals(str(x, field))) return x;
        return null;
    }

    static List<JsonObject> first(List<JsonObject> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    static List<JsonObject> news(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = Data.sortDesc(Data.objects(Data.arr(s.data.obj("psy"), "news")), "timingTime");
        all.sort((a, b) -> Boolean.compare(bool(b, "top"), bool(a, "top")));
        for (JsonObject x : all)
            out.add(o("id", str(x, "id"), "title", str(x, "title"), "cover", s.url(str(x, "cover")), "readNum", num(x, "readNum"),
                    "detailUrl", s.url(str(x, "detailUrl")), "timingTime", lng(x, "timingTime"), "top", bool(x, "top")));
        return out;
    }

    static int activityStatus(JsonObject e) {
        long now = System.currentTimeMillis();
        return now < lng(e, "applyEndTime") ? 0 : now < lng(e, "beginTime") ? 1 : now < lng(e, "endTime") ? 2 : 3;
    }

    static String activityStatusName(JsonObject e) {
        return new String[]{"报名中", "报名截止", "进行中", "已结束"}[activityStatus(e)];
    }

    static List<JsonObject> events(StandInServer s, String studentID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : Data.sortDesc(Data.objects(Data.arr(s.data.obj("psy"), "activities")), "beginTime"))
            if (studentID == null || has(e, "students", studentID))
                out.add(o("id", str(e, "id"), "title", str(e, "title"), "cover", s.url(str(e, "cover")), "beginTime", lng(e, "beginTime"),
                        "applyEndTime", lng(e, "applyEndTime"), "activityStatus", activityStatus(e), "activityStatusName", activityStatusName(e),
                        "applyNum", strs(e, "students").size()));
        return out;
    }

    static List<JsonObject> refersRaw(JsonObject psy, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Data.objects(Data.arr(psy, "refers"))) if (p.test(x)) out.add(x);
        return out;
    }

    static String typeName(JsonObject psy, JsonObject refer) {
        return str(find(psy, "referTypes", "typeId", str(refer, "typeId")), "typeName");
    }

    /** psy.ReservationList{id, student, createTime, typeId, typeName, status, statusName}, newest first */
    static List<JsonObject> refers(StandInServer s, Predicate<JsonObject> p) {
        JsonObject psy = s.data.obj("psy");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Data.sortDesc(refersRaw(psy, p), "createTime"))
            out.add(o("id", str(x, "id"), "student", s.student(str(x, "studentID")), "createTime", lng(x, "createTime"), "typeId", str(x, "typeId"),
                    "typeName", typeName(psy, x), "status", num(x, "status"), "statusName", str(psy.getAsJsonObject("referStatus"), String.valueOf(num(x, "status")))));
        return out;
    }

    /** psy.ReferSchedule for one time slot of one day. */
    static JsonObject schedule(StandInServer s, long day, JsonObject slot) {
        JsonObject psy = s.data.obj("psy");
        String timeId = str(slot, "timeId");
        JsonObject refer = null;
        for (JsonObject x : refersRaw(psy, x -> eq(x, "timeId", timeId) && Data.dayStart(lng(x, "applyDate")) == day && num(x, "status") != 2)) refer = x;
        boolean disabled = false;
        for (JsonObject x : Data.objects(Data.arr(psy, "disabledSlots"))) if (eq(x, "timeId", timeId) && lng(x, "day") == day) disabled = true;
        JsonObject st = refer == null ? null : s.data.student(str(refer, "studentID"));
        return o("isRefer", refer != null, "time", o("timeId", timeId, "timeTitle", str(slot, "timeTitle"), "disable", disabled,
                        "handleEnable", refer == null && day >= Data.dayStart(System.currentTimeMillis())),
                "refer", refer == null ? null : o("id", str(refer, "id"), "timeRange", str(slot, "timeTitle"), "typeName", typeName(psy, refer),
                        "studentName", str(st, "name"), "className", str(s.data.clazz(str(st, "clazzID")), "clazzShortName"), "timeTitle", str(slot, "timeTitle")));
    }

    /** A day given as epoch millis, yyyy-MM-dd or yyyyMMdd; -1 when unreadable. */
    static long parseDay(String v) {
        if (v == null) return Data.dayStart(System.currentTimeMillis());
        try {
            if (v.matches("\\d{10,}")) return Data.dayStart(Long.parseLong(v));
            return new SimpleDateFormat(v.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd").parse(v).getTime();
        } catch (ParseException | NumberFormatException e) {
            return -1;
        }
    }
}
