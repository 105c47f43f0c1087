/*
 * Exposes a platform gesture match's name and score without leaking the android.gesture type.
 */
package com.bellelor.app.compat;

public class Prediction {

		private android.gesture.Prediction inner;

		public Prediction(android.gesture.Prediction prediction) {
			this.inner = prediction;
		}

		public String getName() {
			return inner.name;
		}

		public double getScore() {
			return inner.score;
		}
		
	}
