// Stand-in for the app's server, which can't be had: the app's money paths. Balances, income
// records, withdrawals and their records, sender rewards, the businessman (referral) account and
// its records, and fines (deducts) with their appeals.
package senderstub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

import senderstub.Router.Reply;
import senderstub.Router.Req;

import static senderstub.Router.fail;
import static senderstub.Router.ok;

final class MoneyApi {
    private static final List<String> APPEAL_TYPES = List.of("CUSTOMER", "ADDRESS", "WEATHER", "ROAD");
    private final State state;

    MoneyApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.sender("GET", "finances", req -> ok(Json.obj("commonMoney", req.sender.commonMoney.doubleValue(),
                "specialMoney", req.sender.specialMoney.doubleValue())));
        r.sender("GET", "incomeRecords", req -> ok(Json.arr(Json.page(req.sender.incomes,
                req.queryInt("page", 0), req.queryInt("size", 5)), x -> x)));
        r.sender("POST", "draws", this::draw);
        r.sender("POST", "draws/findDrawHistory", this::drawHistory);
        r.sender("GET", "draws/findOne/{drawId}", this::drawDetail);
        r.sender("POST", "senderRewards", this::applyRewards);
        r.sender("GET", "senderRewards/rewardsTotalToday", this::bonus);
        r.sender("POST", "businessman", this::applyBusinessman);
        r.sender("GET", "businessman/qrcode", req -> req.sender.merchant
                ? ok(req.base() + "spread/" + req.sender.id) : fail(-1, "您还不是推广商家"));
        r.sender("GET", "businessman/rewards", this::spreadTotals);
        r.sender("GET", "businessman/spreadSenders", req -> spreadPage(req, req.sender.spreadSenders));
        r.sender("GET", "businessman/spreadCustomers", req -> spreadPage(req, req.sender.spreadCustomers));
        r.sender("GET", "businessman/account", req -> ok(Json.obj("moneyRemain", Json.money(spreadBalance(req.sender)))));
        r.sender("POST", "businessman/account/draws", this::spreadDraw);
        r.sender("POST", "appeal/allDeduct", this::deducts);
        r.sender("POST", "appeal/{deductId}/{appealType}", this::appeal);
    }

    /** DrawDTO: takes the amount off the chosen balance and records a withdrawal in APPLY. */
    private Reply draw(Req req) {
        State.Sender s = req.sender;
        JsonObject b = req.body();
        String type = Json.str(b, "drawType");
        BigDecimal amount = Json.money(Json.str(b, "amount"));
        if (!"COMMON".equals(type) && !"SPECIAL".equals(type)) {
            return fail(-1, "提现类型无效");
        }
        if (amount == null || amount.signum() <= 0) {
            return fail(-1, "提现金额无效");
        }
        if (AccountApi.blank(s.bankCard)) {
            return fail(-1, "请先完成实名认证并绑定银行卡");
        }
        if (amount.compareTo(type.equals("COMMON") ? s.commonMoney : s.specialMoney) > 0) {
            return fail(-1, "余额不足");
        }
        s.credit(type, amount.negate());
        State.Draw d = new State.Draw();
        d.id = state.nextId("D");
        d.type = type;
        d.amount = amount;
        d.applyTime = System.currentTimeMillis();
        d.bankNum = s.bankCard;
        s.draws.add(d);
        s.incomes.add(Json.obj("amount", "-" + Json.money(amount), "info", "提现申请" + d.id, "time", d.applyTime));
        return ok(null);
    }

    /** WithdrawRecord list, newest first, paged by PageParam. */
    private Reply drawHistory(Req req) {
        JsonObject b = req.body();
        return ok(Json.arr(Json.page(req.sender.draws, Json.integer(b, "pageIndex", 0), Json.integer(b, "pageSize", 5)), d -> Json.obj("drawId", d.id, "applyTime", d.applyTime,
                "drawStatus", d.status, "drawType", d.type, "drawPrice", Json.money(d.amount))));
    }

    private Reply drawDetail(Req req) {
        State.Draw d = req.sender.draws.stream().filter(x -> x.id.equals(req.p("drawId"))).findFirst().orElse(null);
        if (d == null) {
            return fail(-1, "提现记录不存在");
        }
        return ok(Json.obj("applyTime", d.applyTime, "verifyTime", d.verifyTime, "rejectTime", d.rejectTime,
                "drawTime", d.drawTime, "processer", d.processer, "amount", Json.money(d.amount), "drawType", d.type,
                "drawStatus", d.status, "verifyReason", d.verifyReason, "rejectReason", d.rejectReason,
                "bankNum", d.bankNum));
    }

    /** AgentId: 1 the first time, -1 once the sender has applied. */
    private Reply applyRewards(Req req) {
        String agentId = Json.str(req.body(), "agentId");
        if (req.sender.rewardsAgentId != null) {
            return fail(-1, "您已获得奖励资格");
        }
        if (!State.agentExists(agentId)) {
            return fail(-3, "代理商不存在");
        }
        req.sender.rewardsAgentId = agentId;
        return ok(null);
    }

    /** BonusDTO: rewards earned today, earlier ones still to be settled, and all of them. */
    private Reply bonus(Req req) {
        BigDecimal today = BigDecimal.ZERO, earlier = BigDecimal.ZERO;
        for (JsonObject r : req.sender.rewards) {
            BigDecimal amount = Json.money(Json.str(r, "amount"));
            if (State.today(r.get("time").getAsLong())) {
                today = today.add(amount);
            } else {
                earlier = earlier.add(amount);
            }
        }
        return ok(Json.obj("readyRewardsTotal", Json.money(earlier), "taskRewardsTotal", Json.money(today),
                "rewardsTotal", Json.money(today.add(earlier))));
    }

    /** AgentId: records the application; an admin approves it (merchant). */
    private Reply applyBusinessman(Req req) {
        State.Sender s = req.sender;
        String agentId = Json.str(req.body(), "agentId");
        if (s.merchant) {
            return fail(-1, "您已是推广商家");
        }
        if (s.businessmanAgentId != null) {
            return fail(-1, "申请已提交，请等待审核");
        }
        if (!State.agentExists(agentId)) {
            return fail(-1, "代理商不存在");
        }
        s.businessmanAgentId = agentId;
        return ok(null);
    }

    /** BMTotalData from the sender's referral records. */
    private Reply spreadTotals(Req req) {
        State.Sender s = req.sender;
        if (!s.merchant) {
            return fail(-1, "您还不是推广商家");
        }
        return ok(Json.obj("businessmanId", s.id, "name", s.name, "phonenumber", s.phone, "businessmanType", "SENDER",
                "numberCustomersSpread", s.spreadCustomers.size(), "numberSendersSpread", s.spreadSenders.size(),
                "customerFirstOrderRewardTotal", Json.money(sum(s.spreadCustomers, "customerFirstOrderRewardTotal")),
                "customerOrderRewardTotal", Json.money(sum(s.spreadCustomers, "customerOrderRewardTotal")),
                "senderFirstTaskRewardTotal", Json.money(sum(s.spreadSenders, "firstTaskRewardTotal")),
                "senderTaskRewardTotal", Json.money(sum(s.spreadSenders, "taskRewardTotal"))));
    }

    /** SpreadSenderVO / CustomerSpreadVO: newest first, paged by pageIndex and pageSize. */
    private Reply spreadPage(Req req, List<JsonObject> records) {
        int size = Math.max(1, req.queryInt("pageSize", 10));
        return ok(Json.obj("dataList", Json.arr(Json.page(records, req.queryInt("pageIndex", 0), size), x -> x),
                "numTotal", records.size(), "totalPages", (records.size() + size - 1) / size));
    }

    /** All referral rewards less the referral withdrawals. */
    static BigDecimal spreadBalance(State.Sender s) {
        BigDecimal total = sum(s.spreadCustomers, "customerFirstOrderRewardTotal")
                .add(sum(s.spreadCustomers, "customerOrderRewardTotal"))
                .add(sum(s.spreadSenders, "firstTaskRewardTotal")).add(sum(s.spreadSenders, "taskRewardTotal"));
        return total.subtract(sum(s.spreadDraws, "amount"));
    }

    private Reply spreadDraw(Req req) {
        JsonObject b = req.body();
        BigDecimal amount = Json.money(Json.str(b, "amount"));
        String info = Json.str(b, "drawInfo");
        if (amount == null || amount.signum() <= 0) {
            return fail(-1, "提现金额无效");
        }
        if (AccountApi.blank(info)) {
            return fail(-1, "请填写收款银行信息");
        }
        if (amount.compareTo(spreadBalance(req.sender)) > 0) {
            return fail(-1, "余额不足");
        }
        req.sender.spreadDraws.add(Json.obj("amount", Json.money(amount), "drawInfo", info,
                "time", System.currentTimeMillis()));
        return ok(null);
    }

    /** AmerceDTO list, newest first, paged by pageIndex and pageSize in the query. */
    private Reply deducts(Req req) {
        return ok(Json.arr(Json.page(req.sender.deducts, req.queryInt("pageIndex", 0), req.queryInt("pageSize", 5)), d -> {
            State.Order o = state.orders.get(d.orderId);
            return Json.obj("id", d.id, "deductType", d.type, "orderId", d.orderId, "deductAmount", Json.money(d.amount),
                    "appealStatus", d.appealStatus, "createTime", d.createTime, "genericOrderDto", o == null ? null : o.app());
        }));
    }

    /** AppealRemark: a NOTAPPEAL fine becomes APPEALED, keeping the appeal type and remark. */
    private Reply appeal(Req req) {
        State.Deduct d = req.sender.deducts.stream().filter(x -> x.id.equals(req.p("deductId"))).findFirst().orElse(null);
        if (d == null) {
            return fail(-1, "扣款记录不存在");
        }
        if (!d.appealStatus.equals("NOTAPPEAL")) {
            return fail(-1, "该记录已申诉");
        }
        if (!APPEAL_TYPES.contains(req.p("appealType"))) {
            return fail(-1, "申诉类型无效");
        }
        d.appealStatus = "APPEALED";
        d.appealType = req.p("appealType");
        d.appealRemark = Json.str(req.body(), "appealRemark", "");
        return ok(null);
    }

    static BigDecimal sum(List<JsonObject> records, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : records) {
            BigDecimal v = Json.money(Json.str(r, field));
            total = v == null ? total : total.add(v);
        }
        return total;
    }
}
