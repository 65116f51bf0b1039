/*
 * Registers the handlers for modules (templates), topics (specials), articles, comments, likes and
 * collections on a Backend, working on its in-memory rows. Every edit first passes checkEditor,
 * which lets through only users that HomeRoutes.manages accepts for the master. Every read passes
 * canRead: editors always pass; others are refused on drafts, on a createtime later than now, or
 * on a follow row with role 4 or control 3, and then the ispublic tag rule is checked against
 * labelusers rows. Commenting also refuses control 2 and applies iscomment the same way. Deletes
 * cascade from template to topics, articles, and then their comments, likes and collections. A
 * missing row or blank text throws a Refuse, which Backend turns into a {code, message} answer.
 */
package com.briteria.pupu.stub;

import static com.briteria.pupu.stub.Backend.FAILED;
import static com.briteria.pupu.stub.Backend.NO_PERMISSION;
import static com.briteria.pupu.stub.Backend.message;
import static com.briteria.pupu.stub.Backend.ok;
import static com.briteria.pupu.stub.Backend.page;
import static com.briteria.pupu.stub.Backend.refuse;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend, articles: modules, topics, article lists, detail, comments, likes, collections.
 *
 * Rows (ids are numbers; a numeric string reads the same, so compare with getLongValue):
 * - templates {id, template, style 0 square / 1 list, userid = the master, columnid}
 * - specials  {id, specialid (= id), special, userid = the master, columnid, templateid, style}
 * - articles  {id, userid = the master whose page holds it, specialid, title, content (HTML), summary, image (cover),
 *   img (content image URLs, comma-separated), createtime (publish time, epoch ms), drafts 0/1, visits,
 *   ispublic 0 all / 1 only the tags in labelids / 2 all but the tags in labelids / 4 only the master,
 *   labelids and commentlabels (comma-separated tag ids), iscomment 0 all / 1 only the tags in commentlabels /
 *   2 all but those tags / 4 nobody}; the master and the master's managers read every row, drafts and future
 *   ones included; topic lists leave drafts out. Answers add avatar, nickname, puRole, likecount, status,
 *   favoriteStatus, follows.
 * - comments  {id, articleid, userid = the writer, content, commentImg, commentTime (epoch ms as a string),
 *   commentStatus, likecount}; answers add avatar, nickname, puRole (2 the master, 1 a manager).
 * - likes     {id, userid, likeArticleid, createtime}
 * - favorites {id, userid, articleid, favoritetime}
 * Readers and commenters are also refused by their follow row: role 4 (black), control 3 (no read) or 2 (no comment).
 */
final class ArticleRoutes {
    private ArticleRoutes() {
    }

