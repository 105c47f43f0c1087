/*
 * Web page fragment used by the mall screens. Its WebView gets a WebViewClientImpl that routes
 * URLs through UrlRouter and a FileChooserChromeClient for titles and file inputs, and it loads
 * the URL from its arguments once the view is ready. It completes the file chooser flow: the
 * permission handlers for codes 40002 and 40001 lead to the image picker, and onActivityResult
 * compresses the picked images and answers the chooser callback. It also reloads on a review event
 * from EventBus, opens the cart on a result and reports page analytics while visible.
 */
package com.bellelor.ec.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.FileUtils;
import com.bellelor.core.web.Route.RouteKeys;
import com.bellelor.core.web.WebPageListener;
import com.bellelor.core.web.WebViewInitializer;
import com.bellelor.core.web.client.WebViewClientImpl;
import com.bellelor.ec.main.cart.ShopCartFragment;
import com.bellelor.matisse.MediaPicker;
import com.bellelor.matisse.utils.ImageCompressor;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class WebFragmentImpl extends com.bellelor.core.web.WebFragment implements WebPageListener {
    /**
     * Kept so that permission and activity results can reach the pending chooser callback; set in
     * initWebChromeClient.
     */
    private FileChooserChromeClient webChromeClient;

    //返回订单详情时通知刷新页面的 event
    public static final String REVIEW_EVENT = "EVENT_REVIEW";

    /**
     * Request code whose OK result opens the shop cart.
     */
    public static final int REQUEST_SHOP_CART = 200;
    public static final int REQUEST_CODE_SECONDARY = 201;
    public static final int REQUEST_CODE_TERTIARY = 300;

    public static WebFragmentImpl newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(RouteKeys.URL.name(), url);
        WebFragmentImpl webFragment = new WebFragmentImpl();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so the bus does not keep a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Object getLayout() {
        // The WebView itself serves as the fragment's layout.
        return getWebView();
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        if (getUrl() != null) {
            // The first load also goes through UrlRouter.
            UrlRouter.getInstance().loadPage(this, getUrl());
        }
    }

    @Override
    public WebView initWebView(WebView webView) {
        return new WebViewInitializer().createWebView(webView);
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new WebViewClientImpl(this, UrlRouter.getInstance());
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        webChromeClient = new FileChooserChromeClient(this);
        return webChromeClient;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Opens the cart with ARGUMENTS_BACK set to true, just as HeadNav does for its cart
            // action.
            if (requestCode == REQUEST_SHOP_CART) {
                ShopCartFragment cartFragment = new ShopCartFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("ARGUMENTS_BACK", true);
                cartFragment.setArguments(bundle);

                getSupportDelegate().start(cartFragment);


            }

        }
    }

    /**
     * Receives every event posted on the default bus, on the main thread; only the REVIEW_EVENT
     * string, posted by BackOrderInfo, reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageResult(Object object) {
        if (object instanceof String) {
            if (object.equals(REVIEW_EVENT)) {
                getWebView().reload();
            }
        }
    }

    @AfterPermissionGranted(40002)
    private void requestStorageSuccess() {
        // Storage was granted under 40002, so the camera is asked for next under 40001. Below
        // Android 6.0 the chrome client opens the picker directly and this chain is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission("示例应用需要获取相机权限", 40001, CAMERA_PERMISSIONS);
        }
    }
    @AfterPermissionGranted(40001)
    private void requestCameraSuccess() {

        // The picker opens only if a file input is still waiting for an answer.
        if (webChromeClient.fileChooserCallback != null) {
            webChromeClient.openImagePicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 30001 is the picker request started in FileChooserChromeClient.openImagePicker.
        if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
            List<String> paths = MediaPicker.obtainPathResult(data);
            // Each picked path becomes one Uri: picking 3 images gives a Uri array of length 3,
            // each pointing at a compressed copy instead of the picked file.
            int size = paths.size();
            Uri[] images = new Uri[size];
            for (int i = 0; i < size; i++) {
                File compressedImage = FileUtils.getFileByPath(paths.get(i));
                File secondaryPic = ImageCompressor.with(getProxyActivity().getApplicationContext()).compress(compressedImage);
                images[i] = Uri.fromFile(secondaryPic);
            }
            // The callback is answered once and then cleared, so the next file input starts fresh.
            if (webChromeClient != null) {
                if (webChromeClient.fileChooserCallback != null) {
                    webChromeClient.fileChooserCallback.onReceiveValue(images);
                }
                webChromeClient.fileChooserCallback = null;
            }
        } else if (requestCode == 30001 && webChromeClient != null) {
            if (webChromeClient.fileChooserCallback != null) {
                webChromeClient.fileChooserCallback.onReceiveValue(null);
            }
            webChromeClient.fileChooserCallback = null;
        }
    }

    @Override
    public void onResume2() {
        fragmentationHelper.onSupportVisible();
        // Page start and page end use the same URL, so the analytics can pair them across
        // visibility changes.
        MobclickAgent.onPageStart(getUrl());
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onSupportInvisible() {
        fragmentationHelper.onSupportInvisible();
        MobclickAgent.onPageEnd(getUrl());
        MobclickAgent.onPause(getContext());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops the activity's fragment stack and consumes the back press; the WebView's own
        // history is not walked.
        getProxyActivity().pop();
        return true;
    }

    @Override
    public WebPageListener getWebPageListener() {
        return this;
    }

}
