/*
 * Exposes the app's server calls as one shared object. Each public method turns its arguments into
 * a BusinessService request, often with a params object, a formatted date or a cache-control value
 * derived from ignoreCache, and hands the resulting Observable, with a network tag and callback,
 * to the inherited execute. Submissions that carry new images first resolve each Uri to a local
 * file, compress it with Luban and upload it. They then gather the returned image keys in the
 * caller's Uri order before sending the main request, so one failed upload fails the whole
 * submission. The contact list is post-processed into pinyin letters and sorted by them. Instances
 * come only from getInstance, which builds the service once; the date formatters are static and
 * shared by every call.
 */
package android.edu.admin.business.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.device.helper.UriStreamOpener;
import android.fileprovider.DownloadTask;
import android.edu.admin.business.ApiClient;
import android.edu.admin.business.api.TypedRequest;
import android.edu.admin.business.cache.CacheManager;
import android.edu.admin.business.cache.FileSaver;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.media.MediaTypeHelper;
import android.network.media.MimeTypes;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.PageEntity;
import android.network.resty.domain.ResultEntity;
import android.os.Process;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;
import okio.Okio;

import retrofit2.Response;

import com.github.promeg.pinyinhelper.Pinyin;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every request method delegates to execute and most to cacheControl; neither is declared here, so
 * both are inherited from RequestCallbacks. Methods return nothing, and results reach the caller
 * only through the callback passed to execute.
 */
public class ApiRepository extends RequestCallbacks {
	/**
	 * Holds the application context when one exists, and is used for provider lookup, opening Uri
	 * streams, Luban compression, the pinyin cache and connectivity checks.
	 */
	private Context context;
	/**
	 * Created once in the constructor and shared by every request method; all network calls in
	 * this class go through it.
	 */
	private BusinessService service;
	/**
	 * The shared formatters are built without a Locale, so they use the device's default locale;
	 * this matters most for the AM/PM marker below.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Month-only pattern, used by getRecordDates to ask for a whole month's record summary.
	 */
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	/**
	 * Day-only pattern with no separators, so a day becomes an eight-digit string such as year,
	 * month and day run together.
	 */
	private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Same as the compact day plus the "aa" AM/PM marker, so requests for the morning and
	 * afternoon of one day differ. The marker text comes from the default locale.
	 */
	private static final SimpleDateFormat compactDateAmPmFormat = new SimpleDateFormat("yyyyMMddaa");
	/**
	 * Compact day plus a 24-hour hour field, used by getStudentsByDate to pick out one hour of a
	 * day.
	 */
	private static final SimpleDateFormat compactHourFormat = new SimpleDateFormat("yyyyMMddHH");
	/**
	 * Volatile so that a fully built instance is seen by every thread, and written only inside the
	 * synchronized block of getInstance.
	 */
	private static volatile ApiRepository instance;
	
	/**
	 * Private so instances come only from getInstance.
	 */
	private ApiRepository(Context context) {
		// Prefers the application context so the long-lived singleton does not keep a
		// shorter-lived context such as an Activity reachable; it falls back to the given context
		// when getApplicationContext returns null.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The client is built from the same stored context, and create yields the BusinessService
		// implementation that every method in this class calls.
		service = ApiClient.getInstance(this.context).build().create(BusinessService.class);
	}	
	
	/**
	 * Thin wrapper: all the work of turning the Uri into an uploaded image is in buildImageUpload,
	 * and this only hands that chain to execute under the tag.
	 */
	public void uploadImage(String networkTag, String cachePath, File cacheFile, Uri uri, ResultCallback<ResultEntity<Image>> callback){
		execute(networkTag, buildImageUpload(cachePath, cacheFile, uri), callback);
	}
	
	/**
	 * Builds, but does not run, a chain that turns a Uri into a compressed local file and uploads
	 * it. The media type is resolved right away, while the file work happens only when execute or
	 * an enclosing chain subscribes. The same chain is reused by the three multi-image
	 * submissions.
	 */
	private Observable<Response<ResultEntity<Image>>> buildImageUpload(String cachePath, File cacheFile, final Uri uri){
		// The third argument is a MIME type derived from a name with a .jpg extension, passed to
		// resolve with the context and uri. The resolved type is used both for the request body
		// and for the extension of the uploaded file name.
		final MediaType mediaType = MediaTypeHelper.resolve(context, uri, MimeTypes.fromFileName("xxx.jpg"));
	    
		// just("") only serves as a trigger, so the file I/O and compression in map run on
		// subscription rather than when this method is called.
		return Observable
				.just("")   
				.map(new Function<String, File>(){

					public File apply(String t) throws Exception{
						// Stays null unless a matching app provider produces a file; null then
						// selects the hashed-cache fallback below.
						File fileTarget = null;
						// A file: Uri already points at a local file and skips straight to
						// compression in the else branch.
						boolean isFileUri = TextUtils.equals("file", uri.getScheme());
						
						File file;
						if(!isFileUri){
							// Only content Uris with an authority are checked against this app's
							// own providers; anything else goes directly to the stream-copy
							// fallback.
							if(TextUtils.equals("content", uri.getScheme())
									&& !TextUtils.isEmpty(uri.getAuthority())){
								PackageManager pkgMangaer = context.getPackageManager();
								// Lists the content providers declared by this package under this
								// process's uid, so only the app's own authorities can match.
								List<ProviderInfo> temps = pkgMangaer.queryContentProviders(context.getPackageName(), Process.myUid(), 0);
								if(temps != null && !temps.isEmpty()){
									for(ProviderInfo pi : temps){
										// The first provider whose authority equals the Uri's
										// authority is the only one considered.
										if(TextUtils.equals(pi.authority, uri.getAuthority())){
											try {
												// Loads the provider's class by name so it can be
												// checked against DownloadTask before its static
												// download is used.
												Class<?> clazz = Class.forName(pi.name);
												// Only providers that are DownloadTask subclasses
												// can fetch the file; for any other matching
												// provider fileTarget stays null and the fallback
												// runs.
												if(DownloadTask.class.isAssignableFrom(clazz)){
													// DownloadTask.download is given the authority,
													// cache path, cache directory and Uri; if it returns
													// null or a file that does not exist, the fallback
													// below still runs.
													fileTarget = DownloadTask.download(pi.authority, cachePath, cacheFile, uri);
												}
												
											} catch (ClassNotFoundException e) {
											}
											
											// Stops after the first authority match whether or not
											// a file was produced, and also when the class cannot
											// be loaded, since that exception is swallowed just
											// above.
											break;
										}
									}
								}
							}
							
							// fall back to a cached copy named after the uri hash
							if(fileTarget == null || !fileTarget.exists()){
								// The name is the 32-character MD5 hex of the Uri string, so the
								// same Uri always maps to the same file in cacheFile and a second
								// upload of it reuses the earlier copy.
								File target = new File(cacheFile, ByteString.encodeUtf8(uri.toString()).md5().hex());
								// The stream is copied only when no cached copy exists yet; an
								// existing file with that name is trusted as the content.
								if(!target.exists()){
									InputStream is = UriStreamOpener.openInputStream(context, uri);
									FileSaver.saveStreamToFile(is, target.getAbsolutePath());
								}
								// From here fileTarget is never null, so the exists check below
								// decides between compressing and failing.
								fileTarget = target;
							}
							
							// Luban compresses the local file; get() returns a list, and only its
							// first element is uploaded.
							if(fileTarget.exists()){
								file = (File)Luban.with(context).load(Uri.fromFile(fileTarget)).get().get(0);
							}else{
								// Thrown inside map, so it reaches the subscriber as an error and
								// the upload below is never attempted.
								throw new Exception("Save Image Failure");
							}
						}else{
							// A file Uri is handed to Luban as it is, without copying it into the
							// cache first.
							file = (File)Luban.with(context).load(uri).get().get(0);
						}
						
						return file;
					}				
				})
				.flatMap(new Function<File, ObservableSource<Response<ResultEntity<Image>>>>(){
					
					public ObservableSource<Response<ResultEntity<Image>>> apply(File t) throws Exception{
						// The request body streams the compressed file, labelled with the type
						// resolved before the chain started.
						RequestBody image = RequestBody.create(mediaType, t);
						// The part is named "image" and its file name is the Uri's MD5 hex plus
						// the resolved extension, so one Uri always uploads under one name. retry
						// applies only to this service call, so a failed upload is resent up to
						// three more times without compressing again.
						return service
								.uploadImage(MultipartBody.Part.createFormData("image", ByteString.encodeUtf8(uri.toString()).md5().hex() + "." + MediaTypeHelper.extension(mediaType), image))
								.retry(3,
									new Predicate<Throwable>() {
										
										// Each resubscription happens only while a connection is
										// reported; offline, the first error goes straight to the
										// subscriber.
										public boolean test(Throwable t) throws Exception {
											return isNetworkAvailable();
										}
									}
								);
					}
				});
	}
	
