/*
 * Hosts the preference screen built from R.xml.preferences and reacts to three entries in it: an
 * image-quality list, a search-history clear and an image-cache clear. Creating the screen sends a
 * page-view tag, wires the list's change listener and registers this activity as the click
 * listener for the two clear entries. The two clear actions only run after the user confirms in an
 * AlertDialog. Analytics tags go out through TechnicalPropertiesTag and UMeng events, and
 * MobclickAgent is paired across onResume and onPause.
 */
package com.bellelor.app.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.SearchUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SettingsActivity extends SherlockPreferenceActivity implements Preference.OnPreferenceClickListener {

    /**
     * Kept as fields so onPreferenceClick can tell which entry was clicked by comparing
     * references, and so the dialog callback can disable the entry afterwards.
     */
    private Preference mClearSearchHistoryPreference;
    private Preference mClearImageCachePreference;

    private static final int CLEAR_SEARCH_HISTORY_CONFIRM_DIALOG = 0;
    private static final int CLEAR_IMAGE_CACHE_CONFIRM_DIALOG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation after a configuration change, so one visit
        // can send this tag more than once.
        sendTechnicalSetting();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Must run before any findPreference call, because until the XML is inflated every lookup
        // returns null and the setters below would throw.
        addPreferencesFromResource(R.xml.preferences);

        // The key must name a ListPreference in the XML, otherwise this cast throws
        // ClassCastException.
        ListPreference imageSettingListPreference = (ListPreference) findPreference("image_setting_config");

        imageSettingListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The broadcast carries the raw list value, so any receiver registered for this
                // action sees exactly the string the user picked.
                Intent preferenceChangeIntent = new Intent();
                preferenceChangeIntent.setAction("image_setting_changed_action");
                preferenceChangeIntent.putExtra("image_setting_config_type", (String) newValue);
                sendTechnicalPhotoSetting();
                sendBroadcast(preferenceChangeIntent);

                // Only "none", "high" and "auto" send an extra tag; any other value gets just the
                // general photo-setting tag sent above.
                if ("none".equals((String) newValue)) {
                    sendTechnicalNoPhotoSetting();
                } else if ("high".equals((String) newValue)) {
                    sendTechnicalBestPhotoSetting();
                } else if ("auto".equals((String) newValue)) {
                    sendTechnicalBetterPhotoSetting();
                }

                // Returning true lets the preference save the new value; returning false would
                // reject the change.
                return true;
            }
        });

        mClearSearchHistoryPreference = findPreference("clear_search_history");
        mClearSearchHistoryPreference.setOnPreferenceClickListener(this);

        mClearImageCachePreference = findPreference("clear_image_cache");
        mClearImageCachePreference.setOnPreferenceClickListener(this);
    }

    @Override
    public synchronized boolean onPreferenceClick(Preference preference) {
        // Stays true for the two clear entries, so the click counts as handled even if the user
        // cancels the dialog.
        boolean isProcessed = true;

        if (preference == mClearSearchHistoryPreference) {
            new AlertDialog.Builder(this).setTitle("清空搜索记录").setMessage("这会删除所有搜索记录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            UMengEventUtil.addEvent(SettingsActivity.this, getString(R.string.event_id_clean_history));
                            SettingsActivity.this.clearSearchHistory();
                            sendTechnicalCleanHistory();
                            // Disabling is not saved, so the entry is enabled again when the
                            // screen is next built from the XML.
                            mClearSearchHistoryPreference.setEnabled(false);
                        }
                    }).setNegativeButton("取消", null).create().show();
        } else if(preference == mClearImageCachePreference) {
        	new AlertDialog.Builder(this).setTitle("清除图片缓存").setMessage("是否清除图片缓存")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Only the "filecache" folder under the app cache directory is cleared, not
                	// the rest of the cache.
                	File mFileCacheDir = new File(getCacheDir().getAbsolutePath()+"/filecache");
                	
                	// When the folder does not exist, nothing happens and no toast is shown.
                	if (mFileCacheDir.exists() && mFileCacheDir.isDirectory()){
                		File[] imageCacheFiles = mFileCacheDir.listFiles();
                		if (imageCacheFiles.length == 0)
                		{
                			NeweggToast.show(SettingsActivity.this,SettingsActivity.this.getResources().getString(R.string.preference_clearacche_toast_null));
                		} else
                		{
	                		boolean deleteSuccess = true;
	                		// File.delete removes only the direct children listed here, and a
	                		// subfolder that still has contents is not deleted.
	                		for(int i=0;i<imageCacheFiles.length;i++) {
	                			File imageCacheFile = new File(imageCacheFiles[i].getAbsolutePath());
	                			deleteSuccess = imageCacheFile.delete() && deleteSuccess;
	                		}
	                		if (deleteSuccess)
	                		{
	                			NeweggToast.show(SettingsActivity.this,SettingsActivity.this.getResources().getString(R.string.preference_clearacche_toast_success));
	                		} else
	                		{
	                			NeweggToast.show(SettingsActivity.this,SettingsActivity.this.getResources().getString(R.string.preference_clearacche_toast_false));
	                		}
                		}
                	}
                }
            }).setNegativeButton("取消", null).create().show();
        } else {
            isProcessed = false;
        }

        return isProcessed;

    }

    protected void clearSearchHistory() {
        // Clears the history the provider keeps and the one SearchUtil keeps in the file cache.
        getContentResolver().delete(Uri.parse("content://com.neweggcnandroidphone.SearchProvider/clear_history"), null,
                null);
        SearchUtil.clearSearchHistory(null);
    }

    private void sendTechnicalCleanHistory() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADCleanHistory");
        techTag.setCategoryID("ADSearch");
        techTag.sendTagRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's Up arrow, enabled in onCreate, simply closes the screen; false is
        // returned for every item.
        case android.R.id.home:
            finish();
            break;
        }
        return false;
    }

    private void sendTechnicalSetting() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADSetting");
        techTag.setCategoryID("ADinfoHelp");
        techTag.sendTagRequest();
    }

    /**
     * Sent on every list change, before the value-specific tag.
     */
    private void sendTechnicalPhotoSetting() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADPhotoSetting");
        techTag.setCategoryID("ADSetting");
        techTag.sendTagRequest();
    }

    private void sendTechnicalBetterPhotoSetting() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADBetterPhotoSetting");
        techTag.setCategoryID("ADPhotoSetting");
        techTag.sendTagRequest();
    }

    private void sendTechnicalBestPhotoSetting() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADBestPhotoSetting");
        techTag.setCategoryID("ADPhotoSetting");
        techTag.sendTagRequest();
    }

    private void sendTechnicalNoPhotoSetting() {
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
        techTag.setPageID("ADNoPhotoSetting");
        techTag.setCategoryID("ADPhotoSetting");
        techTag.sendTagRequest();
    }

    @Override
    protected void onResume() {
        // Must stay paired with the onPause call so MobclickAgent can time the session.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

}
