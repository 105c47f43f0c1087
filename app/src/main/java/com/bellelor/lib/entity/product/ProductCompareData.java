/*
 * Builds a side-by-side comparison table in one shared instance: groups by name, each group with
 * keyed rows, and each row holding one value per product column, where column i is index i of
 * every row's value list. Callers get the instance from getCompareInstance, raise the product
 * count with addProductMember, then call addCompareData. addCompareData walks the columns in
 * order, sets mCurrentItemPostion, and merges each matching product's groups through addGroupList
 * and addGroupItem. Cells with no data are padded with the single shared EmptyValue, and each
 * row's same flag records whether all its cells match.
 */
package com.bellelor.lib.entity.product;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ProductCompareData
{
	private static ProductCompareData mData = new ProductCompareData();
	
	private int mCountProduct = 0;
	private int mCurrentItemPostion = 0;
	private List<GroupItemData> mCompareData = new ArrayList<GroupItemData>();
	
	public static String EMPTY_DATA = "empty data"; 
	
	/**
	 * One object is reused for every empty cell, so changing a field on it changes every padded
	 * cell at once.
	 */
	private static ChildItemValue EmptyValue = new ChildItemValue();
	private ProductCompareData(){}
	
	public static ProductCompareData getCompareInstance(){
		// This runs on every call, so the sentinel carries EMPTY_DATA before any caller outside
		// the class can reach the instance.
		EmptyValue.content=EMPTY_DATA;
		return mData;
	}
	
	public List<GroupItemData> getCompareData(){
		return mCompareData;
	} 
	
	public void addGroupItem(GroupItemData item){
		mCompareData.add(item);
	}
	
	public void addProductMember(){
		mCountProduct++;
	}	
	
	public void addCompareData(List<ProductSpecificationsInfo> data){
		if(mCountProduct>0){
			for(int i=0;i<mCountProduct;i++){
				// Column IDs are read from the first group's first row, so that row must already
				// hold at least mCountProduct values with ID set; otherwise get throws
				// IndexOutOfBoundsException.
				String id = mCompareData.get(0).childData.get(0).value.get(i).ID;
				mCurrentItemPostion = i;
				for(ProductSpecificationsInfo productItem:data){
						if(id.equals(productItem.getProductBasicInfo().getCode()))
							addGroupList(productItem);
				}
			}
		}
	}
	
	public void addGroupList(ProductSpecificationsInfo group) {
		if (group==null || group.getSpecificationInfo() == null) {
			return;
		}
		for (ProductSpecificationInfo item : group.getSpecificationInfo()) {
			addGroupItem(item);
		}
		if (mCurrentItemPostion > 0) {
			fullEmptyByGroup(group);// 填充空组
		}
	}
	
	
	public void addGroupItem(ProductSpecificationInfo item){
		int position = findGroup(item);
		if(position >= 0){
			boolean newItem = true;
			GroupItemData itemGp = mCompareData.get(position);
			for(ProductSpecificationItemInfo itemDatasrc :item.getSpecificationList()){
				String srcKey = itemDatasrc.getKey().trim();
				for(ChildItemData itemDataDes:itemGp.childData){
					String desKey = itemDataDes.key.trim();
					if(srcKey.equals(desKey)){
						newItem = false;
						ChildItemValue childItemValue = new ChildItemValue();
						childItemValue.content=itemDatasrc.getValue();
						// A list of size position+1 already has a cell for this column, so that
						// cell is replaced instead of a second one being added. For example, at
						// column 2 a size-3 list drops index 2 and then gets the new value.
						if(itemDataDes.value.size()==mCurrentItemPostion+1){
							itemDataDes.value.remove(mCurrentItemPostion);
						}
						itemDataDes.value.add(childItemValue);
						itemDataDes.same = true;
						// The row stays marked same only if every cell, with spaces removed,
						// equals the new value; a padded cell compares by its EMPTY_DATA text.
						for(ChildItemValue vale : itemDataDes.value){
							String tmpSrc = vale.content.replace(" ", "");
							String tmpDes = childItemValue.content.replace(" ", "");
							if(!tmpSrc.equals(tmpDes)){
								itemDataDes.same = false;
								break;
							}
						}
					}
				}
				if(newItem){
					ChildItemData childItem=new ChildItemData();
					childItem.key = srcKey;
					// A key first seen at column 2 gets the values EmptyValue, EmptyValue, value
					// and is marked not same.
					for (int l=0;l<mCurrentItemPostion;l++) {
						childItem.value.add(EmptyValue);
						childItem.same=false;
					}
					ChildItemValue childItemValue = new ChildItemValue();
					childItemValue.content=itemDatasrc.getValue();
					childItem.value.add(childItemValue);
					itemGp.childData.add(childItem);
				}else{
					newItem = true;
				}
			}
			// Rows this product did not supply get one empty cell, so every row in the group
			// reaches the current column.
			for(ChildItemData itemChild:itemGp.childData){
				if(itemChild.value.size()<=mCurrentItemPostion){
					itemChild.value.add(EmptyValue);
					itemChild.same=false;
				}
			}
		}else{
			GroupItemData itemGp = new GroupItemData();
			itemGp.groupName = item.getGroupName();
			for(ProductSpecificationItemInfo itemChildSrc:item.getSpecificationList()){
				ChildItemData itemChild = new ChildItemData();
				ChildItemValue itemChildValue = new ChildItemValue();
				itemChild.key = itemChildSrc.getKey();
				itemChildValue.content=itemChildSrc.getValue();
				for(int i=0;i<mCurrentItemPostion;i++){
					itemChild.value.add(EmptyValue);
					itemChild.same=false;
				}
				itemChild.value.add(itemChildValue);
				itemGp.childData.add(itemChild);
			}
			mCompareData.add(itemGp);
		}
	}
	
	
	/**
	 * 清空比较对象
	 */
	public void clearData(){
		mCountProduct = 0;
		// Callers still holding the old list keep it; getCompareData returns the new list from
		// here on.
		mCompareData = null;
		mCompareData = new ArrayList<ProductCompareData.GroupItemData>();
	}
	
	/**
	 * 填充空组
	 * @param groups
	 */
	private void fullEmptyByGroup(ProductSpecificationsInfo groups){
		boolean finded = false;
		for(GroupItemData groupDes:mCompareData){//查空组
			String groupNameDes = groupDes.groupName;
			for(ProductSpecificationInfo groupSrc:groups.getSpecificationInfo()){
				String groupNameSrc= groupSrc.getGroupName();
				if(groupNameSrc.equals(groupNameDes)){
					finded = true;
					break;
				}
			}
			// Groups this product lacks get one EmptyValue in each row shorter than position plus
			// one; groups it does have were already padded by addGroupItem.
			if(!finded){
				for(ChildItemData childItem : groupDes.childData)
					if(childItem.value.size()<mCurrentItemPostion+1){
						childItem.value.add(EmptyValue);
						childItem.same=false;
					}
			}
			finded = false;
		}
	}
	
	/**
	 * Searches in order for an exact group name match and returns the first match's index, or -1
	 * if none matches; a null groupName in the list throws NullPointerException.
	 */
	private int findGroup(ProductSpecificationInfo item){
		int position=-1;
		int count = mCompareData.size();
		for(int i=0;i<count;i++){
			if(mCompareData.get(i).groupName.equals(item.getGroupName())){
				position=i;
				break;
			}
		}
		return position;
	}
	
	public static class GroupItemData 
	{
		public String groupName;
		public List<ChildItemData> childData = new ArrayList<ChildItemData>();
	}
	
	public static class ChildItemData{
		public String key;
		public boolean same = true;
		public List<ChildItemValue> value = new ArrayList<ChildItemValue>();
	}
	
	public static class ChildItemValue{
		public String content;
		public Drawable icon;
		public int review;//评论数量；
		public float level;//评论等级
		public double price;
		public String description;
		public String ID;
		public int credit;
	}
	
	public int getCountProduct() {
		return mCountProduct;
	}

	public void setCountProduct(int mCountProduct) {
		this.mCountProduct = mCountProduct;
	}
}
