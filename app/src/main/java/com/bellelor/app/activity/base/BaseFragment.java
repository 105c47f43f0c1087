package com.bellelor.app.activity.base;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's fragments. Like BaseActivity it records every AsyncTask started through
 * execute and cancels the running ones when the fragment is destroyed.
 */
@SuppressLint("NewApi")
public class BaseFragment extends SherlockFragment {

    private List<AsyncTask> tasks = new ArrayList<AsyncTask>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (AsyncTask task : tasks) {
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                try {
                    task.cancel(true);
                } catch (Exception e) {
                }
            }
        }
        tasks = null;
    }

    /**
     * Shows the title in the host's action bar.
     */
    public void setTitle(String title) {
        if (getSherlockActivity() != null) {
            getSherlockActivity().getSupportActionBar().setTitle(title);
        }
    }

    public void setTitle(int titleResource) {
        setTitle(getString(titleResource));
    }

    public <P, T extends AsyncTask<P, ?, ?>> void execute(T task, P... param) {
        if (tasks == null || task == null) {
            return;
        }
        tasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        }
        else {
            task.execute(param);
        }
    }
}