	/**
	 * Uploads one image as the "headImage" part without Luban compression or file caching: the
	 * Uri's whole content is read into memory and sent as bytes.
	 */
	public void uploadHeadImage(String networkTag, final Uri uri, ResultCallback<ResultEntity<HeadImage>> callback){
		// Catches only errors raised while building the chain, such as from resolve or execute
		// itself; errors inside the running chain reach the callback through execute.
		try {
			// Resolved the same way as in buildImageUpload, and reused for the body type and the
			// uploaded file name's extension.
			final MediaType mediaType = MediaTypeHelper.resolve(context, uri, MimeTypes.fromFileName("xxx.jpg"));
		    
			execute(networkTag,
					Observable
					.just("")
					.flatMap(new Function<String, ObservableSource<Response<ResultEntity<HeadImage>>>>() {

						// Runs on subscription, so each retry below opens and reads the Uri again
						// from the start.
						public ObservableSource<Response<ResultEntity<HeadImage>>> apply(String t) throws Exception {
							InputStream is = UriStreamOpener.openInputStream(context, uri);
							// An okio Buffer collects the full stream so the body can be created
							// from a byte array of known length.
							Buffer buffer = new Buffer();
							buffer.writeAll(Okio.source(is));
							
							// readByteArray drains the buffer into the body; the bytes are read
							// once per subscription.
							RequestBody image = RequestBody.create(mediaType, buffer.readByteArray());
							// File name is the MD5 hex of the Uri string plus the resolved
							// extension, as in buildImageUpload.
							return service
									.uploadHeadImage(MultipartBody.Part.createFormData("headImage", ByteString.encodeUtf8(uri.toString()).md5().hex() + "." + MediaTypeHelper.extension(mediaType), image));
						}
					})
					.retry(3,
						new Predicate<Throwable>() {

							// Here retry wraps the whole chain, reading included, so a failed read
							// is also retried up to three more times while a network is available.
							public boolean test(Throwable t) throws Exception {
								return isNetworkAvailable();
							}
						}	
					),
					callback);
		} catch (Exception e) {
			// A null callback is allowed; the build-time error is then dropped.
			if(callback != null) {
				callback.onError(e);
			}
		}
	}
	
	/**
	 * Uploads every new image, then submits the homework arrangement with the already-known image
	 * keys followed by the new keys. With no new images, fromIterable completes at once, toList
	 * emits an empty list, and the submission goes out with just the existing keys.
	 */
	public void submitLayoutHomework(String networkTag, final String id, final List<String> classIds, final String cotent, final String weekly, final List<String> images, String cachePath, File cacheFile, final List<Uri> addImages, ResultCallback<Entity> callback){
		// Copying into temps turns a null addImages into an empty list; temps is also the
		// reference order used to rebuild the key list below.
		List<Uri> temps = new ArrayList<Uri>();
		if(addImages != null) {
			temps.addAll(addImages);
		}
		execute(networkTag,
			Observable.fromIterable(temps)
				.flatMap(new Function<Uri, ObservableSource<TypedRequest<ResultEntity<Image>, Uri>>>() {

					// flatMap runs the uploads concurrently, so responses can arrive in any order;
					// each response is paired with its Uri so order can be restored later.
					public ObservableSource<TypedRequest<ResultEntity<Image>, Uri>> apply(Uri uri) throws Exception {
						return buildImageUpload(cachePath, cacheFile, uri)
								.filter(new Predicate<Response<ResultEntity<Image>>>() {

									@Override
									public boolean test(Response<ResultEntity<Image>> t) throws Exception {
										// The response must be a successful HTTP reply whose body
										// is OK and carries a result.
										if(t != null && t.isSuccessful()){
											ResultEntity<Image> temp = t.body();
											if(temp != null && temp.isOK() && temp.result != null) {
												return true;
											}
										}
										// Throwing rather than returning false makes one failed
										// upload end the whole chain with an error, so the
										// homework is never submitted with images missing.
										throw new IllegalAccessException("Upload Image Failure");
									}
								})
								.map(new Function<Response<ResultEntity<Image>>, TypedRequest<ResultEntity<Image>, Uri>>() {

									@Override
									public TypedRequest<ResultEntity<Image>, Uri> apply(Response<ResultEntity<Image>> t)
											throws Exception {
										// The pair is read back below as request (the response)
										// and payload (the Uri).
										return new TypedRequest<ResultEntity<Image>, Uri>(t, uri);
									}
								});
					}
				})
				.toList()
				.map(new Function<List<TypedRequest<ResultEntity<Image>, Uri>>, List<String>>() {

					// Runs once, after every upload has succeeded and been collected by toList.
					public List<String> apply(List<TypedRequest<ResultEntity<Image>, Uri>> t) throws Exception {
						List<String> target = new ArrayList<String>();
						Map<Uri, Image> imagesByUri = new HashMap<Uri, Image>();
						for(TypedRequest<ResultEntity<Image>, Uri> r : t){
							// Keyed by Uri; when the same Uri appears twice, both uploads land on
							// one entry, and either key serves both positions.
							imagesByUri.put(r.payload, r.request.body().result);
						}
						// Walks temps rather than the collected list to restore the caller's
						// order. Example: temps [u1, u2] with u2 finishing first gives collected
						// [(r2,u2), (r1,u1)], and this loop still yields [key1, key2].
						for(Uri uri : temps){
							target.add(imagesByUri.get(uri).imageKey);
						}
						return target;
					}
				})
				.flatMapObservable(new Function<List<String>, ObservableSource<Response<Entity>>>() {

					public ObservableSource<Response<Entity>> apply(List<String> t) throws Exception {
						List<String> all = new ArrayList<String>();
						// Existing keys come first, then new ones. Example: images [a] and new
						// keys [k1, k2] give [a, k1, k2].
						if(images != null && !images.isEmpty()){
							all.addAll(images);
						}
						if(t != null && !t.isEmpty()) {
							all.addAll(t);
						}
						// flatMapObservable turns the single key list back into the Observable
						// that execute expects, carrying the one submission response.
						return service.submitHomeworkArrangement(new LayoutHomeworkParams(id, classIds, cotent, weekly, all));
					}
				}),
			callback);
	}
	
