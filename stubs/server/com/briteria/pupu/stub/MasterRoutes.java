package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.NO_PERMISSION;
import static com.briteria.pupu.stub.Backend.OK;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Stand-in backend, my master page: certification, banners, columns, names, introduction, logo, managed pages.
 * <p>
 * Rows of the two tables this area writes (HomeRoutes answers /pu/home/selectUser and /pu/home/findByUserId from them):
 * <ul>
 * <li>banners (MainBannerBean): {id, userid: String master id, pupuid: String, text: String, homepageimg: URL},
 * in id order.</li>
 * <li>columns (MainColumnBean): {id, userid: String master id, number: int slot 0–5 (one row a slot),
 * columnbody: String title, columnimg: URL}.</li>
 * </ul>
 * A master's page is edited by the master or by a manager of it (a follows row userid → targetid with role 1).
 */
final class MasterRoutes {
    private MasterRoutes() {
    }

    static void register(Backend b) {
        b.route("/pu/master/authToken", r -> {
            r.user();
            JSONObject data = new JSONObject();
            String token = UUID.randomUUID().toString();
            b.ocrTokens.add(token);
            data.put("access_token", token);
            return ok(data);
        });
        // Master application (MasterFragment, with email) and identity certification (PersonalAuthActivity, without).
        b.route("/pu/master/apply", r -> {
            JSONObject user = b.get("users", r.user());
            if (r.num("id") != r.user()) {
                throw refuse(NO_PERMISSION, "只能认证自己的账号");
            }
            String name = r.str("name");
            String idCard = r.str("idcard");
            if (empty(name) || empty(idCard)) {
                throw refuse(FAILED, "请填写真实姓名和身份证号码");
            }
            if (!r.files.containsKey("file")) {
                throw refuse(FAILED, "请上传身份证照片");
            }
            if (b.first("users", u -> idCard.equals(u.getString("idCard")) && u != user) != null) {
                throw refuse(FAILED, "该身份证已被认证");
            }
            user.put("personname", name);
            user.put("idCard", idCard);
            if (!empty(r.str("email"))) {
                user.put("email", r.str("email"));
                user.put("status", "1");
            }
            return message(OK, "认证提交成功");
        });
        // Names and introduction (form) from the master page; nickname, signature, mobile and avatar (multipart)
        // from PersonalActivity.
        b.route("/pu/center/head", r -> {
            JSONObject user = editable(b, r, r.num("id"));
            String nameB = r.str("pupunameb");
            if (nameB != null && nameB.contains("总谱")) {
                throw refuse(FAILED, "谱谱名称不能包含\"总谱\"二字");
            }
            String mobile = r.str("mobile");
            if (!empty(mobile) && b.first("users", u -> mobile.equals(u.getString("mobile")) && u != user) != null) {
                throw refuse(FAILED, "该手机号已注册");
            }
            for (String key : new String[]{"pupunamea", "pupunameb", "introduce", "nickname", "signature", "mobile"}) {
                if (!empty(r.str(key))) {
                    user.put(key, r.str(key));
                }
            }
            if (r.files.containsKey("userFile")) {
                user.put("avatar", b.putFile(r.origin, "avatar.jpg", r.files.get("userFile")));
            }
            return message(OK, "修改成功");
        });
        b.route("/pu/center/logo", r -> {
            JSONObject master = certified(editable(b, r, r.num("id")));
            if (!r.files.containsKey("logoFile")) {
                throw refuse(FAILED, "请选择logo");
            }
            master.put("logo", b.putFile(r.origin, "logo.jpg", r.files.get("logoFile")));
            return message(OK, master.getString("logo"));
        });
        b.route("/pu/home/addHomePage", r -> {
            long masterId = r.num("userid");
            JSONObject master = certified(editable(b, r, masterId));
            JSONObject row = r.num("id") == 0 ? null : b.get("banners", r.num("id"));
            if (row == null || row.getLongValue("userid") != masterId) {
                row = new JSONObject(true);
                row.put("userid", String.valueOf(masterId));
                row.put("pupuid", master.getString("pupuid"));
            }
            if (r.files.containsKey("file")) {
                row.put("homepageimg", b.putFile(r.origin, "banner.jpg", r.files.get("file")));
            }
            row.put("text", r.str("text") == null ? "" : r.str("text"));
            b.insert("banners", row);
            return message(OK, "修改成功");
        });
        b.route("/pu/column/userAdd", r -> {
            long masterId = r.num("userid");
            certified(editable(b, r, masterId));
            int number = (int) r.num("number");
            if (number < 0 || number > 5) {
                throw refuse(FAILED, "专栏位置不存在");
            }
            if (empty(r.str("columnbody"))) {
                throw refuse(FAILED, "请设置标题");
            }
            JSONObject byId = r.num("id") == 0 ? null : b.get("columns", r.num("id"));
            JSONObject row = byId != null && byId.getLongValue("userid") == masterId ? byId
                    : b.first("columns", o -> o.getLongValue("userid") == masterId && o.getIntValue("number") == number);
            boolean created = row == null;
            if (created) {
                row = new JSONObject(true);
                row.put("userid", String.valueOf(masterId));
            }
            if (r.files.containsKey("file")) {
                row.put("columnimg", b.putFile(r.origin, "column.jpg", r.files.get("file")));
            } else if (empty(row.getString("columnimg"))) {
                throw refuse(FAILED, "请选择封面");
            }
            row.put("number", number);
            row.put("columnbody", r.str("columnbody"));
            b.insert("columns", row);
            return message(OK, created ? "专栏创建成功" : "专栏修改成功");
        });
        // The masters whose follows row for this user has role 1, as UserAllInfoBean {id, pupunameb}.
        b.route("/pu/home/manager", r -> {
            r.user();
            long userId = r.num("userid");
            JSONArray masters = new JSONArray();
            for (JSONObject follow : b.where("follows", f -> f.getLongValue("userid") == userId && f.getIntValue("role") == 1)) {
                JSONObject master = b.get("users", follow.getLongValue("targetid"));
                if (master != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", master.getLongValue("id"));
                    row.put("pupunameb", master.getString("pupunameb"));
                    masters.add(row);
                }
            }
            return ok(masters);
        });
    }

    /** The master's user row, when the logged-in user is that master or a manager of it. */
    private static JSONObject editable(Backend b, Backend.Req r, long masterId) {
        long me = r.user();
        JSONObject master = b.get("users", masterId);
        if (master == null) {
            throw refuse(FAILED, "谱主不存在");
        }
        if (!HomeRoutes.manages(b, me, masterId)) {
            throw refuse(NO_PERMISSION, "没有修改权限");
        }
        return master;
    }

    private static JSONObject certified(JSONObject master) {
        if (!"1".equals(master.getString("status"))) {
            throw refuse(FAILED, "请先进行谱主认证");
        }
        return master;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
