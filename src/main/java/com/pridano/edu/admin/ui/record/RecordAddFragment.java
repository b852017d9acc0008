/*
 * Shows one student's details and a clock, and lets the user register a record of a given type for
 * that student through a presenter. The inputs (type, grade, class, student and two dates) come
 * from saved state or arguments, and onSaveInstanceState writes them back under the same keys.
 * onActivityCreated creates the presenter and reads the student, so register does nothing before
 * it. If grade, class or student is missing, the activity finishes instead. A time-change notifier
 * keeps the clock label current. Success shows a dialog whose button returns the inputs as the
 * activity result, and failure offers a retry.
 */
package com.pridano.edu.admin.ui.record;

import android.app.Activity;
import android.device.helper.AutoTimeHelper;
import android.timechange.TimeChangeNotifier;
import android.content.DialogInterface;
import android.content.Intent;
import android.stats.ContextContract;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.RecordAdd;
import android.edu.admin.business.domain.Student;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DialogTitle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceRecord;
import com.pridano.edu.admin.attendance.AttendanceRecordManager;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.attendance3.RecordAddContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 处置登记
 */
public class RecordAddFragment extends BaseFragment implements ContextContract.Listener, RecordAddContract.RecordAddView {

    /**
     * 24-hour hours and minutes, e.g. 14:05.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.clazz_name)
    TextView clazzName;
    @BindView(R.id.seat_no)
    TextView seatNo;
    @BindView(R.id.clazz_adviser)
    TextView clazzAdviser;

    private TimeChangeNotifier registrationHelper;

    /**
     * Only 0 and 1 are kept; onActivityCreated turns any other value into 0.
     */
    private int recordType = 0;
    private RecordAddContract.RecordAddPresenter presenter;

    private Grade grade;
    private Clazz clazz;
    private Student student;
    /**
     * receivedDate and servedDate are used together by getRecordTime to shift the device clock. If
     * either is null, the time is used unchanged.
     */
    private Date receivedDate;
    private Date servedDate;

    /**
     * Navigation closes the hosting activity.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * A change of the device time re-renders the time label.
     */
    private TimeChangeNotifier.TimeListener registrationListener = new TimeChangeNotifier.TimeListener() {
        @Override
        public void onTimeChanged() {
            refreshTime();
        }
    };

