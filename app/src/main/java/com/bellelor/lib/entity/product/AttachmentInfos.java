/*
 * Serializable attachment type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttachmentInfos implements Serializable {

	private static final long serialVersionUID = -2773364820550035663L;
}
