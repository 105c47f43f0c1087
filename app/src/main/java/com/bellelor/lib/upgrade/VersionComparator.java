package com.bellelor.lib.upgrade;

import java.util.List;

/**
 * compare version
 *
 */
public class VersionComparator {

	/**
	 * judge to upgrade version
	 * @param clientVersion current client version
	 * @param serverVersion version get from server
	 * @return judgement result
	 */
	public static boolean needUpdate(String clientVersion, String serverVersion)
	{
		String vArrays1[] = clientVersion.split("\\.");
		String vArrays2[] = serverVersion.split("\\.");
		int c1;
		int s1;
		int l1 = vArrays1.length;
		int l2 = vArrays2.length;
		int l = l1 >= l2 ? l2 : l1;
		boolean isNeedUpdate = true;

		for (int i = 0; i < l; i++) {
			c1 = getIntValueFromString(vArrays1[i], 0);
			s1 = getIntValueFromString(vArrays2[i], 0);

			if (c1 > s1) {
				isNeedUpdate = false;
				return isNeedUpdate;
			} else if (c1 < s1) {
				isNeedUpdate = true;
				return isNeedUpdate;
			}
		}
		// all shared parts equal: update only if the server version has more parts
		if (l1 >= l2) {
			isNeedUpdate = false;
		}
		return isNeedUpdate;
	}
	
	/**
	 * judge to update mandatory
	 * @param clientVersion current client version
	 * @param aversions mandatory version alist
	 * @return judgement result
	 */
	public static boolean upgradeType(String clientVersion ,List<String> aversions)
	{
		boolean isForce = true;
		for (int j=0; j<aversions.size(); j++)
		{
			if( clientVersion.equals(aversions.get(j)))
			{
				isForce=false;
				break;
			}
		}
		return isForce;
	}

	/**
	 * get int value
	 * @param convertString string
	 * @param defaultValue default value
	 * @return int value
	 */
	private static int getIntValueFromString(String convertString,int defaultValue){
		int resultValue = defaultValue;
		if(convertString!=null && !convertString.equals("")){
			try {
				resultValue=Integer.valueOf(convertString);
			} catch (NumberFormatException e) {
				resultValue = defaultValue;
			}
		}
		return resultValue;
	}
}
