/*
 * Dialog that asks for an identity card number and passes a valid one to a listener. clickCommit
 * checks the text against the 18- and 15-character ID patterns, forwards a match to the listener
 * set through setOnDismissListener, then dismisses. Any other input shows a toast and leaves the
 * dialog open.
 */
package com.bellelor.ec.order.check;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;
import com.bellelor.ec.ui.dialog.ResultListener;

public class IDDialogFragment extends BaseCustomDialogFragment {
    @BindView(R.id.et_id)
    AppCompatEditText mEtId;

    /**
     * Optional. When it is null, a valid number still closes the dialog but is reported nowhere.
     */
    private ResultListener dismissListener;

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_id;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View view) {

    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int[] getHeightRatio() {
        // Returns an empty array for height while width gets a two-value pair; the base class
        // decides how each is applied.
        return new int[0];
    }

    @Override
    public int[] getWidthRatio() {
        return new int[]{270, 375};
    }

    @OnClick(R.id.tv_commit)
    void clickCommit() {
        // The 18-character pattern is tried before the 15-character one; both matches lead to the
        // same listener call and dismiss.
        String id = mEtId.getText().toString();
        if (RegexUtils.isIDCard18(id)) {
            if (dismissListener!=null){
                dismissListener.onResult(id);
            }
        } else if (RegexUtils.isIDCard15(id)) {
            if (dismissListener!=null){
                dismissListener.onResult(id);
            }
        } else {
            ToastUtils.showShort("请输入合法的身份证");
            // Returning here skips dismiss so the user can correct the entry.
            return;
        }
        dismiss();
    }

    public void setOnDismissListener(ResultListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
