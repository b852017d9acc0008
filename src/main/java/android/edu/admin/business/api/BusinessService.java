/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each abstract method maps one
 * call, by verb and relative path, to an RxJava Observable that Retrofit builds at runtime from a
 * proxy of this interface. Results come wrapped in the resty envelopes: ResultEntity for one
 * object, ListEntity for a list and PageEntity for a page, while most writes answer with a bare
 * Entity. Most reads take a CacheControl that is sent as the Cache-Control request header, so each
 * caller decides per call whether OkHttp may serve a cached reply. No request is sent until the
 * returned Observable is subscribed, and each subscription sends its own request.
 */
package android.edu.admin.business.api;

import io.reactivex.Observable;

import android.edu.admin.business.domain.AccessBindConfig;
import android.edu.admin.business.domain.AccessDetail;
import android.edu.admin.business.domain.AccessRecord;
import android.edu.admin.business.domain.AccessSituation;
import android.edu.admin.business.domain.Attendance;
import android.edu.admin.business.domain.AttendanceConfig;
import android.edu.admin.business.domain.AttendanceHome;
import android.edu.admin.business.domain.AttendanceInfo;
import android.edu.admin.business.domain.Authority;
import android.edu.admin.business.domain.Classroom;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.ContactFamily;
import android.edu.admin.business.domain.EmpowermentCharacter;
import android.edu.admin.business.domain.EmpowermentInfo;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FormFlow;
import android.edu.admin.business.domain.FormFlowDetail;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.HeadImage;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.HomeworkDetail;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.InviteConfigure;
import android.edu.admin.business.domain.LayoutHomeworkConfig;
import android.edu.admin.business.domain.LeaveInfo;
import android.edu.admin.business.domain.Matter;
import android.edu.admin.business.domain.Member;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.business.domain.MultiCalendar;
import android.edu.admin.business.domain.MultiEvent;
import android.edu.admin.business.domain.Record;
import android.edu.admin.business.domain.RecordAdd;
import android.edu.admin.business.domain.Relationship;
import android.edu.admin.business.domain.ReportDetail;
import android.edu.admin.business.domain.Reservation;
import android.edu.admin.business.domain.ReservationInfo;
import android.edu.admin.business.domain.Roles;
import android.edu.admin.business.domain.Roster;
import android.edu.admin.business.domain.SchoolAffair;
import android.edu.admin.business.domain.Sick;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.StudentBinding;
import android.edu.admin.business.domain.TinyAttendance;
import android.edu.admin.business.domain.TinyRecordDate;
import android.edu.admin.business.domain.Todo;
import android.edu.admin.business.domain.TourRecord;
import android.edu.admin.business.domain.TourRecordConfig;
import android.edu.admin.business.domain.UserBind;
import android.edu.admin.business.domain.Version;
import android.edu.admin.business.domain.attendance.AttendanceApplyConfig;
import android.edu.admin.business.domain.attendance.AttendanceCalendar;
import android.edu.admin.business.domain.attendance.AttendanceStatistics;
import android.edu.admin.business.domain.attendance.CheckinDetail;
import android.edu.admin.business.domain.message.Message;
import android.edu.admin.business.domain.messaging.Messaging;
import android.edu.admin.business.domain.psy.ArchiveReport;
import android.edu.admin.business.domain.psy.Counseling;
import android.edu.admin.business.domain.psy.EventAdd;
import android.edu.admin.business.domain.psy.EventDetail;
import android.edu.admin.business.domain.psy.EventList;
import android.edu.admin.business.domain.psy.News;
import android.edu.admin.business.domain.psy.ReferConfig;
import android.edu.admin.business.domain.psy.ReferDetail;
import android.edu.admin.business.domain.psy.ReferProgress;
import android.edu.admin.business.domain.psy.ReferSchedule;
import android.edu.admin.business.domain.psy.ReservationList;
import android.edu.admin.business.domain.psy.StudentCard;
import android.edu.admin.business.domain.psy.TeacherCalendar;
import android.edu.admin.business.domain.psy.TeacherCounseling;
import android.edu.admin.business.domain.todo.ApprovalTodo;
import android.edu.admin.business.params.AccessBindParams;
import android.edu.admin.business.params.AddZoneParams;
import android.edu.admin.business.params.AttendanceHandleBatchParams;
import android.edu.admin.business.params.AttendanceHandleParams;
import android.edu.admin.business.params.CommentParams;
import android.edu.admin.business.params.DeviceCommitParams;
import android.edu.admin.business.params.DeviceSaveParams;
import android.edu.admin.business.params.EventAddParams;
import android.edu.admin.business.params.FormFlowParams;
import android.edu.admin.business.params.LayoutHomeworkParams;
import android.edu.admin.business.params.RecallApproveParam;
import android.edu.admin.business.params.RecordAddParams;
import android.edu.admin.business.params.ReferSetParam;
import android.edu.admin.business.params.ReviewApprovalParams;
import android.edu.admin.business.params.TodoAttendanceHandleParams;
import android.edu.admin.business.params.TodoLeaveHandleParams;
import android.edu.admin.business.params.UnbindParams;
import android.edu.admin.business.params.WorkApprovalParams;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.PageEntity;
import android.network.resty.domain.ResultEntity;

