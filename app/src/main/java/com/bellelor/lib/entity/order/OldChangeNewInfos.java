/*
 * Serializable OldChangeNew type that declares no fields of its own yet.
 */
package com.bellelor.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OldChangeNewInfos implements Serializable {

	private static final long serialVersionUID = 2700048800212396628L;
}
