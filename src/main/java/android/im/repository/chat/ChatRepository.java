/*
 * Provides the chat data layer as one shared instance. Each public method pairs an action string
 * and a callback with either an ImService request or an ImDatabaseHelper job scoped to an owner
 * and scope, and hands both to the inherited execute. Local jobs are wrapped in
 * Observable.fromCallable, so the database work runs only when subscribed; saveMessages instead
 * writes at once on the caller's thread. The sync and class-contact methods add a map step that
 * stores or sorts the response and then returns that same response to the callback. Every database
 * helper is opened per call and closed in a finally block.
 */
package android.im.repository.chat;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.im.repository.ImRepository;
import android.im.repository.domain.BaseContact;
import android.im.repository.domain.Contact;
import android.im.repository.domain.Message;
import android.im.repository.domain.Organization;
import android.im.repository.domain.Profile;
import android.im.repository.params.DeleteChat;
import android.im.repository.params.ProfileParams;
import android.network.http.NetworkJsonEncoder;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.ResultEntity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Extends RequestCallbacks to inherit execute and cacheControl, which every request below goes
 * through.
 */
public class ChatRepository extends RequestCallbacks {

    /**
     * Single instance, created lazily under getInstance's lock and then shared by all callers.
     */
    private static volatile ChatRepository instance;

    private final ImService service;
    private final Context context;

    private ChatRepository(Context context) {
        // Keeps the application context when one exists, so the static instance does not hold on
        // to a short-lived context such as an Activity passed by the first caller; otherwise it
        // falls back to the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImRepository repository = ImRepository.getInstance(this.context);
        // Builds the ImService proxy once, from the Retrofit instance supplied by ImRepository, so
        // every request uses the same configuration.
        service = repository.buildRetrofit().create(ImService.class);
    }

    /**
     * 删除会话
     *
     * @param action 会话动作
     * @param sessionId 会话ID
     * @param callback callback
     * */
    public void deleteChat(String action, String sessionId, ResultCallback<Entity> callback) {
        // The session id is sent in a DeleteChat body. This only calls the server and leaves local
        // data alone; deleteChatData removes the local copy.
        DeleteChat params = new DeleteChat(sessionId);
        execute(action, service.deleteSession(params), callback);
    }

    /**
     * 加载本地消息
     * */
    public void loadMessages(String action, final String ownerId, final String scopeId, NetworkJsonEncoder.Callback<List<Message>> callback) {
        // The read runs inside fromCallable, so nothing touches the database until the returned
        // observable is subscribed.
        execute(action, Observable.fromCallable(new Callable<List<Message>>() {
            @Override
            public List<Message> call() throws Exception {
                List<Message> result = new ArrayList<>();

                ImDatabaseHelper database = new ImDatabaseHelper(context, ownerId, scopeId);
                try {
                    List<Message> messages = database.getMessages();
                    // Yields an empty list rather than null when nothing is stored, so the
                    // callback can iterate without a null check.
                    if (messages != null && !messages.isEmpty()) {
                        result.addAll(messages);
                    }
                } finally {
                    // Closing in finally releases the helper even when getMessages throws; that
                    // exception still propagates and becomes the observable's error.
                    database.close();
                }
                return result;
            }
        }), callback);
    }

