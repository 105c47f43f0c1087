package com.bellelor.lib.entity.sina;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SinaWeiBoComment implements Serializable {

	private static final long serialVersionUID = -3114158864610587960L;
}
