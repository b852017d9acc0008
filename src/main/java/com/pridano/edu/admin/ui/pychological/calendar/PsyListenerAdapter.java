package com.pridano.edu.admin.ui.pychological.calendar;

import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingListener;

/**
 * Every CounselingListener callback is a no-op here. Subclasses override only what they handle,
 * and their super calls do nothing.
 */
public class PsyListenerAdapter implements CounselingListener {

    public PsyListenerAdapter() {
    }

    @Override
    public void onInfoClick() {
    }

    @Override
    public void onCounselingClick() {
    }

    @Override
    public void onAppointmentClick() {

    }

    @Override
    public void onRecordClick() {

    }

    @Override
    public void onReportClick() {

    }

    @Override
    public void onLinkClick(String link) {
    }

    @Override
    public void onPhoneClick(String phone) {

    }

    @Override
    public void onUrlClick(String url) {

    }
}
