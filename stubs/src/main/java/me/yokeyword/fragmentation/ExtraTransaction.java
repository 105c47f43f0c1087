/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the handle a fragment hands
 * out for extra transaction options; the ec and core files only pass it on.
 */
package me.yokeyword.fragmentation;

public class ExtraTransaction {

    final SupportFragmentDelegate delegate;

    ExtraTransaction(SupportFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
