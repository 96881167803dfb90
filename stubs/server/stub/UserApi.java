/*
 * The stand-in server's account endpoints: login and its third-party binding, the app's latest
 * version, the user centre's reads, and the changes of name, login password and pay password (the
 * personal and the company paths alike).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class UserApi {

    static void register(StubServer s) {
        s.openRoute("/Api/SysUser/nameLogin", req -> {
            JsonObject user = s.find("users", "userPhone", req.get("userPhone"));
            if (user == null || !user.get("userPwd").getAsString().equals(req.get("userPwd"))) {
                throw new StubServer.Fail("账号或密码错误");
            }
            JsonObject userOne = userOne(user);
            userOne.addProperty("appKey", s.newSession(user));
            JsonObject datas = new JsonObject();
            datas.add("userOne", userOne);
            datas.add("userType", user.get("userType"));
            return datas;
        });
        s.openRoute("/Api/Index/version", req -> StubServer.wrap("version", "version", s.data.getAsJsonObject("appVersion")));
        s.route("/Api/SysUser/userBand", req -> {
            if (req.get("userBandId").isEmpty()) {
                throw new StubServer.Fail("缺少绑定账号");
            }
            req.user.addProperty("userBandId", req.get("userBandId"));
            return null;
        });
        for (String center : new String[]{"/Api/UserCenter/", "/Api/CompanyCenter/"}) {
            s.route(center + "editUserName", req -> {
                if (req.get("userName").trim().isEmpty()) {
                    throw new StubServer.Fail("请输入昵称");
                }
                req.user.addProperty("userName", req.get("userName"));
                return null;
            });
            s.route(center + "changeUserPwd", req -> {
                if (!req.user.get("userPwd").getAsString().equals(req.get("oldPwd"))) {
                    throw new StubServer.Fail("旧密码错误");
                }
                req.user.addProperty("userPwd", req.get("newPwd"));
                return null;
            });
            s.route(center + "addUserPayPwd", req -> {
                if (req.user.has("userPayPwd")) {
                    throw new StubServer.Fail("已设置支付密码");
                }
                req.user.addProperty("userPayPwd", req.get("userPayPwd"));
                return null;
            });
            s.route(center + "changeUserPayPwd", req -> {
                if (!req.user.has("userPayPwd") || !req.user.get("userPayPwd").getAsString().equals(req.get("oldPwd"))) {
                    throw new StubServer.Fail("支付密码错误");
                }
                req.user.addProperty("userPayPwd", req.get("newPwd"));
                return null;
            });
            s.route(center + "index", req -> {
                JsonObject userOne = userOne(req.user);
                if ("2".equals(req.user.get("userType").getAsString())) {
                    userOne.addProperty("userMoney", CompanyApi.balance(s, req.user));
                }
                return StubServer.wrap("index", "userOne", userOne);
            });
        }
    }

    /** What the user centre shows of a user: the stored record less its secrets. */
    static JsonObject userOne(JsonObject user) {
        JsonObject one = user.deepCopy();
        one.remove("userPwd");
        one.remove("userPayPwd");
        one.addProperty("hasSetPayPwd", user.has("userPayPwd") ? "1" : "0");
        if (!one.has("userZhanUrl")) {
            one.add("userZhanUrl", new JsonArray());
        }
        return one;
    }
}
