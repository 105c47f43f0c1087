/*
 * Fragment form of the countdown deal list, fed by the hosting HomeActivity instead of loading its
 * own data. Arguments may seed an initial list, and the fragment registers itself with the
 * activity as the load listener. Load results arrive through three callbacks, which show the list,
 * an empty view or an error view. Building the list waits until the fragment becomes the visible
 * page: setMenuVisibility checks mIsNeedUpdateCreate and binds the pending list then. Once the
 * list is bound, a keyed timer in the shared countdown utility updates the visible rows, and the
 * first expired row found schedules a single retry a minute later.
 */
package com.bellelor.app.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.product.CountDownInfo;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

public class HomeShellShockerFragmentTmp extends BaseStateFragment implements HomeActivity.OnHomeDataLoadedListener {

    /**
     * Key for this fragment's timer in the shared countdown utility; built from the class name, so
     * it differs from the activity's key.
     */
    private static final String HOME_SHELLSHOCKER_COUNT_DOWN_TIMER_KEY = HomeShellShockerFragmentTmp.class.toString();

    /**
     * List waiting to be bound the next time the fragment becomes visible; it is set from the
     * arguments or from a load that arrived while the fragment was hidden.
     */
    private List<CountDownInfo> mShellshockerInfos;

    /**
     * Reload callback used both by the error view's retry and by the delayed refresh after a deal
     * runs out; while it is null, no delayed refresh is scheduled.
     */
    private OnStateFragmentErrorListener mOnRetryClickListener;

    public void setOnRetryClickListener(OnStateFragmentErrorListener onRetryClickListener){
        mOnRetryClickListener = onRetryClickListener;
    }

    private HomeShellShockerListAdapter mAdapter;

    private ListView mProductListView;

    private View mContainerView;

    /**
     * Set once the delayed refresh is scheduled, and never cleared in this fragment, so later
     * expired rows and ticks do not schedule more.
     */
    private boolean mHasRefreshData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept so setData can find the list and the delayed
        // refresh can post to it later.
        mContainerView = inflater.inflate(R.layout.home_shellocker_list, null, false);

        return mContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts in the loading state; the list or empty view replaces it only once the fragment
        // is visible or data arrives.
        showLoadingView();
        mIsNeedUpdateCreate = true;

