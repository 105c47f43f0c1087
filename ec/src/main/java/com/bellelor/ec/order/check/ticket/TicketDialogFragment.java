/*
 * Bottom dialog for picking one coupon during order check. initViews parses the JSON argument for
 * the tab titles and counts, then hands the same JSON to a usable child and a disabled child. Each
 * child parses it again for its own list, and both are loaded into one container with the usable
 * child shown. Switching tabs switches the visible child, and the OK button appears only on the
 * usable tab when usable coupons exist. OK reports the usable child's selected code to the
 * listener, and cancel reports an empty string.
 */
package com.bellelor.ec.order.check.ticket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.fragment.tab.TabBean;
import com.bellelor.ec.fragment.tab.TabScrollPagerAdapter;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;
import com.bellelor.ec.ui.dialog.ResultListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 优惠券弹窗
 */
public class TicketDialogFragment extends BaseCustomDialogFragment implements
        TabLayout.OnTabSelectedListener {

    /**
     * BaseTicketFragment.onCreate reads this same literal, so the children find the data under
     * this key.
     */
    public static final String KEY_TICKET_ARGUMENT = "ARGUMENT_TICKET";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.tv_ok)
    AppCompatTextView mTvOk;

    /**
     * fragments and tabs share index order, with 0 for usable and 1 for disabled, and
     * onTabSelected relies on that order.
     */
    private final ArrayList<BelleLorFragment> fragments = new ArrayList<>();
    private final ArrayList<TabBean> tabs = new ArrayList<>();

    private ResultListener dismissListener;

    private TabScrollPagerAdapter pagerAdapter;

    private UsableTicketFragment usableFragment;
    private DisabledTicketFragment disabledFragment;

    /**
     * True only when PromotionUseList is present. It decides the OK button's visibility both in
     * initViews and in onTabSelected.
     */
    private boolean hasUsableTickets = false;

    private boolean isReady = false;

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_ticket;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View view) {
        Bundle bundle = getArguments();
        // Without arguments, no tabs or children are created.
        if (bundle != null) {
            String ticketData = bundle.getString(KEY_TICKET_ARGUMENT);

            // A null result is handled below as having no coupons, so both tabs read 0.
            JSONObject ticketJson = JSON.parseObject(ticketData);

            JSONArray usableTickets = ticketJson == null ? null
                    : ticketJson.getJSONArray("PromotionUseList");
            JSONArray disabledTickets = ticketJson == null ? null
                    : ticketJson.getJSONArray("PromotionNoUseList");

            if (ticketJson != null) {
                TabBean usableTab = new TabBean();
                if (usableTickets != null) {
                    // For example, an array of 3 gives the title "可用优惠券(3)". A present but empty
                    // array gives 0 in the title yet still sets hasUsableTickets.
                    usableTab.setTitle("可用优惠券(" + usableTickets.size() + ")");
                    hasUsableTickets = true;
                } else {
                    usableTab.setTitle("可用优惠券(0)");
                    hasUsableTickets = false;
                }
                TabBean disabledTab = new TabBean();
                if (disabledTickets != null) {
                    disabledTab.setTitle("不可用优惠券(" + disabledTickets.size() + ")");
                } else {
                    disabledTab.setTitle("不可用优惠券(0)");
                }
                tabs.add(usableTab);
                tabs.add(disabledTab);
            } else {
                TabBean usableTab = new TabBean();
                usableTab.setTitle("可用优惠券(0)");
                TabBean disabledTab = new TabBean();
                disabledTab.setTitle("不可用优惠券(0)");
                tabs.add(usableTab);
                tabs.add(disabledTab);
            }
            for (TabBean bean : tabs) {
                mTabLayout.addTab(mTabLayout.newTab().setText(bean.getTitle()));
            }
            // With equal offsets of 35dp converted to pixels, every tab gets the same start and
            // end margin.
            setTabMargins(mTabLayout, SizeUtils.dp2px(35.0f), SizeUtils.dp2px(35.0f));
            // The listener is registered after the tabs are added, so selecting the first tab
            // during addTab reaches no callback here.
            mTabLayout.addOnTabSelectedListener(this);


            Bundle arguments = new Bundle();
            // Both children share one Bundle holding the full JSON, and each one filters it by its
            // own type.
            arguments.putString(KEY_TICKET_ARGUMENT, ticketData);
            usableFragment = new UsableTicketFragment();
            usableFragment.setArguments(arguments);

            disabledFragment = new DisabledTicketFragment();
            disabledFragment.setArguments(arguments);

            fragments.add(usableFragment);
            fragments.add(disabledFragment);

            ISupportFragment[] chilAray = fragments.toArray(new ISupportFragment[fragments.size()]);
            // Show position 0, so the usable list is visible first and matches the initially
            // selected first tab.
            getSupportDelegate().loadMultipleRootFragment(R.id.container, 0, chilAray);

            // This repeats onTabSelected's rule for position 0, because no selection callback runs
            // for the first tab.
            if (hasUsableTickets) {
                mTvOk.setVisibility(View.VISIBLE);
            } else {
                mTvOk.setVisibility(View.GONE);
            }
        }
    }

    public void setOnDismissListener(ResultListener listener) {
        dismissListener = listener;
    }

    @Override
    public int[] getHeightRatio() {
        return new int[]{441, 667};
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        // The listener receives an empty string only on cancel, because clickOk never sends an
        // empty code.
        dismiss();
        if (dismissListener != null) {
            dismissListener.onResult("");
            dismiss();
        }
    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        if (dismissListener != null) {
            // This is the code stored when a usable row's icon was tapped. With nothing selected,
            // the tap does nothing and the dialog stays open.
            String couponCode = usableFragment.getSelectedCode();
            if (StringUtils.isEmpty(couponCode)) {
                return;
            }
            dismissListener.onResult(couponCode);
            dismiss();
        }
    }

    /**
     * Removes each tab view's minimum width and horizontal padding, then sets margins from the
     * offsets. The first tab gets (start, end), the last gets (end, start), and middle tabs get
     * (end, end). With three tabs and offsets 10 and 20, that gives 10/20, 20/20 and 20/10.
     */
    public void setTabMargins(TabLayout tabLayout, int startOffset, int endOffset) {
        // The method treats the layout's first child as the container of tab views, and if that
        // child is not a ViewGroup nothing changes.
        View tabView = tabLayout.getChildAt(0);
        if (tabView instanceof ViewGroup) {
            ViewGroup tabViewGroup = (ViewGroup) tabView;
            final int tabCount = tabViewGroup.getChildCount();
            for (int index = 0; index < tabCount; index++) {
                View childView = tabViewGroup.getChildAt(index);
                childView.setMinimumWidth(0);
                childView.setPadding(0, childView.getPaddingTop(), 0, childView.getPaddingBottom());
                if (childView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                    // With a single tab, index 0 is also the last tab and gets (start, end).
                    if (index == 0) {
                        applyMargins(layoutParams, startOffset, endOffset);
                    } else if (index == tabCount - 1) {
                        applyMargins(layoutParams, endOffset, startOffset);
                    } else {
                        applyMargins(layoutParams, endOffset, endOffset);
                    }
                }
            }
            tabLayout.requestLayout();
        }
    }

    private void applyMargins(ViewGroup.MarginLayoutParams layoutParams, int startOffset,
            int endOffset) {
        layoutParams.setMarginStart(startOffset);
        layoutParams.setMarginEnd(endOffset);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 0) {
            if (hasUsableTickets) {
                mTvOk.setVisibility(View.VISIBLE);
            } else {
                mTvOk.setVisibility(View.GONE);
            }
        } else {
            mTvOk.setVisibility(View.GONE);
        }
        // The tab position indexes the fragments list directly, so tabs and fragments must stay in
        // the same order.
        getSupportDelegate().showHideFragment(fragments.get(position));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
