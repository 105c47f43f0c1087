/*
 * Lets the user enter how many points to spend on an order, within a minimum and maximum passed in
 * the launching intent. The confirm menu item and the Enter key both run usePoint, which validates
 * the text. On failure it flags the field with an error; on success it finishes with RESULT_OK and
 * the amount under RESULT_CUSTOMERUSEDPOINT. The home button returns RESULT_CANCELED.
 */
package com.bellelor.app.activity.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.util.StringUtil;

/**
 * 积分使用Activity
 *
 */
public class PointSetting extends BaseActivity{

    public static final String RESULT_CUSTOMERUSEDPOINT = "RESULT_CUSTOMERUSEDPOINT";

    private EditText mUsedPointEditText;
    private int mMinUsedPoint;
    private int mMaxUsedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_point);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Missing extras default to 0, so when no bounds are given only 0 is accepted.
        int customerUsedPointAmount = getIntent().getIntExtra("INTENT_USE_POINT", 0);
        mUsedPointEditText = (EditText) findViewById(R.id.input_checkout_use_point);
        mUsedPointEditText.setText(String.valueOf(customerUsedPointAmount));
        mUsedPointEditText.requestFocus();
        
        mMinUsedPoint = getIntent().getIntExtra("INTENT_USE_POINT_MINPOINT", 0);
        mMaxUsedPoint = getIntent().getIntExtra("INTENT_USE_POINT_MAXPOINT", 0);
        
        TextView payModeTextView = (TextView) findViewById(R.id.txt_checkout_point_note);
		// The note shows the user's valid score and the allowed range for this order.
		payModeTextView.setText("*您目前有" + NeweggApp.instace().getValidScore() + "分,本单积分支付范围:" + mMinUsedPoint + "-" + mMaxUsedPoint);
    }

    private void hideKeyBoard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Empty text counts as 0, and Math.abs drops a minus sign, so "-50" becomes 50. Text that does
     * not parse as an int gets the error below.
     */
    private void usePoint(){
        String usedPointStr = mUsedPointEditText.getText().toString().trim();
        
        int usedPoint;
        try {
            usedPoint = (usedPointStr == null || StringUtil.isEmpty(usedPointStr)) ? 0 : Math.abs(Integer.parseInt(usedPointStr));
        } catch (NumberFormatException e) {
            // Input too large to be a valid point amount
            mUsedPointEditText.setError("请输入有效积分数额");
            mUsedPointEditText.requestFocus();
            return;
        }
        // Both bounds are inclusive. With range 100-500, 500 is accepted, while 50 is rejected and
        // the screen stays open.
        if (usedPoint < mMinUsedPoint || usedPoint > mMaxUsedPoint) {
            mUsedPointEditText.setError("请输入有效积分数额");
            mUsedPointEditText.requestFocus();
            return;
        }

        // The keyboard is hidden only once the amount is accepted, just before finishing.
        hideKeyBoard();

        Intent i = new Intent();
        i.putExtra(RESULT_CUSTOMERUSEDPOINT, usedPoint);
        setResult(RESULT_OK, i);
        finish();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("使用积分");
        item.setVisible(true).setIcon(R.drawable.ic_menu_ok).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        usePoint();
                        return false;
                    }
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        
        // Enter is handled on key up and is still passed to the superclass afterwards.
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            usePoint();
        }
        
        return super.onKeyUp(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaving via home returns no amount, so the caller keeps its previous point value.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		return false;
	}
}
