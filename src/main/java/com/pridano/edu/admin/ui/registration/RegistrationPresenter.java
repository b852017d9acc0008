/*
 * Sends the fragment's three requests through ApiRepository, all under the presenter's requestId:
 * the grade options, one page of relationships for a grade and class, and a submit by code. Each
 * method returns early once the presenter is destroyed. It calls a start notification before
 * sending, and every callback first calls the matching end notification. A null or not-OK entity
 * goes to the method's failure path with getMessage(entity), and a thrown error uses
 * errorMessageOf. onDestroy clears requestId in the repository.
 */
package com.pridano.edu.admin.ui.registration;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Relationship;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.family.RelationshipContract;

import java.util.Date;

public class RegistrationPresenter extends RelationshipContract.RelationshipPresenter {

    RegistrationPresenter(Context context, RelationshipContract.RelationshipView view) {
        super(context, view);
    }

    @Override
    public void setRelationRefreshing(boolean reload) {
        if (isDestroyed()) {
            return;
        }
        notifyAllLoaded();
        ApiRepository.getInstance(context).getGradeOptions(requestId, reload, new RequestCallbacks.ResultCallback<ListEntity<Grade>>() {
            @Override
            public void onEmpty(Date startTime, Date endTime) {
                notifyAllRemoved();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date startTime, Date endTime, ListEntity<Grade> entity) {
                notifyAllRemoved();
                if (entity == null || !entity.isOK()) {
                    if (view != null) {
                        view.showRelationError(getMessage(entity));
                    }
                } else {
                    if (view != null) {
                        view.showRelationGrades(entity.result);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                notifyAllRemoved();
                if (view != null) {
                    view.showRelationError(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void saveRelation(String gradeId, String clazzId, long skip, boolean reload) {
        if (isDestroyed()) {
            return;
        }
        notifyRelationLoaded(skip);
        ApiRepository.getInstance(context).getRelationships(requestId, gradeId, clazzId, skip, reload, new RequestCallbacks.ResultCallback<PageEntity<Relationship>>() {
            @Override
            public void onEmpty(Date startTime, Date endTime) {
                notifyRelationRemoved(skip);
                showEmptyState();
            }

            @Override
            public void onSuccess(Date startTime, Date endTime, PageEntity<Relationship> entity) {
                notifyRelationRemoved(skip);
                if (entity == null || !entity.isOK()) {
                    if (view != null) {
                        view.showRelationToast(getMessage(entity));
                    }
                } else {
                    if (view != null) {
                        view.showRelations(entity.page, entity.result);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                notifyRelationRemoved(skip);
                if (view != null) {
                    view.showRelationToast(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void loadRelations(String code) {
        if (isDestroyed()) {
            return;
        }
        notifyRelationRefresh(true);
        ApiRepository.getInstance(context).submitByCode(requestId, code, new RequestCallbacks.ResultCallback<Entity>() {
            @Override
            public void onEmpty(Date startTime, Date endTime) {
                notifyAllRemoved();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date startTime, Date endTime, Entity entity) {
                notifyAllRemoved();
                if (entity == null || !entity.isOK()) {
                    if (view != null) {
                        view.showRelationDeleted(getMessage(entity));
                    }
                } else {
                    if (view != null) {
                        view.showRelationSaved(entity.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                notifyAllRemoved();
                if (view != null) {
                    view.showRelationDeleted(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
