/*
 * Carries the saved-address list reply as plain fields: a status flag and message as text, and a
 * list of addresses whose fields are all strings. Nothing here validates or converts a value.
 */
package com.quadevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常用地址列表：flag、msg、data（地址）
 */
public class AddressListBean {

	private String flag;
	private String msg;
	/**
	 * Null until setData is called; no empty list is put in its place.
	 */
	private List<AddressListEntity> data;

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

	public List<AddressListEntity> getData() {
		return data;
	}

	public void setData(List<AddressListEntity> data) {
		this.data = data;
	}

	/**
	 * 常用地址，在页面间传递
	 */
	public static class AddressListEntity implements Serializable {

		/**
		 * Fixed at 1, so default serialization still reads copies written before a field was
		 * added; a field that was renamed comes back null.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private String phone;
		private String provinces;
		private String city;
		private String area;
		private String address;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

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

		public String getProvinces() {
			return provinces;
		}

		public void setProvinces(String provinces) {
			this.provinces = provinces;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		@Override
		public String toString() {
			// Prints every field, including the phone number and full address, and writes null
			// fields as the word null.
			return "AddressListEntity{id=" + id + ", name=" + name + ", phone=" + phone + ", provinces=" + provinces
					+ ", city=" + city + ", area=" + area + ", address=" + address + "}";
		}
	}
}
