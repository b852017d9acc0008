/*
 * Registers a fixed table of 28 fragment destinations under the "push" route group, so that a path
 * string can be resolved to the fragment class that shows it. The router calls loadInto with its
 * route map, and the single method writes one RouteMeta per path. The class keeps no state of its
 * own, so each call writes the same entries again. Every entry shares the same group name, route
 * type, priority and extra value, and differs only in its key, destination class and lower-cased
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pridano.edu.admin.ui.access.AccessFragment;
import com.pridano.edu.admin.ui.access.control.AccessControlFragment;
import com.pridano.edu.admin.ui.attendance.FixAttendanceFragment;
import com.pridano.edu.admin.ui.checkin.AttendanceFragment;
import com.pridano.edu.admin.ui.device.DeviceRecordFragment;
import com.pridano.edu.admin.ui.flow.FlowFragment;
import com.pridano.edu.admin.ui.homework.HomeworkFragment;
import com.pridano.edu.admin.ui.im.contact.IMClazzContactFragment;
import com.pridano.edu.admin.ui.invite.InviteFragment;
import com.pridano.edu.admin.ui.leave.LeaveStudentsFragment;
import com.pridano.edu.admin.ui.pychological.calendar.PsyTeacherCalendarFragment;
import com.pridano.edu.admin.ui.pychological.event.detail.PsyEventDetailFragment;
import com.pridano.edu.admin.ui.pychological.main.CounselingFragment;
import com.pridano.edu.admin.ui.pychological.report.PsyReportFragment;
import com.pridano.edu.admin.ui.pychological.review.ReviewFragment;
import com.pridano.edu.admin.ui.receiver.approve.ApproveFragment;
import com.pridano.edu.admin.ui.receiver.attendance.TeacherAttendanceFragment;
import com.pridano.edu.admin.ui.receiver.notify.NotifyFragment;
import com.pridano.edu.admin.ui.receiver.quality.QualityFragment;
import com.pridano.edu.admin.ui.receiver.reminder.ApproveReminderFragment;
import com.pridano.edu.admin.ui.receiver.todo.TodoFragment;
import com.pridano.edu.admin.ui.record.RecordRecentFragment;
import com.pridano.edu.admin.ui.registration.RegistrationManagerFragment;
import com.pridano.edu.admin.ui.reservation.ReservationFragment;
import com.pridano.edu.admin.ui.todo.approval.WorkApprovalTodoFragment;
import com.pridano.edu.admin.ui.todo.copy.CopyToMeFragment;
import com.pridano.edu.admin.ui.todo.myapproval.MyApprovalFragment;
import com.pridano.edu.admin.ui.todo.request.MyRequestFragment;

import java.util.Map;

/**
 * Implements IRouteGroup, the interface through which the router asks a group to fill in its
 * routes; with no fields, any instance behaves the same as any other.
 */
