/*
 * Stand-in for the sign-in/SSO server (android.edu.admin.sso.api.AuthService), the IM server
 * (android.im.repository.chat.ImService) and the business server's account, profile, contact and
 * organisation endpoints (android.edu.admin.business.api.BusinessService). Part of StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okio.ByteString;

import static server.Data.o;
import static server.Data.str;
import static server.StandInServer.BIZ;
import static server.StandInServer.IM;
import static server.StandInServer.SSO;
import static server.StandInServer.fail;
import static server.StandInServer.list;
import static server.StandInServer.ok;
import static server.StandInServer.page;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        Data d = s.data;

        // ---------------- SSO ----------------
        s.openRoute(SSO, "POST", "login", r -> {
            JsonObject t = byPhone(d, r.b("phone"));
            if (t == null || r.b("password") == null || !r.b("password").equalsIgnoreCase(str(t, "password")))
                return fail("手机号或密码错误");
            byte[] raw = new byte[16];
            RANDOM.nextBytes(raw);
            String token = ByteString.of(raw).hex();
            d.tokens.put(token, str(t, "teacherID"));
            return ok("登录成功", o("userName", str(t, "name"), "userID", str(t, "teacherID"), "token", token));
        });
        s.openRoute(SSO, "GET", "message/{phone}", r -> {
            if (byPhone(d, r.p("phone")) == null) return fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            d.smsCodes.put(r.p("phone"), code);
            // The code is only printed to the console here; the real sign-in server would send it
            // to the phone by SMS.
            System.out.println("[stand-in SMS] " + r.p("phone") + " code " + code);
            return ok("验证码已发送", null);
        });
        s.openRoute(SSO, "PUT", "password", r -> {
            JsonObject t = byPhone(d, r.b("phone"));
            if (t == null) return fail("该手机号未注册");
            String code = d.smsCodes.get(r.b("phone"));
            if (code == null || !code.equals(r.b("smsCode"))) return fail("验证码错误");
            String np = r.b("newPassword");
            if (np == null || np.isEmpty() || !np.equals(r.b("confirmNewPassword"))) return fail("两次输入的密码不一致");
            t.addProperty("password", np.toLowerCase());
            d.smsCodes.remove(r.b("phone"));
            signOutAll(d, str(t, "teacherID"));
            return ok("密码已重置", null);
        });
        s.route(SSO, "PUT", "password/modify", r -> {
            // ModifyPasswordParams: oldPassword, newPassword, confirmNewPassword (three lowercase MD5 values)
            List<String> v = new ArrayList<>();
            for (String k : new String[]{"oldPassword", "newPassword", "confirmNewPassword"}) v.add(r.b(k));
            if (!String.valueOf(v.get(0)).equalsIgnoreCase(str(r.user, "password"))) return fail("原密码错误");
            if (v.get(1) == null || v.get(1).isEmpty() || !v.get(1).equals(v.get(2))) return fail("两次输入的密码不一致");
            r.user.addProperty("password", v.get(1).toLowerCase());
            return ok("密码已修改", null);
        });
        s.route(SSO, "DELETE", "logout", r -> {
            d.tokens.remove(r.token);
            return ok("已退出登录", null);
        });

        // ---------------- account and profile ----------------
        s.route(BIZ, "GET", "authority", r -> {
            JsonObject t = r.user;
            boolean duty = !d.where("clazzes", c -> Data.eq(c, "clazzAdviser", r.me())).isEmpty();
            // Authority.roleType is the app's own scale (Constants: 0 security administrator, 1 teacher, 2 class adviser):
            // whoever holds the door-access 管理员 role (ch1) administers security.
            int roleType = Data.has(t, "characterIDs", "ch1") ? 0 : duty ? 2 : 1;
            return ok(o("roleType", roleType, "duty", duty, "grades", s.grades(s.visibleClazzes(t))));
        });
        s.route(BIZ, "GET", "mine", r -> ok(mine(s, r.user)));
        s.route(BIZ, "GET", "mine/roleTypeList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject role : Data.objects(Data.arr(r.user, "roles")))
                out.add(o("roleID", str(role, "roleID"), "roleType", Data.num(role, "roleType"),
                        "roleTypeName", d.lookup("roleTypes", Data.num(role, "roleType")), "isCheck", Data.eq(role, "roleID", str(r.user, "currentRoleID"))));
            return list(out);
        });
        s.route(BIZ, "POST", "mine/roleType/{roleID}", r -> {
            for (JsonObject role : Data.objects(Data.arr(r.user, "roles")))
                if (Data.eq(role, "roleID", r.p("roleID"))) {
                    r.user.addProperty("currentRoleID", r.p("roleID"));
                    return ok("切换成功", null);
                }
            return fail("没有该角色");
        });
        s.route(BIZ, "POST", "mine/headImage", r -> {
            for (StandInServer.Part p : StandInServer.multipart(r))
                if ("headImage".equals(p.name)) {
                    String url = s.fileUrl(s.keep(p));
                    r.user.addProperty("headImage", url);
                    return ok("头像已更新", o("headImage", url));
                }
            return fail("缺少头像文件");
        });
        s.route(BIZ, "GET", "teacher/appVersion/{currentVersion}", r -> {
            JsonObject v = d.obj("app").getAsJsonObject("version");
            long cur = parse(r.p("currentVersion")), latest = parse(str(v, "latestVer"));
            if (cur >= latest) return ok("已是最新版本", null);
            return ok(o("directions", str(v, "directions"), "latestVer", str(v, "latestVer"), "latestVerUrl", s.url(str(v, "latestVerUrl")),
                    "forceUpdate", cur < parse(str(v, "forceBelow"))));
        });
        s.route(BIZ, "POST", "image/upload", r -> {
            for (StandInServer.Part p : StandInServer.multipart(r))
                if ("image".equals(p.name)) {
                    String key = s.keep(p);
                    return ok("上传成功", o("imageKey", key, "imageUrl", s.fileUrl(key)));
                }
            return fail("缺少图片文件");
        });
        s.route(BIZ, "GET", "school/functions", r -> {
            int roleType = s.roleType(r.user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : d.list("functions")) {
                JsonArray items = new JsonArray();
                for (JsonObject it : Data.objects(Data.arr(f, "items"))) {
                    List<String> roles = Data.strs(it, "roleTypes");
                    if (!roles.isEmpty() && !roles.contains(String.valueOf(roleType))) continue;
                    items.add(o("title", str(it, "title"), "url", s.url(str(it, "url")), "image", s.url(str(it, "image"))));
                }
                if (items.size() > 0) out.add(o("id", str(f, "id"), "title", str(f, "title"), "items", items, "isCollapse", Data.bool(f, "isCollapse")));
            }
            return list(out);
        });
        s.route(BIZ, "GET", "mine/inviteConfigure", r -> {
            List<JsonObject> out = new ArrayList<>();
            String school = str(d.obj("school"), "schoolName");
            for (JsonObject c : s.visibleClazzes(r.user))
                out.add(o("clazzID", str(c, "clazzID"), "clazzName", str(c, "clazzShortName"),
                        "shareurl", s.baseUrl + "/invite.html?clazzID=" + str(c, "clazzID") + "&teacherID=" + r.me(),
                        "shareTitle", school + str(c, "clazzShortName") + "邀请您加入班级", "shareDesc", str(r.user, "name") + "老师邀请您绑定孩子信息",
                        "shareThumbUrl", s.avatar(r.user)));
            return list(out);
        });
        s.route(BIZ, "GET", "mine/matters", r -> {
            int type = r.qInt("processType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Data.sortDesc(d.where("matters", m -> Data.eq(m, "owner", r.me()) && Data.num(m, "processType") == type), "timeMillis"))
                out.add(o("title", str(m, "title"), "contents", Data.arr(m, "contents"), "images", s.imageUrls(Data.strs(m, "images")),
                        "timeMillis", Data.lng(m, "timeMillis"), "status", Data.num(m, "status"), "PID", str(m, "PID"), "type", Data.num(m, "type"),
                        "flowID", str(m, "flowID"), "processType", Data.num(m, "processType"), "open", Data.bool(m, "open")));
            return page(r, out);
        });
        s.route(BIZ, "GET", "mine/reservation", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : Data.sortDesc(d.where("reservations", v -> Data.eq(v, "owner", r.me())), "start"))
                out.add(o("bookingTimeString", SchoolApi.span(Data.lng(v, "start"), Data.lng(v, "end")), "reservationID", str(v, "reservationID"),
                        "placeName", str(d.room(str(v, "clazzroomID")), "clazzroomName"), "status", Data.num(v, "status")));
            return page(r, out);
        });
        s.route(BIZ, "GET", "reservation", r -> {
            JsonObject v = d.find("reservations", "reservationID", r.q("reservationID"));
            if (v == null || !Data.eq(v, "owner", r.me())) return fail("预约不存在");
            int status = Data.num(v, "status");
            long now = System.currentTimeMillis();
            boolean enable = status == 0 && Data.lng(v, "start") <= now && now <= Data.lng(v, "end");
            return ok(o("id", str(v, "reservationID"), "placeName", str(d.room(str(v, "clazzroomID")), "clazzroomName"), "usage", str(v, "usage"),
                    "bookingTimeString", SchoolApi.span(Data.lng(v, "start"), Data.lng(v, "end")), "reason", str(v, "reason"),
                    "adminPhone", str(d.root, "adminPhone"), "password", enable ? str(v, "password") : null, "status", status,
                    "isEnable", enable, "passwordStatus", enable));
        });

        // ---------------- contacts and organisation ----------------
        s.route(BIZ, "GET", "contact/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : d.list("teachers"))
                out.add(o("memberName", str(t, "name"), "relation", d.lookup("roleTypes", s.roleType(t)), "headImage", s.avatar(t),
                        "phone", str(t, "phone"), "teacherID", str(t, "teacherID"), "name", str(t, "name"), "isChecked", false));
            return list(out);
        });
        s.route(BIZ, "GET", "contact/family", r -> {
            String clazzID = r.q("clazzID");
            int rule = r.qInt("rule", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.visibleClazzes(r.user)) {
                if (clazzID != null && !Data.eq(c, "clazzID", clazzID)) continue;
                if (rule == 1 && !Data.eq(c, "clazzAdviser", r.me())) continue;
                JsonArray students = new JsonArray();
                for (JsonObject st : s.studentsOf(str(c, "clazzID")))
                    for (JsonObject g : d.where("guardians", g -> Data.eq(g, "studentID", str(st, "studentID")) && Data.bool(g, "bound")))
                        students.add(o("relationshipID", str(g, "relationshipID"), "relationshipName", str(g, "relationshipName"),
                                "family", family(g), "student", s.student(st)));
                out.add(o("clazzID", str(c, "clazzID"), "clazzShortName", str(c, "clazzShortName"), "clazzTinyName", str(c, "clazzTinyName"),
                        "students", students, "isShow", false, "isChecked", false));
            }
            return list(out);
        });
        StandInServer.Handler organization = r -> {
            String groupID = r.q("groupID");
            JsonObject g = d.find("groups", "groupID", groupID);
            if (groupID == null) for (JsonObject x : d.list("groups")) if (str(x, "parentID") == null) g = x; // the school itself
            if (g == null) return fail("部门不存在");
            String id = str(g, "groupID");
            List<JsonObject> groups = new ArrayList<>(), members = new ArrayList<>();
            for (JsonObject c : d.where("groups", x -> Data.eq(x, "parentID", id)))
                groups.add(o("isCheck", false, "groupID", str(c, "groupID"), "groupName", str(c, "groupName"),
                        "groupNumber", teachersIn(d, str(c, "groupID")).size(), "structureTree", str(g, "groupName") + "/" + str(c, "groupName")));
            for (JsonObject t : d.where("teachers", t -> Data.eq(t, "groupID", id))) members.add(s.member(t));
            return ok(o("groupID", id, "group", groups, "member", members, "isCheckedAll", false));
        };
        s.route(BIZ, "GET", "organization", organization);
        s.route(BIZ, "GET", "accessControl/organization", organization);
        s.route(BIZ, "GET", "organization/teacher", r -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String g : r.qAll("groupID")) for (JsonObject t : teachersIn(d, g)) ids.add(str(t, "teacherID"));
            ids.addAll(r.qAll("teacherID"));
            List<JsonObject> out = new ArrayList<>();
            for (String id : ids) if (d.teacher(id) != null) out.add(s.member(d.teacher(id)));
            return list(out);
        });

        // ---------------- IM ----------------
        s.route(IM, "POST", "imMessage/getMessageHistory", r -> {
            List<JsonObject> out = new ArrayList<>();
            // conversations kept for this user
            for (JsonObject m : Data.objects(Data.arr(d.obj("im"), "sessions")))
                if (Data.eq(m, "owner", r.me()))
                    out.add(o("sender", str(m, "sender"), "type", Data.num(m, "type"), "url", s.chatUrl(str(m, "sender")), "unread", Data.num(m, "unread"),
                            "msg", str(m, "msg"), "date", Data.lng(m, "date"), "profile", profile(s, str(m, "sender")), "isUpdate", true, "version", Data.num(m, "version")));
            // system conversations computed from the notices and to-dos of this user
            List<JsonObject> notices = Data.sortDesc(d.where("notices", n -> Data.has(n, "receivers", r.me())), "timeMillis");
            if (!notices.isEmpty()) {
                int unread = 0;
                for (JsonObject n : notices) if (Data.bool(n, "needReceipt") && !Data.has(n, "receipts", r.me())) unread++;
                out.add(o("sender", "sys-notify", "type", 2, "url", "staradmin://app/push/Notify", "unread", unread, "msg", str(notices.get(0), "title"),
                        "date", Data.lng(notices.get(0), "timeMillis"), "profile", profile(s, "sys-notify"), "isUpdate", true, "version", 1));
            }
            List<JsonObject> todos = Data.sortDesc(d.where("todos", t -> Data.eq(t, "assignee", r.me()) && Data.num(t, "treatType") == 2), "timeMillis");
            if (!todos.isEmpty())
                out.add(o("sender", "sys-todo", "type", 2, "url", "staradmin://app/push/ApprovalTodo", "unread", todos.size(), "msg", str(todos.get(0), "title"),
                        "date", Data.lng(todos.get(0), "timeMillis"), "profile", profile(s, "sys-todo"), "isUpdate", true, "version", 1));
            return list(Data.sortDesc(out, "date"));
        });
        s.route(IM, "POST", "imMessage/getMessageInfo", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.bList("ids")) out.add(profile(s, id));
            return list(out);
        });
        s.route(IM, "POST", "session/delete", r -> {
            String id = r.b("sessionId");
            JsonArray sessions = Data.arr(d.obj("im"), "sessions");
            for (int i = 0; i < sessions.size(); i++) {
                JsonObject m = sessions.get(i).getAsJsonObject();
                if (Data.eq(m, "owner", r.me()) && Data.eq(m, "sender", id)) {
                    sessions.remove(i);
                    return ok("会话已删除", null);
                }
            }
            return fail("会话不存在");
        });
        // contact, member and group "url"/"chatUrl"/"groupUrl" are chat ids: the app builds the web chat page from them (Config.imChatUrl)
        s.route(IM, "GET", "org/teacher/list", r -> {
            JsonArray orgs = new JsonArray(), contacts = new JsonArray();
            JsonObject root = null;
            for (JsonObject g : d.list("groups")) if (str(g, "parentID") == null) root = g;
            for (JsonObject g : d.list("groups")) {
                if (str(g, "parentID") == null) continue;
                JsonObject parent = d.find("groups", "groupID", str(g, "parentID"));
                orgs.add(o("avatar", null, "groupName", str(g, "groupName"), "orgListName", str(g, "groupName"), "groupUrl", str(g, "groupID"),
                        "orgId", str(g, "groupID"), "orgName", str(g, "groupName"),
                        "fatherOrgs", java.util.Collections.singletonList(o("orgId", str(parent, "groupID"), "orgName", str(parent, "groupName")))));
            }
            for (JsonObject t : d.list("teachers")) if (!Data.eq(t, "teacherID", r.me()))
                contacts.add(o("name", str(t, "name"), "chatUrl", str(t, "teacherID"), "url", str(t, "teacherID"), "avatar", s.avatar(t)));
            return ok(o("groupListUrl", s.baseUrl + "/im/groups.html", "orgGroupChatUrl", str(root, "groupID"), "orgGroupName", str(root, "groupName"),
                    "orgList", orgs, "contactList", contacts));
        });
        s.route(IM, "GET", "org/student/list", r -> {
            JsonArray orgs = new JsonArray(), contacts = new JsonArray();
            for (JsonObject c : s.visibleClazzes(r.user)) {
                JsonObject g = d.grade(str(c, "gradeID"));
                orgs.add(o("avatar", null, "groupName", str(c, "clazzShortName"), "orgListName", str(c, "clazzShortName"), "groupUrl", "grp-" + str(c, "clazzID"),
                        "orgId", str(c, "clazzID"), "orgName", str(c, "clazzShortName"),
                        "fatherOrgs", java.util.Collections.singletonList(o("orgId", str(g, "gradeID"), "orgName", str(g, "gradeName")))));
                for (JsonObject st : s.studentsOf(str(c, "clazzID")))
                    contacts.add(o("name", str(st, "name"), "chatUrl", str(st, "studentID"), "url", str(st, "studentID"), "avatar", s.avatar(st)));
            }
            return ok(o("groupListUrl", s.baseUrl + "/im/groups.html", "orgGroupChatUrl", null, "orgGroupName", "班级", "orgList", orgs, "contactList", contacts));
        });
        s.route(IM, "GET", "org/list", r -> {
            String groupID = r.q("groupID");
            List<JsonObject> groups = new ArrayList<>(), members = new ArrayList<>();
            JsonObject c = d.clazz(groupID);
            if (c != null) {
                for (JsonObject st : s.studentsOf(groupID))
                    members.add(o("name", str(st, "name"), "phone", null, "avatar", s.avatar(st), "url", str(st, "studentID")));
            } else {
                JsonObject g = groupID == null ? null : d.find("groups", "groupID", groupID);
                if (groupID != null && g == null) return fail("部门不存在");
                for (JsonObject x : d.list("groups"))
                    if (groupID == null ? str(x, "parentID") == null : Data.eq(x, "parentID", groupID))
                        groups.add(o("groupID", str(x, "groupID"), "groupName", str(x, "groupName"), "groupNumber", teachersIn(d, str(x, "groupID")).size()));
                for (JsonObject t : d.where("teachers", t -> groupID != null && Data.eq(t, "groupID", groupID)))
                    members.add(o("name", str(t, "name"), "phone", str(t, "phone"), "avatar", s.avatar(t), "url", str(t, "teacherID")));
            }
            return ok(o("group", groups, "member", members));
        });
        s.route(IM, "GET", "user/classTeacher", r -> {
            if (d.clazz(r.q("id")) == null) return fail("班级不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : d.list("teachers"))
                if (Data.has(t, "clazzIDs", r.q("id")) || Data.eq(d.clazz(r.q("id")), "clazzAdviser", str(t, "teacherID")))
                    out.add(o("nickName", str(t, "name"), "phone", str(t, "phone"), "avatar", s.avatar(t), "url", str(t, "teacherID")));
            return list(out);
        });
        s.route(IM, "GET", "user/classGuardian", r -> {
            if (d.clazz(r.q("id")) == null) return fail("班级不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s.studentsOf(r.q("id")))
                for (JsonObject g : d.where("guardians", g -> Data.eq(g, "studentID", str(st, "studentID")) && Data.bool(g, "bound")))
                    out.add(o("nickName", str(st, "name") + str(g, "relationshipName"), "phone", str(g, "memberPhone"), "avatar", null, "url", str(g, "userID")));
            return list(out);
        });
        s.route(IM, "GET", "session/createChatSeesion", r -> {
            String id = r.q("receiveId");
            if (id == null || profile(s, id).get("name").isJsonNull()) return fail("联系人不存在");
            JsonArray sessions = Data.arr(d.obj("im"), "sessions");
            for (JsonObject m : Data.objects(sessions)) if (Data.eq(m, "owner", r.me()) && Data.eq(m, "sender", id)) return ok();
            sessions.add(o("owner", r.me(), "sender", id, "type", 0, "msg", "", "date", System.currentTimeMillis(), "unread", 0, "version", 1));
            return ok("会话已创建", null);
        });
    }

    /** im.Profile{sender, url, name, avatar} of a teacher, student, guardian, class group or system sender. */
    static JsonObject profile(StandInServer s, String id) {
        Data d = s.data;
        String name = null, avatar = null;
        if (d.teacher(id) != null) { name = str(d.teacher(id), "name"); avatar = s.avatar(d.teacher(id)); }
        else if (d.student(id) != null) { name = str(d.student(id), "name"); avatar = s.avatar(d.student(id)); }
        else if (d.find("guardians", "userID", id) != null) name = str(d.find("guardians", "userID", id), "memberName");
        else if (id != null && id.startsWith("grp-") && d.clazz(id.substring(4)) != null) name = str(d.clazz(id.substring(4)), "clazzShortName") + "家长群";
        else if ("sys-notify".equals(id)) name = "通知";
        else if ("sys-todo".equals(id)) name = "待办";
        String url = "sys-notify".equals(id) ? "staradmin://app/push/Notify" : "sys-todo".equals(id) ? "staradmin://app/push/ApprovalTodo" : s.chatUrl(id);
        return o("sender", id, "url", url, "name", name, "avatar", avatar);
    }

    static JsonObject mine(StandInServer s, JsonObject t) {
        List<JsonObject> duties = new ArrayList<>();
        for (JsonObject c : s.data.where("clazzes", c -> Data.eq(c, "clazzAdviser", str(t, "teacherID"))))
            duties.add(o("title", "班主任", "name", str(c, "clazzShortName")));
        JsonObject g = s.data.find("groups", "groupID", str(t, "groupID"));
        if (g != null) duties.add(o("title", "部门", "name", str(g, "groupName")));
        return o("headImage", s.avatar(t), "currentDutyName", s.data.lookup("roleTypes", s.roleType(t)), "userName", str(t, "name"),
                "schoolName", str(s.data.obj("school"), "schoolName"), "duties", duties);
    }

    static JsonObject family(JsonObject g) {
        return o("userID", str(g, "userID"), "memberName", str(g, "memberName"), "memberPhone", str(g, "memberPhone"));
    }

    static JsonObject byPhone(Data d, String phone) {
        return d.find("teachers", "phone", phone);
    }

    /** Teachers of a group and all its sub-groups. */
    static List<JsonObject> teachersIn(Data d, String groupID) {
        Set<String> groups = new LinkedHashSet<>();
        groups.add(groupID);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject g : d.list("groups")) if (groups.contains(str(g, "parentID")) && groups.add(str(g, "groupID"))) grew = true;
        }
        return d.where("teachers", t -> groups.contains(str(t, "groupID")));
    }

    private static void signOutAll(Data d, String teacherID) {
        d.tokens.values().removeIf(teacherID::equals);
    }

    private static long parse(String v) {
        try { return Long.parseLong(v.trim()); } catch (RuntimeException e) { return 0; }
    }
}
