/*
 * Shows the home data's countdown deal list on its own screen and keeps each visible row's
 * remaining time ticking. Data comes from the intent extra when present; otherwise the cached home
 * info is shown at once and a background request refreshes the cache and rebinds when it succeeds.
 * bindData reads the cache's last-modified time, and setData builds the adapter and registers a
 * keyed timer with the shared countdown utility. Each tick pushes elapsed time into the adapter
 * and the visible rows. Pause and resume stop and restart the same timer key, and destroy removes
 * it.
 */
package com.bellelor.app.activity.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseSecondaryActivity;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class HomeShellShockerActivity extends BaseSecondaryActivity {
    /**
     * Home payload whose bomb list feeds the adapter; it comes from the intent extra or the cached
     * copy, and requestData replaces it with a fresh result.
     */
    private HomeV1Info homeV1Info;

    private HomeShellShockerListAdapter mAdapter;

    private ListView mProductListView;

    /**
     * Length of the registered countdown in milliseconds; each tick subtracts the remaining millis
     * from it to get elapsed time.
     */
    private final int SHELLSHOCKER_COUNT_MAX_TIME = 964130816;

    /**
     * Milliseconds elapsed since the timer was set up; reset to 0 in setData and added to
     * mLastModified to form the current moment for the left-time calculation.
     */
    private long mCountDownTmpTime;

    /**
     * Time the cached home data was last written, used as the base that elapsed time is added to.
     */
    private long mLastModified;

    /**
     * Key for this screen's timer in the shared countdown utility; built from the class name, so
     * it differs from the fragment's key.
     */
    private static final String HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY = HomeShellShockerActivity.class.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_shellocker_list);

        // A caller-supplied extra wins; without it the cached copy is shown right away and a
        // network request refreshes it in the background.
        if (getIntent() != null && getIntent().getSerializableExtra("home_view_data") != null) {
            homeV1Info = (HomeV1Info) getIntent().getSerializableExtra("home_view_data");
        } else {
            homeV1Info = (HomeV1Info) NeweggFileCache.getInstance().get("HOME_CACHE_KEY_V1");
            requestData();
        }

        // Only a non-empty bomb list is bound; otherwise the list waits for requestData's result.
        if (homeV1Info != null && homeV1Info.getHomeBombs() != null && homeV1Info.getHomeBombs().size() > 0) {
            bindData();
        }
    }

    private void bindData() {
        // Read before setData, which hands this timestamp to the adapter as its base time; with an
        // intent extra it is still the cache's timestamp.
        mLastModified = NeweggFileCache.getInstance().getLastModifiedTime("HOME_CACHE_KEY_V1");
        setData(homeV1Info.getHomeBombs());
        UMengEventUtil.addEvent(this, R.string.event_id_main_home_shell_shocker);
    }

    @Override
    public void onResume() {
        super.onResume();

        CountDownTimerUtil.getInstance().startCountDownTimer(HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY);
    }

    @Override
    public void onPause() {
        super.onPause();
        CountDownTimerUtil.getInstance().stopCountDownTimer(HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimerUtil.getInstance().removeCountDownTimer(HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY);
    }

    private void setData(List<CountDownInfo> shellshockerInfos) {
        mProductListView = (ListView) findViewById(R.id.container);

        mAdapter = new HomeShellShockerListAdapter(this, shellshockerInfos);
        mAdapter.setLastModified(mLastModified);

        mProductListView.setAdapter(mAdapter);
        mProductListView.setItemsCanFocus(true);
        mProductListView.setVisibility(View.VISIBLE);

        // Restart elapsed time at zero so the new adapter counts from mLastModified.
        mCountDownTmpTime = 0 ;
        setupCountDownTimer();
    }

    private void setupCountDownTimer() {
        CountDownTimerUtil.getInstance().addCountDownTimer(
                HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY,
                SHELLSHOCKER_COUNT_MAX_TIME,
                new CountDownTimerUtil.OnCountDownTimeTickListener() {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Elapsed = total - remaining; for example, when the remaining time is the
                        // total minus 1000, elapsed is 1000 ms.
                        mCountDownTmpTime = SHELLSHOCKER_COUNT_MAX_TIME - millisUntilFinished;
                        notifyShellshockerAdapter();
                    }

                    @Override
                    public void onCountDownFinish() {
                    }
                });

        CountDownTimerUtil.getInstance().startCountDownTimer(HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY);
    }

    /**
     * Updates only the rows currently on screen, reading each row's position and original left
     * time from tags stored on the row views.
     */
    private void notifyShellshockerAdapter() {
        mAdapter.setCountDownTmpTime(mCountDownTmpTime);
        int count = mProductListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View convert = mProductListView.getChildAt(i);

            if (convert != null) {
                HomeShellShockerListAdapter.ViewHolderCountDownInfoCell holder = (HomeShellShockerListAdapter.ViewHolderCountDownInfoCell) convert
                        .getTag(R.id.convert_view_tag_id);

                int position = (Integer) convert.getTag(R.id.convert_position_tag_id);
                CountDownInfo countDownInfo = (CountDownInfo) mAdapter.getItem(position);

                long leftTime = (Long) convert.getTag(R.id.convert_lefttime_tag_id);

                if (holder != null && countDownInfo != null) {
                    mAdapter.setupCountDownData(
                            holder,
                            position,
                            countDownInfo,
                            DateUtil.getFinalLeftTime(mLastModified + mCountDownTmpTime,
                                    leftTime));

                    // Keeps the recalculated remaining time on the row's tag alongside the
                    // original left time.
                    convert.setTag(R.id.convert_final_lefttime_tag_id,
                            DateUtil.getFinalLeftTime(mLastModified + mCountDownTmpTime, leftTime));
                }
            }

        }

    }

    /**
     * Fetches the home data off the main thread and writes it to the cache before returning it.
     */
    private void requestData(){
        execute(new AsyncTask<Void, Void, HomeV1Info>() {

            @Override
            protected HomeV1Info doInBackground(Void... params) {
                try {
                    HomeV1Info home = new HomeV1Service().getHome();

                    NeweggFileCache.getInstance().put("HOME_CACHE_KEY_V1", home);

                    return home;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                // An IO, parse or service failure is logged and yields null, which onPostExecute
                // ignores, leaving whatever was already shown.
                return null;
            }

            @Override
            protected void onPostExecute(HomeV1Info result) {
                if(result!=null)
                {
                    homeV1Info = result;
                    bindData();
                }

            }

        }, new Void[]{});
    }

}
