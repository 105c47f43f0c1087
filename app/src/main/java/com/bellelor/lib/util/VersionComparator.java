/*
 * Decides whether the server version is newer by comparing dot-separated parts as integers from
 * left to right. The first differing part decides. When all shared parts match, an update is
 * needed only if the server version has more parts. Both arguments must be non-null.
 */
package com.bellelor.lib.util;

/**
 * @ClassName: VersionComparator
 * @Description: 比较客户端和服务端版本号.
 */
public class VersionComparator {

	/**
	 * @Title: needUpdate
	 * @Description: 比较版本号，判断是否需要更新
	 * @param clientVersion
	 * @param serverVersion
	 * @return
	 */
	public static boolean needUpdate(String clientVersion, String serverVersion) {
		boolean isNeedUpdate = true;

		String[] clientVersionItems = clientVersion.split("\\.");
		String[] serverVersionItems = serverVersion.split("\\.");
		
		int clientVersionLength = clientVersionItems.length;
		int serverVersionLength = serverVersionItems.length;

		// Only the parts both versions have are compared in the loop.
		int versionLength = clientVersionLength >= serverVersionLength ? serverVersionLength
				: clientVersionLength;

		for (int i = 0; i < versionLength; i++) {
			// Empty or non-numeric parts count as 0, so 1.a compares like 1.0.
			int clientVersionItem = getIntValueFromString(clientVersionItems[i],
					0);
			int serverVersionItem = getIntValueFromString(serverVersionItems[i],
					0);

			if (clientVersionItem > serverVersionItem) {
				isNeedUpdate = false;
				return isNeedUpdate;
			} else if (clientVersionItem < serverVersionItem) {
				return isNeedUpdate;
			}
		}
		// All shared parts are equal here, so length decides: client 1.2 against server 1.2.1 or
		// 1.2.0 needs an update, and client 1.2.1 against server 1.2 does not.
		isNeedUpdate = clientVersionLength >= serverVersionLength ? false
				: isNeedUpdate;
		return isNeedUpdate;
	}

	private static int getIntValueFromString(String convertString, int defaultValue) {
		try {
			return (convertString == null)||(convertString.equals("")) ? defaultValue : Integer
					.valueOf(convertString);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
