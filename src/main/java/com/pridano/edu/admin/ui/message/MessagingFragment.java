/*
 * Runs a message compose screen. The MessagingAdapter holds the receivers, text and photos, and
 * this fragment wires its callbacks to the toolbar buttons, a photo bottom sheet, the contact
 * picker and a MessageSendPresenter. onCreate looks up a stored draft by the id in the saved state
 * or the arguments, and onViewCreated loads it into the adapter. The draft is later saved, deleted
 * on a confirmed exit, or deleted after a successful publish. Receivers travel to and from
 * ContactsFragment through the ContactSelection singleton under request code 10088, and photos
 * come back from the ImagePicker through pickerListener.
 */
package com.pridano.edu.admin.ui.message;

import android.app.Activity;
import android.stats.ContextContract;
import android.common.picker.ImagePicker;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.edu.admin.business.domain.messaging.DraftMessaging;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.publish.PublishContract;
import com.pridano.edu.admin.ui.contact.ContactSelection;
import com.pridano.edu.admin.ui.contact.ContactsFragment;
import com.pridano.edu.admin.util.DraftMessageStore;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.KeyboardHelper;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.List;

public class MessagingFragment extends BaseFragment implements ContextContract.Listener, ImagePicker.PickerEvents, PublishContract.PublishView {
    @BindView(R.id.saves)                 View saveDraft;
    @BindView(R.id.send)                  View send;
    @BindView(R.id.title)                 TextView title;
    @BindView(R.id.toolbar)               Toolbar toolbar;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.sub_content_refresh)   MultipleRefreshLayout contentRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.bottom_panel) View bottomPanel;

    private BottomSheetDialog photoDialog;

    /**
     * When true, restoreResult marks the hosting activity RESULT_OK before it finishes, whether on
     * save, on a confirmed exit or after a successful publish.
     */
    private boolean isDraft;

    private PublishContract.PublishPresenter presenter;
    private MessagingAdapter adapter;

    private ImagePicker imagePicker;
    /**
     * Null when there is no bundle or the store has no draft for the id; later calls that take it
     * are still made with null.
     */
    private DraftMessaging draft;

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            onBackRequested();
        }
    };

    private MessagingAdapter.Listener adapterListener = new MessagingAdapter.Listener() {
        @Override
        public void onPhotoAdd() {
            if (null == photoDialog) {
                // The sheet is built on first use and then reused, so its three click handlers are
                // attached only once.
                photoDialog = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                photoDialog.setContentView(R.layout.dialog_mine_board_edit_avatar);
                photoDialog.findViewById(R.id.take_a_picture).setOnClickListener(dialogClickListener);
                photoDialog.findViewById(R.id.select_from_album).setOnClickListener(dialogClickListener);
                photoDialog.findViewById(R.id.opt_cancel).setOnClickListener(dialogClickListener);
            }
            photoDialog.show();
        }

        @Override
        public void onValidityChanged(boolean enabled) {
            // The adapter's validity drives the send button, while onSendEnabledChanged below
            // drives the save-draft button.
            setSendEnabled(enabled);
        }

        @Override
        public void onReceiversSelected(List<MessagingForUser> selectedList) {
            Bundle bundle = new Bundle();
            bundle.putInt("contact_model", 3);
            // The current receivers are held in the ContactSelection singleton for
            // ContactsFragment; onActivityResult reads them back for request 10088, and
            // onDestroyView clears them.
            ContactSelection.getInstance().setSelectedUsers(selectedList);
            FragmentLauncher.startFragmentTemplateForResult(MessagingFragment.this, ContactsFragment.class, bundle, 10088);
        }

        @Override
        public void onSendEnabledChanged(boolean enabled) {
            setSaveDraftEnabled(enabled);
        }

        @Override
        public void scrollToReceivers(int position) {
            if (null != recyclerView) {
                recyclerView.smoothScrollToPosition(position);
                recyclerView.scrollToPosition(position);
            }
        }
    };

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.take_a_picture:
                    // Each option starts the picker and then closes the sheet; the chosen image
                    // comes back through onActivityResult to pickerListener.
                    if (null != imagePicker) {
                        imagePicker.takePicture();
                    }
                    if (null != photoDialog) {
                        photoDialog.dismiss();
                    }
                    break;
                case R.id.select_from_album:
                    if (null != imagePicker) {
                        imagePicker.pickFromAlbum();
                    }
                    if (null != photoDialog) {
                        photoDialog.dismiss();
                    }
                    break;
                case R.id.opt_cancel:
                    if (null != photoDialog) {
                        photoDialog.dismiss();
                    }
                default:
                    break;
            }
        }
    };

    // Pauses image loading while the list is moving and resumes it when idle
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling both pause requests, so a fling keeps them paused until the
            // list comes to rest at IDLE.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    GlideApp.with(MessagingFragment.this).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    GlideApp.with(MessagingFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    GlideApp.with(MessagingFragment.this).pauseRequests();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getPageName() {
        Resources res = getResources();
        return res.getString(R.string.message_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messaging;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; onSaveInstanceState writes the same two
        // keys, so a recreated fragment finds the same draft.
        Bundle bundle = savedInstanceState;
        if (null == savedInstanceState) {
            bundle = getArguments();
        }

        if (null != bundle) {
            isDraft = bundle.getBoolean("is_draft", false);
            // A missing key reads as 0, which is still passed to findDraft.
            long draftId = bundle.getLong("save_draft");
            draft = DraftMessageStore.getInstance(getContext()).findDraft(draftId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(R.string.message_title);

        // Save draft starts enabled only when a stored draft was found; after that, the adapter's
        // onSendEnabledChanged callback controls it.
        setSaveDraftEnabled(null != draft);

        toolbar.setNavigationOnClickListener(navigationClickListener);

        contentRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), contentRefreshLayout));
        // The content layout gets a header but no listener and stays disabled, so pulling on it
        // never starts a refresh.
        contentRefreshLayout.setOnRefreshListener(null);
        contentRefreshLayout.setEnabled(false);

        adapter = new MessagingAdapter(getContext(), this);
        adapter.setListener(adapterListener);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(-1, -2);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new SpacingItemDecoration.SpacingBuilder(getContext())
                        .setVerticalRes(R.dimen.homework_border_decor_vertical, 1.0F)
                        .setTopRes(R.dimen.homework_border_decor_vertical, 1.0F)
                        .setBottomRes(R.dimen.homework_border_decor_vertical, 1.0F).build()).build());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        // The adapter is filled only after all list setup is done, and it receives null for a new
        // message.
        adapter.loadDraft(draft);
        adapter.notifyDataSetChanged();

        // Send state is recomputed only for an existing draft; a new message waits for the
        // adapter's onValidityChanged callback.
        updateSendState();
    }

    private void onBackRequested() {
        // Leaving with content asks for confirmation; with no content, the activity finishes at
        // once without setting a result.
        if (null != adapter && adapter.hasDraftContent()) {
            showExitConfirm();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The picker is built here, after the view exists, so until then the sheet's handlers skip
        // it as null. Captured files go to the gallery folder of the app's storage directory and
        // are shared through StorageFileProvider.
        imagePicker = new ImagePicker.MediaPickerBuilder(getContext(), this)
                .setStorageDir(StorageUtils.getStorageDir(getContext()))
                .setFolder("gallery").setFileProvider(StorageFileProvider.class)
                .setResultListener(pickerListener)
                .build();

        presenter = new MessageSendPresenter(getContext(), this);
    }

    private void updateSendState() {
        if (null != draft) {
            // Reads adapter directly, so it is called only where adapter is already known to be
            // set.
            setSendEnabled(adapter.isInputValid());
        }
    }

    @OnClick({R.id.saves})
    void saveDraft() {
        KeyboardHelper.hideKeyboard(getActivity());
        // With no draft content, the click only hides the keyboard; otherwise the adapter's draft
        // is stored, the result is set and the activity closes.
        if (null != adapter && adapter.hasDraftContent()) {
            DraftMessageStore.getInstance(getContext()).saveDraft(adapter.buildDraft());
            restoreResult();
            getActivity().finish();
        }
    }

    @OnClick({R.id.send})
    void onSend() {
        KeyboardHelper.hideKeyboard(getActivity());
        if (null != adapter && null != presenter) {
            KeyboardHelper.hideKeyboard(getActivity());
            // The adapter submits its own content through the presenter, and the outcome comes
            // back as showPublishSuccess or showPublishError.
            adapter.submit(presenter);
        }
    }

    private void setSendEnabled(boolean enabled) {
        if (null != send) {
            send.setEnabled(enabled);
        }
    }

    private void setSaveDraftEnabled(boolean enabled) {
        if (null != saveDraft) {
            saveDraft.setEnabled(enabled);
        }
    }

    private ImagePicker.PickerResultListener pickerListener = new ImagePicker.PickerResultListener() {

        @Override
        public void onPicked(boolean success, Uri uri) {
            if (null != adapter && null != uri) {
                // Only a non-null uri is added; a new photo can change whether the input is valid,
                // so the send state is recomputed.
                adapter.addPhotoUri(uri);
                adapter.notifyDataSetChanged();
                updateSendState();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is always consumed and goes through the same check as the toolbar navigation.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackRequested();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.tips_title).setMessage(R.string.leave_exit_message_if_has_editdata).setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming discards the work: the stored draft, or null for a new message, is
                // deleted and the activity finishes.
                DraftMessageStore.getInstance(getContext()).deleteDraft(draft);
                restoreResult();
                getActivity().finish();
            }
        }).setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog, and touches outside it do not dismiss it, so the user
            // must choose one of the buttons.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.hideLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consume = false;
        if (null != imagePicker) {
            // The picker sees every result first, and super runs only when the picker declines it;
            // the contact request code is checked in either case.
            consume = imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        if (!consume) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 10088:
                // Only an OK result replaces the receivers, using whatever list ContactsFragment
                // left in ContactSelection.
                if (Activity.RESULT_OK == resultCode && null != adapter) {
                    List<MessagingForUser> selectedList = ContactSelection.getInstance().getSelectedUsers();
                    adapter.setUserList(selectedList);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_draft", isDraft);
        // The draft id comes from the arguments and not from any earlier saved state, so a
        // fragment without arguments saves no id.
        Bundle args = getArguments();
        if (null != args) {
            outState.putLong("save_draft", args.getLong("save_draft"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared selection here keeps this screen's receivers out of the next use of
        // the selection.
        ContactSelection.getInstance().clear();

        if (null != presenter) {
            presenter.destroy();
            // The fields are set to null after destroy, so the null checks in the listeners and
            // click handlers skip their work from then on.
            presenter = null;
        }
        if (null != adapter) {
            adapter.destroy();
            adapter = null;
        }
    }

    @Override
    public void showPublishError(String reason) {
        showToast(reason);
    }

    private void restoreResult() {
        // Only screens opened for a draft report RESULT_OK to the activity.
        if (isDraft) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void showPublishSuccess(String reason) {
        // Once published, the reason is shown, the stored draft is deleted and the screen
        // closes; on an error the screen stays open with what was written.
        showToast(reason);
        restoreResult();
        DraftMessageStore.getInstance(getContext()).deleteDraft(draft);
        getActivity().finish();
    }
}
