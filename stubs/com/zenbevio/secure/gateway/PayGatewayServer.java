package com.zenbevio.secure.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the pay SDK's payment gateway (the payment provider's card-payment and billing service, which can't be
 * had), on 127.0.0.1 where the string resource ll_pay_gateway_url points. JSON in, JSON out, as the SDK's tasks post it:
 * - bankcardbin {card_no}: the card kinds whose BIN starts the card number, from the table below (no number: all),
 *   each with the ID types the bank accepts (idtype_list: code -> name);
 * - agreements {bankcode}: the service agreements for that bank;
 * - pay {card_no, bankcode, card_type, acct_name, id_no, bind_mob, cvv2, validate, verify_code, ...}: checks the card
 *   against the table and the phone number, asks for the fields the card kind needs (add_pay_para); both refusals carry
 *   the card kind's binary_help (the help icons the page shows) when the table gives one; sends an SMS code
 *   (printed on the console: it stands in for the SMS gateway too) when none is pending, checks the code, and then
 *   refuses the payment as unpaid. Only a test's own call, approvePayment(cardNo), lets the next one through.
 * The tests start it in-process. By hand, after a build (org.json comes from the android-all jar in ~/.m2):
 *   java -cp target/classes:<android-all jar> com.zenbevio.secure.gateway.PayGatewayServer [port]   (default 18091)
 */
public class PayGatewayServer {

    /**
     * BIN, bankcode, bankname, cardtype (1 debit, 2 credit), card length, fields needed (8 flags: 1 name, 5 CVV2, 6 expiry),
     * binary_help or null (5 flags: 0 card number, 1 name, 3 ID number, 4 phone)
     */
    private static final String[][] BANKS = {
            {"622202", "01020000", "中国工商银行", "1", "19", "01000000", null},
            {"622848", "01030000", "中国农业银行", "1", "19", "01000000", null},
            {"621700", "01050000", "中国建设银行", "1", "19", "01000000", null},
            {"622588", "03080000", "招商银行", "1", "16", "01000000", null},
            {"622575", "03080000", "招商银行", "2", "16", "01000110", "10001"},
            {"436742", "01050000", "中国建设银行", "2", "16", "01000110", "11011"},
    };

    private final HttpServer server;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> approved = new HashSet<String>();
    private final Random random = new SecureRandom();

    private PayGatewayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath().substring(1),
                            new JSONObject(read(exchange.getRequestBody()))).toString().getBytes("UTF-8");
                } catch (Exception e) {
                    answer = "{\"ret_code\":\"9999\",\"ret_msg\":\"请求格式错误\"}".getBytes("UTF-8");
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    public static PayGatewayServer start(int port) throws IOException {
        return new PayGatewayServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to this phone and not yet used, or null */
    public synchronized String smsCode(String phone) {
        for (Map.Entry<String, String> entry : smsCodes.entrySet()) {
            if (entry.getKey().endsWith("|" + phone)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Operator call for tests: the next payment with this card that passes the SMS check succeeds */
    public synchronized void approvePayment(String cardNo) {
        approved.add(cardNo);
    }

    private synchronized JSONObject answer(String path, JSONObject req) throws Exception {
        if (path.equals("bankcardbin")) {
            String cardNo = req.optString("card_no");
            JSONArray banks = new JSONArray();
            for (String[] bank : BANKS) {
                if (cardNo.isEmpty() || cardNo.startsWith(bank[0])) {
                    banks.put(new JSONObject().put("bankcode", bank[1]).put("bankname", bank[2])
                            .put("cardtype", bank[3]).put("cardlength", bank[4]).put("bank_para", bank[5])
                            .put("idtype_list", new JSONObject().put("0", "身份证").put("2", "护照")));
                }
            }
            return banks.length() == 0 ? result("1001", "暂不支持该银行卡") : result("0000", "").put("banks", banks);
        }
        if (path.equals("agreements")) {
            String bankName = null;
            for (String[] bank : BANKS) {
                if (bank[1].equals(req.optString("bankcode"))) {
                    bankName = bank[2];
                }
            }
            if (bankName == null) {
                return result("1001", "暂不支持该银行");
            }
            return result("0000", "").put("agreements", new JSONArray()
                    .put(new JSONObject().put("name", "《快捷支付服务协议》")
                            .put("content", "您同意通过本服务以银行卡向商户付款，付款以银行扣款成功为准。"))
                    .put(new JSONObject().put("name", "《" + bankName + "快捷支付业务协议》")
                            .put("content", "您授权" + bankName + "根据支付指令从您的银行卡扣款。")));
        }
        if (path.equals("pay")) {
            return pay(req);
        }
        return result("9998", "未知的接口");
    }

    private JSONObject pay(JSONObject req) throws Exception {
        String cardNo = req.optString("card_no");
        String[] bank = null;
        for (String[] b : BANKS) {
            if (cardNo.startsWith(b[0]) && cardNo.length() == Integer.parseInt(b[4])
                    && b[1].equals(req.optString("bankcode")) && b[3].equals(req.optString("card_type"))) {
                bank = b;
            }
        }
        if (bank == null) {
            return result("1002", "卡号与银行不符，请核对卡号");
        }
        String phone = req.optString("bind_mob");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return result("700315", "该手机号不是有效的银行预留手机号，无法接收验证码，请修改手机号")
                    .putOpt("binary_help", bank[6]);
        }
        String flags = bank[5];
        if ((flags.charAt(1) == '1' && req.optString("acct_name").isEmpty())
                || (flags.charAt(5) == '1' && !req.optString("cvv2").matches("\\d{3}"))
                || (flags.charAt(6) == '1' && !req.optString("validate").matches("\\d{4}"))) {
            return result("1008", "请补充银行卡信息").put("add_pay_para", flags).putOpt("binary_help", bank[6]);
        }
        String key = cardNo + "|" + phone;
        String sent = smsCodes.get(key);
        String code = req.optString("verify_code");
        if (code.isEmpty() || sent == null) {
            sent = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(key, sent);
            System.out.println("[pay gateway] SMS to " + phone + ": 验证码 " + sent);
            return result("8888", "验证码已发送至尾号" + phone.substring(7) + "的手机");
        }
        if (!code.equals(sent)) {
            return result("1009", "短信验证码错误");
        }
        smsCodes.remove(key);
        if (approved.remove(cardNo)) {
            return result("0000", "支付成功").put("result_pay", "SUCCESS")
                    .put("money_order", req.optString("money_order"));
        }
        return result("1006", "银行未确认扣款，订单未支付").put("result_pay", "FAILURE");
    }

    private static JSONObject result(String retCode, String retMsg) throws Exception {
        return new JSONObject().put("ret_code", retCode).put("ret_msg", retMsg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            data.write(buf, 0, n);
        }
        return data.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18091;
        start(port);
        System.out.println("[pay gateway] listening on 127.0.0.1:" + port);
    }
}
