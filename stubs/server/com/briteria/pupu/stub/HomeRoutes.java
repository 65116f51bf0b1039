package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.NO_PERMISSION;
import static com.briteria.pupu.stub.Backend.OK;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend, home tab, masters' pages, follows, search, push order, scan.
 * <p>
 * follows rows: {id, userid: follower id, targetid: master id, status 1, role 0 normal / 1 manager / 4 black,
 * control 0 / 2 no comment / 3 no read}; an unfollow deletes the row. users.pushSort holds the followed masters
 * shown as home tabs, comma-separated ids in the saved order: a follow appends the master, an unfollow drops it,
 * /pu/SysPush/updatePrimary replaces it. A master's page reads the banners and columns rows MasterRoutes writes.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
        // MasterIdListParam: the certified masters for the home pager ("我的总谱"), as MasterIdBean {id}.
        b.route("/pu/home/masterList", r -> {
            JSONArray ids = new JSONArray();
            for (JSONObject master : b.where("users", u -> "1".equals(u.getString("status")))) {
                JSONObject row = new JSONObject();
                row.put("id", master.getLongValue("id"));
                ids.add(row);
            }
            return ok(ids);
        });
        // MasterMainColumnParam / MasterBannerParam: a master's columns (by slot) and banners (in id order).
        b.route("/pu/home/findByUserId", r -> {
            List<JSONObject> rows = b.where("columns", c -> c.getLongValue("userid") == r.num("userid"));
            rows.sort(Comparator.comparingInt(c -> c.getIntValue("number")));
            return ok(rows);
        });
        b.route("/pu/home/selectUser", r -> ok(b.where("banners", c -> c.getLongValue("userid") == r.num("userid"))));
        // MainIntroductionParam: userid (the viewer; 1000 or -1 for a guest), targetid (the user shown).
        b.route("/pu/home/introduction", r -> {
            JSONObject target = b.get("users", r.num("targetid"));
            if (target == null) {
                throw refuse(FAILED, "谱主信息走丢了");
            }
            long id = target.getLongValue("id");
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"id", "avatar", "nickname", "logo", "introduce", "pupunamea", "pupunameb",
                    "pupuid", "puzhuid", "signature"}) {
                data.put(key, target.get(key));
            }
            data.put("realAuth", target.getString("idCard") == null ? 0 : 1);
            counts(b, data, id);
            JSONObject follow = follow(b, r.num("userid"), id);
            if (follow != null) {
                JSONObject follows = new JSONObject(true);
                follows.put("id", follow.getLongValue("id"));
                follows.put("status", follow.getIntValue("status"));
                data.put("follows", follows);
            }
            return ok(data);
        });
        // FocusOneParam (form): follow {targetid, userid, status 1}; unfollow {id (the follows row), targetid, userid}.
        b.route("/pu/follow/interestingOne", r -> {
            long me = r.user();
            if (r.num("userid") != me) {
                throw refuse(NO_PERMISSION, "只能操作自己的关注");
            }
            JSONObject user = b.get("users", me);
            long masterId = r.num("targetid");
            if (r.num("status") == 1) {
                JSONObject master = b.get("users", masterId);
                if (master == null || !"1".equals(master.getString("status"))) {
                    throw refuse(FAILED, "谱主不存在");
                }
                if (masterId == me) {
                    throw refuse(FAILED, "不能关注自己");
                }
                if (follow(b, me, masterId) != null) {
                    throw refuse(FAILED, "已关注该谱主");
                }
                JSONObject row = new JSONObject(true);
                row.put("userid", me);
                row.put("targetid", masterId);
                row.put("status", 1);
                row.put("role", 0);
                row.put("control", 0);
                b.insert("follows", row);
                List<Long> sort = pushSort(user);
                sort.add(masterId);
                setPushSort(user, sort);
                return message(OK, "关注成功");
            }
            JSONObject row = b.get("follows", r.num("id"));
            if (row == null || row.getLongValue("userid") != me || row.getLongValue("targetid") != masterId) {
                throw refuse(FAILED, "关系不存在");
            }
            b.table("follows").remove(row.getLongValue("id"));
            List<Long> sort = pushSort(user);
            sort.remove(masterId);
            setPushSort(user, sort);
            return message(OK, "取消关注成功");
        });
        // FocusSelectParam: masters whose names, nickname or number hold the text ("" = all); status 1 = followed.
        b.route("/pu/search/homeSearch", r -> {
            String search = r.str("search") == null ? "" : r.str("search").trim();
            JSONArray rows = new JSONArray();
            for (JSONObject master : b.where("users", u -> "1".equals(u.getString("status")))) {
                if (FollowerRoutes.contains(master, search, "pupunamea", "pupunameb", "nickname", "puzhuid")) {
                    JSONObject row = focusView(master);
                    row.put("status", follow(b, r.num("userid"), master.getLongValue("id")) == null ? 0 : 1);
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        // FocusParam: the masters the logged-in user follows, in follow order, as FocusBean rows.
        b.route("/pu/follow/findFollow", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject master : followed(b, r.user())) {
                JSONObject row = focusView(master);
                row.put("status", 1);
                rows.add(row);
            }
            return ok(rows);
        });
        // FocusListParam / SelectedFocusListParam: the followed masters listed in pushSort, in follow order
        // ({id, pupunameb}); the app puts them in pushSort order.
        Backend.Handler pushed = r -> {
            List<Long> sort = pushSort(b.get("users", r.user()));
            JSONArray rows = new JSONArray();
            for (JSONObject master : followed(b, r.user())) {
                if (sort.contains(master.getLongValue("id"))) {
                    rows.add(labelView(master));
                }
            }
            return ok(rows);
        };
        b.route("/pu/home/push", pushed);
        b.route("/pu/SysPush/userPush", pushed);
        // AllFocusListParam: every followed master ({id, pupunameb}).
        b.route("/pu/SysPush/primary", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject master : followed(b, r.user())) {
                rows.add(labelView(master));
            }
            return ok(rows);
        });
        // UpdataSelectedFocusParam: id (the user), pushSort ("" or comma ids of followed masters).
        b.route("/pu/SysPush/updatePrimary", r -> {
            long me = r.user();
            if (r.num("id") != me) {
                throw refuse(NO_PERMISSION, "只能修改自己的排序");
            }
            String sort = r.str("pushSort") == null ? "" : r.str("pushSort").trim();
            for (String id : sort.isEmpty() ? new String[0] : sort.split(",")) {
                if (!id.trim().matches("\\d+") || follow(b, me, Long.parseLong(id.trim())) == null) {
                    throw refuse(FAILED, "只能选择已关注的谱主");
                }
            }
            b.get("users", me).put("pushSort", sort);
            return message(OK, "保存成功");
        });
    }

    /** A user's five figures, worked out from the tables: likes given and got, comments, published articles, followers. */
    static void counts(Backend b, JSONObject data, long id) {
        data.put("likeCount", b.where("likes", l -> l.getLongValue("userid") == id).size());
        data.put("praiseCount", b.where("likes", l -> {
            JSONObject article = b.get("articles", l.getLongValue("likeArticleid"));
            return article != null && article.getLongValue("userid") == id;
        }).size());
        data.put("commentCount", b.where("comments", c -> c.getLongValue("userid") == id).size());
        data.put("original", b.where("articles", a -> a.getLongValue("userid") == id && a.getIntValue("drafts") != 1).size());
        data.put("pmember", b.where("follows", f -> f.getLongValue("targetid") == id).size());
    }

    /** The follows row of follower → master, or null. */
    static JSONObject follow(Backend b, long follower, long master) {
        return b.first("follows", f -> f.getLongValue("userid") == follower && f.getLongValue("targetid") == master
                && f.getIntValue("status") == 1);
    }

    /** The master itself or one of its managers (follows role 1) may manage the master's page. */
    static boolean manages(Backend b, long user, long master) {
        JSONObject follow = follow(b, user, master);
        return user == master || follow != null && follow.getIntValue("role") == 1;
    }

    private static List<JSONObject> followed(Backend b, long user) {
        List<JSONObject> masters = new ArrayList<>();
        for (JSONObject row : b.where("follows", f -> f.getLongValue("userid") == user && f.getIntValue("status") == 1)) {
            JSONObject master = b.get("users", row.getLongValue("targetid"));
            if (master != null) {
                masters.add(master);
            }
        }
        return masters;
    }

    private static List<Long> pushSort(JSONObject user) {
        List<Long> ids = new ArrayList<>();
        String sort = user.getString("pushSort");
        for (String id : sort == null ? new String[0] : sort.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private static void setPushSort(JSONObject user, List<Long> ids) {
        StringBuilder sort = new StringBuilder();
        for (Long id : ids) {
            sort.append(sort.length() == 0 ? "" : ",").append(id);
        }
        user.put("pushSort", sort.toString());
    }

    /** A master as the adapters read FocusBean.DataBean (without status). */
    static JSONObject focusView(JSONObject master) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "pupunameb", "introduce", "logo"}) {
            row.put(key, master.get(key));
        }
        return row;
    }

    /** A master as UserAllInfoBean / SelectedFocusSimpleBean read it. */
    private static JSONObject labelView(JSONObject master) {
        JSONObject row = new JSONObject(true);
        row.put("id", master.getLongValue("id"));
        row.put("pupunameb", master.getString("pupunameb"));
        return row;
    }
}
