/*
 * Lists the relative server paths the app calls for login, user profile, addresses, invoices,
 * feedback, cars, waybills, coupons, messages, insurance and system parameters; none of them
 * carries a host, so each has to be joined to a base URL before use.
 */
package com.yu.info;

public class InterfaceData {

	// 登陆注册
	public static final String LOGINING = "a/login";
	/**
	 * Unlike LOGINING, which starts with "a/", this and every later path start with "api/".
	 */
	public static final String REGISTER = "api/login/register";
	public static final String FORGET_PASSWORD = "api/login/updateForgetPwd";
	/**
	 * Requests the SMS verification code; GET_CODE below fetches an invite code instead.
	 */
	public static final String GETCODE = "api/login/getMsgCode";
	public static final String GET_TIME_CODE = "api/login/getCurSysTimestamp";
	public static final String EXICT_LOGINING = "api/login/loginOut";
	public static final String GET_USERINFO = "api/user/getInfoById";
	public static final String FIX_USERINFO = "api/user/saveEntity";
	public static final String PASS_AGAIN = "api/user/updatePassword";
	public static final String FIX_HEADIMG = "api/login/uploadPhoto";
	/**
	 * Address book paths: list, delete, and save, which covers both add and edit.
	 */
	public static final String QUERY_ADDRESS_LIST = "api/generalAddress/getList";
	public static final String DELETE_ADDRESS = "api/generalAddress/delete";
	public static final String ADD_ADDRESS = "api/generalAddress/saveEntity";
	/**
	 * Invoice paths: paged query, save and remove; GET_LAST_INVOICE_INFO below returns the latest
	 * issued invoice.
	 */
	public static final String FAPIAO_LIST = "api/invoice/queryByPage";
	public static final String ADD_FAPIAO_INFO = "api/invoice/saveEntity";
	public static final String FAPIAO_DELETE = "api/invoice/remove";//删除发票
	public static final String ADD_FEEDBACK = "api/system/addFeedBack";//意见反馈
	public static final String CAR_LIST = "api/carPar/getList";
	/**
	 * Cargo tags from the system module; GET_LABEL further down is a different path that returns
	 * comment tags for waybills.
	 */
	public static final String GET_LABELE = "api/system/getLabele";//获取常用货物标签
	public static final String SAVE_ENTITY = "api/waybill/saveEntity";//发布订单
	public static final String GET_INSURANCE = "api/system/getInsurance";//车辆保险
	public static final String GET_OVER_NO_INVOICE = "api/waybill/getBillListOfOverAndNoIn";//已经完成并且没有开过发票的运单
	public static final String COUPONS = "api/couponsApi/getCurUserCouponsList";//优惠券列表
	public static final String GET_COUPOS_PARAMS = "api/system/getCouponsCode";//获取优惠券属性
	/**
	 * Uses getBillList; GET_WAY_BILL below has the same comment but points to getWaybillList, so
	 * the two are separate endpoints.
	 */
	public static final String GET_YUNDAN_LIST = "api/waybill/getBillList";//获取运单列表
	public static final String GET_UNUSE_COUPON = "api/couponsApi/getUnuseCouponsList";//查询可用优惠券
	public static final String GET_PAY = "api/waybill/getPayParam";//获取支付参数
	public static final String MESSAGE_TYPE = "api/message/count";//消息类型
	public static final String MESSAGE_LIST = "api/message/getList";//消息内容
	public static final String DELETE_MESSAGE = "api/message/remove";//删除消息
	public static final String READ_ALL_MESSAGE = "api/message/allIsRead";//全部已读
	public static final String GET_LAST_INVOICE_INFO = "api/invoice/findLastInvoice";//获取最后一张开票信息
	public static final String GET_SYSTEM_PARAMS = "api/system/getCodeValue";//获取系统参数
	/**
	 * A separate list path from GET_YUNDAN_LIST; the two are not interchangeable.
	 */
	public static final String GET_WAY_BILL = "api/waybill/getWaybillList";//获取运单列表
	public static final String DELETE_WAYBILL = "api/waybill/deleteWaybill";//删除运单
	public static final String FIX_ORDER_STATUS = "api/waybill/updateWaybillStateShip";//确认收货
	public static final String PAY_OUT_TIME = "api/waybill/getPayOutTime";//去支付倒计时
	public static final String GET_LABEL = "api/waybill/getCommentTagList";//获取评论标签
	public static final String PJ_ORDER = "api/waybill/updateWaybillComment";//评价订单
	public static final String BAOSUN_ORDER = "api/waybill/updateBadInfo";//报损
	public static final String GET_BAOZHUANG_TYPE = "api/system/getAllPackaging";//获取包装类型
	public static final String GET_BX_LIST = "api/waybillInsurance/getList";//获取保险类型
	public static final String GET_HETONG = "api/waybill/findIfContract";//获取合同
	public static final String GET_DRIVER_POSITION = "api/mapLocation/getList";//获取司机当前经纬度
	/**
	 * Invite code for a user, not the SMS code from GETCODE.
	 */
	public static final String GET_CODE = "api/user/getInviteCodeById";//获取邀请码
	public static final String GET_USER_COUPONS_INFO = "api/couponsApi/getCouponsByUser";//根据coupons Code获取优惠券参数信息
}
