/*
 * Holds the vehicle parameter list reply: a status flag and message as text, plus a list of
 * entries that give length, type and remarks as strings. The entries are serializable, so the list
 * can be written out.
 */
package com.quadevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆参数列表：flag、msg、data（缓存在本地）
 */
public class CarBean {

	private String flag;
	private String msg;
	private List<CarObj> data;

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

	public List<CarObj> getData() {
		return data;
	}

	public void setData(List<CarObj> data) {
		this.data = data;
	}

	/**
	 * 车长、车型、备注
	 */
	public static class CarObj implements Serializable {

		/**
		 * Fixed at 1, so stored copies still read back after fields are added; a renamed field
		 * comes back null.
		 */
		private static final long serialVersionUID = 1L;

		private String lenghtName;
		private String typeName;
		private String remarks;

		public String getLenghtName() {
			return lenghtName;
		}

		public void setLenghtName(String lenghtName) {
			this.lenghtName = lenghtName;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}
	}
}
