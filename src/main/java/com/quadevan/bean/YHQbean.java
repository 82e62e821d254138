/*
 * Holds the coupon list reply: a status flag and message as text, plus a list of coupons, each
 * with an id, an amount and a start and end of use, all as strings. The coupons support default
 * serialization.
 */
package com.quadevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表：flag、msg、data
 */
public class YHQbean {

	private String flag;
	private String msg;
	private List<YHQobj> data;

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

	public List<YHQobj> getData() {
		return data;
	}

	public void setData(List<YHQobj> data) {
		this.data = data;
	}

	/**
	 * 优惠券：金额与有效期
	 */
	public static class YHQobj implements Serializable {

		/**
		 * Fixed at 1, so stored coupons still read back after fields are added.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		private String price;
		/**
		 * Both dates stay text; nothing here compares them or checks whether a coupon is still
		 * usable.
		 */
		private String useDateStart;
		private String useDateEnd;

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

		public String getUseDateStart() {
			return useDateStart;
		}

		public void setUseDateStart(String useDateStart) {
			this.useDateStart = useDateStart;
		}

		public String getUseDateEnd() {
			return useDateEnd;
		}

		public void setUseDateEnd(String useDateEnd) {
			this.useDateEnd = useDateEnd;
		}
	}
}
