package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.NO_PERMISSION;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.page;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend, me tab: the number changed once, my comments (list, delete marked), my likes and collections
 * (lists). The rows are the Article area's (comments, likes, favorites, articles); the lists answer them joined with
 * their article and its author in the shapes of UserCommentListData and CollectionData. Deleting one comment and
 * cancelling a like or a collection are ArticleRoutes' handlers, shared with the article detail.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Backend b) {
        // UpdataPupuidParam {id, puzhuid}: 8 characters or more, unique, and only once (idstate 1 afterwards).
        b.route("/pu/center/updatePID", r -> {
            JSONObject user = b.get("users", r.user());
            String puzhuid = r.str("puzhuid").trim();
            if (puzhuid.length() < 8) {
                throw refuse(FAILED, "谱谱号不能小于8位");
            }
            if (user.getIntValue("idstate") == 1) {
                throw refuse(FAILED, "谱谱号只能修改一次");
            }
            if (b.first("users", u -> u != user && puzhuid.equals(u.getString("puzhuid"))) != null) {
                throw refuse(FAILED, "该谱谱号已被使用");
            }
            user.put("puzhuid", puzhuid);
            user.put("idstate", 1);
            return message(Backend.OK, "谱谱号修改成功");
        });
        // UserCommentListParam: the logged-in user's comments, newest first, each with its article and the article's
        // author (userid, nickname, avatar: the author, whose id the article detail needs as masterid).
        b.route("/v1/pu/center/findMyCommentList", r -> {
            long me = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject comment : b.where("comments", c -> c.getLongValue("userid") == me)) {
                JSONObject article = b.get("articles", comment.getLongValue("articleid"));
                JSONObject row = withArticle(b, article);
                row.put("id", comment.getLongValue("id"));
                row.put("articleid", String.valueOf(article.getLongValue("id")));
                row.put("content", comment.getString("content"));
                row.put("commentTime", comment.getString("commentTime"));
                rows.add(0, row);
            }
            return ok(page(rows, r));
        });
        // UserDeleteCommentListParam: the body is a JSON array of comment ids; only one's own comments.
        b.route("/pu/center/deleteComments", r -> {
            long me = r.user();
            for (Object id : r.array) {
                JSONObject comment = b.get("comments", Long.parseLong(String.valueOf(id)));
                if (comment == null || comment.getLongValue("userid") != me) {
                    throw refuse(NO_PERMISSION, "只能删除自己的评论");
                }
            }
            for (Object id : r.array) {
                b.table("comments").remove(Long.parseLong(String.valueOf(id)));
            }
            return message(Backend.OK, "删除成功");
        });
        // UserStarParam: the articles the user liked, newest like first; favoritetime is the like's time.
        b.route("/v1/pu/center/findMyLike", r -> {
            long me = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject like : b.where("likes", l -> l.getLongValue("userid") == me)) {
                JSONObject article = b.get("articles", like.getLongValue("likeArticleid"));
                JSONObject row = counted(b, article);
                row.put("likeArticleid", String.valueOf(article.getLongValue("id")));
                row.put("favoritetime", like.getLongValue("createtime"));
                rows.add(0, row);
            }
            return ok(page(rows, r));
        });
        // UserCollectionParam: the articles the user collected, newest first; this list shows the article's createtime.
        b.route("/v1/pu/center/findMyFavorite", r -> {
            long me = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject favorite : b.where("favorites", f -> f.getLongValue("userid") == me)) {
                JSONObject article = b.get("articles", favorite.getLongValue("articleid"));
                JSONObject row = counted(b, article);
                row.put("articleid", String.valueOf(article.getLongValue("id")));
                row.put("createtime", article.getLongValue("createtime"));
                rows.add(0, row);
            }
            return ok(page(rows, r));
        });
    }

    /** The article's part of a list row: its author (userid, nickname, avatar), cover, title and summary. */
    private static JSONObject withArticle(Backend b, JSONObject article) {
        JSONObject author = b.get("users", article.getLongValue("userid"));
        JSONObject row = new JSONObject(true);
        row.put("userid", article.getLongValue("userid"));
        row.put("nickname", author.getString("nickname"));
        row.put("avatar", author.getString("avatar"));
        row.put("image", article.getString("image"));
        row.put("title", article.getString("title"));
        row.put("summary", article.getString("summary"));
        return row;
    }

    /** A like or collection row: the article's part and its comment and like counts (ArticleRoutes' rows). */
    private static JSONObject counted(Backend b, JSONObject article) {
        JSONObject row = withArticle(b, article);
        row.put("comment", ArticleRoutes.comments(b, article).size());
        row.put("likecount", ArticleRoutes.likes(b, article).size());
        return row;
    }
}
