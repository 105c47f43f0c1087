/*
 * Wraps an activity's layout in a GestureOverlayView that matches strokes against gestures loaded
 * from R.raw.gestures. Each recognised stroke's best match is handed to the caller's listener as a
 * Prediction. If the gesture library fails to load, the plain layout is used instead, so gestures
 * are optional. Calling checkAvailability first triggers the static check, and that check fails on
 * devices without the gesture classes.
 */
package com.bellelor.app.compat;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;

import java.util.ArrayList;

public class GestureRecognizer {
	
	/*
	 * Fails class initialization on devices without the gesture classes
	 */
	static {
		try {
			Class.forName("android.gesture.GestureLibraries");
		} catch (Exception e) {
			// Java wraps this RuntimeException in an ExceptionInInitializerError, and every later
			// use of the class then fails with NoClassDefFoundError.
			throw new RuntimeException(e);
		}
	}
	
	public interface OnGesturePerformedListener {
		public void onGesturePerformed(Prediction prediciton);
	}
	
	/*
	 * Forces this class to attempt loading and throw an exception in the case
	 * that the device does not have the required gestures classes
	 */
	public static void checkAvailability() {
		//Nop
	}
	
	/**
	 * Installs the result as the activity's content view itself. Both gesture colours are
	 * transparent, so strokes are recognised but never drawn.
	 */
	public static void setupGestureRecognition(BaseActivity activity, int viewId, int layoutRootId, final OnGesturePerformedListener listener)  {
		final GestureLibrary gestureLib = GestureLibraries.fromRawResource(activity, R.raw.gestures);
		if (gestureLib.load()) {
			GestureOverlayView overlayView = new GestureOverlayView(activity);
			overlayView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			overlayView.setGestureColor(Color.TRANSPARENT);
			overlayView.setUncertainGestureColor(Color.TRANSPARENT);
			overlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_SINGLE);
			// With interception on, once a stroke is taken as a gesture the child views receive a
			// cancel rather than the rest of the touch.
			overlayView.setEventsInterceptionEnabled(true);
			overlayView.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
			
			overlayView.addOnGesturePerformedListener(new android.gesture.GestureOverlayView.OnGesturePerformedListener() {
				
				@Override
				public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
					ArrayList<android.gesture.Prediction> predictions = gestureLib.recognize(gesture);
					// GestureLibrary.recognize returns matches sorted by score, so index 0 is the
					// best one. No minimum score is applied here, and the listener can read
					// getScore to filter weak matches.
					if(predictions.size() > 0){
						android.gesture.Prediction prediction = predictions.get(0);
						
						Prediction p = new Prediction(prediction);
						listener.onGesturePerformed(p);
					}
				}
			});
			
			// If findViewById finds no view under layoutRootId, the parent is null and inflate
			// returns the inflated layout itself.
			View root = activity.getLayoutInflater().inflate(viewId, (ViewGroup) activity.findViewById(layoutRootId)); 
			overlayView.addView(root);
			activity.setContentView(overlayView);
		} else {
			activity.setContentView(viewId);
		}
	}
	
	/**
	 * Works like setupGestureRecognition but returns the view instead of setting it, so the caller
	 * must attach it. Strokes are drawn in the orange colour resource.
	 */
	public static Object setupGestureRecognition1(BaseActivity activity, int viewId, int layoutRootId, final OnGesturePerformedListener listener)  {
		final GestureLibrary gestureLib = GestureLibraries.fromRawResource(activity, R.raw.gestures);
		View myoverlayView ;	
		if (gestureLib.load()) {
			
			GestureOverlayView overlayView = new GestureOverlayView(activity);
			myoverlayView = overlayView;
			overlayView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			overlayView.setGestureColor(activity.getResources().getColor(R.color.orange));
			overlayView.setUncertainGestureColor(Color.TRANSPARENT);
			overlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_SINGLE);
			overlayView.setEventsInterceptionEnabled(true);
			overlayView.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
			
			overlayView.addOnGesturePerformedListener(new android.gesture.GestureOverlayView.OnGesturePerformedListener() {
				
				@Override
				public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
					
					ArrayList<android.gesture.Prediction> predictions = gestureLib.recognize(gesture);
					if(predictions.size() > 0){
						android.gesture.Prediction prediction = predictions.get(0);
						
						Prediction p = new Prediction(prediction);
						listener.onGesturePerformed(p);
					}
				}
			});
			 
			
			View root = activity.getLayoutInflater().inflate(viewId, (ViewGroup) activity.findViewById(layoutRootId)); 
			overlayView.addView(root);
			
		} else {
			// In the fallback, the layout is inflated without a parent, so its root layout params
			// are not applied until the caller adds it somewhere.
			myoverlayView = activity.getLayoutInflater().inflate(viewId,null); 
		}
		
		return myoverlayView;
	}
	

}
