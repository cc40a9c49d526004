package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.fail;
import static com.velbevo.bookserver.Endpoints.ok;
import static com.velbevo.bookserver.Endpoints.okMsg;

/**
 * The book page's further jobs: book and preface comments with their replies, likes and
 * dislikes, and the commenters' cards. Seeded from the data file's "bookExtras" section and the
 * book comments of its "comments"; kept in memory.
 */
class BookExtrasEndpoints implements Endpoints.Part {

    /**
     * A comment (ObjectType 3 a book, 17 a preface), or a reply to one: comment is the comment
     * replied to (0 for a comment), reply the reply replied to (0 for a reply to the comment).
     */
    static class Post {
        int id;
        int type = 3;
        int book;
        int n;
        int comment;
        int reply;
        String user;
        String title = "";
        String text;
        String time;
        int refine;
    }

    static class Seed {
        /**
         * book id to the user id of its author
         */
        Map<String, String> authors = new LinkedHashMap<>();
        /**
         * ids of the book comments marked as the best (精华)
         */
        List<Integer> refined = new ArrayList<>();
        /**
         * user id to the VIP details the commenter card shows beside the name
         */
        Map<String, String> vipInfo = new LinkedHashMap<>();
        /**
         * prefaces and replies
         */
        List<Post> posts = new ArrayList<>();
    }

    private static final Charset GB2312 = Charset.forName("GB2312");

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;
    private final List<Post> posts = new ArrayList<>();
    private final Map<Integer, Set<String>> likes = new LinkedHashMap<>();
    private final Map<Integer, Set<String>> dislikes = new LinkedHashMap<>();
    /**
     * user id (lower case) to the posts the user has seen in a comment's thread
     */
    private final Map<String, Set<Integer>> seen = new LinkedHashMap<>();

    BookExtrasEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("bookExtras", Seed.class);
        for (BookData.Comment comment : data.comments) {
            Post post = new Post();
            post.id = comment.id;
            post.book = comment.book;
            post.user = comment.user;
            post.text = comment.text;
            post.time = comment.time;
            post.refine = seed.refined.contains(comment.id) ? 1 : 0;
            posts.add(post);
        }
        posts.addAll(seed.posts);
    }

    @Override
    public Object[] answer(Req r, int t) throws Exception {
        switch (r.path) {
            case "xml4android_commentpage.aspx":
                int type = objectType(r);
                return type == 3 || type == 17 ? commentPage(r, type) : null;
            case "xml4android_commentcheckpage.aspx":
                // message boards (13) and topics (14, 15) are PersonEndpoints' and TopicEndpoints'
                return objectType(r) >= 13 && objectType(r) <= 15 ? null : post(r);
            case "xml4android_functionpage.aspx":
                return (t == 4 || t == 6) && (objectType(r) < 13 || objectType(r) > 16) ? like(r, t) : null;
            case "xml4android_infopage.aspx":
                return t == 12 ? userCard(r) : null;
            case "xml4android_mycommentpage.aspx":
                return mine(r);
            default:
                return null;
        }
    }

    private static int objectType(Req r) {
        return r.getInt("ObjectType", r.getInt("objecttype", -1));
    }

    private static String objectSn(Req r) {
        return r.params.containsKey("ObjectSN") ? r.get("ObjectSN") : r.get("objectsn");
    }

    // ---- comments ----

    /**
     * CommentPage: t=0 without commentid lists a book's comments (commentType 0 all, 1 the
     * best, 2 the author's, 3 those on a chapter), newest first; with commentid the comment and
     * its replies, each with its own replies in sub; t=4 the reply replyid and the replies to it.
     */
    private synchronized Object[] commentPage(Req r, int type) {
        Book book = data.book(r.getInt(r.params.containsKey("ObjectSN") ? "ObjectSN" : "objectsn", 0));
        if (book == null) {
            return fail(300, "书籍不存在");
        }
        String user = r.get("userid");
        List<Post> list = new ArrayList<>();
        int commentId = r.getInt("commentid", 0);
        // t=4 with a reply asks for that reply's thread; replyid 0 is the comment's own (as My
        // comments opens a thread)
        boolean replyThread = r.getInt("t", 0) == 4 && r.getInt("replyid", 0) > 0;
        if (replyThread) {
            Post head = find(r.getInt("replyid", 0));
            if (head != null) {
                list.add(head);
                list.addAll(children(head.comment, head.id));
            }
        } else if (commentId > 0) {
            Post head = find(commentId);
            if (head != null) {
                list.add(head);
                list.addAll(children(head.id, 0));
            }
        } else {
            int sort = r.getInt("commentType", 0);
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post post = posts.get(i);
                if (post.comment == 0 && post.type == type && post.book == book.id
                        && (sort != 1 || post.refine == 1) && (sort != 2 || post.user.equals(authorId(book)))
                        && (sort != 3 || post.n > 0)) {
                    list.add(post);
                }
            }
        }
        int page = Math.max(1, r.getInt("page", 1));
        List<Object> beans = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
            Map<String, Object> bean = commentBean(list.get(i), user);
            if (commentId > 0 && list.get(i).comment > 0 && !replyThread) {
                List<Object> sub = new ArrayList<>();
                for (Post child : children(list.get(i).comment, list.get(i).id)) {
                    sub.add(commentBean(child, user));
                }
                bean.put("sub", sub);
            }
            beans.add(bean);
            if (commentId > 0 || replyThread) {
                seen.computeIfAbsent(user.toLowerCase(), k -> new LinkedHashSet<>()).add(list.get(i).id);
            }
        }
        Map<String, Object> bookBean = endpoints.bookBean(book, r);
        bookBean.put("authorid", authorId(book));
        bookBean.put("infoType", 1);
        bookBean.put("isfavorite", data.user(user) != null && data.user(user).shelf.containsKey(book.id) ? 1 : 0);
        bookBean.put("commentcount", String.valueOf(comments(book.id, type)));
        bookBean.put("ref_num", String.valueOf(posts.size()));
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("book", bookBean);
        total.put("comments", beans);
        total.put("count", list.size());
        total.put("hidenew", 0);
        return ok(total);
    }

    /**
     * MyCommentPage: the asking user's own comments, newest first, each with
     * its book's name, a page of 20; and the replies others wrote to the user's posts (追评), all
     * and those the user has not seen in their thread yet.
     */
    private synchronized Object[] mine(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        List<Post> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).comment == 0 && posts.get(i).user.equalsIgnoreCase(user.id) && data.book(posts.get(i).book) != null) {
                list.add(posts.get(i));
            }
        }
        int page = Math.max(1, r.getInt("page", 1));
        List<Object> beans = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
            Map<String, Object> bean = commentBean(list.get(i), user.id);
            bean.put("objectName", b64(data.book(list.get(i).book).name));
            bean.put("update", list.get(i).time);
            beans.add(bean);
        }
        int replies = 0;
        int unseen = 0;
        Set<Integer> seenByUser = seen.getOrDefault(user.id.toLowerCase(), new LinkedHashSet<>());
        for (Post post : posts) {
            Post to = find(post.reply > 0 ? post.reply : post.comment);
            if (post.comment > 0 && !post.user.equalsIgnoreCase(user.id) && to != null && to.user.equalsIgnoreCase(user.id)) {
                replies++;
                unseen += seenByUser.contains(post.id) ? 0 : 1;
            }
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("PursueReplys", String.valueOf(replies));
        model.put("PursueReplys4Now", String.valueOf(unseen));
        model.put("CommentInfos", beans);
        return ok(model);
    }

    /**
     * What the book's page shows of these jobs: its author's id and how many prefaces it has.
     */
    synchronized void detail(Book book, Map<String, Object> bean) {
        bean.put("authorid", authorId(book));
        bean.put("preamblecount", comments(book.id, 17));
    }

    /**
     * The count of a book's posts of one type (3 comments, 17 prefaces), not their replies, as
     * its comment page gives it.
     */
    synchronized int comments(int book, int type) {
        int count = 0;
        for (Post post : posts) {
            count += post.book == book && post.type == type && post.comment == 0 ? 1 : 0;
        }
        return count;
    }

    String authorId(Book book) {
        String author = seed.authors.get(String.valueOf(book.id));
        return author == null ? ReaderEndEndpoints.authorId(book) : author;
    }

    private Post find(int id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    /**
     * The replies to comment (reply 0) or to one of its replies, oldest first.
     */
    private List<Post> children(int comment, int reply) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (comment > 0 && post.comment == comment && post.reply == reply) {
                list.add(post);
            }
        }
        return list;
    }

    private Map<String, Object> commentBean(Post post, String viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        User user = data.user(post.user);
        bean.put("commentid", String.valueOf(post.comment == 0 ? post.id : post.comment));
        bean.put("replyid", post.comment == 0 ? "" : String.valueOf(post.id));
        bean.put("replysid", post.reply == 0 ? "" : String.valueOf(post.id));
        // the floor: a reply's place among the replies to its comment
        int floor = 0;
        for (Post other : posts) {
            floor += post.comment > 0 && other.comment == post.comment && other.id <= post.id ? 1 : 0;
        }
        bean.put("orderby", String.valueOf(floor));
        bean.put("userid", post.user);
        bean.put("n_name", b64(user == null ? post.user : user.name));
        bean.put("photo", "");
        bean.put("title", b64(post.title));
        bean.put("content", b64(post.text));
        bean.put("update", b64(post.time));
        bean.put("nodeid", post.n);
        bean.put("top", "0");
        bean.put("refine", String.valueOf(post.refine));
        bean.put("type", "1");
        bean.put("vipinfo", seed.vipInfo.getOrDefault(post.user, ""));
        bean.put("objectType", String.valueOf(post.type));
        bean.put("objectSN", String.valueOf(post.book));
        int replies = 0;
        for (Post other : posts) {
            replies += post.comment == 0 ? (other.comment == post.id ? 1 : 0) : (other.reply == post.id ? 1 : 0);
        }
        bean.put("reply_num", String.valueOf(replies));
        bean.put("apply_num", String.valueOf(likes.getOrDefault(post.id, new LinkedHashSet<>()).size()));
        bean.put("oppose_num", dislikes.getOrDefault(post.id, new LinkedHashSet<>()).size());
        bean.put("hv_apply", likes.getOrDefault(post.id, new LinkedHashSet<>()).contains(viewer) ? 1 : 0);
        bean.put("hv_oppose", dislikes.getOrDefault(post.id, new LinkedHashSet<>()).contains(viewer) ? 1 : 0);
        return bean;
    }

    /**
     * CommentCheckPage: a comment (CommentID empty) or a reply to comment CommentID, or to its
     * reply CommentReplyID. The parameters are in the address, the text GB2312-encoded; the
     * answer is the ReturnCode / ReturnString shape.
     */
    private synchronized Object[] post(Req r) {
        Map<String, String> params = new LinkedHashMap<>();
        BookServer.putParams(params, r.query, GB2312);
        User user = data.login(params.getOrDefault("userid", ""), params.getOrDefault("password", ""));
        Book book = data.book(parse(params.get("objectsn")));
        String text = params.getOrDefault("CommentText", "").trim();
        if (user == null) {
            return returnCode("0", "请先登录");
        }
        if (book == null) {
            return returnCode("0", "书籍不存在");
        }
        if (text.isEmpty()) {
            return returnCode("0", "内容不能为空");
        }
        Post post = new Post();
        post.id = 1;
        for (Post other : posts) {
            post.id = Math.max(post.id, other.id + 1);
        }
        post.type = parse(params.get("ObjectType"));
        post.book = book.id;
        post.n = parse(params.get("n"));
        post.user = user.id;
        post.title = params.getOrDefault("title", "");
        post.text = text;
        post.time = Endpoints.now();
        Post comment = find(parse(params.get("CommentID")));
        if (comment != null) {
            post.comment = comment.comment == 0 ? comment.id : comment.comment;
            Post reply = find(parse(params.get("CommentReplyID")));
            if (reply != null && reply.comment > 0) {
                // a reply to a reply of a reply joins the thread of the one it answers
                post.reply = reply.reply == 0 ? reply.id : reply.reply;
            }
        } else if (post.type == 3) {
            BookData.Comment kept = new BookData.Comment();
            kept.id = post.id;
            kept.book = book.id;
            kept.user = user.id;
            kept.text = text;
            kept.time = post.time;
            data.comments.add(kept);
        }
        posts.add(post);
        return returnCode("1", "发表成功");
    }

    private static long time(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static int parse(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object[] returnCode(String code, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ReturnCode", code);
        body.put("ReturnString", text);
        body.put("ReturnUrl", "");
        body.put("ObjectNum", "");
        body.put("ObjectInfo", "");
        return new Object[]{200, "application/json; charset=utf-8", BookServer.GSON.toJson(body)};
    }

    /**
     * FunctionPage t=4 likes, t=6 dislikes the reply replyid, or the comment commentid; once
     * each user. State "0" is counted, "1" was counted before.
     */
    private synchronized Object[] like(Req r, int t) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return fail(304, "请先登录");
        }
        int id = r.getInt("replyid", 0) > 0 ? r.getInt("replyid", 0) : r.getInt("commentid", 0);
        if (find(id) == null) {
            return fail(300, "评论不存在");
        }
        Set<String> users = (t == 4 ? likes : dislikes).computeIfAbsent(id, k -> new LinkedHashSet<>());
        Map<String, Object> state = new LinkedHashMap<>();
        boolean added = users.add(user.id);
        state.put("state", added ? "0" : "1");
        return okMsg(state, added ? (t == 4 ? "点赞成功" : "已反对") : (t == 4 ? "您已经赞过了" : "您已经反对过了"));
    }

    /**
     * InfoPage t=12: the card of commenter userid, with the counts of what they wrote and the
     * likes they gave and got.
     */
    private synchronized Object[] userCard(Req r) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return fail(300, "用户不存在");
        }
        // [all time, last 30 days, last 7 days]
        int[] comments = new int[3];
        int[] replies = new int[3];
        int[] refined = new int[3];
        int[] liked = new int[3];
        long now = System.currentTimeMillis();
        for (Post post : posts) {
            if (post.user.equalsIgnoreCase(user.id)) {
                for (int i = 0; i < 3; i++) {
                    if (i == 0 || now - time(post.time) < (i == 1 ? 30L : 7L) * 86400000L) {
                        comments[i] += post.comment == 0 ? 1 : 0;
                        replies[i] += post.comment == 0 ? 0 : 1;
                        refined[i] += post.refine;
                        liked[i] += likes.getOrDefault(post.id, new LinkedHashSet<>()).size();
                    }
                }
            }
        }
        int given = 0;
        for (Set<String> users : likes.values()) {
            given += users.contains(user.id) ? 1 : 0;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("photo", "");
        card.put("name", b64(user.name));
        card.put("vipInfo", seed.vipInfo.getOrDefault(user.id, ""));
        card.put("motto", b64(""));
        card.put("review_level", b64(""));
        card.put("sum_integral", "0");
        card.put("day_integral", "0");
        card.put("commented", b64(""));
        card.put("sum_book_review", String.valueOf(comments[0]));
        card.put("monthly_book_review", String.valueOf(comments[1]));
        card.put("week_book_review", String.valueOf(comments[2]));
        card.put("sum_reply", String.valueOf(replies[0]));
        card.put("monthly_reply", String.valueOf(replies[1]));
        card.put("week_reply", String.valueOf(replies[2]));
        card.put("sum_marrow", String.valueOf(refined[0]));
        card.put("monthly_marrow", String.valueOf(refined[1]));
        card.put("sum_liked", String.valueOf(liked[0]));
        card.put("monthly_liked", String.valueOf(liked[1]));
        card.put("sum_like", String.valueOf(given));
        card.put("monthly_like", String.valueOf(given));
        card.put("chasing_powder", "0");
        card.put("achievement", "");
        return ok(card);
    }
}
