/*
 * Holds the review tag list reply: a status flag and message as text, plus a list of tags, each
 * with a name and a selection flag.
 */
package com.quadevan.bean;

import java.util.List;

/**
 * 评价标签列表：flag、msg、data
 */
public class LabelBean {

	private String flag;
	private String msg;
	private List<Label> data;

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

	public List<Label> getData() {
		return data;
	}

	public void setData(List<Label> data) {
		this.data = data;
	}

	/**
	 * 评价标签，cheak 为页面上的选中状态
	 */
	public static class Label {

		private String tagName;
		/**
		 * Defaults to false, so every parsed tag starts unselected until setCheak(true) is called.
		 */
		private boolean cheak;

		public String getTagName() {
			return tagName;
		}

		public void setTagName(String tagName) {
			this.tagName = tagName;
		}

		public boolean isCheak() {
			return cheak;
		}

		public void setCheak(boolean cheak) {
			this.cheak = cheak;
		}
	}
}
