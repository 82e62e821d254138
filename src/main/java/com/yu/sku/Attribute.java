/*
 * Holds the tag names of one option group and the subset that may be chosen; MySkuAdapter reads
 * both on each call.
 */
package com.yu.sku;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组标签：aliasName 是全部标签名，enabledAliasName 是其中可选的标签名（不在其中的标签显示为不可选）。
 */
public class Attribute {
	private List<String> aliasName = new ArrayList<String>();
	private List<String> enabledAliasName = new ArrayList<String>();

	public List<String> getAliasName() {
		return aliasName;
	}

	/**
	 * Stores the given list itself, so later changes to it are seen through the getter.
	 */
	public void setAliasName(List<String> aliasName) {
		this.aliasName = aliasName;
	}

	public List<String> getEnabledAliasName() {
		return enabledAliasName;
	}

	public void setEnabledAliasName(List<String> enabledAliasName) {
		this.enabledAliasName = enabledAliasName;
	}
}
