/*
 * Wraps a search text field and a clear button inflated from layout_search, and forwards edits and
 * Enter presses to an OnSearchListener. Text changes toggle the clear button and report the new
 * text. Enter submits the typed text or, when the field is empty, the hint. The clear button
 * empties the field, which in turn reports an empty text change. The setters check whether the
 * field has been inflated before touching it.
 */
package com.bellelor.core.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.R;

public class SimpleSearchView extends RelativeLayout  {

    private OnSearchListener searchListener;
    private AppCompatEditText searchInput;
    private AppCompatImageView clearButton;

    public SimpleSearchView(Context context) {
        super(context);
        initView(context);
    }

    public SimpleSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
       View view = LayoutInflater.from(context).inflate(R.layout.layout_search,this,true);
        searchInput=view.findViewById(R.id.et_search);
        clearButton=view.findViewById(R.id.iv_clear);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Nothing happens without a listener, including the clear button's visibility. The
                // button is shown for any text and hidden again when the length is 0.
                if (searchListener != null && s != null) {
                    searchListener.onSearchTextChanged(s.toString());

                    clearButton.setVisibility(View.VISIBLE);
                    if (s.length() == 0) {
                        clearButton.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter submits, so one press fires once rather than for
                // both down and up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && searchListener != null) {
                    String editInput = searchInput.getText().toString();

                    if (!StringUtils.isEmpty(editInput)) {

                        searchListener.onSearchSubmit(editInput);
                    } else {
                        // An empty field submits the hint text instead.
                        String hint = searchInput.getHint().toString();

                        searchListener.onSearchSubmit(hint);
                    }
                }

                // Returning false leaves the key event to the field's own handling.
                return false;
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also runs onTextChanged, so the listener receives an empty
                // keyword.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
    }

    public interface OnSearchListener {

        void onSearchTextChanged(String keyword);

        void onSearchSubmit(String keyword);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setClearVisibility(int visibility) {
        if (clearButton != null) {
            clearButton.setVisibility(visibility);
        }
    }

    public void setSearchViewFocusable(boolean value) {
        if (searchInput != null) {
            searchInput.setFocusable(value);
        }
    }

    public void setHintSearchKey(String searchKey) {
        if (searchInput != null ) {
            // A null or empty key clears the hint, because isEmpty treats both as empty.
            if(!StringUtils.isEmpty(searchKey)){
                searchInput.setHint(searchKey);
            }else{
                searchInput.setHint("");
            }

        }
    }

    public void setSearchKey(String searchKey) {

        if (searchInput != null) {
            searchInput.setText(searchKey);
            // Moves the cursor to the end of the new text.
            searchInput.setSelection(searchInput.getText().toString().length());
        }
    }

    public void clearInput() {
        if (searchInput != null) {
            searchInput.setText("");
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (searchInput != null) {
            searchInput.setOnClickListener(l);
        }
    }

    public String getSearchKey() {
        if (searchInput != null) {
            return searchInput.getText().toString();
        }
        // Before inflation, an empty string is returned.
        return "";
    }
}
