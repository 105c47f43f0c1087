/*
 * Bottom dialog where the user types a coupon code by hand. Tapping the OK text passes the trimmed
 * code to the listener set through setOnDismissListener and then closes the dialog. Blank input is
 * ignored and the dialog stays open.
 */
package com.bellelor.ec.order.check.ticket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;
import com.bellelor.ec.ui.dialog.ResultListener;

import java.util.Objects;

public class InputTicketDialogFragment extends BaseCustomDialogFragment {
    @BindView(R.id.tv_ok)
    AppCompatTextView mTvOk;
    @BindView(R.id.et_ticket_code)
    AppCompatEditText mEtTicketCode;

    private ResultListener dismissListener;

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_input_ticket;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mTvOk.setText("使用");
    }

    @Override
    public int[] getHeightRatio() {
        // Same pair TicketDialogFragment returns, so both dialogs get the same size.
        return new int[]{441, 667};
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setOnDismissListener(ResultListener listener) {
        dismissListener = listener;
    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        // requireNonNull throws if the field has no Editable. Because of the trim, input of only
        // spaces counts as empty.
        String code = Objects.requireNonNull(mEtTicketCode.getText()).toString().trim();
        if (StringUtils.isEmpty(code)) {
            return;
        }
        // Without a listener the code is dropped and the dialog stays open, so set the listener
        // before showing the dialog.
        if (dismissListener != null) {
            dismissListener.onResult(code);
            dismiss();
        }
    }
}
