// Stand-in for the app's server, which can't be had: the in-memory state (senders, tasks, orders,
// quick calls, records) and the rules shared by the app's paths and the admin paths: who gets a
// task push, how a task moves from FETCHING to SENDING to FINISHED, and what finishing pays.
package senderstub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class State {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String[][] CITIES = {{"合肥市", "340100"}, {"南京市", "320100"}, {"杭州市", "330100"}, {"上海市", "310000"}};
    static final String[][] AGENTS = {{"A101", "合肥蜀山区代理"}, {"A102", "合肥包河区代理"}, {"A201", "南京鼓楼区代理"}};
    static final List<String> TASK_TYPES = List.of("MergeTask", "DirectTask", "AppointmentTask",
            "AdvancedAppointmentTask", "MultiDirectTask", "MultiMergeTask");
    static final List<String> VEHICLES = List.of("ELECTRIC_BICYCLE", "ELECTRIC_TRICYCLE", "CAR",
            "MOBILE_TRICYCLE", "VAN", "TRUCK", "MIDDLE_TRUCK");
    static final List<String> QUICKCALL_TYPES = List.of("BUY", "FELLIN", "DELIVER", "TRANSPORT", "OTHER");
    static final List<String> DEDUCT_TYPES = List.of("COMPLAIN", "SYSTEM", "SENDDEDUCT", "FETCHDEDUCT", "REJECTDEDUCT");
    static final List<String> VERIFY_STATES = List.of("NOT_VERIFIED", "COMPUTER_VERIFIED", "HUMAN_VERIFIED",
            "TEST_VERIFIED", "VERIFIED_COMPLETELY");
    static final long SMS_VALIDITY = 150_000;
    static final BigDecimal REWARD_RATE = new BigDecimal("0.10");

    static final class Sender {
        String id, phone, password, cityCode, token, clientId;
        String status = "OFF_LINE", verifyState = "NOT_VERIFIED";
        String name = "", idCard = "", bankCard = "", vehicle = "ELECTRIC_BICYCLE";
        final Map<String, byte[]> certParts = new LinkedHashMap<>();
        BigDecimal commonMoney = BigDecimal.ZERO, specialMoney = BigDecimal.ZERO;
        JsonObject location;
        String pushTaskId, currentTaskId, rewardsAgentId, businessmanAgentId;
        boolean merchant;
        final List<String> queue = new ArrayList<>(), received = new ArrayList<>();
        final List<JsonObject> incomes = new ArrayList<>(), rewards = new ArrayList<>(), notifications = new ArrayList<>(),
                feedback = new ArrayList<>(), spreadSenders = new ArrayList<>(), spreadCustomers = new ArrayList<>(),
                spreadDraws = new ArrayList<>();
        final List<Draw> draws = new ArrayList<>();
        final List<Deduct> deducts = new ArrayList<>();
        final List<Routine> routines = new ArrayList<>();
        final List<QuickCall> quickCalls = new ArrayList<>();

        /** Adds to the COMMON or the SPECIAL balance; a negative amount takes off. */
        void credit(String type, BigDecimal amount) {
            if (type.equals("COMMON")) {
                commonMoney = commonMoney.add(amount);
            } else {
                specialMoney = specialMoney.add(amount);
            }
        }
    }

    static final class Task {
        String id, senderId, taskType, remark, status = "OFFERED";
        BigDecimal income;
        Long fetchTime, sendTime;
        long receiveTime, finishTime;
        final List<Order> orders = new ArrayList<>();

        /** PushTaskDTO of the given orders. */
        JsonObject push(List<Order> of) {
            return Json.obj("id", id, "taskType", taskType, "orderQuantity", of.size(),
                    "expectedIncome", Json.money(income), "orders", Json.arr(of, Order::app),
                    "fetchTime", fetchTime, "sendTime", sendTime);
        }

        /** TaskView of the history list. */
        JsonObject view() {
            return Json.obj("taskId", id, "orders", orders.size(), "time", receiveTime,
                    "income", Json.money(income), "taskStatus", status);
        }

        List<Order> ordersIn(String... statuses) {
            return orders.stream().filter(o -> List.of(statuses).contains(o.status)).toList();
        }
    }

    static final class Order {
        String id, taskId, code, receiverCode, payMode, payStatus, item, status = "OFFERED";
        int index;
        double distance;
        JsonObject starter, receiver;
        long createTime;
        Long payTime, acceptTime, fetchTime, sendTime, fetchDeadline;
        byte[] photo;

        /** The app's Order. */
        JsonObject app() {
            return Json.obj("orderId", id, "code", code, "index", index, "payStatus", payStatus, "payMode", payMode,
                    "distance", distance, "item", item, "starter", starter, "receiver", receiver,
                    "createTime", createTime, "payTime", payTime, "fetchTime", fetchTime, "sendTime", sendTime);
        }

        /** The app's OrderHistory: times are 0 until they happen. */
        JsonObject history() {
            return Json.obj("orderId", id, "starter", starter, "receiver", receiver, "createTime", createTime,
                    "payTime", zero(payTime), "acceptTime", zero(acceptTime), "fetchTime", zero(fetchTime),
                    "deliveryTime", zero(sendTime), "item", item, "status", status, "distance", distance);
        }

        boolean arrivalUnpaid() {
            return "ArrivalPay".equals(payMode) && payTime == null;
        }
    }

    static final class Routine {
        String id, senderId, status = "PUBLISHED";
        JsonObject begin, end;
        List<String> taskTypes;
        long dueTime;

        /** The app's RoutineView. */
        JsonObject view() {
            return Json.obj("routineId", id, "senderId", senderId, "beginAddress", begin, "endAddress", end, "dueTime", dueTime,
                    "taskTypes", taskTypes, "routineStatus", status);
        }
    }

    static final class QuickCall {
        String id, senderId, type, tip, remark, address, customerPhoneNumber, status = "PUSHED";
        JsonObject starter;
        long createTime;

        /** QuickCallSE, as pushed and as currentPushing shows it. */
        JsonObject se() {
            return Json.obj("id", id, "quickcallType", type, "tip", tip, "remark", remark, "address", address);
        }

        /** QuickCallView of the quick call list. */
        JsonObject view() {
            return Json.obj("quickcallId", id, "quickcallType", type, "tip", tip, "remark", remark,
                    "customerPhoneNumber", customerPhoneNumber, "starter", starter, "createTime", createTime);
        }
    }

    static final class Draw {
        String id, type, status = "APPLY", processer = "", verifyReason = "", rejectReason = "", bankNum;
        BigDecimal amount;
        long applyTime, verifyTime, rejectTime, drawTime;
    }

    static final class Deduct {
        String id, type, orderId, appealStatus = "NOTAPPEAL", appealType, appealRemark;
        BigDecimal amount;
        long createTime;
    }

    final Random random = new SecureRandom();
    final Map<String, Sender> senders = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, QuickCall> quickCalls = new LinkedHashMap<>();
    String latestVersion = "240.6.3";
    boolean forceUpdate;
    Pushes pushes;
    private int seq = 1000;

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    Sender byPhone(String phone) {
        return senders.values().stream().filter(s -> s.phone.equals(phone)).findFirst().orElse(null);
    }

    /** The sender whose stored token the header carries as "Bearer <token>", or null. */
    Sender authorized(String senderId, String header) {
        Sender s = senders.get(senderId);
        return s != null && s.token != null && ("Bearer " + s.token).equals(header) ? s : null;
    }

    /** Issues a 6-digit code for the phone, valid for 150 s. */
    String issueSms(String phone) {
        String code = digits(6);
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALIDITY)});
        return code;
    }

    /** Checks and uses up the phone's code. */
    boolean useSms(String phone, String code) {
        String[] issued = smsCodes.get(phone);
        if (issued == null || !issued[0].equals(code) || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    static String cityName(String code) {
        for (String[] city : CITIES) {
            if (city[1].equals(code)) {
                return city[0];
            }
        }
        return null;
    }

    static boolean agentExists(String agentId) {
        for (String[] agent : AGENTS) {
            if (agent[0].equals(agentId)) {
                return true;
            }
        }
        return false;
    }

    // ---- task pushes and progress ----

    Routine currentRoutine(Sender s) {
        return s.routines.stream().filter(r -> r.status.equals("PUBLISHED")).findFirst().orElse(null);
    }

    /** The status a sender returns to after a task or a push: IN_ROUTINE with a routine, else READY. */
    String idle(Sender s) {
        return currentRoutine(s) != null ? "IN_ROUTINE" : "READY";
    }

    /** Queues a task for its sender and pushes it at once if the sender is listening. */
    void offer(Task t) {
        add(t);
        senders.get(t.senderId).queue.add(t.id);
        deliver(senders.get(t.senderId));
    }

    /** The platform assigns the task: it becomes the sender's current task, accepted, and {"type":7} is pushed. */
    boolean assign(Task t, Sender s) {
        add(t);
        accept(t, s);
        return pushes.send(s.id, Json.obj("type", 7));
    }

    private void add(Task t) {
        tasks.put(t.id, t);
        t.orders.forEach(o -> orders.put(o.id, o));
    }

    /** The sender takes the task in hand: it and its orders are FETCHING, and it is the current task. */
    void accept(Task t, Sender s) {
        long now = System.currentTimeMillis();
        t.status = "FETCHING";
        t.receiveTime = now;
        t.orders.forEach(o -> {
            o.status = "FETCHING";
            o.acceptTime = now;
        });
        s.currentTaskId = t.id;
        s.received.add(t.id);
        s.status = "FETCHING";
    }

    /**
     * Pushes the oldest queued task to a sender that is READY, or IN_ROUTINE with a routine taking
     * the task's type, and has no push pending. The task becomes the current push (PUSHING).
     */
    void deliver(Sender s) {
        if (s.pushTaskId != null || !(s.status.equals("READY") || s.status.equals("IN_ROUTINE"))) {
            return;
        }
        Routine routine = s.status.equals("IN_ROUTINE") ? currentRoutine(s) : null;
        for (String id : s.queue) {
            Task t = tasks.get(id);
            if (routine == null || routine.taskTypes.contains(t.taskType)) {
                s.queue.remove(id);
                t.status = "PUSHED";
                s.pushTaskId = t.id;
                s.status = "PUSHING";
                pushes.send(s.id, Json.obj("type", 1, "object", t.push(t.orders)));
                return;
            }
        }
    }

    /** After an order changes: all fetched moves the task to SENDING; all sent finishes it. */
    void progress(Task t) {
        Sender s = senders.get(t.senderId);
        if (t.orders.stream().allMatch(o -> o.status.equals("SENT"))) {
            finish(t, s);
        } else if (t.status.equals("FETCHING") && t.ordersIn("FETCHING", "FETCH_ABNORMAL").isEmpty()) {
            t.status = "SENDING";
            s.status = "SENDING";
        }
    }

    /** Finishing pays the task's income into the common balance and, for reward applicants, a 10% reward. */
    private void finish(Task t, Sender s) {
        long now = System.currentTimeMillis();
        t.status = "FINISHED";
        t.finishTime = now;
        s.commonMoney = s.commonMoney.add(t.income);
        s.incomes.add(Json.obj("amount", Json.money(t.income), "info", "任务" + t.id + "配送收入", "time", now));
        if (s.rewardsAgentId != null) {
            s.rewards.add(Json.obj("amount", Json.money(t.income.multiply(REWARD_RATE)), "taskId", t.id, "time", now));
        }
        s.currentTaskId = null;
        s.status = idle(s);
        deliver(s);
    }

    /** A closed socket takes a READY sender off line; WSManager sets it ready again on reconnect. */
    void wentOffline(String senderId) {
        Sender s = senders.get(senderId);
        if (s != null && s.status.equals("READY")) {
            s.status = "OFF_LINE";
        }
    }

    /**
     * Fetch deadline: the order's fetchDeadline, else the task's fetchTime, else 30 min after it
     * was received. Send deadline: the task's sendTime, else the fetch deadline plus 30 min plus
     * 6 min per started km of the order.
     */
    long[] deadlines(Order o) {
        Task t = tasks.get(o.taskId);
        long start = t.receiveTime > 0 ? t.receiveTime : System.currentTimeMillis();
        long fetch = o.fetchDeadline != null ? o.fetchDeadline : t.fetchTime != null ? t.fetchTime : start + 30 * 60_000L;
        long send = t.sendTime != null ? t.sendTime
                : fetch + 30 * 60_000L + (long) Math.ceil(o.distance / 1000) * 6 * 60_000L;
        return new long[]{fetch, send};
    }

    static boolean today(long time) {
        return time > 0 && Instant.ofEpochMilli(time).atZone(ZONE).toLocalDate().equals(LocalDate.now(ZONE));
    }

    static long zero(Long time) {
        return time == null ? 0 : time;
    }

    /** The APK body the stand-in serves: a small zip naming the version. */
    static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("sender " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
