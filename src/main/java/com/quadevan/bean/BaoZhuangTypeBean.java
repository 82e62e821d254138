/*
 * Holds the packing-method list reply: a status flag and message as text, plus a list of entries
 * that each carry only a name.
 */
package com.quadevan.bean;

import java.util.List;

/**
 * 包装方式列表：flag、msg、data
 */
public class BaoZhuangTypeBean {

	private String flag;
	private String msg;
	/**
	 * Null until setData is called.
	 */
	private List<BaoZhuangTypeEntity> data;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<BaoZhuangTypeEntity> getData() {
		return data;
	}

	public void setData(List<BaoZhuangTypeEntity> data) {
		this.data = data;
	}

	/**
	 * 包装方式
	 */
	public static class BaoZhuangTypeEntity {

		/**
		 * The only value an entry keeps; there is no id.
		 */
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