    /**
     * 同步消息
     *
     * @param action 动作
     * @param ownerId 所属用户ID
     * @param scopeId 会话范围ID
     * @param callback callback
     * */
    public void syncMessages(String action, String ownerId, String scopeId, ResultCallback<ListEntity<Message>> callback) {
        // Copied into final locals so the anonymous Function below can capture them.
        final String id = ownerId;
        final String sId = scopeId;

        // The map step runs before the callback sees the response, so local storage is already
        // updated when the response is delivered. The raw Function casts its argument back to the
        // typed response in apply.
        execute(action, service.getMessageHistory().map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return process((Response<ListEntity<Message>>) o);
            }

            public Response<ListEntity<Message>> process(Response<ListEntity<Message>> source) throws Exception {
                ImDatabaseHelper db = new ImDatabaseHelper(context, id, sId);
                try {
                    // Unsuccessful, null-bodied, not-OK or empty responses are passed through
                    // unchanged, and nothing is written.
                    if (source != null && source.isSuccessful()) {
                        ListEntity<Message> entity = source.body();
                        if (entity == null || !entity.isOK()) {
                            return source;
                        }

                        // This is the response body's own list, so the filtering and sorting below
                        // also change what the callback receives.
                        List<Message> messages = entity.result;
                        if (messages == null || messages.isEmpty()) {
                            return source;
                        }

                        Message.removeIllegalMessages(messages);
                        // keep only the latest message of each sender
                        Map<Object, Message> _mapping = new HashMap<>();

                        // Collects every message that loses to a newer one from the same sender;
                        // on equal dates the later message in the list wins. Example: sender A
                        // with dates 5, 9, 7 in that order maps 5; then 9 replaces it and 5 is
                        // filtered; then 7 is older than 9 and is filtered, leaving only 9.
                        List<Message> _filter = new ArrayList<>();
                        for (Message _message : messages) {
                            Message _existed = _mapping.get(_message.sender);
                            if (_existed != null) {
                                if (_existed.date > _message.date) {
                                    _filter.add(_message);
                                } else {
                                    _filter.add(_existed);
                                    _mapping.put(_message.sender, _message);
                                }
                            } else {
                                _mapping.put(_message.sender, _message);
                            }
                        }

                        // Removes the losers from the body list and sorts the survivors by
                        // Message's natural ordering, and only then stores them.
                        messages.removeAll(_filter);
                        Collections.sort(messages);
                        db.saveMessages(messages);

                        // Profiles embedded in the kept messages are saved too, after
                        // removeIllegalProfiles, so loadProfiles can find them without a separate
                        // syncProfiles call.
                        List<Profile> profiles = new ArrayList<>();
                        for (Message _contact : messages) {
                            if (_contact.profile != null) {
                                profiles.add(_contact.profile);
                            }
                        }

                        if (profiles != null && !profiles.isEmpty()) {
                            Profile.removeIllegalProfiles(profiles);
                            db.saveProfiles(profiles);
                        }
                    }
                } finally {
                    db.close();
                }
                // Returns the original response object, now holding the filtered list, whether or
                // not anything was saved.
                return source;
            }
        }), callback);
    }

    /**
     * 加载本地用户信息
     * */
    public void loadProfiles(String action, final String ownerId, final String scopeId, final List<String> ids, NetworkJsonEncoder.Callback<List<Profile>> callback) {
        execute(action, Observable.fromCallable(new Callable<List<Profile>>() {
            @Override
            public List<Profile> call() throws Exception {
                List<Profile> result = new ArrayList<>();

                ImDatabaseHelper database = new ImDatabaseHelper(context, ownerId, scopeId);
                try {
                    // Converts ids for getProfiles. A null ids list throws here and, like any
                    // other failure in this block, is swallowed, so the callback gets an empty
                    // list.
                    String[] params = new String[ids.size()];
                    ids.toArray(params);

                    List<Profile> profiles = database.getProfiles(params);
                    if (profiles != null && !profiles.isEmpty()) {
                        result.addAll(profiles);
                    }
                } catch (Exception e) {
                    //ignored
                } finally {
                    database.close();
                }
                return result;
            }
        }), callback);
    }

    /**
     * 同步用户信息
     *
     * @param action 动作
     * @param ownerId 所属用户ID
     * @param scopeId 会话范围ID
     * @param ids 用户ID列表
     * @param callback callback
     * */
    public void syncProfiles(String action, String ownerId, String scopeId, List<String> ids, ResultCallback<ListEntity<Profile>> callback) {
        final String id = ownerId;
        final String sId = scopeId;
        // Ids are sent in a ProfileParams body. The returned profiles go into the same owner and
        // scope database that loadProfiles reads.
        ProfileParams params = new ProfileParams(ids);

        execute(action, service.getMessageInfo(params).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return process((Response<ListEntity<Profile>>) o);
            }

            public Response<ListEntity<Profile>> process(Response<ListEntity<Profile>> source) throws Exception {
                ImDatabaseHelper db = new ImDatabaseHelper(context, id, sId);
                try {
                    // Only a successful, OK, non-empty result is written; every path returns the
                    // unchanged response object.
                    if (source != null && source.isSuccessful()) {
                        ListEntity<Profile> entity = source.body();
                        if (entity == null || !entity.isOK()) {
                            return source;
                        }

                        List<Profile> profiles = entity.result;
                        if (profiles == null || profiles.isEmpty()) {
                            return source;
                        }

                        // Entries rejected by removeIllegalProfiles are dropped from the body list
                        // before saving, so the callback sees the same cleaned list.
                        Profile.removeIllegalProfiles(profiles);
                        db.saveProfiles(profiles);
                    }
                } finally {
                    db.close();
                }
                return source;
            }
        }), callback);
    }

    /**
     * 保存消息
     *
     * @param ownerId 所属用户Id
     * @param scopeId 会话范围Id
     * @param messages messages
     * */
    public void saveMessages(String ownerId, String scopeId, List<Message> messages) {
        final String id = ownerId;
        final String sId = scopeId;
        final List<Message> ms = messages;

        // Unlike the other local operations, this writes synchronously on the calling thread and
        // has no callback. Any exception is swallowed, so the caller gets no signal when a save
        // fails.
        ImDatabaseHelper db = new ImDatabaseHelper(context, id, sId);
        try {
            db.saveMessages(ms);
        } catch (Exception e) {
            //ignored
        } finally {
            db.close();
        }
    }

    /**
     * 删除本地会话数据
     *
     * @param ownerId 所属用户ID
     * @param scopeId 会话ID
     * */
    public void deleteChatData(String action, final String ownerId, final String scopeId, final String id, NetworkJsonEncoder.Callback<Boolean> callback) {
        execute(action, Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return execute();
            }

            // Deletes both the messages and the profiles stored under id. Errors are swallowed, so
            // the callback receives TRUE whether or not anything was removed.
            public Boolean execute() throws Exception {
                ImDatabaseHelper db = new ImDatabaseHelper(context, ownerId, scopeId);
                try {
                    db.deleteMessages(id);
                    db.deleteProfiles(id);
                } catch (Exception e) {
                    //ignored
                } finally {
                    db.close();
                }

                return Boolean.TRUE;
            }
        }), callback);
    }

    /**
     * 批量删除本地会话数据
     * */
    public void deleteChatsData(String action, final String ownerId, final String scopeId, final String[] ids, NetworkJsonEncoder.Callback<Boolean> callback) {
        execute(action, Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return execute();
            }

            // Batch form of deleteChatData that passes the whole ids array to each delete in one
            // helper session; it likewise yields TRUE even when a delete fails.
            public Boolean execute() throws Exception {
                ImDatabaseHelper db = new ImDatabaseHelper(context, ownerId, scopeId);
                try {
                    db.deleteMessages(ids);
                    db.deleteProfiles(ids);
                } catch (Exception e) {
                    //ignored
                } finally {
                    db.close();
                }

                return Boolean.TRUE;
            }
        }), callback);
    }

    /**
     * 清空会话未读信息
     *
     *
     * @param ownerId 所属用户ID
     * @param scopeId 会话ID
     * */
    public void clearChatData(String action, final String ownerId, final String scopeId, final String id, NetworkJsonEncoder.Callback<Boolean> callback) {
        execute(action, Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return execute();
            }

            // Only marks the messages under id as read and leaves messages and profiles in place.
            // It yields TRUE, with errors swallowed.
            public Boolean execute() throws Exception {
                ImDatabaseHelper db = new ImDatabaseHelper(context, ownerId, scopeId);
                try {
                    db.markMessagesRead(id);
                } catch (Exception e) {
                    //ignored
                } finally {
                    db.close();
                }

                return Boolean.TRUE;
            }
        }), callback);
    }

    /**
     * 联系人详情
     *
     * @param uId    用户ID
     * @param action Action
     * */
    public void fetchContactDetail(String action, String uId, ResultCallback<Entity> callback) {
        // Requests createChatSession for uId with cacheControl(true) and passes the response
        // through unmodified.
        execute(action, service.createChatSession(cacheControl(true), uId), callback);
    }

    /**
     * 加载通讯录
     *
     * @param action 动作
     * @param byPinYin 是否根据拼音排序
     * */
    public void getContacts(String action, boolean byPinYin, ResultCallback<ResultEntity<Contact>> callback) {
        // byPinYin only selects the cacheControl value sent with getStudents; this result gets no
        // local sorting.
        execute(action, service.getStudents(cacheControl(byPinYin)), callback);
    }

    /**
     * 老师列表
     *
     * @param action 动作
     * @param byPinYin 是否根据拼音排序
     * */
    public void getContactsByStatus(String action, boolean byPinYin, ResultCallback<ResultEntity<Contact>> callback) {
        // Same shape as getContacts, but against getTeachers.
        execute(action, service.getTeachers(cacheControl(byPinYin)), callback);
    }

    /**
     * 联系人列表
     *
     * @param action 动作
     * @param byPinYin 是否根据拼音排序
     * @param classId 班级id
     * */
    public void getBaseContacts(String action, boolean byPinYin, String classId, ResultCallback<ListEntity<BaseContact>> callback) {
        // subscribeOn places the subscription, and with it the request, on the io scheduler. The
        // map step then sorts the body's contacts by pinyin before the callback receives them.
        execute(action, service.getClassTeachers(cacheControl(byPinYin), classId).subscribeOn(Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return process((Response<ListEntity<BaseContact>>) o);
            }

            public Response<ListEntity<BaseContact>> process(Response<ListEntity<BaseContact>> source) throws Exception {
                if (source == null || !source.isSuccessful() || source.body() == null) {
                    return null;
                }
                ListEntity<BaseContact> entities = source.body();
                // Replaces the body's list with the pinyin-sorted one; ContactSorter sorts the
                // given list in place and returns it.
                entities.result = ContactSorter.sortContacts(context, entities.result);
                return source;
            }
        }), callback);
    }

    /**
     * 联系人列表
     *
     * @param action 动作
     * @param byPinYin 是否根据拼音排序
     * @param classId 班级id
     * */
    public void getBaseContactsFiltered(String action, boolean byPinYin, String classId, ResultCallback<ListEntity<BaseContact>> callback) {
        // Identical to getBaseContacts except that it calls getClassGuardians.
        execute(action, service.getClassGuardians(cacheControl(byPinYin), classId).subscribeOn(Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return process((Response<ListEntity<BaseContact>>) o);
            }

            public Response<ListEntity<BaseContact>> process(Response<ListEntity<BaseContact>> source) throws Exception {
                if (source == null || !source.isSuccessful() || source.body() == null) {
                    return null;
                }
                ListEntity<BaseContact> entities = source.body();
                entities.result = ContactSorter.sortContacts(context, entities.result);
                return source;
            }
        }), callback);
    }

    /**
     * 联系人列表
     *
     * @param action 动作
     * @param byPinYin 是否根据拼音排序
     * @param organizationId 机构id
     * */
    public void getOrganization(String action, String organizationId, boolean byPinYin, ResultCallback<ResultEntity<Organization>> callback) {
        // The response is passed through without local sorting, unlike the two class contact
        // lists.
        execute(action, service.getOrganizations(cacheControl(byPinYin), organizationId), callback);
    }

    /**
     * 获取ChatRepository对象
     * */
    public static synchronized ChatRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRepository(context);
        }
        return instance;
    }
}
