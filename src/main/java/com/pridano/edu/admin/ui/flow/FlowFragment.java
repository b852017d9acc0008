package com.pridano.edu.admin.ui.flow;

import android.app.broadcast.LocalBroadcastHelper;
import android.stats.ContextContract;
import android.common.picker.ImagePicker;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FormFlowDetail;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.Member;
import android.edu.admin.business.domain.SelectMember;
import android.gallery.PhotoViewFragment;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attachment.FlowDetailContract;
import com.pridano.edu.admin.attachment.ImageContract;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.contact.ContactSelection;
import com.pridano.edu.admin.ui.flow.dialog.ApproveDialog;
import com.pridano.edu.admin.ui.flow.dialog.ApproveDialogAdapter;
import com.pridano.edu.admin.ui.flow.dialog.ImageUploadPresenter;
import com.pridano.edu.admin.ui.organization.OrgFrameworkFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 审批
 */

@Route(path = "/push/WorkFlowDetail")
public class FlowFragment extends BaseFragment implements
    ContextContract.Listener, ImagePicker.PickerEvents,
    ImageContract.View2, FlowDetailContract.View2 {
  /**
   * Views are bound by FlowFragment_ViewBinding and set back to null on unbind, so code that can
   * run after the view is destroyed checks each view for null first.
   */
  @BindView(R.id.multiple_refresh_layout) MultipleRefreshLayout multipleRefreshLayout;
  @BindView(R.id.multiple_content) MultipleRefreshLayout multipleContent;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.bottom_layout) View bottomLayout;
  @BindView(R.id.opt_cancel) TextView optCancel;
  @BindView(R.id.opt_comment) TextView optComment;
  @BindView(R.id.approve_layout) LinearLayout approveLayout;
  @BindView(R.id.opt_layout) LinearLayout optLayout;
  @BindView(R.id.title) TextView title;

  /**
   * memberList and groupList are final and refilled in place. selectMembers and
   * organizationHashSet are replaced by the objects that arrive in the member broadcast, so
   * clearing them also empties those objects.
   */
  private final List<Member> memberList = new ArrayList<>();
  private final List<AccessGroup> groupList = new ArrayList<>();
  private HashSet<EmpowermentOrganization> organizationHashSet = new HashSet<>();
  private final List<Image> images = new ArrayList<>();
  private FlowAdapter flowAdapter;
  private List<Member> selectMembers;
  private boolean isSelectAll;
  private String flowID, todoID;
  private FormFlowDetail flowDetail;
  private FlowDetailContract.Presenter flowPresenter;
  private ApproveDialog approveDialog;
  private ApproveDialogAdapter approveDialogAdapter;
  /**
   * Adapter rows that asked for a member or image pick, passed back to the adapter when the result
   * arrives.
   */
  private int memberPosition, imagePosition;
  private String comment;

  private ImagePicker photoPicker;
  private ImageContract.Presenter commentPresenter;
  private BottomSheetDialog photoSheet;

  @Override
  public String getPageName() {
    return getResources().getString(R.string.flow_title);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_flow;
  }

  @Override
  public void onViewCreated(View view, Bundle savedBundle) {
    super.onViewCreated(view, savedBundle);
    if(savedBundle == null) {
      savedBundle = getArguments();
    }
    if(savedBundle != null) {
      flowID = savedBundle.getString("flowID");
      todoID = savedBundle.getString("todoID");
    }
    multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
    // With no refresh listener, pulling does nothing; the header only shows the loading started by
    // showLoading.
    multipleRefreshLayout.setOnRefreshListener(null);

    flowAdapter = new FlowAdapter(getContext());
    flowAdapter.setListener(flowAdapterListener);

    recyclerView.setHasFixedSize(true);
    final LinearLayoutManager llm = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(llm);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(flowAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedBundle) {
    super.onActivityCreated(savedBundle);

    // The presenters must exist before loadDetail, which does nothing while flowPresenter is null.
    flowPresenter = new FlowDetailPresenter(getContext(), this);
    commentPresenter = new ImageUploadPresenter(getContext(), this);

    loadDetail();

    final LocalBroadcastHelper lbh = new LocalBroadcastHelper(getContext());
    // Member picks made in OrgFrameworkFragment come back through this reminderMemberAction
    // broadcast.
    lbh.register(EventActions.fragmentAction(this), selectMemberListener, EventActions.reminderMemberAction);

    // 图片选择器的配置
    photoPicker = new ImagePicker.MediaPickerBuilder(getContext(), this)
        .setStorageDir(StorageUtils.getStorageDir(getContext())).setFolder("gallery")
        .setFileProvider(StorageFileProvider.class).setResultListener(uploadListener).build();
  }

  /**
   * Reloads the detail for flowID. It runs again after approve, comment and image errors so the
   * screen matches the server.
   */
  private void loadDetail() {
    if(flowPresenter != null) {
      flowPresenter.updateFlowStatus(flowID, true);
    }
  }

  @Override
  public void showLoading() {
    // Guarded so a refresh that is already running is not started again.
    if(multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
      multipleRefreshLayout.autoRefresh(false);
    }
  }

  @Override
  public void hideLoading() {
    if(multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
      multipleRefreshLayout.finishRefresh();
    }
  }

  @Override
  public void showEmpty() {

  }

  @Override
  public void showFlowDetail(FormFlowDetail flowDetail) {
    if(multipleRefreshLayout != null) {
      multipleContent.showContent();
    }
    this.flowDetail = flowDetail;
    if(flowDetail != null) {
      if(flowAdapter != null) {
        flowAdapter.setDetail(flowDetail);
        flowAdapter.notifyDataSetChanged();
      }
      showTitle(flowDetail);
      updateButtons(flowDetail);
      updateStatusIcon(flowDetail);
    }
    // Runs after every detail load, including when flowDetail is null.
    if(flowPresenter != null) {
      flowPresenter.approveFlow(flowID);
    }
  }

  private void showTitle(final FormFlowDetail flowDetail) {
    if(title != null) {
      title.setText(flowDetail.activeTitle);
    }
  }

  private void updateButtons(final FormFlowDetail flowDetail) {
    // isCancel shows the revoke button and isApproval shows the agree/refuse layout. Both hide
    // with GONE, so no space is kept.
    final boolean isOperator = flowDetail.isCancel;
    final boolean isApprove = flowDetail.isApproval;
    if(optCancel != null) {
      optCancel.setVisibility(isOperator ? View.VISIBLE : View.GONE);
    }
    if(approveLayout != null) {
      approveLayout.setVisibility(isApprove ? View.VISIBLE : View.GONE);
    }
  }

  private void updateStatusIcon(final FormFlowDetail flowDetail) {
    if(recyclerView != null) {
      // Only codes 0, 2 and 3 have a drawable. Any other code leaves res at 0 and the call below
      // is skipped.
      int res = 0;
      switch (flowDetail.activeStatusCode) {
        case 0 : res = R.drawable.img_approval_cancel; break; // 撤销
        case 2 : res = R.drawable.img_approval_agree; break; // 同意
        case 3 : res = R.drawable.img_approval_refuse; break; // 拒绝
      }
      if(res != 0) {
        recyclerView.addItemDecoration(new StatusImageDecoration(getContext(), res));
      }
    }
  }

  @Override
  public void showLoadError(String error) {
    showToast(error);
  }

  @Override
  public void showComments(List<FlowComment> comments) {
    // Comments that arrive before the detail are dropped.
    if(flowDetail != null && flowAdapter != null) {
      flowAdapter.setComments(comments);
      flowAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showApproveError(String error) {
    hideLoading();
    showToast(error);
    if(approveDialog != null) {
      approveDialog.dismiss();
    }
    loadDetail();
    if(recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
    EventActions.sendMessageHistory(getContext());
    LocalBroadcastHelper.send(getContext(), EventActions.alreadyApproveAction, null);
  }

  @Override
  public void showSubmitError(String error) {
    hideLoading();
    showToast(error);
    if(multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
      multipleRefreshLayout.showError();
    }
  }

  @Override
  public void showRejectError(String error) {
    hideLoading();
    showToast(error);
  }

  @Override
  public void showCommentError(String error) {
    showToast(error);
    EventActions.sendMessageHistory(getContext());
    LocalBroadcastHelper.send(getContext(), EventActions.alreadyApproveAction, null);
    loadDetail();
  }

  @Override
  public void showStatusError(String error) {
    showToast(error);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // ContactSelection is a shared singleton, so its selection is emptied when this view goes.
    ContactSelection.getInstance().clear();
    if(flowAdapter != null) {
      flowAdapter.destroy();
    }
    if(flowPresenter != null) {
      flowPresenter.destroy();
    }
    if(commentPresenter != null) {
      commentPresenter.destroy();
    }
    if(approveDialogAdapter != null) {
      approveDialogAdapter.destroy();
    }
    // Also resets the dialog state, so a recreated view starts with no comment, images or members.
    clear();
  }

  private final FlowAdapter.ActorListener flowAdapterListener = new FlowAdapter.ActorListener() {
    @Override
    public void onImagesClick(int position, List<String> photoList) {
      final Bundle param = new Bundle();
      // The cast needs the adapter to hand over an ArrayList; any other List type throws
      // ClassCastException.
      param.putStringArrayList("key_photos", (ArrayList<String>) photoList);
      param.putInt("key_photo_position", position);
      FragmentLauncher.startFragmentTemplate(FlowFragment.this, PhotoViewFragment.class, param);
    }

    @Override
    public void onActorClick(int position) {
      if(flowAdapter != null) {
        flowAdapter.toggleActorCheck(position);
      }
    }
  };

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("todoID", todoID);
    outState.putString("flowID", flowID);
  }

  @OnClick(R.id.close) void clickClose() {
    getActivity().finish();
  }

  public static void startFragment(Fragment fragment,
                                   String flowID, String todoID) {
    final Bundle param = new Bundle();
    param.putString("flowID", flowID);
    param.putString("todoID", todoID);
    FragmentLauncher.startBottomWhiteFragment(fragment.getActivity(), FlowFragment.class, param);
  }

  // -------------------------
  // 服务器交互(提交)
  // -------------------------

  @OnClick(R.id.opt_comment) void comment() {
    approveDialog = showApproveDialog(getString(R.string.dialog_approve_comment_title),
        getString(R.string.dialog_button_send), getString(R.string.please_input_comment));
    approveDialog.setListener(new ApproveDialog.ApproveListener() {
      @Override
      public void onConfirm() {
        if(commentPresenter != null) {
          // A null or empty comment is refused before upload. The text comes from
          // onCommentChanged, not from reading the dialog.
          if(TextUtils.isEmpty(comment)) {
            showToast(getString(R.string.please_input_comment));
          } else {
            // Sends the text, flowID, cc teacher IDs and every image collected since the last
            // clear().
            commentPresenter.uploadImages(comment, flowID, selectedTeacherIds(), images);
          }
        }
      }

      @Override
      public void onCancel() {
        // Cancelling any of the three dialogs drops the comment, images and member choice, so the
        // next dialog starts empty.
        clear();
      }
    });
  }

  private List<String> selectedTeacherIds() {
    // Never returns null. A null or empty selection gives an empty list, and null members are
    // skipped.
    final List<String> result = new ArrayList<>();
    if(ListUtils.isNotEmpty(selectMembers)) {
      for(Member m : selectMembers) {
        if(m != null) {
          result.add(m.teacherID);
        }
      }
    }
    return result;
  }

  @Override
  public void showSaveError(String error) {
    showToast(error);
  }

  @OnClick(R.id.opt_cancel) void revoke() {
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.tips_title)
        .setMessage(R.string.flow_detail_cancel_text)
        .setNegativeButton(R.string.reservation_status_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
          }
        }).setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Only the confirm-labelled listener acts; the cancel-labelled one has an empty body.
            if(flowPresenter != null) {
              flowPresenter.rejectFlow(flowID);
            }
          }
        }).show();
  }

  @OnClick(R.id.btn_negative) void refuse() {
    approveDialog = showApproveDialog(getString(R.string.dialog_approve_title),
        getString(R.string.dialog_button_disagree), getString(R.string.please_input_disagree_reason));
    approveDialog.setListener(new ApproveDialog.ApproveListener() {
      @Override
      public void onConfirm() {
        // Refusing needs a reason, while agreeing below accepts an empty comment.
        if(TextUtils.isEmpty(comment)) {
          showToast(getString(R.string.please_input_disagree_reason));
        } else {
          // In approvalFlag, "0" marks a refusal and "1" (in agree) marks an agreement.
          submitApproval("0", comment, selectedTeacherIds(), images);
        }
      }

      @Override
      public void onCancel() {
        clear();
      }
    });
  }

  @OnClick(R.id.btn_positive) void agree() {
    approveDialog = showApproveDialog(getString(R.string.dialog_approve_title),
        getString(R.string.dialog_button_agree), getString(R.string.please_input_agree_reason));
    approveDialog.setListener(new ApproveDialog.ApproveListener() {
      @Override
      public void onConfirm() {
        submitApproval("1", comment, selectedTeacherIds(), images);
      }

      @Override
      public void onCancel() {
        clear();
      }
    });
  }

  private void submitApproval(String approvalFlag, String approvalRemark, List<String> ccTo, List<Image> images) {
    if(flowPresenter != null) {
      flowPresenter.submitFlow(approvalFlag, approvalRemark, flowID, ccTo, images);
    }
  }

  private ApproveDialog showApproveDialog(String title, String submitText, String hint) {
    // Each dialog gets a new adapter. The field always points at the latest one, which showImage
    // and applySelectedMembers update.
    approveDialogAdapter = new ApproveDialogAdapter(getContext());
    approveDialogAdapter.setListener(approveDialogListener);
    approveDialogAdapter.setHint(hint);
    final ApproveDialog dialog = new ApproveDialog(getContext(), approveDialogAdapter);
    dialog.setTitle(title);
    dialog.setOptText(submitText);
    dialog.show();
    return dialog;
  }

  private final ApproveDialogAdapter.ItemActionListener approveDialogListener = new ApproveDialogAdapter.ItemActionListener() {
    @Override
    public void onReminderClick(int position) {
      memberPosition = position;
      // Passes the current choice so the organization picker opens with it. The result returns as
      // a broadcast, not through onActivityResult.
      OrgFrameworkFragment.launch(FlowFragment.this, memberList, groupList, isSelectAll, organizationHashSet, 1);
    }

    @Override
    public void onAddImage(int position) {
      imagePosition = position;
      showPhotoSheet();
    }

    @Override
    public void onCommentChanged(String comment) {
      // Every edit is copied here, and the confirm handlers read this field.
      FlowFragment.this.comment = comment;
    }

    @Override
    public void onImageClick(int position, List<String> photos) {
      final Bundle param = new Bundle();
      param.putStringArrayList("key_photos", (ArrayList<String>) photos);
      param.putInt("key_photo_position", position);
      FragmentLauncher.startFragmentTemplate(FlowFragment.this, PhotoViewFragment.class, param);
    }
  };

  private void showPhotoSheet() {
    // Built once on first use and reused for later picks.
    if(photoSheet == null) {
      photoSheet = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
      photoSheet.setContentView(R.layout.dialog_mine_board_edit_avatar);
      photoSheet.findViewById(R.id.take_a_picture).setOnClickListener(photoSheetClickListener);
      photoSheet.findViewById(R.id.select_from_album).setOnClickListener(photoSheetClickListener);
      photoSheet.findViewById(R.id.opt_cancel).setOnClickListener(photoSheetClickListener);
    }
    photoSheet.show();
  }

  private View.OnClickListener photoSheetClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.take_a_picture:// 拍摄
          // The picker starts before the sheet is dismissed. Its result reaches uploadListener.
          if(photoPicker != null) {
            photoPicker.takePicture();
          }
          if(photoSheet != null) {
            photoSheet.dismiss();
          }
          break;
        case R.id.select_from_album: // 从相册选择
          if(photoPicker != null) {
            photoPicker.pickFromAlbum();
          }
          if(photoSheet != null) {
            photoSheet.dismiss();
          }
          break;
        case R.id.opt_cancel: // 取消
          if(photoSheet != null) {
            photoSheet.dismiss();
          }
          break;
      }
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera and album results are handed to the picker, which reports a picked Uri to
    // uploadListener.
    if(photoPicker != null) {
      if(photoPicker.onActivityResult(requestCode, resultCode, data)) {

      }
    }
  }

  private ImagePicker.PickerResultListener uploadListener = new ImagePicker.PickerResultListener() {
    @Override
    public void onPicked(boolean picture, Uri uri) {
      // A null Uri means there is nothing to upload, so it is ignored.
      if(commentPresenter != null && uri != null) {
        commentPresenter.uploadImage(uri);
      }
    }
  };

  @Override
  public void showImageError(String error) {
    // No message is shown here; the dialog closes and the detail reloads.
    if(approveDialog != null) {
      approveDialog.dismiss();
    }
    loadDetail();
  }

  @Override
  public void showDeleteError(String error) {
    showToast(error);
  }

  @Override
  public void showImage(Image image) {
    if(image != null) {
      // Images pile up across picks until clear(), and the whole list goes to the adapter each
      // time.
      images.add(image);
      if(approveDialogAdapter != null) {
        approveDialogAdapter.updateImages(images, imagePosition);
      }
    }
  }

  /**
   * Called on dialog cancel and on view destroy. Confirm leaves this state in place.
   */
  private void clear() {
    isSelectAll = false;
    comment = null;
    if(images != null) {
      images.clear();
    }
    clearSelection();
  }

  private void clearSelection() {
    if(organizationHashSet != null) {
      organizationHashSet.clear();
    }
    if(memberList != null) {
      memberList.clear();
    }
    if(groupList != null) {
      groupList.clear();
    }
    if(selectMembers != null) {
      selectMembers.clear();
    }
  }

  private void applySelectedMembers(SelectMember organizationMember) {
    // Old choices are dropped before the new ones are copied in. A null selection leaves
    // everything empty.
    clearSelection();
    if(organizationMember != null) {
      memberList.addAll(organizationMember.memberList);
      groupList.addAll(organizationMember.groupList);
      selectMembers = organizationMember.selectMembers;
      organizationHashSet = organizationMember.organizationHashSet;
      isSelectAll = organizationMember.isSelectAll;
      if(approveDialogAdapter != null) {
        approveDialogAdapter.updateMembers(selectMembers, memberPosition);
      }
    }
  }

  private LocalBroadcastHelper.BroadcastCallback selectMemberListener = new LocalBroadcastHelper.BroadcastCallback() {
    @Override
    public void onBroadcast(String id, String action, Bundle param) {
      // Other actions on this registration, and broadcasts without a bundle, are ignored.
      if(TextUtils.equals(action, EventActions.reminderMemberAction) && param != null) {
        final SelectMember organizationMember = (SelectMember) param.getSerializable("key_select");
        applySelectedMembers(organizationMember);
      }
    }
  };
}
