/*
 * Describes one edge of an item's divider as an immutable value built through Builder: its width
 * in pixels, its colour and the insets that shorten it at each end. Every builder field starts at
 * 0, so an edge whose size is never set takes no space and is skipped when drawing.
 */
package com.bellelor.ec.ui.recycler;

/**
 * 条目一边的分隔：宽度（像素）、颜色及两端缩进
 */
public class ItemDecoration {

    private final int size;
    private final int color;
    private final int marginStart;
    private final int marginEnd;

    private ItemDecoration(int size, int color, int marginStart, int marginEnd) {
        this.size = size;
        this.color = color;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    public int getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    public static class Builder {
        private int size = 0;
        /**
         * As an ARGB int, 0 is fully transparent, so a colour must be set for the strip to show.
         */
        private int color = 0;
        private int marginStart = 0;
        private int marginEnd = 0;

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * Sets the same size field as setSize.
         */
        public Builder setHeight(int height) {
            return setSize(height);
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setMargins(int start, int end) {
            this.marginStart = start;
            this.marginEnd = end;
            return this;
        }

        public ItemDecoration build() {
            return new ItemDecoration(size, color, marginStart, marginEnd);
        }
    }
}
