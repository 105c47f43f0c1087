/*
 * Shrinks a bitmap's JPEG encoding toward a byte budget by lowering quality one step at a time,
 * then decodes the final bytes back into a Bitmap.
 */
package com.bellelor.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/**  
	 *   compress image size  
	 *  @param  bitmap  src  
	 *   @param  target_size  target size in bytes of the compressed image  
	 *   @return    compressed image  
	 */  
	public static Bitmap compress(Bitmap bitmap,int target_size) {
		Bitmap result=null;
		try {
			// Sizes are compared in whole kilobytes: a target of 50000 bytes gives 48, so the loop
			// runs while the encoding exceeds 48 KB and stops there or at quality 0.
			int cp_length=0,quality = 100,target_length=target_size/1024;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			int length = baos.toByteArray().length/1024;
			while (length > target_length && quality > 0) {
				// Reset clears the previous attempt so the next length measures only the new
				// encoding.
				baos.reset();// reset
				quality--;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				length = baos.toByteArray().length/1024;
			}
			byte[] data = baos.toByteArray(); 
			cp_length = data.length;
			baos.flush(); 
			baos.close();
			result = BitmapFactory.decodeByteArray(data, 0, cp_length);
		} catch (IOException e) {
			e.printStackTrace();
			result=null;
		}
		return result;
	}  
}
