/*
 * Holds the message list reply: a status flag and message as text, plus a list of messages, each
 * with an id, content, creation date and read state, all as strings.
 */
package com.quadevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表：flag、msg、data
 */
public class MessageListBean {

	private String flag;
	private String msg;
	private List<MessageListEntity> data;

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

	public List<MessageListEntity> getData() {
		return data;
	}

	public void setData(List<MessageListEntity> data) {
		this.data = data;
	}

	/**
	 * 消息，isRead 为 "0" 未读、"1" 已读
	 */
	public static class MessageListEntity implements Serializable {

		/**
		 * Fixed at 1, so serialized messages still read back after fields are added.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		private String content;
		/**
		 * Kept as the string that was sent; no date parsing happens here.
		 */
		private String createDate;
		/**
		 * This is a string, so compare it with equals, not ==.
		 */
		private String isRead;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getIsRead() {
			return isRead;
		}

		public void setIsRead(String isRead) {
			this.isRead = isRead;
		}
	}
}
