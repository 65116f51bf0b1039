package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.NO_PERMISSION;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.page;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in backend, followers, roles, bans, managers, tags, culture market.
 * Roles and controls live on the `follows` rows (Home's table: userid follower, targetid master, role 0/1/4,
 * control 0/2/3); tags are `labels` rows (id, userid = master, labelbody, rlabel = member ids in order) with one
 * `labelusers` row per member (labelid, userid); the market is `culture` (userid = the market's master,
 * targetid = the listed master, status 0 invited, 1 passed, 4 removed). Only the master or one of its managers
 * sees and changes these, and only the master appoints managers.
 */
final class FollowerRoutes {
    private FollowerRoutes() {
    }

    static void register(Backend b) {
        // ---- followers, limits, managers
        b.route("/v1/pu/follow/findFollower", r -> ok(page(followers(b, r, row -> true), r)));
        b.route("/v1/pu/follow/findUncomment", r -> ok(page(followers(b, r, row -> row.getIntValue("control") == 2), r)));
        b.route("/v1/pu/follow/findUnread", r -> ok(page(followers(b, r, row -> row.getIntValue("control") == 3), r)));
        b.route("/v1/pu/follow/findBlack", r -> ok(page(followers(b, r, row -> row.getIntValue("role") == 4), r)));
        b.route("/v1/pu/follow/findManager", r -> ok(page(followers(b, r, row -> row.getIntValue("role") == 1), r)));
        b.route("/pu/follow/searchAll", r -> {
            String search = r.str("seach") == null ? "" : r.str("seach").trim();
            return ok(followers(b, r, row -> {
                JSONObject user = b.get("users", row.getLongValue("userid"));
                return search.isEmpty() || contains(user, search, "nickname", "puzhuid", "pupuid");
            }));
        });
        b.route("/pu/follow/setRole", r -> {
            long master = r.num("targetid");
            long follower = r.num("userid");
            manage(b, r.user(), master);
            JSONObject follow = HomeRoutes.follow(b, follower, master);
            if (follow == null) {
                throw refuse(FAILED, "该用户不是谱员");
            }
            String role = r.str("role") == null ? "" : r.str("role").trim();
            if (!role.isEmpty()) {
                // role and control are both always sent; a role change leaves the control as it is
                int value = Integer.parseInt(role);
                if ((value == 1 || follow.getIntValue("role") == 1) && r.user() != master) {
                    throw refuse(NO_PERMISSION, "只有谱主才能设置管理员");
                }
                int before = follow.getIntValue("role");
                follow.put("role", value);
                return message(Backend.OK, value == 1 ? "已设为管理员" : value == 4 ? "已拉入黑名单"
                        : before == 1 ? "已取消管理员" : "已移出黑名单");
            }
            int control = (int) r.num("control");
            follow.put("control", control);
            return message(Backend.OK, control == 2 ? "已禁止评论" : control == 3 ? "已禁止阅读" : "已解除限制");
        });

        // ---- tags
        b.route("/v1/pu/Label/labelUserList", r -> {
            long master = r.num("userid");
            manage(b, r.user(), master);
            return ok(page(b.where("labels", l -> l.getLongValue("userid") == master), r));
        });
        b.route("/v1/pu/Label/labelFollower", r -> {
            JSONObject label = label(b, r.user(), r.num("id"), r.num("userid"));
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject member : members(b, label)) {
                JSONObject user = b.get("users", member.getLongValue("userid"));
                JSONObject view = new JSONObject(true);
                view.put("id", user.getLongValue("id"));
                view.put("userid", String.valueOf(user.getLongValue("id")));
                view.put("avatar", user.getString("avatar"));
                view.put("nickname", user.getString("nickname"));
                members.add(view);
            }
            return ok(page(members, r));
        });
        b.route("/v1/pu/Label/updateLabel", r -> {
            long master = r.num("userid");
            String body = r.str("labelbody") == null ? "" : r.str("labelbody").trim();
            long id = r.num("id");
            JSONObject label = id == 0 ? null : label(b, r.user(), id, master);
            manage(b, r.user(), master);
            if (body.isEmpty()) {
                throw refuse(FAILED, "请设置标签名称");
            }
            if (b.first("labels", l -> l.getLongValue("userid") == master && l.getLongValue("id") != id
                    && body.equals(l.getString("labelbody"))) != null) {
                throw refuse(FAILED, "标签已存在");
            }
            Set<Long> ids = new LinkedHashSet<>();
            for (String part : (r.str("rlabel") == null ? "" : r.str("rlabel")).split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Long.parseLong(part.trim()));
                }
            }
            List<Long> before = new ArrayList<>();
            if (label != null) {
                for (JSONObject member : members(b, label)) {
                    before.add(member.getLongValue("userid"));
                }
            }
            for (long user : ids) {
                if (!before.contains(user) && HomeRoutes.follow(b, user, master) == null) {
                    throw refuse(FAILED, "只能添加本谱的谱员");
                }
            }
            if (label == null) {
                label = new JSONObject(true);
                label.put("userid", master);
                b.insert("labels", label);
            }
            label.put("labelbody", body);
            for (JSONObject member : members(b, label)) {
                b.table("labelusers").remove(member.getLongValue("id"));
            }
            for (long user : ids) {
                JSONObject member = new JSONObject(true);
                member.put("labelid", label.getLongValue("id"));
                member.put("userid", user);
                b.insert("labelusers", member);
            }
            label.put("rlabel", join(ids));
            return message(Backend.OK, id == 0 ? "创建成功" : "保存成功");
        });
        b.route("/pu/Label/deleteLabel", r -> {
            JSONObject label = label(b, r.user(), r.num("id"), r.num("userid"));
            for (JSONObject member : members(b, label)) {
                b.table("labelusers").remove(member.getLongValue("id"));
            }
            b.table("labels").remove(label.getLongValue("id"));
            return message(Backend.OK, "删除成功");
        });

        // ---- culture market
        b.route("/pu/culture/findCulture", r -> {
            long market = r.num("userid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : b.where("culture", c -> c.getLongValue("userid") == market && c.getIntValue("status") == 1)) {
                rows.add(entry(b, row, row.getLongValue("targetid")));
            }
            return ok(page(rows, r));
        });
        b.route("/pu/culture/findApply", r -> {
            long master = r.num("userid");
            manage(b, r.user(), master);
            List<JSONObject> sent = new ArrayList<>();
            for (JSONObject row : b.where("culture", c -> c.getLongValue("userid") == master && c.getIntValue("status") != 4)) {
                sent.add(entry(b, row, row.getLongValue("targetid")));
            }
            JSONObject data = new JSONObject(true);
            data.put("applicantDTO", sent);
            data.put("respondentDTOS", received(b, master, ""));
            return ok(data);
        });
        b.route("/pu/culture/searchApply", r -> {
            long master = r.num("userid");
            manage(b, r.user(), master);
            return ok(received(b, master, r.str("search") == null ? "" : r.str("search").trim()));
        });
        b.route("/pu/culture/inviteOrDelete", r -> {
            long market = r.num("userid");
            long target = r.num("targetid");
            manage(b, r.user(), market);
            JSONObject row = b.first("culture", c -> c.getLongValue("userid") == market && c.getLongValue("targetid") == target);
            boolean listed = row != null && row.getIntValue("status") != 4;
            if (r.num("status") == 4) {
                if (!listed) {
                    throw refuse(FAILED, "该谱主不在超市中");
                }
                row.put("status", 4);
                return message(Backend.OK, "移出成功");
            }
            JSONObject user = b.get("users", target);
            if (user == null || !"1".equals(user.getString("status"))) {
                throw refuse(FAILED, "只能邀请已认证的谱主");
            }
            if (listed) {
                throw refuse(FAILED, "已邀请过该谱主");
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("userid", market);
                row.put("targetid", target);
                b.insert("culture", row);
            }
            row.put("status", 0);
            return message(Backend.OK, "邀请已发送");
        });
        b.route("/pu/culture/passOrRefuse", r -> {
            long master = r.num("targetid");
            long applicant = r.num("userid");
            manage(b, r.user(), master);
            JSONObject row = b.first("culture", c -> c.getLongValue("userid") == applicant
                    && c.getLongValue("targetid") == master && c.getIntValue("status") == 0);
            if (row == null) {
                throw refuse(FAILED, "没有待处理的申请");
            }
            int status = (int) r.num("status");
            row.put("status", status);
            return message(Backend.OK, status == 1 ? "已通过" : "已拒绝");
        });
        b.route("/pu/search/searchAll", r -> {
            long market = r.num("userid");
            r.user();
            String search = r.str("search") == null ? "" : r.str("search").trim();
            List<JSONObject> masters = new ArrayList<>();
            for (JSONObject user : b.where("users", u -> "1".equals(u.getString("status")) && u.getLongValue("id") != market
                    && (search.isEmpty() || contains(u, search, "pupunamea", "pupunameb", "nickname", "puzhuid")))) {
                JSONObject view = HomeRoutes.focusView(user);
                JSONObject row = b.first("culture", c -> c.getLongValue("userid") == market
                        && c.getLongValue("targetid") == user.getLongValue("id") && c.getIntValue("status") != 4);
                view.put("status", row == null ? 0 : 1);
                masters.add(view);
            }
            return ok(masters);
        });
    }

    /** Only the master itself or one of its managers may see and change its followers, tags and market. */
    private static void manage(Backend b, long user, long master) {
        if (!HomeRoutes.manages(b, user, master)) {
            throw refuse(NO_PERMISSION, "没有管理权限");
        }
    }

    /** The followers of the master in `userid` (newest first) that pass the test, as MasterFollowerBean. */
    private static List<JSONObject> followers(Backend b, Backend.Req r, Predicate<JSONObject> test) {
        long master = r.num("userid");
        manage(b, r.user(), master);
        List<JSONObject> rows = b.where("follows", f -> f.getLongValue("targetid") == master && f.getIntValue("status") == 1
                && b.get("users", f.getLongValue("userid")) != null && test.test(f));
        Collections.reverse(rows);
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject user = b.get("users", row.getLongValue("userid"));
            JSONObject view = new JSONObject(true);
            view.put("userid", String.valueOf(user.getLongValue("id")));
            view.put("avatar", user.getString("avatar"));
            view.put("nickname", user.getString("nickname"));
            view.put("role", row.getIntValue("role"));
            view.put("control", row.getIntValue("control"));
            views.add(view);
        }
        return views;
    }

    /** The master's tag with this id, for a user who may manage it; refused otherwise. */
    private static JSONObject label(Backend b, long user, long id, long master) {
        manage(b, user, master);
        JSONObject label = b.get("labels", id);
        if (label == null || label.getLongValue("userid") != master) {
            throw refuse(FAILED, "标签不存在");
        }
        return label;
    }

    private static List<JSONObject> members(Backend b, JSONObject label) {
        return b.where("labelusers", m -> m.getLongValue("labelid") == label.getLongValue("id"));
    }

    /** A market row as MarketCultureBean, with the logo and name of the master `shown`. */
    private static JSONObject entry(Backend b, JSONObject row, long shown) {
        JSONObject user = b.get("users", shown);
        JSONObject view = new JSONObject(true);
        view.put("userid", row.getLongValue("userid"));
        view.put("targetid", row.getLongValue("targetid"));
        view.put("status", row.getIntValue("status"));
        view.put("logo", user == null ? null : user.getString("logo"));
        view.put("pupunameb", user == null ? null : user.getString("pupunameb"));
        return view;
    }

    /** The invitations the master received (not removed), shown with the inviting master, filtered by name. */
    private static List<JSONObject> received(Backend b, long master, String search) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : b.where("culture", c -> c.getLongValue("targetid") == master && c.getIntValue("status") != 4)) {
            JSONObject user = b.get("users", row.getLongValue("userid"));
            if (search.isEmpty() || contains(user, search, "pupunamea", "pupunameb", "nickname", "puzhuid")) {
                rows.add(entry(b, row, row.getLongValue("userid")));
            }
        }
        return rows;
    }

    /** Whether one of the user's fields holds the searched text. */
    static boolean contains(JSONObject user, String search, String... keys) {
        for (String key : keys) {
            if (user != null && user.getString(key) != null && user.getString(key).contains(search)) {
                return true;
            }
        }
        return false;
    }

    private static String join(Set<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (long id : ids) {
            sb.append(sb.length() > 0 ? "," : "").append(id);
        }
        return sb.toString();
    }
}
