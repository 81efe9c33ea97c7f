// Stand-in for the SDK's two servers (https://app.gamesdk.example/ and https://rpapi.gamesdk.example/)
// and the game's download-record endpoint: a small sign-in/billing server on 127.0.0.1 (okhttp3
// MockWebServer). Every answer is {"head":{"responseCode":..,"responseMsg":..},"body":..} worked out
// from the request and the state kept here. Platform coin is unpaid (30064) unless a test sets a balance.
package com.rm.gsdk.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubServer {

    /** The setting RetrofitBuilder and GameConfig read instead of their own URLs. */
    public static final String PROPERTY = "gsdk.server";

    private static final String DEFAULT_INIT = "{\"closeState\":\"0\",\"updateState\":\"0\",\"isFloatDisable\":\"0\","
            + "\"linkQq\":\"123456789\",\"h5GameUrl\":\"\",\"adPrams\":\"sdk_ui=1&pay_type=1&auth=1&risk_report=0"
            + "&redpacket=1&taskId=1&conn_customer=1&alipay_auth_appid=2021000000000000\"}";

    /** What route() gives for a path no endpoint has: answered 404. */
    private static final JsonElement NOT_FOUND = new JsonPrimitive("not found");

    private static class User {
        String uid, userName, pwd, token, cpUserId;
        String phone = "", realName = "", idCard = "", packetAlipayId = "";
        boolean alipayAuth, banned;
    }

    /** A refused request: its code and message go into the head. */
    private static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private MockWebServer server;
    private final Random random = new Random();
    private int nextUid = 10001;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final List<JsonObject> roles = new ArrayList<>();
    private final List<String> payChecks = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private String nextInitBody;
    private String nextInitError;
    private String payUrl = "";

    private StubServer() {
    }

    /** Starts on 127.0.0.1 and points the system property gsdk.server at it. */
    public static StubServer start() {
        StubServer stub = new StubServer();
        try {
            stub.open();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.setProperty(PROPERTY, stub.url());
        return stub;
    }

    private void open() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:4567/ */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    // ---- what a test sees and sets ----

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized void setBalance(String uid, double amount) {
        balances.put(uid, BigDecimal.valueOf(amount));
    }

    public synchronized String balance(String uid) {
        return plain(balanceOf(uid));
    }

    /** Login and token checks of this user answer 30002. */
    public synchronized void ban(String uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        user.banned = true;
    }

    /** The user signed in on another device: the token given before checks no more (30059). */
    public synchronized void renewToken(String uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        user.token = newToken();
    }

    /** The next init answers this body (JSON of ResultInitBody) instead of the default. */
    public synchronized void setInitBody(String json) {
        nextInitBody = json;
    }

    /** The next init answers this error code (e.g. "30046"). */
    public synchronized void setInitError(String code) {
        nextInitError = code;
    }

    /** This user counts as verified with this name and id number, as realNameAuth leaves it. */
    public synchronized void setRealName(String uid, String realName, String idCard) {
        User user = users.get(uid);
        user.realName = realName;
        user.idCard = idCard;
    }

    /** changePayUrl of checkPayMode; "" (SDK pay page) unless set. */
    public synchronized void setPayUrl(String url) {
        payUrl = url;
    }

    /** Bodies of the submitted roles, in order. */
    public synchronized List<JsonObject> roles() {
        return new ArrayList<>(roles);
    }

    /** uids of the pay-mode checks, in order. */
    public synchronized List<String> payChecks() {
        return new ArrayList<>(payChecks);
    }

    /** Paths answered, in order (without the leading slash and query). */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    // ---- dispatch ----

    private synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        calls.add(path);
        try {
            if (path.equals("index.php/index/openapi/downloadGameRecord")) {
                JsonObject record = new JsonObject();
                record.addProperty("device_id", url.queryParameter("device_id"));
                record.addProperty("download_url", url.queryParameter("download_url"));
                record.addProperty("channelId", url.queryParameter("channelId"));
                record.addProperty("type", url.queryParameter("type"));
                return answer("00000", "success", record);
            }
            String text = request.getBody().readUtf8();
            if (text.startsWith("%7B")) {
                text = URLDecoder.decode(text, "UTF-8");
            }
            JsonObject head;
            JsonObject body;
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                head = json.getAsJsonObject("head");
                body = json.getAsJsonObject("body");
            } catch (RuntimeException e) {
                throw new Fail("30010", "请求参数错误");
            }
            if (head == null || body == null) {
                throw new Fail("30010", "请求参数错误");
            }
            JsonElement result = route(path, head, body);
            if (result == NOT_FOUND) {
                return new MockResponse().setResponseCode(404);
            }
            return answer("00000", "success", result);
        } catch (Fail f) {
            return answer(f.code, f.getMessage(), null);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private JsonElement route(String path, JsonObject head, JsonObject body) throws Fail {
        switch (path) {
            // AccountApi (https://app.gamesdk.example/)
            case "api/user/v1/init":
                return init();
            case "api/user/v1/register":
                return register(body);
            case "api/user/v1/login":
                return login(body);
            case "api/user/v1/cpUserLogin":
                return loginByCpUser(body);
            case "api/user/v1/checkToken":
                return checkToken(head, body);
            case "api/user/v1/sendSmsCode":
                return sendSmsCode(body);
            case "api/user/v1/bindPhone":
                return bindPhone(body);
            case "api/user/v1/checkPhone":
                return checkPhone(body);
            case "api/user/v1/realNameAuth":
                return realNameAuth(body);
            case "api/user/v1/getRealNameInfo":
                return authBody(user(str(body, "uid")));
            case "api/user/v1/alipayAuth":
                return alipayAuth(body);
            case "api/user/v1/getUserInfo":
                return balanceBody(str(body, "uid"));
            case "api/user/v1/submitRole":
                roles.add(body);
                return null;
            case "api/user/v1/bindDevice":
                user(str(body, "uid"));
                return null;
            case "api/pay/v1/checkPayMode":
                payChecks.add(str(body, "uid"));
                JsonObject mode = new JsonObject();
                mode.addProperty("changePayUrl", payUrl);
                return mode;
            case "api/pay/v1/deductCoin":
                return deductCoin(body);
            // UserApi (https://rpapi.gamesdk.example/): red packets
            case "api/user/v1/getUserTaskInfo":
                return taskInfo(body);
            case "api/user/v1/userReceive":
                return new JsonPrimitive("0");
            case "api/user/v1/getUserWithdrawInfo":
                return new JsonArray();
            case "api/user/v1/bindAlipay":
                return packetAlipay(body);
            // Withdrawals and the red-packet SMS are only acknowledged here: no money moves and no
            // message goes out, unlike the service these endpoints answer for.
            case "api/user/v1/userWithdraw":
            case "api/user/v1/sendSms":
                return null;
            default:
                return NOT_FOUND;
        }
    }

    // ---- account ----

    private JsonElement init() throws Fail {
        String error = nextInitError;
        String json = nextInitBody == null ? DEFAULT_INIT : nextInitBody;
        nextInitError = null;
        nextInitBody = null;
        if (error != null) {
            throw new Fail(error, "初始化失败");
        }
        return JsonParser.parseString(json);
    }

    /** Empty userName: a guest account with a generated account name and password. */
    private JsonElement register(JsonObject body) throws Fail {
        String name = str(body, "userName");
        String pwd = str(body, "pwd");
        if (name.isEmpty()) {
            pwd = String.format("%06d", random.nextInt(1000000));
        } else if (byName(name) != null) {
            throw new Fail("30005", "用户名已存在");
        } else if (pwd.isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        User user = newUser(name, pwd);
        user.token = newToken();
        return loginBody(user, true);
    }

    /** loginType "3": userName is the phone and pwd its SMS code; "0"/"1": account and password. */
    private JsonElement login(JsonObject body) throws Fail {
        String type = str(body, "loginType");
        String name = str(body, "userName");
        String pwd = str(body, "pwd");
        if (name.isEmpty() || pwd.isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        User user;
        boolean created = false;
        if ("3".equals(type)) {
            useCode(name, pwd);
            user = byPhone(name);
            if (user == null) {
                user = newUser(name, String.format("%06d", random.nextInt(1000000)));
                user.phone = name;
                created = true;
            }
        } else if ("0".equals(type) || "1".equals(type)) {
            user = byName(name);
            if (user == null) {
                throw new Fail("30003", "用户名不存在");
            }
            if (!user.pwd.equals(pwd)) {
                throw new Fail("30001", "账号或密码错误");
            }
        } else {
            throw new Fail("30021", "登录类型异常");
        }
        if (user.banned) {
            throw new Fail("30002", "账户已被封");
        }
        user.token = newToken();
        return loginBody(user, created);
    }

    private JsonElement loginByCpUser(JsonObject body) throws Fail {
        String cpUserId = str(body, "cp_user_id");
        String name = str(body, "flag");
        if (cpUserId.isEmpty() || str(body, "sign").isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        User user = null;
        for (User u : users.values()) {
            if (cpUserId.equals(u.cpUserId)) {
                user = u;
            }
        }
        boolean created = user == null;
        if (created) {
            if (!name.isEmpty() && byName(name) != null) {
                throw new Fail("30005", "用户名已存在");
            }
            user = newUser(name, String.format("%06d", random.nextInt(1000000)));
            user.cpUserId = cpUserId;
        }
        if (user.banned) {
            throw new Fail("30002", "账户已被封");
        }
        user.token = newToken();
        return loginBody(user, created);
    }

    /** The head's token must be the one the uid's last login issued. */
    private JsonElement checkToken(JsonObject head, JsonObject body) throws Fail {
        User user = users.get(str(body, "uid"));
        if (user == null) {
            throw new Fail("30011", "token无效");
        }
        if (user.banned) {
            throw new Fail("30002", "账户已被封");
        }
        if (user.token == null || !user.token.equals(str(head, "token"))) {
            throw new Fail("30059", "token已失效");
        }
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.uid);
        result.addProperty("token", user.token);
        return result;
    }

    /** sendType "3" login, "1" bind. A code not used yet is not sent again (30016). */
    private JsonElement sendSmsCode(JsonObject body) throws Fail {
        String phone = str(body, "phone");
        String type = str(body, "sendType");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("30200", "手机号异常");
        }
        if (!"1".equals(type) && !"3".equals(type)) {
            throw new Fail("30014", "验证短信类型错误");
        }
        if (pendingCodes.containsKey(phone)) {
            throw new Fail("30016", "验证码已经存在");
        }
        // Nothing reaches the phone. The code is only stored so that a test can read it through
        // smsCode() and send it back.
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
        return null;
    }

    private JsonElement bindPhone(JsonObject body) throws Fail {
        User user = byName(str(body, "userName"));
        String phone = str(body, "phone");
        if (user == null) {
            throw new Fail("30003", "用户名不存在");
        }
        User owner = byPhone(phone);
        if (owner != null && owner != user) {
            throw new Fail("30044", "手机号码已被占用");
        }
        useCode(phone, str(body, "code"));
        user.phone = phone;
        return null;
    }

    private JsonElement checkPhone(JsonObject body) throws Fail {
        String phone = str(body, "phone");
        if (phone.isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", byPhone(phone) != null ? "true" : "false");
        return result;
    }

    private JsonElement realNameAuth(JsonObject body) throws Fail {
        User user = user(str(body, "uid"));
        String realName = str(body, "realName");
        String idNo = str(body, "idNo");
        if (realName.isEmpty() || idNo.isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        user.realName = realName;
        user.idCard = idNo;
        return authBody(user);
    }

    private JsonElement alipayAuth(JsonObject body) throws Fail {
        User user = user(str(body, "uid"));
        if (str(body, "alipay_auth_code").isEmpty() || str(body, "alipay_app_id").isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        // The auth code is never exchanged with Alipay here. Any non-empty code and app id mark
        // the user as authorized.
        user.alipayAuth = true;
        return null;
    }

    // ---- platform coin ----

    private JsonElement balanceBody(String uid) {
        JsonObject result = new JsonObject();
        result.addProperty("balance", plain(balanceOf(uid)));
        result.addProperty("giftCurrency", "0");
        result.addProperty("goldCoinNum", plain(balanceOf(uid)));
        return result;
    }

    private JsonElement deductCoin(JsonObject body) throws Fail {
        String uid = str(body, "uid");
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(body, "orderAmount"));
        } catch (NumberFormatException e) {
            throw new Fail("30010", "请求参数错误");
        }
        BigDecimal balance = balanceOf(uid);
        if (amount.compareTo(balance) > 0) {
            throw new Fail("30064", "平台币余额不足");
        }
        balances.put(uid, balance.subtract(amount));
        JsonObject result = new JsonObject();
        result.addProperty("cpBillNo", str(body, "cpBillNo"));
        result.addProperty("orderAmount", str(body, "orderAmount"));
        result.addProperty("balance", plain(balanceOf(uid)));
        return result;
    }

    // ---- red packets ----

    private JsonElement taskInfo(JsonObject body) {
        User user = users.get(str(body, "gameUserUid"));
        String phone = user == null ? "" : user.phone;
        String alipayId = user == null ? "" : user.packetAlipayId;
        JsonObject result = new JsonObject();
        result.addProperty("taskName", "");
        result.addProperty("days", "0");
        result.addProperty("userAmount", "0");
        result.addProperty("totalMoney", "0");
        result.addProperty("mobile", phone);
        result.addProperty("bindMobile", phone.isEmpty() ? 0 : 1);
        result.addProperty("alipayId", alipayId);
        result.addProperty("bindAlipay", alipayId.isEmpty() ? 0 : 1);
        result.add("goldTaskDetailList", new JsonArray());
        result.add("payTaskDetailList", new JsonArray());
        result.add("sectionList", new JsonArray());
        return result;
    }

    private JsonElement packetAlipay(JsonObject body) throws Fail {
        String alipayId = str(body, "alipayId");
        if (alipayId.isEmpty() || str(body, "realName").isEmpty()) {
            throw new Fail("30010", "请求参数错误");
        }
        User user = users.get(str(body, "gameUserUid"));
        if (user != null) {
            user.packetAlipayId = alipayId;
        }
        return null;
    }

    // ---- helpers ----

    private User newUser(String name, String pwd) {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.userName = name.isEmpty() ? "rm" + user.uid : name;
        user.pwd = pwd;
        users.put(user.uid, user);
        return user;
    }

    private User user(String uid) throws Fail {
        User user = users.get(uid);
        if (user == null) {
            throw new Fail("30003", "用户不存在");
        }
        return user;
    }

    private User byName(String name) {
        for (User user : users.values()) {
            if (user.userName.equals(name)) {
                return user;
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User user : users.values()) {
            if (!phone.isEmpty() && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** An SMS code is good once: 30018 when none is pending, 30017 when it differs. */
    private void useCode(String phone, String code) throws Fail {
        String sent = pendingCodes.get(phone);
        if (sent == null) {
            throw new Fail("30018", "验证码过期或不存在");
        }
        if (!sent.equals(code)) {
            throw new Fail("30017", "验证码错误");
        }
        pendingCodes.remove(phone);
    }

    private JsonObject loginBody(User user, boolean created) {
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.uid);
        result.addProperty("userName", user.userName);
        result.addProperty("pwd", user.pwd);
        result.addProperty("token", user.token);
        result.addProperty("phone", user.phone);
        result.addProperty("alipayAuth", user.alipayAuth);
        result.addProperty("register", created);
        return result;
    }

    private static JsonObject authBody(User user) {
        JsonObject result = new JsonObject();
        result.addProperty("realName", user.realName);
        result.addProperty("idCard", user.idCard);
        return result;
    }

    private BigDecimal balanceOf(String uid) {
        BigDecimal balance = balances.get(uid);
        return balance == null ? BigDecimal.ZERO : balance;
    }

    private static String plain(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static MockResponse answer(String code, String msg, JsonElement body) {
        JsonObject head = new JsonObject();
        head.addProperty("responseCode", code);
        head.addProperty("responseMsg", msg);
        JsonObject json = new JsonObject();
        json.add("head", head);
        json.add("body", body);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(json.toString());
    }
}
