/*
 * Base for dialog fragments that also act as Fragmentation ISupportFragment pages. Subclasses
 * supply the layout, gravity and size ratios; onCreateView inflates or takes the view, binds it
 * with ButterKnife, sizes the dialog window and only then calls initViews. Lifecycle callbacks
 * call super first and then the shared SupportFragmentDelegate, and every ISupportFragment method
 * returns or calls that delegate, so it holds the navigation, animation and visibility state.
 * onCreateDialog supplies an AppCompatDialog with the fragmentDialog style, whose window is
 * resized in onCreateView.
 */
package com.bellelor.ec.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.bellelor.core.R;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 封装配置一个DialogFragment.
 */

public abstract class BaseCustomDialogFragment extends AppCompatDialogFragment implements ISupportFragment {
    /**
     * Created together with this fragment and used by every forwarded call.
     */
    private final SupportFragmentDelegate fragmentationDelegate = new SupportFragmentDelegate(this);
    /**
     * Set in onAttach from the delegate; null before the fragment is attached.
     */
    protected FragmentActivity activity = null;
    /**
     * Set in onCreateView and released in onDestroyView, so bound views are not kept after the
     * view is gone.
     */
    private Unbinder unbinder = null;

    /**
     * 该dialog位于屏幕的位置
     */
    public abstract int getGravity();

    /**
     * Width as numerator and denominator of the screen width; the default {1, 1} gives full width,
     * and an empty array keeps the window's own width.
     */
    public int[] getWidthRatio() {
        return new int[]{1, 1};
    }

    /**
     * 设置dialog的高度比例
     */
    public abstract int[] getHeightRatio();

    /**
     * 绑定dialog的布局
     */
    public abstract Object getLayout();

    /**
     * 初始化布局
     */
    public abstract void initViews(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a context that is an Activity; the
        // activity field is read back from the delegate afterwards.
        fragmentationDelegate.onAttach((Activity) context);
        activity = fragmentationDelegate.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling the delegate after super means it sees the fragment already created.
        fragmentationDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate decides the enter and exit animation instead of the platform default.
        return fragmentationDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fragmentationDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Lets the delegate add its state to the same bundle that onCreate later receives.
        fragmentationDelegate.onSaveInstanceState(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView;
        // getLayout() may return a layout id (an Integer) or a ready View; it is called again in
        // each branch, so it must return the same kind of value every time.
        if (getLayout() instanceof Integer) {
            contentView = inflater.inflate((int) getLayout(), container, false);
        } else if (getLayout() instanceof View) {
            contentView = (View) getLayout();
        } else {
            // Any other type, null included, ends here, since instanceof is false for null.
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        // ButterKnife加载view后，须解除绑定
        unbinder = ButterKnife.bind(this, contentView);
        // Runs after binding and before initViews; it uses getDialog(), which DialogFragment has
        // already built by the time onCreateView is called.
        setWindowAttributes();
        // Subclasses get views already bound by ButterKnife and a window already sized.
        initViews(savedInstanceState, contentView);
        return contentView;
    }

    /**
     * Clears the decor view padding so content can reach the window edges, then sets gravity and,
     * for each non-empty ratio, a size as a fraction of the screen. Example: screen height 1920
     * and getHeightRatio() {1, 2} gives 1920 * 1 / 2 = 960 px; multiplying before the integer
     * divide means {2, 3} gives 1280, not 0.
     */
    private void setWindowAttributes() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获取和改变窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口的对齐方式（位置）
            lp.gravity = getGravity();
            int[] heightRatio = getHeightRatio();
            int[] widthRatio = getWidthRatio();
            // A non-empty ratio needs at least two elements and a non-zero second one; an empty
            // array keeps the height the window already has.
            if (heightRatio.length != 0)
                //设置窗口的高度
                lp.height = ScreenUtils.getScreenHeight() * heightRatio[0]
                        / heightRatio[1];

            // Width follows the same rule; with the default {1, 1} the dialog spans the full
            // screen width.
            if (widthRatio.length != 0)
                //设置窗口的宽度
                lp.width = ScreenUtils.getScreenWidth() * widthRatio[0]
                        / widthRatio[1];

            //把修改过的属性应用到窗口
            window.setAttributes(lp);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every subclass gets the same fragmentDialog style from the core resources.
        return new AppCompatDialog(getContext(), R.style.fragmentDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        fragmentationDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        fragmentationDelegate.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        fragmentationDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        fragmentationDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never created, since unbinder is only set in
        // onCreateView.
        super.onDestroyView();
        // 解除绑定
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * 获取SupportFragmentDelegate实例
     */
    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return fragmentationDelegate;
    }

    /**
     * 获取额外的事务操作
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return fragmentationDelegate.extraTransaction();
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        fragmentationDelegate.enqueueAction(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        fragmentationDelegate.post(runnable);
    }


    @Override
    public void onEnterAnimationEnd(@Nullable Bundle newState) {

        fragmentationDelegate.onEnterAnimationEnd(newState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle newState) {

        fragmentationDelegate.onLazyInitView(newState);
    }

    @Override
    public void onSupportVisible() {
        fragmentationDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {

        fragmentationDelegate.onSupportInvisible();
    }

    @Override
    public boolean isSupportVisible() {

        return fragmentationDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {

        return fragmentationDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {

        return fragmentationDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        fragmentationDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {

        fragmentationDelegate.setFragmentResult(resultCode, bundle);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {

        fragmentationDelegate.onFragmentResult(requestCode, resultCode, bundle);
    }

    @Override
    public void onNewBundle(Bundle bundle) {

        fragmentationDelegate.onNewBundle(bundle);
    }

    @Override
    public void putNewBundle(Bundle bundle) {

        fragmentationDelegate.putNewBundle(bundle);
    }

    @Override
    public boolean onBackPressedSupport() {

        return fragmentationDelegate.onBackPressedSupport();
    }


    /**
     * Starts target through the delegate; a result the target sets with setFragmentResult comes
     * back to onFragmentResult with this requestCode.
     */
    public void startForResult(ISupportFragment target, int requestCode) {
        fragmentationDelegate.startForResult(target, requestCode);
    }
}
