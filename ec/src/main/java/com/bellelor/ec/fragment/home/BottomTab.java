/*
 * Immutable: all three values are final and set only in the constructor, so a tab cannot change
 * once built. The title is a CharSequence, so styled text is kept as given.
 */
package com.bellelor.ec.fragment.home;

/**
 * 底部栏的一个Tab：标题、未选中图标、选中图标
 */
public final class BottomTab {

    private final CharSequence title;
    private final int normalIcon;
    private final int checkedIcon;

    public BottomTab(CharSequence title, int normalIcon, int checkedIcon) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.checkedIcon = checkedIcon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getCheckedIcon() {
        return checkedIcon;
    }
}
