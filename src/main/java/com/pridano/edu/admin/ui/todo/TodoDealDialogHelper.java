package com.pridano.edu.admin.ui.todo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.LeaveInfo;
import android.edu.admin.business.domain.Lesson;
import android.edu.admin.business.domain.NotApproval;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.TeacherAttendance;
import android.edu.admin.business.domain.Todo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.TemplateActivity;
import com.pridano.edu.admin.ui.flow.dialog.ApproveDialog;
import com.pridano.edu.admin.ui.flow.dialog.ApproveDialogAdapter;
import com.pridano.edu.admin.ui.handle.LeaveInfoAdapter;
import com.pridano.edu.admin.ui.handle.LessonAdapter;
import com.pridano.edu.admin.ui.handle.TeacherLeaveAdapter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.DealDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * item -> deal dialog -> approve dialog
 */

public class TodoDealDialogHelper {

    private Context context;
    /**
     * A Fragment, used only as the host passed to openWebFragmentForResult.
     */
    private Fragment fragmentManager;
    private DealDialog dealDialog;
    private TodoActionListener listener;
    /**
     * Flow id from the latest show or showDetail, read when the cancel view is clicked.
     */
    private String flowID;

    public void setListener(TodoActionListener listener) {
        this.listener = listener;
    }

    /**
     * onApprove carries the agree flag and the entered reason; onConfirm fires from the dialog's
     * cancel view with the to-do id, flow id and type.
     */
    public interface TodoActionListener {
        void onApprove(boolean flag, Todo todo, CharSequence reason);
        void onConfirm(String todoId, String flowId, int todoType);

    }

    public TodoDealDialogHelper(Context context, Fragment fragmentManagerRef) {
        fragmentManager = fragmentManagerRef;
        this.context = context;
    }

    public void dismiss () {
        if (dealDialog != null) {
            dealDialog.dismiss();
        }
    }


    public void show(Todo todo, int type, boolean approveType, String flowId) {
        int status = todo.status;
        flowID = flowId;

        switch (todo.todoType) {
            case 1:
                showLeaveDialog(context, todo, status, type, canDeal(type, approveType, status), listener);
                break;
            case 5:
                showLessonDialog(context, todo, status, type, canDeal(type, approveType, status), listener);
                break;
            case 101:
            case 102:
                // An empty url opens nothing.
                if (!TextUtils.isEmpty(todo.url)) {
                    FragmentLauncher.openWebFragmentForResult(fragmentManager, null, todo.url, true, 1);
                }
                break;
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                showTeacherLeaveDialog(context, todo, status, type, canDeal(type, approveType, status), listener);
                break;
        }
    }

    /**
     * True for list type 0 in any state, or for list type 2 when approveType is false and status
     * is 0; for example type 2, approveType false and status 1 give false.
     */
    private boolean canDeal(int type, boolean approveType, int status) {
        return ((type == 2
                && !approveType && status == 0)
                || type == 0);
    }

    /**
     * 显示待办项详情
     */
    public void showDetail(Todo todo, String flowId, int listType) {
        // Unlike show, always uses the teacher-attendance dialog and allows dealing for list type
        // 2 with status 0 whatever approveType is.
        flowID = flowId;
        showTeacherLeaveDialog(context, todo, todo.status,
                listType,
                listType == 2 && todo.status == 0,
                listener);
    }

