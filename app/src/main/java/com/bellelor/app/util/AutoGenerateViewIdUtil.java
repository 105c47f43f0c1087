/*
 * Builds and parses identifiers for the buttons of cart rows: text tags of the form
 * kind|type|position and numeric view ids, both combining a button type constant with a row
 * position.
 */
package com.bellelor.app.util;

public class AutoGenerateViewIdUtil {

	public static final int BUTTONTYPCOMBOEMIN = 101;// combo商品
														// -
	public static final int BUTTONTYPCOMBOPLUS = 102;// combo商品
														// +
	public static final int BUTTONTYPCOMBODELETE = 103;// combo商品 delete
	public static final int BUTTONTYPSINGLEITEMMIN = 104;// single商品
															// -
	public static final int BUTTONTYPSINGLEITEMPLUS = 105;// single商品
															// +
	public static final int BUTTONTYPESINGELITEMDELETE = 106;// single商品 delete
	public static final int BUTTONTYPEMOVETOWISHLIST = 107;// combo商品 wishlist
	public static final int BUTTONTYPEADDTOCART = 108;// singleItem cart
	
	/**
	 * Example: isCombo true, type 102 and position 3 give "C|102|3"; getPositionByTag reads the
	 * third field of that tag back as 3.
	 */
	public static String genrateTag( boolean isCombo , int type , int position ){
		StringBuilder rtn = new StringBuilder();
		if(isCombo){
			rtn.append("C|");
		} else {
			rtn.append("S|");
		}
		rtn.append(type + "|");
		rtn.append(position);
		return rtn.toString();
	}
	
	
	/**
	 * Example: type 105 at position 2 gives 3105; adding one to the position keeps every id at
	 * 1000 or above.
	 */
	public static int generateViewIdByPostion( int type , int position ){
		return (position+1) * 1000 + type;
	}
	
	public static int getPositionByTag( String tag ){
		
		String [] items = tag.split("\\|");
		return Integer.valueOf(items[2]);
	}
	
}
