/*
 * Runs the callService supplied by a subclass on AsyncTask's background thread, with no
 * parameters, progress or result.
 */
package com.bellelor.lib.webservice;

import android.os.AsyncTask;

public abstract class SendRequestToCoremetrics extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			callService();
			return null;
		}

		protected abstract void callService();
	}
