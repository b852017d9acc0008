/*
 * Implements every CounselingListener callback as an empty method, so a subclass overrides only
 * what it needs, as PsyTeacherCalendarFragment does for openUrl and openInfo.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingListener;

public class PsyListenerAdapter implements CounselingListener {

    public PsyListenerAdapter() {
    }

    @Override
    public void openInfo() {
    }

    @Override
    public void openCalendar() {
    }

    @Override
    public void openReservations() {

    }

    @Override
    public void openRecent() {

    }

    @Override
    public void openEvents() {

    }

    @Override
    public void openReview(String link) {
    }

    @Override
    public void openEventDetail(String phone) {

    }

    @Override
    public void openUrl(String url) {

    }
}