        if(getArguments() != null)
        {
            // Arguments only seed mShellshockerInfos; binding waits for setMenuVisibility.
            HomeV1Info homeV1Info = (HomeV1Info)getArguments().get("home_view_data");
            if (homeV1Info != null && homeV1Info.getHomeBombs() != null && homeV1Info.getHomeBombs().size() > 0) {
                mShellshockerInfos = homeV1Info.getHomeBombs();
            }
        }
        ((HomeActivity)getActivity()).setShellShockerListener(this);
    }

    private long mCountDownTmpTime;

    private final int SHELLSHOCKER_COUNT_MAX_TIME = 964130816;

    private long mLastModified;

    /**
     * Last value passed to setMenuVisibility; decides whether a data load binds now or is held as
     * pending.
     */
    private boolean mMenuVisibile;

    /**
     * True while a pending list or empty state still has to be shown on the next visible call;
     * cleared when that happens and set again when data arrives while the fragment is hidden.
     */
    private boolean mIsNeedUpdateCreate = true;

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mMenuVisibile = menuVisible;
        if (menuVisible) {
        	// Before the fragment is attached getActivity is null, so the flag stays set and the
        	// binding waits for a later visible call.
        	if(mIsNeedUpdateCreate && getActivity() != null)
        	{
            	mIsNeedUpdateCreate = false;
          		if(mShellshockerInfos != null && mShellshockerInfos.size() > 0){
          			hideStatusView();
            		setData(mShellshockerInfos);
                }
            	else{
            		// An empty list shows the empty view only when no load error is recorded, so
            		// an error view set by onHomeInfoLoadedWithError is not replaced.
            		if(!getHomeErrorControler().isHasError())
            			showEmptyView(getString(R.string.home_bombo_empty));
            	}
            }
        	// Analytics and page-state tracking fire on every visible call, not only the first.
        	if(getActivity() != null){
                UMengEventUtil.addEvent(
                        getActivity(),
                        R.string.event_id_main_home_shell_shocker);
                
                OMUtil.trackState(
                		getString(R.string.om_state_dailydeal), 
                		getString(R.string.om_page_type_browsing),
                		getString(R.string.om_page_type_promotion),
                		getString(R.string.om_page_type_promotion_dailydeal),
                		getString(R.string.om_page_type_promotion_dailydeal),
                		null);
            }
        }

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

    @Override
    public void onHomeInfoLoaded(HomeV1Info homeV1Info) {

        if (getActivity() != null) {
            // The timestamp is read before showShellshockerList, so setData gives the adapter the
            // base time of the cached data.
            mLastModified = NeweggFileCache.getInstance().getLastModifiedTime("HOME_CACHE_KEY_V1");
            getHomeErrorControler().setHasError(false);
            showShellshockerList(homeV1Info);
        }
    }

    @Override
    public void onEmptyHomeInfoLoaded() {

        if (getActivity() != null) {
        	getHomeErrorControler().setHasError(false);
        	showEmptyView(getString(R.string.home_bombo_empty));
        }
    }

    @Override
    public void onHomeInfoLoadedWithError(String errorTitle, HomeV1Info homeV1Info) {

        if (getActivity() != null) {
        	// The error is recorded even when fallback data exists; with data the list is still
        	// shown, without it the error view offers a retry through mOnRetryClickListener.
        	getHomeErrorControler().setHasError(true , errorTitle);
        	if(homeV1Info!=null)
        		showShellshockerList(homeV1Info);
        	else
        		showErrorView(errorTitle, mOnRetryClickListener);
        }
    }

    private void showShellshockerList(HomeV1Info homeV1Info) {

        if (homeV1Info.getHomeBombs() != null && homeV1Info.getHomeBombs().size() > 0) {
            // If visible, bind now; if hidden, show the loading view and hold the list as pending
            // for setMenuVisibility.
            if(mMenuVisibile)
            {
                hideStatusView();
                setData(homeV1Info.getHomeBombs());
            }
            else
            {
                hideErrorView();
                showLoadingView();
            	mIsNeedUpdateCreate = true;
            	mShellshockerInfos =  homeV1Info.getHomeBombs();
            }
        }else
        {
        	showEmptyView(getString(R.string.home_bombo_empty));
        }
    }

    private void setData(List<CountDownInfo> shellshockerInfos) {
        // Does nothing while the fragment is detached, since the list view and adapter need an
        // attached activity.
        if(getActivity() != null && isAdded())
        {
            mProductListView = (ListView) mContainerView.findViewById(R.id.container);
    
            mAdapter = new HomeShellShockerListAdapter(getActivity(), shellshockerInfos);
            mAdapter.setLastModified(mLastModified);
    
            mProductListView.setAdapter(mAdapter);
            mProductListView.setItemsCanFocus(true);
            mProductListView.setVisibility(View.VISIBLE);
    
    
            mCountDownTmpTime = 0 ;
            setupCountDownTimer();
        }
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
     * Same row-by-row update as on the standalone screen, with an added check that schedules one
     * reload once any visible deal reaches zero remaining time.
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

                // once a deal has run out, reload the data a minute later (only once)
                if(DateUtil.getFinalLeftTime(mLastModified + mCountDownTmpTime, leftTime) <= 0 && mOnRetryClickListener != null && !mHasRefreshData) {
                    // Posting to the container view runs onRetry on the main thread 60000 ms
                    // later.
                    mContainerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mOnRetryClickListener.onRetry();
                        }
                    }, 60000);
                    // Set when the retry is scheduled rather than when it runs, so other expired
                    // rows in this pass and later ticks do not schedule a second retry.
                    mHasRefreshData = true;
                }

                if (holder != null && countDownInfo != null) {
                    mAdapter.setupCountDownData(
                            holder,
                            position,
                            countDownInfo,
                            DateUtil.getFinalLeftTime(mLastModified + mCountDownTmpTime, leftTime));

                    // Keeps the recalculated remaining time on the row's tag alongside the
                    // original left time.
                    convert.setTag(R.id.convert_final_lefttime_tag_id,
                            DateUtil.getFinalLeftTime(mLastModified + mCountDownTmpTime, leftTime));
                }
            }

        }

    }

}
