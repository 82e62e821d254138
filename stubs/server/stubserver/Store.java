/*
 * Stand-in for the app's remote server (its data side): the stub server keeps everything here, in memory.
 *
 * Records are Map<String,Object> keyed by the JSON field names the app's beans read; every value the app
 * reads as String is a String. Methods return the LIVE record, so a test may put fields into it. Every
 * public method is synchronized on this Store; the HTTP side also runs each request under this lock.
 *
 * Store API (for tests, and for what other apps do in the real system: driver, pay provider, back office)
 *   Map addUser(phone, password, name)         registered user (throws if the phone exists): id, phone, loginName,
 *                                              name, nickName, photo, inviteCode, contract/isTon/isGasCard ("0";
 *                                              "1" = contract user)
 *   Map user(id), Map userByPhone(phone)
 *   boolean isLoggedIn(userId)                 a session exists (a/login opens one, api/login/loginOut ends it)
 *   String lastSmsCode(phone)                  the last SMS code "sent" to that phone (any purpose), or null
 *   Map addWaybill(userId, state)              complete waybill (addresses, goods, vehicle, waybillNum...).
 *                                              "3": inquiry, no price; "1": quoted and paid, no driver yet;
 *                                              "4": in transit (driver, hisState "1"); "5": done (hisState
 *                                              "2", shipIsComment "0"); "6": exception; "8": cancelled
 *   Map waybill(id), List waybills(userId)     (waybills of a user, oldest first)
 *   Map quote(waybillId, price, driverName, driverPhone)   a driver's quote on an inquiry ("3"): waybillPrice,
 *                                              driverName, driPhone; the 30-minute pay window starts
 *   Map markPaid(waybillId)                    the pay provider's notice: "3" -> "1", its coupon becomes used
 *   Map takeLoad(waybillId, driverName, driverPhone, carLicence)   a driver takes a not-started load:
 *                                              driverId set (so the shipper can confirm shipment)
 *   Map deliver(waybillId)                     the driver reports arrival: hisState "2" (shipper may confirm)
 *   Map reportException(waybillId, info)       state "6" with exceptionInfo
 *   String addReceipt(waybillId)               the driver uploads a receipt image: a PNG is stored, its path
 *                                              appended to "receipt" (comma separated), isReceipt "1"
 *   Map addDriverPosition(waybillId, lat, lng) / List positions(waybillId)
 *   Map addCoupon(userId, state, price[, useDateStart, useDateEnd])  state "unUse" | "used" | "overDue";
 *                                              dates "yyyy-MM-dd" (default: valid from yesterday for 30 days,
 *                                              or ended yesterday for "overDue") / List coupons(userId)
 *   Map addMessage(userId, type, content)      type "1" system, "2" waybill; isRead "0" / List messages(userId)
 *   Map addAddress(userId, name, phone, provinces, city, area, address) / List addresses(userId)
 *   Map addInvoice(userId, waybillId) / List invoices(userId)
 *   Map reviewInvoice(invoiceId, state, remarks)   back office: state "1" passed, "2" rejected (remarks = why)
 *   List feedbacks()                           stored feedback {id, createByName, content, createDate}
 *   String putFile(name, bytes), byte[] file(path)  uploaded files, served by GET at /tywl/<path>, /app/<path>
 *   String codeValue(codeName), setCodeValue(codeName, value)   system values: 18 service phone, 17 agreement,
 *                                              19 about us, 911 invoicing info, 30 coupon rules image path
 *
 * Rules the endpoints apply (Api.java): getMsgCode needs the secret last issued to that phone (one use) and
 *   msgCodeType "register" (phone new) or "forgetPwd" (phone known); register/updateForgetPwd need that code
 *   (one use), passwords 6-12 chars, a register inviteCode must exist (its owner gets a 10-yuan coupon).
 *   Waybills: saveEntity -> "3"; cancel only from "3" -> "8"; send only "1" with a driverId -> "4" (hisState
 *   "1"); done only "4" with hisState "2" -> "5"; deleteWaybill only "5"/"8"; getPayParam only "3" with a price
 *   inside the pay window (alipay/wechat: pay parameter in data, state unchanged until markPaid; offline:
 *   payWay "offline", state stays "3"; contract: user "contract" must be "1", state -> "1"); the comment once,
 *   on "5" (shipIsComment -> "1"); updateBadInfo on "4"/"5" (badPrice, badRemarks, badImg paths). Invoices:
 *   only for the user's own "5" waybills, one per waybill; each save sets state "0" (under review).
 *   Refusals: flag "400"/"401"/"403"/"404" with the reason in msg; an unknown path: HTTP 404, flag "404".
 *
 * Reply shapes of some endpoints:
 *   api/message/count {userId} -> data [{type:"1", name:"系统消息", count (unread), content (latest), createDate},
 *                                       {type:"2", name:"运单消息", ...}]
 *   api/message/getList {userId, type, pageNum, pageSize} -> data [{id, type, content, createDate, isRead}]
 *   api/mapLocation/getList {wayBillId} -> data [{id, wayBillId, latitude, longitude, createDate}], oldest first
 *   api/user/updatePassword {userId, oldPassword, newPassword} -> flag, msg
 *   api/login/uploadPhoto multipart {userId, any file} -> rows {photo}
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.imageio.ImageIO;

public class Store {
	/** Fields of a waybill as the app's YunDanListEntity reads them; each starts as "". */
	static final String[] WAYBILL_FIELDS = ("brokerName leaderName leaderPhone driverIsComment shipIsComment carLicence "
			+ "contractState waybillActualPrice payWay offlineState packaging exceptionInfo label startProvinces startArea "
			+ "endProvinces endArea driPhone brokerPhone receipt id isReceipt driverName phone waybillPrice waybillNum addDate "
			+ "endPeopleName endPeoplePhoto goodsName startPeoplePhoto endCity waybillCar state addAddress outAddress "
			+ "goodsVolume startPeopleName goodsWeight startCity driverId hisState remarks otherReq insurancePrice "
			+ "createById createDate outDate projectName isTon gasPrice insuranceId couponId insuranceRemark").split(" ");
	static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
	static final double INSURANCE_RATE = 0.003;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	final SecureRandom random = new SecureRandom();
	final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> waybills = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> addresses = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> invoices = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> messages = new LinkedHashMap<>();
	final List<Map<String, Object>> positions = new ArrayList<>();
	final List<Map<String, Object>> feedbacks = new ArrayList<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> secrets = new HashMap<>(); // phone -> secret issued by getCurSysTimestamp
	final Map<String, String> smsCodes = new HashMap<>(); // phone|purpose -> code
	final Map<String, String> lastSms = new HashMap<>(); // phone -> last code
	final Map<String, String> sessions = new HashMap<>(); // token -> userId
	final Map<String, String> codeValues = new HashMap<>();
	private int seq = 1000;
	private int waybillSeq = 0;

	public Store() {
		codeValues.put("18", "4008001234");
		codeValues.put("17", "货物运输服务协议\n一、托运人应如实申报货物名称、重量、体积与包装。\n二、承运人按约定时间装货并安全送达。\n"
				+ "三、运费以报价为准，保价货物按声明价值赔付。\n四、因托运人申报不实造成的损失由托运人承担。");
		codeValues.put("19", "关于我们\n本平台为货主提供整车货运询价、运输跟踪与结算服务，司机报价，货主下单，全程可查。");
		codeValues.put("911", "开票资料\n单位名称：物流服务有限公司\n纳税人识别号：91110000000000000X\n开户银行：中国银行北京分行\n"
				+ "银行账号：6217 0000 0000 0000\n线下支付请转账至以上账户，并备注运单号。");
		codeValues.put("30", putFile("coupon_rules.png", png(new Color(0x51, 0x72, 0xff))));
	}

	String nextId() {
		return String.valueOf(++seq);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : v.toString();
	}

	static List<Map<String, Object>> ofUser(Map<String, Map<String, Object>> all, String key, String userId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : all.values()) if (userId.equals(s(r, key))) out.add(r);
		return out;
	}

	/** A small solid image with a band, for rules and receipts. */
	static byte[] png(Color color) {
		BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 240, 160);
		g.setColor(Color.WHITE);
		g.fillRect(20, 60, 200, 40);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ---- users and codes ----

	public synchronized Map<String, Object> addUser(String phone, String password, String name) {
		if (userByPhone(phone) != null) throw new IllegalStateException("phone already registered: " + phone);
		String id = nextId(), code;
		do {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
			code = b.toString();
		} while (userByCode(code) != null);
		Map<String, Object> u = map("id", id, "phone", phone, "loginName", phone, "password", password, "name", name,
				"nickName", name, "photo", "", "inviteCode", code, "invitedBy", "", "contract", "0", "isTon", "0",
				"isGasCard", "0", "createDate", now());
		users.put(id, u);
		return u;
	}

	public synchronized Map<String, Object> user(String id) {
		return users.get(id);
	}

	public synchronized Map<String, Object> userByPhone(String phone) {
		for (Map<String, Object> u : users.values()) if (s(u, "phone").equals(phone)) return u;
		return null;
	}

	synchronized Map<String, Object> userByCode(String code) {
		for (Map<String, Object> u : users.values()) if (s(u, "inviteCode").equalsIgnoreCase(code)) return u;
		return null;
	}

	public synchronized boolean isLoggedIn(String userId) {
		return sessions.containsValue(userId);
	}

	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/** Issues an SMS code for (phone, purpose) and prints it, as the SMS gateway would deliver it. */
	synchronized String sendSms(String phone, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "|" + purpose, code);
		lastSms.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	// ---- waybills ----

	synchronized Map<String, Object> newWaybill(String userId, Map<String, String> given) {
		Map<String, Object> w = new LinkedHashMap<>();
		for (String f : WAYBILL_FIELDS) w.put(f, "");
		w.putAll(given);
		String id = nextId();
		w.put("id", id);
		w.put("waybillNum", "YD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++waybillSeq));
		w.put("createById", userId);
		w.put("createDate", now());
		w.put("phone", s(users.get(userId), "phone"));
		w.put("state", "3");
		w.put("hisState", "0");
		w.put("shipIsComment", "0");
		w.put("driverIsComment", "0");
		if (!"1".equals(w.get("isReceipt"))) w.put("isReceipt", "0");
		waybills.put(id, w);
		return w;
	}

	public synchronized Map<String, Object> addWaybill(String userId, String state) {
		Map<String, String> f = new LinkedHashMap<>();
		f.put("startPeopleName", "张三");
		f.put("startPeoplePhoto", "13800000001");
		f.put("startProvinces", "北京市");
		f.put("startCity", "北京市");
		f.put("startArea", "朝阳区");
		f.put("addAddress", "建国路88号");
		f.put("endPeopleName", "李四");
		f.put("endPeoplePhoto", "13800000002");
		f.put("endProvinces", "上海市");
		f.put("endCity", "上海市");
		f.put("endArea", "浦东新区");
		f.put("outAddress", "世纪大道100号");
		f.put("addDate", LocalDateTime.now().plusDays(1).withSecond(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		f.put("waybillCar", "4.2米，厢式");
		f.put("goodsName", "日用百货");
		f.put("goodsWeight", "2");
		f.put("goodsVolume", "10");
		f.put("packaging", "纸箱");
		f.put("isTon", "0");
		f.put("gasPrice", "0");
		Map<String, Object> w = newWaybill(userId, f);
		if (!"3".equals(state) && !"8".equals(state)) {
			quote(s(w, "id"), "1500", "王师傅", "13900000003");
			w.put("payWay", "alipay");
			w.put("waybillActualPrice", "1500.00");
			w.put("state", "1");
			if (!"1".equals(state)) {
				takeLoad(s(w, "id"), "王师傅", "13900000003", "京A12345");
				w.put("hisState", "5".equals(state) ? "2" : "1");
			}
		}
		w.put("state", state);
		return w;
	}

	public synchronized Map<String, Object> waybill(String id) {
		return waybills.get(id);
	}

	public synchronized List<Map<String, Object>> waybills(String userId) {
		return ofUser(waybills, "createById", userId);
	}

	Map<String, Object> need(String waybillId, String... states) {
		Map<String, Object> w = waybills.get(waybillId);
		if (w == null) throw new IllegalArgumentException("no waybill " + waybillId);
		if (states.length > 0 && !Arrays.asList(states).contains(s(w, "state")))
			throw new IllegalStateException("waybill " + waybillId + " is in state " + s(w, "state"));
		return w;
	}

	public synchronized Map<String, Object> quote(String waybillId, String price, String driverName, String driverPhone) {
		Map<String, Object> w = need(waybillId, "3");
		w.put("waybillPrice", price);
		w.put("driverName", driverName);
		w.put("driPhone", driverPhone);
		w.put("quotedAt", System.currentTimeMillis());
		return w;
	}

	public synchronized Map<String, Object> markPaid(String waybillId) {
		Map<String, Object> w = need(waybillId, "3");
		w.put("state", "1");
		Map<String, Object> c = coupons.get(s(w, "couponId"));
		if (c != null) c.put("couponsState", "used");
		return w;
	}

	public synchronized Map<String, Object> takeLoad(String waybillId, String driverName, String driverPhone, String carLicence) {
		Map<String, Object> w = need(waybillId, "1");
		w.put("driverId", "D" + nextId());
		w.put("driverName", driverName);
		w.put("driPhone", driverPhone);
		w.put("carLicence", carLicence);
		return w;
	}

	public synchronized Map<String, Object> deliver(String waybillId) {
		Map<String, Object> w = need(waybillId, "4");
		w.put("hisState", "2");
		return w;
	}

	public synchronized Map<String, Object> reportException(String waybillId, String info) {
		Map<String, Object> w = need(waybillId);
		w.put("state", "6");
		w.put("exceptionInfo", info);
		return w;
	}

	public synchronized String addReceipt(String waybillId) {
		Map<String, Object> w = need(waybillId);
		String path = putFile("receipt.png", png(new Color(0x2e, 0xb8, 0x72)));
		w.put("receipt", s(w, "receipt").isEmpty() ? path : s(w, "receipt") + "," + path);
		w.put("isReceipt", "1");
		return path;
	}

	public synchronized Map<String, Object> addDriverPosition(String waybillId, double lat, double lng) {
		need(waybillId);
		Map<String, Object> p = map("id", nextId(), "wayBillId", waybillId, "latitude", String.valueOf(lat),
				"longitude", String.valueOf(lng), "createDate", now());
		positions.add(p);
		return p;
	}

	public synchronized List<Map<String, Object>> positions(String waybillId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : positions) if (waybillId.equals(s(p, "wayBillId"))) out.add(p);
		return out;
	}

	// ---- coupons, messages, addresses, invoices, feedback ----

	public synchronized Map<String, Object> addCoupon(String userId, String state, String price) {
		LocalDate today = LocalDate.now();
		return "overDue".equals(state)
				? addCoupon(userId, state, price, today.minusDays(31).format(DAY), today.minusDays(1).format(DAY))
				: addCoupon(userId, state, price, today.minusDays(1).format(DAY), today.plusDays(30).format(DAY));
	}

	public synchronized Map<String, Object> addCoupon(String userId, String state, String price, String useDateStart, String useDateEnd) {
		Map<String, Object> c = map("id", nextId(), "userId", userId, "couponsState", state, "price", price,
				"useDateStart", useDateStart, "useDateEnd", useDateEnd, "createDate", now());
		coupons.put(s(c, "id"), c);
		return c;
	}

	public synchronized List<Map<String, Object>> coupons(String userId) {
		expireCoupons();
		return ofUser(coupons, "userId", userId);
	}

	/** An unused coupon whose last day has passed becomes "overDue". */
	synchronized void expireCoupons() {
		String today = LocalDate.now().format(DAY);
		for (Map<String, Object> c : coupons.values())
			if ("unUse".equals(c.get("couponsState")) && s(c, "useDateEnd").compareTo(today) < 0) c.put("couponsState", "overDue");
	}

	synchronized boolean usable(Map<String, Object> c) {
		String today = LocalDate.now().format(DAY);
		return c != null && "unUse".equals(c.get("couponsState")) && s(c, "useDateStart").compareTo(today) <= 0
				&& s(c, "useDateEnd").compareTo(today) >= 0;
	}

	public synchronized Map<String, Object> addMessage(String userId, String type, String content) {
		Map<String, Object> m = map("id", nextId(), "userId", userId, "type", type, "content", content,
				"createDate", now(), "isRead", "0");
		messages.put(s(m, "id"), m);
		return m;
	}

	public synchronized List<Map<String, Object>> messages(String userId) {
		return ofUser(messages, "userId", userId);
	}

	public synchronized Map<String, Object> addAddress(String userId, String name, String phone, String provinces,
			String city, String area, String address) {
		Map<String, Object> a = map("id", nextId(), "createById", userId, "name", name, "phone", phone,
				"provinces", provinces, "city", city, "area", area, "address", address, "createDate", now());
		addresses.put(s(a, "id"), a);
		return a;
	}

	public synchronized List<Map<String, Object>> addresses(String userId) {
		return ofUser(addresses, "createById", userId);
	}

	public synchronized Map<String, Object> addInvoice(String userId, String waybillId) {
		Map<String, Object> w = need(waybillId);
		Map<String, Object> i = map("id", nextId(), "createById", userId, "createName", s(users.get(userId), "name"),
				"wayBillId", waybillId, "waybillNum", s(w, "waybillNum"), "startCity", s(w, "startCity"),
				"endCity", s(w, "endCity"), "state", "0", "remarks", "", "title", "物流服务有限公司",
				"idnum", "91110000000000000X", "bankName", "中国银行", "bankAccount", "6217000000000000",
				"phone", "01088886666", "address", "北京市朝阳区建国路88号", "img", "", "invoiceType", "normal",
				"createDate", now());
		invoices.put(s(i, "id"), i);
		return i;
	}

	public synchronized List<Map<String, Object>> invoices(String userId) {
		return ofUser(invoices, "createById", userId);
	}

	public synchronized Map<String, Object> reviewInvoice(String invoiceId, String state, String remarks) {
		Map<String, Object> i = invoices.get(invoiceId);
		i.put("state", state);
		i.put("remarks", remarks);
		return i;
	}

	public synchronized List<Map<String, Object>> feedbacks() {
		return feedbacks;
	}

	// ---- files and system values ----

	public synchronized String putFile(String name, byte[] bytes) {
		String ext = name == null ? "" : name.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
		String path = "upload/" + System.currentTimeMillis() + "_" + nextId() + (ext.isEmpty() ? ".jpg" : ext);
		files.put(path, bytes);
		return path;
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	public synchronized String codeValue(String codeName) {
		return codeValues.get(codeName);
	}

	public synchronized void setCodeValue(String codeName, String value) {
		codeValues.put(codeName, value);
	}
}
