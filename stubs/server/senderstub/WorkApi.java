// Stand-in for the app's server, which can't be had: the app's work paths. The current push,
// receive/reject, fetching and sending order by order, the receiver code, arrival pay, the
// finished task's summary, today's and past tasks, deadlines, routines and quick calls.
package senderstub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import senderstub.Router.Reply;
import senderstub.Router.Req;

import static senderstub.Router.fail;
import static senderstub.Router.ok;

final class WorkApi {
    private static final String TASKS = "tasks/{taskId}/orders/";
    private static final String[] TO_SEND = {"FETCHED", "SENDING", "RECEIVER_VERIFIED"};
    private final State state;

    WorkApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.sender("GET", "tasks/currentPushing", this::currentPushing);
        r.sender("GET", "tasks/currentTask", this::currentTask);
        r.sender("GET", "tasks/today", this::today);
        r.sender("POST", "tasks/getArrivalOrderBill", this::arrivalBill);
        r.sender("GET", "tasks/isArrivalOrderPayed/{orderId}", this::arrivalPaid);
        r.sender("POST", "tasks/{taskId}/receive", this::receive);
        r.sender("POST", "tasks/{taskId}/reject", this::reject);
        r.sender("GET", "tasks/{taskId}/endTaskPreview", this::endTaskPreview);
        r.sender("GET", TASKS + "nextFetch", req -> next(req, true));
        r.sender("GET", TASKS + "allFetch", req -> all(req, true));
        r.sender("GET", TASKS + "nextSend", req -> next(req, false));
        r.sender("GET", TASKS + "allSend", req -> all(req, false));
        r.sender("POST", TASKS + "{orderId}/startFetch", this::startFetch);
        r.sender("POST", TASKS + "{orderId}/endFetch", this::endFetch);
        r.sender("POST", TASKS + "{orderId}/startSend", this::startSend);
        r.sender("POST", TASKS + "{orderId}/verifyReceiver/code/{code}", this::verifyReceiver);
        r.sender("POST", TASKS + "{orderId}/stopSend", this::stopSend);
        r.sender("POST", "deduct/orderDeductTime/{orderId}", this::deductTime);
        r.sender("POST", "historytask/tasks", this::history);
        r.sender("GET", "historytask/getOrderInTask/{taskId}", this::historyOrders);
        r.sender("GET", "routines/current", req -> ok(Json.arr(current(req.sender), State.Routine::view)));
        r.sender("POST", "routines", this::publishRoutine);
        r.sender("POST", "routines/{routineId}/cancel", this::cancelRoutine);
        r.sender("GET", "quickcall/all", this::quickCalls);
        r.sender("POST", "quickcall/{id}/accept", req -> moveQuickCall(req, "PUSHED", "ACCEPTED"));
        r.sender("POST", "quickcall/{id}/reject", req -> moveQuickCall(req, "PUSHED", "REJECTED"));
        r.sender("POST", "quickcall/{id}/accept/finish", req -> moveQuickCall(req, "ACCEPTED", "FINISHED"));
        r.sender("POST", "quickcall/{id}/accept/nodeal", req -> moveQuickCall(req, "ACCEPTED", "NODEAL"));
    }

    /** The pending task push and the newest pending quick call; both absent when there is none. */
    private Reply currentPushing(Req req) {
        State.Sender s = req.sender;
        State.Task t = s.pushTaskId == null ? null : state.tasks.get(s.pushTaskId);
        State.QuickCall q = s.quickCalls.stream().filter(c -> c.status.equals("PUSHED"))
                .max(Comparator.comparingLong(c -> c.createTime)).orElse(null);
        return ok(Json.obj("taskPreview", t == null ? null : t.push(t.orders), "quickcallPreview", q == null ? null : q.se()));
    }

    /** CurrentTaskInfo of the received task; -1 when there is none (RouteFragment then shows routines). */
    private Reply currentTask(Req req) {
        State.Task t = req.sender.currentTaskId == null ? null : state.tasks.get(req.sender.currentTaskId);
        if (t == null) {
            return fail(-1, "当前没有进行中的任务");
        }
        return ok(Json.obj("taskId", t.id, "taskStatus", t.status, "taskType", t.taskType, "remark", t.remark));
    }

    /** PushTaskDTO of each task finished today (Beijing time). */
    private Reply today(Req req) {
        return ok(Json.arr(received(req.sender).stream()
                .filter(t -> t.status.equals("FINISHED") && State.today(t.finishTime)).toList(), t -> t.push(t.orders)));
    }

    private Reply receive(Req req) {
        State.Sender s = req.sender;
        State.Task t = state.tasks.get(req.p("taskId"));
        if (t == null || !t.id.equals(s.pushTaskId)) {
            return fail(-1, "该任务已失效");
        }
        s.pushTaskId = null;
        state.accept(t, s);
        return ok(null);
    }

    private Reply reject(Req req) {
        State.Sender s = req.sender;
        State.Task t = state.tasks.get(req.p("taskId"));
        if (t == null || !t.id.equals(s.pushTaskId)) {
            return fail(-1, "该任务已失效");
        }
        t.status = "REJECTED";
        s.pushTaskId = null;
        s.status = state.idle(s);
        state.deliver(s);
        return ok(null);
    }

    /** RedBagDTO: the finished task's PushTaskDTO. */
    private Reply endTaskPreview(Req req) {
        State.Task t = task(req);
        if (t == null) {
            return fail(-1, "任务不存在");
        }
        return t.status.equals("FINISHED") ? ok(t.push(t.orders)) : fail(-1, "任务尚未完成");
    }

    /**
     * nextFetch / nextSend: the lowest-index order still to fetch (or to send); -2 when only
     * orders with a reported exception are left; -10 when none is left.
     */
    private Reply next(Req req, boolean fetch) {
        State.Task t = task(req);
        if (t == null) {
            return fail(-1, "任务不存在");
        }
        List<State.Order> open = toDo(t, fetch);
        if (!open.isEmpty()) {
            return ok(open.stream().min(Comparator.comparingInt(o -> o.index)).orElseThrow().app());
        }
        boolean waiting = !(fetch ? t.ordersIn("FETCH_ABNORMAL") : t.ordersIn("FETCH_ABNORMAL", "SEND_ABNORMAL")).isEmpty();
        return waiting ? fail(-2, "请等待上报异常的订单处理结果") : fail(-10, fetch ? "没有待取件的订单" : "没有待送件的订单");
    }

    /** allFetch / allSend: PushTaskDTO holding the orders still to fetch (or to send). */
    private Reply all(Req req, boolean fetch) {
        State.Task t = task(req);
        if (t == null) {
            return fail(-1, "任务不存在");
        }
        return ok(t.push(toDo(t, fetch)));
    }

    /** The orders still to fetch, or to send. */
    private static List<State.Order> toDo(State.Task t, boolean fetch) {
        return fetch ? t.ordersIn("FETCHING") : t.ordersIn(TO_SEND);
    }

    private Reply startFetch(Req req) {
        State.Order o = order(req);
        if (o == null || !o.status.equals("FETCHING")) {
            return fail(-1, "该订单当前不能取件");
        }
        return ok(null);
    }

    /** Keeps the multipart part "orderPhoto"; the order becomes FETCHED. */
    private Reply endFetch(Req req) throws IOException {
        State.Order o = order(req);
        if (o == null || !o.status.equals("FETCHING")) {
            return fail(-1, "该订单当前不能取件");
        }
        byte[] photo = req.file("orderPhoto");
        if (photo == null || photo.length == 0) {
            return fail(-1, "请上传物品照片");
        }
        o.photo = photo;
        o.status = "FETCHED";
        o.fetchTime = System.currentTimeMillis();
        state.progress(state.tasks.get(o.taskId));
        return ok(null);
    }

    private Reply startSend(Req req) {
        State.Order o = order(req);
        if (o == null || !List.of(TO_SEND).contains(o.status)) {
            return fail(-1, "该订单当前不能送件");
        }
        if (o.status.equals("FETCHED")) {
            o.status = "SENDING";
        }
        return ok(null);
    }

    private Reply verifyReceiver(Req req) {
        State.Order o = order(req);
        if (o == null || !List.of(TO_SEND).contains(o.status)) {
            return fail(-1, "该订单当前不能送件");
        }
        if (!o.receiverCode.equals(req.p("code"))) {
            return fail(-1, "收件码错误，请重新输入");
        }
        o.status = "RECEIVER_VERIFIED";
        return ok(null);
    }

    /** Needs the receiver code verified, and an arrival-pay order paid; the last order finishes the task. */
    private Reply stopSend(Req req) {
        State.Order o = order(req);
        if (o == null || !o.status.equals("RECEIVER_VERIFIED")) {
            return fail(-1, "请先验证收件人");
        }
        if (o.arrivalUnpaid()) {
            return fail(-1, "该到付订单尚未支付");
        }
        o.status = "SENT";
        o.sendTime = System.currentTimeMillis();
        state.progress(state.tasks.get(o.taskId));
        return ok(null);
    }

    private Reply deductTime(Req req) {
        State.Order o = state.orders.get(req.p("orderId"));
        if (o == null || !req.sender.received.contains(o.taskId)) {
            return fail(-1, "订单不存在");
        }
        long[] d = state.deadlines(o);
        return ok(Json.obj("fetchDeductTime", d[0], "sendDeductTime", d[1]));
    }

    /** PayParam → a bill link on this server for an unpaid arrival-pay order of the sender. */
    private Reply arrivalBill(Req req) {
        JsonObject b = req.body();
        State.Order o = state.orders.get(Json.str(b, "orderId", ""));
        String channel = Json.str(b, "channel");
        if (o == null || !req.sender.received.contains(o.taskId)) {
            return fail(-1, "订单不存在");
        }
        if (!"ArrivalPay".equals(o.payMode)) {
            return fail(-1, "该订单不是到付订单");
        }
        if (!o.arrivalUnpaid()) {
            return fail(-1, "该订单已支付");
        }
        if (!List.of("ALIPAY_ARRIVAL", "WXPAY_WEB").contains(channel)) {
            return fail(-1, "不支持的支付方式");
        }
        return ok(Json.obj("payQRcodeLink", req.base() + "pay/" + o.id + "?channel=" + channel));
    }

    private Reply arrivalPaid(Req req) {
        State.Order o = state.orders.get(req.p("orderId"));
        if (o == null || !req.sender.received.contains(o.taskId)) {
            return fail(-1, "订单不存在");
        }
        return ok(o.payTime != null);
    }

    /** TaskView of each received task, newest first, paged by PageDTO and limited to [start, end]. */
    private Reply history(Req req) {
        JsonObject b = req.body();
        List<State.Task> list = received(req.sender).stream().filter(t -> Json.within(b, t.receiveTime)).toList();
        return ok(Json.arr(Json.page(list, Json.integer(b, "pageIndex", 0), Json.integer(b, "pageSize", 5)), State.Task::view));
    }

    private Reply historyOrders(Req req) {
        State.Task t = task(req);
        return t == null ? fail(-1, "任务不存在") : ok(Json.arr(t.orders, State.Order::history));
    }

    private List<State.Task> received(State.Sender s) {
        return s.received.stream().map(state.tasks::get).toList();
    }

    /** The current routine as the list routines/current answers. */
    private List<State.Routine> current(State.Sender s) {
        State.Routine r = state.currentRoutine(s);
        return r == null ? List.of() : List.of(r);
    }

    /** RoutineRequest → the current routine; the sender becomes IN_ROUTINE and gets tasks of its types. */
    private Reply publishRoutine(Req req) {
        State.Sender s = req.sender;
        JsonObject b = req.body();
        if (state.currentRoutine(s) != null) {
            return fail(-1, "已有未结束的行程");
        }
        if (!s.status.equals("RESTING") && !s.status.equals("OFF_LINE") && !s.status.equals("READY")) {
            return fail(-1, "当前有未完成的任务");
        }
        List<String> types = new ArrayList<>();
        if (Json.array(b, "taskTypes") != null) {
            Json.array(b, "taskTypes").forEach(e -> types.add(e.getAsString()));
        }
        State.Routine r = new State.Routine();
        r.begin = Json.child(b, "beginAddress");
        r.end = Json.child(b, "endAddress");
        r.taskTypes = types;
        if (r.begin == null || r.end == null || types.isEmpty() || !State.TASK_TYPES.containsAll(types)) {
            return fail(-1, "行程信息不完整");
        }
        r.id = state.nextId("R");
        r.senderId = s.id;
        Long due = Json.lng(b, "dueTime");
        r.dueTime = due == null || due == 0 ? System.currentTimeMillis() : due;
        s.routines.add(r);
        s.status = "IN_ROUTINE";
        state.deliver(s);
        return ok(null);
    }

    private Reply cancelRoutine(Req req) {
        State.Sender s = req.sender;
        State.Routine r = state.currentRoutine(s);
        if (r == null || !r.id.equals(req.p("routineId"))) {
            return fail(-1, "行程不存在或已结束");
        }
        r.status = "CANCELED";
        if (s.status.equals("IN_ROUTINE")) {
            s.status = "RESTING";
        }
        return ok(null);
    }

    /** PagingView of the sender's accepted quick calls still open, newest first. */
    private Reply quickCalls(Req req) {
        List<State.QuickCall> open = req.sender.quickCalls.stream().filter(q -> q.status.equals("ACCEPTED")).toList();
        List<State.QuickCall> page = Json.page(open, req.queryInt("pageIndex", 0), req.queryInt("pageSize", 5));
        return ok(Json.obj("dataList", Json.arr(page, State.QuickCall::view)));
    }

    private Reply moveQuickCall(Req req, String from, String to) {
        State.QuickCall q = state.quickCalls.get(req.p("id"));
        if (q == null || !q.senderId.equals(req.sender.id) || !q.status.equals(from)) {
            return fail(-1, "该呼叫已失效");
        }
        if (to.equals("NODEAL")) {
            if (AccountApi.blank(Json.str(req.body(), "reason"))) {
                return fail(-1, "请填写未成交原因");
            }
        }
        q.status = to;
        return ok(null);
    }

    private State.Task task(Req req) {
        State.Task t = state.tasks.get(req.p("taskId"));
        return t != null && req.sender.received.contains(t.id) ? t : null;
    }

    /** An order of the sender's current task, or null. */
    private State.Order order(Req req) {
        State.Order o = state.orders.get(req.p("orderId"));
        return o != null && o.taskId.equals(req.p("taskId")) && o.taskId.equals(req.sender.currentTaskId) ? o : null;
    }
}
