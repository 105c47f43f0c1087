/*
 * Entity holding a list of gallery images, with helpers that rebuild that list. One merges in
 * images from a second list that share an item number with a main entry, and the other stamps a
 * single title on every image. Both replace imageGallery with a new list rather than editing it in
 * place.
 */
package com.bellelor.app.entity.product;

import com.bellelor.app.entity.common.BaseEntity;
import com.bellelor.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryInputInfo extends BaseEntity {

    private static final long   serialVersionUID    = -1618505942313747174L;

    private List<ImageDetailInfo> imageGallery;

  
    public ImageGalleryInputInfo() {
        super();
    }

    public ImageGalleryInputInfo(List<ImageDetailInfo> imageGallery) {
        super();
        this.imageGallery = imageGallery;
    }

    public List<ImageDetailInfo> getImageGallery() {
        return imageGallery;
    }

    public void setImageGallery(List<ImageDetailInfo> imageGallery) {
        this.imageGallery = imageGallery;
    }

    /**
     * imageGallery must be non-null first. The entries are added to the held list, which may be
     * the caller's own list passed to the constructor or setter.
     */
    public void appendImageGallery(List<ImageDetailInfo> imageGallery) {
        this.imageGallery.addAll(imageGallery);
    }

    /**
     * The result keeps the first main entry. Then, for each main entry with an item number, it
     * adds every sub entry whose item number matches ignoring case and whose full path differs,
     * retitled with that main entry's title; other main entries are dropped. Example: main [A(x,
     * p1), B(y, p2)] and sub [C(X, p3), D(x, p1)] give [A, C], since D shares A's path. A sub
     * entry matching several main entries is added once per match. A null or empty main list, or a
     * null sub list, leaves the list unchanged.
     */
    public void appendAndDealRepeatImageToImageGallery(List<ImageDetailInfo> subImageGallery) {
    	List<ImageDetailInfo> mainDataSource = this.imageGallery;
    	List<ImageDetailInfo> subDataSource = subImageGallery;
        if (mainDataSource == null || subDataSource == null || mainDataSource.isEmpty()) {
            return;
        }

        ImageDetailInfo _temp = null;
        List<ImageDetailInfo> dealResult = new ArrayList<ImageDetailInfo>();
        _temp = mainDataSource.get(0);
        if(_temp != null) {
        	dealResult.add(_temp);
        }
        
        ImageDetailInfo _subTemp = null;
        for (int i = 0; i < mainDataSource.size(); i++) {
        	_temp = mainDataSource.get(i);
        	if(_temp == null || StringUtil.isEmpty(_temp.getItemNumber())) {
        		continue;
        	}
        	
        	for(int j = 0; j < subDataSource.size(); j++) {
        		_subTemp = subDataSource.get(j);
        		if(_subTemp == null) {
        			continue;
        		}
        		
        		if(_temp.getFullPath().equalsIgnoreCase(_subTemp.getFullPath())) {
        			continue;
        		}
        		
        		if(StringUtil.isEmpty(_subTemp.getItemNumber())) {
        			continue;
        		}
        		
        		if(_temp.getItemNumber().equalsIgnoreCase(_subTemp.getItemNumber())) {
        			_subTemp.setTitle(_temp.getTitle());
        			dealResult.add(_subTemp);
        		}
        	}
        }

        this.imageGallery = dealResult;
    }

    /**
     * Null entries are dropped, and each remaining entry gets the given title in place.
     */
    public void dealImageGalleryTitle(String titleString) {
    	List<ImageDetailInfo> mainDataSource = this.imageGallery;
        if (mainDataSource == null) {
            return;
        }

        ImageDetailInfo _temp = null;
        List<ImageDetailInfo> dealResult = new ArrayList<ImageDetailInfo>();
        for (int i = 0; i < mainDataSource.size(); i++) {
        	_temp = mainDataSource.get(i);
        	if(_temp != null) {
        		_temp.setTitle(titleString);
        		dealResult.add(_temp);
        	}
        }

        this.imageGallery = dealResult;

    }
}
