/*
 * Result entity holding a list of address area entries, exposed through a plain getter and setter
 * that share the list reference with callers.
 */
package com.bellelor.app.entity.order;

import com.bellelor.app.entity.common.BaseEntity;

import java.util.List;

/**
 * 收货地址区域信息集合结果类。
 */
public class AddressAreaResultInfos extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the getter returns it as is.
	 */
	private List<AddressAreaInfos> addressAreaResultInfo;

	/**
	 * 获取收货地址区域信息。
	 * 
	 * @return 收货地址区域信息。
	 */
	public List<AddressAreaInfos> getAddressAreaResultInfo() {
		return addressAreaResultInfo;
	}

	/**
	 * 设置收货地址区域信息。
	 * 
	 * @param addressAreaResultInfo
	 *            收货地址区域信息。
	 */
	public void setAddressAreaResultInfo(
			List<AddressAreaInfos> addressAreaResultInfo) {
		this.addressAreaResultInfo = addressAreaResultInfo;
	}

}
