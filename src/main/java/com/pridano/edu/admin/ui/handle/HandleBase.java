/*
 * Shows approval dialogs for list items and turns the user's choice into callbacks. Each handle
 * method takes a data item plus its domain details and fills a detail adapter. It shows that
 * adapter in a DealDialog and wires the two buttons. The positive button passes the item to
 * ApprovalCallback.onApproved. The negative button opens a bottom-sheet reject dialog that asks
 * for a reason of up to 100 characters before it calls onRejected. The replenish-sign flow instead
 * gates its confirm button on a selection and reports through SignConfirmListener. Every
 * DealDialog destroys its adapter when it is dismissed.
 */
package com.pridano.edu.admin.ui.handle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.CarInfo;
import android.edu.admin.business.domain.LeaveInfo;
import android.edu.admin.business.domain.Lesson;
import android.edu.admin.business.domain.NotApproval;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.Subscription;
import android.edu.admin.business.domain.TeacherAttendance;
import android.edu.admin.business.domain.TinyRecord;
import android.edu.admin.business.domain.WarrantyInfo;
import android.gallery.PhotoViewFragment;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.TemplateActivity;
import com.pridano.edu.admin.attendance.ReplenishSign;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.lazy.LazyDialog;
import com.pridano.edu.admin.ui.handle.tourrecord.TourRecordFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.DealDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base adapter whose holders are HandleHolder subclasses, so every row can start the approval
 * dialogs defined below.
 */
public abstract class HandleBase<HH extends HandleBase.HandleHolder> extends ContextAdapter<HH> {
    public HandleBase(Context context) {
        super(context);
    }

    /**
     * Holder base that gives subclasses the approval flows; the reject dialogs are private and
     * reachable only through the negative buttons of the handle methods.
     */
    public abstract static class HandleHolder extends ItemHolder {
        /**
         * Pattern comes from R.string.date_format with a Simplified Chinese locale; only the leave
         * reject message uses it.
         */
        private final SimpleDateFormat dateFormat;

