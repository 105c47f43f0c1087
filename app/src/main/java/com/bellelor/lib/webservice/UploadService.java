/*
 * Posts one image to the upload address read from the file cache and turns the server's JSON reply
 * into an UploadResult. Each upload call builds its own HTTP client, sends a multipart form of
 * text fields plus the image bytes, reads the whole reply as UTF-8, and shuts the client down
 * afterwards. Failures are thrown to the caller and not handled here, and the call blocks until
 * the reply has been read.
 */
package com.bellelor.lib.webservice;

import com.google.gson.Gson;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.UploadResult;
import com.bellelor.lib.entity.client.WebSiteCommon;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class UploadService {
    /**
     * Read once when the class loads, from the "web site common" cache entry. An entry cached
     * later is not seen, and a missing entry leaves the address empty.
     */
    private static String SERVER_ADDRESS;
    static {
        WebSiteCommon data = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        SERVER_ADDRESS = (data != null) ? data.getImageUploadUrl() : "";

    }

    public UploadResult upload(String userID, String uploadKey, byte[] data, String bitmapName, String action) throws Exception {
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(SERVER_ADDRESS);

        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        entity.addPart("action", new StringBody(action));
        entity.addPart("uploadkey", new StringBody(uploadKey));
        entity.addPart("userid", new StringBody(userID));
        // Tells the server which part holds the file, naming the "uploadfile" part added next.
        entity.addPart("filekey", new StringBody("uploadfile"));
        // The file name sent is bitmapName plus .jpg, so "avatar" goes up as avatar.jpg; the bytes
        // themselves are sent as given.
        entity.addPart("uploadfile", new InputStreamBody(new ByteArrayInputStream(data), bitmapName + ".jpg"));
        httpPost.setEntity(entity);
        try {
            HttpResponse response = httpClient.execute(httpPost, localContext);

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            try {
                String sResponse;
                StringBuilder s = new StringBuilder();

                while ((sResponse = reader.readLine()) != null) {
                    // Lines are joined without their line breaks before the whole text is parsed
                    // as one JSON document.
                    s = s.append(sResponse);
                }

                Gson gson = new Gson();
                return gson.fromJson(s.toString(), UploadResult.class);
            } finally {
                reader.close();
            }
        } finally {
            // Runs whether the request and the parse succeed or throw, and releases the client
            // made for this call.
            httpClient.getConnectionManager().shutdown();
        }

    }

}
