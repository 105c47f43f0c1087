/*
 * Runs a subclass's service call off the UI thread and hands back either its result or a
 * user-facing error message on the UI thread. doInBackground turns network, JSON and HTTP failures
 * into a stored message and returns null. onPostExecute then uses that message, not the null
 * result, to choose between runWithResult and onError.
 */
package com.bellelor.lib.webservices;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Error Message From Server for User usually, when you need to show some
 * message to user through dialog, just send the description; if you want to do
 * further work, send the error code.
 */
public abstract class WebServiceAsyncTask<T> extends AsyncTask<Void, Void, T> {
    protected static final String SUCCESS_MESSAGE_CODE = "000";
    protected static final String LOGIC_MESSAGE_CODE = "222";
    protected static final String ERROR_MESSAGE_CODE = "111";

    /**
     * Stays null on success; any non-null value sends onPostExecute to onError.
     */
    private String mErrorDescription = null;

    private Activity context = null;

    
    
    public WebServiceAsyncTask(Activity context) {
        this.context = context;
    }



    /**
     * Does nothing unless overridden. It receives either a stored message or the text of an
     * exception thrown by runWithResult.
     */
    public void onError(String errorMsg){
        
    };
    

    /**
     * code must not be null, since equals is called on it.
     */
    protected boolean isSuccess(String code) {
        return code.equals(SUCCESS_MESSAGE_CODE);
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            return callService();
        } catch (IOException ex) {
            mErrorDescription = "网络不可用！请检查您的网络设置";
        } catch (JsonParseException ex) {
            mErrorDescription = "网络解析错误，请稍后再试。";
        } catch (WebException ex) {
            if (ex.isClientError()) {
                mErrorDescription = "客户端错误，请稍后再试。";
            } else {
                // Every WebException that is not in the 4xx range ends up here, so a 302 also gets
                // the server message.
                mErrorDescription = "服务端错误，请稍后再试。";
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        if (mErrorDescription == null) {
            try {
                runWithResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.toString());
            }
        } else {
            onError(mErrorDescription);
        }
    }

    protected abstract T callService() throws IOException, JsonParseException, WebException;

    protected abstract void runWithResult(T result) throws Exception;

}
