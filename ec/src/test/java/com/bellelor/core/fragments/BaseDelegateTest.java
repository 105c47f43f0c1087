/*
 * Robolectric check of the fragment stack under the ec screens: Host's delegate is the first
 * Screen, a second is started over it, then back pops it. The main looper is idled after each step
 * so the pending fragment work runs before the asserts check the top fragment, visibility, that
 * the popped fragment is detached, and that the activity stays open.
 */
package com.bellelor.core.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.bellelor.core.activities.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * The navigation rule that the ec screens rest on: a fragment started from another is shown over
 * it, and back (pop) returns to the one that started it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDelegateTest {

    @Test
    public void startThenBackReturnsToThePreviousFragment() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Lets the first fragment's pending transaction run before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = host.getSupportFragmentManager();
        Screen first = (Screen) SupportHelper.getTopFragment(manager);
        // The root fragment must be visible before anything is started over it.
        assertTrue(first.isSupportVisible());

        Screen second = new Screen();
        first.start(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, SupportHelper.getTopFragment(manager));
        assertTrue(second.isSupportVisible());
        // Starting hides the one underneath rather than keeping both visible.
        assertFalse(first.isSupportVisible());

        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, SupportHelper.getTopFragment(manager));
        assertTrue(first.isSupportVisible());
        // A removed fragment has no manager, so null shows second was popped rather than just
        // hidden.
        assertNull(second.getFragmentManager());
        // Back with a fragment underneath pops it and leaves the activity running.
        assertFalse(host.isFinishing());
    }

    /**
     * Its delegate becomes the root fragment, which the test reads back as a Screen.
     */
    public static class Host extends ProxyActivity {
        @Override
        public BaseDelegate createDelegate() {
            return new Screen();
        }
    }

    public static class Screen extends BelleLorFragment {
        private View root;

        /**
         * Returns a view rather than a layout resource, kept in root so repeated calls yield the
         * same view.
         */
        @Override
        public Object getLayout() {
            if (root == null) {
                root = new FrameLayout(getContext());
            }
            return root;
        }

        /**
         * Nothing to set up; the test needs only the fragment's lifecycle.
         */
        @Override
        public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        }
    }
}
