/*
 * Runs the upgrade flow started by the version check. onCreate reads the URL, description,
 * version, force type and check type from intent extras and shows a prompt. Confirming opens a
 * horizontal progress dialog while a background thread streams the HTTP response into an apk file,
 * posting progress through the handler. On success the UI thread opens the installer only if the
 * archive's package name matches this app; on failure the partial file is deleted and back
 * handling runs. Declining during an automatic check stops the version service and, for a forced
 * upgrade, kills the process.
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
import android.widget.Toast;

import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpgradeDownload extends Activity {
	public static final String UPGRADE_CLOSE_APP = "CLOSE_APP";
	
	public static final String SHARED_PREFERENCES_KEY = "SHARED_PREFERENCES_KEY";

	public static final String UPGRADE_DOWNLOAD_UPGRADE_INFO = "upgradeInfo";
	public static final String UPGRADE_DOWNLOAD_UPGRADE_TYPE = "upgradeType";
	public static final String UPGRADE_DOWNLOAD_STRING_APPURL = "appurl";
	public static final String UPGRADE_DOWNLOAD_STRING_APPVERSION = "appversion";
	public static final String UPGRADE_DOWNLOAD_STRING_FORCETYPE = "forcetype";
	public ProgressDialog pDialog;
	private Activity mActivity;
	/* 保存解析的URL */
	private String url;
	/**
	 * Taken from the response's Content-Length, which is negative when the server does not send
	 * one.
	 */
	private long fileSize;
	private long downLoadFileSize;
	private String mSavePath;
	private int forceUpgrade;// 是否是强制更新判断条件,0是，1否
	/**
	 * Set true by the download thread before reading and cleared by the progress dialog's cancel
	 * button; when false the thread keeps reading but stops writing and skips the install.
	 */
	private boolean isDownload;// 是否继续下载条件

	/* 检查类型0为自动，1为手动 */
	private int checkType = VersionCheckService.CHECK_AUTO;

	/**
	 * Created while the activity is constructed on the main thread, so its messages and posted
	 * runnables run on the UI thread; what 0 sets the bar maximum and what 1 its progress, both in
	 * units of 1000 bytes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				int downloadSize;
				switch (msg.what) {
				/* 设置进度条最大值，以千字节为单位 */
				case 0:
					// The cast applies before the division: a 2,500,000-byte file gives a maximum
					// of 2500, and an unknown length of -1 gives 0.
					pDialog.setMax((int) fileSize / 1000);
					break;
				case 1:
					// Reads the byte count written by the download thread; e.g. 1,536,000 bytes
					// shows progress 1536.
					downloadSize = (int) (downLoadFileSize / 1000);
					pDialog.setProgress(downloadSize);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 第一步，更新提示
	 */
	public void download(String appUrl, int upValue,
			String info, int upgradeType, final String appVersion) {
		// Stores the arguments in fields because the dialog listeners, the download thread and
		// onBackPressed read them later.
		mActivity = this;
		forceUpgrade = upValue;
		url = appUrl;
		checkType = upgradeType;

		String dialogButtonName = "";

		// The skip label is set only for an optional upgrade found by the automatic check; in
		// every other case the label stays empty.
		if (forceUpgrade == VersionCheckService.UNFORECE_UPGRADE && checkType == VersionCheckService.CHECK_AUTO)
			dialogButtonName = "不再提示本次更新";

		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this); 
		
		Dialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("发现新版本，请更新").setMessage(info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Built only after confirming; it must exist before downFile starts the
						// thread, since the handler and downFailed use it.
						pDialog = new ProgressDialog(mActivity);
						pDialog.setMessage("正在下载,请稍候...");
						pDialog.setCancelable(false);
						// The dialog cannot be dismissed with back, so this button is the only way
						// to stop a running download.
						pDialog.setButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Clearing the flag stops further writes and the install
										// step; the thread itself keeps draining the response to
										// its end.
										isDownload = false;
										pDialog.cancel();

										if (checkType == VersionCheckService.CHECK_AUTO) {

											Intent intent = new Intent(VersionCheckService.VERSION_CHECK_SERVICE);
											stopService(intent);

											if (forceUpgrade == VersionCheckService.FORECE_UPGRADE) {
												// For a forced upgrade found automatically,
												// declining ends the whole process rather than
												// returning to the app.
												moveTaskToBack(true);
												android.os.Process.killProcess(android.os.Process.myPid());
												System.exit(10);
											} else {
												finish();
											}

										} else {

											finish();
										}

									}

								});
						pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						downFile(url, forceUpgrade);
					}
				}).setNeutralButton(dialogButtonName, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saving the offered version makes VersionCheckService skip the
						// notification until the server reports a different version.
						settings.edit().putString(VersionCheckService.VERSION_CHECK_SHAREDPREFERENCES_KEY_VERSION, appVersion).commit();
						finish();
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Follows the same exit rules as the progress dialog's cancel
								// button.
								dialog.cancel();
								if (checkType == VersionCheckService.CHECK_AUTO) {

									Intent intent = new Intent(VersionCheckService.VERSION_CHECK_SERVICE);
									stopService(intent);

									if (forceUpgrade == VersionCheckService.FORECE_UPGRADE) {
										moveTaskToBack(true);
										android.os.Process.killProcess(android.os.Process.myPid());
										System.exit(10);
									} else {
										finish();
									}

								} else {
									finish();
								}

							}
						}).create();
		// Not cancelable, so the user has to choose one of the buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 删除apk
	 */
	private void delFile() {
		// Removes only the copy under mSavePath; the app-private fallback file is instead
		// truncated when openFileOutput reopens it.
		File apkfile = new File(mSavePath, "ExampleShopAndroid.apk");
		if (apkfile.exists()) {
			apkfile.delete();
		}

	}

	/**
	 * 第二步，下载
	 */
	private void downFile(final String url, final int upValue) {
		// Downloads go into a "download" folder at the external storage root.
		String sdpath = Environment.getExternalStorageDirectory() + "/";
		mSavePath = sdpath + "download";
		pDialog.show();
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
					long length = entity.getContentLength();
					fileSize = length;
					// Posted before any progress message, so the UI thread sets the bar maximum
					// first.
					sendMsg(0);
					is = entity.getContent();
					if (is != null) {

						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							File file = new File(mSavePath);
							if (!file.exists()) {
								// mkdir creates only the last folder level; the storage root
								// already exists when it is mounted.
								file.mkdir();
							}

							delFile();

							File apkFile = new File(mSavePath,"ExampleShopAndroid.apk");
							fileOutputStream = new FileOutputStream(apkFile);
						} else {
							// Without mounted external storage the apk goes to app-private files;
							// world-readable mode lets the separate package installer read it.
							fileOutputStream = openFileOutput("ExampleShopAndroid.apk", MODE_WORLD_READABLE);
						}

						// Copies in 1024-byte chunks, keeping a running byte total and posting
						// what 1 after every chunk written.
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						downLoadFileSize = 0;
						isDownload = true;
						while ((ch = is.read(buf)) != -1) {
							if (isDownload) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								downLoadFileSize = count;
								sendMsg(1);
							}
						}

					}

					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();

					}
					// Installs only if isDownload was still true when the stream ended.
					if (isDownload) {
						down(upValue);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				} catch (Exception e) {
					e.printStackTrace();
					downFailed();
				} finally {
					IoUtils.closeSilently(is);
					IoUtils.closeSilently(fileOutputStream);
				}
			}

		}.start();

	}

	/**
	 * 下载失败：删除不完整的apk，提示后按返回键处理
	 */
	private void downFailed() {
		// Runs on the UI thread and does nothing when the progress dialog is no longer showing,
		// e.g. after the user cancelled, so no failure toast follows a cancel.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.cancel();
					delFile();
					Toast.makeText(mActivity, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}
			}
		});
	}

	/**
	 * Only the what code is sent; the handler reads the sizes from the shared fields.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * 第三步，安装
	 */
	private void down(final int upValue) {
		// Switches to the UI thread to dismiss the dialog before starting the installer.
		handler.post(new Runnable() {
			@Override
			public void run() {
				pDialog.cancel();
				update(upValue);
			}
		});
	}

	// 返回事件
	@Override
	public void onBackPressed() {

		// Automatic checks stop the version service and, when forced, kill the process; manual
		// checks only close this screen.
		if (checkType == VersionCheckService.CHECK_AUTO) {
			Intent intent = new Intent(VersionCheckService.VERSION_CHECK_SERVICE);
			stopService(intent);

			if (forceUpgrade == VersionCheckService.FORECE_UPGRADE) {
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	private void update(int upValue) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file;
		// Chooses the location with the same mount check downFile used, so both look for the apk
		// in the same place.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(mSavePath, "ExampleShopAndroid.apk");
		} else {
			String path = getFileStreamPath("ExampleShopAndroid.apk")
					.getAbsolutePath();
			file = new File(path);
		}

		// The installer opens only for an existing file whose package name equals this app's;
		// otherwise nothing happens.
		if (file.exists() && isPackageOfThisApp(file)) {
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			mActivity.startActivity(intent);
		}
	}

	private boolean isPackageOfThisApp(File apkFile) {
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, which
		// counts as not matching.
		PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
		return archiveInfo != null && getPackageName().equals(archiveInfo.packageName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sends the tracking tag first; missing string extras come back null, and missing int
		// extras default to an optional upgrade and an automatic check.
		sendTechnicalPropertiesTag();
		String upInfo = getIntent().getStringExtra(UPGRADE_DOWNLOAD_UPGRADE_INFO);
		String appUrl = getIntent().getStringExtra(UPGRADE_DOWNLOAD_STRING_APPURL);

		String appVersion = getIntent().getStringExtra(UPGRADE_DOWNLOAD_STRING_APPVERSION);
		int forceType = getIntent().getIntExtra(UPGRADE_DOWNLOAD_STRING_FORCETYPE, VersionCheckService.UNFORECE_UPGRADE);
		int upgradeType = getIntent().getIntExtra(UPGRADE_DOWNLOAD_UPGRADE_TYPE, VersionCheckService.CHECK_AUTO);
		
		download(appUrl, forceType, upInfo, upgradeType, appVersion);
	}
	
	private void sendTechnicalPropertiesTag(){
		// Builds the tag with fixed page and category IDs and sends it at once.
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADCheckUpdate");
		techTag.setCategoryID("Android10");
		techTag.sendTagRequest();
	}
}
