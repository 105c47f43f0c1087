/*
 * Opens a new SignFragment from the given parent fragment by calling its start method.
 */
package com.bellelor.ec.sign;

import com.bellelor.core.fragments.BelleLorFragment;

public class SignFragmentHelper {
    public static void showSignFragment(BelleLorFragment parentFragment) {
        parentFragment.start(new SignFragment());
    }
}