	/**
	 * The calendar must be non-null; its instant is formatted with the AM/PM pattern, so rosters
	 * are requested per half-day, and cursor selects the page.
	 */
	public void getRosters(String networkTag, String grade, String subject, int state, Calendar calendar, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Roster>> callback){
		execute(networkTag,
				service.listRosterStudents(cacheControl(ignoreCache), grade, subject, state, cursor, compactDateAmPmFormat.format(new Date(calendar.getTimeInMillis()))),
				callback);
	}
	
	/**
	 * Uses the same half-day date key as getRosters, so the two stay in step for a given calendar.
	 */
	public void getTinyAttendance(String networkTag, String grade, String subject, Calendar calendar, boolean ignoreCache, ResultCallback<ResultEntity<TinyAttendance>> callback){
		execute(networkTag,
				service.getTodayTinyAttendance(cacheControl(ignoreCache), grade, subject, compactDateAmPmFormat.format(new Date(calendar.getTimeInMillis()))),
				callback);
	}
	
	public void handleTodoAttendance(String networkTag, String todoId, int state, ResultCallback<Entity> callback){
		execute(networkTag, service.handleTodoAttendance(new TodoAttendanceHandleParams(todoId, state)), callback);
	}
	
	/**
	 * types is passed as a list, alongside the state and the paging cursor.
	 */
	public void getTodos(String networkTag, List<Integer> types, int state, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Todo>> callback){
		execute(networkTag, service.listTodos(cacheControl(ignoreCache), types, state, cursor), callback);
	}
	
	public void getAuthority(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<Authority>> callback){
		execute(networkTag, service.getAuthority(cacheControl(ignoreCache)), callback);
	}
	
	public void getMessages(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Message>> callback){
		execute(networkTag, service.listNotifyReceived(cacheControl(ignoreCache), cursor), callback);
	}
	
	public void getSentMessages(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Message>> callback){
		execute(networkTag, service.listNotifySent(cacheControl(ignoreCache), cursor), callback);
	}
	
	public void handleTodoLeave(String networkTag, String todoId, boolean approved, String remark, ResultCallback<Entity> callback){
		execute(networkTag, service.handleTodoLeave(new TodoLeaveHandleParams(todoId, approved, remark)), callback);
	}
	
	/**
	 * Uses the AttendanceHandleParams constructor that takes an int state; submitAttendanceHandle
	 * below builds the same type from a String remark.
	 */
	public void handleAttendance(String networkTag, String id, int state, ResultCallback<Entity> callback){
		execute(networkTag, service.handleAttendance(new AttendanceHandleParams(id, state)), callback);
	}
	
	/**
	 * ids and state are both Strings here, unlike the single-item handleAttendance.
	 */
	public void handleAttendanceBatch(String networkTag, String ids, String state, ResultCallback<Entity> callback){
		execute(networkTag, service.handleAttendanceBatch(new AttendanceHandleBatchParams(ids, state)), callback);
	}
	
	/**
	 * Formats the calendar as a whole day, without the AM/PM marker used by the roster calls.
	 */
	public void getAttendanceInfos(String networkTag, String grade, String subject, int state, Calendar calendar, long cursor, boolean ignoreCache, ResultCallback<PageEntity<AttendanceInfo>> callback){
		execute(networkTag,
				service.listTodayAttendanceInfos(cacheControl(ignoreCache), grade, subject, state, cursor, compactDateFormat.format(new Date(calendar.getTimeInMillis()))),
				callback);
	}
	
	/**
	 * Same day key as getAttendanceInfos, so summary and detail refer to the same day.
	 */
	public void getAttendance(String networkTag, String grade, String subject, Calendar calendar, boolean ignoreCache, ResultCallback<ResultEntity<Attendance>> callback){
		execute(networkTag,
				service.getTodayAttendance(cacheControl(ignoreCache), grade, subject, compactDateFormat.format(new Date(calendar.getTimeInMillis()))),
				callback);
	}
	
	/**
	 * Always asks for the current day via new Date(); there is no date parameter.
	 */
	public void getHomeworks(String networkTag, String grade, boolean ignoreCache, ResultCallback<ListEntity<Homework>> callback){
		execute(networkTag, service.listHomeworkList(cacheControl(ignoreCache), grade, compactDateFormat.format(new Date())),callback);
	}
	
	public void getClazzes(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Clazz>> callback){
		execute(networkTag, service.listClazzes(cacheControl(ignoreCache)), callback);
	}
	
	public void getHomeworkDetail(String networkTag, String id, boolean ignoreCache, ResultCallback<ResultEntity<HomeworkDetail>> callback){
		execute(networkTag, service.getHomeworkDetail(cacheControl(ignoreCache), id), callback);
	}
	
	/**
	 * Paged history for a grade, separate from the current-day list of getHomeworks.
	 */
	public void getHomeworkPage(String networkTag, String grade, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Homework>> callback){
		execute(networkTag, service.listHomeworkHistory(cacheControl(ignoreCache), grade, cursor), callback);
	}
	
	/**
	 * Calls the arrangement detail endpoint, whereas getHomeworkDetail calls getHomeworkDetail for
	 * a different result type.
	 */
	public void getHomework(String networkTag, String id, boolean ignoreCache, ResultCallback<ResultEntity<Homework>> callback) {
		execute(networkTag, service.getArrangementHomeworkDetail(cacheControl(ignoreCache), id), callback);
	}
	
