/*
 * Application base class that, at process start, wires shared singletons to the application
 * context and fills static fields read through static getters. onCreate runs its setup in a fixed
 * order. The file cache is installed before its getInstance is used, and the account manager gets
 * its context before it restores the saved customer. The image loader is configured last, with a
 * downloader that percent-encodes URLs. The getters return null until onCreate has run, and the
 * user agent is set only through setUserAgent.
 */
package com.bellelor.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.util.DeviceUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BaseNeweggApp extends Application {
    private static String mHighResolutionKey;

    private static String mUserAgent;
    private static String version;

    private static File fileDir;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenUtil.SetContext(this);
        DeviceUtil.SetContext(this);

        try {
            // Built from a fixed label plus the package's versionName; if the package lookup
            // fails, version stays null and startup continues.
            version = "Newegg Android app "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        fileDir = getFilesDir();

        NeweggFileCache.install(getApplicationContext());
        NeweggFileCache.getInstance().getVersionCode();
        CustomerAccountManager.getInstance().setContext(this);
        CustomerAccountManager.getInstance().restoreCustomerInfo();
        Cart.getInstance().install(this);

        mHighResolutionKey = getResources().getString(R.string.high_resolution_key);

        initImageLoader(this);
        ImageUrlUtil.setContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static String getHighResolutionKey() {
        return mHighResolutionKey;
    }

    public static String getUserAgent() {
        return mUserAgent;
    }

    public static void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public static String getVersion() {
        return version;
    }

    public static File getFileDir() {
        return fileDir;
    }

    public static void initImageLoader(Context context) {
        // Three download threads at NORM_PRIORITY - 2 (that is 3). A 2 MiB (2,097,152-byte)
        // weak-reference memory cache holds one size per image, and the disc cache is 30 MiB
        // (31,457,280 bytes).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(1024 * 1024 * 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .discCacheSize(1024 * 1024 * 30)
                .imageDownloader(new FixedImageDownloader(context))
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static class FixedImageDownloader extends BaseImageDownloader {
        public FixedImageDownloader(Context context) {
            super(context);
        }
        @Override
        protected HttpURLConnection createConnection(String url) throws IOException {
            String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%$");
            HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            return conn;
        }
    }

}
