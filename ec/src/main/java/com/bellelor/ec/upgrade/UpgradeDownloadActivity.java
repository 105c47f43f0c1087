/*
 * Runs the update flow for one new package. onCreate reads the download URL, message, version and
 * flags from the launching intent and shows a non-cancelable prompt; its update button creates a
 * progress dialog and starts the download. A background thread streams the package to a file and
 * posts progress to progressHandler on the main thread. When the stream ends without a cancel,
 * installation starts once the package name and signatures match the installed app. The
 * downloading flag is shared with cancelDownload, installLaunched lets onResume show a forced
 * prompt again, and every exit goes through finishUpgrade.
 */
package com.bellelor.ec.upgrade;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.prefs.AppPrefs;
import com.bellelor.ec.NewEggApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * "UpgradeDownloadActivity"首先弹出一个询问框，询问用户是否升级，如果需要升级则弹出一个下载客户端的
 * 进度条框，然后下载客户端并安装,安装结束后,手机返回这个页面在判断是否选择了强制升级，如果是则弹出提
 * 示框直到选择立即下载。
 */

@Route(path = "/bellelor/UpgradeDownloadActivity")
public class UpgradeDownloadActivity extends AppCompatActivity {

    public static final String SHARED_PREFERENCES_KEY = "SHARED_PREFERENCES_KEY";

    //是否需要强制升级 type:Boolean
    public static final String FORCE_UPDATE_EXTRA = "isforceupdate";

    //安装包下载地址 type:String
    public static final String APP_URL_EXTRA = "appurl";

    //升级提示信息 type:String
    public static final String UPGRADE_INFO_EXTRA = "upgradeInfo";

    //版本号 type:String
    public static final String APP_VERSION_EXTRA = "appversion";

    //升级类型 type:int
    public static final String UPGRADE_TYPE_EXTRA = "upgradeType";
    public static final String CLOSE_APP_ACTION = "CLOSE_APP";

    private String upgradeInfo;
    private String appUrl;
    private String fileName;//保存在磁盘上的APK名字
    /**
     * Set by startDownload to the download folder and stays null until the first download attempt;
     * installPackage and cancelDownload build the package path from it.
     */
    private String downloadDir;
    /**
     * Picks the prompt without a later button and keeps recordUpdatePrompt from raising the stored
     * count. With UPGRADE_TYPE_NORMAL it also makes onResume show the prompt again and makes
     * finishUpgrade call finishAllActivities.
     */
    private boolean forceUpdate;
    private Dialog dialog;
    private int upgradeType;
    private String appVersion;
    private ProgressDialog progressDialog;
    /**
     * Written by the download thread and read by progressHandler on the main thread; the handler
     * divides both counts by 1000, so the bar works in thousands of bytes.
     */
    private long totalBytes;
    private long downloadedBytes;
    /**
     * Set true by downloadPackage before its thread starts and false by cancelDownload; while it
     * is false, bytes read are thrown away and onDownloadFinished is not called.
     */
    private volatile boolean downloading;
    /**
     * Set only after the install intent has been started, so onResume acts only when the user
     * comes back from the installer.
     */
    private boolean installLaunched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        upgradeInfo = getIntent().getStringExtra(UPGRADE_INFO_EXTRA);
        appUrl = getIntent().getStringExtra(APP_URL_EXTRA);
        appVersion = getIntent().getStringExtra(APP_VERSION_EXTRA);

        // appVersion is replaced with an empty string when it is empty; the same
        // value goes into fileName and into the version saved by recordUpdatePrompt.
        if (StringUtils.isEmpty(appVersion)) {
            appVersion = "";
        }

        // The name holds the version, so a package saved for one version is not offered as the
        // package for another; UpgradeManager builds the same name when it deletes old packages.
        fileName = "NeweggAndroid" + appVersion + ".apk";
        forceUpdate = getIntent().getBooleanExtra(FORCE_UPDATE_EXTRA, false);
        // Defaults to UPGRADE_TYPE_NORMAL when the intent carries no type.
        upgradeType = getIntent().getIntExtra(UPGRADE_TYPE_EXTRA, UpgradeManager.UPGRADE_TYPE_NORMAL);


        showUpgradeDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after the installer was launched. If the user comes back without upgrading, a
        // forced normal upgrade shows the prompt again, reusing the existing dialog when there is
        // one; every other case closes the page.
        if (installLaunched) {
            if (upgradeType == UpgradeManager.UPGRADE_TYPE_NORMAL && forceUpdate) {
                if (dialog != null) {
                    dialog.show();
                } else {
                    showUpgradeDialog();
                }
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leaves through finishUpgrade, so for a forced normal upgrade backing out
        // also calls finishAllActivities.
        finishUpgrade();
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference makes progressHandler and onDownloadFinished skip dialog updates
        // that arrive after destruction.
        progressDialog = null;
        dialog = null;
        super.onDestroy();
    }

    /**
     * 显示升级提示
     */
    private void showUpgradeDialog() {
        // A new dialog is built on each call, and every display counts as one prompt in
        // recordUpdatePrompt.
        dialog = forceUpdate ? createForceUpdateDialog(upgradeInfo) : createOptionalUpdateDialog(upgradeInfo);
        recordUpdatePrompt();
        // Not cancelable, so a touch outside does not dismiss it; Back reaches the key listener,
        // which leaves through finishUpgrade.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 创建强制升级提示框
     *
     * @param upgradeInfo 升级提示信息
     * @return Dialog
     */
    private Dialog createForceUpdateDialog(String upgradeInfo) {
        // Only one button: the user can either update or leave with Back, and leaving goes through
        // finishUpgrade.
        return new AlertDialog.Builder(this).setTitle("发现新版本，请更新").setMessage(upgradeInfo)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareProgressDialog();
                        startDownload();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            finishUpgrade();
                        }
                        // Returning false leaves the key event to the dialog's default handling.
                        return false;
                    }
                }).create();
    }

    /**
     * 创建非强制升级提示框
     *
     * @param upgradeInfo 升级提示信息
     * @return Dialog
     */
    private Dialog createOptionalUpdateDialog(String upgradeInfo) {
        return new AlertDialog.Builder(this).setTitle("发现新版本，请更新").setMessage(upgradeInfo)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareProgressDialog();
                        startDownload();
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishUpgrade();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            finishUpgrade();
                        }
                        return false;
                    }
                }).create();
    }

    /**
     * 记录升级提示次数，达到上限时记录延迟开始时间
     */
    private void recordUpdatePrompt() {

        // UpgradeManager.shouldPrompt reads these same keys through AppPrefs to decide when to
        // prompt again.
        int updateTimes = AppPrefs.getInt(UpgradeManager.APP_VERSION_CANCEL_UPDATE_TIME_KEY, 0);

        //未达到最大提示次数时累计
        if (updateTimes < UpgradeManager.CANCEL_UPDATE_MAX_COUNT) {
            // Example with CANCEL_UPDATE_MAX_COUNT 3: stored counts 0, 1 and 2 become 1, 2 and 3
            // on successive optional prompts. At 3 the delay start time is saved, and later
            // prompts leave the count and the saved version as they are.
            updateTimes++;
            // A forced prompt does not raise the stored count, but it still records appVersion
            // below.
            if (!forceUpdate) {
                AppPrefs.putInt(UpgradeManager.APP_VERSION_CANCEL_UPDATE_TIME_KEY, updateTimes);
                if (updateTimes == UpgradeManager.CANCEL_UPDATE_MAX_COUNT) {
                    AppPrefs.putLong(UpgradeManager.APP_VERSION_DELAY_START_TIME_KEY, System.currentTimeMillis());
                }
            }
            // Records the version being prompted, so shouldPrompt can tell when the server offers
            // a different version and reset the counters.
            AppPrefs.putString2(UpgradeManager.APP_VERSION_DELAY_TMP_VERSION_KEY, appVersion);
        }
        LogUtils.e("tagVersionCheck" + updateTimes);
    }

    /**
     * 创建下载进度提示框
     */
    private void prepareProgressDialog() {
        // Built only once, so pressing update again after a repeated forced prompt reuses the same
        // dialog and its listeners.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载,请稍候...");
        progressDialog.setCancelable(false);
        // Cancel and Back both go through cancelDownload, which stops the write loop and deletes
        // the partly written file.
        progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelDownload();
                    }
                });

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelDownload();
                }
                return false;
            }
        });

        // Horizontal style shows the max and progress values that progressHandler sets.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    private void cancelDownload() {
        // The download is touched only while the progress dialog is on screen; otherwise
        // cancelling just finishes the page.
        if (progressDialog != null && progressDialog.isShowing()) {
            // Cleared first, so the download thread stops writing and does not start installation
            // when its stream ends.
            downloading = false;
            progressDialog.dismiss();
            if (StringUtils.isEmpty(downloadDir)) {
                finishUpgrade();
                return;
            }
            File avFile = new File(downloadDir);
            if (!avFile.exists()) {
                finishUpgrade();
                return;
            }
            // Deletes the partial package, so a later startDownload does not offer it as a
            // finished download.
            avFile = new File(downloadDir, fileName);
            if (avFile.exists()) {
                avFile.delete();
            }
            finishUpgrade();
        } else {
            finishUpgrade();
        }
    }

    private void startDownload() {
        // Dismisses the prompt first; onResume may show this same dialog again after the installer
        // returns.
        dialog.dismiss();
        getExternalFilesDir("");
        // getExternalFilesDir is the app's own folder on external storage;
        // UpgradeManager.deleteDownloadedPackages rebuilds this same download path.
        String tmp = this.getExternalFilesDir("") + "/";
        downloadDir = tmp + "download";

        File avFile = new File(downloadDir);
        if (!avFile.exists()) {
            avFile.mkdir();
        }
        avFile = new File(downloadDir, fileName);
        // A package left from an earlier download for the same version is offered for install
        // instead of being downloaded again.
        if (avFile.exists()) {
            showExistingPackageDialog(appUrl, avFile);
        } else {
            progressDialog.show();
            final String url = appUrl;
            final File file = avFile;

            downloadPackage(url, file);
        }
    }

    /**
     * 显示需要安装已经存在的安装包提示
     *
     * @param url  安装包下载地址
     * @param file 已存在的安装包
     */
    private void showExistingPackageDialog(final String url, final File file) {

        new AlertDialog.Builder(this).setTitle("确认安装").setMessage("发现您已经下载过最新的安装包")
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Installs the existing file directly; installPackage still checks its
                        // signatures and deletes the file if they do not match.
                        installPackage();
                    }
                }).setNegativeButton("重新下载", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletes the old file before downloading again into the same path.
                        file.delete();
                        progressDialog.show();
                        downloadPackage(url, file);
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            finishUpgrade();
                        }
                        return false;
                    }
                }).create().show();
    }

    /**
     * 下载安装包
     *
     * @param apkUrl   安装包下载地址
     * @param saveFile 保存的文件
     */
    private void downloadPackage(final String apkUrl, final File saveFile) {
        // Network and file work run on a plain background thread; all dialog changes go back to
        // the main thread through progressHandler.
        downloading = true;
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(apkUrl);
                HttpResponse response;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    totalBytes = length;
                    // what 0 tells the handler to set the bar's maximum from totalBytes.
                    sendProgressMessage(0);

                    is = entity.getContent();
                    if (is != null) {
                        boolean sdExist = android.os.Environment.getExternalStorageState()
                                .equals(android.os.Environment.MEDIA_MOUNTED);
                        // Writes to saveFile when external storage is mounted and to a private
                        // internal file with the same name otherwise; installPackage uses the same
                        // test to find the file.
                        if (sdExist) {
                            fileOutputStream = new FileOutputStream(saveFile);
                        } else {
                            fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);

                        }
                        // Reads in 1 KB chunks and sends one progress message per chunk, so a 10
                        // MB package sends about 10,240 messages.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        downloadedBytes = 0;
                        while ((ch = is.read(buf)) != -1) {
                            // After cancelDownload clears downloading, the loop still reads to the
                            // end of the stream but writes nothing.
                            if (downloading) {
                                fileOutputStream.write(buf, 0, ch);
                                count += ch;
                                downloadedBytes = count;
                                sendProgressMessage(1);
                            }
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // Installation starts only if the download was not cancelled.
                    if (downloading) {
                        onDownloadFinished();
                    }
                } catch (ClientProtocolException e) {
                    // Errors are printed, then onDownloadFailed closes the progress dialog and
                    // shows the prompt again.
                    e.printStackTrace();
                    onDownloadFailed(saveFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    onDownloadFailed(saveFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    onDownloadFailed(saveFile);
                } finally {
                    CloseUtils.closeIO(is, fileOutputStream);
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    /**
     * Deletes the partial package, closes the progress dialog with a message and shows the prompt
     * again, unless the download was cancelled meanwhile.
     */
    private void onDownloadFailed(final File saveFile) {
        progressHandler.post(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    saveFile.delete();
                    progressDialog.dismiss();
                    ToastUtils.showShort("下载失败,请稍后重试");
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * A new Message per call carries only the kind of update in what; the byte counts are read
     * from the shared fields when the message is handled.
     */
    private void sendProgressMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        progressHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips updates once onDestroy has cleared progressDialog.
            if (!Thread.currentThread().isInterrupted() && progressDialog != null) {
                switch (msg.what) {
                    case 0: {
                        // Scales by 1000: a length of 2,500,000 gives a max of 2,500.
                        progressDialog.setMax((int) totalBytes / 1000);
                        break;
                    }
                    case 1: {
                        // Example: 1,234,567 bytes read gives progress 1,234.
                        int value = (int) (downloadedBytes / 1000);
                        progressDialog.setProgress(value);
                        break;
                    }
                    default:
                        break;
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 下载完成启动安装处理
     */
    private void onDownloadFinished() {
        // Posted to the main thread because this runs on the download thread but touches dialogs
        // and starts an activity.
        progressHandler.post(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // cancel on the progress dialog does not run cancelDownload, which is tied
                    // only to the button and the Back key, so the finished file is kept.
                    progressDialog.cancel();
                }
                installPackage();
            }
        });
    }

    /**
     * 安装APK
     */
    private void installPackage() {
        File updateFile = null;
        // Uses the same mounted-storage test as the download thread to find where the file was
        // written.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            updateFile = new File(downloadDir, fileName);
        } else {
            String absoluteFilePath = getFileStreamPath(fileName).getAbsolutePath();
            updateFile = new File(absoluteFilePath);
        }
        if (!updateFile.exists()) {
            // With no file present, returns without a message and leaves the page open.
            return;
        }
        // A package whose name or signatures differ from the installed app is deleted and not
        // installed.
        if (!isSignedLikeInstalledApp(updateFile)) {
            updateFile.delete();
            return;
        }
        // Shares the file as a content URI under this FileProvider authority; the read-grant flag
        // below lets the installer open it.
        Uri fileUri = FileProvider.getUriForFile(UpgradeDownloadActivity.this,
                "com.bellelor.app.fileprovider", updateFile);

        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, and read permission on the URI is granted
        // to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);

        // Set after launching, so coming back to this page triggers the check in onResume.
        installLaunched = true;
    }

    /**
     * 校验安装包的包名及签名与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo parses the APK file and returns null if it cannot be read as a
        // package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares the signature sets without regard to order: both must hold exactly the same
            // signatures, so one extra or missing signature fails.
            return installedInfo.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Returns false if this app's own package info cannot be read.
            return false;
        }
    }

    /**
     * 升级完成，退出升级页面
     */
    private void finishUpgrade() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A forced normal upgrade also calls finishAllActivities on the application when leaving
        // without installing.
        if (upgradeType == UpgradeManager.UPGRADE_TYPE_NORMAL && forceUpdate) {
            ((NewEggApplication) getApplication()).finishAllActivities();
        }

        this.finish();
    }


}
