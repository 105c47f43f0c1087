/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the activity that hosts a
 * stack of support fragments: it loads the root fragment and hands the back press to the shown
 * fragments before it pops the stack or finishes.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction().add(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Pops the top fragment of the stack; the root fragment stays. */
    public void pop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        ISupportFragment top = SupportHelper.getTopFragment(getSupportFragmentManager());
        if (top != null && top.getSupportDelegate().dispatchBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /** The back press no fragment took: pops the stack, and finishes at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            finish();
        }
    }
}
