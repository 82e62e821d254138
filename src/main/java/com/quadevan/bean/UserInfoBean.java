/*
 * Holds the user info reply: a status flag and message as text, a name and phone under data, and
 * the photo under rows, as two separate objects.
 */
package com.quadevan.bean;

/**
 * 用户信息：flag、msg、data（姓名、电话）、rows（头像）
 */
public class UserInfoBean {

	private String flag;
	private String msg;
	private UserInfoEntity data;
	/**
	 * Null until setRows is called and independent of data, so either one may be missing.
	 */
	private headImgEntity rows;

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

	public UserInfoEntity getData() {
		return data;
	}

	public void setData(UserInfoEntity data) {
		this.data = data;
	}

	public headImgEntity getRows() {
		return rows;
	}

	public void setRows(headImgEntity rows) {
		this.rows = rows;
	}

	/**
	 * 用户
	 */
	public static class UserInfoEntity {

		private String name;
		private String phone;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}

	/**
	 * 头像地址
	 */
	public static class headImgEntity {

		/**
		 * A reference held as text; no image data is kept here.
		 */
		private String photo;

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}
	}
}
