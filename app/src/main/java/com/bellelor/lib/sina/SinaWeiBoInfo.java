package com.bellelor.lib.sina;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SinaWeiBoInfo implements Serializable {

	private static final long serialVersionUID = -678287160287162706L;
}
