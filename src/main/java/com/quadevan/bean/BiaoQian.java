/*
 * Holds the reply that lists tags for extra requirements: a status flag and message as text, plus
 * a list of tags that each hold one code value.
 */
package com.quadevan.bean;

import java.util.List;

/**
 * 其他要求标签：flag、msg、data
 */
public class BiaoQian {

	private String flag;
	private String msg;
	/**
	 * Null until setData is called.
	 */
	private List<BiaoQianObj> data;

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

	public List<BiaoQianObj> getData() {
		return data;
	}

	public void setData(List<BiaoQianObj> data) {
		this.data = data;
	}

	/**
	 * 标签
	 */
	public static class BiaoQianObj {

		/**
		 * A tag's only field; no id or separate display text is kept.
		 */
		private String codeValue;

		public String getCodeValue() {
			return codeValue;
		}

		public void setCodeValue(String codeValue) {
			this.codeValue = codeValue;
		}
	}
}