    static void register(Backend b) {
        // MasterRefreshCountParam: userid (the master); a pull on the module screen, whose answer the app ignores.
        b.route("/pu/userInformation/updateUser", r -> {
            if (b.get("users", r.num("userid")) == null) {
                throw refuse(FAILED, "谱主不存在");
            }
            return message(Backend.OK, "刷新成功");
        });
        // TemplateParam: columnid, userid (the master).
        b.route("/pu/template/findTemplate", r -> ok(b.where("templates",
                t -> t.getLongValue("columnid") == r.num("columnid") && t.getLongValue("userid") == r.num("userid"))));
        // TemplateAddUpdateParam, form: add {userid, columnid, template}, rename {id, …}, style {id, userid, style}.
        b.route("/pu/template/userAdd", r -> {
            checkEditor(b, r.user(), r.num("userid"));
            if (r.num("id") != 0) {
                JSONObject row = b.get("templates", r.num("id"));
                if (row == null || row.getLongValue("userid") != r.num("userid")) {
                    throw refuse(FAILED, "模块不存在");
                }
                if (r.str("template") != null) {
                    row.put("template", title(r, "template"));
                }
                if (r.str("style") != null) {
                    row.put("style", (int) r.num("style"));
                }
                return message(Backend.OK, "修改成功");
            }
            JSONObject row = new JSONObject(true);
            row.put("template", title(r, "template"));
            row.put("style", 0);
            row.put("userid", r.num("userid"));
            row.put("columnid", r.num("columnid"));
            b.insert("templates", row);
            return message(Backend.OK, "添加成功");
        });
        // TemplateDeleteParam: userid, templateid; its topics and their articles go with it.
        b.route("/pu/template/userDelete", r -> {
            checkEditor(b, r.user(), r.num("userid"));
            JSONObject row = b.get("templates", r.num("templateid"));
            if (row == null || row.getLongValue("userid") != r.num("userid")) {
                throw refuse(FAILED, "模块不存在");
            }
            for (JSONObject special : b.where("specials", s -> s.getLongValue("templateid") == row.getLongValue("id"))) {
                dropSpecial(b, special.getLongValue("id"));
            }
            b.table("templates").remove(row.getLongValue("id"));
            return message(Backend.OK, "删除成功");
        });
        // SubjectParam: masterid (the viewer), userid (the master), templateid → data: topics, data1: their articles.
        b.route("/pu/special/findSpecial", r -> {
            List<JSONObject> topics = new ArrayList<>();
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject special : b.where("specials", s -> s.getLongValue("templateid") == r.num("templateid")
                    && s.getLongValue("userid") == r.num("userid"))) {
                List<JSONObject> own = b.where("articles", a -> a.getLongValue("specialid") == special.getLongValue("id")
                        && a.getIntValue("drafts") == 0 && canRead(b, r.userId, a));
                JSONObject topic = new JSONObject(true);
                topic.putAll(special);
                topic.put("number", own.size());
                topic.put("commentcount", own.stream().mapToInt(a -> comments(b, a).size()).sum());
                topic.put("likecount", own.stream().mapToInt(a -> likes(b, a).size()).sum());
                topic.put("sharecount", 0);
                topics.add(topic);
                articles.addAll(own);
            }
            articles.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("createtime")).reversed());
            JSONObject answer = ok(topics);
            answer.put("data1", articles);
            return answer;
        });
        // UpDateSubjectParam, form: add {userid, columnid, templateid, style, special}, rename {…, specialid}.
        b.route("/pu/special/userAdd", r -> {
            checkEditor(b, r.user(), r.num("userid"));
            if (r.num("specialid") != 0) {
                JSONObject row = b.get("specials", r.num("specialid"));
                if (row == null || row.getLongValue("userid") != r.num("userid")) {
                    throw refuse(FAILED, "专题不存在");
                }
                row.put("special", title(r, "special"));
                return message(Backend.OK, "修改成功");
            }
            JSONObject template = b.get("templates", r.num("templateid"));
            if (template == null || template.getLongValue("userid") != r.num("userid")) {
                throw refuse(FAILED, "模块不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("special", title(r, "special"));
            row.put("userid", r.str("userid"));
            row.put("columnid", r.str("columnid"));
            row.put("templateid", r.str("templateid"));
            row.put("style", (int) r.num("style"));
            b.insert("specials", row);
            row.put("specialid", row.getLongValue("id"));
            return message(Backend.OK, "添加成功");
        });
        // DeleteSubjectParam: userid, specialid; its articles go with it.
        b.route("/pu/special/userDelete", r -> {
            checkEditor(b, r.user(), r.num("userid"));
            JSONObject row = b.get("specials", r.num("specialid"));
            if (row == null || row.getLongValue("userid") != r.num("userid")) {
                throw refuse(FAILED, "专题不存在");
            }
            dropSpecial(b, row.getLongValue("id"));
            return message(Backend.OK, "删除成功");
        });
        // ArticleDeleteParam: userid (the master), articleid.
        b.route("/pu/article/userDelete", r -> {
            JSONObject article = article(b, r.num("articleid"));
            checkEditor(b, r.user(), article.getLongValue("userid"));
            dropArticle(b, article.getLongValue("id"));
            return message(Backend.OK, "删除成功");
        });
        // UpdateCoverparam, multipart: id, userid, title, pupuid and the cover as `file`; a new cover's URL goes
        // back in `message`, else "修改成功".
        b.route("/pu/article/updateArticle", r -> {
            JSONObject article = article(b, r.num("id"));
            checkEditor(b, r.user(), article.getLongValue("userid"));
            article.put("title", title(r, "title"));
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return message(Backend.OK, "修改成功");
            }
            article.put("image", b.putFile(r.origin, "cover.jpg", file));
            return message(Backend.OK, article.getString("image"));
        });
        // ArticleDetailParam: articleid, userid (the master), masterid (the viewer); data null: deleted.
        b.route("/pu/article/findArticle", r -> {
            JSONObject article = b.get("articles", r.num("articleid"));
            if (article == null) {
                return ok(null);
            }
            if (!canRead(b, r.userId, article)) {
                throw refuse(NO_PERMISSION, "您没有权限查阅此文章");
            }
            article.put("visits", article.getIntValue("visits") + 1);
            long master = article.getLongValue("userid");
            JSONObject view = new JSONObject(true);
            view.putAll(article);
            JSONObject author = b.get("users", master);
            view.put("avatar", author == null ? null : author.getString("avatar"));
            view.put("nickname", author == null ? null : author.getString("nickname"));
            view.put("puRole", 2);
            view.put("likecount", likes(b, article).size());
            Long viewer = r.userId;
            view.put("status", likes(b, article).stream().anyMatch(l -> viewer != null && l.getLongValue("userid") == viewer) ? 1 : 0);
            view.put("favoriteStatus", b.first("favorites", f -> viewer != null && f.getLongValue("userid") == viewer
                    && f.getLongValue("articleid") == article.getLongValue("id")) == null ? 0 : 1);
            view.put("follows", viewer == null ? null : HomeRoutes.follow(b, viewer, master));
            return ok(view);
        });
        // ArticleCommentListParam: articleid, current, size, masterid (the viewer), userid (the master); newest first.
        b.route("/v1/pu/article/findArticleComment", r -> {
            JSONObject article = article(b, r.num("articleid"));
            if (!canRead(b, r.userId, article)) {
                throw refuse(NO_PERMISSION, "您没有权限查阅此文章");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject comment : comments(b, article)) {
                rows.add(0, commentView(b, comment, article.getLongValue("userid")));
            }
            return ok(page(rows, r));
        });
        // UserToCommentParam, form: userid, articleid, content, commentStatus.
        b.route("/v1/pu/Comment/saveArticleComment", r -> {
            long user = r.user();
            JSONObject article = article(b, r.num("articleid"));
            if (!canRead(b, user, article) || !canComment(b, user, article)) {
                throw refuse(NO_PERMISSION, "您没有评论权限");
            }
            JSONObject row = new JSONObject(true);
            row.put("articleid", article.getString("id"));
            row.put("userid", user);
            row.put("content", title(r, "content"));
            row.put("commentImg", null);
            row.put("commentTime", String.valueOf(System.currentTimeMillis()));
            row.put("commentStatus", (int) r.num("commentStatus"));
            row.put("likecount", 0);
            b.insert("comments", row);
            return ok(commentView(b, row, article.getLongValue("userid")));
        });
        // DeleteCommentParam: id, userid; only by its writer (the app offers it on one's own comments only).
        b.route("/pu/Comment/deleteComment", r -> {
            long user = r.user();
            JSONObject comment = b.get("comments", r.num("id"));
            if (comment == null || comment.getLongValue("userid") != user) {
                throw refuse(FAILED, "评论不存在");
            }
            b.table("comments").remove(comment.getLongValue("id"));
            return message(Backend.OK, "删除成功");
        });
        // UserToLikeParam / UserToCancelLikeParam: userid, likeArticleid.
        b.route("/pu/ArticleLike/like", r -> {
            long user = r.user();
            JSONObject article = article(b, r.num("likeArticleid"));
            if (!canRead(b, user, article)) {
                throw refuse(NO_PERMISSION, "您没有权限查阅此文章");
            }
            if (likes(b, article).stream().noneMatch(l -> l.getLongValue("userid") == user)) {
                JSONObject row = new JSONObject(true);
                row.put("userid", user);
                row.put("likeArticleid", article.getString("id"));
                row.put("createtime", System.currentTimeMillis());
                b.insert("likes", row);
            }
            return message(Backend.OK, "点赞成功");
        });
        b.route("/pu/ArticleLike/unlike", r -> {
            long user = r.user();
            b.table("likes").values().removeIf(l -> l.getLongValue("userid") == user
                    && l.getLongValue("likeArticleid") == r.num("likeArticleid"));
            return message(Backend.OK, "取消点赞");
        });
        // UsertoCollectionParam / UsertoCancelCollectionParam: userid, articleid.
        b.route("/pu/center/addfavorite", r -> {
            long user = r.user();
            JSONObject article = article(b, r.num("articleid"));
            if (!canRead(b, user, article)) {
                throw refuse(NO_PERMISSION, "您没有权限查阅此文章");
            }
            if (b.first("favorites", f -> f.getLongValue("userid") == user
                    && f.getLongValue("articleid") == article.getLongValue("id")) == null) {
                JSONObject row = new JSONObject(true);
                row.put("userid", user);
                row.put("articleid", article.getString("id"));
                row.put("favoritetime", System.currentTimeMillis());
                b.insert("favorites", row);
            }
            return message(Backend.OK, "收藏成功");
        });
        b.route("/pu/center/deletefavorite", r -> {
            long user = r.user();
            b.table("favorites").values().removeIf(f -> f.getLongValue("userid") == user
                    && f.getLongValue("articleid") == r.num("articleid"));
            return message(Backend.OK, "取消收藏");
        });
    }

    private static String title(Backend.Req r, String key) {
        String value = r.str(key);
        if (value == null || value.trim().isEmpty()) {
            throw refuse(FAILED, "内容不能为空");
        }
        return value;
    }

    private static JSONObject article(Backend b, long id) {
        JSONObject article = b.get("articles", id);
        if (article == null) {
            throw refuse(FAILED, "文章不存在");
        }
        return article;
    }

    static List<JSONObject> comments(Backend b, JSONObject article) {
        return b.where("comments", c -> c.getLongValue("articleid") == article.getLongValue("id"));
    }

    static List<JSONObject> likes(Backend b, JSONObject article) {
        return b.where("likes", l -> l.getLongValue("likeArticleid") == article.getLongValue("id"));
    }


    private static boolean editor(Backend b, Long user, long master) {
        return user != null && HomeRoutes.manages(b, user, master);
    }

    /** Managing a master's modules, topics and articles: the master or one of the master's managers. */
    static void checkEditor(Backend b, long user, long master) {
        if (!editor(b, user, master)) {
            throw refuse(NO_PERMISSION, "您没有编辑权限");
        }
    }

    private static boolean canRead(Backend b, Long viewer, JSONObject article) {
        long master = article.getLongValue("userid");
        if (editor(b, viewer, master)) {
            return true;
        }
        JSONObject follow = viewer == null ? null : HomeRoutes.follow(b, viewer, master);
        if (article.getIntValue("drafts") == 1 || article.getLongValue("createtime") > System.currentTimeMillis()
                || follow != null && (follow.getIntValue("role") == 4 || follow.getIntValue("control") == 3)) {
            return false;
        }
        return allowed(b, viewer, article.getIntValue("ispublic"), article.getString("labelids"));
    }

    private static boolean canComment(Backend b, long user, JSONObject article) {
        long master = article.getLongValue("userid");
        if (editor(b, user, master)) {
            return true;
        }
        JSONObject follow = HomeRoutes.follow(b, user, master);
        if (follow != null && follow.getIntValue("control") == 2) {
            return false;
        }
        return allowed(b, user, article.getIntValue("iscomment"), article.getString("commentlabels"));
    }

    /** 0 everyone, 1 only members of the tags, 2 all but members of the tags, 4 nobody. */
    private static boolean allowed(Backend b, Long user, int rule, String tags) {
        if (rule == 0) {
            return true;
        }
        if (rule == 4) {
            return false;
        }
        List<String> ids = Arrays.asList(tags == null ? new String[0] : tags.split(","));
        boolean member = user != null && b.first("labelusers", m -> m.getLongValue("userid") == user
                && ids.contains(m.getString("labelid"))) != null;
        return rule == 1 ? member : !member;
    }

    private static JSONObject commentView(Backend b, JSONObject comment, long master) {
        JSONObject view = new JSONObject(true);
        view.putAll(comment);
        long writer = comment.getLongValue("userid");
        JSONObject user = b.get("users", writer);
        view.put("avatar", user == null ? null : user.getString("avatar"));
        view.put("nickname", user == null ? null : user.getString("nickname"));
        view.put("puRole", writer == master ? 2 : editor(b, writer, master) ? 1 : 0);
        return view;
    }

    private static void dropSpecial(Backend b, long id) {
        for (JSONObject article : b.where("articles", a -> a.getLongValue("specialid") == id)) {
            dropArticle(b, article.getLongValue("id"));
        }
        b.table("specials").remove(id);
    }

    /** An article and the comments, likes and collections on it. */
    private static void dropArticle(Backend b, long id) {
        b.table("articles").remove(id);
        b.table("comments").values().removeIf(c -> c.getLongValue("articleid") == id);
        b.table("likes").values().removeIf(l -> l.getLongValue("likeArticleid") == id);
        b.table("favorites").values().removeIf(f -> f.getLongValue("articleid") == id);
    }
}
