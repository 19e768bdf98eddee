// Stand-in for the app's server, which can't be had: the app's account paths. SMS codes,
// registration, login and password change, the update check and APK, cities and agents, the push
// client id, work status, certification and exam, basic info and vehicle, GPS, notifications,
// task feedback, and one placeholder picture for the course pictures and banners.
package senderstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import senderstub.Router.Reply;
import senderstub.Router.Req;

import static senderstub.Router.fail;
import static senderstub.Router.ok;

final class AccountApi {
    private final State state;

    AccountApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.open("POST", "api/public/sms/sendSms", this::sendSms);
        r.open("POST", "api/public/apk/checkUpdate", this::checkUpdate);
        r.open("GET", "api/public/apk/latest-sender-app", req ->
                new Reply(200, "application/vnd.android.package-archive", State.apk(state.latestVersion)));
        r.open("POST", "api/public/sender/register", this::registerSender);
        r.open("POST", "api/public/sender/changePassword", this::changePassword);
        r.open("GET", "api/public/sender/getCityList", req -> ok(cities()));
        r.open("POST", "api/public/sender/login", this::login);
        r.open("POST", "api/public/uploadClientId/sender", this::uploadClientId);
        r.open("GET", "public/agent", req -> ok(agents()));
        r.open("GET", "static/imges/appResources/{name}", this::picture);
        r.open("GET", "imges/appResources/{name}", this::picture);
        r.sender("GET", "status", req -> ok(req.sender.status));
        r.sender("POST", "status/ready", req -> duty(req, "READY"));
        r.sender("POST", "status/resting", req -> duty(req, "RESTING"));
        r.sender("GET", "verify", req -> ok(req.sender.verifyState));
        r.sender("POST", "verify", this::certify);
        r.sender("POST", "testVerify", this::exam);
        r.sender("GET", "senderBasicInfo", req -> ok(basicInfo(req.sender)));
        r.sender("POST", "senderBasicInfo/changeVehicle/{vehicle}", this::changeVehicle);
        r.sender("POST", "locations", this::location);
        r.sender("POST", "notification/findNotification", this::notifications);
        r.sender("GET", "notification/hasNotReadNotification", req ->
                ok(req.sender.notifications.stream().anyMatch(n -> !n.get("read").getAsBoolean())));
        r.sender("POST", "notification/changeNotificationStatus", req -> {
            req.sender.notifications.forEach(n -> n.addProperty("read", true));
            return ok(null);
        });
        r.sender("POST", "taskFeedback", this::feedback);
    }

    /** Any course picture or banner: the placeholder.png shipped beside this class. */
    private Reply picture(Req req) throws IOException {
        try (InputStream in = AccountApi.class.getResourceAsStream("placeholder.png")) {
            return new Reply(200, "image/png", in.readAllBytes());
        }
    }

    private Reply sendSms(Req req) {
        String phone = Json.str(req.body(), "phonenumber");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(-1, "手机号格式不正确");
        }
        state.issueSms(phone);
        return ok(null);
    }

    /** Status 1 with isForceUpdate when the sent version differs from the stand-in's latest, else -1. */
    private Reply checkUpdate(Req req) {
        String version = Json.str(req.body(), "version");
        if (state.latestVersion.equals(version)) {
            return fail(-1, "已是最新版本");
        }
        return ok(Json.obj("isForceUpdate", state.forceUpdate ? "YES" : "NO"));
    }

    private Reply registerSender(Req req) {
        JsonObject b = req.body();
        String phone = Json.str(b, "phonenumber"), password = Json.str(b, "password");
        String city = Json.str(b, "cityCode");
        String problem = passwordProblem(phone, password, Json.str(b, "passwordConfirm"));
        if (problem != null) {
            return fail(-1, problem);
        }
        if (state.byPhone(phone) != null) {
            return fail(-1, "该手机号已注册");
        }
        if (State.cityName(city) == null) {
            return fail(-1, "请选择所在城市");
        }
        if (!state.useSms(phone, Json.str(b, "smsCode"))) {
            return fail(-1, "验证码错误或已过期");
        }
        State.Sender s = new State.Sender();
        s.id = String.valueOf(100001 + state.senders.size());
        s.phone = phone;
        s.password = password;
        s.cityCode = city;
        state.senders.put(s.id, s);
        return ok(null);
    }

    private Reply changePassword(Req req) {
        JsonObject b = req.body();
        String phone = Json.str(b, "phonenumber"), password = Json.str(b, "password");
        String problem = passwordProblem(phone, password, Json.str(b, "passwordConfirm"));
        if (problem != null) {
            return fail(-1, problem);
        }
        State.Sender s = state.byPhone(phone);
        if (s == null) {
            return fail(-1, "该手机号未注册");
        }
        if (!state.useSms(phone, Json.str(b, "smsCode"))) {
            return fail(-1, "验证码错误或已过期");
        }
        s.password = password;
        s.token = null;
        return ok(null);
    }

    private static String passwordProblem(String phone, String password, String confirm) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        if (password == null || password.length() < 6) {
            return "密码至少6位";
        }
        return password.equals(confirm) ? null : "两次输入的密码不一致";
    }

    /** A new login replaces the sender's token. */
    private Reply login(Req req) {
        JsonObject b = req.body();
        State.Sender s = state.byPhone(Json.str(b, "phonenumber", ""));
        if (s == null || !s.password.equals(Json.str(b, "password"))) {
            return fail(-1, "手机号或密码错误");
        }
        s.token = UUID.randomUUID().toString().replace("-", "");
        return ok(Json.obj("senderId", s.id, "tokenObject",
                Json.obj("access_token", s.token, "refresh_token", UUID.randomUUID().toString().replace("-", ""))));
    }

    private Reply uploadClientId(Req req) {
        JsonObject b = req.body();
        State.Sender s = state.senders.get(Json.str(b, "senderId", ""));
        if (s == null) {
            return fail(-1, "配送员不存在");
        }
        s.clientId = Json.str(b, "clientId");
        return ok(null);
    }

    private static JsonArray cities() {
        return Json.arr(List.of(State.CITIES), c -> Json.obj("name", c[0], "code", c[1]));
    }

    private static JsonArray agents() {
        return Json.arr(List.of(State.AGENTS), a -> Json.obj("agentId", a[0], "agentName", a[1]));
    }

    /** READY (listening) or RESTING, from OFF_LINE, RESTING or READY; going READY pushes a queued task right away. */
    private Reply duty(Req req, String to) {
        State.Sender s = req.sender;
        switch (s.status) {
            case "OFF_LINE", "RESTING", "READY" -> {
                s.status = to;
                state.deliver(s);
                return ok(null);
            }
            case "IN_ROUTINE" -> {
                return fail(-1, "行程听单中，请先取消行程");
            }
            default -> {
                return fail(-1, "当前有未完成的任务");
            }
        }
    }

    /** Multipart certification: keeps the three photos and the text parts; NOT_VERIFIED → COMPUTER_VERIFIED. */
    private Reply certify(Req req) throws IOException {
        State.Sender s = req.sender;
        if (!s.verifyState.equals("NOT_VERIFIED")) {
            return fail(-1, "实名认证资料已提交，请勿重复提交");
        }
        byte[] front = req.file("idFront"), back = req.file("idBack"), hand = req.file("handHold");
        String idCard = req.part("idCard"), name = req.part("name"), bankCard = req.part("bankCard");
        String vehicle = req.part("vehicle");
        if (front == null || back == null || hand == null || blank(idCard) || blank(name) || blank(bankCard)) {
            return fail(-1, "认证资料不完整");
        }
        if (!State.VEHICLES.contains(vehicle)) {
            return fail(-1, "车辆类型无效");
        }
        s.certParts.put("idFront", front);
        s.certParts.put("idBack", back);
        s.certParts.put("handHold", hand);
        s.idCard = idCard;
        s.name = name;
        s.bankCard = bankCard;
        s.vehicle = vehicle;
        s.verifyState = "COMPUTER_VERIFIED";
        return ok(null);
    }

    /** Passing the exam: HUMAN_VERIFIED → TEST_VERIFIED; the agent's approval (admin) completes it. */
    private Reply exam(Req req) {
        if (!req.sender.verifyState.equals("HUMAN_VERIFIED")) {
            return fail(-1, "当前认证状态不能参加考试");
        }
        req.sender.verifyState = "TEST_VERIFIED";
        return ok(null);
    }

    static JsonObject basicInfo(State.Sender s) {
        return Json.obj("name", s.name, "phonenumber", s.phone, "idCard", s.idCard, "vehicle", s.vehicle,
                "senderType", "ORDINARY_SENDER", "bankCardNum", s.bankCard, "cityName", State.cityName(s.cityCode));
    }

    private Reply changeVehicle(Req req) {
        if (!State.VEHICLES.contains(req.p("vehicle"))) {
            return fail(-1, "车辆类型无效");
        }
        req.sender.vehicle = req.p("vehicle");
        return ok(null);
    }

    private Reply location(Req req) {
        JsonObject b = req.body();
        if (Json.str(b, "lng") == null || Json.str(b, "lat") == null) {
            return fail(-1, "位置信息不完整");
        }
        req.sender.location = Json.obj("lng", b.get("lng"), "lat", b.get("lat"), "time", System.currentTimeMillis());
        return ok(null);
    }

    /** SenderMessage list, newest first, paged by PageDTO and limited to [start, end] when given. */
    private Reply notifications(Req req) {
        JsonObject b = req.body();
        List<JsonObject> list = req.sender.notifications.stream().filter(n -> Json.within(b, n.get("time").getAsLong())).toList();
        return ok(Json.arr(Json.page(list, Json.integer(b, "pageIndex", 0), Json.integer(b, "pageSize", 10)), n -> Json.obj("time", n.get("time"), "content", n.get("content"))));
    }

    /**
     * Keeps FeedBackDTO. An order of the sender's current task that is still to fetch or to send
     * becomes FETCH_ABNORMAL or SEND_ABNORMAL: nextFetch/nextSend skip it, and answer -2 when
     * only such orders are left.
     */
    private Reply feedback(Req req) {
        JsonObject b = req.body();
        String content = Json.str(b, "content");
        if (blank(content)) {
            return fail(-1, "请填写异常内容");
        }
        State.Sender s = req.sender;
        s.feedback.add(Json.obj("content", content, "orderId", Json.str(b, "orderId"), "taskId", Json.str(b, "taskId"),
                "time", System.currentTimeMillis()));
        State.Order o = state.orders.get(Json.str(b, "orderId", ""));
        if (o != null && o.taskId.equals(s.currentTaskId)) {
            String abnormal = switch (o.status) {
                case "FETCHING" -> "FETCH_ABNORMAL";
                case "FETCHED", "SENDING", "RECEIVER_VERIFIED" -> "SEND_ABNORMAL";
                default -> null;
            };
            if (abnormal != null) {
                o.status = abnormal;
            }
        }
        return ok(null);
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
