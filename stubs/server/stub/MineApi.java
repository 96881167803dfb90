/*
 * The stand-in server's user-centre endpoints: wallet, credit and red-packet records, the
 * collections, the résumé, head images and uploads, real-name verification, the phone change and
 * logout. Per-user data lives in the tables of data/mine.json, keyed by userId.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class MineApi {

    static void register(StubServer s) {
        s.route("/Api/UserCenter/capitalList", req -> {
            JsonObject capitalList = new JsonObject();
            capitalList.add("userMoney", req.user.get("userMoney"));
            capitalList.add("userCapitalList", StubServer.page(rowsOf(s, "capitals", req), req));
            return StubServer.wrap("capitalList", capitalList);
        });
        s.route("/Api/UserCenter/creditList", req -> {
            JsonObject creditList = new JsonObject();
            creditList.add("userCreditCount", req.user.get("userCreditCount"));
            creditList.add("userCreditList", StubServer.page(rowsOf(s, "credits", req), req));
            return StubServer.wrap("creditList", creditList);
        });
        for (String center : new String[]{"/Api/UserCenter/", "/Api/CompanyCenter/"}) {
            s.route(center + "redBaoList", req -> {
                JsonObject redBaoList = new JsonObject();
                redBaoList.addProperty("redbaoTotalMoney", redTotal(s, req));
                redBaoList.add("sysRedbaoList", StubServer.page(rowsOf(s, "redbaos", req), req));
                return StubServer.wrap("redBaoList", redBaoList);
            });
            // Opening a packet adds its money to the red-packet balance.
            s.route(center + "redBaoOne", req -> {
                JsonObject red = null;
                for (JsonElement e : rowsOf(s, "redbaos", req)) {
                    if (e.getAsJsonObject().get("redbaoId").getAsString().equals(req.get("redbaoId"))) {
                        red = e.getAsJsonObject();
                    }
                }
                if (red == null) {
                    throw new StubServer.Fail("红包不存在");
                }
                if (red.get("redbaoStatus").getAsString().equals("2")) {
                    throw new StubServer.Fail("红包已打开");
                }
                red.addProperty("redbaoStatus", "2");
                JsonObject redBaoOne = new JsonObject();
                redBaoOne.addProperty("redbaoTotalMoney", redTotal(s, req));
                return StubServer.wrap("redBaoOne", redBaoOne);
            });
            s.route(center + "changeUserImg", req -> {
                String img = upload(s, req);
                req.user.addProperty("userImg", img);
                JsonObject changeUserImg = new JsonObject();
                changeUserImg.addProperty("userImg", img);
                return StubServer.wrap("changeUserImg", changeUserImg);
            });
        }
        s.route("/Api/Common/uploadImage", req -> {
            JsonObject uploadImage = new JsonObject();
            uploadImage.addProperty("smallImg", upload(s, req));
            return StubServer.wrap("uploadImage", uploadImage);
        });

        // The collections: rows of the user's own tables joined to jobs, tasks and companies.
        s.route("/Api/UserCenter/jobCollectList", req -> StubServer.wrap("jobCollectList", "jobCollectList",
                StubServer.page(collected(s, req, "jobCollects", "jobId", "jobs"), req)));
        s.route("/Api/UserCenter/taskCollectList", req -> StubServer.wrap("taskCollectList", "taskCollectList",
                StubServer.page(collected(s, req, "taskCollects", "taskId", "tasks"), req)));
        s.route("/Api/UserCenter/companyCollectList", req -> {
            JsonArray companies = new JsonArray();
            for (JsonElement e : rowsOf(s, "companyCollects", req)) {
                JsonObject user = s.find("users", "userId", e.getAsJsonObject().get("companyId").getAsString());
                if (user != null && user.get("userType").getAsString().equals("2")) {
                    JsonObject company = new JsonObject();
                    company.add("companyId", user.get("userId"));
                    company.add("companyName", user.get("userName"));
                    company.add("companyImg", user.get("userImg"));
                    company.addProperty("vipLevel", user.has("vipLevel") ? user.get("vipLevel").getAsString() : "0");
                    companies.add(company);
                }
            }
            return StubServer.wrap("companyCollectList", "companyCollectList", StubServer.page(companies, req));
        });

        s.route("/Api/UserCenter/userResume", req -> StubServer.wrap("userResume", "userResume", UserApi.userOne(req.user)));
        s.route("/Api/UserCenter/setMain", req -> StubServer.wrap("index", "userOne", UserApi.userOne(req.user)));

        // Real-name verification: the scanned card's fields and the paths of its two uploaded sides.
        s.route("/Api/UserCenter/addUserReal", req -> {
            if (s.find("userReals", "userId", req.user.get("userId").getAsString()) != null) {
                throw new StubServer.Fail("已完成实名认证");
            }
            if (req.get("userName").isEmpty() || req.get("userIdCard").isEmpty() || req.get("userFromImg").isEmpty()) {
                throw new StubServer.Fail("请先扫描身份证正面");
            }
            if (req.get("userBackImg").isEmpty()) {
                throw new StubServer.Fail("请先扫描身份证反面");
            }
            JsonObject real = new JsonObject();
            real.add("userId", req.user.get("userId"));
            for (String field : new String[]{"userName", "userSex", "userNation", "userDate", "userAddress",
                    "userIdCard", "userAuthority", "userValidity", "userFromImg", "userBackImg"}) {
                real.addProperty(field, req.get(field));
            }
            s.table("userReals").add(real);
            // AuthenticaActivity shows the scanning steps for "1" and the stored record otherwise
            req.user.addProperty("isRealName", "2");
            return null;
        });
        s.route("/Api/UserCenter/userRealShow", req -> {
            JsonObject real = s.find("userReals", "userId", req.user.get("userId").getAsString());
            if (real == null) {
                throw new StubServer.Fail("暂未实名认证");
            }
            JsonObject userRealOne = new JsonObject();
            for (String field : new String[]{"userName", "userIdCard", "userFromImg", "userBackImg"}) {
                userRealOne.add(field, real.get(field));
            }
            return StubServer.wrap("userRealShow", "userRealOne", userRealOne);
        });
        // 立即上工 needs a verified user.
        s.route("/Api/UserCenter/canUserWaitwork", req -> {
            if (s.find("userReals", "userId", req.user.get("userId").getAsString()) == null) {
                throw new StubServer.Fail("请先完成实名认证");
            }
            return null;
        });

        s.route("/Api/UserCenter/changeUserPhone", req -> changePhone(s, req));
        s.route("/Api/CompanyCenter/changeCompanyPhone", req -> changePhone(s, req));

        // The app logs out locally whatever the reply, so an unknown appKey is no error here.
        s.openRoute("/Api/SysUser/loginOut", req -> {
            s.endSession(req.get("appKey"));
            return null;
        });
    }

    /** The new number must have the code the server sent it, and no other user may have it. */
    private static JsonElement changePhone(StubServer s, StubServer.Req req) {
        String phone = req.get("userPhone");
        if (phone.isEmpty()) {
            throw new StubServer.Fail("请输入手机号码");
        }
        JsonObject sms = s.find("smsCodes", "userPhone", phone);
        if (sms == null || !sms.get("code").getAsString().equals(req.get("code"))) {
            throw new StubServer.Fail("短信验证码错误");
        }
        JsonObject other = s.find("users", "userPhone", phone);
        if (other != null && other != req.user) {
            throw new StubServer.Fail("该手机号已注册");
        }
        req.user.addProperty("userPhone", phone);
        // A code serves once.
        s.table("smsCodes").remove(sms);
        return null;
    }

    /** Keeps an uploaded picture (headBase64) and returns the path it is known by (no route serves the file). */
    private static String upload(StubServer s, StubServer.Req req) {
        if (req.get("headBase64").isEmpty()) {
            throw new StubServer.Fail("请选择图片");
        }
        JsonObject row = new JsonObject();
        row.addProperty("imageId", s.nextId("uploads", "imageId"));
        row.add("userId", req.user.get("userId"));
        row.addProperty("path", "/Uploads/" + row.get("imageId").getAsString() + ".jpg");
        row.addProperty("headBase64", req.get("headBase64"));
        s.table("uploads").add(row);
        return row.get("path").getAsString();
    }

    /** The rows of a table that belong to the calling user, in the table's order (newest first). */
    private static JsonArray rowsOf(StubServer s, String table, StubServer.Req req) {
        String userId = req.user.get("userId").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The rows of target that the user's rows in table name by key. */
    private static JsonArray collected(StubServer s, StubServer.Req req, String table, String key, String target) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rowsOf(s, table, req)) {
            JsonObject row = s.find(target, key, e.getAsJsonObject().get(key).getAsString());
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** The red-packet balance: the money of the user's opened packets. */
    private static String redTotal(StubServer s, StubServer.Req req) {
        double total = 0;
        for (JsonElement e : rowsOf(s, "redbaos", req)) {
            JsonObject red = e.getAsJsonObject();
            if (red.get("redbaoStatus").getAsString().equals("2")) {
                total += Double.parseDouble(red.get("redbaoMoney").getAsString());
            }
        }
        return String.format(Locale.ROOT, "%.2f", total);
    }
}
