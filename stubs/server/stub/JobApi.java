/*
 * The stand-in server's endpoints for finding jobs and tasks: the home page, the job and task
 * lists with their filters, the pickers' lists (areas, work types, task types, cities, hot
 * searches), banners and news, and a user's own job applications and task claims with the actions
 * on them. The data is in jobs.json.
 */
package stub;

import static stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class JobApi {

    /** How many news the home page shows. */
    private static final int HOME_NEWS = 3;

    static void register(StubServer s) {
        s.openRoute("/Api/Index/index", req -> {
            // The home page is public; an appKey that is no longer known is answered 88.
            if (!req.get("appKey").isEmpty() && req.user == null) {
                throw new StubServer.Fail(88, "登录失效，请重新登录");
            }
            JsonArray systemJobList = new JsonArray();
            JsonArray jiaJobList = new JsonArray();
            for (JsonObject job : openJobs(s)) {
                if ("1".equals(str(job, "isTui"))) {
                    systemJobList.add(job);
                }
                if ("1".equals(str(job, "isJia"))) {
                    jiaJobList.add(job);
                }
            }
            JsonArray news = new JsonArray();
            List<JsonObject> all = newestNews(s);
            for (int i = 0; i < all.size() && i < HOME_NEWS; i++) {
                news.add(all.get(i));
            }
            JsonObject index = new JsonObject();
            index.add("banner", banners(s, "home"));
            index.add("systemJobList", systemJobList);
            index.add("jiaJobList", jiaJobList);
            index.add("sysInformationList", news);
            return StubServer.wrap("index", index);
        });
        s.openRoute("/Api/Job/jobList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            double lat = number(req.get("lat"));
            double lon = number(req.get("lon"));
            for (JsonObject job : openJobs(s)) {
                if (matches(req, "companyId", str(job, "companyUserId"))
                        && matches(req, "areaId", str(job, "areaId"))
                        && matches(req, "workId", str(job, "workId"))
                        && fits(req.get("sexType"), str(job, "sexType"))
                        && fits(req.get("identityType"), str(job, "identityType"))) {
                    JsonObject row = job.deepCopy();
                    row.addProperty("distances", located(lat, lon) ? distanceText(distance(lat, lon, job)) : "");
                    rows.add(row);
                }
            }
            sortJobs(s, rows, req.get("orderType"), lat, lon);
            return StubServer.wrap("jobList", "sysJobList", StubServer.page(array(rows), req));
        });
        s.openRoute("/Api/Task/taskList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("tasks")) {
                JsonObject task = e.getAsJsonObject();
                if ("2".equals(str(task, "taskStatus"))
                        && str(task, "taskTitle").contains(req.get("searchTitle"))
                        && matches(req, "companyId", str(task, "companyUserId"))
                        && matches(req, "taskTypeId", str(task, "taskTypeId"))
                        && fits(req.get("sexType"), str(task, "sexType"))
                        && fits(req.get("identityType"), str(task, "identityType"))) {
                    rows.add(task);
                }
            }
            sortTasks(s, rows, req.get("orderType"));
            return StubServer.wrap("taskList", "sysTaskList", StubServer.page(array(rows), req));
        });
        s.openRoute("/Api/Task/typeList", req -> StubServer.wrap("typeList", "typeList", s.table("taskTypes")));
        s.openRoute("/Api/Common/areaList", req -> StubServer.wrap("areaList", "sysAreaList", s.table("areas")));
        s.openRoute("/Api/Common/addressList", req -> StubServer.wrap("addressList", "addressList", s.table("cities")));
        s.openRoute("/Api/Job/hotSearchList", req -> StubServer.wrap("hotSearchList", "hotSearchList", s.table("hotSearches")));
        s.openRoute("/Api/Common/workAllList", req -> {
            // The work types grouped under their category, in the order the table first names each.
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : s.table("works")) {
                JsonObject work = e.getAsJsonObject();
                JsonObject second = new JsonObject();
                second.add("workId", work.get("workId"));
                second.add("workName", work.get("workName"));
                groups.computeIfAbsent(str(work, "firstName"), k -> new JsonArray()).add(second);
            }
            JsonArray sysWorkList = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject first = new JsonObject();
                first.addProperty("firstName", group.getKey());
                first.add("secondList", group.getValue());
                sysWorkList.add(first);
            }
            return StubServer.wrap("workAllList", "sysWorkList", sysWorkList);
        });
        s.openRoute("/Api/Job/danBannerList", req -> StubServer.wrap("danBannerList", "banner", banners(s, "dan")));
        s.openRoute("/Api/Infor/bannerList", req -> StubServer.wrap("bannerList", "banner", banners(s, "infor")));
        s.openRoute("/Api/Infor/index", req -> StubServer.wrap("index", "sysInformationList", StubServer.page(array(newestNews(s)), req)));
        s.route("/Api/Job/jobCaiList", req -> {
            // The open jobs the user has not applied for.
            JsonArray systemJobList = new JsonArray();
            for (JsonObject job : openJobs(s)) {
                if (jobApply(s, req, str(job, "jobId")) == null) {
                    systemJobList.add(job);
                }
            }
            return StubServer.wrap("jobCaiList", "systemJobList", systemJobList);
        });
        s.route("/Api/SelfWork/selfJobList", req -> {
            List<JsonObject> rows = ownApplications(s, req, "jobApplies", "jobs", "jobId", "applyJobStatus",
                    "applyJobId", "applyJobStatus");
            return StubServer.wrap("selfJobList", "sysJobApplyList", StubServer.page(array(rows), req));
        });
        s.route("/Api/Job/delJobApplyOneMain", req -> {
            JsonObject apply = ownJobApply(s, req);
            if (!"1".equals(str(apply, "applyJobStatus"))) {
                throw new StubServer.Fail("只有已报名的兼职可以取消报名");
            }
            s.table("jobApplies").remove(apply);
            return null;
        });
        s.route("/Api/Job/delJobZhiPaiOneMain", req -> {
            JsonObject apply = ownJobApply(s, req);
            if (!"4".equals(str(apply, "applyJobStatus"))) {
                throw new StubServer.Fail("只有被派单的兼职可以拒绝接单");
            }
            apply.addProperty("applyJobStatus", "5");
            return null;
        });
        s.route("/Api/Job/okJobZhiPaiOneMain", req -> {
            JsonObject apply = ownJobApply(s, req);
            if (!"4".equals(str(apply, "applyJobStatus"))) {
                throw new StubServer.Fail("只有被派单的兼职可以确认接单");
            }
            apply.addProperty("applyJobStatus", "2");
            return null;
        });
        s.route("/Api/SelfWork/selfTaskList", req -> {
            List<JsonObject> rows = ownApplications(s, req, "taskApplies", "tasks", "taskId", "taskApplyStatus",
                    "taskApplyId", "taskApplyStatus", "hasTou", "hasPing");
            return StubServer.wrap("selfTaskList", "sysTaskApplyList", StubServer.page(array(rows), req));
        });
        s.route("/Api/Task/delTaskApplyOneMain", req -> {
            JsonObject apply = ownApply(s, req, "taskApplies", "taskApplyId", "taskId", "领取记录不存在");
            if (!"1".equals(str(apply, "taskApplyStatus"))) {
                throw new StubServer.Fail("只有已领取的任务可以取消领取");
            }
            s.table("taskApplies").remove(apply);
            // The claim is given back to the task.
            JsonObject task = s.find("tasks", "taskId", str(apply, "taskId"));
            if (task != null) {
                task.addProperty("taskShengCount", String.valueOf((int) number(str(task, "taskShengCount")) + 1));
            }
            return null;
        });
    }

    /** The user's application that the params jobId and applyJobId name. */
    private static JsonObject ownJobApply(StubServer s, StubServer.Req req) {
        return ownApply(s, req, "jobApplies", "applyJobId", "jobId", "报名记录不存在");
    }

    /** The user's application (table applies) that the params idField and workId name; else it fails with missing. */
    private static JsonObject ownApply(StubServer s, StubServer.Req req, String applies, String idField, String workId,
                                       String missing) {
        JsonObject apply = s.find(applies, idField, req.get(idField));
        if (apply == null || !str(apply, "userId").equals(str(req.user, "userId"))
                || !str(apply, workId).equals(req.get(workId))) {
            throw new StubServer.Fail(missing);
        }
        return apply;
    }

    /**
     * The user's applications (table applies) to jobs or tasks (table works, keyed by workId)
     * that still exist, the newest (the last in the table) first: each a copy of its job or task
     * with the application's applyFields and the posting company. The request's statusField
     * filters them; "" or "0" means all.
     */
    private static List<JsonObject> ownApplications(StubServer s, StubServer.Req req, String applies, String works,
                                                    String workId, String statusField, String... applyFields) {
        String status = req.get(statusField);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(applies)) {
            JsonObject apply = e.getAsJsonObject();
            JsonObject work = s.find(works, workId, str(apply, workId));
            if (work == null || !str(apply, "userId").equals(str(req.user, "userId"))
                    || !(all(status) || status.equals(str(apply, statusField)))) {
                continue;
            }
            JsonObject row = work.deepCopy();
            for (String field : applyFields) {
                row.add(field, apply.get(field));
            }
            addCompany(s, row, work);
            rows.add(0, row);
        }
        return rows;
    }

    /** The user's application for the job, or null. */
    private static JsonObject jobApply(StubServer s, StubServer.Req req, String jobId) {
        for (JsonElement e : s.table("jobApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (str(apply, "jobId").equals(jobId) && str(apply, "userId").equals(str(req.user, "userId"))) {
                return apply;
            }
        }
        return null;
    }

    /** The jobs still taking applicants, in table order. */
    private static List<JsonObject> openJobs(StubServer s) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : s.table("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if ("2".equals(str(job, "jobStatus"))) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    private static List<JsonObject> newestNews(StubServer s) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : s.table("informations")) {
            news.add(e.getAsJsonObject());
        }
        news.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return news;
    }

    private static JsonArray banners(StubServer s, String place) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : s.table("banners")) {
            JsonObject banner = e.getAsJsonObject();
            if (place.equals(str(banner, "place"))) {
                JsonObject row = new JsonObject();
                row.add("bannerImg", banner.get("bannerImg"));
                row.add("bannerLink", banner.get("bannerLink"));
                banners.add(row);
            }
        }
        return banners;
    }

    /** The posting company's name, picture and id (the chat peer) on a row of the user's work. */
    private static void addCompany(StubServer s, JsonObject row, JsonObject work) {
        JsonObject company = s.find("users", "userId", str(work, "companyUserId"));
        row.addProperty("userId", str(work, "companyUserId"));
        row.addProperty("userName", company == null ? "" : str(company, "userName"));
        row.addProperty("userImg", company == null ? "" : str(company, "userImg"));
    }

    /**
     * Job orders, as the jobs tab names them: 0 none, 1 recommended, 2 nearest, 3 guaranteed, 4
     * newest, 5 urgent, 6 best paid, 7 company level, 8 company credit.
     */
    private static void sortJobs(StubServer s, List<JsonObject> rows, String orderType, double lat, double lon) {
        switch (orderType) {
            case "1":
                rows.sort(flagFirst("isTui"));
                break;
            case "2":
                if (located(lat, lon)) {
                    rows.sort(Comparator.comparingDouble((JsonObject o) -> distance(lat, lon, o)));
                }
                break;
            case "3":
                rows.sort(flagFirst("isDanbao"));
                break;
            case "4":
                rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
                break;
            case "5":
                rows.sort(flagFirst("isJi"));
                break;
            case "6":
                rows.sort(Comparator.comparingDouble((JsonObject o) -> number(str(o, "jobMoney"))).reversed());
                break;
            case "7":
                rows.sort(companyNumber(s, "vipLevel"));
                break;
            case "8":
                rows.sort(companyNumber(s, "userCreditCount"));
                break;
            default:
                break;
        }
    }

    /**
     * Task orders, as the task screens name them: 0 none, 1 recommended, 2 pass rate, 3
     * commission, 4 company level, 5 company credit.
     */
    private static void sortTasks(StubServer s, List<JsonObject> rows, String orderType) {
        switch (orderType) {
            case "1":
                rows.sort(flagFirst("isTui"));
                break;
            case "2":
                rows.sort(Comparator.comparingDouble((JsonObject o) -> passRate(s, str(o, "taskId"))).reversed());
                break;
            case "3":
                rows.sort(Comparator.comparingDouble((JsonObject o) -> number(str(o, "taskMoney"))).reversed());
                break;
            case "4":
                rows.sort(companyNumber(s, "vipLevel"));
                break;
            case "5":
                rows.sort(companyNumber(s, "userCreditCount"));
                break;
            default:
                break;
        }
    }

    /** The share of a task's reviewed claims that were accepted (0 when none was reviewed). */
    private static double passRate(StubServer s, String taskId) {
        int done = 0;
        int refused = 0;
        for (JsonElement e : s.table("taskApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (str(apply, "taskId").equals(taskId)) {
                if ("3".equals(str(apply, "taskApplyStatus"))) {
                    done++;
                } else if ("4".equals(str(apply, "taskApplyStatus"))) {
                    refused++;
                }
            }
        }
        return done + refused == 0 ? 0 : (double) done / (done + refused);
    }

    private static Comparator<JsonObject> flagFirst(String flag) {
        return Comparator.comparingInt((JsonObject o) -> "1".equals(str(o, flag)) ? 0 : 1);
    }

    /** Highest first by a number of the posting company's user record. */
    private static Comparator<JsonObject> companyNumber(StubServer s, String field) {
        return Comparator.comparingDouble((JsonObject o) -> {
            JsonObject company = s.find("users", "userId", str(o, "companyUserId"));
            return company == null ? 0 : number(str(company, field));
        }).reversed();
    }

    /** An id filter: empty or "0" means any. */
    private static boolean matches(StubServer.Req req, String param, String value) {
        return all(req.get(param)) || req.get(param).equals(value);
    }

    /** A sex or identity filter: a row open to any ("0") fits every wish. */
    private static boolean fits(String wish, String value) {
        return all(wish) || value.isEmpty() || "0".equals(value) || wish.equals(value);
    }

    private static boolean all(String param) {
        return param.isEmpty() || "0".equals(param);
    }

    private static boolean located(double lat, double lon) {
        return lat != 0 || lon != 0;
    }

    /** Kilometres from the point to the row's place (great-circle). */
    private static double distance(double lat, double lon, JsonObject row) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(number(str(row, "lat")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(number(str(row, "lon")) - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row);
        }
        return out;
    }
}
