/*
 * Builds the About screen, which shows the version and offers contact, help, feedback, a guide
 * replay, site links and a manual update check. onCreate wires every click handler and reads the
 * installed version name into mClientVersion. checkVersion later compares that value with the
 * server's version, fetched in an AsyncTask. mIsVersionChecking blocks a second check until
 * onPostExecute releases it.
 */
package com.bellelor.app.activity.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.UpgradeDownloadActivity;
import com.bellelor.app.activity.base.VersionCheckUtil;
import com.bellelor.app.activity.home.HomeStartIntroduceActivity;
import com.bellelor.lib.entity.client.ClientConfiguration;
import com.bellelor.lib.entity.client.DeviceVersion;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.upgrade.VersionComparator;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class AboutActivity extends BaseActivity {

  /**
   * Installed version name, compared with the server version; stays null if the package lookup
   * fails.
   */
  private String mClientVersion = null;
  private TextView mWWWLink;
  private TextView mWapLink;
  /**
   * Set when a check starts and cleared in onPostExecute; taps while it is true are ignored.
   */
  private boolean mIsVersionChecking = false;
  /**
   * Kept as a field because the background task rewrites its text during a check.
   */
  TextView mTextViewCheckVersion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setContentView(R.layout.about);
    TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
    LinearLayout layoutContractUs = (LinearLayout) findViewById(R.id.layoutContractUs);
    LinearLayout layoutSplotlight = (LinearLayout) findViewById(R.id.layoutSplotlight);
    mTextViewCheckVersion = (TextView) findViewById(R.id.about_version_check);
    final TextView helpCenterTextView = (TextView) findViewById(R.id.about_help_center);
    final TextView feedbackTextView = (TextView) findViewById(R.id.about_feedback);
    mWWWLink = (TextView) findViewById(R.id.about_www_link);
    mWapLink = (TextView) findViewById(R.id.about_wap_link);
    
    helpCenterTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.deliverToNextActivity(AboutActivity.this, HelpList.class);
      }
    });
    
    feedbackTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentUtil.deliverToNextActivity(AboutActivity.this, FeedbackActivity.class);
      }
    });
   
    // The guide replay entry appears only when the guide has images to show.
    if (HomeStartIntroduceActivity.HasIntroduce()) {
    	layoutSplotlight.setVisibility(View.VISIBLE);
    } else {
    	layoutSplotlight.setVisibility(View.GONE);
    }
    
    try {
      // If NameNotFoundException is thrown, the version text keeps its layout default and
      // mClientVersion stays null.
      mClientVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      textViewVersion.setText(" V" + mClientVersion);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    
    mWWWLink.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // In this code the web link click only records an analytics event.
        UMengEventUtil.addEvent(AboutActivity.this, R.string.event_id_about_us, R.string.event_key_action, R.string.event_value_www);
      }
    });
    
    mWapLink.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        UMengEventUtil.addEvent(AboutActivity.this, R.string.event_id_about_us, R.string.event_key_action, R.string.event_value_wap);
      }
    });
    

    layoutContractUs.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        OMUtil.trackState(
        	getString(R.string.om_state_about_us_contact),
        	getString(R.string.om_page_type_other),
        	getString(R.string.om_page_type_other),
    		getString(R.string.om_page_type_about_us), 
    		getString(R.string.om_page_type_about_us),
    		null);
        
        // Opens the dialer only on devices reporting a phone type. ACTION_DIAL pre-fills the
        // number without placing the call, and the call-center event is logged either way.
        TelephonyManager tm = (TelephonyManager) AboutActivity.this.getSystemService(TELEPHONY_SERVICE);
        int type = tm.getPhoneType();
        if (type != TelephonyManager.PHONE_TYPE_NONE) {
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.about_phone_url)));
          startActivity(intent);
        }

        UMengEventUtil.addEvent(AboutActivity.this, getString(R.string.event_id_call_center));
        
      }
    });

    layoutSplotlight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The close flag makes the guide finish back to this screen instead of opening home.
        Intent intent = new Intent(AboutActivity.this, HomeStartIntroduceActivity.class);
        intent.putExtra(HomeStartIntroduceActivity.INTENT_CLOSE_KEY, true);
        startActivity(intent);
      }
    });
    
    // Market builds hide the check entry; its listener is still attached below, but a gone view
    // takes no taps.
    if (BestPayUtils.isAPPMarketVersion(this)) {
      mTextViewCheckVersion.setVisibility(View.GONE);
    }

    mTextViewCheckVersion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkVersion();
      }
    });

    // The page view is tracked once per creation, while onResume logs an analytics event on every
    // return.
    OMUtil.trackState(getString(R.string.om_state_about_us),
    				  getString(R.string.om_page_type_other),
    				  getString(R.string.om_page_type_other),
    				  getString(R.string.om_page_type_about_us),
    				  getString(R.string.om_page_type_about_us),
    				  null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    UMengEventUtil.addEvent(AboutActivity.this, R.string.event_id_about_us);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Reports the menu as shown without adding any items.
    return true;
  }

  private void checkVersion() {
    if (!mIsVersionChecking) {
      mIsVersionChecking = true;
      
      OMUtil.trackState(
    	  getString(R.string.om_state_about_us_new_version),
    	  getString(R.string.om_page_type_other),
    	  getString(R.string.om_page_type_other),
    	  getString(R.string.om_page_type_about_us),
    	  getString(R.string.om_page_type_about_us),
    	  null);
      UMengEventUtil.addEvent(AboutActivity.this, R.string.event_id_about_us, R.string.event_key_action, R.string.event_value_newversion);
      
      AsyncTask<Void, Void, ClientConfiguration> task = new AsyncTask<Void, Void, ClientConfiguration>() {
        @Override
        protected void onPreExecute() {
          super.onPreExecute();
          // Progress text shown while the request runs; onPostExecute restores the label.
          mTextViewCheckVersion.setText("正在检查新版本...");
        }

        protected ClientConfiguration doInBackground(Void... paramArrayOfVoid) {
          // Any of the three caught exceptions makes this return null, which onPostExecute treats
          // as no result: the label is restored and no toast appears.
          try {
            mIsVersionChecking = true;
            CommonService service = new CommonService();
            return service.getConfiguration();
          } catch (JsonParseException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (ServiceException e) {
            e.printStackTrace();
          }
          return null;
        }

        @Override
        protected void onPostExecute(ClientConfiguration result) {
          if (result != null) {
            DeviceVersion versionInfo = result.getDeviceVersion();
            if (versionInfo != null) {
              final String appStoreURL = versionInfo.getAppStoreURL();
              final String description = versionInfo.getDescription();

              final String serverVersion = versionInfo.getClientVersion();
              // VersionComparator decides from the installed and server version strings. On an
              // update, UpgradeDownloadActivity opens as a manual, non-forced upgrade with the
              // store URL and description; otherwise a toast reports that the app is current.
              boolean needUpdate = VersionComparator.needUpdate(mClientVersion, serverVersion);

              if (needUpdate) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appurl", appStoreURL);
                intent.putExtra("upgradeInfo", description);
                intent.setClass(AboutActivity.this, UpgradeDownloadActivity.class);
                intent.putExtra("isforceupdate", false);
                intent.putExtra("upgradeType", VersionCheckUtil.CHECK_MANUAL);
                startActivity(intent);
              } else {
                Toast.makeText(AboutActivity.this, "您正在使用最新版本！", Toast.LENGTH_SHORT).show();
              }
            }
          }
          
          // Runs for every outcome, including failure, so the label comes back and a new check can
          // start.
          mTextViewCheckVersion.setText("新版本检查");
          mIsVersionChecking = false;
        }
      };

      execute(task);
    }
  }
}