        public HandleHolder(Context context, ViewGroup viewGroup, int layoutRes) {
            super(context, viewGroup, layoutRes);
            dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.date_format), Locale.SIMPLIFIED_CHINESE);
        }

        /**
         * 处理请假
         */
        protected final <D> void handleLeave(final Context context, final D d, final Student student, final LeaveInfo leaveInfo, final ApprovalCallback<D> callback) {
            // A missing item, student or leave record shows nothing and fires no callback.
            if (d == null || student == null || leaveInfo == null) {
                return;
            }

            final LeaveInfoAdapter adapter = new LeaveInfoAdapter(context);
            adapter.setStudent(student);
            adapter.setLeaveInfo(leaveInfo);

            // The dialog is shown before its listeners are attached; the dismiss listener then
            // releases the adapter however the dialog closes.
            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });
            // Approve reports the item and closes the dialog. Reject leaves this dialog open under
            // the reason sheet, which dismisses it only after a reason is submitted.
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                    if (callback != null) {
                        callback.onApproved(d);
                    }
                    dealDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    showLeaveRejectDialog(context, dealDialog, d, student, leaveInfo, callback);
                }
            });
        }

        /**
         * 处理课程订阅
         */
        protected final <D> void handleSubscription(final Context context, final D d, final Subscription subscription, final ApprovalCallback callback) {
            // The callback parameter has no type argument, so onApproved and onRejected receive
            // the item as a plain object here.
            if (d == null || subscription == null) {
                return;
            }

            final SubscriptionAdapter adapter = new SubscriptionAdapter(context);
            adapter.setSubscription(subscription);

            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setTitle(context.getString(R.string.handle_subscription));
            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                    if (callback != null) {
                        callback.onApproved(d);
                    }
                    dealDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    // The reject prompt names the subscription through the
                    // subscription_not_agree_format resource.
                    NotApproval notApproval = new NotApproval();
                    notApproval.title = context.getString(R.string.subscription_not_agree_format, subscription.name);
                    showRejectDialog(context, dealDialog, d, notApproval, callback);
                }
            });
        }

        protected final <D> void handleWarranty (final Context context, final D d, final WarrantyInfo warrantyInfo, final ApprovalCallback<D> callback) {

            // A null item or warranty record aborts before any dialog is built.
            if (d == null || warrantyInfo == null) {
                return;
            }

            final WarrantyAdapter adapter = new WarrantyAdapter(context);
            adapter.setWarrantyInfo(warrantyInfo);

            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setTitle(context.getString(R.string.handle_attendance_warranty));
            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                    if (callback != null) {
                        callback.onApproved(d);
                    }
                    dealDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    NotApproval notApproval = new NotApproval();
                    // The warranty's name fills the reject prompt; rejecting then follows the same
                    // reason-sheet path as the other flows.
                    notApproval.title = context.getString(R.string.warranty_not_agree_format, warrantyInfo.name);
                    showRejectDialog(context, dealDialog, d, notApproval, callback);
                }
            });

        }


        /**
         * 补签
         * */
        protected final <D> void handleReplenishSign(Context context, final D d, Student student, TinyRecord tinyRecord,
                                                     final SignConfirmListener<D> confirmListener) {
            // No reject path exists here; the user either confirms a sign type or cancels.
            if (d == null || student == null || tinyRecord == null) {
                return;
            }

            final ReplenishSignAdapter adapter = new ReplenishSignAdapter(context, student, tinyRecord);

            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setTitle(context.getString(R.string.handle_attendance_todo));
            dealDialog.setPositiveText(context.getString(R.string.opt_confirm));
            dealDialog.setNegativeText(context.getString(R.string.opt_cancel));

            // Confirm starts disabled, so nothing can be confirmed until the adapter reports a
            // selected sign.
            final Button positiveButton = dealDialog.getPositiveButton();
            positiveButton.setEnabled(false);

            adapter.setSignListener(new ReplenishSignAdapter.SignListener() {
                @Override
                public void onSignSelected(final ReplenishSign replenishSign) {
                    // Each selection replaces the button's click listener, so confirming uses the
                    // most recent sign's type. A null selection disables the button again.
                    if (replenishSign != null) {
                        positiveButton.setEnabled(true);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (confirmListener != null) {
                                    confirmListener.onSignConfirmed(d, replenishSign.getReplenishSignType());
                                }
                                dealDialog.dismiss();
                            }
                        });
                    } else {
                        positiveButton.setEnabled(false);
                    }
                }
            });

            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });
            // The positive callback is empty because confirmation runs through the click listener
            // installed on the button in onSignSelected; cancel just closes the dialog.
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {
                    dealDialog.dismiss();
                }
            });
        }

        /**
         * 显示驳回提示框
         */
        private <D> void showRejectDialog(final Context context, final Dialog dialog, final D d, NotApproval notApproval, final ApprovalCallback<D> callback) {

            // Dismisses nothing and shows nothing when the item or prompt is null, which leaves
            // the caller's DealDialog open.
            if (d == null || notApproval == null) {
                return;
            }

            // Same layout as the leave reject dialog: a message, a reason input, a counter and
            // cancel/confirm views.
            View contentView = android.view.View.inflate(context, R.layout.dialog_leave_not_approval, null);

            ((TextView) contentView.findViewById(R.id.message)).setText(notApproval.title);

            final EditText input = (EditText) contentView.findViewById(R.id.input);
            // Caps the reason at 100 characters, the same limit shown in the counter text below.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

            final TextView markTips = (TextView) contentView.findViewById(R.id.mark_tips);
            TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
            TextView confirmView = (TextView) contentView.findViewById(R.id.confirm);

            // The reason sheet is shown on top of the still-open DealDialog passed in as dialog.
            final BottomSheetDialog bottomDialog = new LazyDialog(context);
            bottomDialog.setContentView(contentView);
            bottomDialog.show();

            confirmView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Editable editable = input.getText();
                    // An empty reason only shows a toast; both dialogs stay open so the user can
                    // type one.
                    if (TextUtils.isEmpty(editable)) {
                        Toast.makeText(context, context.getString(R.string.todo_empty_reason), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // On submit, the reason sheet and the underlying DealDialog both close after
                    // the item and reason are reported.
                    if (callback != null) {
                        callback.onRejected(d, editable);
                        bottomDialog.dismiss();
                        dialog.dismiss();
                    }
                }
            });
            // Cancel closes only the reason sheet and returns the user to the DealDialog.
            cancelView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });

            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Counter reads "length/100", for example "12/100" after twelve characters, and
                // "0/100" for empty text.
                public void afterTextChanged(Editable s) {
                    if (markTips != null) {
                        markTips.setText(String.format(Locale.getDefault(), "%1$d/%2$d", TextUtils.isEmpty(s) ? 0 : s.length(), 100));
                    }
                }
            });
            // Setting the text after the watcher is attached fires afterTextChanged once, so the
            // counter starts at "0/100".
            input.setText("");
        }

        /**
         * 跳转巡查记录界面
         */
        protected final void openTourRecord(Context context) {
            // The context must be an Activity, because the cast throws otherwise; 10001 is the
            // request code the result will come back with.
            FragmentLauncher.startBottomWhiteFragmentForResult((Activity) context, TourRecordFragment.class, null, 10001);
        }

        /**
         * 处理用车
         */
        protected final <D> void handleCar(final Context context, final D d, final CarInfo carInfo, final ApprovalCallback<D> callback) {
            // Same approve/reject shape as the other flows; the applicant name fills the reject
            // prompt.
            if (d == null || carInfo == null) {
                return;
            }

            final CarAdapter adapter = new CarAdapter(context);
            adapter.setCarInfo(carInfo);

            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });
            dealDialog.setTitle(context.getString(R.string.title_car));
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                    if (callback != null) {
                        callback.onApproved(d);
                    }
                    dealDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    NotApproval notApproval = new NotApproval();
                    notApproval.title = context.getString(R.string.car_not_agree_format, carInfo.applyName);
                    showRejectDialog(context, dealDialog, d, notApproval, callback);
                }
            });
        }

        /**
         * 处理教师请假/请加班/外出申请
         */
        protected final <D> void handleTeacherAttendance(final Context context, final D d, final TeacherAttendance attendance, final int type, final ApprovalCallback<D> callback) {
            if (d == null || attendance == null) {
                return;
            }

            final TeacherLeaveAdapter adapter = new TeacherLeaveAdapter(context);
            // The adapter receives the numeric type together with the record, which lets it lay
            // out the matching kind of request.
            adapter.setAttendance(type, attendance);

            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });

            // Maps type 201, 202 and 203 to the leave, go-out and overtime strings. Any other
            // value leaves currentType null, and null is then passed into the title and reject
            // formats.
            String currentType = null;
            switch (type) {
                case 201:
                    currentType = context.getResources().getString(R.string.todo_leave);
                    break;
                case 202:
                    currentType = context.getResources().getString(R.string.teacher_attendance_go_out);
                    break;
                case 203:
                    currentType = context.getResources().getString(R.string.teacher_attendance_overtime);
                    break;
            }

            dealDialog.setTitle(context.getResources().getString(R.string.teacher_attendance_dialog_title, currentType));
            // A final copy is needed so the anonymous reject listener can read the resolved type
            // label.
            final String finalCurrentType = currentType;
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                    if (callback != null) {
                        callback.onApproved(d);
                    }
                    dealDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    NotApproval notApproval = new NotApproval();
                    notApproval.title = context.getString(R.string.teacher_attendance_not_agree_format, attendance.teacherName, finalCurrentType);
                    showRejectDialog(context, dealDialog, d, notApproval, callback);
                }
            });
            // Tapping an attachment opens a full-screen photo viewer at that position through
            // TemplateActivity, using the dialog's own context.
            adapter.setImageListener(new TeacherLeaveAdapter.ImageListener() {
                @Override
                public void onImageClick(int position, List<String> images) {
                    Bundle b = new Bundle();
                    // The list must be an ArrayList, or this cast throws ClassCastException.
                    b.putStringArrayList("key_photos", (ArrayList<String>) images);
                    b.putInt("key_photo_position", position);
                    Intent intent = new Intent(dealDialog.getContext(), TemplateActivity.class);
                    intent.putExtra("fragment_clazz", PhotoViewFragment.class.getName());
                    intent.putExtra("fragment_args", b);
                    dealDialog.getContext().startActivity(intent);
                }
            });
        }

        /**
         * 处理课程
         */
        protected final <D> void handleLesson(final Context context, final D d, final Lesson lesson, final ApprovalCallback<D> callback) {
            // Lesson approval follows the common pattern; the lesson's teacher name fills the
            // reject prompt.
            if (d == null || lesson == null) {
                return;
            }

            final LessonAdapter adapter = new LessonAdapter(context);
            adapter.setLesson(lesson);

            final DealDialog dealDialog = new DealDialog(context, adapter);
            dealDialog.show();
            dealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.destroy();
                }
            });
            dealDialog.setTitle(context.getString(R.string.title_lesson));
            dealDialog.setListener(new DealDialog.DealListener() {
                @Override
                public void onPositiveClick() {
                    if (callback != null) {
                        callback.onApproved(d);
                    }
                    dealDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    NotApproval notApproval = new NotApproval();
                    notApproval.title = context.getString(R.string.lesson_not_agree_format, lesson.teacherName);
                    showRejectDialog(context, dealDialog, d, notApproval, callback);
                }
            });
        }

        /**
         * 显示请假驳回提示框。
         */
        private <D> void showLeaveRejectDialog(final Context context, final Dialog dialog, final D d, Student student, LeaveInfo leaveInfo, final ApprovalCallback<D> callback) {

            // Needs both the student and the leave record because the prompt shows the student
            // name and the leave dates.
            if (d == null || student == null || leaveInfo == null) {
                return;
            }

            View contentView = android.view.View.inflate(context, R.layout.dialog_leave_not_approval, null);

            //加载驳回提示框标题......................................................
            TextView messageView = (TextView) contentView.findViewById(R.id.message);
            // When the start and end timestamps format to the same text under the date_format
            // pattern, the message shows one date. Otherwise it shows a start-to-end range built
            // with the time_duration resource.
            if (TextUtils.equals(dateFormat.format(new Date(leaveInfo.startTime)), dateFormat.format(new Date(leaveInfo.endTime)))) { //起止为同一天
                messageView.setText(context.getResources().getString(
                        R.string.message_leave_not_agree_format,
                        student.name,
                        dateFormat.format(new Date(leaveInfo.startTime))
                ));
            } else {
                String timeText = context.getResources().getString(R.string.time_duration, dateFormat.format(new Date(leaveInfo.startTime)), dateFormat.format(new Date(leaveInfo.endTime)));
                messageView.setText(context.getResources().getString(
                        R.string.message_leave_not_approval_format,
                        student.name,
                        timeText
                ));
            }

            final EditText input = (EditText) contentView.findViewById(R.id.input);
            // Input limit, counter, cancel and confirm handling below match showRejectDialog, so a
            // change to one should be mirrored in the other.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

            final TextView markTips = (TextView) contentView.findViewById(R.id.mark_tips);
            TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
            TextView confirmView = (TextView) contentView.findViewById(R.id.confirm);

            final BottomSheetDialog bottomDialog = new LazyDialog(context);
            bottomDialog.setContentView(contentView);
            bottomDialog.show();

            confirmView.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Editable editable = input.getText();
                            if (TextUtils.isEmpty(editable)) { //如果原因字段为空
                                Toast.makeText(context, context.getString(R.string.todo_empty_reason), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Reports the reason, then closes the reason sheet and the leave
                            // DealDialog together.
                            if (callback != null) {
                                callback.onRejected(d, editable);
                                bottomDialog.dismiss();
                                dialog.dismiss();
                            }
                        }
                    }
            );
            cancelView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (markTips != null) {
                        markTips.setText(String.format(Locale.getDefault(), "%1$d/%2$d", TextUtils.isEmpty(s) ? 0 : s.length(), 100));
                    }
                }
            });
            // Fires the watcher once so the counter starts at "0/100".
            input.setText("");
        }
    }

    /**
     * 监听确认补签
     */
    public interface SignConfirmListener<D> {
        /**
         * 补签确认
         */
        void onSignConfirmed(D d, int type);
    }

    /**
     * 审批回调
     */
    public interface ApprovalCallback<D> {
        /**
         * 通过
         */
        void onApproved(D d);

        /**
         * 驳回
         */
        void onRejected(D d, CharSequence reason);
    }
}
