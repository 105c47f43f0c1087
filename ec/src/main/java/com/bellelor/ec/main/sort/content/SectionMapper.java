/*
 * Flattens a two-level category tree into the single list that a sectioned adapter needs.
 */
package com.bellelor.ec.main.sort.content;

import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.main.sort.SubCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SectionMapper {

    /**
     * Each group is emitted as a header entry followed by its children, in order, so groups with 2
     * and 3 children give 7 entries: H, c, c, H, c, c, c. Every header gets isMore false, which
     * keeps the more link hidden. The outer list and each group's subcategory list must be
     * non-null.
     */
    final List<SectionBean> toSectionList(ArrayList<SubCategoryBean> list) {
        List<SectionBean> result = new ArrayList<>();
        for(int i=0,size=list.size(); i < size; i++){
            SubCategoryBean bean = list.get(i);
            String headerName = bean.getCatName();
            SectionBean sectionBean = new SectionBean(true,headerName);
            sectionBean.setIsMore(false);
            result.add(sectionBean);
            List<SubCategoryBean> listItem = bean.getSubCategoryList();
            for (int j=0,len=listItem.size(); j < len; j++) {
                SubCategoryBean item = listItem.get(j);
                int catId = item.getCatId();
                String catName = item.getCatName();
                String imageUrl = item.getImageUrl();
                JumpBean jumpBean = item.getJumpBean();
                // The four fields are copied into a SubCategoryItem, so each cell holds its data
                // apart from the response bean.
                SubCategoryItem subCategoryItem = new SubCategoryItem();
                subCategoryItem.setCatId(catId);
                subCategoryItem.setCatName(catName);
                subCategoryItem.setImageUrl(imageUrl);
                subCategoryItem.setJumpBean(jumpBean);
                SectionBean sectionItem = new SectionBean(subCategoryItem);
                result.add(sectionItem);
            }
        }
        return result;
    }
}
