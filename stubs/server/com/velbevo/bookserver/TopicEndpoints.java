package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Topic;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.velbevo.bookserver.BookServer.b64;
import static com.velbevo.bookserver.Endpoints.ok;

/**
 * Topics: the topic square's lists (CommentPage, ObjectType 16), a user's topics of
 * one kind (14 or 15, with u), one topic with its replies, posting topics and replies
 * (CommentCheckPage), following topics (CommentFunPage t=1 follow, 2 unfollow, 4 the followed
 * list), deleting one's own topic (CommentFunPage t=3) and liking replies (FunctionPage t=4, 6).
 * The topics are BookData.topics; replies, follows and views are kept here.
 */
class TopicEndpoints implements Endpoints.Part {

    static final String TOPIC_TYPE = "16";
    /**
     * The kinds of topic: 15 recommends books, 14 asks for a book.
     */
    private static final Set<String> POST_TYPES = Set.of("14", "15");
    private static final int PAGE_SIZE = 20;

    private final Endpoints endpoints;
    private final BookData data;
    /**
     * Replies of each topic, oldest first.
     */
    private final Map<Integer, List<Map<String, Object>>> replies = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> follows = new LinkedHashMap<>();
    private final Map<Integer, Integer> views = new LinkedHashMap<>();
    private final Map<Integer, String> times = new LinkedHashMap<>();
    private final Map<Integer, String> kinds = new LinkedHashMap<>();
    private final Map<Integer, String> subTitles = new LinkedHashMap<>();
    /**
     * Replies are numbered from 100001, apart from topics, as the app hands either id back as
     * commentid.
     */
    private int lastReply = 100000;
    /**
     * Who liked and who opposed each reply ("r" and its id) or topic ("t" and its id).
     */
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();
    private final Map<String, Set<String>> opposes = new LinkedHashMap<>();

    TopicEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
    }

    @Override
    public Object[] answer(Req r, int t) {
        switch (r.path) {
            case "xml4android_commentpage.aspx":
                if (!TOPIC_TYPE.equals(objectType(r)) && !POST_TYPES.contains(objectType(r))) {
                    return null;
                }
                if (!r.get("commentid").isEmpty()) {
                    return topic(r);
                }
                return r.get("u").isEmpty() ? ok(square(r)) : ok(usersTopics(r));
            case "xml4android_commentcheckpage.aspx":
                return POST_TYPES.contains(r.get("ObjectType")) ? post(r) : null;
            case "xml4android_commentfunpage.aspx":
                if (t == 3) {
                    return delete(r);
                }
                return t == 1 || t == 2 || t == 4 ? follow(r, t) : null;
            case "xml4android_functionpage.aspx":
                return (t == 4 || t == 6) && (TOPIC_TYPE.equals(objectType(r)) || POST_TYPES.contains(objectType(r))) ? like(r, t) : null;
            default:
                return null;
        }
    }

    private static String objectType(Req r) {
        return r.get("ObjectType").isEmpty() ? r.get("objecttype") : r.get("ObjectType");
    }

    /**
     * All (o=1: most viewed first) or newest (o=0: newest first), a page of 20.
     */
    private Map<String, Object> square(Req r) {
        synchronized (data) {
            List<Topic> topics = new ArrayList<>(data.topics);
            topics.sort(Comparator.comparingInt((Topic topic) -> topic.id).reversed());
            if (r.getInt("o", 0) == 1) {
                topics.sort(Comparator.comparingInt((Topic topic) -> views.getOrDefault(topic.id, 0)).reversed());
            }
            return list(topics, r);
        }
    }

    /**
     * The topics of user u of one kind (ObjectType 15 or 14), newest first.
     */
    private Map<String, Object> usersTopics(Req r) {
        synchronized (data) {
            List<Topic> topics = new ArrayList<>();
            for (int i = data.topics.size() - 1; i >= 0; i--) {
                Topic topic = data.topics.get(i);
                if (topic.user != null && topic.user.equalsIgnoreCase(r.get("u")) && kind(topic).equals(objectType(r))) {
                    topics.add(topic);
                }
            }
            return list(topics, r);
        }
    }

    private Map<String, Object> reply(String id) {
        for (List<Map<String, Object>> list : replies.values()) {
            for (Map<String, Object> reply : list) {
                if (reply.get("commentid").equals(id)) {
                    return reply;
                }
            }
        }
        return null;
    }

    /**
     * A reply with its like and oppose counts, and whether the viewer gave them.
     */
    private Map<String, Object> withLikes(Map<String, Object> reply, String viewer) {
        Set<String> liked = likes.getOrDefault("r" + reply.get("commentid"), Set.of());
        Set<String> opposed = opposes.getOrDefault("r" + reply.get("commentid"), Set.of());
        Map<String, Object> bean = new LinkedHashMap<>(reply);
        bean.put("apply_num", String.valueOf(liked.size()));
        bean.put("oppose_num", opposed.size());
        bean.put("hv_apply", liked.contains(viewer) ? 1 : 0);
        bean.put("hv_oppose", opposed.contains(viewer) ? 1 : 0);
        return bean;
    }

    /**
     * CommentFunPage t=3: the author deletes topic commentid.
     */
    private Object[] delete(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return Endpoints.fail(304, "请先登录");
        }
        synchronized (data) {
            Topic topic = topic(r.getInt("commentid", 0));
            if (topic == null) {
                return Endpoints.fail(300, "话题不存在");
            }
            if (!user.id.equalsIgnoreCase(topic.user)) {
                return Endpoints.fail(300, "只能删除自己的话题");
            }
            data.topics.remove(topic);
            replies.remove(topic.id);
            return Endpoints.okMsg("", "删除成功");
        }
    }

    /**
     * FunctionPage t=4 likes, t=6 opposes a reply (replyid, or commentid for the topic itself),
     * once a reader.
     */
    private Object[] like(Req r, int t) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return Endpoints.fail(304, "请先登录");
        }
        synchronized (data) {
            String commentId = r.get("commentid").trim();
            String id = r.getInt("replyid", 0) > 0 ? "r" + r.get("replyid").trim() : (reply(commentId) != null ? "r" : "t") + commentId;
            Set<String> users = (t == 4 ? likes : opposes).computeIfAbsent(id, k -> new LinkedHashSet<>());
            boolean added = users.add(user.id);
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("state", added ? "0" : "1");
            return Endpoints.okMsg(state, added ? (t == 4 ? "点赞成功" : "已反对") : (t == 4 ? "您已经赞过了" : "您已经反对过了"));
        }
    }

    private Map<String, Object> list(List<Topic> topics, Req r) {
        int page = Math.max(1, r.getInt("page", 1));
        List<Object> comments = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(topics.size(), page * PAGE_SIZE); i++) {
            comments.add(topicBean(topics.get(i), r));
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("count", topics.size());
        model.put("comments", comments);
        return model;
    }

    /**
     * One topic: the topic first, then a page of its replies. Each first page counts a view.
     */
    private Object[] topic(Req r) {
        synchronized (data) {
            Topic topic = topic(r.getInt("commentid", 0));
            Map<String, Object> reply = reply(r.get("commentid").trim());
            if (topic == null && reply != null) {
                // a reply's own page: the reply, which has no replies of its own here
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("count", 0);
                model.put("comments", List.of(withLikes(reply, r.get("userid"))));
                return ok(model);
            }
            if (topic == null) {
                return Endpoints.fail(300, "话题不存在");
            }
            int page = Math.max(1, r.getInt("page", 1));
            if (page == 1) {
                views.merge(topic.id, 1, Integer::sum);
            }
            List<Object> comments = new ArrayList<>();
            comments.add(topicBean(topic, r));
            List<Map<String, Object>> all = replies.getOrDefault(topic.id, new ArrayList<>());
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                comments.add(withLikes(all.get(i), r.get("userid")));
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("count", all.size());
            model.put("comments", comments);
            return ok(model);
        }
    }

    /**
     * A new topic (a title and no topic id), or a reply to topic CommentID (with books when it
     * joins the topic): the posted text is the form field, TopicPushData's JSON for a topic.
     */
    private Object[] post(Req r) {
        User user = data.login(r.get("userid"), r.get("password"));
        if (user == null) {
            return answer("0", "请先登录");
        }
        Map<String, String> gb = new LinkedHashMap<>();
        BookServer.putParams(gb, r.query, BookServer.GB2312);
        String topicId = r.get("CommentID").isEmpty() ? r.get("commentID") : r.get("CommentID");
        synchronized (data) {
            if (topicId.isEmpty()) {
                String title = gb.getOrDefault("title", "").trim();
                if (title.isEmpty()) {
                    return answer("0", "请输入标题");
                }
                JsonObject content = JsonParser.parseString(r.field).getAsJsonObject();
                Topic topic = new Topic();
                for (Topic other : data.topics) {
                    topic.id = Math.max(topic.id, other.id);
                }
                topic.id++;
                topic.user = user.id;
                topic.title = title;
                topic.text = content.has("content") ? content.get("content").getAsString() : "";
                if (content.has("bookList")) {
                    for (JsonElement id : content.getAsJsonArray("bookList")) {
                        topic.books.add(id.getAsInt());
                    }
                }
                if ("15".equals(r.get("ObjectType")) && topic.books.isEmpty()) {
                    return answer("0", "请添加书籍");
                }
                kinds.put(topic.id, r.get("ObjectType"));
                subTitles.put(topic.id, content.has("subTitle") ? content.get("subTitle").getAsString() : "");
                data.topics.add(topic);
                return answer("1", "话题发表成功");
            }
            Topic topic = topic(Integer.parseInt(topicId.trim()));
            if (topic == null) {
                return answer("0", "话题不存在");
            }
            String text = r.field;
            List<Object> books = new ArrayList<>();
            if (text.startsWith("{")) {
                JsonObject content = JsonParser.parseString(text).getAsJsonObject();
                text = content.has("content") ? content.get("content").getAsString() : "";
                // a reply that joins the topic with books (JoinBookTopicActivity)
                if (content.has("bookList")) {
                    for (JsonElement id : content.getAsJsonArray("bookList")) {
                        Book book = data.book(id.getAsInt());
                        if (book != null) {
                            books.add(endpoints.bookBean(book, r));
                        }
                    }
                }
            }
            if (text.trim().isEmpty()) {
                return answer("0", "请输入内容");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("commentid", String.valueOf(++lastReply));
            reply.put("replyid", "0");
            reply.put("objectType", kind(topic));
            reply.put("objectSN", "100000000");
            reply.put("userid", user.id);
            reply.put("n_name", b64(user.name == null ? user.id : user.name));
            reply.put("photo", "");
            reply.put("vipinfo", b64(""));
            reply.put("content", b64(text));
            reply.put("update", b64(Endpoints.now()));
            reply.put("apply_num", "0");
            reply.put("reply_num", "0");
            reply.put("books", books);
            replies.computeIfAbsent(topic.id, k -> new ArrayList<>()).add(reply);
            return answer("1", "回复成功");
        }
    }

    private static Object[] answer(String code, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ReturnCode", code);
        body.put("ReturnString", text);
        return Endpoints.json(body);
    }

    private String kind(Topic topic) {
        return kinds.getOrDefault(topic.id, topic.books.isEmpty() ? "14" : "15");
    }

    private Object[] follow(Req r, int t) {
        User user = data.user(r.get("userid"));
        if (user == null) {
            return Endpoints.fail(300, "请先登录");
        }
        synchronized (data) {
            Set<Integer> followed = follows.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
            if (t == 4) {
                List<Topic> topics = new ArrayList<>();
                for (Topic topic : data.topics) {
                    if (followed.contains(topic.id)) {
                        topics.add(topic);
                    }
                }
                return ok(list(topics, r));
            }
            Topic topic = topic(r.getInt("commentid", 0));
            if (topic == null) {
                return Endpoints.fail(300, "话题不存在");
            }
            if (t == 1) {
                followed.add(topic.id);
                return Endpoints.okMsg(null, "关注成功");
            }
            followed.remove(topic.id);
            return Endpoints.okMsg(null, "已取消关注");
        }
    }

    Topic topic(int id) {
        for (Topic topic : data.topics) {
            if (topic.id == id) {
                return topic;
            }
        }
        return null;
    }

    /**
     * A topic as the square and the topic page read it: title, content (the JSON of
     * TopicPushData), author, counts and whether the asking user follows it.
     */
    Map<String, Object> topicBean(Topic topic, Req r) {
        User author = data.user(topic.user);
        List<Object> books = new ArrayList<>();
        List<Object> bookList = new ArrayList<>();
        for (int id : topic.books) {
            Book book = data.book(id);
            if (book != null) {
                books.add(endpoints.bookBean(book, r));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", String.valueOf(book.id));
                entry.put("name", book.name);
                bookList.add(entry);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("subTitle", subTitles.getOrDefault(topic.id, ""));
        content.put("content", topic.text);
        content.put("bookList", bookList);
        int replyCount = replies.getOrDefault(topic.id, new ArrayList<>()).size();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentid", String.valueOf(topic.id));
        bean.put("commentindexid", String.valueOf(topic.id));
        bean.put("objectType", kind(topic));
        bean.put("objectSN", "100000000");
        bean.put("title", b64(topic.title));
        bean.put("content", b64(BookServer.GSON.toJson(content)));
        bean.put("userid", topic.user);
        bean.put("n_name", b64(author == null ? topic.user : author.name));
        bean.put("photo", "");
        bean.put("vipinfo", b64(""));
        bean.put("update", b64(times.computeIfAbsent(topic.id, k -> Endpoints.now())));
        bean.put("reply_num", String.valueOf(views.getOrDefault(topic.id, 0)));
        bean.put("taolunNum", replyCount);
        bean.put("apply_num", "0");
        bean.put("booksNum", books.size());
        bean.put("books", books);
        Set<Integer> followed = follows.get(r.get("userid"));
        bean.put("isfollow", followed != null && followed.contains(topic.id) ? 1 : 0);
        return bean;
    }
}
