/*
 * Holds the profile of a review's author, filled by Gson from the JSON keys named in each
 * @SerializedName, and builds a masked display name from it. The getters and setters store and
 * return values with no checks. Only getCustomerShowName reads two fields together: it shows the
 * nickname if there is one, or else a partly starred real name.
 */
package com.bellelor.lib.entity.review;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.StringUtil;

import java.io.Serializable;

public class UICustomerBaseInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java serialization of this class stable when fields are added
	 * or reordered.
	 */
	private static final long serialVersionUID = 9099175206267891274L;

	/**
	 * 用户ID
	 */
	@SerializedName("ID")
	private String ID;
	
    /**
	 * 用户昵称
	 */
	@SerializedName("NickName")
	private String nickName;
    
	/**
	 * 用户姓名
	 */
	@SerializedName("Name")
	private String name;
	
	/**
	 * 用户等级
	 */
	@SerializedName("CustomerRank")
	private int customerRank;

	/**
	 * 用户头像的地址
	 */
	@SerializedName("AvtarImage")
	private String avtarImage;
	
	/**
	 * 用户头像的状态
	 */
	@SerializedName("AvtarImageStatus")
	private int avtarImageStatus;

	/**
	 * 评论时显示的用户贡献等级名称
	 */
	@SerializedName("ContributeRankName")
	private String contributeRankName;
	
	/**
	 * 用户所在区域的名称
	 */
	@SerializedName("RegionName")
	private String regionName;

	/**
	 * 用户级别名称
	 */
	@SerializedName("CustomerRankName")
	private String customerRankName;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCustomerRank() {
		return customerRank;
	}

	public void setCustomerRank(int customerRank) {
		this.customerRank = customerRank;
	}

	public String getAvtarImage() {
		return avtarImage;
	}

	public void setAvtarImage(String avtarImage) {
		this.avtarImage = avtarImage;
	}

	public int getAvtarImageStatus() {
		return avtarImageStatus;
	}

	public void setAvtarImageStatus(int avtarImageStatus) {
		this.avtarImageStatus = avtarImageStatus;
	}

	public String getContributeRankName() {
		return contributeRankName;
	}

	public void setContributeRankName(String contributeRankName) {
		this.contributeRankName = contributeRankName;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getCustomerRankName() {
		return customerRankName;
	}

	public void setCustomerRankName(String customerRankName) {
		this.customerRankName = customerRankName;
	}

	/**
	 * 显示要显示的用户姓名,如果有昵称,则取昵称；
	 * 昵称为空则将名称的第二、三个字替换为*，名称只有一两个字时全部替换为*
	 */
	public String getCustomerShowName() {
		// Starting from "" means the method returns an empty string, never null, when both
		// nickname and name are empty according to StringUtil.isEmpty.
		String showName = "";
		// A non-empty nickname wins and is returned unmasked, whatever the real name holds.
		if (!StringUtil.isEmpty(this.getNickName())) {
			showName = this.getNickName();
		} else if (!StringUtil.isEmpty(this.getName())) {
			// The mask depends on the name's length in UTF-16 chars, so a character outside the
			// Basic Multilingual Plane counts as two.
			switch (this.getName().length()) {
			// For one- and two-char names no character is kept, so "王" becomes "*" and "王五"
			// becomes "**".
			case 1:
				showName = "*";
				break;
			case 2:
				showName = "**";
				break;
			// For three or more chars, indexes 1 and 2 are starred and the rest is kept: "张三丰"
			// becomes "张**" and "ABCDE" becomes "A**DE". Only lengths of at least three reach this
			// branch, so setCharAt(2) stays in range.
			default:
				StringBuilder sb = new StringBuilder(this.getName());
				sb.setCharAt(1, '*');
				sb.setCharAt(2, '*');
				showName = sb.toString();
				break;
			}
		}

		return showName;
	}

}
