/*
 * Adds no fields to ProductBasicInfo; only its serialVersionUID is its own.
 */
package com.bellelor.lib.entity.product;

public class ShellShockerInfo extends ProductBasicInfo {

	private static final long serialVersionUID = -1861158434563011952L;

}
