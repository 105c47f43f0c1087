package com.bellelor.app.entity.order;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

/**
 * 分期消费卡信息。
 */
public class InstallmentInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@SerializedName("Name")
	private String name;
	@SerializedName("CreditNumber")
	private String creditNumber;
	@SerializedName("IDNumber")
	private String idNumber;
	@SerializedName("ExpirtDate")
	private String expirtDate;
	@SerializedName("ContractNumber")
	private String contractNumber;

	/**
	 * 获取付款人名称。
	 * 
	 * @return 付款人名称。
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置付款人名称。
	 * 
	 * @param name
	 *            付款人名称。
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取信用卡卡号。
	 * 
	 * @return 信用卡卡号。
	 */
	public String getCreditNumber() {
		return creditNumber;
	}

	/**
	 * 设置信用卡卡号
	 * 
	 * @param creditNumber
	 *            信用卡卡号。
	 */
	public void setCreditNumber(String creditNumber) {
		this.creditNumber = creditNumber;
	}

	/**
	 * 获取证件编号。
	 * 
	 * @return 证件编号。
	 */
	public String getIdNumber() {
		return idNumber;
	}

	/**
	 * 设置证件编号。
	 * 
	 * @param idNumber
	 *            证件编号。
	 */
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	/**
	 * 获取有效期。
	 * 
	 * @return 有效期。
	 */
	public String getExpirtDate() {
		return expirtDate;
	}

	/**
	 * 设置有效期。
	 * 
	 * @param expirtDate
	 *            有效期。
	 */
	public void setExpirtDate(String expirtDate) {
		this.expirtDate = expirtDate;
	}

	/**
	 * 获取合同编号。
	 * 
	 * @return 合同编号。
	 */
	public String getContractNumber() {
		return contractNumber;
	}

	/**
	 * 设置合同编号。
	 * 
	 * @param contractNumber
	 *            合同编号。
	 */
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

}
