/*
 * Serves a searchable, pageable list of archive reports. loadArchives takes a force-refresh flag,
 * a name filter and an append flag, while onArchiveStateChanged and onArchiveEdit take only a
 * force flag, leaving the filter and the append choice to the concrete presenter. Results go to
 * showArchives for a list or showMoreArchives for further items, both with the append flag, and
 * hideProgress ends the pull indicator.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.psy.ArchiveReport;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface ArchiveReportContract {

    interface ArchiveReportView extends BaseContract.BaseView {

        /**
         * 展示通知
         */
        void showArchiveTip(String message);

        /**
         * 展示案例列表
         */
        void showArchives(List<ArchiveReport> entityList, boolean append);

        /**
         * 展示更多案例
         */
        void showMoreArchives(List<ArchiveReport> entityList, boolean append);

        /**
         * 隐藏进度
         */
        void hideProgress();

        /**
         * Carries error text, kept apart from the informational messages sent to showArchiveTip.
         */
        void showArchiveError(String message);


    }

    abstract class ArchiveReportPresenter extends BaseContract.BasePresenter<ArchiveReportView> {

        public ArchiveReportPresenter(Context context, ArchiveReportView view) {
            super(context, view);
        }

        /**
         * 加载案例
         *
         * @param force 是否刷新
         */
        public abstract void loadArchives(boolean force, String nameInput, boolean append);

        /**
         * 案例改变 加载案例 pull
         *
         * @param force 是否刷新 true false
         */
        public abstract void onArchiveStateChanged(boolean force);

        /**
         * 加载 pull
         *
         * @param force 是否刷新
         */
        public abstract void onArchiveEdit(boolean force);
    }
}
