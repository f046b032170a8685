/*
 * Stands in for the lender's API server, which can't be had, and for its SMS gateway: SMS codes are printed on
 * this console. It keeps accounts, tokens, SMS codes, certifications, loans and payments in memory and answers
 * GET <base><path>?<params> with {"code":0,"msg":"","data":{...}} (a refusal: code 1 and a Chinese msg).
 * Calls under op/ stand in for the lender's staff, the face-check service and the data-import service (Moxie):
 * review decisions, identity records, imports, pay-outs and payments are made there. Payments stay unpaid until
 * op/paid is called. Run: java stubs/apiserver/ApiServer.java [port]   (default 18080, bound to 127.0.0.1)
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final String TEL = "400-800-8888";
    static final String API_KEY = "pinke-moxie-api-key";
    static final String THEME_COLOR = "#ff9500";
    static final long CREDIT_LIMIT = 200000;            // cents, granted once every certification is "yes"
    static final int BORROW_DAYS = 14;
    static final List<Integer> RENEWAL_DAYS = Arrays.asList(7, 14);
    static final long INTEREST_RATE = 5, MANAGE_RATE = 50, LATE_RATE = 100;   // per day, in 1/10000 of the amount
    static final long SMS_TTL = 5 * 60 * 1000L;
    static final List<String> ITEMS = Arrays.asList("identity", "bankcard", "mobile", "alipay", "taobao");
    static final List<String> USER_PATHS = Arrays.asList("user/get_info", "user/update_password",
            "user/save_emergency", "verify/index", "verify/mobile_init", "verify/identity_info", "verify/bankcard_init",
            "verify/bankcard_apply", "verify/bankcard_info", "verify/alipay_info", "verify/alipay_apply",
            "verify/alipay_init", "verify/zhima_info", "verify/zhima_init", "borrow/apply_init", "borrow/fee",
            "borrow/apply", "borrow/index", "borrow/info", "borrow/repay_init", "borrow/repay",
            "borrow/renewal_init", "borrow/renewal", "borrow/get_payment_status");

    static class Refusal extends RuntimeException {
        Refusal(String msg) { super(msg); }
    }

    static class Cert {
        String status = "none", addtime = "", endtime = "", failReason = "";
    }

    static class User {
        int id;
        String mobile, password;
        Map<String, Cert> certs = new HashMap<>();
        String idName = "", idNumber = "", expiredtime = "";
        String bankMobile = "", bankCardNo = "", alipayUsername = "", alipayPassword = "";
        String[] emergency;
    }

    static class Sms {
        String code;
        long expires;
    }

    static class Loan {
        int id, days, againCount;
        User user;
        long amount;
        String state = "waiting_verify", addtime, endTime = "";
    }

    static class Payment {
        String id;
        Loan loan;
        int days;           // 0: a repayment; else a renewal by that many days
        long amount;
        boolean paid;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();        // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();      // by purpose:mobile
    private final Map<String, String> lastSms = new HashMap<>();    // by mobile
    private final List<Loan> loans = new ArrayList<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private int version = 1;
    private String downloadUrl = "", updateMsg = "";

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } finally {
                ex.close();
            }
        });
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("API server stand-in on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
        String html = page(path, p);
        if (html != null) {
            send(ex, 200, "text/html", html);
            return;
        }
        try {
            String data = open(path, p, base);
            if (data == null && USER_PATHS.contains(path)) {
                User u = tokens.get(p.get("token"));
                if (u == null) throw new Refusal("请先登录");
                data = user(path, p, base, u);
            }
            if (data == null) send(ex, 404, "text/plain", "not found");
            else send(ex, 200, "application/json", "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
        } catch (Refusal r) {
            send(ex, 200, "application/json", "{\"code\":1,\"msg\":" + q(r.getMessage()) + ",\"data\":{}}");
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        if (query == null) return p;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    // ---- calls without a token: home/ and op/ ----

    private String open(String path, Map<String, String> p, String base) {
        String mobile = arg(p, "mobile");
        User u;
        switch (path) {
            case "home/index":
                return new Json().put("version", version).put("download_url", downloadUrl)
                        .put("update_msg", updateMsg).put("tel", TEL)
                        .put("urls", new Json().put("fee", base + "page/fee").put("contract", base + "page/contract")
                                .put("secret", base + "page/secret").put("privacy", base + "page/privacy")).toString();
            case "home/reg_send_sms":
                checkMobile(mobile);
                if (users.containsKey(mobile)) throw new Refusal("手机号已注册");
                sendSms("reg", mobile);
                return "{}";
            case "home/register":
                checkMobile(mobile);
                if (users.containsKey(mobile)) throw new Refusal("手机号已注册");
                String password = need(p, "password", "请输入密码");
                useSms("reg", mobile, arg(p, "smscode"));
                u = new User();
                u.id = users.size() + 1;
                u.mobile = mobile;
                u.password = password;
                for (String item : ITEMS) u.certs.put(item, new Cert());
                users.put(mobile, u);
                return new Json().put("token", newToken(u)).toString();
            case "home/login":
                u = registered(mobile);
                if (!u.password.equals(arg(p, "password"))) throw new Refusal("密码错误");
                return new Json().put("token", newToken(u)).toString();
            case "home/reset_send_sms":
                registered(mobile);
                sendSms("reset", mobile);
                return "{}";
            case "home/reset_password":
                u = registered(mobile);
                String newPassword = need(p, "new_password", "请输入新密码");
                useSms("reset", mobile, arg(p, "smscode"));
                u.password = newPassword;
                return "{}";
            case "op/sms":
                if (!lastSms.containsKey(mobile)) throw new Refusal("没有发送过验证码");
                return new Json().put("code", lastSms.get(mobile)).toString();
            case "op/verify":
                u = registered(mobile);
                String item = arg(p, "item"), status = arg(p, "status");
                if (!ITEMS.contains(item)) throw new Refusal("认证项目不正确");
                if (!Arrays.asList("yes", "no", "never").contains(status)) throw new Refusal("认证状态不正确");
                Cert c = u.certs.get(item);
                if (c.addtime.isEmpty()) c.addtime = today();
                c.status = status;
                c.endtime = today();
                c.failReason = arg(p, "fail_reason");
                return "{}";
            case "op/identity":
                u = registered(mobile);
                u.idName = need(p, "id_name", "请填写姓名");
                u.idNumber = need(p, "id_number", "请填写身份证号");
                u.expiredtime = arg(p, "expiredtime");
                Cert id = u.certs.get("identity");
                id.status = "yes";
                id.addtime = id.endtime = today();
                id.failReason = "";
                return "{}";
            case "op/import":
                u = null;
                for (User each : users.values()) if (String.valueOf(each.id).equals(arg(p, "user_id"))) u = each;
                if (u == null) throw new Refusal("用户不存在");
                String function = arg(p, "function");
                if (!Arrays.asList("carrier", "taobao", "alipay").contains(function)) throw new Refusal("导入类型不正确");
                review(u.certs.get(function.equals("carrier") ? "mobile" : function));
                return "{}";
            case "op/borrow":
                Loan loan = null;
                for (Loan each : loans) if (String.valueOf(each.id).equals(arg(p, "borrow_id"))) loan = each;
                if (loan == null) throw new Refusal("借款不存在");
                String state = arg(p, "state");
                if (!Arrays.asList("no", "waiting_pay", "waiting_repay").contains(state)) throw new Refusal("借款状态不正确");
                loan.state = state;
                if (state.equals("waiting_repay")) {   // paid out; addtime= may date it back (overdue tries)
                    loan.addtime = arg(p, "addtime").isEmpty() ? today() : arg(p, "addtime");
                    loan.endTime = LocalDate.parse(loan.addtime).plusDays(loan.days).toString();
                }
                return "{}";
            case "op/paid":
                Payment pay = payments.get(arg(p, "pay_id"));
                if (pay == null) throw new Refusal("支付单不存在");
                if (pay.paid) throw new Refusal("已支付");
                pay.paid = true;
                if (pay.days == 0) {
                    pay.loan.state = "end";
                } else {
                    pay.loan.endTime = LocalDate.parse(pay.loan.endTime).plusDays(pay.days).toString();
                    pay.loan.againCount++;
                }
                return "{}";
            case "op/version":
                version = number(p, "version", version);
                downloadUrl = arg(p, "download_url");
                updateMsg = arg(p, "update_msg");
                return "{}";
            default:
                return null;
        }
    }

    private void sendSms(String purpose, String mobile) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_TTL;
        smsCodes.put(purpose + ":" + mobile, s);
        lastSms.put(mobile, s.code);
        System.out.println("[SMS] " + mobile + " " + purpose + " code " + s.code);
    }

    private void useSms(String purpose, String mobile, String code) {
        Sms s = smsCodes.get(purpose + ":" + mobile);
        if (s == null || !s.code.equals(code)) throw new Refusal("验证码错误");
        if (s.expires < System.currentTimeMillis()) throw new Refusal("验证码已过期");
        smsCodes.remove(purpose + ":" + mobile);
    }

    private String newToken(User u) {
        String token = hex(16);
        tokens.put(token, u);
        return token;
    }

    private User registered(String mobile) {
        User u = users.get(mobile);
        if (u == null) throw new Refusal("手机号未注册");
        return u;
    }

    // ---- calls of the logged-in user: user/, verify/, borrow/ ----

    private String user(String path, Map<String, String> p, String base, User u) {
        Loan loan;
        switch (path) {
            case "user/get_info":
                return new Json().put("mobile", u.mobile).put("name", u.idName)
                        .put("credit_limit", money(creditLimit(u))).put("can_borrow_amount", money(canBorrow(u)))
                        .put("v_status", certified(u) ? "yes" : "no").put("is_apply_borrow", applying(u) ? "no" : "yes")
                        .toString();
            case "user/update_password":
                if (!u.password.equals(arg(p, "old_password"))) throw new Refusal("原密码错误");
                u.password = need(p, "new_password", "请输入新密码");
                return "{}";
            case "user/save_emergency":
                String[] e = new String[6];
                String[] names = {"name1", "mobile1", "relationship1", "name2", "mobile2", "relationship2"};
                for (int i = 0; i < 6; i++) e[i] = need(p, names[i], "请填写完整的紧急联系人信息");
                u.emergency = e;
                return "{}";
            case "verify/index":
                Json statuses = new Json();
                for (String item : ITEMS) statuses.put(item, u.certs.get(item).status);
                return statuses.toString();
            case "verify/identity_info":
                return cert(new Json().put("id_number", u.idNumber).put("id_name", u.idName)
                        .put("expiredtime", u.expiredtime), u.certs.get("identity"));
            case "verify/bankcard_init":
                return new Json().put("id_number", u.idNumber).put("id_name", u.idName).toString();
            case "verify/bankcard_apply":
                if (!u.certs.get("identity").status.equals("yes")) throw new Refusal("请先完成实名认证");
                String mobile = arg(p, "mobile"), cardNo = arg(p, "bank_card_no");
                checkMobile(mobile);
                if (!cardNo.matches("\\d{12,19}")) throw new Refusal("银行卡号格式不正确");
                review(u.certs.get("bankcard"));
                u.bankMobile = mobile;
                u.bankCardNo = cardNo;
                return "{}";
            case "verify/bankcard_info":
                return cert(new Json().put("bankname", bankName(u.bankCardNo)).put("realname", u.idName)
                        .put("bankcard", u.bankCardNo), u.certs.get("bankcard"));
            case "verify/alipay_info":
                return cert(new Json().put("alipay_username", u.alipayUsername), u.certs.get("alipay"));
            case "verify/alipay_apply":
                String username = need(p, "alipay_username", "请输入支付宝账号");
                String password = need(p, "alipay_password", "请输入支付宝密码");
                review(u.certs.get("alipay"));
                u.alipayUsername = username;
                u.alipayPassword = password;
                return "{}";
            case "verify/zhima_info":
                return cert(new Json().put("alipay_account", u.mobile), u.certs.get("taobao"));
            case "verify/alipay_init":
            case "verify/mobile_init":
                return moxie(u, base).toString();
            case "verify/zhima_init":
                return moxie(u, base).put("id_name", u.idName).put("id_number", u.idNumber).toString();
            case "borrow/apply_init":
                List<String> amounts = amounts(u);
                if (amounts.isEmpty()) throw new Refusal("暂无可借额度");
                String card = u.bankCardNo.isEmpty() ? ""
                        : bankName(u.bankCardNo) + "(" + u.bankCardNo.substring(u.bankCardNo.length() - 4) + ")";
                return fees(parseMoney(amounts.get(0)), BORROW_DAYS).put("bankcard_name", card)
                        .put("formula", "借款费用 = 利息（借款金额×" + pct(INTEREST_RATE) + "×天数）+ 管理费（借款金额×"
                                + pct(MANAGE_RATE) + "×天数），放款时扣除；到账金额 = 借款金额 - 借款费用")
                        .put("v_emergency_status", u.emergency != null ? "yes" : "no")
                        .put("borrow_amount_list", amounts).toString();
            case "borrow/fee":
                if (amounts(u).isEmpty()) throw new Refusal("暂无可借额度");
                String amount = arg(p, "amount").isEmpty() ? amounts(u).get(0) : arg(p, "amount");
                return fees(borrowable(u, amount), BORROW_DAYS).toString();
            case "borrow/apply":
                if (!certified(u)) throw new Refusal("请先完成认证");
                if (applying(u)) throw new Refusal("您有借款正在审核或放款中");
                loan = new Loan();
                loan.amount = borrowable(u, arg(p, "amount"));
                loan.id = loans.size() + 1;
                loan.user = u;
                loan.days = BORROW_DAYS;
                loan.addtime = today();
                loans.add(loan);
                return new Json().put("borrow_id", loan.id).toString();
            case "borrow/index":
                return index(u, arg(p, "state").isEmpty() ? "all" : arg(p, "state"),
                        Math.max(1, number(p, "page", 1)), Math.max(1, number(p, "pagesize", 10)));
            case "borrow/info":
                loan = loan(u, p);
                int times = 0;
                for (Loan each : loans) if (each.user == u && each.id <= loan.id) times++;
                long[] late = late(loan);
                List<Json> lateDays = new ArrayList<>();
                long charged = 0;
                for (int i = 1; i <= late[0]; i++) {
                    long fee = Math.min(loan.amount * LATE_RATE / 10000, late[1] - charged);
                    charged += fee;
                    lateDays.add(new Json().put("date", LocalDate.parse(loan.endTime).plusDays(i).toString())
                            .put("late_fee", money(fee)).put("is_penalty", fee > 0 ? "yes" : "no"));
                }
                return new Json().put("borrow_amount", money(loan.amount)).put("borrow_days", loan.days)
                        .put("fee", money(fee(loan.amount, loan.days))).put("state", loan.state)
                        .put("addtime", loan.addtime).put("borrow_times", times).put("late_days", (int) late[0])
                        .put("late_fee", money(late[1])).put("late_fee_sub", waived(late))
                        .put("attention_info", loan.state.equals("waiting_repay") ? "请于" + loan.endTime
                                + "前还款，逾期每日收取借款金额" + pct(LATE_RATE) + "的滞纳金" : "")
                        .put("attention_url", base + "page/attention")
                        .put("repay_amount", money(loan.amount + late[1])).put("borrow_again_count", loan.againCount)
                        .put("borrow_days_list", RENEWAL_DAYS).put("late_fee_arr", lateDays).toString();
            case "borrow/repay_init":
                loan = loan(u, p);
                late = late(loan);
                return new Json().put("borrow_amount", money(loan.amount)).put("pay_amount", money(loan.amount + late[1]))
                        .put("service_fee", money(fee(loan.amount, loan.days))).put("late_fee", money(late[1]))
                        .put("late_days", (int) late[0]).put("late_fee_sub", waived(late)).toString();
            case "borrow/repay":
                loan = repayable(u, p);
                return payment(loan, 0, loan.amount + late(loan)[1], base);
            case "borrow/renewal_init":
                loan = loan(u, p);
                int days = renewalDays(p);
                late = late(loan);
                return new Json().put("borrow_amount", money(loan.amount)).put("borrow_days", days)
                        .put("fee", money(fee(loan.amount, days))).put("borrow_time", loan.addtime)
                        .put("end_time", loan.endTime.isEmpty() ? "" : LocalDate.parse(loan.endTime).plusDays(days).toString())
                        .put("pay_amount", money(fee(loan.amount, days) + late[1])).put("late_fee", money(late[1]))
                        .put("late_days", (int) late[0]).toString();
            case "borrow/renewal":
                loan = repayable(u, p);
                days = renewalDays(p);
                return payment(loan, days, fee(loan.amount, days) + late(loan)[1], base);
            case "borrow/get_payment_status":
                Payment pay = payments.get(arg(p, "pay_id"));
                if (pay == null || pay.loan.user != u) throw new Refusal("支付单不存在");
                return new Json().put("status", pay.paid ? "haspaid" : "unpaid").toString();
            default:
                return null;
        }
    }

    private static String cert(Json fields, Cert c) {
        return fields.put("addtime", c.addtime).put("endtime", c.endtime).put("status", c.status)
                .put("fail_reason", c.failReason).toString();
    }

    /** An application for review: refused while one waits or after a "never". */
    private static void review(Cert c) {
        if (c.status.equals("waiting")) throw new Refusal("认证审核中，请耐心等待");
        if (c.status.equals("never")) throw new Refusal("该认证已被拒绝，不能再次申请");
        c.status = "waiting";
        c.addtime = today();
        c.endtime = "";
        c.failReason = "";
    }

    private static Json moxie(User u, String base) {
        return new Json().put("user_id", u.id).put("api_key", API_KEY).put("theme_color", THEME_COLOR)
                .put("agreement_url", base + "page/agreement");
    }

    private static String bankName(String cardNo) {
        String[][] bins = {{"622202", "工商银行"}, {"622848", "农业银行"}, {"621700", "建设银行"},
                {"621661", "中国银行"}, {"622588", "招商银行"}};
        for (String[] bin : bins) if (cardNo.startsWith(bin[0])) return bin[1];
        return cardNo.isEmpty() ? "" : "银行卡";
    }

    // ---- credit and loans ----

    private static boolean certified(User u) {
        for (String item : ITEMS) if (!u.certs.get(item).status.equals("yes")) return false;
        return true;
    }

    private static long creditLimit(User u) {
        return certified(u) ? CREDIT_LIMIT : 0;
    }

    private long canBorrow(User u) {
        long left = creditLimit(u);
        for (Loan loan : loans)
            if (loan.user == u && !loan.state.equals("end") && !loan.state.equals("no")) left -= loan.amount;
        return Math.max(0, left);
    }

    private boolean applying(User u) {
        for (Loan loan : loans)
            if (loan.user == u && (loan.state.equals("waiting_verify") || loan.state.equals("waiting_pay"))) return true;
        return false;
    }

    /** 500, 1000, 1500 ... below what can be borrowed, then that amount rounded down to 100. */
    private List<String> amounts(User u) {
        long can = canBorrow(u) / 10000 * 10000;
        List<String> list = new ArrayList<>();
        for (long a = 50000; a < can; a += 50000) list.add(money(a));
        if (can > 0) list.add(money(can));
        return list;
    }

    private long borrowable(User u, String amount) {
        long a = parseMoney(amount);
        if (a <= 0) throw new Refusal("借款金额不正确");
        if (a > canBorrow(u)) throw new Refusal("借款金额超出可借额度");
        return a;
    }

    private static long fee(long amount, int days) {
        return amount * INTEREST_RATE * days / 10000 + amount * MANAGE_RATE * days / 10000;
    }

    private static Json fees(long amount, int days) {
        long interest = amount * INTEREST_RATE * days / 10000, manage = amount * MANAGE_RATE * days / 10000;
        return new Json().put("borrow_amount", money(amount)).put("borrow_days", days)
                .put("interest_fee", money(interest)).put("manage_fee", money(manage))
                .put("transferred_amount", money(amount - interest - manage));
    }

    /** {late days, late fee (capped at the amount), the part waived by the cap} of a loan being repaid. */
    private static long[] late(Loan loan) {
        long days = 0;
        if (loan.state.equals("waiting_repay"))
            days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(loan.endTime), LocalDate.now()));
        long full = days * (loan.amount * LATE_RATE / 10000);
        long fee = Math.min(full, loan.amount);
        return new long[]{days, fee, full - fee};
    }

    /** What late_fee_sub shows after the late fee: empty, or the part of it waived by the cap. */
    private static String waived(long[] late) {
        return late[2] == 0 ? "" : "(已减免" + money(late[2]) + "元)";
    }

    private String index(User u, String state, int page, int pagesize) {
        long total = 0;
        int count = 0, lateCount = 0;
        String latest = "";
        List<Json> rows = new ArrayList<>();
        for (int i = loans.size() - 1; i >= 0; i--) {
            Loan loan = loans.get(i);
            if (loan.user != u) continue;
            long[] late = late(loan);
            if (loan.state.equals("waiting_repay")) {
                total += loan.amount + late[1];
                count++;
                if (late[0] > 0) lateCount++;
                if (latest.isEmpty() || loan.endTime.compareTo(latest) < 0) latest = loan.endTime;
            }
            if (state.equals("all") || state.equals(loan.state))
                rows.add(new Json().put("id", loan.id).put("borrow_amount", money(loan.amount)).put("state", loan.state)
                        .put("end_time", loan.endTime).put("late_days", (int) late[0])
                        .put("repay_amount", money(loan.amount + late[1])));
        }
        int from = Math.min(rows.size(), (page - 1) * pagesize);
        return new Json().put("total_repay_amount", money(total)).put("latest_day", latest)
                .put("total_reapy_count", count).put("late_count", lateCount)
                .put("borrows", rows.subList(from, Math.min(rows.size(), from + pagesize))).toString();
    }

    private Loan loan(User u, Map<String, String> p) {
        for (Loan loan : loans)
            if (loan.user == u && String.valueOf(loan.id).equals(arg(p, "borrow_id"))) return loan;
        throw new Refusal("借款不存在");
    }

    private Loan repayable(User u, Map<String, String> p) {
        Loan loan = loan(u, p);
        if (!loan.state.equals("waiting_repay")) throw new Refusal("该借款当前无需还款");
        if (!arg(p, "pay_type").equals("yemadai") && !arg(p, "pay_type").equals("alipay"))
            throw new Refusal("不支持的支付方式");
        return loan;
    }

    private static int renewalDays(Map<String, String> p) {
        int days = number(p, "days", 0);
        if (!RENEWAL_DAYS.contains(days)) throw new Refusal("续借天数不正确");
        return days;
    }

    private String payment(Loan loan, int days, long amount, String base) {
        Payment pay = new Payment();
        pay.id = hex(8);
        pay.loan = loan;
        pay.days = days;
        pay.amount = amount;
        payments.put(pay.id, pay);
        return new Json().put("pay_id", pay.id).put("pay_data", base + "pay/page?pay_id=" + pay.id).toString();
    }

    // ---- pages ----

    private String page(String path, Map<String, String> p) {
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("page/fee", "费率说明|借款利息每日" + pct(INTEREST_RATE) + "，管理费每日" + pct(MANAGE_RATE)
                + "，均按借款金额计算，放款时扣除。逾期每日收取借款金额" + pct(LATE_RATE) + "的滞纳金，滞纳金总额不超过借款金额。");
        pages.put("page/contract", "借款协议|借款人同意按约定期限还款，并承担费率说明所列的利息、管理费及逾期滞纳金。");
        pages.put("page/secret", "借款秘籍|完成全部认证即可获得借款额度；按时还款，额度随信用提升。");
        pages.put("page/privacy", "用户注册协议|注册即表示您同意本平台依法收集、使用您的信息以提供借款服务。");
        pages.put("page/agreement", "数据授权协议|您授权本平台通过数据服务方获取您的运营商、淘宝、支付宝数据用于信用评估。");
        pages.put("page/attention", "还款提示|请在到期日前还款；到期后可续借7天或14天，续借需支付续借费用及已产生的滞纳金。");
        String text = pages.get(path);
        if (path.equals("pay/page")) {
            Payment pay = payments.get(arg(p, "pay_id"));
            if (pay == null) return null;
            text = "支付|应付金额：" + money(pay.amount) + " 元<br>" + (pay.paid ? "已支付" : "未支付");
        }
        if (text == null) return null;
        String[] t = text.split("\\|");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t[0] + "</title></head><body><h3>"
                + t[0] + "</h3><p>" + t[1] + "</p></body></html>";
    }

    // ---- small helpers ----

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static String need(Map<String, String> p, String name, String refusal) {
        String v = arg(p, name);
        if (v.isEmpty()) throw new Refusal(refusal);
        return v;
    }

    private static int number(Map<String, String> p, String name, int empty) {
        try {
            return arg(p, name).isEmpty() ? empty : Integer.parseInt(arg(p, name));
        } catch (NumberFormatException e) {
            throw new Refusal("参数不正确");
        }
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Cents to yuan: "1000" or "926.50". */
    static String money(long cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static long parseMoney(String yuan) {
        try {
            return new BigDecimal(yuan).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            throw new Refusal("借款金额不正确");
        }
    }

    /** A daily rate in 1/10000 as a percentage: 5 → "0.05%". */
    static String pct(long rate) {
        return BigDecimal.valueOf(rate, 2).stripTrailingZeros().toPlainString() + "%";
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** A JSON object written by hand: strings quoted, numbers as they are, lists as arrays, nested objects. */
    static final class Json {
        private final StringBuilder b = new StringBuilder();

        Json put(String key, Object value) {
            b.append(b.length() == 0 ? "" : ",").append(q(key)).append(':').append(value(value));
            return this;
        }

        private static String value(Object v) {
            if (v instanceof Json || v instanceof Number) return v.toString();
            if (v instanceof List) {
                StringBuilder a = new StringBuilder("[");
                for (Object item : (List<?>) v) a.append(a.length() == 1 ? "" : ",").append(value(item));
                return a.append(']').toString();
            }
            return q(String.valueOf(v));
        }

        @Override
        public String toString() {
            return "{" + b + "}";
        }
    }
}
