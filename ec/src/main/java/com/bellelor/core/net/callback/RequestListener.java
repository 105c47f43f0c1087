/*
 * onRequestStart fires before sending; onRequestEnd fires on response or failure.
 */
package com.bellelor.core.net.callback;

/*
  请求开始、结束回调
 */

public interface RequestListener
{
    void onRequestStart();

    void onRequestEnd();
}
