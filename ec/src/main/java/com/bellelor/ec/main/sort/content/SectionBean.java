/*
 * Wraps either a header string or a subcategory item for a sectioned list adapter. The header
 * constructor marks a section title and the item constructor marks a row.
 */
package com.bellelor.ec.main.sort.content;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分类内容：头部为二级分类名，条目为三级分类
 */
public class SectionBean extends SectionEntity<SubCategoryItem> {

    /**
     * Neither constructor sets this flag, so it stays false until setIsMore is called.
     */
    private boolean isMore = false;

    public SectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionBean(SubCategoryItem item) {
        super(item);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setIsMore(boolean more) {
        isMore = more;
    }
}