    @Override
    public String getPageName() {
        // Returns null until onActivityCreated has put text into the title.
        String pageName = null;
        if (title != null && !TextUtils.isEmpty(title.getText())) {
            pageName = String.valueOf(title.getText());
        }
        return pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_add;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    /**
     * 登记
     */
    @OnClick(R.id.register)
    void register() {
        // presenter is set only in the branch where student is non-null, so student.studentID is
        // available here. If the activity was finished for missing input, nothing is saved.
        if (presenter != null) {
            // The time is computed at click time, so it can be later than the minute shown in the
            // label.
            presenter.saveRecord(recordType, student.studentID, getRecordTime());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment uses the values written in
        // onSaveInstanceState.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }

        recordType = bundle.getInt("record_type", 0);
        // Example: record_type 5, or a missing key, leaves recordType at 0.
        switch (recordType) {
            case 0:
            case 1:
                break;
            default:
                recordType = 0;
                break;
        }

        grade = (Grade) bundle.getSerializable("grade_for_record");
        clazz = (Clazz) bundle.getSerializable("clazz_for_record");

        receivedDate = (Date) bundle.getSerializable("received_date_for_record");
        servedDate = (Date) bundle.getSerializable("served_date_for_record");

        student = (Student) bundle.getSerializable("student_for_record");

        if (grade == null || clazz == null || student == null) {
            // 不知道登记谁
            getActivity().finish();
        } else {
            AttendanceRecord record = AttendanceRecordManager.getInstance(getContext()).getRecord(recordType);
            // The title embeds the alias that AttendanceRecordManager holds for this record type.
            title.setText(getResources().getString(R.string.record_registration, record.getAlias()));
            refreshTime();
            name.setText(student.name);
            gradeName.setText(grade.gradeName);
            clazzName.setText(clazz.clazzTinyName);
            seatNo.setText(student.seatNo);
            clazzAdviser.setText(clazz.clazzAdviser);

            // The presenter and time notifier are created only here, once all fields are filled.
            presenter = new RecordAddPresenter(getContext(), this);
            registrationHelper = new TimeChangeNotifier(getContext());
            registrationHelper.addListener(registrationListener);
        }
    }

    /**
     * 刷新时间
     */
    private void refreshTime() {
        if (time != null) {
            // Skipped while the label is not bound.
            time.setText(timeFormat.format(new Date(getRecordTime())));
        }
    }

    /**
     * 未开启自动时间时，按 servedDate 与 receivedDate 的差值校正当前时间
     */
    private long getRecordTime() {
        // Worked example with automatic time off: receivedDate 1,000, servedDate 1,300 and now
        // 2,000 gives 2,000 - 1,000 + 1,300 = 2,300. The current time moves by the gap between the
        // two dates. With automatic time on, the device time is returned as is.
        long currentTime = System.currentTimeMillis();
        if(!AutoTimeHelper.isAutoTimeEnabled(getContext())){
            if (receivedDate != null && servedDate != null) {
                long servedTime = servedDate.getTime();
                currentTime = currentTime - receivedDate.getTime() + servedTime;
            }
        }
        return currentTime;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            // Paired with finishRefresh in hideLoading.
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showRecordAdded(RecordAdd recordAdd) {
        // The dialog appears only when all three inputs are present; otherwise success shows
        // nothing.
        if (grade != null && clazz != null && student != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_record_add_success, null);

            TextView messageView = (TextView)view.findViewById(R.id.message);
            // The message line is hidden when recordAdd is null or its content is empty.
            messageView.setVisibility(recordAdd != null && !TextUtils.isEmpty(recordAdd.content) ? View.VISIBLE : View.GONE);
            messageView.setText(recordAdd != null ? recordAdd.content : "");

            ((TextView)view.findViewById(R.id.grade_name)).setText(grade.gradeName);
            ((TextView)view.findViewById(R.id.clazz_name)).setText(clazz.clazzTinyName);
            ((TextView)view.findViewById(R.id.name)).setText(student.name);
            ((TextView)view.findViewById(R.id.seat_no)).setText(student.seatNo);

            ((TextView)view.findViewById(R.id.user_name)).setText(recordAdd != null ? recordAdd.userName : "");

            // Not cancelable, so only the positive button closes it. That button sets RESULT_OK
            // with grade, class and student, then finishes the activity.
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.ThemeOverlay_Design_Admin_Dialog_Alert_Clip)
                    .setIcon(R.drawable.icon_box_register_ok)
                    .setTitle(R.string.record_add_success_title)
                    .setView(view)
                    .setPositiveButton(R.string.opt_i_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Intent intent = new Intent();
                            // Result keys carry a "result_" prefix, unlike the input keys.
                            intent.putExtra("result_grade_for_record", grade);
                            intent.putExtra("result_clazz_for_record", clazz);
                            intent.putExtra("result_student_for_record", student);

                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
            // The button exists only after show(), so styling it must come after that call.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundResource(R.drawable.btn_box_one_selector);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void showRecordAddError(String message) {
        // Retry calls register again, which sends a freshly computed time. Cancel only dismisses.
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.ThemeOverlay_Design_Admin_Dialog_Alert_Clip)
                .setIcon(R.drawable.icon_box_canle)
                .setTitle(R.string.record_add_failure_title)
                .setMessage(R.string.record_add_failure_message)
                .setPositiveButton(R.string.opt_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 重试登记
                        register();
                    }
                })
                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .show();

        ((DialogTitle)dialog.findViewById(R.id.alertTitle)).setTextColor(getContext().getResources().getColor(R.color.palette_quaternary_color));
        // Touching outside does not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("record_type", recordType);
        outState.putSerializable("grade_for_record", grade);
        outState.putSerializable("clazz_for_record", clazz);

        // Dates are stored only when non-null. On restore a missing key reads as null, which
        // getRecordTime treats as no shift.
        if (receivedDate != null) {
            outState.putSerializable("received_date_for_record", receivedDate);
        }

        if (servedDate != null) {
            outState.putSerializable("served_date_for_record", servedDate);
        }

        outState.putSerializable("student_for_record", student);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both helpers may be null when onActivityCreated finished early.
        if (presenter != null) {
            presenter.destroy();
        }

        if (registrationHelper != null) {
            // The listener is removed before the notifier is destroyed.
            registrationHelper.removeListener(registrationListener);
            registrationHelper.destroy();
        }
    }

}