    /**
     * 显示 学生请假dialog
     */
    private void showLeaveDialog(final Context adapterContext, final Todo todo,
                                 int status, final int type, final boolean showBottom, final TodoActionListener listener) {
        if (todo == null) {
            return;
        }
        Student student = todo.student;
        LeaveInfo info = todo.leaveInfo;

        final LeaveInfoAdapter adapter = new LeaveInfoAdapter(adapterContext);
        adapter.setStudent(student);
        adapter.setLeaveInfo(info);
        adapter.setStatus(status);
        adapter.setActors(todo.actors);

        dealDialog = new DealDialog(adapterContext, adapter);
        dealDialog.show();
        // The adapter is released whenever this dialog is dismissed, including after a decision is
        // sent.
        dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.destroy();
            }
        });
        // Agree and disagree both open the reason dialog and differ only in the pass flag.
        dealDialog.setListener(new DealDialog.DealListener() {
            @Override
            public void onPositiveClick() {
                showApproveDialog(adapterContext, true, dealDialog, todo, listener);
            }

            @Override
            public void onNegativeClick() {
                showApproveDialog(adapterContext, false, dealDialog, todo, listener);
            }
        });
        // Runs last, after the listener is set, so the bottom area follows showBottom and the
        // pending state.
        bindDialogActions(dealDialog, todo, type, showBottom);
    }


    /**
     * 显示 教师考勤dialog
     */
    private void showTeacherLeaveDialog(final Context adapterContext, final Todo todo,
                                        int status, final int type,  final boolean showBottom, final TodoActionListener listener) {
        // Without attendance data nothing opens, and dealDialog keeps its previous value.
        if (todo == null || todo.teacherAttendance == null){
            return;
        }
        final TeacherAttendance teacherAttendance = todo.teacherAttendance;

        final TeacherLeaveAdapter adapter = new TeacherLeaveAdapter(adapterContext);
        adapter.setAttendance(todo.todoType, teacherAttendance);
        adapter.setStatus(status);
        adapter.setFlowActors(todo.actors);

        //对话框
        dealDialog = new DealDialog(adapterContext, adapter);
        dealDialog.show();
        dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.destroy();
            }
        });
        //对话框标题
        String action = null;
        // Any other to-do type leaves action null, and null is still formatted into the title.
        switch (todo.todoType){
            case 201:
                action = adapterContext.getResources().getString(R.string.todo_leave);
                break;
            case 202:
                action = adapterContext.getResources().getString(R.string.teacher_attendance_go_out);
                break;
            case 203:
                action = adapterContext.getResources().getString(R.string.teacher_attendance_overtime);
                break;
            case 204:
                action = adapterContext.getResources().getString(R.string.teacher_attendance_business);
                break;
            case 205:
                action = adapterContext.getResources().getString(R.string.teacher_attendance_supplement);
                break;

        }
        dealDialog.setTitle(adapterContext.getResources().getString(R.string.teacher_attendance_dialog_apply, action));

        final String finalAction = action;
        dealDialog.setListener(new DealDialog.DealListener() {
            @Override
            public void onPositiveClick() {
                new NotApproval().title = adapterContext.getString(R.string.teacher_attendance_agree_format,
                        teacherAttendance.teacherName, finalAction);
                showApproveDialog(adapterContext, true, dealDialog, todo, listener);
            }

            @Override
            public void onNegativeClick() {
                new NotApproval().title = adapterContext.getString(R.string.teacher_attendance_not_agree_format,
                        teacherAttendance.teacherName, finalAction);
                showApproveDialog(adapterContext, false, dealDialog, todo, listener);
            }
        });

        // Tapped photos open a photo viewer in TemplateActivity with the list and the tapped
        // index; the cast needs dataList to be an ArrayList at run time.
        adapter.setImageListener(new TeacherLeaveAdapter.ImageListener() {
            @Override
            public void onImageClick(int position, List<String> dataList) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("key_photos", (ArrayList<String>) dataList);
                bundle.putInt("key_photo_position", position);

                Intent intent = new Intent(adapterContext, TemplateActivity.class);
                intent.putExtra("fragment_clazz", android.gallery.PhotoViewFragment.class.getName());
                intent.putExtra("fragment_args", bundle);
                adapterContext.startActivity(intent);
            }
        });

        bindDialogActions(dealDialog, todo, type, showBottom);
    }

    /**
     * 显示课程详情
     */
    private void showLessonDialog(Context context, final Todo todo, int status,
                                  int type, final boolean showMg, final TodoActionListener listener) {
        // Needs lesson data; the to-do type itself is not checked here.
        if (todo == null || todo.lesson == null) {
            return;
        }
        final Lesson lesson = todo.lesson;
        final LessonAdapter adapter = new LessonAdapter(context);
        adapter.setLesson(lesson);
        adapter.setFlowActors(todo.actors);
        adapter.setStatus(status);

        dealDialog = new DealDialog(context, adapter);
        dealDialog.show();
        dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.destroy();
            }
        });
        final Context adapterContext = context;
        dealDialog.setTitle(adapterContext.getString(R.string.title_lesson));
        dealDialog.setListener(new DealDialog.DealListener() {
            @Override
            public void onPositiveClick() {
                new NotApproval().title = adapterContext.getString(R.string.lesson_agree_format, lesson.teacherName);
                showApproveDialog(adapterContext, true, dealDialog, todo, listener);
            }

            @Override
            public void onNegativeClick() {
                new NotApproval().title = adapterContext.getString(R.string.lesson_not_agree_format, lesson.teacherName);
                showApproveDialog(adapterContext, false, dealDialog, todo, listener);
            }
        });
        bindDialogActions(dealDialog, todo, type, showMg);
    }

    /**
     * The cancel view reports onConfirm using the listener field at click time and the latest
     * flowID. The bottom area shows when the dialog may deal or the item is pending (list type 1,
     * status 0); the cancel view shows only when pending, and the approve buttons only when
     * dealing. For example, list type 1, status 0 and showMg false show the bottom area with only
     * the cancel view.
     */
    private void bindDialogActions(final DealDialog dealDialog, final Todo todo,
                                   int type, boolean showMg) {
        dealDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onConfirm(todo.todoID, flowID, todo.todoType);
                }
            }
        });
        boolean received = isPending(type, todo);
        dealDialog.setBottomLayoutVisible(showMg || received);
        dealDialog.setCancelVisible(received);
        dealDialog.setApprovedLayoutVisible(showMg);
    }

    private boolean isPending(int type, Todo todo) {
        return type == 1
                && todo.status == 0;
    }

    private void showApproveDialog(final Context context, final boolean pass,final Dialog dialog,
                                   final Todo todo, final TodoActionListener listener) {
        final ApproveDialogAdapter adapter = new ApproveDialogAdapter(context);
        adapter.setReadOnly(true);
        // The hint and, below, the button text follow pass.
        adapter.setHint(context.getString(pass ? R.string.please_input_agree_reason : R.string.please_input_disagree_reason));

        final ApproveDialog approveDialog = new ApproveDialog(context, adapter);
        approveDialog.setOptText(context.getString(pass ? R.string.dialog_button_agree : R.string.dialog_button_disagree));
        approveDialog.setTitle(context.getString(R.string.dialog_approve_title));
        approveDialog.show();
        approveDialog.setListener(new ApproveDialog.ApproveListener() {
            @Override
            public void onConfirm() {
                String reason = adapter.getComment();
                // An empty reason is refused only when disagreeing; agreeing may send an empty
                // reason.
                if (TextUtils.isEmpty(reason) && !pass) {
                    Toast.makeText(context, context.getString(R.string.please_input_disagree_reason), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener, confirm does nothing and both dialogs stay open; otherwise the
                // reason dialog and then the deal dialog close after the callback.
                if (listener != null) {
                    listener.onApprove(pass, todo, reason);
                    approveDialog.dismiss();
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
