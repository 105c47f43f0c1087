/*
 * Declares a single-method callback contract whose one method takes no arguments and returns
 * nothing.
 */
package com.bellelor.core.fragments;

/**
 * 回调
 */
public interface Callback2 {
    void call();
}
