/*
 * Builds a province-name-to-id lookup from the first non-empty province list it receives and keeps
 * it in a static map for later calls.
 */
package com.bellelor.app.util;

import com.bellelor.lib.entity.myaccount.AddressProvinceInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateSource {

	// province name -> province id, built once and reused
	public static HashMap<String, Integer> provinceMap;

	/**
	 * A non-empty cached map is returned as is and the argument is ignored. Otherwise the map is
	 * replaced and filled from the list, so a null or empty list leaves an empty map and the next
	 * call tries again. A duplicate name keeps the id of its last occurrence.
	 */
	public static Map getProvinceMap(AddressProvinceListInfo PrivinceList) {
		if (provinceMap != null && provinceMap.size() > 0) {
			return provinceMap;
		} else {
			provinceMap = new HashMap<String, Integer>();
			if (PrivinceList != null
					&& PrivinceList.getAddressProvinceInfolist() != null
					&& PrivinceList.getAddressProvinceInfolist().size() > 0) {
				List<AddressProvinceInfo> CityList = PrivinceList.getAddressProvinceInfolist();
				for (int i = 0; i < CityList.size(); i++) {
					provinceMap.put(CityList.get(i).getProvinceName(),
							CityList.get(i).getProvinceId());

				}
			}
			return provinceMap;
		}
	}
	
}
