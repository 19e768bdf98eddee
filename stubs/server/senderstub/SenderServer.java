// Stand-in for the app's server, which can't be had: the main class. It serves every path of the
// app's SenderApi, the two update paths of UpdateUtil, the fixed picture addresses (placeholder.png
// for any name under static/imges/appResources/ and imges/appResources/) and the /ws push socket on
// one Undertow port at 127.0.0.1, answering from in-memory state built from the requests.
package senderstub;

import io.undertow.Handlers;
import io.undertow.Undertow;

import java.net.InetSocketAddress;

/**
 * Start: java -cp ... -Dsender.port=18080 senderstub.SenderServer (default port 8080; 0 picks a
 * free one). When ready it prints "SenderServer listening on http://127.0.0.1:<port>/".
 *
 * <p>Admin paths (the stand-in's own, not the app's). Each takes and returns JSON; a sender is
 * named by "phone" or "senderId" (query parameters for GET). Errors: HTTP 400/404 {"error": ...}.
 * <pre>
 * POST /admin/task {phone|senderId, taskType?, expectedIncome?, fetchTime?, sendTime?, remark?,
 *      orders?: [{starter: {name, phonenumber, addressName, poiName, addressDetail, latitude,
 *      longitude}, receiver: {...}, item?, distance? (m), payMode? ("OnlinePay" | "ArrivalPay"),
 *      fetchDeadline? (ms; else the task's)}], assign?}
 *      Creates a task (ids, indexes, a 4-digit pick-up code and a 6-digit receiver code per
 *      order). Defaults: two orders around (31.84, 117.29), taskType DirectTask for one order else
 *      MultiDirectTask, income 8 per order, distance from the coordinates. Pushed at once (type 1)
 *      if the sender is READY (or IN_ROUTINE with a routine of that task type) with no push
 *      pending, else queued until then. With "assign": true (refused while the sender has a
 *      current task) the platform assigns it: it becomes the current task, already accepted
 *      (FETCHING), and {"type":7} is pushed. Reply: the task with each order's orderId, code,
 *      receiverCode and status, plus "pushed" and "delivered" (a socket was open).
 * POST /admin/quickcall {phone|senderId, quickcallType? (BUY|FELLIN|DELIVER|TRANSPORT|OTHER),
 *      tip?, remark?, address?, customerPhoneNumber?, customerName?, starter?: {...Contact}}
 *      Creates a quick call and pushes it (type 5). Reply {quickcall, delivered}.
 * POST /admin/paid {orderId}  Marks an unpaid ArrivalPay order paid. Reply: the order.
 * POST /admin/notification {phone|senderId, content}  Adds an unread notification and pushes
 *      {"type":2}. Reply {delivered}.
 * POST /admin/push {phone|senderId, type} sends {"type":N} (3, 4, ...; not 1, 5 or 7);
 *      {phone|senderId, text} sends the text as is, e.g. "screenon". Reply {delivered}.
 * POST /admin/state {phone|senderId, each optional: verifyState, commonMoney, specialMoney,
 *      merchant (true approves a businessman), deduct: {deductType?, deductAmount, orderId?} (a
 *      fine, taken off the common balance; orderId defaults to the sender's last order),
 *      spreadSender: {senderPhonenumber, taskRewardTotal?, firstTaskRewardTotal?},
 *      spreadCustomer: {customerPhonenumber, customerOrderRewardTotal?,
 *      customerFirstOrderRewardTotal?}, draw: {drawId, drawStatus: VERIFIED|REJECT|LOAN, reason?,
 *      processer?}, answerHeartbeats (false: the socket leaves heartbeats unanswered)} and,
 *      without a sender, {latestVersion?, forceUpdate?}. Reply: as GET /admin/sender, or the
 *      version settings.
 * POST /admin/fault {path, code, status?, msg?, times?}  The next `times` (default 1) requests
 *      whose path (from the root, e.g. "api/sender/7/beReady") the regex `path` finds are answered
 *      with HTTP `code` (for 200: the app reply {status, msg}), or, for code 0, the connection drops
 *      in the middle of the reply (a network failure). Reply {}.
 * GET  /admin/sender?phone=...|senderId=...  The sender's state: status, verify state, token,
 *      pending SMS code, balances, last location, client id, socket, certification, agents
 *      applied under, referral balance and withdrawals, withdrawals, fines and appeals, feedback,
 *      notifications, routines, tasks (with receiver codes), quick calls.
 *      For an unregistered phone: {registered: false, smsCode}.
 * </pre>
 */
public final class SenderServer {
    private SenderServer() {
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("sender.port", 8080);
        State state = new State();
        state.pushes = new Pushes(state);
        Router router = new Router(state);
        new AccountApi(state).register(router);
        new WorkApi(state).register(router);
        new MoneyApi(state).register(router);
        new AdminApi(state).register(router);
        Undertow server = Undertow.builder()
                .addHttpListener(port, "127.0.0.1")
                .setHandler(Handlers.path(router).addPrefixPath("/ws", Handlers.websocket(state.pushes)))
                .build();
        server.start();
        int actual = ((InetSocketAddress) server.getListenerInfo().get(0).getAddress()).getPort();
        System.out.println("SenderServer listening on http://127.0.0.1:" + actual + "/");
        System.out.flush();
    }
}
