/*
 * Runs the app-upgrade flow: onCreate reads the upgrade text, download URL, version, forced flag
 * and check type from the intent and shows a non-cancelable confirm dialog. Confirming builds the
 * progress dialog, then either offers to install an APK already in the download folder or starts a
 * background thread that streams the URL to a file. The thread reports size and progress to
 * mHandler and hands success or failure back to the UI thread through posted runnables. Before the
 * installer is launched, the package name and signatures are compared with the running app. The
 * exit() method closes every dialog and finishes, returning RESULT_OK only for an automatic check
 * of a forced upgrade.
 */
package com.bellelor.app.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bellelor.lib.util.StringUtil;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpgradeDownloadActivity extends Activity {
	/**
	 * Intent extra keys and a preferences key that callers use. Only the five UPGRADE_DOWNLOAD_*
	 * keys are read here, in onCreate.
	 */
	public static final String UPGRADE_CLOSE_APP = "CLOSE_APP";

	public static final String UPGRADE_DOWNLOAD_STRING_APPURL = "appurl";
	public static final String UPGRADE_DOWNLOAD_STRING_APPVERSION = "appversion";
	public static final String UPGRADE_DOWNLOAD_STRING_ISFORCETYPE = "isforceupdate";
	public static final String UPGRADE_DOWNLOAD_UPGRADE_INFO = "upgradeInfo";
	public static final String UPGRADE_DOWNLOAD_UPGRADE_TYPE = "upgradeType";

	public static final String SHARED_PREFERENCES_KEY = "SHARED_PREFERENCES_KEY";

	/**
	 * External download folder; it stays null until confirmDownloadFile runs, so
	 * cancelDownloadAndExit checks it before deleting anything.
	 */
	private String mSavePath;
	/**
	 * Written by the download thread and read by mHandler: the total length in bytes, then the
	 * running count.
	 */
	private long mFileSize;
	private long mDownLoadFileSize;

	private String mApkFileName;
	private String mAppUrl;
	private String mAppVersion;
	private boolean mIsForceUpgrade;
	private int mCheckType;

	private String mDescription;

	private ProgressDialog mDownLoadDialog;
	/**
	 * Cleared by cancelDownloadAndExit so the download thread stops writing bytes and skips the
	 * install step.
	 */
	private volatile boolean mIsDownload;
	/**
	 * Set only after the installer activity has been started, so onResume acts only on a return
	 * from the installer.
	 */
	private boolean mIsGoUpgrade;

	private Dialog mConfirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDescription = getIntent().getStringExtra(UPGRADE_DOWNLOAD_UPGRADE_INFO);
		mAppUrl = getIntent().getStringExtra(UPGRADE_DOWNLOAD_STRING_APPURL);
		mAppVersion = getIntent().getStringExtra(
				UPGRADE_DOWNLOAD_STRING_APPVERSION);

		if (StringUtil.isEmpty(mAppVersion)) {
			mAppVersion = "";
		}

		// The version is part of the name, so a file left by an earlier download of the same
		// version is found again by confirmDownloadFile. An empty version gives a name with no
		// version part.
		mApkFileName = "NeweggAndroid" + mAppVersion + ".apk";
		mIsForceUpgrade = getIntent().getBooleanExtra(
				UPGRADE_DOWNLOAD_STRING_ISFORCETYPE, false);
		
		// When the extra is absent, the check counts as automatic. Together with mIsForceUpgrade
		// it decides whether leaving is allowed and what result is returned.
		mCheckType = getIntent().getIntExtra(UPGRADE_DOWNLOAD_UPGRADE_TYPE, VersionCheckUtil.CHECK_AUTO);

		showUpgradeConfirmDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After a return from the installer, an automatic forced upgrade shows the confirm dialog
		// again so the user cannot carry on with the old version. Every other case just closes.
		if (mIsGoUpgrade) {
			if(mCheckType==VersionCheckUtil.CHECK_AUTO&&mIsForceUpgrade){
				if (mConfirmDialog != null) {
					mConfirmDialog.show();
				} else {
					showUpgradeConfirmDialog();
				}
			}else {
				finish();
			}

		}
	}

	@Override
	public void onBackPressed() {
		// The super call already finishes the activity; exit() also dismisses the dialogs and sets
		// the forced-upgrade result.
		super.onBackPressed();
		exit();
	}

	@Override
	protected void onDestroy() {

		// Nulling the dialogs makes the null checks in mHandler and in the posted runnables skip
		// any work that arrives after destroy.
		mDownLoadDialog = null;
		mConfirmDialog = null;

		super.onDestroy();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message 0 sets the bar maximum and message 1 sets the progress, both in thousands of
			// bytes. For example, 2,500,000 bytes gives a maximum of 2500, and 1,234,567 bytes
			// read shows 1234. An unknown length of -1 gives a maximum of 0.
			if (!Thread.currentThread().isInterrupted() && mDownLoadDialog != null) {
				switch (msg.what) {
				case 0:

					mDownLoadDialog.setMax((int) mFileSize / 1000);

					break;
				case 1:

					int result = (int) (mDownLoadFileSize / 1000);
					mDownLoadDialog.setProgress(result);

					break;
				default:
				}
			}
			super.handleMessage(msg);
		}
	};

	private void showUpgradeConfirmDialog() {

		// A forced upgrade offers only "update now", while a normal one adds "later". Back on
		// either dialog calls exit().
		mConfirmDialog = mIsForceUpgrade ? createForceUpdateDialog(mDescription)
				: createNormalUpdateDialog(mDescription);

		// The version-check counters are written each time this dialog is built, not when the user
		// declines.
		tagVersionCheck();
		mConfirmDialog.setCancelable(false);
		mConfirmDialog.show();
	}

	private Dialog createForceUpdateDialog(String message) {
		Dialog dialog = new AlertDialog.Builder(UpgradeDownloadActivity.this)
				.setTitle("发现新版本，请更新")
				.setMessage(message)
				.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// The progress dialog has to exist before confirmDownloadFile,
								// which shows it.
								createDownloadeDialog();
								confirmDownloadFile();
							}

						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							exit();
						}
						return false;
					}
				}).create();

		return dialog;
	}

	private Dialog createNormalUpdateDialog(String message) {
		Dialog dialog = new AlertDialog.Builder(UpgradeDownloadActivity.this)
				.setTitle("发现新版本，请更新")
				.setMessage(message)
				.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								createDownloadeDialog();
								confirmDownloadFile();
							}

						})
				.setNegativeButton("以后再说",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								exit();
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							exit();
						}
						return false;
					}
				}).create();

		return dialog;
	}

	/**
	 * Reads the stored decline count and adds one; for example, a stored 1 becomes 2. While the
	 * new count is within the maximum, a normal upgrade stores it, and reaching exactly the
	 * maximum also stores the current time as the delay start. In both upgrade types the offered
	 * version is stored under the temporary-version key. Past the maximum, nothing changes, and
	 * commit writes an empty edit.
	 */
	private void tagVersionCheck() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		int updateCancelTime = settings.getInt(
				NeweggApp.APP_VERSION_CANCEL_UPDATE_TIME_KEY, 0);
		updateCancelTime++;
		// 上限只能点击3次以后再说或取消
		if (updateCancelTime <= NeweggApp.APP_VERSION_CANCEL_UPDATE_TIME_MAX) {
			if (!mIsForceUpgrade) {
				editor.putInt(NeweggApp.APP_VERSION_CANCEL_UPDATE_TIME_KEY,
						updateCancelTime);
				if (updateCancelTime == NeweggApp.APP_VERSION_CANCEL_UPDATE_TIME_MAX) {
					editor.putLong(
							NeweggApp.APP_VERSION_DELAY_START_TIME_KEY,
							System.currentTimeMillis());
				}
			}
			editor.putString(
					NeweggApp.APP_VERSION_DELAY_TMP_VERSION_KEY,
					mAppVersion);
		}
		
		editor.commit();
	}

	/**
	 * Built once and reused on a re-download. Its Cancel button and Back key both end the download
	 * and leave the activity.
	 */
	private void createDownloadeDialog() {
		if (mDownLoadDialog == null) {
			mDownLoadDialog = new ProgressDialog(UpgradeDownloadActivity.this);
			mDownLoadDialog.setMessage("正在下载,请稍候...");
			mDownLoadDialog.setCancelable(false);
			mDownLoadDialog.setButton(
					DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancelDownloadAndExit();
						}
					});
			mDownLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_BACK) {
						cancelDownloadAndExit();
					}
					return false;
				}
			});

			mDownLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
	}

	/**
	 * Deletes the partial APK from the external folder only when the progress dialog was up;
	 * otherwise it just exits. Clearing mIsDownload first keeps the thread from writing further
	 * bytes and from calling down().
	 */
	private void cancelDownloadAndExit() {
		if (mDownLoadDialog != null && mDownLoadDialog.isShowing()) {
			mIsDownload = false;
			mDownLoadDialog.dismiss();

			if (StringUtil.isEmpty(mSavePath)) {
				exit();
			} else {
				File file = new File(mSavePath);
				if (!file.exists()) {
					exit();
				} else {
					File apkFile = new File(mSavePath, mApkFileName);
					if (apkFile.exists()) {
						apkFile.delete();
					}

					exit();
				}
			}
		} else {
			exit();
		}
	}

	private void confirmDownloadFile() {

		mConfirmDialog.dismiss();

		// The path is external storage plus "download". mkdir creates only that last folder, not
		// missing parents.
		String sdpath = Environment.getExternalStorageDirectory() + "/";
		mSavePath = sdpath + "download";

		File dir = new File(mSavePath);
		if (!dir.exists()) {// 判断SD卡上是否有下载专用文件夹
			dir.mkdir();
		}

		File apkFile = new File(mSavePath, mApkFileName);
		// A file with the same versioned name is treated as a finished earlier download, and the
		// user chooses between installing it and downloading again.
		if (apkFile.exists()) {
			createDownLoadedConfirmDialog(mAppUrl, apkFile);
			return;
		}

		mDownLoadDialog.show();
		startDownloadThread(mAppUrl, apkFile);
	}

	private void createDownLoadedConfirmDialog(final String url,
			final File apkFile) {
		Dialog dialog = new AlertDialog.Builder(UpgradeDownloadActivity.this)
				.setTitle("确认安装")
				.setMessage("发现您已经下载过最新的安装包")
				.setPositiveButton("立即安装",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								update();
							}

						})
				.setNegativeButton("重新下载",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								// The old file is deleted first, so the new download does not
								// append to it or get mistaken for a finished file.
								apkFile.delete();
								mDownLoadDialog.show();
								startDownloadThread(url, apkFile);
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							exit();
						}
						return false;
					}
				}).create();

		dialog.show();
	}

	private void startDownloadThread(final String url, final File apkFile) {

		// Set before the thread starts, so the write loop sees it as true unless the user cancels.
		mIsDownload = true;
		new Thread() {

			@Override
			public void run() {

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The content length may be -1 when the server does not send one; the progress
					// maximum then shows 0.
					long length = entity.getContentLength();
					mFileSize = length;

					sendMsg(0);

					is = entity.getContent();
					if (is != null) {

						// When external storage is not mounted, the file goes to the app's private
						// files under mApkFileName, the same place that update() looks in that
						// case.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							fileOutputStream = new FileOutputStream(apkFile);
						} else {
							fileOutputStream = UpgradeDownloadActivity.this
									.openFileOutput(mApkFileName,
											MODE_PRIVATE + MODE_WORLD_READABLE);
						}

						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						mDownLoadFileSize = 0;
						// After a cancel, the loop still reads the rest of the stream but writes
						// nothing.
						while ((ch = is.read(buf)) != -1) {
							if (mIsDownload) {

								fileOutputStream.write(buf, 0, ch);

								count += ch;
								mDownLoadFileSize = count;
								sendMsg(1);

							}
						}

					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// The install step runs only if the download was not cancelled. Any exception
					// instead goes to downloadFailed, which deletes the file and shows the confirm
					// dialog again.
					if (mIsDownload) {
						down();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downloadFailed(apkFile);
				} catch (IOException e) {
					e.printStackTrace();
					downloadFailed(apkFile);
				} catch (Exception e) {
					e.printStackTrace();
					downloadFailed(apkFile);
				} finally {
					// Closing here covers both the success and the failure path. Shutting down the
					// connection manager frees the client's connections.
					IoUtils.closeSilently(is);
					IoUtils.closeSilently(fileOutputStream);
					client.getConnectionManager().shutdown();
				}

			}
		}.start();
	}

	/**
	 * Runs on the UI thread through mHandler. It acts only while the progress dialog is showing,
	 * so after a user cancel no failure toast appears and the confirm dialog is not shown again.
	 */
	private void downloadFailed(final File apkFile) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownLoadDialog != null && mDownLoadDialog.isShowing()) {
					apkFile.delete();
					mDownLoadDialog.dismiss();
					Toast.makeText(UpgradeDownloadActivity.this, "下载失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
					if (mConfirmDialog != null) {
						mConfirmDialog.show();
					}
				}
			}
		});
	}

	/**
	 * Hands progress to mHandler on the UI thread, because the download thread cannot touch the
	 * dialog itself.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		mHandler.sendMessage(msg);
	}

	private void down() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownLoadDialog != null && mDownLoadDialog.isShowing()) {
					if (this != null)
						mDownLoadDialog.cancel();
				}

				update();
			}
		});
	}

	/**
	 * Looks for the APK in the same place the download wrote it, chosen by the same storage check.
	 * A file that fails the signature check is deleted and nothing is launched, and mIsGoUpgrade
	 * stays false.
	 */
	private void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(mSavePath, mApkFileName);
		} else {
			String path = UpgradeDownloadActivity.this
					.getFileStreamPath(mApkFileName).getAbsolutePath();
			file = new File(path);
		}

		if (file.exists()) {
			if (!isSignedLikeThisApp(file)) {
				file.delete();
				return;
			}
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");

			startActivity(intent);
			mIsGoUpgrade = true;
		}
	}

	/**
	 * An archive passes only if it parses, has signatures, carries this app's package name, and
	 * has a signature array equal to the installed app's, in the same count and order.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void exit() {

		if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
			mConfirmDialog.dismiss();
		}
		if (mDownLoadDialog != null && mDownLoadDialog.isShowing()) {
			mDownLoadDialog.dismiss();
		}

		// Only an automatic check of a forced upgrade returns RESULT_OK. Every other exit keeps
		// the default RESULT_CANCELED.
		if(mCheckType==VersionCheckUtil.CHECK_AUTO&&mIsForceUpgrade){
			setResult(RESULT_OK);
		}
		finish();
	}
}
