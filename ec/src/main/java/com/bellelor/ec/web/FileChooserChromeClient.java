/*
 * Chrome client for the embedded web pages: it passes page titles to the hosting MallEventFragment
 * and answers HTML file inputs with an image picker. onShowFileChooser stores the WebView's
 * callback in fileChooserCallback and checks permissions. It then either opens the picker or asks
 * the fragment for permissions under request code 40002, and WebFragmentImpl's permission handlers
 * later call openImagePicker. The picker result arrives in WebFragmentImpl.onActivityResult under
 * request code 30001, which answers through the stored callback and clears it, so this field is
 * state shared by the two classes.
 */
package com.bellelor.ec.web;

import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.PermissionFragment;
import com.bellelor.core.web.chrome.WebChromeClientImpl;
import com.bellelor.ec.R;
import com.bellelor.ec.picker.GifSizeFilter;
import com.bellelor.ec.picker.GlideImageLoader;
import com.bellelor.matisse.MediaPicker;
import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.internal.entity.CaptureStrategy;
import com.bellelor.matisse.internal.ui.widget.CropImageView;

public class FileChooserChromeClient extends WebChromeClientImpl {
    private WebFragmentImpl fragment;
    /**
     * Pending WebView callback for the current file input; it must eventually receive a value,
     * either the picked Uris or null, and is then cleared.
     */
    public ValueCallback<Uri[]> fileChooserCallback;//表单选择照片回调


    public FileChooserChromeClient(WebFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // The fragment and its top delegate may be null, and titles of pages hosted under anything
        // other than a MallEventFragment are dropped.
        if (fragment != null) {
            BaseDelegate mallEventFragment = fragment.getTopDelegate();
            if (mallEventFragment != null && mallEventFragment instanceof MallEventFragment) {
                ((MallEventFragment) mallEventFragment).setTitle(title);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fileChooserCallback != null) {
            fileChooserCallback = null;
        }
        // Only the newest callback is kept; an earlier unanswered one is replaced.
        fileChooserCallback = filePathCallback;
        // The picker opens at once only when all three permissions are already held.
        if (fragment.hasPermissions(fragment.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
            openImagePicker();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermission("示例应用需要获取SD卡读取权限", 40002, PermissionFragment.STORAGE_PERMISSIONS);
        } else {
            openImagePicker();
        }
        // Returning true tells the WebView that this client will answer filePathCallback, which
        // WebFragmentImpl does in onActivityResult.
        return true;
    }


    /**
     * Opens a multi-select image picker with camera capture, at most 5 images and no cropping.
     * Request code 30001 must match the check in WebFragmentImpl.onActivityResult.
     */
    public void openImagePicker() {
        MediaPicker.from(fragment)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .originalEnable(true)
                .captureStrategy(new CaptureStrategy(true, "com.bellelor.app.fileprovider"))
                .maxSelectable(5)
                .crop(false)
                .cropStyle(CropImageView.Style.CIRCLE)
                .cropSaveRectangle(false)
                .addFilter(new GifSizeFilter(0, 0, 5 * 1024 * 1024))
                .gridExpectedSize(fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.widget_120))
                .restrictOrientation(1)
                .autoHideToolbarOnSingleTap(true)
                .maxOriginalSize(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .forResult(30001);
    }


}
