/*
 * Opens the image picker from the current delegate when the page sends "SelectImg", configuring it
 * through one chain of builder calls. The picker is launched for a result with request code 30001,
 * and execute returns null at once instead of waiting for the selection.
 */
package com.bellelor.ec.web.event;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.bellelor.core.web.event.Event;
import com.bellelor.ec.R;
import com.bellelor.ec.picker.GifSizeFilter;
import com.bellelor.ec.picker.GlideImageLoader;
import com.bellelor.matisse.MediaPicker;
import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.internal.entity.CaptureStrategy;
import com.bellelor.matisse.internal.ui.widget.CropImageView;
import com.bellelor.matisse.listener.OnSelectedListener;

import java.util.List;

public class SelectImg extends Event {
    @Override
    public String execute(String param) {

        if (getAction().equals("SelectImg")) {
            // Only images are offered, with mixed MIME selection allowed (the false argument), a
            // counter on each pick and up to 5 items. Camera capture goes through the given file
            // provider authority, cropping is turned off, and the grid cell size is the widget_120
            // dimension converted to pixels for the screen density.
            MediaPicker.from(getDelegate())
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .originalEnable(true)
                    .captureStrategy(new CaptureStrategy(true, "com.bellelor.app.fileprovider"))
                    .maxSelectable(5)
                    .crop(false)
                    .cropStyle(CropImageView.Style.CIRCLE)
                    .cropSaveRectangle(false)
                    .addFilter(new GifSizeFilter(0, 0, 1024 * 1024 * 5))
                    .gridExpectedSize(getDelegate().getProxyActivity().getResources().getDimensionPixelSize(R.dimen.widget_120))
                    .restrictOrientation(1)
                    .autoHideToolbarOnSingleTap(true)
                    .maxOriginalSize(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageLoader())
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                            if (uriList == null || uriList.size() <= 0) {
                                return;
                            }

                            if (pathList == null || pathList.size() <= 0) {
                                return;
                            }
                        }
                    })
                    .forResult(30001);
        }

        // Null is returned whether or not the action matched.
        return null;
    }

}
