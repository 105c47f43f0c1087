/*
 * Holds display state for a view as plain mutable fields: four boolean flags, a text label, and
 * resource IDs for two colors and six drawables. Each field has exactly one getter and one setter
 * that read or write it directly, with no validation, no copying and no change notification.
 * Nothing here pushes a new value to any view, so changing a style has no visible effect until
 * some caller applies it again.
 */
package com.bellelor.core.widget;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class ViewStyle {

    /**
     * All booleans start false, so a new instance means shown, not clickable, and neither
     * refreshing nor loading until a setter says otherwise.
     */
    private boolean refreshing;
    /**
     * Starts null, and getLabel returns null until setLabel is called; the setter also accepts
     * null.
     */
    private String label;
    private boolean loading;
    private boolean hidden;
    private boolean clickable;
    /**
     * Resource ID fields start at 0, which Android never assigns as a real resource ID, so 0 can
     * mean "not set". The annotation lets lint check values written to the field in this class; it
     * does nothing at runtime.
     */
    @ColorRes
    private int normalColorRes;
    @ColorRes
    private int pressedColorRes;
    /**
     * The six drawable IDs follow the same rule: they stay 0 until set, and each one is read and
     * written independently of the others.
     */
    @DrawableRes
    private int backgroundRes;
    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int leftIconRes;
    @DrawableRes
    private int rightIconRes;
    @DrawableRes
    private int emptyIconRes;
    @DrawableRes
    private int errorIconRes;

    /**
     * @return 是否正在刷新中
     */
    public boolean getRefreshing() {
        return this.refreshing;
    }

    /**
     * @param refreshing 是否正在刷新中
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * @return 文本内容
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label 文本内容
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return 是否正在加载中
     */
    public boolean getLoading() {
        return this.loading;
    }

    /**
     * @param loading 是否正在加载中
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * @return 是否隐藏视图
     */
    public boolean getHidden() {
        return this.hidden;
    }

    /**
     * @param hidden 视图是否隐藏
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * @return 视图是否可点击
     */
    public boolean getClickable() {
        return this.clickable;
    }

    /**
     * @param clickable 视图是否可点击
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * @return 正常状态下的颜色资源ID
     */
    public int getNormalColorRes() {
        return this.normalColorRes;
    }

    /**
     * @param normalColorRes 正常状态下的颜色资源ID
     */
    public void setNormalColorRes(int normalColorRes) {
        // The setter parameters carry no @ColorRes or @DrawableRes, so lint cannot flag callers
        // that pass a color value or a raw number instead of a resource ID.
        this.normalColorRes = normalColorRes;
    }

    /**
     * @return 选中状态下的颜色资源ID
     */
    public int getPressedColorRes() {
        return this.pressedColorRes;
    }

    /**
     * @param pressedColorRes 选中状态下的颜色资源ID
     */
    public void setPressedColorRes(int pressedColorRes) {
        this.pressedColorRes = pressedColorRes;
    }

    /**
     * @return 背景资源ID
     */
    public int getBackgroundRes() {
        return this.backgroundRes;
    }

    /**
     * @param backgroundRes 背景资源ID
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * @return 图标资源ID
     */
    public int getIconRes() {
        return this.iconRes;
    }

    /**
     * @param iconRes 图标资源ID
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * @return 左侧图标资源ID
     */
    public int getLeftIconRes() {
        return this.leftIconRes;
    }

    /**
     * @param leftIconRes 左侧图标资源ID
     */
    public void setLeftIconRes(int leftIconRes) {
        this.leftIconRes = leftIconRes;
    }

    /**
     * @return 右侧图标资源ID
     */
    public int getRightIconRes() {
        return this.rightIconRes;
    }

    /**
     * @param rightIconRes 右侧图标资源ID
     */
    public void setRightIconRes(int rightIconRes) {
        this.rightIconRes = rightIconRes;
    }

    /**
     * @return 空状态下的图标资源ID
     */
    public int getEmptyIconRes() {
        return this.emptyIconRes;
    }

    /**
     * @param emptyIconRes 空状态下的图标资源ID
     */
    public void setEmptyIconRes(int emptyIconRes) {
        this.emptyIconRes = emptyIconRes;
    }

    /**
     * @return 错误状态下的图标资源ID
     */
    public int getErrorIconRes() {
        return this.errorIconRes;
    }

    /**
     * @param errorIconRes 错误状态下的图标资源ID
     */
    public void setErrorIconRes(int errorIconRes) {
        this.errorIconRes = errorIconRes;
    }

}
