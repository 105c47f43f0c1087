/*
 * Static helpers used by the product screens: hashing, reading streams and JSON, string checks,
 * bitmap cropping and scaling, device and network queries, relative date text, a text input dialog
 * and text shortening. ChineseCharacterHelper converts a character to GBK bytes and looks up the
 * resulting sector-position code in a fixed range table to get a lowercase initial letter.
 * validateUserIDRule relies on its isStringChinese check. scaleBitmap takes its centre crop from
 * cutSizeByWHRatio, and the Context overload of getDateDescription feeds string resources into the
 * formatting overload.
 */
package com.bellelor.app.activity.product;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class Utility {

	/**
	 * Looks up the high nibble, then the low nibble, as uppercase hex. The >>> followed by & 0xf
	 * drops the sign extension of a negative byte. Example: (byte)0xA3 gives "A3".
	 */
	private static String byteToHexString(byte b) {
		char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F' };
	    char[] output = { Digit[(b >>> 4) & 0xf], Digit[b & 0xf] };
	    return new String(output);
	}
	
	/**
	 * Returns "" for null or blank input, and the input unchanged if SHA-1 cannot be obtained.
	 * Otherwise it returns 40 uppercase hex characters. getBytes uses the platform default
	 * charset, so the hash of non-ASCII text depends on it.
	 */
	public static String sha1Encrypt(String input) {
		if(isStringNullOrEmptyWithTrim(input)){
			return "";
		}else{
			MessageDigest digest = null;
			try{
				digest= java.security.MessageDigest.getInstance("SHA-1");
			}catch(Exception e){
				return input;
			}
			if(digest!=null){
			    digest.update( input.getBytes());
			    byte[] output = digest.digest();
			    StringBuilder outputBuilder = new StringBuilder();
			    for(byte bt : output){
			    	outputBuilder.append(byteToHexString(bt));
			    }
			    input  = outputBuilder.toString();
			}
		}
		return input;
	}
	
	/**
	 * Reads the whole stream as default-charset text in chunks of 1024 chars. A read error returns
	 * "" and discards whatever was already read. Closing the wrapping reader in finally also
	 * closes input.
	 */
	public static String readStringFromStream(InputStream input){
		if(input == null){
			return "";
		}else{
			String result = "";
			BufferedInputStream binput = new BufferedInputStream(input);
			InputStreamReader ireader = new InputStreamReader(binput);
			StringBuilder content = new StringBuilder();
			try{
				final int cntReadOnceLimit = 1024;
				char[] arrReadBuffer = new char[cntReadOnceLimit];
				while(true){
					int cnt  = ireader.read(arrReadBuffer);
					if(cnt == -1){
						break;
					}else{
						content.append(arrReadBuffer, 0, cnt);
					}
				}
			}catch(Exception ex){
				return result;
			}finally{
				try{
					ireader.close();
					binput.close();
				}catch(Exception ex){
				}
			}

			result = content.toString();
			return result;
		}
	}
	
	/**
	 * Returns null when the text is not a JSON object or lacks the key. Otherwise it returns the
	 * value as org.json parsed it, such as a String, Number, Boolean, JSONObject, JSONArray or
	 * JSONObject.NULL.
	 */
	public static Object getJsonValue(String strJson, String ValueName){
		Object result = null;
		try{
			JSONObject jsonobj = new JSONObject(strJson);
			if(jsonobj.has(ValueName))
				result = jsonobj.get(ValueName);
		}catch(Exception ex){
			Log.e("aitao.mobile.android","Bad Json, detail:" + ex.getMessage());
		}
		return result;
	}
	
	public static boolean isStringNullOrEmptyWithTrim(String value){
		if(value == null || value.trim().compareTo("") == 0){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isStringNullOrEmpty(String value){
		if(value == null || value.compareTo("") == 0){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Finds the largest crop with the target width/height ratio inside the original size. Example:
	 * 400x300 at ratio 1.0 has a source ratio of 1.333, which is not below 1, so the height stays
	 * 300 and the width becomes 300. 300x400 keeps the width and cuts the height to 300.
	 */
	public static int[] cutSizeByWHRatio(int oriWidth, int oriHeight, float whRatio){
		float oriWHRatio = (float)oriWidth / oriHeight;
		int h;
		int w;
		if(oriWHRatio < whRatio){
			//裁掉上下
			w = oriWidth;
			h = (int)(w / whRatio);
			
		}else{
			//裁掉左右
			h = oriHeight;
			w = (int)(h * whRatio);
		}
		return new int[]{w, h};
	}

	/**
	 * Centre-crops srcBitmap to the requested aspect ratio, then scales the crop to exactly width
	 * x height. Example: a 400x300 source to 100x100 takes the 300x300 square at x=50, y=0 and
	 * scales it by 1/3. A null source returns null, and a createBitmap failure is rethrown as a
	 * plain Exception carrying its text.
	 */
	public static Bitmap scaleBitmap(Bitmap srcBitmap, int width, int height, int radius) throws Exception{
		Bitmap dstBitmap = null;
		if(srcBitmap!=null){
			int w = srcBitmap.getWidth();
			int h = srcBitmap.getHeight();

			int[] cuttedSize = cutSizeByWHRatio(w, h, (float)width / height);
			int cuttedWidth = cuttedSize[0];
			int cuttedHeight = cuttedSize[1];
			
			float wX = (float)width / cuttedWidth;
			float hY = (float)height / cuttedHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(wX, hY); //长和宽放大缩小的比例
			try{
				dstBitmap = Bitmap.createBitmap(srcBitmap, (w - cuttedWidth) / 2, (h - cuttedHeight) / 2, cuttedWidth, cuttedHeight, matrix, true);
			}catch(Exception ex){
				throw new Exception(ex.toString());
			}
		}
		return dstBitmap;
	}

	public static String getCurMobileNumber(Context context){
		TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return teleManager.getDeviceId();
	}
	
	/**
	 * Build.VERSION.SDK is a string, so text that does not parse falls back to 3.
	 */
	public static int getAndroidSDKVersion() {
	    int version = 3;
	    try {
	        version = Integer.parseInt(Build.VERSION.SDK);
	    } catch (NumberFormatException e) {
	    }
	    return version;
	}

	/**
	 * Needs 4 to 20 word characters, then rejects any id that isStringChinese flags.
	 */
	public static boolean validateUserIDRule(String userId){
		boolean isOk = false;
		String pattern = "^[\\w]{4,20}$";
		isOk = Pattern.matches(pattern, userId);
		if(isOk){
			if(ChineseCharacterHelper.isStringChinese(userId) == true){
				isOk = false;
			}else{
				isOk = true;
			}
		}
		return isOk;
	}
	
	public static byte[] encodeBitmapData(Bitmap bitmap, Bitmap.CompressFormat format){
		ByteArrayOutputStream stream=new ByteArrayOutputStream();
		// The quality of 80 affects only lossy formats; PNG ignores it.
		bitmap.compress(format, 80, stream);
		return stream.toByteArray();
	}

	/**
	 * Rebuilt from the current year, month and day only, giving today at local midnight.
	 */
	public static Date getCurDate(){
		Date curDateTime = new Date();
		return new Date(curDateTime.getYear(), curDateTime.getMonth(), curDateTime.getDate());
	}
	
	/**
	 * Each epoch-millisecond value is divided by 86400000 before subtracting, so the result counts
	 * UTC day boundaries crossed rather than whole 24-hour spans. Example: 23:00 and 01:00 the
	 * next day, both UTC, give 1.
	 */
	public static int getDateOffset(Date newDate, Date oldDate){
		return (int)(newDate.getTime() / 86400000 - oldDate.getTime() / 86400000);
	}
	
	/**
	 * Parses "degrees:minutes" text. Example: "30:15" gives 30 + 15/60 = 30.25. Text without a
	 * colon throws ArrayIndexOutOfBoundsException.
	 */
	public static float convertRadianToDecimal(String radian){
		float result = 0;
		String[] radainSplit = radian.split(":");
		result = Integer.parseInt(radainSplit[0]) + Float.parseFloat(radainSplit[1])/ 60;
		return result;
	}

	/**
	 * Produces {"city":<cityCode>}, or "" if the stringer throws.
	 */
	public static String makeCityUpdateJson(int cityCode){
		String outJson = "";
		try{
			JSONStringer jsonStringer  = new JSONStringer().object();
			jsonStringer.key("city").value(cityCode);
			jsonStringer.endObject();
			outJson = jsonStringer.toString();
		}catch(JSONException ex){
			outJson = "";
			Log.e("aitao.mobile.android", String.format("Json update city error: %s", ex.toString()));
		}
		return outJson;
	}
	
	/**
	 * The created label and input are returned through slot 0 of outLblMsg and outTxtInput, so
	 * each array needs length of at least one. A multi-line input gets its own 80-pixel-high
	 * params, while a single-line input shares the label's params object.
	 */
	public static AlertDialog createTextInputDiag(Context context, String title, TextView[] outLblMsg, EditText[] outTxtInput, boolean isMultiLineInput){
		AlertDialog diag = new AlertDialog.Builder(context).create();
		final int margin_leftright = 10;
		final int txtInput_height = 80;
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView lblMsg = new TextView(context);
		LinearLayout.LayoutParams txtMsgLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		txtMsgLayout.setMargins(margin_leftright, 0, margin_leftright, 0);
		lblMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_xl));
		lblMsg.setTextColor(Color.WHITE);
		contentLayout.addView(lblMsg, txtMsgLayout);

		EditText txtInput = new EditText(context);
		LinearLayout.LayoutParams txtInputLayout = txtMsgLayout;
		if(isMultiLineInput){
			txtInputLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,txtInput_height);
			txtInputLayout.setMargins(margin_leftright, 0, margin_leftright, 0);
			txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			txtInput.setGravity(Gravity.TOP);
		}else{
			txtInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		contentLayout.addView(txtInput, txtInputLayout);
		diag.setView(contentLayout);
		diag.setTitle(title);
		
		outLblMsg[0] = lblMsg;
		outTxtInput[0] = txtInput;
		return diag;
	}
	
	/**
	 * Reports elapsed time in the largest non-zero unit, passing the count as the single long
	 * argument of that unit's format string. Example: 3 h 20 min ago gives 0 days and 3 hours, so
	 * dateDesInHour is used with 3. More than 7 days ago, or a future date, is shown as yyyy-MM-dd
	 * kk:mm, and null gives "".
	 */
	public static String getDateDescription(String dateDesInDay, String dateDesInHour, String dateDesInMinutes, String dateDesInSeconds,Date date){
		String dateDesc = "";
		if(date == null){
			dateDesc = "";
		}else{
			Date curDate = new Date();
			long subms = curDate.getTime() - date.getTime();
			if(subms >= 0){
				//compute be el days
				long remainday = subms / (1000 * 60 * 60 * 24);
				if(remainday > 0 && remainday <= 7){
					dateDesc = String.format(dateDesInDay, remainday);
					return dateDesc;
				}else if(remainday > 7){
					dateDesc = DateFormat.format("yyyy-MM-dd kk:mm", date).toString();
					return dateDesc;
				}
				//compute be el hours
				long remainhour = subms / (1000 * 60 *60);
				if(remainhour > 0 ){
					dateDesc = String.format(dateDesInHour, remainhour);
					return dateDesc;
				}
				//compute be el minutes
				long remainminutes = subms / (1000 * 60);
				if(remainminutes > 0){
					dateDesc = String.format(dateDesInMinutes, remainminutes);
					return dateDesc;
				}
				//compute be el seconds
				long remainseconds = subms / 1000;
				if(remainseconds >= 0 ){
					dateDesc = String.format(dateDesInSeconds, remainseconds);
					return dateDesc;
				}
				dateDesc = DateFormat.format("yyyy-MM-dd kk:mm", date).toString();
				return dateDesc;
			}else{
				dateDesc = DateFormat.format("yyyy-MM-dd kk:mm", date).toString();
				return dateDesc;
			}			
		}
		return dateDesc;
	}
	
	public static String getDateDescription(Context context, Date date){
		String dateDes = Utility.getDateDescription(context.getString(R.string.comDateDesInDay), context.getString(R.string.comDateDesInHour), 
				context.getString(R.string.comDateDesInMinutes), context.getString(R.string.comDateDesInSeconds),date);
		return dateDes;
	}
	
	/**
	 * Keeps at most maxLines pieces of the trimmed text. Each piece ends at maxCntOfOneLine chars
	 * or just after its newline, whichever comes first, and a final trailing newline is dropped.
	 * Example: "abcdef\nxy" with 2 lines of 4 takes "abcd", then "ef\n", and returns "abcdef".
	 * Null or blank content gives null.
	 */
	public static String ShrinkMultiLineText(String content, int maxLines, int maxCntOfOneLine){
		String result = null;
		if(!Utility.isStringNullOrEmptyWithTrim(content)){
			content = content.trim();
			StringBuilder stb_result = new StringBuilder();
			int lineCnt = maxLines;
			for(int i = 0; i < lineCnt; i++){
				int getChars = maxCntOfOneLine;
				//find new line
				int posOfNewLine = content.indexOf('\n');
				int passedNewLines = 0;
				//find continue new line
				while(posOfNewLine == passedNewLines){
					passedNewLines ++;
					posOfNewLine = content.indexOf('\n', passedNewLines);
				}
				if(passedNewLines > 1){
					lineCnt -= passedNewLines;
				}
				if(i >= lineCnt){
					stb_result.append(content.substring(0, maxLines - i));
					break;
				}
				if(posOfNewLine > 0 && posOfNewLine + 1 < getChars){
					getChars = posOfNewLine + 1;
				}else{
					getChars += passedNewLines;
				}
				if(getChars > content.length()){
					getChars = content.length();
				}
				stb_result.append(content.substring(0, getChars));
				if(getChars < content.length()){
					content = content.substring(getChars, content.length());
				}else{
					break;
				}
			}
			String temp_result  = stb_result.toString();
			//check wether last line is only new line, if ture then delete it;
			if(temp_result.substring(temp_result.length() - 1, temp_result.length()).equals("\n")){
				temp_result = temp_result.substring(0, temp_result.length() - 1);
			}
			result = temp_result;
		}
		return result;
	}
	
	/**
	 * Returns 1 when the active network is CONNECTED, and 0 otherwise, including when there is no
	 * active network.
	 */
	public static int getNetworkStatus(Context context){
		 int result = 0;
		 ConnectivityManager man = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo info = man.getActiveNetworkInfo();
		 if(info!= null){
			 switch(info.getState()){
			      case CONNECTED:
			    	  result = 1;
			    	  break;
			      default:
			    	  break;
			 }
		 }
		 return result;
	}
	
	public static class ChineseCharacterHelper{
		/**
		 * li_SecPosValue holds 24 ascending bounds that form 23 ranges. Range i, from entry i up
		 * to but not including entry i+1, maps to lc_FirstLetter[i].
		 */
		private static final int[] li_SecPosValue = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,  
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558,  
            4684, 4925, 5249, 5590};  
		private static final String[] lc_FirstLetter = { "a", "b", "c", "d", "e", "f", "g", "h",  
            "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",  
            "t", "w", "x", "y", "z" };  
		private static final String[] fixedTable = {
			"\ufffd\ufffdl"		
		};
		/**
		 * Encodes str in sourceCharset and decodes those bytes as targetCharset. With ISO8859-1 as
		 * the target, each byte becomes one char. An unsupported charset gives "*".
		 */
		private static String conversionStr(String str, String sourceCharset, String targetCharset) {  
	        String str1 = "*";
			try {
				str1 = new String(str.getBytes(sourceCharset),targetCharset);
			} catch (UnsupportedEncodingException e) {
			}  
	        return str1;  
	    }
		
		/**
		 * Returns the second character of the first fixedTable entry that contains the input's
		 * first character, or "" when no entry does.
		 */
		private static String checkFixedTable(String chineseCharacter){
			String result = "";
			if(!Utility.isStringNullOrEmptyWithTrim(chineseCharacter)){
				String key = chineseCharacter.substring(0, 1);
				for(int i = 0 ; i < fixedTable.length ; i ++){
					if(fixedTable[i].contains(key)){
						result = fixedTable[i].substring(1, 2);
						break;
					}
				}
			}
			return result;
		}
		
		/**
		 * Tries fixedTable first. Otherwise the first character's two GBK bytes each have 160
		 * subtracted and are combined as sector*100+position. Example: bytes 0xB0 0xA1 give
		 * 16*100+1 = 1601, which falls in the first range and yields "a". Codes outside 1601..5589
		 * give "*", and a single-byte result such as ASCII is returned lowercased as it is.
		 */
		public static String getFirstLetter(String chineseCharacter) {
			String result = "";
			if(Utility.isStringNullOrEmptyWithTrim(chineseCharacter)){
				result = "";
			}else{
				result = checkFixedTable(chineseCharacter);
				if(Utility.isStringNullOrEmptyWithTrim(result)){
					String chineseStr = chineseCharacter.substring(0, 1);
					chineseStr = conversionStr(chineseStr, "GBK", "ISO8859-1");
					 if (chineseStr.length() > 1) {
						 int li_SectorCode = (int) chineseStr.charAt(0); // 获取汉字区
						 int li_PositionCode = (int) chineseStr.charAt(1); // 获取汉字位
						 li_SectorCode -= 160;
						 li_PositionCode -= 160;
						 int li_SecPosCode = li_SectorCode * 100 + li_PositionCode; // 转换为区位码
						 if (li_SecPosCode > 1600 && li_SecPosCode < 5590) {
							 for (int i = 0; i < 23; i++) {
								 if (li_SecPosCode >= li_SecPosValue[i]
										 && li_SecPosCode < li_SecPosValue[i + 1]) {
									 chineseStr = lc_FirstLetter[i];
									 break;
								 }
							 }
						 } else {
							 chineseStr = "*";
						 }
					}
					result = chineseStr.toLowerCase(); 
				}
			}
			return result;
		}
		
		/**
		 * ASCII text passes through the GBK to ISO8859-1 round trip unchanged and counts as not
		 * Chinese. Any character GBK stores in two bytes changes the result, so the text counts as
		 * Chinese.
		 */
		public static boolean isStringChinese(String str){
		
			String strMes = conversionStr(str, "GBK", "ISO8859-1");

			return !strMes.equals(str);
		}
	}
}
