/*
 * Holds the selected filters as a map from an outer key to a string-to-string inner map, which is
 * either set whole or merged in through addMap.
 */
package com.bellelor.lib.entity.product;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

	public class SelectedFilter implements Serializable {
		private Map<String, Map<String, String>> selectedMap;
		
		public Map<String, Map<String, String>> getSelectedMap() {
			return selectedMap;
		}
		
		public void setSelectedMap(Map<String, Map<String, String>> selectedMap) {
			this.selectedMap = selectedMap;
		}
		
		/**
		 * Adds only outer keys not already present and never merges inner maps; holding {a:x} and
		 * given {a:y, b:z}, it ends with {a:x, b:z}.
		 */
		public void addMap(Map<String, Map<String, String>> save){
			Set<String> keySet =  save.keySet();
			Iterator<String> iter = keySet.iterator();
			while(iter.hasNext()){
				String key = iter.next();
				if(!selectedMap.containsKey(key)){
					selectedMap.put(key, save.get(key));
				}
			}
		}
	}
