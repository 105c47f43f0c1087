/*
 * Builds the options for one media selection with chained calls and then launches it. The
 * constructor gets a spec from SelectionSpec.getCleanInstance and stores the MIME set and
 * exclusive flag. Each setter writes one option straight into that spec and returns this.
 * forResult is the last step, and the launch intent carries no extras, so the options reach the
 * picker only through that spec object.
 */
package com.bellelor.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bellelor.matisse.engine.ImageEngine;
import com.bellelor.matisse.filter.Filter;
import com.bellelor.matisse.internal.entity.CaptureStrategy;
import com.bellelor.matisse.internal.entity.SelectionSpec;
import com.bellelor.matisse.internal.ui.widget.CropImageView;
import com.bellelor.matisse.listener.OnSelectedListener;
import com.bellelor.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * Fluent API for the specification of one selection, started with {@link #forResult(int)}.
 */
public final class SelectionCreator {

    private final MediaPicker mediaPicker;
    private final SelectionSpec selectionSpec;

    /**
     * Package-private, so only code in this package creates one. Options without a setter call
     * keep whatever value the spec already has.
     */
    SelectionCreator(MediaPicker mediaPicker, @NonNull Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mediaPicker = mediaPicker;
        selectionSpec = SelectionSpec.getCleanInstance();
        selectionSpec.mimeTypeSet = mimeTypes;
        selectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        selectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /**
     * Selected items show their order instead of a check mark.
     */
    public SelectionCreator countable(boolean countable) {
        selectionSpec.countable = countable;
        return this;
    }

    /**
     * Stored as given, with no range check.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        selectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Unlike the other setters, this one appends, so repeated calls add more filters rather than
     * replacing earlier ones.
     */
    public SelectionCreator addFilter(@NonNull Filter filter) {
        selectionSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        selectionSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        selectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        selectionSpec.originalable = enable;
        return this;
    }

    /**
     * Stored unchanged, with no conversion of units.
     */
    public SelectionCreator maxOriginalSize(int size) {
        selectionSpec.originalMaxSize = size;
        return this;
    }

    public SelectionCreator crop(boolean crop) {
        selectionSpec.crop = crop;
        return this;
    }

    public SelectionCreator cropStyle(CropImageView.Style style) {
        selectionSpec.cropStyle = style;
        return this;
    }

    public SelectionCreator cropSaveRectangle(boolean saveRectangle) {
        selectionSpec.cropSaveRectangle = saveRectangle;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        selectionSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        selectionSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        selectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        selectionSpec.autoHideToolbar = enable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        selectionSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        selectionSpec.onSelectedListener = listener;
        return this;
    }

    /**
     * Opens the selection; the result comes to onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        final Activity activity = mediaPicker.getActivity();
        // With no activity available, it returns without starting anything or reporting an error.
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, MatisseActivity.class);
        final Fragment fragment = mediaPicker.getFragment();
        // When a fragment is set, the fragment starts the picker, so the result goes to the
        // fragment's onActivityResult; otherwise it goes to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
