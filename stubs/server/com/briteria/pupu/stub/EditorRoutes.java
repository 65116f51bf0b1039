package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend, the editor: publish and update articles, image uploads, drafts.
 * Article rows are those of ArticleRoutes (table `articles`, in a topic of `specials`); the editor adds `writer`, the
 * id of the user who wrote the row, by which the drafts list finds a user's drafts (a manager writes into a master's
 * topics).
 */
final class EditorRoutes {
    private EditorRoutes() {
    }

    static void register(Backend b) {
        // ArticleUploadImgParam, multipart: file, userid (the master), pupuid; the URL goes back in `message`.
        b.route("/pu/article/insertPicture", r -> {
            ArticleRoutes.checkEditor(b, r.user(), r.num("userid"));
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw refuse(FAILED, "图片上传失败");
            }
            boolean png = file.length > 3 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            return message(Backend.OK, b.putFile(r.origin, png ? "article.png" : "article.jpg", file));
        });
        // ArticleUploadParam, form: id (an update), userid (the master), specialid, title, content, summary,
        // image (cover), createtime, ispublic, iscomment, img, labelids, commentlabels, drafts.
        b.route("/pu/article/userInsertArticle", r -> {
            long user = r.user();
            long master = r.num("userid");
            ArticleRoutes.checkEditor(b, user, master);
            JSONObject special = b.get("specials", r.num("specialid"));
            if (special == null || special.getLongValue("userid") != master) {
                throw refuse(FAILED, "专题不存在");
            }
            JSONObject row;
            if (r.num("id") != 0) {
                row = b.get("articles", r.num("id"));
                if (row == null || row.getLongValue("userid") != master) {
                    throw refuse(FAILED, "文章不存在");
                }
            } else {
                row = new JSONObject(true);
                row.put("visits", 0);
                row.put("writer", user);
            }
            row.put("userid", String.valueOf(master));
            row.put("specialid", r.num("specialid"));
            for (String key : new String[]{"title", "content", "summary", "image", "img", "labelids", "commentlabels"}) {
                row.put(key, r.str(key));
            }
            row.put("createtime", r.num("createtime") > 0 ? r.num("createtime") : System.currentTimeMillis());
            row.put("ispublic", (int) r.num("ispublic"));
            row.put("iscomment", (int) r.num("iscomment"));
            int drafts = r.num("drafts") == 1 ? 1 : 0;
            boolean update = row.getLongValue("id") != 0;
            row.put("drafts", drafts);
            b.insert("articles", row);
            return message(Backend.OK, drafts == 1 ? "已保存到草稿箱" : update ? "修改成功" : "发布成功");
        });
        // UserDraftsParam: userid; the logged-in user's drafts, newest first, as ArticleDetailBean rows.
        b.route("/pu/center/findDrafts", r -> {
            long user = r.user();
            List<JSONObject> drafts = b.where("articles",
                    a -> a.getIntValue("drafts") == 1 && a.getLongValue("writer") == user);
            drafts.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("createtime")).reversed());
            return ok(drafts);
        });
    }
}
