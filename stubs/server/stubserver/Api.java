/*
 * Stand-in for the app's remote server (its endpoints): each path the app calls, under /tywl/ or /app/, with
 * the rules the real server applies, over the data in Store. Replies use the app's envelope
 * {flag: "200" on success else another code, msg, data, rows}. Called by StubServer under the Store's lock.
 */
package stubserver;

import static stubserver.Store.map;
import static stubserver.Store.s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.*;
import java.util.function.Function;

class Api {
	/** One request: its form fields and its uploaded files by field name. */
	record Req(Map<String, String> params, Map<String, List<Upload>> files) {
		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		String t(String key) {
			return p(key).trim();
		}

		int num(String key, int def) {
			try {
				return Math.max(1, Integer.parseInt(t(key)));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	record Upload(String filename, byte[] bytes) {
	}

	/** Thrown by a rule to refuse a request with a flag and a message. */
	static class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String flag;

		Refused(String flag, String msg) {
			super(msg);
			this.flag = flag;
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final Store st;
	private final Map<String, Function<Req, Map<String, Object>>> routes = new HashMap<>();

	Api(Store store) {
		this.st = store;
		// accounts
		routes.put("a/login", this::login);
		routes.put("api/login/getCurSysTimestamp", this::secret);
		routes.put("api/login/getMsgCode", this::msgCode);
		routes.put("api/login/register", this::register);
		routes.put("api/login/updateForgetPwd", this::forgetPwd);
		routes.put("api/login/loginOut", r -> {
			user(r.p("id"));
			st.sessions.values().removeIf(r.p("id")::equals);
			return ok("退出成功", null);
		});
		routes.put("api/user/getInfoById", r -> profile(user(r.p("id")), "查询成功"));
		routes.put("api/user/saveEntity", this::saveProfile);
		routes.put("api/login/uploadPhoto", this::uploadPhoto);
		routes.put("api/user/updatePassword", this::updatePassword);
		routes.put("api/user/getInviteCodeById", r -> ok("查询成功", user(r.p("id")).get("inviteCode")));
		// waybills
		routes.put("api/waybill/saveEntity", this::saveWaybill);
		routes.put("api/waybill/getBillList", this::billList);
		routes.put("api/waybill/getWaybillList", r -> page(r, filter(st.waybills.values(), w -> s(w, "createById").equals(r.p("userId"))
				&& s(w, "waybillNum").toUpperCase().contains(r.t("waybillNum").toUpperCase()))));
		routes.put("api/waybill/getBillListOfOverAndNoIn", this::overAndNoInvoice);
		routes.put("api/waybill/updateWaybillStateShip", this::changeState);
		routes.put("api/waybill/deleteWaybill", this::deleteWaybill);
		routes.put("api/waybill/getPayOutTime", r -> ok("查询成功", payTimeLeft(waybill(r.p("id")))));
		routes.put("api/waybill/getCommentTagList", this::tags);
		routes.put("api/waybill/updateWaybillComment", this::comment);
		routes.put("api/waybill/updateBadInfo", this::badInfo);
		routes.put("api/waybill/getPayParam", this::payParam);
		routes.put("api/waybill/findIfContract", r -> {
			Map<String, Object> u = user(r.p("userId"));
			Map<String, Object> c = map("contract", s(u, "contract"), "isTon", s(u, "isTon"), "isGasCard", s(u, "isGasCard"));
			Map<String, Object> out = ok("查询成功", c);
			out.putAll(c);
			return out;
		});
		routes.put("api/mapLocation/getList", r -> ok("查询成功", st.positions(waybill(first(r, "wayBillId", "waybillId", "id")).get("id").toString())));
		// addresses
		routes.put("api/generalAddress/getList", r -> ok("查询成功", reversed(st.addresses(r.p("createById")))));
		routes.put("api/generalAddress/saveEntity", this::saveAddress);
		routes.put("api/generalAddress/delete", r -> {
			if (st.addresses.remove(r.p("id")) == null) throw new Refused("404", "地址不存在");
			return ok("删除成功", null);
		});
		// invoices
		routes.put("api/invoice/queryByPage", r -> page(r, reversed(st.invoices(r.p("userId")))));
		routes.put("api/invoice/saveEntity", this::saveInvoice);
		routes.put("api/invoice/remove", r -> {
			if (st.invoices.remove(r.p("id")) == null) throw new Refused("404", "发票不存在");
			return ok("删除成功", null);
		});
		routes.put("api/invoice/findLastInvoice", r -> {
			List<Map<String, Object>> all = st.invoices(r.p("userId"));
			if (all.isEmpty()) throw new Refused("201", "暂无开票记录");
			return ok("查询成功", all.get(all.size() - 1));
		});
		// coupons
		routes.put("api/couponsApi/getCurUserCouponsList", r -> {
			String state = r.t("couponsState");
			Req paged = r.params.containsKey("pageIndex") ? withPage(r, r.p("pageIndex")) : r;
			return page(paged, filter(reversed(st.coupons(r.p("userId"))), c -> state.isEmpty() || state.equals(c.get("couponsState"))));
		});
		routes.put("api/couponsApi/getUnuseCouponsList", r -> ok("查询成功", filter(reversed(st.coupons(r.p("userId"))), st::usable)));
		routes.put("api/couponsApi/getCouponsByUser", r -> {
			double best = 0;
			List<Map<String, Object>> usable = filter(st.coupons(first(r, "createById", "userId")), st::usable);
			for (Map<String, Object> c : usable) best = Math.max(best, money(s(c, "price")));
			return ok("查询成功", map("isCoupon", usable.isEmpty() ? "0" : "1", "couponPrice", usable.isEmpty() ? "0" : fmt(best)));
		});
		// messages
		routes.put("api/message/count", r -> {
			List<Object> out = new ArrayList<>();
			String[][] types = {{"1", "系统消息"}, {"2", "运单消息"}};
			for (String[] t : types) {
				List<Map<String, Object>> ms = filter(st.messages(r.p("userId")), m -> t[0].equals(m.get("type")));
				Map<String, Object> last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
				out.add(map("type", t[0], "name", t[1], "count", String.valueOf(filter(ms, m -> "0".equals(m.get("isRead"))).size()),
						"content", s(last, "content"), "createDate", s(last, "createDate")));
			}
			return ok("查询成功", out);
		});
		routes.put("api/message/getList", r -> page(r, filter(reversed(st.messages(r.p("userId"))), m -> r.t("type").equals(m.get("type")))));
		routes.put("api/message/allIsRead", r -> {
			for (Map<String, Object> m : st.messages(r.p("userId"))) if (r.t("type").equals(m.get("type"))) m.put("isRead", "1");
			return ok("全部已读", null);
		});
		routes.put("api/message/remove", r -> {
			if (st.messages.remove(r.p("id")) == null) throw new Refused("404", "消息不存在");
			return ok("删除成功", null);
		});
		// system data
		routes.put("api/system/getCodeValue", this::codeValue);
		routes.put("api/system/getCouponsCode", this::codeValue);
		routes.put("api/system/addFeedBack", r -> {
			if (r.t("content").isEmpty()) throw new Refused("400", "请输入反馈内容");
			st.feedbacks.add(map("id", st.nextId(), "createByName", r.p("createByName"), "content", r.p("content"), "createDate", Store.now()));
			return ok("提交成功", null);
		});
		routes.put("api/system/getAllPackaging", r -> ok("查询成功", named("name", "纸箱", "木箱", "托盘", "编织袋", "泡沫箱", "散装")));
		routes.put("api/system/getLabele", r -> ok("查询成功", named("codeValue", switch (r.t("type")) {
			case "4" -> new String[] {"超长", "超宽", "超高", "超重"};
			case "1" -> new String[] {"需要装卸", "需要冷链", "禁止拼车", "需要押运", "带尾板"};
			default -> new String[0];
		})));
		routes.put("api/carPar/getList", r -> {
			String[][] cars = {{"4.2米", "厢式", "载重约2吨，容积约16方"}, {"4.2米", "平板", "载重约2吨"}, {"6.8米", "厢式", "载重约8吨，容积约40方"},
					{"6.8米", "高栏", "载重约8吨"}, {"9.6米", "厢式", "载重约15吨，容积约55方"}, {"9.6米", "平板", "载重约15吨"},
					{"13米", "高栏", "载重约30吨"}, {"13米", "平板", "载重约30吨"}, {"17.5米", "平板", "载重约32吨"}};
			List<Object> out = new ArrayList<>();
			for (int i = 0; i < cars.length; i++)
				out.add(map("id", String.valueOf(i + 1), "lenghtName", cars[i][0], "typeName", cars[i][1], "remarks", cars[i][2]));
			return ok("查询成功", out);
		});
		routes.put("api/waybillInsurance/getList", r -> ok("查询成功", List.of(
				map("id", "1", "price", "5", "remarks", "基础保障：最高赔付1万元"),
				map("id", "2", "price", "15", "remarks", "标准保障：最高赔付5万元"),
				map("id", "3", "price", "30", "remarks", "全面保障：最高赔付10万元"))));
		routes.put("api/system/getInsurance", r -> {
			double value = money(r.t("price"));
			if (value <= 0) throw new Refused("400", "请输入正确的声明价值");
			return ok("查询成功", fmt(value * Store.INSURANCE_RATE));
		});
	}

	/** The reply for an api path, or null when the path is unknown. */
	Map<String, Object> call(String path, Req r) {
		Function<Req, Map<String, Object>> f = routes.get(path);
		if (f == null) return null;
		try {
			return f.apply(r);
		} catch (Refused e) {
			return map("flag", e.flag, "msg", e.getMessage(), "data", null);
		}
	}

	// ---- helpers ----

	static Map<String, Object> ok(String msg, Object data) {
		return map("flag", "200", "msg", msg, "data", data);
	}

	static String first(Req r, String... keys) {
		for (String k : keys) if (!r.p(k).isEmpty()) return r.p(k);
		return "";
	}

	static <T> List<T> reversed(List<T> in) {
		List<T> out = new ArrayList<>(in);
		Collections.reverse(out);
		return out;
	}

	static List<Map<String, Object>> filter(Collection<Map<String, Object>> in, java.util.function.Predicate<Map<String, Object>> keep) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : in) if (keep.test(m)) out.add(m);
		return out;
	}

	static Req withPage(Req r, String pageNum) {
		Map<String, String> p = new HashMap<>(r.params);
		p.put("pageNum", pageNum);
		return new Req(p, r.files);
	}

	/** One page (pageNum from 1, pageSize default 20) of a list, newest first as given. */
	static Map<String, Object> page(Req r, List<Map<String, Object>> all) {
		int size = r.num("pageSize", 20), from = (r.num("pageNum", 1) - 1) * size;
		List<Map<String, Object>> rows = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
		return ok("查询成功", new ArrayList<>(rows));
	}

	static List<Map<String, Object>> named(String key, String... values) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = 0; i < values.length; i++) out.add(map("id", String.valueOf(i + 1), key, values[i]));
		return out;
	}

