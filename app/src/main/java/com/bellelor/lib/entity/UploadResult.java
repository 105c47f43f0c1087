/*
 * Holds an upload reply parsed from the JSON keys info, file and length, all as Strings, together
 * with string constants naming the possible upload outcomes, from success to several error and
 * limit cases.
 */
package com.bellelor.lib.entity;

import com.google.gson.annotations.SerializedName;

public class UploadResult {

	@SerializedName("info")
	private String mInfo;
	@SerializedName("file")
	private String mFile;
	/**
	 * length arrives and stays as text; nothing here turns it into a number, so a caller must
	 * parse it and handle bad input.
	 */
	@SerializedName("length")
	private String mLength;

	/**
	 * These are compile-time constants, so classes that use them copy the values in when compiled;
	 * changing one means recompiling those classes too.
	 */
	public final static String UPLOAD_RESULT_OK = "OK";
	public final static String UPLOAD_RESULT_SERVER_ERROR = "ServerError";
	public final static String UPLOAD_RESULT_UNKNOWN_ERROR = "UnknowError";
	public final static String UPLOAD_RESULT_INVALID_FILE_TYPE = "InvalidFileType";
	public final static String UPLOAD_RESULT_NOFILE = "NoFile";
	public final static String UPLOAD_RESULT_UNKNOWN_FILE_KEY = "UnknowFileKey";
	public final static String UPLOAD_RESULT_INVALID_REFERER = "InvalidReferer";
	public final static String UPLOAD_RESULT_UNKNOWN_ACTION = "UnknowAction";
	public final static String UPLOAD_RESULT_LIMITED_SIZE = "LimitedSize";
	public final static String UPLOAD_RESULT_REQUEST_LIMITED = "RequestLimited";
	public final static String UPLOAD_RESULT_MAX_UPLOAD_LIMITED = "MaxUploadLimited";

	public void setInfo(String mInfo) {
		this.mInfo = mInfo;
	}

	public String getInfo() {
		return this.mInfo;
	}

	public void setFile(String mFile) {
		this.mFile = mFile;
	}

	public String getFile() {
		return this.mFile;
	}

	public void setLength(String mLength) {
		this.mLength = mLength;
	}

	public String getLength() {
		return this.mLength;
	}

}
