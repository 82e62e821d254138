/*
 * Holds the login reply: a status flag and message as text, one user object under data and one
 * extra object under rows. Both are single objects, not lists.
 */
package com.quadevan.bean;

/**
 * 登录结果：flag、msg、data（用户）、rows
 */
public class LoginBean {

	private String flag;
	private String msg;
	private LoginEntity data;
	/**
	 * Null until setRows is called, so callers need to check it before reading from it.
	 */
	private RowsEntity rows;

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

	public LoginEntity getData() {
		return data;
	}

	public void setData(LoginEntity data) {
		this.data = data;
	}

	public RowsEntity getRows() {
		return rows;
	}

	public void setRows(RowsEntity rows) {
		this.rows = rows;
	}

	/**
	 * 登录用户
	 */
	public static class LoginEntity {

		private String id;
		private String nickName;
		private String loginName;
		/**
		 * One clientDigest is kept here and another in RowsEntity. They are separate fields, and
		 * neither getter falls back to the other.
		 */
		private String clientDigest;
		/**
		 * Stored as given; no format is checked here.
		 */
		private String inviteCode;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getClientDigest() {
			return clientDigest;
		}

		public void setClientDigest(String clientDigest) {
			this.clientDigest = clientDigest;
		}

		public String getInviteCode() {
			return inviteCode;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}
	}

	/**
	 * 登录附加信息
	 */
	public static class RowsEntity {

		private String clientDigest;

		public String getClientDigest() {
			return clientDigest;
		}

		public void setClientDigest(String clientDigest) {
			this.clientDigest = clientDigest;
		}
	}
}
