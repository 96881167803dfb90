/*
 * The stand-in server's message endpoints (/Api/Msg/*): the unread counts, friends and friend
 * requests, user search and profiles, the chat groups and their members, and the system messages.
 * Tables (data/chat.json): friends {friendId, userId, friendUserId} (one row per pair),
 * friendApplies {applyId, userId (who asks), toUserId, applyStatus "0" waiting / "1" agreed /
 * "2" refused, createTime}, sysMsgs {msgId, userType, msgtitle, msgContent, createTime},
 * sysMsgReads {msgId, userId}. The groups are those of the jobs and tasks (data/jobs.json: their
 * groupId is the chat's id, huanGroupId the server's): the company that posted it owns the group,
 * and the people it took on are its members, as long as the app offers them the group chat (a job
 * application "2", a task one "1" or "2").
 */
package stub;

import static stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ChatApi {

    static void register(StubServer s) {
        // the unread system messages and the friend requests waiting for this user
        s.route("/Api/Msg/index", req -> {
            String me = id(req.user);
            int sysMsgCount = 0;
            for (JsonElement e : sysMsgsOf(s, req.user)) {
                if (!isRead(s, str(e.getAsJsonObject(), "msgId"), me)) {
                    sysMsgCount++;
                }
            }
            int applyFriendCount = 0;
            for (JsonElement e : s.table("friendApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (str(apply, "toUserId").equals(me) && str(apply, "applyStatus").equals("0")) {
                    applyFriendCount++;
                }
            }
            JsonObject index = new JsonObject();
            index.addProperty("sysMsgCount", String.valueOf(sysMsgCount));
            index.addProperty("applyFriendCount", String.valueOf(applyFriendCount));
            return StubServer.wrap("index", "index", index);
        });

        s.route("/Api/Msg/huanFriendList", req -> {
            String me = id(req.user);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("friends")) {
                JsonObject pair = e.getAsJsonObject();
                String other = str(pair, "userId").equals(me) ? str(pair, "friendUserId")
                        : str(pair, "friendUserId").equals(me) ? str(pair, "userId") : null;
                JsonObject user = other == null ? null : s.find("users", "userId", other);
                if (user != null && matches(user, req.get("searchTitle"))) {
                    rows.add(publicUser(user));
                }
            }
            return StubServer.wrap("huanFriendList", "huanFriendList", rows);
        });

        s.route("/Api/Msg/huanGroupList", req -> {
            String title = req.get("searchTitle").trim();
            JsonArray rows = new JsonArray();
            for (JsonObject group : groups(s)) {
                if (memberOf(s, group, id(req.user)) != null && (title.isEmpty() || str(group, "groupName").contains(title))) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"groupId", "huanGroupId", "groupName", "groupTitle", "groupImg"}) {
                        row.addProperty(field, str(group, field));
                    }
                    row.addProperty("groupUserCount", String.valueOf(members(s, group).size()));
                    rows.add(row);
                }
            }
            // the app's bean spells the list "huanFroupList"
            return StubServer.wrap("huanGroupList", "huanFroupList", rows);
        });

        s.route("/Api/Msg/groupUserList", req -> {
            JsonObject group = null;
            for (JsonObject g : groups(s)) {
                if (str(g, "huanGroupId").equals(req.get("huanGroupId"))) {
                    group = g;
                }
            }
            if (group == null) {
                throw new StubServer.Fail("群组不存在");
            }
            if (memberOf(s, group, id(req.user)) == null) {
                throw new StubServer.Fail("你不是该群成员");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject member : members(s, group)) {
                JsonObject row = publicUser(member);
                row.addProperty("groupUserType", id(member).equals(str(group, "ownerId")) ? "1" : "2");
                rows.add(row);
            }
            return StubServer.wrap("groupUserList", "huanGroupUserList", rows);
        });

        // the friend requests waiting for this user, newest first
        s.route("/Api/Msg/applyFriendList", req -> {
            String me = id(req.user);
            JsonArray rows = new JsonArray();
            JsonArray applies = s.table("friendApplies");
            for (int i = applies.size() - 1; i >= 0; i--) {
                JsonObject apply = applies.get(i).getAsJsonObject();
                if (!str(apply, "toUserId").equals(me) || !str(apply, "applyStatus").equals("0")) {
                    continue;
                }
                JsonObject user = s.find("users", "userId", str(apply, "userId"));
                if (user != null && matches(user, req.get("searchTitle"))) {
                    rows.add(publicUser(user));
                }
            }
            return StubServer.wrap("applyFriendList", "applyFriendList", rows);
        });

        // other users by name or phone, each with how they stand to this user
        s.route("/Api/Msg/userList", req -> {
            String me = id(req.user);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (!id(user).equals(me) && matches(user, req.get("searchTitle"))) {
                    JsonObject row = publicUser(user);
                    row.addProperty("friendType", friendType(s, me, id(user)));
                    rows.add(row);
                }
            }
            return StubServer.wrap("userList", "sysUserList", rows);
        });

        s.route("/Api/Msg/userOne", req -> {
            JsonObject user = s.find("users", "userId", req.get("userId"));
            if (user == null) {
                throw new StubServer.Fail("用户不存在");
            }
            JsonObject userOne = new JsonObject();
            userOne.add("sysUserOne", publicUser(user));
            userOne.addProperty("friendType", id(user).equals(id(req.user)) ? "0" : friendType(s, id(req.user), id(user)));
            return StubServer.wrap("userOne", userOne);
        });

        // chuType: "1" agree, "2" refuse, "3" delete a friend, "4" ask to be friends
        s.route("/Api/Msg/applyFriendChu", req -> {
            String me = id(req.user);
            JsonObject other = s.find("users", "userId", req.get("userId"));
            if (other == null) {
                throw new StubServer.Fail("用户不存在");
            }
            String them = id(other);
            switch (req.get("chuType")) {
                case "1":
                case "2": {
                    JsonObject apply = waitingApply(s, them, me);
                    if (apply == null) {
                        throw new StubServer.Fail("没有待处理的好友申请");
                    }
                    apply.addProperty("applyStatus", req.get("chuType"));
                    if (req.get("chuType").equals("1") && friendRow(s, me, them) == null) {
                        JsonObject pair = new JsonObject();
                        pair.addProperty("friendId", s.nextId("friends", "friendId"));
                        pair.addProperty("userId", them);
                        pair.addProperty("friendUserId", me);
                        s.table("friends").add(pair);
                    }
                    return null;
                }
                case "3": {
                    JsonObject pair = friendRow(s, me, them);
                    if (pair == null) {
                        throw new StubServer.Fail("对方不是你的好友");
                    }
                    s.table("friends").remove(pair);
                    return null;
                }
                case "4": {
                    if (them.equals(me)) {
                        throw new StubServer.Fail("不能添加自己为好友");
                    }
                    if (friendRow(s, me, them) != null) {
                        throw new StubServer.Fail("对方已经是你的好友");
                    }
                    if (waitingApply(s, me, them) != null) {
                        throw new StubServer.Fail("已申请，请等待对方处理");
                    }
                    if (waitingApply(s, them, me) != null) {
                        throw new StubServer.Fail("对方已申请添加你为好友，请在好友申请中处理");
                    }
                    JsonObject apply = new JsonObject();
                    apply.addProperty("applyId", s.nextId("friendApplies", "applyId"));
                    apply.addProperty("userId", me);
                    apply.addProperty("toUserId", them);
                    apply.addProperty("applyStatus", "0");
                    apply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    s.table("friendApplies").add(apply);
                    return null;
                }
                default:
                    throw new StubServer.Fail("未知的操作");
            }
        });

        // this user's system messages, newest first; listing them marks them read
        s.route("/Api/Msg/sysMsgList", req -> {
            String me = id(req.user);
            JsonArray rows = new JsonArray();
            JsonArray msgs = sysMsgsOf(s, req.user);
            for (int i = msgs.size() - 1; i >= 0; i--) {
                JsonObject msg = msgs.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("msgId", str(msg, "msgId"));
                row.addProperty("msgtitle", str(msg, "msgtitle"));
                row.addProperty("createTime", str(msg, "createTime"));
                rows.add(row);
                if (!isRead(s, str(msg, "msgId"), me)) {
                    JsonObject read = new JsonObject();
                    read.addProperty("msgId", str(msg, "msgId"));
                    read.addProperty("userId", me);
                    s.table("sysMsgReads").add(read);
                }
            }
            return StubServer.wrap("sysMsgList", "sysMsgList", rows);
        });
    }

    /** How the other user stands to me: "1" I asked, "2" friends, "3" they asked, "4" neither. */
    static String friendType(StubServer s, String me, String other) {
        if (friendRow(s, me, other) != null) {
            return "2";
        }
        if (waitingApply(s, me, other) != null) {
            return "1";
        }
        if (waitingApply(s, other, me) != null) {
            return "3";
        }
        return "4";
    }

    static JsonObject friendRow(StubServer s, String a, String b) {
        for (JsonElement e : s.table("friends")) {
            JsonObject pair = e.getAsJsonObject();
            if (str(pair, "userId").equals(a) && str(pair, "friendUserId").equals(b)
                    || str(pair, "userId").equals(b) && str(pair, "friendUserId").equals(a)) {
                return pair;
            }
        }
        return null;
    }

    static JsonObject waitingApply(StubServer s, String from, String to) {
        for (JsonElement e : s.table("friendApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (str(apply, "userId").equals(from) && str(apply, "toUserId").equals(to) && str(apply, "applyStatus").equals("0")) {
                return apply;
            }
        }
        return null;
    }

    /** The jobs' and tasks' groups: their ids, name, title, and the company that owns them. */
    static List<JsonObject> groups(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (String kind : new String[]{"jobs", "tasks"}) {
            for (JsonElement e : s.table(kind)) {
                JsonObject work = e.getAsJsonObject();
                if (str(work, "huanGroupId").isEmpty()) {
                    continue;
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupId", str(work, "groupId"));
                group.addProperty("huanGroupId", str(work, "huanGroupId"));
                group.addProperty("groupName", str(work, "groupName"));
                group.addProperty("groupTitle", kind.equals("jobs") ? "兼职工作群" : "任务群");
                group.addProperty("groupImg", "");
                group.addProperty("ownerId", str(work, "companyUserId"));
                group.addProperty("kind", kind);
                group.addProperty("workId", str(work, kind.equals("jobs") ? "jobId" : "taskId"));
                out.add(group);
            }
        }
        return out;
    }

    /** The group's users: its owner first, then those taken on, each once. */
    static List<JsonObject> members(StubServer s, JsonObject group) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject owner = s.find("users", "userId", str(group, "ownerId"));
        if (owner != null) {
            out.add(owner);
        }
        boolean job = str(group, "kind").equals("jobs");
        for (JsonElement e : s.table(job ? "jobApplies" : "taskApplies")) {
            JsonObject apply = e.getAsJsonObject();
            String status = str(apply, job ? "applyJobStatus" : "taskApplyStatus");
            boolean inGroup = job ? status.equals("2") : status.equals("1") || status.equals("2");
            if (inGroup && str(apply, job ? "jobId" : "taskId").equals(str(group, "workId"))) {
                JsonObject user = s.find("users", "userId", str(apply, "userId"));
                if (user != null && !out.contains(user)) {
                    out.add(user);
                }
            }
        }
        return out;
    }

    static JsonObject memberOf(StubServer s, JsonObject group, String userId) {
        for (JsonObject member : members(s, group)) {
            if (id(member).equals(userId)) {
                return member;
            }
        }
        return null;
    }

    /** The system messages for the user's side (personal or company), oldest first. */
    static JsonArray sysMsgsOf(StubServer s, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("sysMsgs")) {
            if (str(e.getAsJsonObject(), "userType").equals(str(user, "userType"))) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean isRead(StubServer s, String msgId, String userId) {
        for (JsonElement e : s.table("sysMsgReads")) {
            JsonObject read = e.getAsJsonObject();
            if (str(read, "msgId").equals(msgId) && str(read, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** An empty search matches everyone; otherwise a part of the name or the phone. */
    static boolean matches(JsonObject user, String searchTitle) {
        String title = searchTitle.trim();
        return title.isEmpty() || str(user, "userName").contains(title) || str(user, "userPhone").contains(title);
    }

    /** What another user may see of a user. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"userId", "userName", "userPhone", "userImg", "userSex", "huanFriendId"}) {
            row.addProperty(field, str(user, field));
        }
        return row;
    }

    static String id(JsonObject user) {
        return str(user, "userId");
    }

}
