/*
 * Fragment base that switches its layout among four states: the content container, a loading view,
 * an empty message and an error panel. setupStateView finds these by id once the activity is
 * created. Each show method hides the other three; hideStatusView returns to content and fades it
 * in only if it was hidden. The error panel wires its retry button to the caller's listener. Its
 * second button opens the Wi-Fi picker or the feedback screen, depending on the network state when
 * the panel is shown.
 */
package com.bellelor.app.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.home.HomeErrorControler;
import com.bellelor.app.activity.home.OnStateFragmentErrorListener;
import com.bellelor.lib.util.NetworkUtil;

/**
 * About the State base fragment class. Added the common method for the subclass
 * fragment, such as the method {@link #showLoadingView()}, {@link #hideLoadingView()},
 * {@link #showErrorView(String, OnStateFragmentErrorListener)}, {@link #hideErrorView()}.
 * {@link #showEmptyView(String)}, {@link #hideEmptyView()}.
 */
public class BaseStateFragment extends BaseFragment {

    /**
     * Filled by setupStateView. hideLoadingView and hideEmptyView tolerate a missing view; the
     * other toggles use theirs directly, so the layout needs all four ids.
     */
    private View mContainerView;
    private TextView mEmptyTextView;
    private View mLoadingView;
    private View mErrorView;

    /**
     * Created for each fragment and only handed out through getHomeErrorControler.
     */
    private HomeErrorControler mHomeErrorClickControler = new HomeErrorControler();

    /**
     * @return the mHomeErrorClickControler
     */
    public HomeErrorControler getHomeErrorControler() {

        return mHomeErrorClickControler;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookups happen here because getView must already return the inflated layout.
        setupStateView();
    }

    /**
     * Finds the container, empty, loading and error views in the fragment's layout.
     */
    public void setupStateView() {
        mContainerView = getView().findViewById(R.id.container);
        mEmptyTextView = (TextView) getView().findViewById(R.id.empty_view);
        mLoadingView = getView().findViewById(R.id.loading);
        mErrorView = getView().findViewById(R.id.error);
    }

    /**
     * Hide Other View and show Container View.
     */
    public void hideStatusView() {
        if (getActivity() != null) {
            // Only a container that was GONE is made visible and animated, so repeated calls do
            // not replay the fade.
            if (mContainerView != null && mContainerView.getVisibility() == View.GONE) {
                mContainerView.setVisibility(View.VISIBLE);
                mContainerView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            }
            hideLoadingView();
            hideErrorView();
            hideEmptyView();
        }
    }

    /**
     * Show the empty view and set the empty text.
     * 
     * @param emptyString
     *            The String you want to show in the empty text view.
     */
    public void showEmptyView(String emptyString) {
        // An error panel that is already showing wins: the empty text is not shown over it. This
        // check reads mErrorView without a null test.
        if (getActivity() != null && mEmptyTextView != null && mErrorView.getVisibility() != View.VISIBLE) {
            hideLoadingView();
            hideErrorView();
            hideContentView();
            mEmptyTextView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(emptyString);
        }
    }

    /**
     * Hide the empty view.
     */
    public void hideEmptyView() {
        // The getActivity checks skip view changes once the fragment is detached.
        if (getActivity() != null && mEmptyTextView != null) {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hide the loading view.
     */
    public void hideLoadingView() {
        if (getActivity() != null && mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Show the loading view.
     */
    public void showLoadingView() {
        // No activity check here, unlike the hide methods; the retry click relies on it.
        hideErrorView();
        hideEmptyView();
        hideContentView();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the content view.
     */
    private void hideContentView() {
        // GONE is exactly what hideStatusView checks before fading the content back in.
        mContainerView.setVisibility(View.GONE);
    }

    /**
     * Hide the error view.
     */
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Is there a error view.
     * 
     * @return true is there are a error view, otherwise false.
     */
    public boolean hasError() {
        // Reports only whether the panel is visible, not why.
        return mErrorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Show the error view. Includes the error view, error message text, the retry button and the
     * operation button. The retry button notifies the given listener, the operation button opens
     * the network settings on a network error, otherwise the feedback screen.
     * 
     * @param errorString
     *            the error message string you want show above the button.
     * @param listener
     *            called when the retry button is clicked, may be null
     */
    public void showErrorView(String errorString, final OnStateFragmentErrorListener listener) {
        // Does nothing unless the fragment is attached and has a view.
        if (getActivity() != null && getView() != null) {
            hideLoadingView();
            hideEmptyView();
            hideContentView();
            mErrorView.setVisibility(View.VISIBLE);
            // Looked up on each call rather than stored in fields.
            TextView errorText = (TextView) getView().findViewById(R.id.errormessage);
            Button retryButton = (Button) getView().findViewById(R.id.retry);
            Button operationButton = (Button) getView().findViewById(R.id.error_operation);
            errorText.setText(errorString);

            // Replaces any earlier listener. The loading view is shown before onRetry runs, so a
            // null listener leaves the screen loading.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoadingView();
                    hideErrorView();
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
            // The network state is captured when the panel is shown, not at click time. For
            // example, a panel shown while offline keeps the network-settings button even after
            // the connection returns.
            final boolean isNetworkError = NetworkUtil.isNetworkError(getActivity());
            operationButton.setText(getString(isNetworkError ? R.string.network_setting
                    : R.string.error_tell_us));
            operationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkError) {
                        // Opens the system Wi-Fi network picker.
                        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    }
                    else {
                        // An implicit intent that names the feedback screen's action, with the
                        // default category, started from the clicked view's context.
                        Intent intent = new Intent("com.bellelor.app.activity.more.FeedbackActivity");
                        intent.addCategory("android.intent.category.DEFAULT");
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
