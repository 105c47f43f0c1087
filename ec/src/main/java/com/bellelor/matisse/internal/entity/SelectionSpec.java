/*
 * Process-wide mutable settings for a picking session, held in one lazily created instance.
 * getCleanInstance resets every field to its default and hands back that same object, so whoever
 * configures a session writes into the instance that any getInstance holder, including an open
 * MatisseActivity, reads. The fields are public and nothing synchronizes them.
 */
package com.bellelor.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.engine.ImageEngine;
import com.bellelor.matisse.filter.Filter;
import com.bellelor.matisse.internal.ui.widget.CropImageView;
import com.bellelor.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 一次选择的设置, 由SelectionCreator写入, 选择界面读取
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public boolean originalable;
    public int originalMaxSize;
    public int maxSelectable;
    public boolean crop;
    public CropImageView.Style cropStyle;
    public boolean cropSaveRectangle;
    public List<Filter> filters;
    public int gridExpectedSize;
    public int orientation;
    public boolean autoHideToolbar;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;

    private SelectionSpec() {
    }

    /**
     * Returns the same object on every call, carrying whatever the last writer left in it.
     */
    public static SelectionSpec getInstance() {
        return Holder.INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        final SelectionSpec spec = getInstance();
        spec.reset();
        return spec;
    }

    /**
     * Defaults: one selectable item, half-scale thumbnails, a fresh empty filter list, and null
     * for the types, capture strategy, engine and listener. MatisseActivity iterates mimeTypeSet
     * when it loads, so that set must be filled before the screen opens.
     */
    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        capture = false;
        captureStrategy = null;
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
        maxSelectable = 1;
        crop = false;
        cropStyle = CropImageView.Style.RECTANGLE;
        cropSaveRectangle = false;
        filters = new ArrayList<>();
        gridExpectedSize = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        autoHideToolbar = false;
        thumbnailScale = 0.5f;
        imageEngine = null;
        onSelectedListener = null;
    }

    /**
     * The nested holder defers creating the instance until getInstance first runs, and class
     * initialization makes that creation happen only once.
     */
    private static final class Holder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();
    }
}
