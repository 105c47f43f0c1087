/*
 * One product filter dimension from a listing reply. Gson fills its ID, name, selected EnID and
 * list of choices, and the display name of the current choice is held next to them with a default
 * label.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductFilter implements Serializable
{
	private static final long serialVersionUID = -1571356805023075485L;

	@SerializedName("ID")
	private int mID;
	@SerializedName("Name")
	private String mName;
	@SerializedName("SelectedEnID")	
	private String mSelectedEnID;
	private String mSelectedName = "全部";
	
	@SerializedName("Items")	
	private List<ProductFilterItem> mItems;
	
	public String getSelectedEnID()
	{
		return mSelectedEnID;
	}
	public void setSelectedEnID(String mSelectedEnID)
	{
		this.mSelectedEnID = mSelectedEnID;
	}
	
	public String getSelectedName()
	{
		return mSelectedName;
	}
	public void setSelectedName(String mSelectedName)
	{
		this.mSelectedName = mSelectedName;
	}
	public int getID() {
		return mID;
	}
	public void setID(int id) {
		this.mID = id;
	}
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public List<ProductFilterItem> getItems() {
		return mItems;
	}
	public void setItems(List<ProductFilterItem> items) {
		this.mItems = items;
	}
}
