/*
 * Holds an error state: whether one occurred, an optional message and whether it came from the
 * network. The shorter setHasError overloads pass a null message and a false network flag, so they
 * reset both; setIsNetWorkError changes only the network flag.
 */
package com.bellelor.app.activity.home;

public class HomeErrorControler {

    private String mErrorString;

    private boolean mHasError;

    private boolean mIsNetWorkError;

    public void setHasError(boolean hasError) {
        setHasError(hasError, null);
    }

    public void setIsNetWorkError(boolean isNetWorkError) {
        mIsNetWorkError = isNetWorkError;
    }

    public void setHasError(boolean hasError, String errorString) {
        setHasError(hasError, errorString, false);
    }

    public void setHasError(boolean hasError, String errorString, boolean isNetworkError) {
        mErrorString = errorString;
        mHasError = hasError;
        mIsNetWorkError = isNetworkError;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public boolean isHasError() {
        return mHasError;
    }

    public boolean isNetWorkError() {
        return mIsNetWorkError;
    }
}
