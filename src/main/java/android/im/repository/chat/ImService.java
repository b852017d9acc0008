package android.im.repository.chat;

import a.a.f_2;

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

import d.c.f;
import d.c.i;
import d.c.o;
import d.c.t;
import d.m;

interface ImService {

    @o(ag = "imMessage/getMessageHistory")
    f_2<m<ListEntity<Message>>> getMessageHistory();

    @o(ag = "imMessage/getMessageInfo")
    f_2<m<ListEntity<Profile>>> getMessageInfo(@d.c.a_2 ProfileParams params);

    @o(ag = "session/delete")
    f_2<m<Entity>> deleteSession(@d.c.a_2 DeleteChat params);

    @f(ag = "user/classTeacher")
    f_2<m<ListEntity<BaseContact>>> getClassTeachers(@i(ag = "Cache-Control") b.d_2 cacheControl,
                                                                   @t(ag = "id") String groupId);

    @f(ag = "user/classGuardian")
    f_2<m<ListEntity<BaseContact>>> getClassGuardians(@i(ag = "Cache-Control") b.d_2 cacheControl,
                                                                    @t(ag = "id") String groupId);

    @f(ag = "org/list")
    f_2<m<ResultEntity<Organization>>> getOrganizations(@i(ag = "Cache-Control") b.d_2 cacheControl,
                                                                         @t(ag = "groupID") String groupId);

    @f(ag = "org/teacher/list")
    f_2<m<ResultEntity<Contact>>> getTeachers(@i(ag = "Cache-Control") b.d_2 cacheControl);

    @f(ag = "org/student/list")
    f_2<m<ResultEntity<Contact>>> getStudents(@i(ag = "Cache-Control") b.d_2 cacheControl);

    @f(ag = "session/createChatSeesion")
    f_2<m<Entity>> createChatSession(@i(ag = "Cache-Control") b.d_2 cacheControl,
                                                   @t(ag = "receiveId") String id);
}
