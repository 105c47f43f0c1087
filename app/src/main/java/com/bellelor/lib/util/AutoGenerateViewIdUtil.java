/*
 * Builds tags and view IDs for list buttons from a button type constant and a list position, and
 * reads the position back out of a tag.
 */
package com.bellelor.lib.util;

/**
 * A Util to generate Tag of View and id of buton which will be automatically
 * generated.
 * 
 * 
 */
public class AutoGenerateViewIdUtil {

	public final static int BUTTONTYPCOMBOEMIN = 101;
	public final static int BUTTONTYPCOMBOPLUS = 102;
	public final static int BUTTONTYPCOMBODELETE = 103;
	public final static int BUTTONTYPSINGLEITEMMIN = 104;
	public final static int BUTTONTYPSINGLEITEMPLUS = 105;
	public final static int BUTTONTYPESINGELITEMDELETE = 106;
	public final static int BUTTONTYPEMOVETOWISHLIST = 107;
	public final static int BUTTONTYPEADDTOCART = 108;

	/**
	 * Tag is C or S, the type and the position joined by |, e.g. a combo with type 102 at position
	 * 3 gives C|102|3.
	 */
	public static String genrateTag(boolean isCombo, int btnType, int position) {
		StringBuilder rtn = new StringBuilder();
		if (isCombo) {
			rtn.append("C|");
		} else {
			rtn.append("S|");
		}

		rtn.append(String.valueOf(btnType) + "|");
		rtn.append(position);
		return rtn.toString();
	}

	public static int generateViewIdByPostion(int btnType, int position) {
		// Type 105 at position 2 gives 3105; the +1 keeps position 0 from producing the bare type,
		// and IDs stay distinct while types are below 1000.
		return (position + 1) * 1000 + btnType;
	}

	public static int getPositionByTag(String tag) {
		String[] tagstr = tag.split("\\|");
		// Third field of the tag; a tag with fewer than three parts or a non-numeric position
		// throws.
		return Integer.valueOf(tagstr[2]);
	}

}