import okhttp3.CacheControl;
import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * Package-private, so only code in this package can reach it. Paths have no leading slash, so
 * Retrofit resolves each one against the base URL's path rather than the host root. Because every
 * result is wrapped in a Response, a non-2xx status arrives as an emitted item carrying its code,
 * while a transport failure ends the stream through onError. Parameter order does not matter to
 * Retrofit, so Cache-Control may come first or last in a signature.
 */
interface BusinessService {

    /**
     * Pass a constant such as CacheControl.FORCE_NETWORK to skip a cached copy, or null to send no
     * Cache-Control header; Retrofit omits a header whose value is null.
     */
    @GET("mine")
    Observable<Response<ResultEntity<Mine>>> getMine(@Header("Cache-Control") CacheControl cacheControl);

    @GET("mine/roleTypeList")
    Observable<Response<ListEntity<Roles>>> listRoleTypes(@Header("Cache-Control") CacheControl cacheControl);

    @POST("mine/roleType/{roleID}")
    Observable<Response<Entity>> switchRole(@Path("roleID") String roleID);

    @GET("authority")
    Observable<Response<ResultEntity<Authority>>> getAuthority(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * The version string becomes a single path segment, so Retrofit encodes any slash in it as %2F
     * instead of letting it add a segment.
     */
    @GET("teacher/appVersion/{currentVersion}")
    Observable<Response<ResultEntity<Version>>> getAppVersion(@Header("Cache-Control") CacheControl cacheControl, @Path("currentVersion") String currentVersion);

    @Multipart
    @POST("image/upload")
    Observable<Response<ResultEntity<Image>>> uploadImage(@Part MultipartBody.Part file);

    /**
     * Takes the same kind of prebuilt part as uploadImage but posts it to a different path and
     * decodes a HeadImage.
     */
    @Multipart
    @POST("mine/headImage")
    Observable<Response<ResultEntity<HeadImage>>> uploadHeadImage(@Part MultipartBody.Part file);

    /**
     * The Java name startID is sent as the pageStart query. Each PageEntity call in this interface
     * takes a long pageStart chosen by the caller.
     */
    @GET("mine/reservation")
    Observable<Response<PageEntity<Reservation>>> listReservations(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    @GET("homework/clazzList")
    Observable<Response<ListEntity<Clazz>>> listClazzes(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * A null clazzID is dropped from the query rather than sent empty, so the server receives only
     * pageStart.
     */
    @GET("homework/history")
    Observable<Response<PageEntity<Homework>>> listHomeworkHistory(@Header("Cache-Control") CacheControl cacheControl, @Query("clazzID") String clazzID, @Query("pageStart") long startID);

    /**
     * datesplit is sent exactly as given; no date format is checked here.
     */
    @GET("homework/homeworkList")
    Observable<Response<ListEntity<Homework>>> listHomeworkList(@Header("Cache-Control") CacheControl cacheControl, @Query("clazzID") String clazzID, @Query("datesplit") String datesplit);

    @GET("homework/detail")
    Observable<Response<ResultEntity<HomeworkDetail>>> getHomeworkDetail(@Header("Cache-Control") CacheControl cacheControl, @Query("homeworkID") String homeworkID);

    @GET("record/grades")
    Observable<Response<ListEntity<Grade>>> listGrades(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * recordType is a primitive int, so it is always sent, even when it is 0; the String date is
     * omitted when it is null.
     */
    @GET("record/summary")
    Observable<Response<ListEntity<TinyRecordDate>>> listRecordSummary(@Header("Cache-Control") CacheControl cacheControl, @Query("recordDate") String date, @Query("recordType") int recordType);

    /**
     * Has the same path and query as listRecordsPaged, except that listRecordsPaged also sends
     * pageNumber.
     */
    @GET("record/list")
    Observable<Response<PageEntity<Record>>> listRecords(@Header("Cache-Control") CacheControl cacheControl, @Query("recordDate") String date, @Query("recordType") int recordType, @Query("pageStart") long startID);

    /**
     * Adds a pageNumber query to the listRecords request; for example, startID 0 and pageNumber 20
     * give record/list?...&pageStart=0&pageNumber=20.
     */
    @GET("record/list")
    Observable<Response<PageEntity<Record>>> listRecordsPaged(@Header("Cache-Control") CacheControl cacheControl, @Query("recordDate") String date, @Query("recordType") int recordType, @Query("pageStart") long startID, @Query("pageNumber") long pageNumber);

    /**
     * clazzID fills the path and must not be null, while recordType and datesplit go in the query.
     */
    @GET("record/students/{clazzID}")
    Observable<Response<ListEntity<Student>>> listRecordStudents(@Header("Cache-Control") CacheControl cacheControl, @Path("clazzID") String clazzID, @Query("recordType") int recordType, @Query("datesplit") String datesplit);

    /**
     * Uses HTTP DELETE; the reply is read only as a bare Entity.
     */
    @DELETE("record/delete/{recordID}")
    Observable<Response<Entity>> deleteRecord(@Path("recordID") String recordID);

    /**
     * The params object is serialized into the request body by the converter the Retrofit instance
     * was built with.
     */
    @POST("record/add")
    Observable<Response<ResultEntity<RecordAdd>>> addRecord(@Body RecordAddParams params);

    /**
     * Each list element becomes its own repeated query pair: groupIDs ["a","b"] give
     * groupID=a&groupID=b. An empty or null list adds no groupID pair at all.
     */
    @GET("organization/teacher")
    Observable<Response<ListEntity<Member>>> listTeachersByOrganization(@Header("Cache-Control") CacheControl cacheControl, @Query("groupID") List<String> groupIDs, @Query("teacherID") List<String> teacherIDs);

    @GET("contact/list")
    Observable<Response<ListEntity<Contact>>> listContacts(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * rule is always sent as an int, even when it is 0.
     */
    @GET("contact/family")
    Observable<Response<ListEntity<ContactFamily>>> listFamilyContacts(@Header("Cache-Control") CacheControl cacheControl, @Query("clazzID") String clazzID, @Query("rule") int rule);

    /**
     * Java and wire names differ: start is sent as pageStart and date as datesplit. rosterType is
     * always sent, while null grade or class IDs are omitted.
     */
    @GET("roster/students")
    Observable<Response<PageEntity<Roster>>> listRosterStudents(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("rosterType") int rosterType, @Query("pageStart") long start, @Query("datesplit") String date);

    @GET("registration/clazzList")
    Observable<Response<ListEntity<Grade>>> listRegistrationClazzes(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * start is sent as pageStart; a null gradeID or clazzID narrows nothing because the parameter
     * is dropped.
     */
    @GET("registration/bindingList")
    Observable<Response<PageEntity<Relationship>>> listBindings(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("pageStart") long start);

    @GET("registration/statusList")
    Observable<Response<ListEntity<StudentBinding>>> listRegistrationStatus(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID);

    /**
     * The relationship ID travels in the path and is URL-encoded; the POST carries an empty body.
     */
    @POST("registration/unbind/{relationshipID}")
    Observable<Response<Entity>> unbindRegistration(@Path("relationshipID") String relationshipID);

    /**
     * processType is a primitive, so it goes out with every page request alongside pageStart.
     */
    @GET("mine/matters")
    Observable<Response<PageEntity<Matter>>> listMatters(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long pageStart, @Query("processType") int processType);

    @GET("leave/config")
    Observable<Response<ListEntity<Sick>>> listLeaveConfigs(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * Combines a path-encoded student ID with a LeaveInfo JSON body; both are needed to build the
     * request.
     */
    @POST("leave/add/{studentID}")
    Observable<Response<Entity>> addLeave(@Path("studentID") String studentID, @Body LeaveInfo leave);

    @GET("leave/students")
    Observable<Response<PageEntity<Student>>> listLeaveStudents(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("pageStart") long startID);

    /**
     * Same path prefix and filters as listLeaveStudents plus a keyword; a null keyword is omitted,
     * which leaves the request with only the grade, class and page filters.
     */
    @GET("leave/students/search")
    Observable<Response<PageEntity<Student>>> searchLeaveStudents(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("keyword") String keyword, @Query("pageStart") long startID);

    @GET("receiver/todo/list")
    Observable<Response<PageEntity<Todo>>> listTodos(@Header("Cache-Control") CacheControl cacheControl, @Query("todoType") List<Integer> todoType, @Query("treatType") int treatType, @Query("pageStart") long startID);

    /**
     * Posts the handle parameters as the body and reads only the envelope status.
     */
    @POST("receiver/todo/leave/handle")
    Observable<Response<Entity>> handleTodoLeave(@Body TodoLeaveHandleParams params);

    @POST("receiver/todo/attendance/handle")
    Observable<Response<Entity>> handleTodoAttendance(@Body TodoAttendanceHandleParams params);

    /**
     * Differs from listNotifySent only in the path segment new or send; both page with pageStart.
     */
    @GET("receiver/notify/list/new")
    Observable<Response<PageEntity<Message>>> listNotifyReceived(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    @GET("receiver/notify/list/send")
    Observable<Response<PageEntity<Message>>> listNotifySent(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    /**
     * The whole Messaging object is serialized as the request body.
     */
    @POST("notice/add")
    Observable<Response<Entity>> addNotice(@Body Messaging noticeBody);

    /**
     * Posts with an empty body; the message ID is the only input and is URL-encoded into the path.
     */
    @POST("notify/receipt/{messageID}")
    Observable<Response<Entity>> markMessageReceipt(@Path("messageID") String messageID);

    @GET("tour/config")
    Observable<Response<ResultEntity<TourRecordConfig>>> getTourConfig(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * The TourRecord is serialized as the body; the reply is a bare Entity.
     */
    @POST("tour/record")
    Observable<Response<Entity>> addTourRecord(@Body TourRecord record);

    @GET("school/functions")
    Observable<Response<ListEntity<SchoolAffair>>> listSchoolAffairs(@Header("Cache-Control") CacheControl cacheControl);

    @GET("multimedia/classes")
    Observable<Response<ListEntity<Clazz>>> listMultimediaClasses(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * The long date is sent as its decimal text, for example 1000 gives date=1000. CacheControl
     * coming last makes no difference to the request.
     */
    @GET("multimedia/event")
    Observable<Response<ResultEntity<MultiEvent>>> getMultimediaEvent(@Query("clazzID") String clazzID, @Query("date") long date, @Header("Cache-Control") CacheControl cacheControl);

    /**
     * Takes the same inputs as getMultimediaEvent but decodes a MultiCalendar from a different
     * path.
     */
    @GET("multimedia/calendar")
    Observable<Response<ResultEntity<MultiCalendar>>> getMultimediaCalendar(@Query("clazzID") String clazzID, @Query("date") long date, @Header("Cache-Control") CacheControl cacheControl);

    /**
     * Adds three fixed headers to this request only, each parsed as a name and a value split at
     * the first colon; no other method here declares them.
     */
    @Headers({
            "CONNECT_TIMEOUT:60000",
            "READ_TIMEOUT:30000",
            "WRITE_TIMEOUT:30000",
    })
    @POST("attendance/handle/batch")
    Observable<Response<Entity>> handleAttendanceBatch(@Body AttendanceHandleBatchParams params);

    /**
     * The query is built from the annotation names, so sending gradeID after clazzID does not
     * change what the server reads.
     */
    @GET("attendance/home")
    Observable<Response<ResultEntity<AttendanceHome>>> getAttendanceHome(@Header("Cache-Control") CacheControl cacheControl, @Query("clazzID") String clazzID, @Query("gradeID") String gradeID);

    @GET("attendance/today")
    Observable<Response<ResultEntity<Attendance>>> getTodayAttendance(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("datesplit") String datesplit);

    /**
     * Uses the same filters as getTodayAttendance on the tiny path and decodes a TinyAttendance.
     */
    @GET("attendance/today/tiny")
    Observable<Response<ResultEntity<TinyAttendance>>> getTodayTinyAttendance(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("datesplit") String datesplit);

    /**
     * attendanceInfoType and pageStart are primitives and always sent; a null datesplit is left
     * out.
     */
    @GET("attendance/today/infos")
    Observable<Response<PageEntity<AttendanceInfo>>> listTodayAttendanceInfos(@Header("Cache-Control") CacheControl cacheControl, @Query("gradeID") String gradeID, @Query("clazzID") String clazzID, @Query("attendanceInfoType") int attendanceInfoType, @Query("pageStart") long pageStart, @Query("datesplit") String datesplit);

    /**
     * type is always sent, so a caller cannot leave it out; 0 is sent as type=0.
     */
    @GET("attendance/handle/basic")
    Observable<Response<ListEntity<AttendanceConfig>>> listAttendanceConfigs(@Header("Cache-Control") CacheControl cacheControl, @Query("type") int type);

    @POST("attendance/handle")
    Observable<Response<Entity>> handleAttendance(@Body AttendanceHandleParams params);

    /**
     * Sends exactly the same request as handleAttendance: same path, verb and body type.
     */
    @POST("attendance/handle")
    Observable<Response<Entity>> submitAttendanceHandle(@Body AttendanceHandleParams params);

    @GET("workApproval/todo")
    Observable<Response<PageEntity<ApprovalTodo>>> listWorkApprovalTodos(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    @GET("workApproval/copyToMe")
    Observable<Response<PageEntity<ApprovalTodo>>> listCopyToMeApprovals(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    @GET("workApproval/myRequest")
    Observable<Response<PageEntity<ApprovalTodo>>> listWorkApprovalsMine(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("month") String month, @Query("year") String year, @Query("todoType") List<Integer> todoType);

    @GET("workApproval/myApproval")
    Observable<Response<PageEntity<ApprovalTodo>>> listWorkApprovalsApprovals(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("month") String month, @Query("year") String year, @Query("todoType") List<Integer> todoType);

    @GET("workApproval/myApproval")
    Observable<Response<PageEntity<ApprovalTodo>>> listWorkApprovalsApproved(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("isApproved") boolean isApproved);

    @GET("workApproval/todoDetail")
    Observable<Response<ResultEntity<Todo>>> getWorkApprovalTodo(@Header("Cache-Control") CacheControl cacheControl, @Query("todoID") String todoID);

    @POST("workApproval/todo/read")
    Observable<Response<Entity>> readWorkApproval(@Body WorkApprovalParams todo);

    /**
     * The recall parameters are sent as the JSON body of a POST.
     */
    @POST("workApproval/todo/close")
    Observable<Response<Entity>> closeWorkApproval(@Body RecallApproveParam params);

    /**
     * Takes no CacheControl, so this call never adds a Cache-Control header of its own.
     */
    @GET("mine/inviteConfigure")
    Observable<Response<ListEntity<InviteConfigure>>> listInviteConfigures();

    @POST("psy/activity/add")
    Observable<Response<ResultEntity<EventAdd>>> addPsyActivity(@Body EventAddParams params);

    /**
     * studentID is optional on the wire: when null, only pageStart is sent.
     */
    @GET("psy/activity/list")
    Observable<Response<PageEntity<EventList>>> listPsyActivities(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("studentID") String studentID);

    @GET("psy/student/activity/list")
    Observable<Response<PageEntity<EventList>>> listStudentActivities(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("studentID") String studentID);

    /**
     * Takes no cache argument; the id is a query value, not a path segment.
     */
    @GET("psy/activity/detail")
    Observable<Response<ResultEntity<EventDetail>>> getPsyActivityDetail(@Query("id") String id);

    @GET("psy/info/list")
    Observable<Response<PageEntity<News>>> listPsyNews(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    @GET("psy/refer/progress")
    Observable<Response<ResultEntity<ReferProgress>>> getPsyReferProgress(@Header("Cache-Control") CacheControl cacheControl, @Query("id") String referID);

    /**
     * The Java names referID or typeID map to the query names id and typeId. status is always sent
     * because it is an int, while each null String filter is omitted.
     */
    @GET("psy/refer/list")
    Observable<Response<PageEntity<ReservationList>>> listPsyRefers(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("studentName") String studentName, @Query("studentID") String studentID, @Query("year") String year, @Query("month") String month, @Query("status") int status, @Query("typeId") String typeID);

    /**
     * The month and year Strings are passed through unparsed, in whatever form the caller gives
     * them.
     */
    @GET("psy/refer/schedule/calendar")
    Observable<Response<ListEntity<TinyRecordDate>>> getPsyReferScheduleCalendar(@Query("month") String month, @Query("year") String year, @Header("Cache-Control") CacheControl cacheControl);

    @GET("psy/refer/search/config")
    Observable<Response<ResultEntity<ReferConfig>>> getPsyReferSearchConfig(@Header("Cache-Control") CacheControl cacheControl);

    @GET("psy/refer/detail")
    Observable<Response<ResultEntity<ReferDetail>>> getPsyReferDetail(@Header("Cache-Control") CacheControl cacheControl, @Query("id") String referID);

    /**
     * The report list pages with pageStart and can be filtered by studentID.
     */
    @GET("psy/report/list")
    Observable<Response<PageEntity<ArchiveReport>>> listPsyReports(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("studentID") String studentID);

    /**
     * Takes no cache argument; reportID is sent in the query.
     */
    @GET("psy/report/detail")
    Observable<Response<ResultEntity<ReportDetail>>> getPsyReportDetail(@Query("reportID") String reportID);

    @GET("psy/archives/recent")
    Observable<Response<ListEntity<Student>>> listRecentPsyStudents(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * A null studentName is omitted, so the search then runs with only pageStart.
     */
    @GET("psy/archives/studentSearch")
    Observable<Response<PageEntity<Student>>> searchPsyStudents(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID, @Query("studentName") String studentName);

    /**
     * The student ID is URL-encoded into the path, so it must not be null.
     */
    @GET("students/{studentID}")
    Observable<Response<ResultEntity<StudentCard>>> getStudentCard(@Path("studentID") String studentID);

    /**
     * dateStr is the only filter and is passed through unchanged.
     */
    @GET("psy/refer/schedule")
    Observable<Response<ListEntity<ReferSchedule>>> listPsyReferSchedules(@Header("Cache-Control") CacheControl cacheControl, @Query("dateStr") String dateStr);

    /**
     * The config parameters are serialized as a POST body.
     */
    @POST("psy/refer/set/config")
    Observable<Response<Entity>> setPsyReferConfig(@Body ReferSetParam params);

    @GET("psy/refer/headTeacher/calendar")
    Observable<Response<ListEntity<TeacherCalendar>>> getPsyHeadTeacherCalendar(@Query("month") String month, @Query("year") String year, @Header("Cache-Control") CacheControl cacheControl);

    /**
     * Posts the review decision as a JSON body; the result is a bare Entity.
     */
    @POST("psy/refer/approval")
    Observable<Response<Entity>> approvePsyRefer(@Body ReviewApprovalParams params);

    @GET("psy/index/teacher")
    Observable<Response<ResultEntity<Counseling>>> getPsyTeacherIndex(@Header("Cache-Control") CacheControl cacheControl);

    @GET("psy/index/teacher/info")
    Observable<Response<ResultEntity<TeacherCounseling>>> getPsyTeacherInfo(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * Pages with pageStart only; no other filter is sent.
     */
    @GET("formFlow/todo")
    Observable<Response<PageEntity<FormFlow>>> listFormFlows(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long pageStart);

    @GET("formFlow/detail")
    Observable<Response<ResultEntity<FormFlowDetail>>> getFormFlowDetail(@Header("Cache-Control") CacheControl cacheControl, @Query("flowID") String flowID);

    @POST("formFlow/handle")
    Observable<Response<Entity>> handleFormFlow(@Body FormFlowParams params);

    /**
     * Sent as a GET with the flow ID in the path, so it carries no body; no CacheControl is
     * passed.
     */
    @GET("formFlow/close/{id}")
    Observable<Response<Entity>> closeFormFlow(@Path("id") String flowID);

    /**
     * The Java parameter orderID is sent under the query name orderId; no cache argument is taken.
     */
    @GET("formFlow/comment")
    Observable<Response<ListEntity<FlowComment>>> listFormFlowComments(@Query("orderId") String orderID);

    /**
     * Comment parameters are serialized as the request body.
     */
    @POST("formFlow/submit/comment")
    Observable<Response<Entity>> submitFormFlowComment(@Body CommentParams params);

    /**
     * Takes the same month and year Strings as getAttendanceCalendar but reads a list of
     * statistics.
     */
    @GET("teacherAttendance/checkin/statistics")
    Observable<Response<ListEntity<AttendanceStatistics>>> getAttendanceStatistics(@Query("month") String month, @Query("year") String year, @Header("Cache-Control") CacheControl cacheControl);

    @GET("teacherAttendance/checkin/calendar")
    Observable<Response<ResultEntity<AttendanceCalendar>>> getAttendanceCalendar(@Query("month") String month, @Query("year") String year, @Header("Cache-Control") CacheControl cacheControl);

    /**
     * The long date is written as decimal text in the date query.
     */
    @GET("teacherAttendance/checkin/record")
    Observable<Response<ResultEntity<CheckinDetail>>> getCheckinDetail(@Query("date") long date, @Header("Cache-Control") CacheControl cacheControl);

    @GET("teacherAttendance/config")
    Observable<Response<ListEntity<AttendanceApplyConfig>>> listAttendanceApplyConfigs(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * Posts device parameters as JSON; commitDevice and saveDevice differ in path and body type.
     */
    @POST("multimedia/deviceCommit")
    Observable<Response<Entity>> commitDevice(@Body DeviceCommitParams params);

    @POST("multimedia/deviceSave")
    Observable<Response<Entity>> saveDevice(@Body DeviceSaveParams params);
    /**
     * The reservation ID goes in the query; a null ID is omitted from the URL.
     */
    @GET("reservation")
    Observable<Response<ResultEntity<ReservationInfo>>> getReservation(@Header("Cache-Control") CacheControl cacheControl, @Query("reservationID") String reservationID);

    @GET("homework/arrangement/config")
    Observable<Response<ResultEntity<LayoutHomeworkConfig>>> getLayoutHomeworkConfig(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * The Java name homeworkId is sent as the query homeworkID.
     */
    @GET("homework/arrangement/homeworkDetail")
    Observable<Response<ResultEntity<Homework>>> getArrangementHomeworkDetail(@Header("Cache-Control") CacheControl cacheControl, @Query("homeworkID") String homeworkId);

    /**
     * Posts the LayoutHomeworkParams as the body.
     */
    @POST("homework/arrangement/submit")
    Observable<Response<Entity>> submitHomeworkArrangement(@Body LayoutHomeworkParams homeworkBody);

    /**
     * Decodes the same EmpowermentOrganization type as getEmpowermentOrganization but reads it
     * from the organization path.
     */
    @GET("organization")
    Observable<Response<ResultEntity<EmpowermentOrganization>>> getOrganization(@Header("Cache-Control") CacheControl cacheControl, @Query("groupID") String groupId);

    @GET("accessControl/clazzroomList")
    Observable<Response<PageEntity<Classroom>>> listClassrooms(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    /**
     * The zone parameters are posted as a JSON body.
     */
    @POST("zone/add")
    Observable<Response<Entity>> addZone(@Body AddZoneParams params);

    @GET("accessControl/empowerment/clazzroomList")
    Observable<Response<ListEntity<Classroom>>> listEmpowermentClassrooms(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * userType is sent under the wire name accessControlUserType and is always present.
     */
    @GET("accessControlRecord")
    Observable<Response<PageEntity<AccessRecord>>> listAccessRecords(@Header("Cache-Control") CacheControl cacheControl, @Query("accessControlUserType") int userType, @Query("pageStart") long startID);

    /**
     * The Java parameter state is sent as the status query.
     */
    @GET("accessControl/info/clazzroomList")
    Observable<Response<ListEntity<AccessSituation>>> listAccessClassrooms(@Header("Cache-Control") CacheControl cacheControl, @Query("status") int state);

    /**
     * The classroom ID is sent as the clazzroomID query.
     */
    @GET("accessControl/info/clazzroomDetail")
    Observable<Response<ResultEntity<AccessDetail>>> getClassroomDetail(@Header("Cache-Control") CacheControl cacheControl, @Query("clazzroomID") String clazzroomID);

    @GET("accessControl/bindClazzroom/config")
    Observable<Response<ListEntity<AccessBindConfig>>> listAccessBindConfigs(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * The bind parameters are posted as a JSON body and the reply is a bare Entity.
     */
    @POST("accessControl/bindClazzroom")
    Observable<Response<Entity>> bindAccessClassroom(@Body AccessBindParams params);

    /**
     * Hits the same path and query as listAccessCharacterTypes; the two differ only in the element
     * type the reply is decoded into.
     */
    @GET("accessControl/character")
    Observable<Response<ListEntity<EmpowermentCharacter>>> listAccessCharacters(@Header("Cache-Control") CacheControl cacheControl, @Query("bindState") int state);

    /**
     * The fully qualified name is needed because the simple name Character would resolve to
     * java.lang.Character, which is implicitly imported.
     */
    @GET("accessControl/character")
    Observable<Response<ListEntity<android.edu.admin.business.domain.Character>>> listAccessCharacterTypes(@Header("Cache-Control") CacheControl cacheControl, @Query("bindState") int bindState);

    /**
     * The EmpowermentInfo itself is serialized as the request body.
     */
    @POST("accessControl/empowerment")
    Observable<Response<Entity>> createEmpowerment(@Body EmpowermentInfo params);

    /**
     * Pages user bindings with pageStart.
     */
    @GET("accessControl/userBindList")
    Observable<Response<PageEntity<UserBind>>> listUserBinds(@Header("Cache-Control") CacheControl cacheControl, @Query("pageStart") long startID);

    /**
     * Unbinding posts its parameters as a body rather than encoding an ID in the path.
     */
    @POST("accessControl/unbind")
    Observable<Response<Entity>> unbindAccessControl(@Body UnbindParams params);

    /**
     * Uses the same groupID query and result type as getOrganization, on the accessControl path.
     */
    @GET("accessControl/organization")
    Observable<Response<ResultEntity<EmpowermentOrganization>>> getEmpowermentOrganization(@Header("Cache-Control") CacheControl cacheControl, @Query("groupID") String groupId);
}
