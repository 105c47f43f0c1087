package com.bellelor.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Fluent API for building media select specification.
 */
public final class MediaPicker {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private MediaPicker(Activity activity) {
        this(activity, null);
    }

    private MediaPicker(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private MediaPicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Start from an Activity.
     *
     * @param activity Activity instance.
     * @return {@link MediaPicker} to build select specifications.
     */
    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    /**
     * Start from a Fragment.
     *
     * @param fragment Fragment instance.
     * @return {@link MediaPicker} to build select specifications.
     */
    public static MediaPicker from(Fragment fragment) {
        return new MediaPicker(fragment);
    }

    /**
     * Obtain user selected media {@link Uri} list from the result {@link Intent}.
     *
     * @param data {@link Intent}
     * @return User selected media {@link Uri} list.
     */
    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    /**
     * Obtain user selected media path list from the result {@link Intent}.
     *
     * @param data {@link Intent}
     * @return User selected media path list.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * Check whether user checks original or not.
     *
     * @param data {@link Intent}
     * @return Whether user checks original or not.
     */
    public static boolean obtainOriginalState(Intent data) {
        return data.getBooleanExtra("extra_result_original_enable", false);
    }

    /**
     * Specify the types of MIME you want to select.
     *
     * @param mimeTypes MIME types you want to select.
     * @return {@link SelectionCreator} for more specifications.
     * @see MimeType
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    /**
     * Specify the types of MIME you want to select.
     *
     * @param mimeTypes          MIME types you want to select.
     * @param mediaTypeExclusive {@code true} for only one kind of MIME type be selectable,
     *                           {@code false} for mixed selection.
     * @return {@link SelectionCreator} for more specifications.
     * @see MimeType
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