public class ARouter$$Group$$push implements IRouteGroup {
  /**
   * Writes each route into the caller's map with put, so a key already present is replaced rather
   * than added twice; the 28 keys here are all distinct, so an empty map ends up with exactly 28
   * mappings.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each build call passes, in order, the route type, the destination class, the path, the
    // group, a null parameter-type map, priority -1 and Integer.MIN_VALUE as the extra value. The
    // map key keeps its mixed case while the path argument is the same string lower-cased, for
    // example "/push/AccessControl" against "/push/accesscontrol".
    atlas.put("/push/AccessControl", RouteMeta.build(RouteType.FRAGMENT, AccessControlFragment.class, "/push/accesscontrol", "push", null, -1, Integer.MIN_VALUE));
    // Key names don't always match class names: "AccessControlRecord" opens AccessFragment, while
    // "AccessControl" above opens AccessControlFragment.
    atlas.put("/push/AccessControlRecord", RouteMeta.build(RouteType.FRAGMENT, AccessFragment.class, "/push/accesscontrolrecord", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/ApprovalTodo", RouteMeta.build(RouteType.FRAGMENT, TodoFragment.class, "/push/approvaltodo", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/Approve", RouteMeta.build(RouteType.FRAGMENT, ApproveFragment.class, "/push/approve", "push", null, -1, Integer.MIN_VALUE));
    // "/push/Attendance" resolves to FixAttendanceFragment, whereas "/push/TeacherAttendanceMain"
    // further down resolves to AttendanceFragment from the checkin package.
    atlas.put("/push/Attendance", RouteMeta.build(RouteType.FRAGMENT, FixAttendanceFragment.class, "/push/attendance", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/ClazzContact", RouteMeta.build(RouteType.FRAGMENT, IMClazzContactFragment.class, "/push/clazzcontact", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/HomeworkMain", RouteMeta.build(RouteType.FRAGMENT, HomeworkFragment.class, "/push/homeworkmain", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/InviteParents", RouteMeta.build(RouteType.FRAGMENT, InviteFragment.class, "/push/inviteparents", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/LeaveStudents", RouteMeta.build(RouteType.FRAGMENT, LeaveStudentsFragment.class, "/push/leavestudents", "push", null, -1, Integer.MIN_VALUE));
    // "MultimediaRegistration" points at DeviceRecordFragment, not at the registration manager
    // that is registered under "/push/Registration".
    atlas.put("/push/MultimediaRegistration", RouteMeta.build(RouteType.FRAGMENT, DeviceRecordFragment.class, "/push/multimediaregistration", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/MyReservation", RouteMeta.build(RouteType.FRAGMENT, ReservationFragment.class, "/push/myreservation", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/Notify", RouteMeta.build(RouteType.FRAGMENT, NotifyFragment.class, "/push/notify", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/PsyActivityDetail", RouteMeta.build(RouteType.FRAGMENT, PsyEventDetailFragment.class, "/push/psyactivitydetail", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/PsyHeaderTeacherMain", RouteMeta.build(RouteType.FRAGMENT, PsyTeacherCalendarFragment.class, "/push/psyheaderteachermain", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/PsyMain", RouteMeta.build(RouteType.FRAGMENT, CounselingFragment.class, "/push/psymain", "push", null, -1, Integer.MIN_VALUE));
    // "PsyReferDetail" opens ReviewFragment, while the other Psy routes open their own calendar,
    // counseling, event and report fragments.
    atlas.put("/push/PsyReferDetail", RouteMeta.build(RouteType.FRAGMENT, ReviewFragment.class, "/push/psyreferdetail", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/PsyReportDetail", RouteMeta.build(RouteType.FRAGMENT, PsyReportFragment.class, "/push/psyreportdetail", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/Quality", RouteMeta.build(RouteType.FRAGMENT, QualityFragment.class, "/push/quality", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/RecordRecent", RouteMeta.build(RouteType.FRAGMENT, RecordRecentFragment.class, "/push/recordrecent", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/Registration", RouteMeta.build(RouteType.FRAGMENT, RegistrationManagerFragment.class, "/push/registration", "push", null, -1, Integer.MIN_VALUE));
    // The two teacher attendance routes lead to different classes: TeacherAttendanceFragment from
    // the receiver package here, and AttendanceFragment on the next entry.
    atlas.put("/push/TeacherAttendance", RouteMeta.build(RouteType.FRAGMENT, TeacherAttendanceFragment.class, "/push/teacherattendance", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/TeacherAttendanceMain", RouteMeta.build(RouteType.FRAGMENT, AttendanceFragment.class, "/push/teacherattendancemain", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/WorkApprovalCopyToMe", RouteMeta.build(RouteType.FRAGMENT, CopyToMeFragment.class, "/push/workapprovalcopytome", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/WorkApprovalMyApproval", RouteMeta.build(RouteType.FRAGMENT, MyApprovalFragment.class, "/push/workapprovalmyapproval", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/WorkApprovalMyRequest", RouteMeta.build(RouteType.FRAGMENT, MyRequestFragment.class, "/push/workapprovalmyrequest", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/WorkApprovalTodo", RouteMeta.build(RouteType.FRAGMENT, WorkApprovalTodoFragment.class, "/push/workapprovaltodo", "push", null, -1, Integer.MIN_VALUE));
    // "/push/WorkFlow" opens ApproveReminderFragment, while "/push/WorkFlowDetail" on the last
    // entry opens FlowFragment; renaming either key changes which fragment that path reaches.
    atlas.put("/push/WorkFlow", RouteMeta.build(RouteType.FRAGMENT, ApproveReminderFragment.class, "/push/workflow", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/WorkFlowDetail", RouteMeta.build(RouteType.FRAGMENT, FlowFragment.class, "/push/workflowdetail", "push", null, -1, Integer.MIN_VALUE));
  }
}
