/*
 * Turns the autocomplete box into a multi-entry field whose entries are joined by a separator, ";"
 * unless setSeperator changes it. Filtering sees only the text after the last separator. Picking a
 * suggestion appends it plus a separator. Pressing delete right after a separator removes the
 * whole last entry.
 */
package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {
	private String previous = "";
	private String seperator = ";";
	private String beforeText = "";
	public CustomAutoCompleteTextView(Context context) {
		super(context);
		setThreshold(1);
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThreshold(1);
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setThreshold(1);
	}

	/**
	 * With ";", the text "a;b;c" gives previous "a;b;" and filters on "c". Text with no separator
	 * gives previous "" and filters on all of it. Trailing spaces are trimmed first.
	 */
	protected void performFiltering(CharSequence text, int keyCode) {
		String filterText = text.toString().trim();
		previous = filterText.substring(0, filterText.lastIndexOf(getSeperator()) + 1);

		// Deleting right after a separator removes the whole last entry
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& beforeText.equalsIgnoreCase(filterText + getSeperator())) {
			// After choosing "b", beforeText is "a;b;"; deleting the ";" leaves "a;b", which
			// matches, so the text becomes "a;". super.replaceText is called so that no new
			// separator is appended.
			this.beforeText = previous;
			
			if (filterText.lastIndexOf(getSeperator()) < 0) {
				super.replaceText("");
			} else {
				super.replaceText(beforeText);
			}
		} else {
			this.beforeText = previous;
			filterText = filterText.substring(filterText.lastIndexOf(getSeperator()) + 1);
			if (!TextUtils.isEmpty(filterText)) {
				super.performFiltering(filterText, keyCode);
			}
		}
	}

	@Override
	protected void replaceText(CharSequence text) {
		// Records the full text, ending with the separator, so the delete check in
		// performFiltering can spot the next key press removing that separator.
		beforeText = previous + text + getSeperator();
		super.replaceText(beforeText);
	}

	public String getSeperator()
	{
		return seperator;
	}

	public void setSeperator(String seperator)
	{
		this.seperator = seperator;
	}
}
