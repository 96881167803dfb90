/*
 * The stand-in server's company endpoints: the applications to the company's jobs and tasks, its
 * own jobs and tasks (reward, guarantee, delete), the workers it can pick for a job, its wallet,
 * virtual coins, credit record, its evaluations of users and its requests for the platform to
 * publish for it. The jobs, tasks and applications are the shared tables of jobs.json; the rest
 * are the tables of company.json.
 */
package stub;

import static stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class CompanyApi {

    static void register(StubServer s) {
        // The company's requests for the platform to publish for it.
        s.route("/Api/CompanyJob/addCompanyDaifa", req -> {
            String userId = company(req);
            String content = req.get("dafaContent").trim();
            if (content.isEmpty()) {
                throw new StubServer.Fail("请输入待发布的内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("daifaId", s.nextId("companyDaifas", "daifaId"));
            row.addProperty("userId", userId);
            row.addProperty("dafaContent", content);
            row.addProperty("daifaStatus", "1");
            row.addProperty("createTime", now());
            s.table("companyDaifas").add(row);
            return null;
        });

        // Applications to the company's jobs; applyJobStatus "0" (or none) means all.
        s.route("/Api/CompanyJob/applyJobList", req -> {
            String userId = company(req);
            List<JsonObject> rows = applications(s, req, userId, "jobApplies", "jobs", "jobId", "applyJobStatus", (row, apply, job) -> {
                row.addProperty("jobId", str(job, "jobId", ""));
                row.addProperty("jobTitle", str(job, "jobTitle", ""));
                row.addProperty("applyJobId", str(apply, "applyJobId", ""));
                row.addProperty("applyJobStatus", str(apply, "applyJobStatus", "1"));
            });
            return StubServer.wrap("applyJobList", "sysJobApplyList", StubServer.page(newestFirst(rows, "applyJobId"), req));
        });

        // Applications to the company's tasks; taskApplyStatus "0" (or none) means all.
        s.route("/Api/CompanyTask/applyTaskList", req -> {
            String userId = company(req);
            List<JsonObject> rows = applications(s, req, userId, "taskApplies", "tasks", "taskId", "taskApplyStatus", (row, apply, task) -> {
                row.addProperty("taskTitle", str(task, "taskTitle", ""));
                row.addProperty("taskApplyId", str(apply, "taskApplyId", ""));
                row.addProperty("taskApplyStatus", str(apply, "taskApplyStatus", "1"));
            });
            return StubServer.wrap("applyTaskList", "sysTaskApplyList", StubServer.page(newestFirst(rows, "taskApplyId"), req));
        });

        // The company removes an application from its list; the applicant keeps the record.
        s.route("/Api/CompanyJob/delApplyJob", req -> {
            String userId = company(req);
            JsonObject apply = ownApply(s, userId, "jobApplies", "applyJobId", req.get("applyJobId"), "jobs", "jobId");
            apply.addProperty("comDel", "1");
            return null;
        });

        // Same for a task application; the app sends its id as applyJobId.
        s.route("/Api/CompanyJob/delApplyTask", req -> {
            String userId = company(req);
            JsonObject apply = ownApply(s, userId, "taskApplies", "taskApplyId", req.get("applyJobId"), "tasks", "taskId");
            apply.addProperty("comDel", "1");
            return null;
        });

        // The company's jobs. jobStatus: 1 under review, 2 hiring, 3 review failed, 4 ended; "0" all.
        s.route("/Api/CompanyJob/jobList", req -> {
            String userId = company(req);
            String status = req.get("jobStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject job : rows(s, "jobs")) {
                if (userId.equals(str(job, "companyUserId", ""))
                        && (status.isEmpty() || status.equals("0") || status.equals(str(job, "jobStatus", "1")))) {
                    rows.add(comJob(s, job));
                }
            }
            return StubServer.wrap("jobList", "sysJobList", StubServer.page(newestFirst(rows, "jobId"), req));
        });

        // The company's tasks. taskStatus: 1 under review, 2 published, 3 finished, 4 review failed; "0" all.
        s.route("/Api/CompanyTask/taskList", req -> {
            String userId = company(req);
            String status = req.get("taskStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : rows(s, "tasks")) {
                if (userId.equals(str(task, "companyUserId", ""))
                        && (status.isEmpty() || status.equals("0") || status.equals(str(task, "taskStatus", "1")))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"taskId", "taskTitle", "taskMoney", "taskTotalCount", "taskShengCount", "canDuoLing"}) {
                        row.addProperty(key, str(task, key, ""));
                    }
                    // The company's list shows it as the publish time.
                    row.addProperty("checkTime", str(task, "createTime", str(task, "checkTime", "")));
                    row.addProperty("taskStatus", str(task, "taskStatus", "1"));
                    rows.add(row);
                }
            }
            return StubServer.wrap("taskList", "sysTaskList", StubServer.page(newestFirst(rows, "taskId"), req));
        });

        // Adds to a job's reward, paid from the company's balance.
        s.route("/Api/CompanyJob/addShangMoney", req -> {
            String userId = company(req);
            JsonObject job = myJob(s, userId, req.get("jobId"));
            double amount = amount(req.get("shangMoney"));
            if (!(amount > 0) || Double.isInfinite(amount)) {
                throw new StubServer.Fail("请输入正确的赏金金额");
            }
            if (!canJia(job)) {
                throw new StubServer.Fail("该兼职不能加赏金");
            }
            pay(s, req.user, amount, "加赏金-", "兼职「" + str(job, "jobTitle", "") + "」加赏金");
            job.addProperty("shangMoney", format(amount(str(job, "shangMoney", "0")) + amount));
            job.addProperty("shangPaid", format(amount(str(job, "shangPaid", "0")) + amount));
            return null;
        });

        // What guaranteeing a job costs: its pay for every person it hires.
        s.route("/Api/CompanyJob/toAssureMoney", req -> {
            String userId = company(req);
            JsonObject job = myJob(s, userId, req.get("jobId"));
            if ("1".equals(str(job, "isDanbao", "0"))) {
                throw new StubServer.Fail("该兼职已担保");
            }
            JsonObject money = new JsonObject();
            money.addProperty("assureMoney", format(assureMoney(job)));
            return StubServer.wrap("toAssureMoney", money);
        });

        // Guarantees a job: the cost is taken from the company's balance and held for the job.
        s.route("/Api/CompanyJob/toAssure", req -> {
            String userId = company(req);
            JsonObject job = myJob(s, userId, req.get("jobId"));
            if ("1".equals(str(job, "isDanbao", "0"))) {
                throw new StubServer.Fail("该兼职已担保");
            }
            double money = assureMoney(job);
            pay(s, req.user, money, "转担保-", "兼职「" + str(job, "jobTitle", "") + "」转担保");
            job.addProperty("isDanbao", "1");
            job.addProperty("assureMoney", format(money));
            return null;
        });

        // Deletes a job under review or refused; money held for it goes back to the balance.
        s.route("/Api/CompanyJob/delJobOne", req -> {
            String userId = company(req);
            JsonObject job = myJob(s, userId, req.get("jobId"));
            String status = str(job, "jobStatus", "1");
            if (!status.equals("1") && !status.equals("3")) {
                throw new StubServer.Fail("只能删除审核中或审核失败的兼职");
            }
            double back = amount(str(job, "assureMoney", "0")) + amount(str(job, "shangPaid", "0"));
            if (back > 0) {
                JsonObject wallet = wallet(s, req.user);
                wallet.addProperty("money", format(amount(wallet.get("money").getAsString()) + back));
                capital(s, userId, "退款+", back, "1", "删除兼职「" + str(job, "jobTitle", "") + "」退款");
            }
            s.table("jobs").remove(job);
            return null;
        });

        // Deletes a task under review or refused.
        s.route("/Api/CompanyTask/delTaskOne", req -> {
            String userId = company(req);
            JsonObject task = s.find("tasks", "taskId", req.get("taskId"));
            if (task == null || !userId.equals(str(task, "companyUserId", ""))) {
                throw new StubServer.Fail("任务不存在");
            }
            String status = str(task, "taskStatus", "1");
            if (!status.equals("1") && !status.equals("4")) {
                throw new StubServer.Fail("只能删除审核中或审核失败的任务");
            }
            s.table("tasks").remove(task);
            return null;
        });

        // The company's hiring jobs, for the job switch of the picking screen.
        s.route("/Api/CompanyDing/canDingList", req -> {
            String userId = company(req);
            JsonArray jobs = new JsonArray();
            for (JsonObject job : rows(s, "jobs")) {
                if (userId.equals(str(job, "companyUserId", "")) && "2".equals(str(job, "jobStatus", "1"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("jobId", str(job, "jobId", ""));
                    row.addProperty("jobtitle", str(job, "jobTitle", ""));
                    jobs.add(row);
                }
            }
            return StubServer.wrap("canDingList", "sysJobList", jobs);
        });

        // The users ready to work now, for one of the company's jobs. orderType: 0 newest,
        // 1 price low to high, 2 price high to low, 3 VIP level, 4 credit.
        s.route("/Api/CompanyDing/dingUserList", req -> {
            String userId = company(req);
            JsonObject job = myJob(s, userId, req.get("jobId"));
            List<JsonObject> waits = new ArrayList<>();
            for (JsonObject wait : rows(s, "userWaitworks")) {
                if (applicant(s, str(wait, "userId", "")) != null) {
                    waits.add(wait);
                }
            }
            Comparator<JsonObject> order;
            switch (req.get("orderType")) {
                case "1":
                    order = Comparator.comparingDouble(w -> amount(str(w, "waitMoney", "0")));
                    break;
                case "2":
                    order = Comparator.comparingDouble((JsonObject w) -> amount(str(w, "waitMoney", "0"))).reversed();
                    break;
                case "3":
                    order = Comparator.comparingDouble((JsonObject w) -> amount(str(applicant(s, str(w, "userId", "")), "vipLevel", "0"))).reversed();
                    break;
                case "4":
                    order = Comparator.comparingDouble((JsonObject w) -> amount(str(applicant(s, str(w, "userId", "")), "userCreditCount", "0"))).reversed();
                    break;
                default:
                    order = Comparator.comparing((JsonObject w) -> str(w, "createTime", "")).reversed();
            }
            waits.sort(order);
            JsonArray rows = new JsonArray();
            for (JsonObject wait : waits) {
                JsonObject row = applicant(s, str(wait, "userId", ""));
                row.addProperty("jobId", str(job, "jobId", ""));
                row.addProperty("jobTitle", str(job, "jobTitle", ""));
                // A user who already applied to the job carries the application.
                for (JsonObject apply : rows(s, "jobApplies")) {
                    if (str(apply, "jobId", "").equals(str(job, "jobId", "")) && str(apply, "userId", "").equals(str(wait, "userId", ""))) {
                        row.addProperty("applyJobId", str(apply, "applyJobId", ""));
                        row.addProperty("applyJobStatus", str(apply, "applyJobStatus", "1"));
                    }
                }
                rows.add(row);
            }
            return StubServer.wrap("dingUserList", "userWaitworkList", StubServer.page(rows, req));
        });

        // The company's balance and money records.
        s.route("/Api/CompanyCenter/capitalList", req -> {
            String userId = company(req);
            JsonObject list = new JsonObject();
            list.addProperty("userMoney", balance(s, req.user));
            list.add("comCapitalList", StubServer.page(newestFirst(mine(s, "companyCapitals", userId), "companyCapId"), req));
            return StubServer.wrap("capitalList", list);
        });

        // The company's virtual coins and their records.
        s.route("/Api/CompanyCenter/dummyList", req -> {
            String userId = company(req);
            JsonObject list = new JsonObject();
            list.addProperty("companyXuMoney", str(req.user, "companyXuMoney", "0.00"));
            list.add("comDummyList", StubServer.page(newestFirst(mine(s, "companyDummies", userId), "dummyId"), req));
            return StubServer.wrap("dummyList", list);
        });

        // The company's credit score and its record.
        s.route("/Api/CompanyCenter/creditList", req -> {
            String userId = company(req);
            JsonObject list = new JsonObject();
            list.addProperty("userCreditCount", str(req.user, "userCreditCount", "0"));
            list.add("comCreditList", StubServer.page(newestFirst(mine(s, "companyCredits", userId), "companyCreId"), req));
            return StubServer.wrap("creditList", list);
        });

        // The company's evaluations of users.
        s.route("/Api/CompanyCenter/evaluateList", req -> {
            String userId = company(req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject evaluate : rows(s, "companyEvaluates")) {
                JsonObject user = s.find("users", "userId", str(evaluate, "userId", ""));
                if (user == null || !userId.equals(str(evaluate, "companyUserId", ""))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("evaluateId", str(evaluate, "evaluateId", ""));
                row.addProperty("evaluateTitle", str(evaluate, "evaluateTitle", ""));
                row.addProperty("userImg", str(user, "userImg", ""));
                row.addProperty("userName", str(user, "userName", ""));
                row.addProperty("userPhone", str(user, "userPhone", ""));
                rows.add(row);
            }
            return StubServer.wrap("evaluateList", "comEvaluateList", StubServer.page(newestFirst(rows, "evaluateId"), req));
        });
    }

    /** The company's balance, kept in companyWallets (started from the user's userMoney). */
    static String balance(StubServer s, JsonObject user) {
        return wallet(s, user).get("money").getAsString();
    }

    private static JsonObject wallet(StubServer s, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject wallet = s.find("companyWallets", "userId", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("money", format(amount(str(user, "userMoney", "0"))));
            s.table("companyWallets").add(wallet);
        }
        return wallet;
    }

    /** Takes money from the balance, refusing more than it holds, and records it. */
    private static void pay(StubServer s, JsonObject user, double money, String title, String content) {
        JsonObject wallet = wallet(s, user);
        double left = amount(wallet.get("money").getAsString());
        if (money > left + 0.001) {
            throw new StubServer.Fail("余额不足，请先充值");
        }
        wallet.addProperty("money", format(left - money));
        capital(s, user.get("userId").getAsString(), title, money, "2", content);
    }

    private static void capital(StubServer s, String userId, String title, double money, String lei, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("companyCapId", s.nextId("companyCapitals", "companyCapId"));
        row.addProperty("userId", userId);
        row.addProperty("capitalTitle", title);
        row.addProperty("companyCapMoney", format(money));
        row.addProperty("companyCapLei", lei);
        row.addProperty("companyCapContent", content);
        row.addProperty("createTime", now());
        s.table("companyCapitals").add(row);
    }

    /** The caller's userId; only a company account may use these endpoints. */
    private static String company(StubServer.Req req) {
        if (!"2".equals(str(req.user, "userType", ""))) {
            throw new StubServer.Fail("请使用企业账号登录");
        }
        return req.user.get("userId").getAsString();
    }

    private static JsonObject myJob(StubServer s, String userId, String jobId) {
        JsonObject job = s.find("jobs", "jobId", jobId);
        if (job == null || !userId.equals(str(job, "companyUserId", ""))) {
            throw new StubServer.Fail("兼职不存在");
        }
        return job;
    }

    /** A job as the company's list shows it. */
    private static JsonObject comJob(StubServer s, JsonObject job) {
        JsonObject row = new JsonObject();
        String jobId = str(job, "jobId", "");
        row.addProperty("jobId", jobId);
        row.addProperty("jobTitle", str(job, "jobTitle", ""));
        JsonObject work = null;
        for (JsonObject w : rows(s, "works")) {
            if (str(w, "workId", "").equals(str(job, "workId", ""))) {
                work = w;
            }
        }
        row.addProperty("workName", str(work, "workName", ""));
        row.addProperty("jobWorkPerson", str(job, "jobWorkPerson", ""));
        row.addProperty("checkTime", str(job, "createTime", str(job, "jobZhaoTime", "")));
        // Guaranteed and urgent are the job's isDanbao and isJi.
        row.addProperty("isAssure", str(job, "isDanbao", "0"));
        row.addProperty("isUrgent", str(job, "isJi", "0"));
        row.addProperty("shangMoney", str(job, "shangMoney", "0"));
        row.addProperty("jobStatus", str(job, "jobStatus", "1"));
        row.addProperty("canJia", canJia(job) ? "1" : "0");
        // Sent out to workers: applications the company dispatched (4) or that were refused (5).
        int tui = 0;
        for (JsonObject apply : rows(s, "jobApplies")) {
            String status = str(apply, "applyJobStatus", "");
            if (jobId.equals(str(apply, "jobId", "")) && (status.equals("4") || status.equals("5"))) {
                tui++;
            }
        }
        row.addProperty("hasTuiCount", String.valueOf(tui));
        return row;
    }

    /** A reward can be added while the job is under review or hiring. */
    private static boolean canJia(JsonObject job) {
        String status = str(job, "jobStatus", "1");
        return status.equals("1") || status.equals("2");
    }

    private static double assureMoney(JsonObject job) {
        double persons = amount(str(job, "jobWorkPerson", "1"));
        return amount(str(job, "jobMoney", "0")) * Math.max(persons, 1);
    }

    /** Adds a list's own fields to an applicant's row, from the application and its job or task. */
    private interface ApplyFields {
        void add(JsonObject row, JsonObject apply, JsonObject work);
    }

    /**
     * The applicants' rows of the applications (table applies) to the company's jobs or tasks
     * (table works, keyed by workId) that it has not removed, in table order, each with the
     * list's own fields. The request's statusField filters them; "" or "0" means all.
     */
    private static List<JsonObject> applications(StubServer s, StubServer.Req req, String userId, String applies,
                                                 String works, String workId, String statusField, ApplyFields fields) {
        String status = req.get(statusField);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject apply : rows(s, applies)) {
            JsonObject work = ownWork(s, userId, apply, works, workId);
            if (work == null || !(status.isEmpty() || status.equals("0") || status.equals(str(apply, statusField, "")))) {
                continue;
            }
            JsonObject row = applicant(s, str(apply, "userId", ""));
            if (row == null) {
                continue;
            }
            fields.add(row, apply, work);
            rows.add(row);
        }
        return rows;
    }

    /** The application (table applies, where idField is id) to one of the company's jobs or tasks, not removed by it. */
    private static JsonObject ownApply(StubServer s, String userId, String applies, String idField, String id,
                                       String works, String workId) {
        JsonObject apply = s.find(applies, idField, id);
        if (ownWork(s, userId, apply, works, workId) == null) {
            throw new StubServer.Fail("该申请不存在");
        }
        return apply;
    }

    /**
     * The job or task (table works, keyed by workId) that the application is to, or null when
     * there is no application, the work is not the company's, or the company removed the application.
     */
    private static JsonObject ownWork(StubServer s, String userId, JsonObject apply, String works, String workId) {
        JsonObject work = apply == null ? null : s.find(works, workId, str(apply, workId, ""));
        return work == null || !userId.equals(str(work, "companyUserId", "")) || apply.has("comDel") ? null : work;
    }

    /** An applicant as the company's lists show it, or null if there is no such user. */
    private static JsonObject applicant(StubServer s, String userId) {
        JsonObject user = s.find("users", "userId", userId);
        if (user == null || !"1".equals(str(user, "userType", ""))) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("userImg", str(user, "userImg", ""));
        row.addProperty("userName", str(user, "userName", ""));
        row.addProperty("userPhone", str(user, "userPhone", ""));
        // As the app reads it: "1" is not a student.
        row.addProperty("isStudent", str(user, "isStudent", "1"));
        row.addProperty("vipLevel", str(user, "vipLevel", "0"));
        row.addProperty("userCreditCount", str(user, "userCreditCount", "0"));
        return row;
    }

    private static List<JsonObject> rows(StubServer s, String table) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray all = s.table(table);
        if (all != null) {
            for (JsonElement e : all) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> mine(StubServer s, String table, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(s, table)) {
            if (userId.equals(str(row, "userId", ""))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows ordered by their numeric id, the largest first. */
    private static JsonArray newestFirst(List<JsonObject> rows, String idField) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingDouble((JsonObject o) -> amount(str(o, idField, "0"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : sorted) {
            out.add(o);
        }
        return out;
    }

    /** The number in text, or -1 when it is none. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String format(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
