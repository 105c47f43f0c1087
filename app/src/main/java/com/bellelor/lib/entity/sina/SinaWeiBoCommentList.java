/*
 * Wraps the comments array of a JSON reply as SinaWeiBoComment objects. The list is exposed both
 * through its own getter and through getList from HasCollection, and both return the same list.
 */
package com.bellelor.lib.entity.sina;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.HasPageInfo;
import com.bellelor.lib.entity.PageInfo;

import java.util.Collection;
import java.util.List;

public class SinaWeiBoCommentList implements HasPageInfo, HasCollection<SinaWeiBoComment> {

	@SerializedName("comments")
	private List<SinaWeiBoComment> mSinaWeiBoComments;

	public List<SinaWeiBoComment> getSinaWeiBoComments() {
		return mSinaWeiBoComments;
	}

	public void setSinaWeiBoComments(List<SinaWeiBoComment> sinaWeiBoComments) {
		this.mSinaWeiBoComments = sinaWeiBoComments;
	}

	public Collection<SinaWeiBoComment> getList() {
		return mSinaWeiBoComments;
	}

	/**
	 * Always returns null, so callers going through HasPageInfo get no paging data from this type
	 * and must handle null.
	 */
	public PageInfo getPageInfo() {
		return null;
	}
}
