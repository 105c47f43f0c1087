/*
 * Abstract fragment base that hooks every screen into the Fragmentation library by forwarding each
 * lifecycle callback and each ISupportFragment method to one SupportFragmentDelegate, which owns
 * navigation, animation and visibility state. A subclass supplies only getLayout and initView.
 * onAttach stores the host activity from the helper. onCreateView builds the root view, binds
 * ButterKnife fields and then calls initView. onDestroyView releases that binding. The navigation
 * methods at the end also go through the helper, except popToRoot, which calls the platform
 * FragmentManager directly.
 */
package com.bellelor.core.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bellelor.core.activities.ProxyActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

public abstract class BaseDelegate extends Fragment implements ISupportFragment {

    /**
     * Built in the field initializer with this, so it exists before any lifecycle callback. Every
     * forwarding method below depends on it, and its onAttach must run before its getActivity
     * returns a value.
     */
    protected final SupportFragmentDelegate fragmentationHelper = new SupportFragmentDelegate(this);
    /**
     * Null until onAttach runs. After that it is the activity returned by the helper, which
     * getProxyActivity casts.
     */
    protected FragmentActivity activity = null;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the bound views. It
     * stays null if no view was created.
     */
    private Unbinder unbinder = null;

    /**
     * Must return an Integer layout resource id or a ready View; any other type makes onCreateView
     * throw. It is called up to three times per view creation, so it should be cheap and return
     * the same value each time.
     */
    public abstract Object getLayout();

    /**
     * Runs after ButterKnife binding, so bound fields already point into rootView.
     * savedInstanceState is null on a first creation.
     */
    public abstract void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentationHelper.onAttach(activity);
        this.activity = fragmentationHelper.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentationHelper.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // super is not called, so the helper alone decides the transition animation.
        return fragmentationHelper.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentationHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentationHelper.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View rootView;
        // For example, a layout id returned as an autoboxed int is inflated with attachToRoot
        // false, because the fragment manager attaches the returned view itself.
        if (getLayout() instanceof Integer) {
            rootView = inflater.inflate((int) getLayout(), container, false);
        } else if (getLayout() instanceof View) {
            rootView = (View) getLayout();
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        // Binding must come before initView, or the bound fields would still be null when initView
        // reads them.
        unbinder = ButterKnife.bind(this, rootView);
        initView(savedInstanceState, rootView);
        return rootView;
    }

    public final ProxyActivity getProxyActivity() {
        // Returns null before onAttach, and throws ClassCastException if the host activity is not
        // a ProxyActivity.
        return (ProxyActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentationHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentationHelper.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentationHelper.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentationHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a view that was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return fragmentationHelper;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return fragmentationHelper.extraTransaction();
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        fragmentationHelper.enqueueAction(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        fragmentationHelper.post(runnable);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        fragmentationHelper.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle newState) {
        fragmentationHelper.onLazyInitView(newState);
    }

    @Override
    public void onSupportVisible() {
        fragmentationHelper.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        fragmentationHelper.onSupportInvisible();
    }

    @Override
    public boolean isSupportVisible() {
        return fragmentationHelper.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return fragmentationHelper.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return fragmentationHelper.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        fragmentationHelper.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        fragmentationHelper.setFragmentResult(resultCode, bundle);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        fragmentationHelper.onFragmentResult(requestCode, resultCode, bundle);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        fragmentationHelper.onNewBundle(bundle);
    }

    @Override
    public void putNewBundle(Bundle bundle) {
        fragmentationHelper.putNewBundle(bundle);
    }

    @Override
    public boolean onBackPressedSupport() {
        return fragmentationHelper.onBackPressedSupport();
    }

    /**
     * Pops the first back stack entry inclusively, which empties the stack. With entries A, B and
     * C, popping A's id removes all three. It does nothing when the fragment is detached (the
     * manager is null) or the stack is already empty.
     */
    public void popToRoot() {
        final FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void pop() {
        fragmentationHelper.pop();
    }

    public void popTo(Class<?> fragmentClass, boolean includeSelf) {
        fragmentationHelper.popTo(fragmentClass, includeSelf);
    }

    public void start(ISupportFragment fragment) {
        fragmentationHelper.start(fragment);
    }

    public void startForResult(ISupportFragment fragment, int requestCode) {
        fragmentationHelper.startForResult(fragment, requestCode);
    }

    /**
     * 新页面盖在当前页面上: 当前页面留在栈中, popTo可以回到它
     */
    public void replace(ISupportFragment fragment) {
        // Makes the same helper call as start, so replace and start behave the same here.
        fragmentationHelper.start(fragment);
    }

    protected void initLazy() {
        // Starts the helper's lazy initialisation on demand, with no saved state.
        fragmentationHelper.onLazyInitView(null);
    }
}
