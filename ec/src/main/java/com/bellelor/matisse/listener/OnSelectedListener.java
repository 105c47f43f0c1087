/*
 * MatisseActivity calls it after each accepted toggle; entry i of both lists describes the same
 * item.
 */
package com.bellelor.matisse.listener;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * 已选择的图片改变时回调
 */
public interface OnSelectedListener {

    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