	public void getLayoutHomeworkConfig(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<LayoutHomeworkConfig>> callback) {
		execute(networkTag, service.getLayoutHomeworkConfig(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * app selects which application's version record the server returns.
	 */
	public void getVersion(String networkTag, String app, boolean ignoreCache, ResultCallback<ResultEntity<Version>> callback){
		execute(networkTag, service.getAppVersion(cacheControl(ignoreCache), app), callback);
	}
	
	public void getMine(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<Mine>> callback){
		execute(networkTag, service.getMine(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * The service takes cursor before state, the reverse of this method's parameter order.
	 */
	public void getMatters(String networkTag, int state, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Matter>> callback){
		execute(networkTag, service.listMatters(cacheControl(ignoreCache), cursor, state), callback);
	}
	
	public void getReservations(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Reservation>> callback){
		execute(networkTag, service.listReservations(cacheControl(ignoreCache), cursor), callback);
	}
	
	/**
	 * Here ignoreCache comes before the id, unlike most getters in this class.
	 */
	public void getReservationInfo(String networkTag, boolean ignoreCache, String id, ResultCallback<ResultEntity<ReservationInfo>> callback){
		execute(networkTag, service.getReservation(cacheControl(ignoreCache), id), callback);
	}
	
	public void getSchoolAffairs(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<SchoolAffair>> callback){
		execute(networkTag, service.listSchoolAffairs(cacheControl(ignoreCache)), callback);
	}
	
	public void getAccessBindConfig(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<AccessBindConfig>> callback){
		execute(networkTag, service.listAccessBindConfigs(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * type and data are both Strings, wrapped in AccessBindParams.
	 */
	public void bindAccess(String networkTag, String type, String data, ResultCallback<Entity> callback){
		execute(networkTag, service.bindAccessClassroom(new AccessBindParams(type, data)), callback);
	}
	
	/**
	 * usage is passed through as an int; getCharacters takes the same usage for character types.
	 */
	public void getAccessSituations(String networkTag, int usage, boolean ignoreCache, ResultCallback<ListEntity<AccessSituation>> callback){
		execute(networkTag, service.listAccessClassrooms(cacheControl(ignoreCache), usage), callback);
	}
	
	/**
	 * The fully qualified name is needed because Character would otherwise mean
	 * java.lang.Character.
	 */
	public void getCharacters(String networkTag, int usage, boolean ignoreCache, ResultCallback<ListEntity<android.edu.admin.business.domain.Character>> callback){
		execute(networkTag, service.listAccessCharacterTypes(cacheControl(ignoreCache), usage), callback);
	}
	
	public void getAccessDetail(String networkTag, String id, boolean ignoreCache, ResultCallback<ResultEntity<AccessDetail>> callback){
		execute(networkTag, service.getClassroomDetail(cacheControl(ignoreCache), id), callback);
	}

	public void getUserBinds(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<UserBind>> callback){
		execute(networkTag, service.listUserBinds(cacheControl(ignoreCache), cursor), callback);
	}
	
	public void getTourRecordConfig(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<TourRecordConfig>> callback){
		execute(networkTag, service.getTourConfig(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * Searches by grade, subject and keyword; getStudentsByClass omits subject and calls a
	 * different endpoint.
	 */
	public void getStudents(String networkTag, String grade, String subject, String keyword, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Student>> callback){
		execute(networkTag, service.searchLeaveStudents(cacheControl(ignoreCache), grade, subject, keyword, cursor), callback);
	}
	
	public void getStudentsByClass(String networkTag, String grade, String keyword, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Student>> callback){
		execute(networkTag, service.listLeaveStudents(cacheControl(ignoreCache), grade, keyword, cursor), callback);
	}
	
	/**
	 * The student key goes separately, and the leave details, times in milliseconds, are bundled
	 * into LeaveInfo.
	 */
	public void submitLeave(String networkTag, String studentKey, int leaveType, long startTime, long endTime, List<Sick> sicks, String temperature, String sickReason, String leaveReason, ResultCallback<Entity> callback){
		execute(networkTag, service.addLeave(studentKey, new LeaveInfo(leaveType, startTime, endTime, sicks, temperature, sickReason, leaveReason)), callback);
	}
	
	public void getSicks(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Sick>> callback){
		execute(networkTag, service.listLeaveConfigs(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * Uses the hour pattern, so the request names one hour of the calendar's day in 24-hour form.
	 */
	public void getStudentsByDate(String networkTag, String grade, int state, Calendar calendar, boolean ignoreCache, ResultCallback<ListEntity<Student>> callback){
		execute(networkTag, service.listRecordStudents(cacheControl(ignoreCache), grade, state, compactHourFormat.format(new Date(calendar.getTimeInMillis()))), callback);
	}
	
	public void getGrades(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Grade>> callback){
		execute(networkTag, service.listGrades(cacheControl(ignoreCache)), callback);
	}
	
	public void deleteRecord(String networkTag, String id, ResultCallback<Entity> callback){
		execute(networkTag, service.deleteRecord(id), callback);
	}
	
	public void submitTourRecord(String networkTag, TourRecord params, ResultCallback<Entity> callback) {
		execute(networkTag, service.addTourRecord(params), callback);
	}
	
	/**
	 * format receives the millis as a Long; DateFormat.format accepts a Number as epoch
	 * milliseconds. studentId narrows the page to one student.
	 */
	public void getRecords(String networkTag, Calendar c, int state, long cursor, long studentId, boolean ignoreCache, ResultCallback<PageEntity<Record>> callback){
		execute(networkTag, service.listRecordsPaged(cacheControl(ignoreCache), dateFormat.format(c.getTimeInMillis()), state, cursor, studentId), callback);
	}
	
	/**
	 * Same date key and state as getRecords, but without a student filter and via a different
	 * endpoint.
	 */
	public void getRecordsPage(String networkTag, Calendar c, int state, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Record>> callback){
		execute(networkTag, service.listRecords(cacheControl(ignoreCache), dateFormat.format(c.getTimeInMillis()), state, cursor), callback);
	}
	
	/**
	 * Only year and month are sent, so any day in the month gives the same request.
	 */
	public void getRecordDates(String networkTag, Calendar c, int state, boolean ignoreCache, ResultCallback<ListEntity<TinyRecordDate>> callback){
		execute(networkTag, service.listRecordSummary(cacheControl(ignoreCache), monthFormat.format(c.getTimeInMillis()), state), callback);
	}
	
	/**
	 * The server returns a RecordAdd result rather than a bare Entity.
	 */
	public void addRecord(String networkTag, int state, String remark, long studentId, ResultCallback<ResultEntity<RecordAdd>> callback){
		execute(networkTag, service.addRecord(new RecordAddParams(state, remark, studentId)), callback);
	}
	
	/**
	 * Fetches contacts, then fills each contact's pinyin fields and sorts the list in place before
	 * execute delivers it. The Response object passed on is the same one received.
	 */
	public void getContacts(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Contact>> callback){
		execute(networkTag,
			service
				.listContacts(cacheControl(ignoreCache))
				.map(new Function<Response<ListEntity<Contact>>, Response<ListEntity<Contact>>>(){
					
					public Response<ListEntity<Contact>> apply(Response<ListEntity<Contact>> t) throws Exception {
						// Unsuccessful responses or ones without a body pass through unchanged and
						// unsorted.
						if(t != null && t.isSuccessful()){
							// The pinyin converter is initialised with the CacheManager cache
							// before any name is converted; this runs on every successful fetch.
							Pinyin.init(CacheManager.getInstance(context).getCache());
							ListEntity<Contact> temp = t.body();
							if(temp != null){
								List<Contact> result = temp.result;
								if(result != null && !result.isEmpty()){
									for(Contact contact : result){
										// Contacts with an empty name are left with whatever
										// pinyin fields they already had.
										String name = contact.name;
										if(!TextUtils.isEmpty(name)){
											// The empty separator joins the pinyin with nothing
											// between syllables, so the result is one run of
											// letters.
											String now = Pinyin.toPinyin(name, "");
											List<String> nameSpell = new ArrayList<String>();
											if(!TextUtils.isEmpty(now)){
												// Splits the pinyin into single letters. Example:
												// "AB" becomes ["A", "B"].
												char[] chars = now.toCharArray();
												for(char ch : chars){
													nameSpell.add(String.valueOf(ch));
												}
											}
											// An empty pinyin gives an empty list, which the
											// comparator below sorts after every non-empty one.
											contact.namePinyins = nameSpell;
											
											String nameFirstSpell = "";
											if(!nameSpell.isEmpty()){
												String first = nameSpell.get(0);
												// The first letter upper-cased with the default
												// locale; example: ["a", "b"] gives "A". It stays ""
												// when there are no letters.
												nameFirstSpell = !TextUtils.isEmpty(first)
														? first.substring(0, 1).toUpperCase(Locale.getDefault()) : "";
											}
											contact.namePinyinFirstSpell = nameFirstSpell;
										}
									}
									
									// Sorts letter by letter, case-insensitively, with empty or
									// missing letter lists last.
									Collections.sort(result, new Comparator<Contact>(){
										
										public int compare(Contact o1, Contact o2){
											// Two empty lists compare equal; an empty first list
											// sorts after a non-empty second.
											if(o1.namePinyins == null || o1.namePinyins.isEmpty()) {
												return (o2.namePinyins == null || o2.namePinyins.isEmpty()) ? 0 : 1;
											}else if(o2.namePinyins == null || o2.namePinyins.isEmpty()) {
												return -1;
											}
										 
											int minSize = Math.min(o1.namePinyins.size(), o2.namePinyins.size());
											for(int i=0; i<minSize; i++){
											 
												String value1 = o1.namePinyins.get(i);
												String value2 = o2.namePinyins.get(i);
												// An empty letter sorts after a non-empty one at the
												// same position; two empty letters are skipped.
												if(TextUtils.isEmpty(value1)) {
													if(TextUtils.isEmpty(value2)) {
														continue;
													}
													return 1;
												}
											 
												if(TextUtils.isEmpty(value2)) {
													return -1;
												}
											 
												// compareToIgnoreCase makes "a" and "A" equal, so
												// case never separates contacts.
												int a = value1.compareToIgnoreCase(value2);
												if(a != 0) {
													return a;
												}
											}
											
											// When one list is a prefix of the other, the shorter
											// sorts after the longer. Example: ["A","B","C"] comes
											// before ["A","B"].
											if(o1.namePinyins.size() == o2.namePinyins.size()){
												return 0;
											}else if(o1.namePinyins.size() == minSize){
												return 1;
											}else if(o2.namePinyins.size() == minSize){
												return -1;
											}else{
												return 0;
											}
										}										
									});
								}
							}
						}
						
						return t;
					}
				}),
			callback);
	}
	
	/**
	 * identity is an int passed through with the student id to select which family contacts are
	 * listed.
	 */
	public void getContactFamilies(String networkTag, String studentId, int identity, boolean ignoreCache, ResultCallback<ListEntity<ContactFamily>> callback){
		execute(networkTag, service.listFamilyContacts(cacheControl(ignoreCache), studentId, identity), callback);
	}
	
	/**
	 * Returns Grade items from the registration-classes endpoint, the same type as getGrades.
	 */
	public void getGradeOptions(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Grade>> callback){
		execute(networkTag, service.listRegistrationClazzes(cacheControl(ignoreCache)), callback);
	}
	
	public void getRelationships(String networkTag, String grade, String subject, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Relationship>> callback){
		execute(networkTag, service.listBindings(cacheControl(ignoreCache), grade, subject, cursor), callback);
	}
	
	public void getStudentBindings(String networkTag, String grade, String subject, boolean ignoreCache, ResultCallback<ListEntity<StudentBinding>> callback){
		execute(networkTag, service.listRegistrationStatus(cacheControl(ignoreCache), grade, subject), callback);
	}
	
	/**
	 * The code is sent to unbindRegistration.
	 */
	public void submitByCode(String networkTag, String code, ResultCallback<Entity> callback){
		execute(networkTag, service.unbindRegistration(code), callback);
	}
	
	/**
	 * millis is passed as a long alongside state; there is no separate cursor.
	 */
	public void getAccessRecords(String networkTag, int state, long millis, boolean ignoreCache, ResultCallback<PageEntity<AccessRecord>> callback){
		execute(networkTag, service.listAccessRecords(cacheControl(ignoreCache), state, millis), callback);
	}
	
	public void getClassrooms(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<Classroom>> callback){
		execute(networkTag, service.listClassrooms(cacheControl(ignoreCache), cursor), callback);
	}
	
	/**
	 * id and usage go together in UnbindParams.
	 */
	public void unbind(String networkTag, String id, int usage, ResultCallback<Entity> callback){
		execute(networkTag, service.unbindAccessControl(new UnbindParams(id, usage)), callback);
	}
	
	/**
	 * Calls getEmpowermentOrganization; getEmpowermentOrganizationDetail calls getOrganization for
	 * the same result type.
	 */
	public void getEmpowermentOrganization(String networkTag, String id, boolean ignoreCache, ResultCallback<ResultEntity<EmpowermentOrganization>> callback) {
		execute(networkTag, service.getEmpowermentOrganization(cacheControl(ignoreCache), id), callback);
	}
	
	public void getEmpowermentCharacters(String networkTag, int state, boolean ignoreCache, ResultCallback<ListEntity<EmpowermentCharacter>> callback) {
		execute(networkTag, service.listAccessCharacters(cacheControl(ignoreCache), state), callback);
	}
	
	public void getClassroomList(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Classroom>> callback) {
		execute(networkTag, service.listEmpowermentClassrooms(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * All four lists and the role id are bundled into EmpowermentInfo unchanged.
	 */
	public void submitEmpowerment(String networkTag, int roleId, List<String> empowered, List<String> classrooms, List<String> characters, List<String> organizations, ResultCallback<Entity> callback) {
		execute(networkTag, service.createEmpowerment(new EmpowermentInfo(roleId, empowered, classrooms, characters, organizations)), callback);
	}
	
	public void getRoles(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Roles>> callback) {
		execute(networkTag, service.listRoleTypes(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * The id is sent to switchRole.
	 */
	public void submitByKey(String networkTag, String id, ResultCallback<Entity> callback) {
		execute(networkTag, service.switchRole(id), callback);
	}
	
	/**
	 * The id is sent to markMessageReceipt.
	 */
	public void submitByToken(String networkTag, String id, ResultCallback<Entity> callback) {
		execute(networkTag, service.markMessageReceipt(id), callback);
	}
	
	/**
	 * Same pipeline as submitLayoutHomework: new images are uploaded concurrently and must all
	 * succeed. Their keys are restored to the caller's order and appended after images before the
	 * notice is sent.
	 */
	public void sendMessaging(String networkTag, String title, final String content, final boolean push, final long notifyTime, final List<String> teachers, final List<String> organizations, final List<String> images, List<Uri> addImages, String cachePath, File cacheFile, ResultCallback<Entity> callback) {
		List<Uri> temps = new ArrayList<Uri>();
		// Only a non-null, non-empty addImages is copied; either way temps ends up as a list,
		// empty when there is nothing to upload.
		if(addImages != null && !addImages.isEmpty()) {
			temps.addAll(addImages);
		}
		execute(networkTag,
			Observable.fromIterable(temps)
				.flatMap(new Function<Uri, ObservableSource<TypedRequest<ResultEntity<Image>, Uri>>>() {

					public ObservableSource<TypedRequest<ResultEntity<Image>, Uri>> apply(Uri uri) throws Exception {
						return buildImageUpload(cachePath, cacheFile, uri)
								.filter(new Predicate<Response<ResultEntity<Image>>>() {

									@Override
									public boolean test(Response<ResultEntity<Image>> t) throws Exception {
										// Any unsuccessful reply, non-OK body or missing result
										// fails the whole notice.
										if(t != null && t.isSuccessful()){
											ResultEntity<Image> temp = t.body();
											if(temp != null && temp.isOK() && temp.result != null) {
												return true;
											}
										}
										// Thrown to end the chain with an error, so no notice is
										// sent when an image is missing.
										throw new IllegalAccessException("Upload Image Failure");
									}
								})
								.map(new Function<Response<ResultEntity<Image>>, TypedRequest<ResultEntity<Image>, Uri>>() {

									@Override
									public TypedRequest<ResultEntity<Image>, Uri> apply(Response<ResultEntity<Image>> t)
											throws Exception {
										// Pairs the response with its Uri so order can be rebuilt
										// after concurrent uploads.
										return new TypedRequest<ResultEntity<Image>, Uri>(t, uri);
									}
								});
					}
				})
				.toList()
				.map(new Function<List<TypedRequest<ResultEntity<Image>, Uri>>, List<String>>() {

					public List<String> apply(List<TypedRequest<ResultEntity<Image>, Uri>> t) throws Exception {
						List<String> target = new ArrayList<String>();
						Map<Uri, Image> imagesByUri = new HashMap<Uri, Image>();
						for(TypedRequest<ResultEntity<Image>, Uri> r : t){
							imagesByUri.put(r.payload, r.request.body().result);
						}
						// Follows temps to keep key order equal to the caller's Uri order.
						for(Uri uri : temps){
							target.add(imagesByUri.get(uri).imageKey);
						}
						return target;
					}
				})
				.flatMapObservable(new Function<List<String>, ObservableSource<Response<Entity>>>() {

					public ObservableSource<Response<Entity>> apply(List<String> t) throws Exception {
						List<String> all = new ArrayList<String>();
						// Keys the caller already had come first, then the newly uploaded ones.
						if(images != null && !images.isEmpty()){
							all.addAll(images);
						}
						if(t != null && !t.isEmpty()) {
							all.addAll(t);
						}
						// title, content, push flag, notify time, recipient lists and the combined
						// image keys all go into one Messaging object.
						return service.addNotice(new Messaging(title, content, push, notifyTime, teachers, organizations, all));
					}
				}),
			callback);
	}
	
	/**
	 * Like the other image submissions but with no list of existing keys: the zone gets only the
	 * newly uploaded images, and an empty list when none are given.
	 */
	public void addZone(String networkTag, final String name, List<Uri> addImages, String cachePath, File cacheFile, ResultCallback<Entity> callback) {
		List<Uri> temps = new ArrayList<Uri>();
		if(addImages != null) {
			temps.addAll(addImages);
		}
		execute(networkTag,
			Observable.fromIterable(temps)
				.flatMap(new Function<Uri, ObservableSource<TypedRequest<ResultEntity<Image>, Uri>>>() {

					public ObservableSource<TypedRequest<ResultEntity<Image>, Uri>> apply(Uri uri) throws Exception {
						return buildImageUpload(cachePath, cacheFile, uri)
								.filter(new Predicate<Response<ResultEntity<Image>>>() {

									@Override
									public boolean test(Response<ResultEntity<Image>> t) throws Exception {
										// Same success rule as the other submissions: HTTP
										// success, OK body and a result.
										if(t != null && t.isSuccessful()){
											ResultEntity<Image> temp = t.body();
											if(temp != null && temp.isOK() && temp.result != null) {
												return true;
											}
										}
										// One failed upload aborts the zone creation.
										throw new IllegalAccessException("Upload Image Failure");
									}
								})
								.map(new Function<Response<ResultEntity<Image>>, TypedRequest<ResultEntity<Image>, Uri>>() {

									@Override
									public TypedRequest<ResultEntity<Image>, Uri> apply(Response<ResultEntity<Image>> t)
											throws Exception {
										// Pairs the response with its Uri for reordering.
										return new TypedRequest<ResultEntity<Image>, Uri>(t, uri);
									}
								});
					}
				})
				.toList()
				.map(new Function<List<TypedRequest<ResultEntity<Image>, Uri>>, List<String>>() {

					public List<String> apply(List<TypedRequest<ResultEntity<Image>, Uri>> t) throws Exception {
						List<String> target = new ArrayList<String>();
						Map<Uri, Image> imagesByUri = new HashMap<Uri, Image>();
						for(TypedRequest<ResultEntity<Image>, Uri> r : t){
							imagesByUri.put(r.payload, r.request.body().result);
						}
						// Restores the caller's Uri order for the zone's key list.
						for(Uri uri : temps){
							target.add(imagesByUri.get(uri).imageKey);
						}
						return target;
					}
				})
				.flatMapObservable(new Function<List<String>, ObservableSource<? extends Response<Entity>>>() {

					public ObservableSource<? extends Response<Entity>> apply(List<String> t) throws Exception {
						List<String> all = new ArrayList<String>();
						// Only the newly uploaded keys are sent, since this method takes no
						// existing image keys.
						if(t != null && !t.isEmpty()) {
							all.addAll(t);
						}
						return service.addZone(new AddZoneParams(name, all));
					}
				}),
			callback);
	}
	
	//审批流
	public void getFormFlowDetail(String networkTag, String formFlowId, boolean ignoreCache, ResultCallback<ResultEntity<FormFlowDetail>> callback) {
		// Detail of one form flow by id.
		execute(networkTag, service.getFormFlowDetail(cacheControl(ignoreCache), formFlowId), callback);
	}
	
	public void submitFormFlow(String networkTag, String formFlowId, String auth, String remark, List<String> students, List<String> teachers, ResultCallback<Entity> callback) {
		// auth and remark travel with the student and teacher lists in FormFlowParams.
		execute(networkTag, service.handleFormFlow(new FormFlowParams(formFlowId, auth, remark, students, teachers)), callback);
	}
	
	public void getInviteConfigures(String networkTag, ResultCallback<ListEntity<InviteConfigure>> callback) {
		// No cache-control argument is passed for this list.
		execute(networkTag, service.listInviteConfigures(), callback);
	}
	
	public void getFormFlows(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<FormFlow>> callback) {
		execute(networkTag, service.listFormFlows(cacheControl(ignoreCache), cursor), callback);
	}
	
	public void getNews(String networkTag, long cursor, boolean ignoreCache, ResultCallback<PageEntity<News>> callback) {
		execute(networkTag, service.listPsyNews(cacheControl(ignoreCache), cursor), callback);
	}
	
	/**
	 * state is a String here and is passed after the cursor.
	 */
	public void getEvents(String networkTag, long cursor, boolean ignoreCache, String state, ResultCallback<PageEntity<EventList>> callback) {
		execute(networkTag, service.listPsyActivities(cacheControl(ignoreCache), cursor, state), callback);
	}
	
	public void getEventsOfType(String networkTag, long cursor, boolean ignoreCache, String type, ResultCallback<PageEntity<EventList>> callback) {
		execute(networkTag, service.listStudentActivities(cacheControl(ignoreCache), cursor, type), callback);
	}
	
	/**
	 * No cache-control value is passed, unlike most detail getters.
	 */
	public void getEventDetail(String networkTag, String id, ResultCallback<ResultEntity<EventDetail>> callback) {
		execute(networkTag, service.getPsyActivityDetail(id), callback);
	}
	
	/**
	 * The caller builds EventAddParams, and the server replies with an EventAdd result.
	 */
	public void addEvent(String networkTag, EventAddParams params, ResultCallback<ResultEntity<EventAdd>> callback) {
		execute(networkTag, service.addPsyActivity(params), callback);
	}
	
	public void getReportDetail(String networkTag, String id, ResultCallback<ResultEntity<ReportDetail>> callback) {
		execute(networkTag, service.getPsyReportDetail(id), callback);
	}
	
	public void getCounseling(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<Counseling>> callback) {
		execute(networkTag, service.getPsyTeacherIndex(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * All filters are passed through; date is a caller-formatted String, not one of the shared
	 * formatters.
	 */
	public void getReservationList(String networkTag, boolean ignoreCache, long cursor, String state, String grade, String subject, String student, int type, String date, ResultCallback<PageEntity<ReservationList>> callback) {
		execute(networkTag, service.listPsyRefers(cacheControl(ignoreCache), cursor, state, grade, subject, student, type, date), callback);
	}
	
	public void getReferConfig(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<ReferConfig>> callback) {
		execute(networkTag, service.getPsyReferSearchConfig(cacheControl(ignoreCache)), callback);
	}
	
	public void getReferDetail(String networkTag, boolean ignoreCache, String id, ResultCallback<ResultEntity<ReferDetail>> callback) {
		execute(networkTag, service.getPsyReferDetail(cacheControl(ignoreCache), id), callback);
	}
	
	public void getReferProgress(String networkTag, boolean ignoreCache, String id, ResultCallback<ResultEntity<ReferProgress>> callback) {
		execute(networkTag, service.getPsyReferProgress(cacheControl(ignoreCache), id), callback);
	}
	
	/**
	 * The approval flag, id and remark are bundled into ReviewApprovalParams.
	 */
	public void submitReviewApproval(String networkTag, boolean applyed, String id, String remark, ResultCallback<Entity> callback) {
		execute(networkTag, service.approvePsyRefer(new ReviewApprovalParams(applyed, id, remark)), callback);
	}
	
	public void getStudentPage(String networkTag, boolean ignoreCache, long cursor, String keyword, ResultCallback<PageEntity<Student>> callback) {
		execute(networkTag, service.searchPsyStudents(cacheControl(ignoreCache), cursor, keyword), callback);
	}
	
	public void getStudentList(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Student>> callback) {
		execute(networkTag, service.listRecentPsyStudents(cacheControl(ignoreCache)), callback);
	}
	
	public void getReferSchedules(String networkTag, boolean ignoreCache, String student, ResultCallback<ListEntity<ReferSchedule>> callback) {
		execute(networkTag, service.listPsyReferSchedules(cacheControl(ignoreCache), student), callback);
	}
	
	public void submitReferSet(String networkTag, ReferSetParam params, ResultCallback<Entity> callback) {
		execute(networkTag, service.setPsyReferConfig(params), callback);
	}
	
	/**
	 * Month bounds are caller-formatted Strings, and cacheControl is passed last for this
	 * endpoint.
	 */
	public void getTinyRecordDates(String networkTag, String monthBegin, String monthEnd, boolean ignoreCache, ResultCallback<ListEntity<TinyRecordDate>> callback) {
		execute(networkTag, service.getPsyReferScheduleCalendar(monthBegin, monthEnd, cacheControl(ignoreCache)), callback);
	}
	
	public void getArchiveReports(String networkTag, boolean ignoreCache, String state, long cursor, ResultCallback<PageEntity<ArchiveReport>> callback) {
		execute(networkTag, service.listPsyReports(cacheControl(ignoreCache), cursor, state), callback);
	}
	
	/**
	 * No cache-control value is passed.
	 */
	public void getStudentCard(String networkTag, String student, ResultCallback<ResultEntity<StudentCard>> callback) {
		execute(networkTag, service.getStudentCard(student), callback);
	}
	
	public void getAttendanceHome(String networkTag, boolean ignoreCache, String grade, String subject, ResultCallback<ResultEntity<AttendanceHome>> callback) {
		execute(networkTag, service.getAttendanceHome(cacheControl(ignoreCache), grade, subject), callback);
	}
	
	public void getAttendanceConfigs(String networkTag, boolean ignoreCache, int state, ResultCallback<ListEntity<AttendanceConfig>> callback) {
		execute(networkTag, service.listAttendanceConfigs(cacheControl(ignoreCache), state), callback);
	}
	
	/**
	 * Uses the String overload of AttendanceHandleParams, carrying a remark instead of a state.
	 */
	public void submitAttendanceHandle(String networkTag, String id, String remark, ResultCallback<Entity> callback) {
		execute(networkTag, service.submitAttendanceHandle(new AttendanceHandleParams(id, remark)), callback);
	}
	
	/**
	 * Like getTinyRecordDates, takes caller-formatted month bounds with cache control last.
	 */
	public void getTeacherCalendar(String networkTag, String monthBegin, String monthEnd, boolean ignoreCache, ResultCallback<ListEntity<TeacherCalendar>> callback) {
		execute(networkTag, service.getPsyHeadTeacherCalendar(monthBegin, monthEnd, cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * The uid is sent to closeFormFlow.
	 */
	public void submitByUid(String networkTag, String uid, ResultCallback<Entity> callback) {
		execute(networkTag, service.closeFormFlow(uid), callback);
	}
	
	/**
	 * No cache-control value is passed.
	 */
	public void getFlowComments(String networkTag, String uid, ResultCallback<ListEntity<FlowComment>> callback) {
		execute(networkTag, service.listFormFlowComments(uid), callback);
	}
	
	public void getTeacherCounseling(String networkTag, boolean ignoreCache, ResultCallback<ResultEntity<TeacherCounseling>> callback){
		execute(networkTag, service.getPsyTeacherInfo(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * date is a caller-formatted String; cursor and cache control follow it.
	 */
	public void getMultiCalendar(String networkTag, String date, long cursor, boolean ignoreCache, ResultCallback<ResultEntity<MultiCalendar>> callback){
		execute(networkTag, service.getMultimediaCalendar(date, cursor, cacheControl(ignoreCache)), callback);
	}
	
	public void getClazzList(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<Clazz>> callback){
		execute(networkTag, service.listMultimediaClasses(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * The caller builds DeviceCommitParams; it is passed unchanged.
	 */
	public void submitDeviceCommit(String networkTag, DeviceCommitParams params, ResultCallback<Entity> callback){
		execute(networkTag, service.commitDevice(params), callback);
	}
	
	/**
	 * Same argument order as getMultiCalendar.
	 */
	public void getMultiEvents(String networkTag, String date, long cursor, boolean ignoreCache, ResultCallback<ResultEntity<MultiEvent>> callback){
		execute(networkTag, service.getMultimediaEvent(date, cursor, cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * The caller builds DeviceSaveParams; it is passed unchanged.
	 */
	public void submitDeviceSave(String networkTag, DeviceSaveParams params, ResultCallback<Entity> callback){
		execute(networkTag, service.saveDevice(params), callback);
	}
	
	//审核模块
	public void getApprovalTodos(String networkTag, boolean ignoreCache, long cursor, ResultCallback<PageEntity<ApprovalTodo>> callback){
		execute(networkTag, service.listWorkApprovalTodos(cacheControl(ignoreCache), cursor), callback);
	}
	
	/**
	 * Filters by grade, subject and a list of integer types.
	 */
	public void getApprovalTodosFiltered(String networkTag, boolean ignoreCache, long cursor, String grade, String subject, List<Integer> types, ResultCallback<PageEntity<ApprovalTodo>> callback){
		execute(networkTag, service.listWorkApprovalsMine(cacheControl(ignoreCache), cursor, grade, subject, types), callback);
	}
	
	/**
	 * The boolean state selects the approved filter.
	 */
	public void getApprovalTodosByFlag(String networkTag, boolean ignoreCache, long cursor, boolean state, ResultCallback<PageEntity<ApprovalTodo>> callback){
		execute(networkTag, service.listWorkApprovalsApproved(cacheControl(ignoreCache), cursor, state), callback);
	}
	
	/**
	 * Same filters as getApprovalTodosFiltered but sent to the approvals endpoint.
	 */
	public void getApprovalTodosOfType(String networkTag, boolean ignoreCache, long cursor, String grade, String subject, List<Integer> types, ResultCallback<PageEntity<ApprovalTodo>> callback){
		execute(networkTag, service.listWorkApprovalsApprovals(cacheControl(ignoreCache), cursor, grade, subject, types), callback);
	}
	
	/**
	 * Paged list from the copy-to-me endpoint.
	 */
	public void getApprovalTodoPage(String networkTag, boolean ignoreCache, long cursor, ResultCallback<PageEntity<ApprovalTodo>> callback){
		execute(networkTag, service.listCopyToMeApprovals(cacheControl(ignoreCache), cursor), callback);
	}
	
	public void getTodo(String networkTag, boolean ignoreCache, String id, ResultCallback<ResultEntity<Todo>> callback){
		execute(networkTag, service.getWorkApprovalTodo(cacheControl(ignoreCache), id), callback);
	}
	
	/**
	 * The id and int state go into RecallApproveParam for closeWorkApproval.
	 */
	public void recallApprove(String networkTag, String id, int state, ResultCallback<Entity> callback){
		execute(networkTag, service.closeWorkApproval(new RecallApproveParam(id, state)), callback);
	}
	
	/**
	 * grade and subject come first and cache control last for this endpoint.
	 */
	public void getAttendanceCalendar(String networkTag, String grade, String subject, boolean ignoreCache, ResultCallback<ResultEntity<AttendanceCalendar>> callback){
		execute(networkTag, service.getAttendanceCalendar(grade, subject, cacheControl(ignoreCache)), callback);
	}
	
	public void getAttendanceStatistics(String networkTag, String grade, String subject, boolean ignoreCache, ResultCallback<ListEntity<AttendanceStatistics>> callback){
		execute(networkTag, service.getAttendanceStatistics(grade, subject, cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * The cursor goes first and cache control last.
	 */
	public void getCheckinDetail(String networkTag, long cursor, boolean ignoreCache, ResultCallback<ResultEntity<CheckinDetail>> callback){
		execute(networkTag, service.getCheckinDetail(cursor, cacheControl(ignoreCache)), callback);
	}
	
	public void getAttendanceApplyConfigs(String networkTag, boolean ignoreCache, ResultCallback<ListEntity<AttendanceApplyConfig>> callback){
		execute(networkTag, service.listAttendanceApplyConfigs(cacheControl(ignoreCache)), callback);
	}
	
	/**
	 * Both lists are passed as they are to list teachers by organization.
	 */
	public void getMembers(String networkTag, boolean ignoreCache, List<String> roleTypes, List<String> accessibles, ResultCallback<ListEntity<Member>> callback){
		execute(networkTag, service.listTeachersByOrganization(cacheControl(ignoreCache), roleTypes, accessibles), callback);
	}
	
	/**
	 * The id parameter is final but is only passed straight through.
	 */
	public void getEmpowermentOrganizationDetail(String networkTag, boolean ignoreCache, final String id, ResultCallback<ResultEntity<EmpowermentOrganization>> callback){
		execute(networkTag, service.getOrganization(cacheControl(ignoreCache), id), callback);
	}
	
	/**
	 * CommentParams takes flowType, form, attachments and then assistants, an order different from
	 * this method's parameters.
	 */
	public void submitComment(String networkTag, List<String> assistants, String flowType, String form, List<String> attachments, ResultCallback<Entity> callback){
		execute(networkTag, service.submitFormFlowComment(new CommentParams(flowType, form, attachments, assistants)), callback);
	}
	
	/**
	 * The id is wrapped in WorkApprovalParams and sent to readWorkApproval.
	 */
	public void submitWorkApproval(String networkTag, String id, ResultCallback<Entity> callback){
		execute(networkTag, service.readWorkApproval(new WorkApprovalParams(id)), callback);
	}
	
	/**
	 * Used only by the retry predicates, so uploads are retried only while a connection is
	 * reported.
	 */
	private boolean isNetworkAvailable(){
		try {
			// Any exception here, including one from a failed system-service lookup, is swallowed
			// and reported as no network.
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        // The active network must exist, be available and be connected; any one missing gives
	        // false.
	        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
	            return true;
	        }
		} catch (Exception e) {}
		
		return false;
	}

	/**
	 * Every call takes the class lock, so at most one instance is ever created.
	 */
	public static ApiRepository getInstance(Context context) {
		synchronized (ApiRepository.class) {
			if(instance == null){
				// Only the first caller's context is used; later contexts are ignored once the
				// instance exists.
				instance = new ApiRepository(context);
			}

			return instance;
		}
	}
	
}
