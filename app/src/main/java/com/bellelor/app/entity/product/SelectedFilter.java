/*
 * Keeps selected filters as a map from a key to an inner string map, and merges new selections
 * into it.
 */
package com.bellelor.app.entity.product;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SelectedFilter implements Serializable{

	private Map<String, Map<String, String>> selectedMap;

	public Map<String, Map<String, String>> getSelectedMap() {
		return selectedMap;
	}

	public void setSelectedMap(Map<String, Map<String, String>> selectedMap) {
		this.selectedMap = selectedMap;
	}
	
	// 只添加尚未选中的key，已有的Filter保持不变
	public void addMap(Map<String, Map<String, String>> save){
		Set<String> keySet = save.keySet();
		Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			// setSelectedMap must be called first, because a null selectedMap throws here. For
			// example, if brand is selected and {brand, price} is merged in, only price is added.
			if(!selectedMap.containsKey(key)){
				selectedMap.put(key, save.get(key));
			}			
		}
	}
}
