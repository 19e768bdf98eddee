// Stand-in for the app's server, which can't be had: the stand-in's own admin paths under /admin/
// (not the app's), to feed it work and read back what the app sent. JSON in, JSON out; errors are
// HTTP 400/404 with {"error": "..."}. SenderServer's header comment lists them.
package senderstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import senderstub.Router.Reply;
import senderstub.Router.Req;

final class AdminApi {
    private final State state;

    AdminApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.open("POST", "admin/task", this::task);
        r.open("POST", "admin/quickcall", this::quickCall);
        r.open("POST", "admin/paid", this::paid);
        r.open("POST", "admin/notification", this::notification);
        r.open("POST", "admin/push", this::push);
        r.open("POST", "admin/state", this::setState);
        r.open("GET", "admin/sender", this::sender);
        r.open("POST", "admin/fault", req -> {
            JsonObject b = req.body();
            int code = b.get("code").getAsInt();
            Reply reply = code == 0 ? null : code == 200 ? Router.fail(b.get("status").getAsInt(), Json.str(b, "msg"))
                    : Router.json(code, Json.obj("status", -1, "msg", "服务器错误"));
            r.fault(Json.str(b, "path"), reply, b.has("times") ? b.get("times").getAsInt() : 1);
            return Router.json(200, Json.obj());
        });
    }

    private static Reply error(int code, String message) {
        return Router.json(code, Json.obj("error", message));
    }

    private State.Sender target(String senderId, String phone) {
        return senderId != null ? state.senders.get(senderId) : phone == null ? null : state.byPhone(phone);
    }

    private State.Sender target(JsonObject b) {
        return target(Json.str(b, "senderId"), Json.str(b, "phone"));
    }

    /**
     * Creates a task for the sender; pushed (type 1) at once if the sender is listening, else
     * queued. With "assign": true the platform assigns it instead: it becomes the sender's current
     * task, already accepted, and {"type":7} is pushed.
     */
    private Reply task(Req req) {
        JsonObject b = req.body();
        State.Sender s = target(b);
        if (s == null) {
            return error(404, "no such sender");
        }
        boolean assign = b.has("assign") && b.get("assign").getAsBoolean();
        if (assign && s.currentTaskId != null) {
            return error(400, "the sender already has a current task");
        }
        List<JsonElement> specs = new ArrayList<>();
        if (Json.array(b, "orders") != null) {
            Json.array(b, "orders").forEach(specs::add);
        }
        if (specs.isEmpty()) {
            specs = defaultOrders();
        }
        State.Task t = new State.Task();
        t.id = state.nextId("T");
        t.senderId = s.id;
        t.taskType = Json.str(b, "taskType", specs.size() == 1 ? "DirectTask" : "MultiDirectTask");
        t.income = Json.money(Json.str(b, "expectedIncome", String.valueOf(8 * specs.size())));
        t.fetchTime = Json.lng(b, "fetchTime");
        t.sendTime = Json.lng(b, "sendTime");
        t.remark = Json.str(b, "remark");
        long now = System.currentTimeMillis();
        if (!State.TASK_TYPES.contains(t.taskType)) {
            return error(400, "taskType must be one of " + State.TASK_TYPES);
        }
        if (t.income == null || t.income.signum() < 0) {
            return error(400, "expectedIncome must be a number");
        }
        for (JsonElement spec : specs) {
            JsonObject o = spec.getAsJsonObject();
            State.Order order = new State.Order();
            order.id = state.nextId("O");
            order.taskId = t.id;
            order.index = t.orders.size() + 1;
            order.code = state.digits(4);
            order.receiverCode = state.digits(6);
            order.starter = contact(Json.child(o, "starter"));
            order.receiver = contact(Json.child(o, "receiver"));
            order.item = Json.str(o, "item", "包裹");
            order.payMode = Json.str(o, "payMode", "OnlinePay");
            order.fetchDeadline = Json.lng(o, "fetchDeadline");
            order.createTime = now;
            order.payTime = order.payMode.equals("ArrivalPay") ? null : now;
            order.payStatus = order.payTime == null ? "None" : "PAYED";
            Long distance = Json.lng(o, "distance");
            order.distance = distance != null ? distance : Math.round(metres(order.starter, order.receiver));
            t.orders.add(order);
        }
        boolean delivered;
        if (assign) {
            delivered = state.assign(t, s);
        } else {
            state.offer(t);
            delivered = t.status.equals("PUSHED") && state.pushes.connected(s.id);
        }
        JsonObject view = taskView(t);
        view.addProperty("pushed", assign || t.status.equals("PUSHED"));
        view.addProperty("delivered", delivered);
        return Router.json(200, view);
    }

    /** Two orders a few hundred metres apart around (31.84, 117.29). */
    private static List<JsonElement> defaultOrders() {
        return List.of(
                Json.obj("item", "文件",
                        "starter", Json.obj("name", "张先生", "phonenumber", "13900000001", "addressName", "合肥市蜀山区",
                                "poiName", "天鹅湖万达广场", "addressDetail", "A座1201", "latitude", 31.8402, "longitude", 117.2868),
                        "receiver", Json.obj("name", "李女士", "phonenumber", "13900000002", "addressName", "合肥市蜀山区",
                                "poiName", "安徽大学", "addressDetail", "东门", "latitude", 31.8461, "longitude", 117.2953)),
                Json.obj("item", "鲜花",
                        "starter", Json.obj("name", "王先生", "phonenumber", "13900000003", "addressName", "合肥市包河区",
                                "poiName", "万象城", "addressDetail", "", "latitude", 31.8365, "longitude", 117.2921),
                        "receiver", Json.obj("name", "赵先生", "phonenumber", "13900000004", "addressName", "合肥市包河区",
                                "poiName", "滨湖世纪城", "addressDetail", "3栋502", "latitude", 31.8427, "longitude", 117.2989)));
    }

    /** A Contact with every field present, so the app's poiAndDetail()/addInfo() never read null. */
    private static JsonObject contact(JsonObject c) {
        return Json.obj("name", Json.str(c, "name", ""), "phonenumber", Json.str(c, "phonenumber", ""),
                "addressName", Json.str(c, "addressName", ""), "poiName", Json.str(c, "poiName", ""),
                "addressDetail", Json.str(c, "addressDetail", ""),
                "latitude", Double.parseDouble(Json.str(c, "latitude", "0")),
                "longitude", Double.parseDouble(Json.str(c, "longitude", "0")));
    }

    private static double metres(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** Creates a quick call for the sender and pushes it (type 5 with its QuickCallSE). */
    private Reply quickCall(Req req) {
        JsonObject b = req.body();
        State.Sender s = target(b);
        if (s == null) {
            return error(404, "no such sender");
        }
        State.QuickCall q = new State.QuickCall();
        q.id = state.nextId("Q");
        q.senderId = s.id;
        q.type = Json.str(b, "quickcallType", "BUY");
        q.tip = Json.str(b, "tip", "0");
        q.remark = Json.str(b, "remark", "");
        q.customerPhoneNumber = Json.str(b, "customerPhoneNumber", "");
        JsonObject starter = Json.child(b, "starter");
        q.address = Json.str(b, "address", starter == null ? "" : Json.str(starter, "addressName", ""));
        q.starter = contact(starter != null ? starter : Json.obj("name", Json.str(b, "customerName", ""),
                "phonenumber", q.customerPhoneNumber, "addressName", q.address));
        q.createTime = System.currentTimeMillis();
        if (!State.QUICKCALL_TYPES.contains(q.type)) {
            return error(400, "quickcallType must be one of " + State.QUICKCALL_TYPES);
        }
        state.quickCalls.put(q.id, q);
        s.quickCalls.add(q);
        boolean delivered = state.pushes.send(s.id, Json.obj("type", 5, "object", q.se()));
        return Router.json(200, Json.obj("quickcall", quickCallView(q), "delivered", delivered));
    }

    private Reply paid(Req req) {
        State.Order o = state.orders.get(Json.str(req.body(), "orderId", ""));
        if (o == null) {
            return error(404, "no such order");
        }
        if (!o.arrivalUnpaid()) {
            return error(400, "not an unpaid ArrivalPay order");
        }
        o.payTime = System.currentTimeMillis();
        o.payStatus = "PAYED";
        return Router.json(200, orderView(o));
    }

    /** Adds an unread notification and pushes type 2. */
    private Reply notification(Req req) {
        JsonObject b = req.body();
        State.Sender s = target(b);
        if (s == null) {
            return error(404, "no such sender");
        }
        String content = Json.str(b, "content");
        if (AccountApi.blank(content)) {
            return error(400, "content is required");
        }
        s.notifications.add(Json.obj("time", System.currentTimeMillis(), "content", content, "read", false));
        return Router.json(200, Json.obj("delivered", state.pushes.send(s.id, Json.obj("type", 2))));
    }

    /** A bare {"type": N} push, or a plain text frame such as "screenon". */
    private Reply push(Req req) {
        JsonObject b = req.body();
        State.Sender s = target(b);
        if (s == null) {
            return error(404, "no such sender");
        }
        String text = Json.str(b, "text");
        if (text != null) {
            return Router.json(200, Json.obj("delivered", state.pushes.sendText(s.id, text)));
        }
        Long type = Json.lng(b, "type");
        if (type == null || type == 1 || type == 5 || type == 7) {
            return error(400, "type (not 1 or 7: use /admin/task, not 5: /admin/quickcall) or text is required");
        }
        return Router.json(200, Json.obj("delivered", state.pushes.send(s.id, Json.obj("type", type))));
    }

    /** Sets what the app can't set itself; each member is optional. Replies as GET /admin/sender. */
    private Reply setState(Req req) {
        JsonObject b = req.body();
        if (b.has("latestVersion")) {
            state.latestVersion = Json.str(b, "latestVersion");
        }
        if (b.has("forceUpdate")) {
            state.forceUpdate = b.get("forceUpdate").getAsBoolean();
        }
        State.Sender s = target(b);
        if (s == null) {
            return b.has("senderId") || b.has("phone") ? error(404, "no such sender")
                    : Router.json(200, Json.obj("latestVersion", state.latestVersion, "forceUpdate", state.forceUpdate));
        }
        String problem = applyTo(s, b);
        return problem != null ? error(400, problem) : Router.json(200, senderView(s));
    }

    private String applyTo(State.Sender s, JsonObject b) {
        if (b.has("verifyState")) {
            if (!State.VERIFY_STATES.contains(Json.str(b, "verifyState"))) {
                return "verifyState must be one of " + State.VERIFY_STATES;
            }
            s.verifyState = Json.str(b, "verifyState");
        }
        for (String field : List.of("commonMoney", "specialMoney")) {
            if (b.has(field)) {
                BigDecimal amount = Json.money(Json.str(b, field));
                if (amount == null) {
                    return field + " must be a number";
                }
                if (field.equals("commonMoney")) {
                    s.commonMoney = amount;
                } else {
                    s.specialMoney = amount;
                }
            }
        }
        if (b.has("merchant")) {
            s.merchant = b.get("merchant").getAsBoolean();
        }
        if (b.has("answerHeartbeats") && b.get("answerHeartbeats").getAsBoolean()) {
            state.pushes.silent.remove(s.id);
        } else if (b.has("answerHeartbeats")) {
            state.pushes.silent.add(s.id);
        }
        String problem = null;
        if (Json.child(b, "deduct") != null) {
            problem = deduct(s, Json.child(b, "deduct"));
        }
        if (problem == null && Json.child(b, "spreadSender") != null) {
            s.spreadSenders.add(referral(Json.child(b, "spreadSender"), "senderPhonenumber", "taskRewardTotal", "firstTaskRewardTotal"));
        }
        if (problem == null && Json.child(b, "spreadCustomer") != null) {
            s.spreadCustomers.add(referral(Json.child(b, "spreadCustomer"), "customerPhonenumber",
                    "customerOrderRewardTotal", "customerFirstOrderRewardTotal"));
        }
        if (problem == null && Json.child(b, "draw") != null) {
            problem = draw(s, Json.child(b, "draw"));
        }
        return problem;
    }

    /** A fine: {deductType, deductAmount, orderId?}; taken off the common balance. */
    private String deduct(State.Sender s, JsonObject d) {
        State.Deduct fine = new State.Deduct();
        fine.type = Json.str(d, "deductType", "SYSTEM");
        fine.amount = Json.money(Json.str(d, "deductAmount"));
        fine.orderId = Json.str(d, "orderId");
        if (fine.orderId == null && !s.received.isEmpty()) {
            List<State.Order> last = state.tasks.get(s.received.get(s.received.size() - 1)).orders;
            fine.orderId = last.get(last.size() - 1).id;
        }
        if (!State.DEDUCT_TYPES.contains(fine.type)) {
            return "deductType must be one of " + State.DEDUCT_TYPES;
        }
        if (fine.amount == null || fine.amount.signum() <= 0) {
            return "deductAmount must be a positive number";
        }
        State.Order o = fine.orderId == null ? null : state.orders.get(fine.orderId);
        if (o == null || !s.received.contains(o.taskId)) {
            return "a fine needs an order of a task the sender received (orderId)";
        }
        fine.id = state.nextId("F");
        fine.createTime = System.currentTimeMillis();
        s.deducts.add(fine);
        s.commonMoney = s.commonMoney.subtract(fine.amount);
        s.incomes.add(Json.obj("amount", "-" + Json.money(fine.amount), "info", "罚款" + fine.id, "time", fine.createTime));
        return null;
    }

    /** A referral record: now, the phone as given and two reward totals (0.00 when absent). */
    private static JsonObject referral(JsonObject r, String phone, String reward, String firstReward) {
        return Json.obj("createTime", System.currentTimeMillis(), phone, Json.str(r, phone, ""),
                reward, money(r, reward), firstReward, money(r, firstReward));
    }

    /** {drawId, drawStatus: VERIFIED|REJECT|LOAN, reason?, processer?}; REJECT gives the amount back. */
    private String draw(State.Sender s, JsonObject d) {
        State.Draw draw = s.draws.stream().filter(x -> x.id.equals(Json.str(d, "drawId"))).findFirst().orElse(null);
        String to = Json.str(d, "drawStatus", "");
        if (draw == null) {
            return "no such drawId for this sender";
        }
        if (draw.status.equals("REJECT") || draw.status.equals("LOAN") || !List.of("VERIFIED", "REJECT", "LOAN").contains(to)) {
            return "drawStatus must be VERIFIED, REJECT or LOAN, from APPLY or VERIFIED";
        }
        long now = System.currentTimeMillis();
        draw.processer = Json.str(d, "processer", "管理员");
        switch (to) {
            case "VERIFIED" -> {
                draw.verifyTime = now;
                draw.verifyReason = Json.str(d, "reason", "审核通过");
            }
            case "REJECT" -> {
                draw.rejectTime = now;
                draw.rejectReason = Json.str(d, "reason", "审核不通过");
                s.credit(draw.type, draw.amount);
                s.incomes.add(Json.obj("amount", Json.money(draw.amount), "info", "提现退回" + draw.id, "time", now));
            }
            default -> {
                draw.verifyTime = draw.verifyTime == 0 ? now : draw.verifyTime;
                draw.drawTime = now;
            }
        }
        draw.status = to;
        return null;
    }

    private static String money(JsonObject o, String field) {
        BigDecimal amount = Json.money(Json.str(o, field, "0"));
        return Json.money(amount == null ? BigDecimal.ZERO : amount);
    }

    /** The sender's state; for an unregistered phone, only the SMS code issued to it. */
    private Reply sender(Req req) {
        State.Sender s = target(req.query("senderId"), req.query("phone"));
        if (s != null) {
            return Router.json(200, senderView(s));
        }
        String phone = req.query("phone");
        String[] sms = phone == null ? null : state.smsCodes.get(phone);
        return phone == null ? error(404, "no such sender")
                : Router.json(200, Json.obj("registered", false, "smsCode", sms == null ? null : sms[0]));
    }

    private JsonObject senderView(State.Sender s) {
        String[] sms = state.smsCodes.get(s.phone);
        JsonObject photos = new JsonObject();
        s.certParts.forEach((name, bytes) -> photos.addProperty(name, bytes.length));
        return Json.obj("registered", true, "senderId", s.id, "cityCode", s.cityCode,
                "token", s.token, "smsCode", sms == null ? null : sms[0], "status", s.status,
                "verifyState", s.verifyState, "clientId", s.clientId, "wsConnected", state.pushes.connected(s.id),
                "location", s.location, "commonMoney", Json.money(s.commonMoney), "specialMoney", Json.money(s.specialMoney),
                "certification", Json.obj("name", s.name, "idCard", s.idCard, "bankCard", s.bankCard,
                        "vehicle", s.vehicle, "photoBytes", photos),
                "rewardsAgentId", s.rewardsAgentId, "businessmanAgentId", s.businessmanAgentId,
                "spreadBalance", Json.money(MoneyApi.spreadBalance(s)), "spreadDraws", s.spreadDraws,
                "draws", Json.arr(s.draws, d -> Json.obj("drawId", d.id, "drawType", d.type, "amount", Json.money(d.amount),
                        "drawStatus", d.status, "applyTime", d.applyTime, "bankNum", d.bankNum)),
                "deducts", Json.arr(s.deducts, d -> Json.obj("id", d.id, "deductType", d.type, "orderId", d.orderId,
                        "deductAmount", Json.money(d.amount), "appealStatus", d.appealStatus,
                        "appealType", d.appealType, "appealRemark", d.appealRemark)),
                "feedback", s.feedback, "notifications", s.notifications,
                "routines", Json.arr(s.routines, State.Routine::view),
                "tasks", Json.arr(state.tasks.values().stream().filter(t -> t.senderId.equals(s.id)).toList(), this::taskView),
                "quickCalls", Json.arr(s.quickCalls, this::quickCallView));
    }

    private JsonObject taskView(State.Task t) {
        JsonObject view = t.push(t.orders);
        view.add("orders", Json.arr(t.orders, this::orderView));
        view.addProperty("status", t.status);
        view.addProperty("remark", t.remark);
        view.addProperty("receiveTime", t.receiveTime);
        view.addProperty("finishTime", t.finishTime);
        return view;
    }

    private JsonObject orderView(State.Order o) {
        JsonObject view = o.app();
        view.addProperty("receiverCode", o.receiverCode);
        view.addProperty("status", o.status);
        view.addProperty("photoBytes", o.photo == null ? 0 : o.photo.length);
        return view;
    }

    private JsonObject quickCallView(State.QuickCall q) {
        JsonObject view = q.view();
        view.addProperty("status", q.status);
        return view;
    }
}
