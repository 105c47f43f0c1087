/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): what a support fragment
 * forwards its lifecycle to, and its navigation in the stack of fragments: the root fragments of a
 * container, start (push, with result), pop, pop to, replace, show/hide among several roots,
 * visibility (onSupportVisible, lazy init) and back press.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private FragmentAnimator fragmentAnimator;
    private Bundle newBundle;
    private int resultCode;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("ISupportFragment must be a support Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    // ---------------- lifecycle, forwarded by the fragment ----------------

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** No FragmentAnimator is ever made here, so fragments change without animation. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        post(new Runnable() {
            @Override
            public void run() {
                support.onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (!fragment.isHidden() && fragment.getUserVisibleHint() && parentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed() && parentVisible()) {
            dispatchSupportVisible(!hidden);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed() && !fragment.isHidden() && parentVisible()) {
            dispatchSupportVisible(isVisibleToUser);
        }
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            if (newBundle != null) {
                support.onNewBundle(newBundle);
                newBundle = null;
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && !child.isHidden() && child.getUserVisibleHint()
                    && (!visible || child.isResumed())) {
                ((ISupportFragment) child).getSupportDelegate().dispatchSupportVisible(visible);
            }
        }
    }

    // ---------------- ISupportFragment, forwarded by the fragment ----------------

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    public void enqueueAction(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Hook: the fragment's own override does the work. */
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    /** Hook: the fragment's own override does the work. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Hook: the fragment's own override does the work. */
    public void onSupportVisible() {
    }

    /** Hook: the fragment's own override does the work. */
    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = support.onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /** The result that the fragment which started this one for a result receives when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /** Hook: the fragment's own override does the work. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Hook: the fragment's own override does the work. */
    public void onNewBundle(Bundle args) {
    }

    /** The bundle goes to onNewBundle when the fragment is next shown. */
    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    /** Not handled here: the host pops the stack. */
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---------------- navigation ----------------

    /** Adds the fragment as the root of a container of this fragment's view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadMultipleRootFragment(containerId, 0, toFragment);
    }

    /** Adds the fragments to a container of this fragment's view, all hidden but the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            transaction.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                transaction.hide(to);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows the fragment and hides the other fragments beside it. */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fragmentManager = show.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().show(show);
        for (Fragment other : fragmentManager.getFragments()) {
            if (other != show && other instanceof ISupportFragment && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            showHideFragment(showFragment);
            return;
        }
        Fragment show = (Fragment) showFragment;
        show.getFragmentManager().beginTransaction().show(show).hide((Fragment) hideFragment)
                .commitAllowingStateLoss();
    }

    /** Pushes the fragment over this one, in the same container: back (pop) returns to this one. */
    public void start(ISupportFragment toFragment) {
        push(fragment, (Fragment) toFragment);
    }

    public void startForResult(ISupportFragment toFragment, final int requestCode) {
        final Fragment to = (Fragment) toFragment;
        final FragmentManager fragmentManager = fragment.getFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (f != to) {
                    return;
                }
                fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                SupportFragmentDelegate result = ((ISupportFragment) to).getSupportDelegate();
                if (fragment.isAdded()) {
                    support.onFragmentResult(requestCode, result.resultCode, result.resultData);
                }
            }
        }, false);
        start(toFragment);
    }

    /** Pushes the fragment in place of this one: back (pop) returns to the one below this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Fragment to = (Fragment) toFragment;
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0 && fragment.getClass().getName().equals(fragmentManager.getBackStackEntryAt(count - 1).getName())) {
            int containerId = fragment.getId();
            fragmentManager.popBackStackImmediate();
            ISupportFragment below = SupportHelper.getTopFragment(fragmentManager);
            if (below != null) {
                push((Fragment) below, to);
            } else {
                fragmentManager.beginTransaction().add(containerId, to, to.getClass().getName()).commitAllowingStateLoss();
            }
        } else {
            // a root fragment: the new one becomes the root
            fragmentManager.beginTransaction().remove(fragment).add(fragment.getId(), to, to.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /** Replaces what this fragment's container shows (this fragment among it) with the fragment. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction()
                .replace(fragment.getId(), to, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    private static void push(Fragment from, Fragment to) {
        String tag = to.getClass().getName();
        from.getFragmentManager().beginTransaction().add(from.getId(), to, tag).hide(from).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Pops the top fragment of this fragment's stack; at the root of the activity's stack the activity finishes. */
    public void pop() {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (fragmentManager == activity.getSupportFragmentManager()) {
            activity.finish();
        }
    }

    /** Pops the fragments above the last one of that class in this fragment's stack, and that one too if asked. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        String name = targetFragmentClass.getName();
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (name.equals(entry.getName())) {
                fragmentManager.popBackStack(entry.getId(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        // the target is the root: pop all that was pushed over it
        if (!includeTargetFragment && fragmentManager.findFragmentByTag(name) != null
                && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hands the back press to the shown child fragments first, then to this fragment. */
    boolean dispatchBackPressed() {
        ISupportFragment child = SupportHelper.getTopFragment(fragment.getChildFragmentManager());
        if (child != null && child.getSupportDelegate().dispatchBackPressed()) {
            return true;
        }
        return support.onBackPressedSupport();
    }
}
