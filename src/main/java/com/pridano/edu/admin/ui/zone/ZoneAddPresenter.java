/*
 * Uploads the selected images to an album. Each image's compressed path becomes a file Uri, and
 * the list goes to ApiRepository.addZone with the album id, the "gallery" tag and the app storage
 * directory. The request callback reports success or failure to the view, if there is one, and
 * shows a toast. An empty-data response only calls showEmpty.
 */
package com.pridano.edu.admin.ui.zone;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.storage.StorageUtils;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.pridano.edu.admin.presenter.picture.PictureContract;
import com.pridano.edu.admin.util.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZoneAddPresenter extends PictureContract.PicturePresenter {
    public ZoneAddPresenter(Context context, PictureContract.PictureView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void uploadPictures(String albumId, List<LocalMedia> localMedias) {
        // Once the presenter is destroyed, the call does nothing and no request is sent.
        if (!isDestroyed()) {
            List<Uri> uris = new ArrayList<>();
            // A null or empty list still sends the request, with no Uris.
            if (!ListUtils.isNullOrEmpty(localMedias)) {
                for (LocalMedia lm : localMedias) {
                    // Always the compressed path, which matches the picker setting compress(true).
                    String path = lm.getCompressPath();
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
            ApiRepository.getInstance(context).addZone(requestId, albumId, uris, "gallery", StorageUtils.getStorageDir(context), new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onSuccess(Date date, Date date1, Entity entity) {
                    // A present, OK entity shows its own message; otherwise getMessage builds the
                    // text, including when entity is null.
                    if (entity != null && entity.isOK()) {
                        if (view != null) {
                            view.showUploadResult(entity.msg);
                        }
                        // The application context is used because the hosting activity has usually
                        // finished by the time this callback runs.
                        Toast.makeText(context.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        if (view != null) {
                            view.showPictureError(getMessage(entity));
                        }
                        Toast.makeText(context.getApplicationContext(), getMessage(entity), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEmpty(Date date, Date date1) {
                    if (view != null) {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (view != null) {
                        view.showPictureError(errorMessageOf(throwable));
                    }
                    Toast.makeText(context.getApplicationContext(), errorMessageOf(throwable), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
