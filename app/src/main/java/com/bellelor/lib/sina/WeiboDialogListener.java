/*
 * Dialog outcome callbacks: success with a Bundle, cancel, DialogError or WeiboException.
 */
package com.bellelor.lib.sina;

import android.os.Bundle;

public interface WeiboDialogListener {
	
	 public void onComplete(Bundle values);
	 
	 public void onError(DialogError e);
	 
	 public void onCancel();
	 
	 public void onWeiboException(WeiboException e);
}
