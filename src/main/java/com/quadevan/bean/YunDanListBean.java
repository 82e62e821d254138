/*
 * Holds a list result in memory: a flag string and a message string next to a list of nested
 * entity records, each a flat set of string fields plus one boolean. Getters and setters only
 * store and hand back references, with no checks, defaults or conversion, so every field stays
 * null (or false for the boolean) until a setter runs. Prices, weights, volumes and dates are kept
 * as text, so callers do any parsing and validation themselves.
 */
package com.quadevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the nested entity, this wrapper does not implement Serializable, so only single entities
 * can go where a Serializable value is required.
 */
public class YunDanListBean {

	/**
	 * Kept as plain text with no allowed values enforced here, so any test on it must be done by
	 * callers and must tolerate null.
	 */
	private String flag;

	private String msg;

	/**
	 * Stays null rather than empty until setData is called, so callers that loop over getData must
	 * check for null first.
	 */
	private List<YunDanListEntity> data;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through the result change this
	 * object's data.
	 */
	public List<YunDanListEntity> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list reference as it is; later changes to that list show up through
	 * getData.
	 */
	public void setData(List<YunDanListEntity> data) {
		this.data = data;
	}

	/**
	 * Static, so entities can be created without an outer instance; Serializable works for it
	 * because every field is a String or a boolean, both of which serialize.
	 */
	public static class YunDanListEntity implements Serializable{
		private String brokerName;

		/**
		 * These leader accessors sit among the field declarations and use fields declared further
		 * down, which Java allows because method bodies can refer to fields in any order.
		 */
		public String getLeaderName() {
			return leaderName;
		}

		public void setLeaderName(String leaderName) {
			this.leaderName = leaderName;
		}

		private String leaderName;

		public String getLeaderPhone() {
			return leaderPhone;
		}

		public void setLeaderPhone(String leaderPhone) {
			this.leaderPhone = leaderPhone;
		}

		private String leaderPhone;
		private String driverIsComment;
		private String shipIsComment;
		private String carLicence;
		private String contractState;
		/**
		 * Prices here and below are strings, so any sum or comparison needs parsing first; for
		 * example "1200.50" and "300" must become numbers before adding to 1500.50, and a null or
		 * non-numeric value makes that parse fail.
		 */
		private String waybillActualPrice;
		private String payWay;
		private String offlineState;
		private String packaging;
		/**
		 * The only primitive field, so it starts as false rather than null.
		 */
		private boolean isChecked;

		private String exceptionInfo;
		private String label;
		private String startProvinces;
		private String startArea;
		private String endProvinces;
		private String endArea;
		private String driPhone;
		private String brokerPhone;
		private String receipt;
		private String id;
		private String isReceipt;
		private String driverName;
		private String phone;
		private String waybillPrice;
		private String waybillNum;

		private String addDate;
		private String endPeopleName;
		private String endPeoplePhoto;
		private String goodsName;
		private String startPeoplePhoto;
		private String endCity;
		private String waybillCar;
		private String state;
		private String addAddress;
		private String outAddress;
		/**
		 * Volume and weight are text too, with no unit or format fixed here, so callers must agree
		 * on how to read them.
		 */
		private String goodsVolume;
		private String startPeopleName;
		private String goodsWeight;
		private String startCity;
		private String driverId;
		private String hisState;
		private String remarks;
		private String otherReq;
		private String insurancePrice;

		public String getInsurancePrice() {
			return insurancePrice;
		}

		public void setInsurancePrice(String insurancePrice) {
			this.insurancePrice = insurancePrice;
		}

		public String getDriverIsComment() {
			return driverIsComment;
		}

		public void setDriverIsComment(String driverIsComment) {
			this.driverIsComment = driverIsComment;
		}

		public String getShipIsComment() {
			return shipIsComment;
		}

		public void setShipIsComment(String shipIsComment) {
			this.shipIsComment = shipIsComment;
		}

		public String getCarLicence() {
			return carLicence;
		}

		public void setCarLicence(String carLicence) {
			this.carLicence = carLicence;
		}

		public String getContractState() {
			return contractState;
		}

		public void setContractState(String contractState) {
			this.contractState = contractState;
		}

		public String getWaybillActualPrice() {
			return waybillActualPrice;
		}

		public void setWaybillActualPrice(String waybillActualPrice) {
			this.waybillActualPrice = waybillActualPrice;
		}

		public String getPayWay() {
			return payWay;
		}

		public void setPayWay(String payWay) {
			this.payWay = payWay;
		}

		public String getOfflineState() {
			return offlineState;
		}

		public void setOfflineState(String offlineState) {
			this.offlineState = offlineState;
		}

		public String getPackaging() {
			return packaging;
		}

		public void setPackaging(String packaging) {
			this.packaging = packaging;
		}

