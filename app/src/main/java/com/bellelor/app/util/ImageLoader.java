/*
 * Fetches images over HTTP and decodes them into bitmaps, either directly or by way of an
 * InputStream or a byte array. Each fetch first sends a request that may be answered from a cache,
 * and only if that response is not successful repeats it with caching off. Decoding always goes
 * through FlushedInputStream, so skips over a slow network stream do not stop early. Failures are
 * swallowed and reported as null.
 */
package com.bellelor.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bellelor.framework.network.HttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {

	/**
	 * Downloads and decodes an image; returns null on a malformed URL or
	 * failure. The caller is responsible for recycling the bitmap.
	 */
	public static Bitmap getImage(String urlString) {
		Bitmap bitmap = null;
		try {
			bitmap = getImage(new URL(urlString));
		} catch (MalformedURLException e) {
		}
		return bitmap;
	}

	/**
	 * Downloads and decodes an image, retrying once on failure; returns null
	 * if both attempts fail. The caller is responsible for recycling the
	 * bitmap.
	 */
	public static Bitmap getImage(URL url) {
		Bitmap picture = null;
		HttpClient http = new HttpClient();

		try {
			// A true argument lets the connection use a cached response; the retry in the else
			// branch passes false.
			http.readMode().url(url).send(true);

			if (http.isSuccessful()) {
				InputStream httpStream = http.getBody();
				try {
					picture = BitmapFactory.decodeStream(new FlushedInputStream(
							httpStream));
				} catch (OutOfMemoryError ex) {
					// On running out of memory the image is requested again with the same caching
					// choice and decoded once more.
					http.readMode().url(url).send(true);
					if (http.isSuccessful()) {
						picture = BitmapFactory.decodeStream(new FlushedInputStream(
								http.getBody()));
					}
				}
			} else {
				// bad network, try again.
				http.readMode().url(url).send(false);
				if (http.isSuccessful()) {
					InputStream httpStream = http.getBody();
					try {
						picture = BitmapFactory.decodeStream(new FlushedInputStream(
								httpStream));
					} catch (OutOfMemoryError ex) {
						http.readMode().url(url).send(false);
						if (http.isSuccessful()) {
							picture = BitmapFactory.decodeStream(new FlushedInputStream(
									http.getBody()));
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return picture;
	}

	/**
	 * Returns the open body stream of the first successful attempt, or null when both attempts
	 * fail or an exception is thrown; the caller reads it from there.
	 */
	public static InputStream getInputStream(String url) {
		HttpClient http = new HttpClient();
		InputStream httpStream = null;

		try {
			http.readMode().url(url).send(true);

			if (http.isSuccessful()) {
				httpStream = http.getBody();
			} else {
				// bad network, try again.
				http.readMode().url(url).send(false);
				if (http.isSuccessful()) {

					httpStream = http.getBody();
				}
			}
		} catch (Exception e) {
		}

		return httpStream;
	}

	public static Bitmap getInputByByte(byte[] bytes) {
		InputStream stream = new ByteArrayInputStream(bytes);
		Bitmap picture = null;
		if (stream != null) {
			try {
				picture = BitmapFactory.decodeStream(new FlushedInputStream(
						stream));
			} catch (OutOfMemoryError ex) {
				 // The second attempt decodes a fresh stream over the same bytes, since the first
				 // one may already be partly consumed.
				 picture = BitmapFactory.decodeStream(new FlushedInputStream(
						new ByteArrayInputStream(bytes)));
			}
		}
		return picture;
	}
	
	/**
	 * Copies the whole body one byte at a time until read returns -1; returns null when there is
	 * no stream or reading fails part-way.
	 */
	public static byte[] getBytes(String url){
		byte[] bitmapImage = null;
		
		InputStream is = getInputStream(url);
		if (is != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i;

			try {
				while ((i = is.read()) != -1) {
					baos.write(i);
				}
				bitmapImage = baos.toByteArray();

			} catch (IOException e) {
			}
		}
		
		return bitmapImage;
	}

	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b = read();
					if (b < 0) {
						// we reached EOF
						break;
					} else {
						// we read one byte
						bytesSkipped = 1;
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
}
