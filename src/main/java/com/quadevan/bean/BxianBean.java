/*
 * Holds the insurance tier list reply: a status flag and message as text, plus a list of tiers,
 * each with an id, a premium and remarks, all as strings.
 */
package com.quadevan.bean;

import java.util.List;

/**
 * 保险档位列表：flag、msg、data
 */
public class BxianBean {

	private String flag;
	private String msg;
	private List<BXData> data;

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

	public List<BXData> getData() {
		return data;
	}

	public void setData(List<BXData> data) {
		this.data = data;
	}

	/**
	 * 保险档位：保费、说明
	 */
	public static class BXData {

		private String id;
		/**
		 * This is text, not a number, so it must be parsed before any arithmetic is done with it.
		 */
		private String price;
		private String remarks;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}
	}
}
