/*
 * Holds the user's coupon summary reply: a status flag and message as text, plus one summary
 * object rather than a list.
 */
package com.quadevan.bean;

/**
 * 用户优惠券概况：flag、msg、data
 */
public class GetUserCouponsInfoBean {

	private String flag;
	private String msg;
	private CouponsInfo data;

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

	public CouponsInfo getData() {
		return data;
	}

	public void setData(CouponsInfo data) {
		this.data = data;
	}

	/**
	 * 是否有可用优惠券（"0" 为无）与可抵金额
	 */
	public static class CouponsInfo {

		private String isCoupon;
		/**
		 * The amount stays text, so it must be parsed before arithmetic. It is set independently
		 * of isCoupon.
		 */
		private String couponPrice;

		public String getIsCoupon() {
			return isCoupon;
		}

		public void setIsCoupon(String isCoupon) {
			this.isCoupon = isCoupon;
		}

		public String getCouponPrice() {
			return couponPrice;
		}

		public void setCouponPrice(String couponPrice) {
			this.couponPrice = couponPrice;
		}
	}
}
