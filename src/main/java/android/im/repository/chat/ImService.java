/*
 * Declares the IM HTTP endpoints as a Retrofit interface. The paths are relative and resolve
 * against the base URL built by ImRepository.getApiUrl, such as ".../api/app/v10/". Every method
 * returns an RxJava Observable of a Retrofit Response, so callers see the HTTP status and headers
 * as well as the parsed entity. The GET methods take a CacheControl that Retrofit sends as the
 * Cache-Control header, which lets each call choose its cache policy against the caching
 * interceptors.
 */
package android.im.repository.chat;

import io.reactivex.Observable;

import android.im.repository.domain.BaseContact;
import android.im.repository.domain.Contact;
import android.im.repository.domain.Message;
import android.im.repository.domain.Organization;
import android.im.repository.domain.Profile;
import android.im.repository.params.DeleteChat;
import android.im.repository.params.ProfileParams;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.ResultEntity;

import okhttp3.CacheControl;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The interface is package-private, so only code in this package can obtain it through
 * Retrofit.create.
 */
interface ImService {

    /**
     * Sends a POST with no request body.
     */
    @POST("imMessage/getMessageHistory")
    Observable<Response<ListEntity<Message>>> getMessageHistory();

    /**
     * The ProfileParams body is serialised by the Retrofit converter.
     */
    @POST("imMessage/getMessageInfo")
    Observable<Response<ListEntity<Profile>>> getMessageInfo(@Body ProfileParams params);

    @POST("session/delete")
    Observable<Response<Entity>> deleteSession(@Body DeleteChat params);

    /**
     * The group id is sent as the "id" query parameter.
     */
    @GET("user/classTeacher")
    Observable<Response<ListEntity<BaseContact>>> getClassTeachers(@Header("Cache-Control") CacheControl cacheControl,
                                                                   @Query("id") String groupId);

    @GET("user/classGuardian")
    Observable<Response<ListEntity<BaseContact>>> getClassGuardians(@Header("Cache-Control") CacheControl cacheControl,
                                                                    @Query("id") String groupId);

    /**
     * This endpoint names its query parameter "groupID", unlike the "id" used by the class
     * lookups.
     */
    @GET("org/list")
    Observable<Response<ResultEntity<Organization>>> getOrganizations(@Header("Cache-Control") CacheControl cacheControl,
                                                                         @Query("groupID") String groupId);

    /**
     * Takes no query parameters; only the cache policy varies.
     */
    @GET("org/teacher/list")
    Observable<Response<ResultEntity<Contact>>> getTeachers(@Header("Cache-Control") CacheControl cacheControl);

    @GET("org/student/list")
    Observable<Response<ResultEntity<Contact>>> getStudents(@Header("Cache-Control") CacheControl cacheControl);

    /**
     * The target user is sent as "receiveId".
     */
    @GET("session/createChatSeesion")
    Observable<Response<Entity>> createChatSession(@Header("Cache-Control") CacheControl cacheControl,
                                                   @Query("receiveId") String id);
}
