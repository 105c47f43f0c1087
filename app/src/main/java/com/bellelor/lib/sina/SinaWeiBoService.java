/*
 * Fetches the "/tsina" path on the service host through BaseService.get and parses the body with
 * Gson into a list of SinaWeiBoInfo.
 */
package com.bellelor.lib.sina;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bellelor.lib.webservice.BaseService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class SinaWeiBoService  extends BaseService {
	public List<SinaWeiBoInfo> getTSina() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder=Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/tsina");
		String url=builder.build().toString();
		String jsonString = get(url);
		if (jsonString != null && jsonString.length() != 0) {
			Gson gson = new Gson();
			// The TypeToken keeps the generic element type, so Gson builds SinaWeiBoInfo objects
			// rather than generic maps.
			Type listType = new TypeToken<List<SinaWeiBoInfo>>() {
			}.getType();
			return  gson.fromJson(jsonString, listType);
		} else {
			// A null or empty body is reported as an IOException with no message.
			throw new IOException();
		}
	}
}
