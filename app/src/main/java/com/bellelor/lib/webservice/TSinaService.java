/*
 * Fetches /tsina from the WWW host through the inherited get and parses the reply with Gson into a
 * typed list of TSinaInfo.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bellelor.lib.entity.tsina.TSinaInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class TSinaService extends BaseService {

	public List<TSinaInfo> getTSina() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/tsina");

		String targetUrl = builder.build().toString();
		String jsonString = get(targetUrl);
		// A null or empty response is raised as IOException instead of reaching Gson, which would
		// return null for empty input.
		if (jsonString == null || jsonString.length() == 0) {
			throw new IOException();
		}

		Gson gson = new Gson();
		Type type = new TypeToken<List<TSinaInfo>>() {
		}.getType();
		return gson.fromJson(jsonString, type);
	}
}
