/*
 * Holds the invoice list reply: a status flag and message as text, plus a list of invoices. Each
 * invoice pairs waybill fields (wayBillId, waybillNum, start and end city) with billing fields
 * (title, idnum, bank name and account, phone, address and img), all as strings.
 */
package com.quadevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发票列表：flag、msg、data
 */
public class FaPiaoListBean {

	private String flag;
	private String msg;
	private List<FaPiaoListEntity> data;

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

	public List<FaPiaoListEntity> getData() {
		return data;
	}

	public void setData(List<FaPiaoListEntity> data) {
		this.data = data;
	}

	/**
	 * 发票，编辑时在页面间传递
	 */
	public static class FaPiaoListEntity implements Serializable {

		/**
		 * Fixed at 1, so an invoice that was serialized reads back after fields are added; a
		 * renamed field comes back null.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The invoice's own id, separate from the wayBillId and waybillNum fields below.
		 */
		private String id;
		private String wayBillId;
		private String waybillNum;
		private String startCity;
		private String endCity;
		/**
		 * The state is kept as free text; its allowed values are not checked here.
		 */
		private String state;
		private String remarks;
		private String title;
		private String idnum;
		private String bankName;
		/**
		 * Default serialization writes all fourteen fields, including the bank account and phone,
		 * into whatever stream or extra the entity is put in.
		 */
		private String bankAccount;
		private String phone;
		private String address;
		/**
		 * Holds only a string; no image data is kept in the entity.
		 */
		private String img;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getWayBillId() {
			return wayBillId;
		}

		public void setWayBillId(String wayBillId) {
			this.wayBillId = wayBillId;
		}

		public String getWaybillNum() {
			return waybillNum;
		}

		public void setWaybillNum(String waybillNum) {
			this.waybillNum = waybillNum;
		}

		public String getStartCity() {
			return startCity;
		}

		public void setStartCity(String startCity) {
			this.startCity = startCity;
		}

		public String getEndCity() {
			return endCity;
		}

		public void setEndCity(String endCity) {
			this.endCity = endCity;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIdnum() {
			return idnum;
		}

		public void setIdnum(String idnum) {
			this.idnum = idnum;
		}

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public String getBankAccount() {
			return bankAccount;
		}

		public void setBankAccount(String bankAccount) {
			this.bankAccount = bankAccount;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
