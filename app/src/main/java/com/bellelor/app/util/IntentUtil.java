/*
 * Wraps Android activity navigation. Private builders create explicit Intents for a target class,
 * optionally carrying a Bundle, a Serializable, a String or an int extra. Public methods then do
 * one of three things: start the target, start it for a result, or set a result on the current
 * Activity and finish it. Methods that cast the Context to Activity need an Activity context, and
 * the Fragment overloads use the fragment's host activity as the Intent's context.
 */
package com.bellelor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public final class IntentUtil {

	private static Intent getNewIntent(Context context, Class<?> subClass) {
		return new Intent(context, subClass);
	}

	private static Intent getNewIntent(Fragment fragment, Class<?> subClass) {
		// getActivity() returns null when the fragment is not attached, so the fragment should be
		// attached when this runs.
		return new Intent(fragment.getActivity(), subClass);
	}
	
	private static Intent getBundleIntent(Context context, Class<?> subClass,
			Bundle bundle) {
		return getNewIntent(context, subClass).putExtras(bundle);
	}

	private static Intent getSerializableIntent(Context context,
			Class<?> subClass, String uniqueKey, Serializable object) {
		return getNewIntent(context, subClass).putExtra(uniqueKey, object);
	}

	public static void deliverToNextActivity(Context context,
			Class<?> subClass) {
		context.startActivity(getNewIntent(context, subClass));
	}
	
	public static void deliverToNextActivity(Fragment fragment,
			Class<?> subClass) {
		fragment.startActivity(getNewIntent(fragment, subClass));
	}

	public static void deliverToNextActivity(Context context,
			Class<?> subClass, String uniqueKey, Serializable object) {
		context.startActivity(getSerializableIntent(context, subClass,
				uniqueKey, object));
	}

	public static void deliverToNextNewActivity(Context context,
			Class<?> subClass, String uniqueKey, Serializable object) {
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, such as the
		// application, which Android otherwise rejects.
		Intent intent = new Intent(context, subClass)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent.putExtra(uniqueKey, object));
	}

	/**
	 * With isMainActivity true, starts the target for a result. With false, the intent becomes the
	 * result data returned to whoever started this activity, requestCode is sent as the result
	 * code, and the activity finishes. A non-Activity context makes the cast throw
	 * ClassCastException.
	 */
	private static void deliverToNextActivity(Context context,
			Class<?> subClass, String uniqueKey, Serializable object,
			int requestCode, boolean isMainActivity) {
		Activity tempActivity = (Activity) context;
		if (isMainActivity) {
			tempActivity.startActivityForResult(getSerializableIntent(context,
					subClass, uniqueKey, object), requestCode);
		} else {
			tempActivity.setResult(requestCode, getSerializableIntent(context,
					subClass, uniqueKey, object));
			tempActivity.finish();
		}
	}

	/**
	 * The Serializable travels back as result data, and requestCode reaches the caller's
	 * onActivityResult as its resultCode.
	 */
	public static void deliverToMainActivity(Context context,
			Class<?> subClass, String uniqueKey, Serializable object,
			int requestCode) {
		deliverToNextActivity(context, subClass, uniqueKey, object,
				requestCode, false);
	}

	public static void deliverToMainActivity(Context context,
			Class<?> subClass, int resultCode) {
		final Activity tempActivity = (Activity) context;
		// setResult has to come before finish so the caller's onActivityResult receives this
		// result.
		tempActivity.setResult(resultCode, getNewIntent(context, subClass));
		tempActivity.finish();
	}

	/**
	 * The caller receives the reply in onActivityResult with the same requestCode.
	 */
	public static void deliverToSubActivity(Context context, Class<?> subClass,
			String uniqueKey, Serializable object, int requestCode) {
		deliverToNextActivity(context, subClass, uniqueKey, object,
				requestCode, true);
	}

	public static void deliverToNextActivity(Context context,
			Class<?> subClass, Bundle bundle) {
		context.startActivity(getBundleIntent(context, subClass, bundle));
	}

	public static void deliverToSubActivity(Context context, Class<?> subClass,
			Bundle bundle, int requestCode) {
		Activity tempActivity = (Activity) context;
		tempActivity.startActivityForResult(getBundleIntent(context, subClass,
				bundle), requestCode);
	}

	public static void deliverToMainActivity(Context context,
			Class<?> subClass, Bundle bundle, int resultCode) {
		final Activity tempActivity = (Activity) context;
		// Returns the bundle to the caller as result extras along with resultCode, then closes
		// this activity.
		tempActivity.setResult(resultCode, getBundleIntent(context, subClass,
				bundle));
		tempActivity.finish();
	}

	public static void deliverToNextActivity(Context context,
			Class<?> subClass, String onlyKey, String correspondingValue) {
		context.startActivity(getNewIntent(context, subClass).putExtra(
				onlyKey, correspondingValue));
	}

	public static void deliverToNextActivity(Context context,
			Class<?> subClass, String onlyKey, int correspondingValue) {
		context.startActivity(getNewIntent(context, subClass).putExtra(
				onlyKey, correspondingValue));
	}

	public static void deliverToSubActivity(Context context, Class<?> subClass,
			String onlyKey, int correspondingValue, int requestCode) {
		Activity tempActivity = (Activity) context;
		// Starts the target for a result with a single int extra under onlyKey.
		tempActivity.startActivityForResult(getNewIntent(context, subClass)
				.putExtra(onlyKey, correspondingValue), requestCode);
	}
	
	/**
	 * Starts an activity for result from a fragment.
	 */
	public static void redirectToSubActivity(Fragment fragment,Context context, Class<?> subClass,
			 int requestCode) 
	{
		// Calling the fragment's startActivityForResult sends the result to that fragment's
		// onActivityResult; context only supplies the Intent's package.
		fragment.startActivityForResult(getNewIntent(context, subClass), requestCode);
	}
	
	/**
	 * Starts an activity for result from a fragment, passing the bundle as
	 * extras.
	 */
	public static void redirectToSubActivity(Fragment fragment,Context context, Class<?> subClass,
			Bundle bundle, int requestCode) {
		fragment.startActivityForResult(getBundleIntent(context, subClass,
				bundle), requestCode);
	}
}
