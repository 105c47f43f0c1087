/*
 * Caches a province-name-to-id map in a static field, built from a province list and reused on
 * later calls while it holds entries.
 */
package com.bellelor.lib.util;

import com.bellelor.lib.entity.myaccount.AddressProvinceInfo;
import com.bellelor.lib.entity.myaccount.AddressProvinceListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateSource {
	public static HashMap<String, Integer> provinceMap;

	public static Map getProvinceMap(AddressProvinceListInfo PrivinceList) {
		// An empty map counts as unbuilt, so a null or empty list leaves it empty and a later call
		// with data fills it; once it is filled, the argument is ignored.
		if (provinceMap == null || provinceMap.size() <= 0) {
			provinceMap = new HashMap<String, Integer>();
			if (PrivinceList == null
					|| PrivinceList.getAddressProvinceInfolist() == null
					|| PrivinceList.getAddressProvinceInfolist().size() <= 0) {
			} else {
				List<AddressProvinceInfo> provinceInfolist = PrivinceList
						.getAddressProvinceInfolist();
				for (int i = 0; i < provinceInfolist.size(); i++) {
					// Duplicate province names keep the id of the later entry.
					provinceMap.put(provinceInfolist.get(i).getProvinceName(),
							provinceInfolist.get(i).getProvinceId());
				}
			}
		}
		return provinceMap;
	}
}