	static double money(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String fmt(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static boolean phoneOk(String phone) {
		return phone.matches("1\\d{10}");
	}

	Map<String, Object> user(String id) {
		Map<String, Object> u = st.users.get(id);
		if (u == null) throw new Refused("404", "用户不存在");
		return u;
	}

	Map<String, Object> waybill(String id) {
		Map<String, Object> w = st.waybills.get(id);
		if (w == null) throw new Refused("404", "运单不存在");
		return w;
	}

	String saveUpload(Req r, String field) {
		List<Upload> ups = r.files.get(field);
		if (ups == null || ups.isEmpty()) return null;
		List<String> paths = new ArrayList<>();
		for (Upload u : ups) paths.add(st.putFile(u.filename(), u.bytes()));
		return String.join(",", paths);
	}

	// ---- accounts ----

	Map<String, Object> login(Req r) {
		Map<String, Object> u = st.userByPhone(r.t("username"));
		if (u == null) throw new Refused("401", "该账号未注册");
		if (!s(u, "password").equals(r.p("password"))) throw new Refused("401", "密码错误");
		String token = Long.toHexString(st.random.nextLong()) + Long.toHexString(st.random.nextLong());
		st.sessions.put(token, s(u, "id"));
		Map<String, Object> out = ok("登录成功", map("id", u.get("id"), "nickName", u.get("nickName"), "name", u.get("name"),
				"loginName", u.get("loginName"), "phone", u.get("phone"), "clientDigest", token, "inviteCode", u.get("inviteCode")));
		out.put("rows", map("clientDigest", token));
		return out;
	}

	Map<String, Object> secret(Req r) {
		String phone = r.t("phone");
		if (!phoneOk(phone)) throw new Refused("400", "请输入正确的手机号");
		String secret = Long.toString(System.currentTimeMillis()) + String.format("%04d", st.random.nextInt(10000));
		st.secrets.put(phone, secret);
		return map("flag", "200", "msg", secret, "data", null);
	}

	Map<String, Object> msgCode(Req r) {
		String phone = r.t("phone"), purpose = r.t("msgCodeType");
		String issued = st.secrets.get(phone);
		if (issued == null || !issued.equals(r.t("secret"))) throw new Refused("403", "请求无效，请重新获取验证码");
		st.secrets.remove(phone);
		boolean known = st.userByPhone(phone) != null;
		if ("register".equals(purpose)) {
			if (known) throw new Refused("400", "该手机号已注册");
		} else if ("forgetPwd".equals(purpose)) {
			if (!known) throw new Refused("400", "该手机号未注册");
		} else throw new Refused("400", "验证码类型错误");
		st.sendSms(phone, purpose);
		return ok("验证码已发送", null);
	}

	void useCode(String phone, String purpose, String code) {
		String key = phone + "|" + purpose;
		if (code.isEmpty() || !code.equals(st.smsCodes.get(key))) throw new Refused("400", "验证码错误");
		st.smsCodes.remove(key);
	}

	static void checkPassword(String pwd) {
		if (pwd.length() < 6 || pwd.length() > 12) throw new Refused("400", "请输入6-12位密码");
	}

	Map<String, Object> register(Req r) {
		String phone = r.t("phone"), invite = r.t("inviteCode");
		if (r.t("name").isEmpty()) throw new Refused("400", "账号不能为空");
		if (st.userByPhone(phone) != null) throw new Refused("400", "该手机号已注册");
		checkPassword(r.p("passWord"));
		Map<String, Object> inviter = invite.isEmpty() ? null : st.userByCode(invite);
		if (!invite.isEmpty() && inviter == null) throw new Refused("400", "邀请码不存在");
		useCode(phone, "register", r.t("msgCode"));
		Map<String, Object> u = st.addUser(phone, r.p("passWord"), r.t("name"));
		if (inviter != null) {
			u.put("invitedBy", inviter.get("id"));
			st.addCoupon(s(inviter, "id"), "unUse", "10"); // the invitation reward
		}
		return ok("注册成功", null);
	}

	Map<String, Object> forgetPwd(Req r) {
		Map<String, Object> u = st.userByPhone(r.t("phone"));
		if (u == null) throw new Refused("400", "该手机号未注册");
		checkPassword(r.p("passWord"));
		useCode(r.t("phone"), "forgetPwd", r.t("msgCode"));
		u.put("password", r.p("passWord"));
		return ok("密码修改成功", null);
	}

	Map<String, Object> updatePassword(Req r) {
		Map<String, Object> u = user(first(r, "userId", "id"));
		if (!s(u, "password").equals(r.p("oldPassword"))) throw new Refused("400", "原密码错误");
		checkPassword(r.p("newPassword"));
		u.put("password", r.p("newPassword"));
		return ok("密码修改成功", null);
	}

	Map<String, Object> profile(Map<String, Object> u, String msg) {
		Map<String, Object> out = ok(msg, map("id", u.get("id"), "name", u.get("name"), "phone", u.get("phone"),
				"nickName", u.get("nickName"), "inviteCode", u.get("inviteCode")));
		out.put("rows", map("photo", u.get("photo")));
		return out;
	}

	Map<String, Object> saveProfile(Req r) {
		Map<String, Object> u = user(first(r, "userId", "id"));
		String name = r.t("name"), phone = r.t("phone");
		if (name.isEmpty()) throw new Refused("400", "请输入姓名");
		if (!phoneOk(phone)) throw new Refused("400", "请输入合法的手机号码");
		Map<String, Object> other = st.userByPhone(phone);
		if (other != null && other != u) throw new Refused("400", "该手机号已被使用");
		String photo = saveUpload(r, "file7");
		u.put("name", name);
		u.put("nickName", name);
		u.put("phone", phone);
		u.put("loginName", phone);
		if (photo != null) u.put("photo", photo);
		return profile(u, "保存成功");
	}

	Map<String, Object> uploadPhoto(Req r) {
		Map<String, Object> u = user(first(r, "userId", "id"));
		for (String field : r.files.keySet()) u.put("photo", saveUpload(r, field).split(",")[0]);
		return profile(u, "上传成功");
	}

	// ---- waybills ----

	Map<String, Object> saveWaybill(Req r) {
		String userId = r.p("createById");
		user(userId);
		for (String k : new String[] {"startPeopleName", "startPeoplePhoto", "startCity", "addAddress", "addDate",
				"endPeopleName", "endPeoplePhoto", "endCity", "outAddress", "waybillCar", "goodsName"})
			if (r.t(k).isEmpty()) throw new Refused("400", "请完善所有信息！");
		Map<String, String> given = new LinkedHashMap<>(r.params);
		for (String k : new String[] {"id", "state", "waybillNum", "waybillPrice", "driverId", "hisState", "createById"}) given.remove(k);
		Map<String, Object> w = st.newWaybill(userId, given);
		return ok("发布成功", map("wayBillId", w.get("id"), "waybillNum", w.get("waybillNum")));
	}

	Map<String, Object> billList(Req r) {
		String state = r.t("state");
		return page(r, filter(reversed(st.waybills(r.p("createById"))),
				w -> state.isEmpty() || "all".equals(state) || state.equals(w.get("state"))));
	}

	Map<String, Object> overAndNoInvoice(Req r) {
		Set<Object> invoiced = new HashSet<>();
		for (Map<String, Object> i : st.invoices.values()) invoiced.add(i.get("wayBillId"));
		return page(r, filter(reversed(st.waybills(r.p("createById"))), w -> "5".equals(w.get("state")) && !invoiced.contains(w.get("id"))));
	}

	Map<String, Object> changeState(Req r) {
		Map<String, Object> w = waybill(r.p("id"));
		if (!s(w, "createById").equals(r.p("userId"))) throw new Refused("403", "无权操作该运单");
		String state = s(w, "state");
		switch (r.t("operation")) {
			case "cancel" -> {
				if (!"3".equals(state)) throw new Refused("400", "当前状态不能取消订单");
				w.put("state", "8");
				return ok("订单已取消", null);
			}
			case "send" -> {
				if (!"1".equals(state) || s(w, "driverId").isEmpty()) throw new Refused("400", "司机尚未接单，不能确认发货");
				w.put("state", "4");
				w.put("hisState", "1");
				return ok("已确认发货", null);
			}
			case "done" -> {
				if (!"4".equals(state) || !"2".equals(w.get("hisState"))) throw new Refused("400", "司机尚未送达，不能确认完成");
				w.put("state", "5");
				return ok("订单已完成", null);
			}
			default -> throw new Refused("400", "未知操作");
		}
	}

	Map<String, Object> deleteWaybill(Req r) {
		Map<String, Object> w = waybill(r.p("id"));
		if (!"5".equals(w.get("state")) && !"8".equals(w.get("state"))) throw new Refused("400", "只能删除已完成或已取消的运单");
		st.waybills.remove(r.p("id"));
		return ok("删除成功", null);
	}

	/** Seconds left to pay a quoted waybill ("" when it is not waiting for payment). */
	static String payTimeLeft(Map<String, Object> w) {
		Object at = w.get("quotedAt");
		if (!"3".equals(w.get("state")) || !(at instanceof Long)) return "";
		return String.valueOf(((Long) at + Store.PAY_WINDOW_MS - System.currentTimeMillis()) / 1000);
	}

	Map<String, Object> tags(Req r) {
		String[] names = "driver".equals(r.t("type")) ? new String[] {"货物如实", "装货准时", "付款爽快", "沟通顺畅"}
				: new String[] {"准时送达", "服务热情", "货物完好", "车辆整洁", "沟通顺畅", "价格合理"};
		List<Map<String, Object>> out = named("tagName", names);
		for (Map<String, Object> m : out) m.put("type", r.t("type"));
		return ok("查询成功", out);
	}

	Map<String, Object> comment(Req r) {
		Map<String, Object> w = waybill(r.p("waybillId"));
		String who = "driver".equals(r.t("commentType")) ? "driver" : "ship";
		if (!"5".equals(w.get("state"))) throw new Refused("400", "订单完成后才能评价");
		if (!"0".equals(w.get(who + "IsComment"))) throw new Refused("400", "该订单已评价");
		if (r.t("tags").isEmpty()) throw new Refused("400", "请选择评价标签！");
		w.put(who + "IsComment", "1");
		w.put(who + "Comment", r.p("comment"));
		w.put(who + "Stars", r.t("stars"));
		w.put(who + "Tags", r.t("tags"));
		return ok("评价成功", null);
	}

	Map<String, Object> badInfo(Req r) {
		Map<String, Object> w = waybill(r.p("id"));
		if (!"4".equals(w.get("state")) && !"5".equals(w.get("state"))) throw new Refused("400", "当前状态不能报损");
		if (money(r.t("badPrice")) <= 0) throw new Refused("400", "请输入报损金额！");
		if (r.t("badRemarks").isEmpty()) throw new Refused("400", "请输入报损描述信息！");
		String imgs = saveUpload(r, "badImgFile");
		w.put("badPrice", r.t("badPrice"));
		w.put("badRemarks", r.p("badRemarks"));
		w.put("badImg", imgs == null ? "" : imgs);
		w.put("badDate", Store.now());
		return ok("报损成功", null);
	}

	Map<String, Object> payParam(Req r) {
		Map<String, Object> w = waybill(r.p("id"));
		String way = r.t("payWay");
		if (!"3".equals(w.get("state")) || s(w, "waybillPrice").isEmpty()) throw new Refused("400", "该订单不能支付");
		String left = payTimeLeft(w);
		if (!left.isEmpty() && Long.parseLong(left) <= 0) throw new Refused("400", "支付已超时");
		if ("contract".equals(way) && !"1".equals(s(st.users.get(s(w, "createById")), "contract")))
			throw new Refused("400", "您还不是合同客户");
		if (!List.of("alipay", "wechat", "weixin", "offline", "contract").contains(way)) throw new Refused("400", "请选择支付方式");
		String couponId = r.t("couponId");
		Map<String, Object> coupon = st.coupons.get(couponId);
		if (!couponId.isEmpty() && (!st.usable(coupon) || !s(coupon, "userId").equals(w.get("createById"))))
			throw new Refused("400", "优惠券不可用");
		double insurance = money(r.t("insurancePrice"));
		double total = Math.max(0.01, money(s(w, "waybillPrice")) + insurance - (coupon == null ? 0 : money(s(coupon, "price"))));
		String orderNo = "P" + System.currentTimeMillis() + st.random.nextInt(1000);
		w.put("payWay", way);
		w.put("couponId", couponId);
		w.put("insurancePrice", insurance > 0 ? fmt(insurance) : "");
		w.put("insuranceRemark", r.t("insuranceRemark"));
		w.put("waybillActualPrice", fmt(total));
		w.put("payOrderNo", orderNo);
		String subject = "运费-" + s(w, "waybillNum");
		switch (way) {
			case "offline" -> {
				w.put("offlineState", "0");
				return ok("下单成功，请线下支付", "");
			}
			case "contract" -> {
				w.put("state", "1");
				w.put("contractState", "0");
				if (coupon != null) coupon.put("couponsState", "used");
				return ok("下单成功", "");
			}
			case "alipay" -> {
				String biz = GSON.toJson(map("out_trade_no", orderNo, "total_amount", fmt(total), "subject", subject,
						"product_code", "QUICK_MSECURITY_PAY"));
				String order = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
						+ Store.now() + "&version=1.0&biz_content=" + biz;
				return ok("获取支付参数成功", order + "&sign=" + sign(order));
			}
			default -> {
				Map<String, Object> req = map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid",
						"wx" + orderNo, "package", "Sign=WXPay", "noncestr", Long.toHexString(st.random.nextLong()),
						"timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				req.put("sign", sign(req.toString()));
				return ok("获取支付参数成功", GSON.toJson(req));
			}
		}
	}

	/**
	 * Returns the upper-case hex SHA-256 of a fixed prefix joined to the text. Alipay's RSA2 sign
	 * type instead carries an RSA signature over SHA-256 made with the merchant's private key.
	 * WeChat pay instead signs the parameters sorted by key, as key=value pairs joined with & plus
	 * the merchant key, using MD5 or HMAC-SHA256. So this value only stands where those signatures
	 * go and is no signature either service checks.
	 */
	static String sign(String text) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(("stub-key&" + text).getBytes("UTF-8"));
			return HexFormat.of().formatHex(d).toUpperCase();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- addresses, invoices, system ----

	Map<String, Object> saveAddress(Req r) {
		String userId = r.p("createById");
		user(userId);
		if (r.t("name").isEmpty() || r.t("address").isEmpty() || r.t("provinces").isEmpty()) throw new Refused("400", "请完善资料");
		if (!phoneOk(r.t("phone"))) throw new Refused("400", "手机号码错误！");
		Map<String, Object> a;
		if (r.t("id").isEmpty()) a = st.addAddress(userId, "", "", "", "", "", "");
		else if ((a = st.addresses.get(r.t("id"))) == null || !userId.equals(a.get("createById"))) throw new Refused("404", "地址不存在");
		for (String k : new String[] {"name", "phone", "provinces", "city", "area", "address"}) a.put(k, r.t(k));
		return ok("保存成功", a);
	}

	Map<String, Object> saveInvoice(Req r) {
		String userId = r.p("createById");
		user(userId);
		Map<String, Object> w = waybill(r.t("wayBillId"));
		if (!userId.equals(w.get("createById")) || !"5".equals(w.get("state"))) throw new Refused("400", "请选择已完成的订单");
		for (String k : new String[] {"title", "idnum", "bankName", "bankAccount", "phone", "address"})
			if (r.t(k).isEmpty()) throw new Refused("400", "请完善资料");
		Map<String, Object> inv = r.t("id").isEmpty() ? null : st.invoices.get(r.t("id"));
		if (!r.t("id").isEmpty() && (inv == null || !userId.equals(inv.get("createById")))) throw new Refused("404", "发票不存在");
		for (Map<String, Object> i : st.invoices.values())
			if (i != inv && w.get("id").equals(i.get("wayBillId"))) throw new Refused("400", "该订单已开过发票");
		if (inv == null) inv = st.addInvoice(userId, s(w, "id"));
		String img = saveUpload(r, "file");
		for (String k : new String[] {"title", "idnum", "bankName", "bankAccount", "phone", "address", "createName"}) inv.put(k, r.t(k));
		inv.put("invoiceType", "special".equals(r.t("invoiceType")) ? "special" : "normal");
		inv.put("img", img != null ? img : r.t("img").isEmpty() ? s(inv, "img") : r.t("img"));
		inv.put("wayBillId", w.get("id"));
		inv.put("waybillNum", w.get("waybillNum"));
		inv.put("startCity", w.get("startCity"));
		inv.put("endCity", w.get("endCity"));
		inv.put("state", "0");
		inv.put("remarks", "");
		return ok("提交成功", inv);
	}

	Map<String, Object> codeValue(Req r) {
		String v = st.codeValues.get(r.t("codeName"));
		if (v == null) throw new Refused("400", "暂无相关信息");
		return ok("查询成功", v);
	}
}
