/*
 * Screen for filling in and submitting a tour record. It sets up a TourRecordAdapter list, creates
 * a TourRecordPresenter in onActivityCreated to fetch the record config, and implements the view
 * callbacks that presenter calls for spinners, errors, the config and uploaded images. Images are
 * added through a bottom sheet that starts the ImagePicker. A picked Uri is uploaded by the
 * presenter, and the returned Image is appended to selectedImages and pushed to the adapter.
 * Teachers come back from ContactsFragment through onActivityResult with request code 1, and
 * clickAgree builds a record from the adapter and asks the presenter to save it.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.app.broadcast.LocalBroadcastHelper;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.TourRecord;
import android.edu.admin.business.domain.TourRecordConfig;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.common.picker.ImagePicker;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.ShadeConfig;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.presenter.tourrecord.TourRecordContract;
import com.pridano.edu.admin.ui.contact.ContactSelection;
import com.pridano.edu.admin.ui.contact.ContactsFragment;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class TourRecordFragment extends BaseFragment implements ContextContract.Listener, ImagePicker.PickerEvents,
        TourRecordContract.TourRecordView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.multiple_content)
    MultipleRefreshLayout multipleContent;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TourRecordContract.TourRecordPresenter presenter;

    private TourRecordAdapter adapter;

    private BottomSheetDialog imageDialog;

    private ImagePicker imagePicker;

    private List<MessagingForUser> selectedContacts;

    /**
     * Images uploaded so far, in upload order. This list belongs to the fragment; refreshImages
     * hands it to the adapter, which copies it in setImages.
     */
    private List<Image> selectedImages = new ArrayList<>();

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_tour_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tour_record;
    }

    /**
     * Holds the position of the most recent teacher click; -1 until the first one.
     */
    private int pendingPosition = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        // No refresh listener is set, so the layout only shows a spinner when showLoading and
        // hideLoading drive it.
        multipleRefreshLayout.setOnRefreshListener(null);
        // list view
        adapter = new TourRecordAdapter(getContext());
        adapter.setListener(itemListener);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // skipLast(true) gives the last row a divider too, and the drawable resource replaces the
        // theme divider.
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.Builder(getContext()).skipLast(true)
                        .dividerRes(R.drawable.icon_horizontal_line)
                        .build())
                .build());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private ImagePicker.PickerResultListener pickerCallback = new ImagePicker.PickerResultListener() {
        @Override
        public void onPicked(boolean selected, Uri uri) {
            // A null Uri uploads nothing; the selected flag is not checked.
            if (presenter != null && uri != null) {
                presenter.uploadImage(uri);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only after the view exists, so its callbacks find bound views.
        // The first fetch passes showForce false.
        presenter = new TourRecordPresenter(getContext(), this);
        presenter.fetchTourRecords(false);
        // Captured photos are stored in the "gallery" folder of the app storage dir, the same
        // folder name the presenter passes to uploadImage.
        imagePicker = new ImagePicker.MediaPickerBuilder(getContext(), this)
                .setStorageDir(StorageUtils.getStorageDir(getContext()))
                .setFolder("gallery")
                .setFileProvider(StorageFileProvider.class)
                .setResultListener(pickerCallback)
                .build();
    }

    private TourRecordAdapter.RecordActionListener itemListener = new TourRecordAdapter.RecordActionListener() {

        @Override
        public void onClazzSelected(String url) {
            // Removes at most one image, the first whose url matches, then pushes the shorter list
            // to the adapter.
            if (ListUtils.isNullOrEmpty(selectedImages)) {
                return;
            }
            for (Image image : selectedImages) {
                if (image.imageUrl.equals(url)) {
                    selectedImages.remove(image);
                    break;
                }
            }
            refreshImages();
        }

        @Override
        public void onImageAddClick() {
            // The dialog is built once, on the first add click, and reused on later clicks.
            if (imageDialog == null) {
                imageDialog = new BottomSheetDialog(getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                imageDialog.setContentView(R.layout.dialog_mine_board_edit_avatar);
                imageDialog.findViewById(R.id.take_a_picture).setOnClickListener(dialogClickListener);
                imageDialog.findViewById(R.id.select_from_album).setOnClickListener(dialogClickListener);
                imageDialog.findViewById(R.id.opt_cancel).setOnClickListener(dialogClickListener);
            }
            imageDialog.show();
        }

        @Override
        public void onTeacherClick(int position) {
            pendingPosition = position;

            // The result comes back through onActivityResult, which treats request code 1 as the
            // contact selection.
            ContactsFragment.start(
                    TourRecordFragment.this,
                    0,
                    5,
                    0,
                    null,
                    selectedContacts,
                    1);
        }

    };

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both picker options start the picker and then dismiss the sheet; cancel only
            // dismisses it.
            switch (view.getId()) {
                case R.id.opt_cancel: {
                    if (imageDialog != null) {
                        imageDialog.dismiss();
                    }
                    break;
                }
                case R.id.take_a_picture: {
                    if (imagePicker != null) {
                        imagePicker.takePicture();
                    }
                    if (imageDialog != null) {
                        imageDialog.dismiss();
                    }
                    break;
                }
                case R.id.select_from_album: {
                    if (imagePicker != null) {
                        imagePicker.pickFromAlbum();
                    }
                    if (imageDialog != null) {
                        imageDialog.dismiss();
                    }
                    break;
                }
            }
        }
    };

    private void refreshImages() {
        if (adapter != null) {
            adapter.setImages(selectedImages);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.agree)
    void clickAgree() {
        // Checks run in this order: clazzTime must be non-empty, then locationInfo. The first
        // empty one shows a toast and nothing is saved, and a null record does nothing.
        if (adapter != null && presenter != null) {
            TourRecord record = adapter.buildRecord();
            if (record != null) {
                if (!TextUtils.isEmpty(record.clazzTime)) {
                    if (!TextUtils.isEmpty(record.locationInfo)) {
                        presenter.saveTourRecord(record);
                    } else {
                        showToast(getLocationHint(record.location));
                    }
                } else {
                    showToast(getContext().getString(R.string.tour_record_choose_clazz_time));
                }
            }
        }
    }

    /**
     * Location 0 and location 1 map to the two class-name hints; any other value asks the user to
     * choose a location type.
     */
    String getLocationHint(int location) {
        switch (location) {
            case 0:
                return getContext().getString(R.string.tour_hint_please_class_name);
            case 1:
                return getContext().getString(R.string.tour_hint_class_name);
            default:
                return getContext().getString(R.string.tour_record_choose_location_type);
        }
    }

    @OnClick(R.id.close)
    void clickClose() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        // The check on isRefreshing stops a second autoRefresh while a fetch spinner is already
        // showing.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEmpty() {
    }

    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTourConfig(TourRecordConfig record) {
        if (adapter != null) {
            adapter.setRecordConfig(record);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecordError(String error) {
        showToast(error);
    }

    @Override
    public void showSaveError(String error) {
        // The presenter calls this after a save succeeds, with the server message. It toasts that
        // message, finishes the activity and broadcasts alreadyApproveAction.
        showToast(error);
        getActivity().finish();
        LocalBroadcastHelper.send(getContext(), EventActions.alreadyApproveAction, null);
    }

    @Override
    public void showUploadError(String error) {
        showToast(error);
    }

    @Override
    public void showUploadedImage(Image image) {
        if (image != null) {
            // A null image is ignored. Once 5 images exist, the adapter drops its add tile.
            selectedImages.add(image);
            refreshImages();
        }
    }

    @Override
    public void showFetchError(String error) {
        showToast(error);
    }

    @Override
    public void showUploading() {
        // Uploads and saves use the multipleContent spinner, separate from the fetch spinner on
        // multipleRefreshLayout.
        if (multipleContent != null && !multipleContent.isRefreshing()) {
            multipleContent.autoRefresh(false);
        }
    }

    @Override
    public void hideUploading() {
        if (multipleContent != null && multipleContent.isRefreshing()) {
            multipleContent.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared ContactSelection singleton, then destroys the adapter, which
        // unregisters its observer, and the presenter.
        ContactSelection.getInstance().clear();
        if (adapter != null) {
            adapter.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the contact picker. Any other result is offered to the image picker,
        // which returns whether it handled it.
        if (requestCode == 1) {
            selectedContacts = ContactSelection.getInstance().getSelectedUsers();
            adapter.setTeachers(selectedContacts);
            adapter.notifyDataSetChanged();
        } else if (imagePicker != null && imagePicker.onActivityResult(requestCode, resultCode, data)) {
            // no-op
        }
    }
}