		/**
		 * Under JavaBeans naming, isChecked() and setChecked(boolean) describe a property called
		 * checked, not isChecked, which matters to tools that find properties through accessors.
		 */
		public boolean isChecked() {
			return isChecked;
		}

		/**
		 * Works without this. because the parameter name checked differs from the field name
		 * isChecked, so nothing is shadowed.
		 */
		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		public String getExceptionInfo() {
			return exceptionInfo;
		}

		public void setExceptionInfo(String exceptionInfo) {
			this.exceptionInfo = exceptionInfo;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getStartProvinces() {
			return startProvinces;
		}

		public void setStartProvinces(String startProvinces) {
			this.startProvinces = startProvinces;
		}

		public String getStartArea() {
			return startArea;
		}

		public void setStartArea(String startArea) {
			this.startArea = startArea;
		}

		public String getEndProvinces() {
			return endProvinces;
		}

		public void setEndProvinces(String endProvinces) {
			this.endProvinces = endProvinces;
		}

		public String getEndArea() {
			return endArea;
		}

		public void setEndArea(String endArea) {
			this.endArea = endArea;
		}

		public String getDriPhone() {
			return driPhone;
		}

		public void setDriPhone(String driPhone) {
			this.driPhone = driPhone;
		}

		public String getBrokerPhone() {
			return brokerPhone;
		}

		public void setBrokerPhone(String brokerPhone) {
			this.brokerPhone = brokerPhone;
		}

		public String getReceipt() {
			return receipt;
		}

		public void setReceipt(String receipt) {
			this.receipt = receipt;
		}

		/**
		 * No equals or hashCode is defined, so two entities with the same id still count as
		 * different objects in sets and maps.
		 */
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * Separate from receipt; the two strings are set and read independently, and nothing here
		 * keeps them in step.
		 */
		public String getIsReceipt() {
			return isReceipt;
		}

		public void setIsReceipt(String isReceipt) {
			this.isReceipt = isReceipt;
		}

		public String getBrokerName() {
			return brokerName;
		}

		public void setBrokerName(String brokerName) {
			this.brokerName = brokerName;
		}

		public String getDriverName() {
			return driverName;
		}

		public void setDriverName(String driverName) {
			this.driverName = driverName;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getWaybillPrice() {
			return waybillPrice;
		}

		public void setWaybillPrice(String waybillPrice) {
			this.waybillPrice = waybillPrice;
		}

		public String getWaybillNum() {
			return waybillNum;
		}

		public void setWaybillNum(String waybillNum) {
			this.waybillNum = waybillNum;
		}

		public String getAddAddress() {
			return addAddress;
		}

		public void setAddAddress(String addAddress) {
			this.addAddress = addAddress;
		}

		public String getOutAddress() {
			return outAddress;
		}

		public void setOutAddress(String outAddress) {
			this.outAddress = outAddress;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getAddDate() {
			return addDate;
		}

		public void setAddDate(String addDate) {
			this.addDate = addDate;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsVolume() {
			return goodsVolume;
		}

		public void setGoodsVolume(String goodsVolume) {
			this.goodsVolume = goodsVolume;
		}

		public String getGoodsWeight() {
			return goodsWeight;
		}

		public void setGoodsWeight(String goodsWeight) {
			this.goodsWeight = goodsWeight;
		}

		public String getStartPeopleName() {
			return startPeopleName;
		}

		public void setStartPeopleName(String startPeopleName) {
			this.startPeopleName = startPeopleName;
		}

		public String getStartPeoplePhoto() {
			return startPeoplePhoto;
		}

		public void setStartPeoplePhoto(String startPeoplePhoto) {
			this.startPeoplePhoto = startPeoplePhoto;
		}

		public String getEndPeopleName() {
			return endPeopleName;
		}

		public void setEndPeopleName(String endPeopleName) {
			this.endPeopleName = endPeopleName;
		}

		public String getEndPeoplePhoto() {
			return endPeoplePhoto;
		}

		public void setEndPeoplePhoto(String endPeoplePhoto) {
			this.endPeoplePhoto = endPeoplePhoto;
		}

		public String getWaybillCar() {
			return waybillCar;
		}

		public void setWaybillCar(String waybillCar) {
			this.waybillCar = waybillCar;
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

		public String getDriverId() {
			return driverId;
		}

		public void setDriverId(String driverId) {
			this.driverId = driverId;
		}

		/**
		 * Independent of state; setting one never updates the other, so callers that need both
		 * must set both.
		 */
		public String getHisState() {
			return hisState;
		}

		public void setHisState(String hisState) {
			this.hisState = hisState;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getOtherReq() {
			return otherReq;
		}

		public void setOtherReq(String otherReq) {
			this.otherReq = otherReq;
		}
	}
}
