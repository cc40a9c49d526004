package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.User;
import com.velbevo.bookserver.BookServer.Req;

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
 * Person pages: a user's page (FansPage
 * t=1) with their works (the books written under their name) and shelf, following (t=4 follow,
 * t=5 unfollow), the lists of a user's fans (t=2) and of whom they follow (t=3), and a user's
 * message board (CommentPage / CommentCheckPage ObjectType 13 on the user's umid) with likes
 * (FunctionPage t=4, 6), and the system messages (SysMsgPage). A user's umid is a number
 * given to them the first time they are asked for. A book's author has a page too, by either id
 * the server gives them. Follows and messages are kept here.
 */
class PersonEndpoints implements Endpoints.Part {

    static final int BOARD = 13;

    private final Endpoints endpoints;
    private final BookData data;
    /**
     * Whom each user follows.
     */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /**
     * Each user's umid, given in the order the users are first asked for.
     */
    private final Map<String, Integer> umids = new LinkedHashMap<>();
    /**
     * The books' authors as users, by name.
     */
    private final Map<String, User> authors = new LinkedHashMap<>();

    static class Message {
        int id;
        int umid;
        String user;
        String text;
        String time;
        Set<String> likes = new LinkedHashSet<>();
        Set<String> dislikes = new LinkedHashSet<>();
    }

    /**
     * The system messages every user gets (the "person" section of the seed), newest first.
     */
    static class Seed {
        List<Map<String, String>> sysMessages = new ArrayList<>();
    }

    private final Seed seed;

    PersonEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("person", Seed.class);
    }

    @Override
    public Object[] answer(Req r, int t) {
        boolean board = r.getInt("ObjectType", r.getInt("objecttype", -1)) == BOARD;
        switch (r.path) {
            case "xml4android_fanspage.aspx":
                return fans(r, t);
            case "xml4android_commentpage.aspx":
                return board ? board(r) : null;
            case "xml4android_commentcheckpage.aspx":
                return board ? leave(r) : null;
            case "xml4android_functionpage.aspx":
                return board && (t == 4 || t == 6) ? like(r, t) : null;
            case "xml4android_sysmsgpage.aspx":
                return sysMessages(r);
            default:
                return null;
        }
    }

    int umid(User user) {
        return umids.computeIfAbsent(user.id, k -> umids.size() + 1);
    }

    private User byUmid(int umid) {
        for (Map.Entry<String, Integer> entry : umids.entrySet()) {
            if (entry.getValue() == umid) {
                return person(entry.getKey());
            }
        }
        return null;
    }

    /**
     * The user of id, or else the author of a book whose author id (a book bean's or the book
     * page's) is id.
     */
    private User person(String id) {
        User user = data.user(id);
        for (Book book : data.books) {
            if (user == null && (id.equals(ReaderEndEndpoints.authorId(book)) || id.equals(endpoints.part(BookExtrasEndpoints.class).authorId(book)))) {
                user = authors.computeIfAbsent(book.author, name -> {
                    User author = new User();
                    author.id = ReaderEndEndpoints.authorId(book);
                    author.name = name;
                    return author;
                });
            }
        }
        return user;
    }

    /**
     * Whether user follows the user (or author) of id.
     */
    boolean follows(String user, String id) {
        synchronized (data) {
            User viewer = data.user(user);
            return viewer != null && followed(viewer.id).contains(id);
        }
    }

    private Set<String> followed(String user) {
        return follows.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private List<User> fansOf(User user) {
        List<User> fans = new ArrayList<>();
        for (User other : data.users) {
            if (followed(other.id).contains(user.id)) {
                fans.add(other);
            }
        }
        return fans;
    }

    // ---- FansPage ----

    private Object[] fans(Req r, int t) {
        synchronized (data) {
            User user = person(r.get("u"));
            if (user == null) {
                return fail(300, "用户不存在");
            }
            if (t == 4 || t == 5) {
                User viewer = data.login(r.get("userid"), r.get("password"));
                if (viewer == null) {
                    return fail(304, "请先登录");
                }
                if (viewer == user) {
                    return fail(300, "不能关注自己");
                }
                if (t == 4) {
                    followed(viewer.id).add(user.id);
                    return okMsg(null, "关注成功");
                }
                followed(viewer.id).remove(user.id);
                return okMsg(null, "已取消关注");
            }
            if (t == 2 || t == 3) {
                List<User> users = t == 2 ? fansOf(user) : new ArrayList<>();
                if (t == 3) {
                    for (String id : followed(user.id)) {
                        users.add(person(id));
                    }
                }
                int page = Math.max(1, r.getInt("page", 1));
                List<Object> list = new ArrayList<>();
                for (int i = (page - 1) * 20; i < Math.min(users.size(), page * 20); i++) {
                    User other = users.get(i);
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", other.id);
                    bean.put("umid", String.valueOf(umid(other)));
                    bean.put("name", b64(other.name == null ? other.id : other.name));
                    bean.put("photo", other.photo);
                    bean.put("intro", "");
                    bean.put("count", fansOf(other).size());
                    bean.put("isFollow", followed(r.get("userid")).contains(other.id));
                    list.add(bean);
                }
                return ok(list);
            }
            return t == 1 ? ok(page(user, r)) : null;
        }
    }

    /**
     * The page of user as the viewer (userid) sees it.
     */
    private Map<String, Object> page(User user, Req r) {
        List<Object> works = new ArrayList<>();
        for (Book book : data.books) {
            if (user.name != null && user.name.equals(book.author)) {
                works.add(endpoints.bookBean(book, r));
            }
        }
        List<Object> shelf = new ArrayList<>();
        for (int id : user.shelf.keySet()) {
            Book book = data.book(id);
            if (book != null) {
                shelf.add(endpoints.bookBean(book, r));
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("umid", umid(user));
        bean.put("name", b64(user.name == null ? user.id : user.name));
        bean.put("photo", user.photo);
        bean.put("intro", b64(""));
        // the user's own VIP level, as the user info gives it
        Map<String, Object> wallet = endpoints.part(WalletEndpoints.class).userInfo(user);
        bean.put("vip", wallet.getOrDefault("vip", b64("")));
        bean.put("vip_class", wallet.getOrDefault("vip_class", 0));
        bean.put("author", works.isEmpty() ? 0 : 1);
        bean.put("follow", followed(r.get("userid")).contains(user.id) ? 1 : 0);
        bean.put("fansNum", fansOf(user).size());
        bean.put("followNum", followed(user.id).size());
        bean.put("godNum", 0);
        bean.put("clickedNum", 0);
        bean.put("okami", "");
        bean.put("addsip", "");
        bean.put("wordsNum", "0");
        bean.put("joinSolvovexDays", "1");
        bean.put("chengjiuList", new ArrayList<>());
        bean.put("writeList", list(works));
        bean.put("bookshelfList", list(shelf));
        return bean;
    }

    private static Map<String, Object> list(List<Object> books) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("count", books.size());
        list.put("url", "");
        list.put("books", books);
        return list;
    }

    // ---- the message board ----

    private Object[] board(Req r) {
        synchronized (data) {
            int umid = r.getInt("ObjectSN", r.getInt("objectsn", 0));
            User owner = byUmid(umid);
            if (owner == null) {
                return fail(300, "用户不存在");
            }
            List<Message> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).umid == umid) {
                    list.add(messages.get(i));
                }
            }
            int page = Math.max(1, r.getInt("page", 1));
            List<Object> comments = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
                comments.add(messageBean(list.get(i), r.get("userid")));
            }
            Map<String, Object> book = new LinkedHashMap<>();
            book.put("id", String.valueOf(umid));
            book.put("name", b64(owner.name == null ? owner.id : owner.name));
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("book", book);
            total.put("comments", comments);
            total.put("count", list.size());
            total.put("hidenew", 0);
            return ok(total);
        }
    }

    private Map<String, Object> messageBean(Message message, String viewer) {
        User user = data.user(message.user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentid", String.valueOf(message.id));
        bean.put("replyid", "");
        bean.put("replysid", "");
        bean.put("orderby", "0");
        bean.put("userid", message.user);
        bean.put("n_name", b64(user == null || user.name == null ? message.user : user.name));
        bean.put("photo", "");
        bean.put("title", b64(""));
        bean.put("content", b64(message.text));
        bean.put("update", b64(message.time));
        bean.put("top", "0");
        bean.put("refine", "0");
        bean.put("type", "1");
        bean.put("vipinfo", "");
        bean.put("objectType", String.valueOf(BOARD));
        bean.put("objectSN", String.valueOf(message.umid));
        bean.put("reply_num", "0");
        bean.put("apply_num", String.valueOf(message.likes.size()));
        bean.put("oppose_num", message.dislikes.size());
        bean.put("hv_apply", message.likes.contains(viewer) ? 1 : 0);
        bean.put("hv_oppose", message.dislikes.contains(viewer) ? 1 : 0);
        return bean;
    }

    /**
     * CommentCheckPage, ObjectType 13: a message on the board of umid objectsn; the parameters
     * are in the address, the text GB2312-encoded.
     */
    private Object[] leave(Req r) {
        Map<String, String> params = new LinkedHashMap<>();
        BookServer.putParams(params, r.query, BookServer.GB2312);
        synchronized (data) {
            User user = data.login(params.getOrDefault("userid", ""), params.getOrDefault("password", ""));
            if (user == null) {
                return returnCode("0", "请先登录");
            }
            int umid = parse(params.get("objectsn"));
            if (byUmid(umid) == null) {
                return returnCode("0", "用户不存在");
            }
            String text = params.getOrDefault("CommentText", "").trim();
            if (text.isEmpty()) {
                return returnCode("0", "内容不能为空");
            }
            Message message = new Message();
            message.id = messages.size() + 1;
            message.umid = umid;
            message.user = user.id;
            message.text = text;
            message.time = Endpoints.now();
            messages.add(message);
            return returnCode("1", "留言成功");
        }
    }

    /**
     * SysMsgPage: a page of 20 of the system messages, their count in msg.
     */
    private Object[] sysMessages(Req r) {
        if (data.user(r.get("userid")) == null) {
            return fail(304, "请先登录");
        }
        int page = Math.max(1, r.getInt("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(seed.sysMessages.size(), page * 20); i++) {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (Map.Entry<String, String> field : seed.sysMessages.get(i).entrySet()) {
                // title, subtitle, content and url Base64, time and picture as they are
                boolean plain = field.getKey().equals("time") || field.getKey().equals("pic");
                bean.put(field.getKey(), plain ? field.getValue() : b64(field.getValue()));
            }
            list.add(bean);
        }
        Map<String, Object> body = Endpoints.envelope(200, String.valueOf(seed.sysMessages.size()), list);
        return Endpoints.json(body);
    }

    private Object[] like(Req r, int t) {
        synchronized (data) {
            User user = data.user(r.get("userid"));
            if (user == null) {
                return fail(304, "请先登录");
            }
            int id = r.getInt("commentid", 0);
            if (id < 1 || id > messages.size()) {
                return fail(300, "留言不存在");
            }
            Message message = messages.get(id - 1);
            boolean added = (t == 4 ? message.likes : message.dislikes).add(user.id);
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("state", added ? "0" : "1");
            return okMsg(state, added ? (t == 4 ? "点赞成功" : "已反对") : (t == 4 ? "您已经赞过了" : "您已经反对过了"));
        }
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object[] returnCode(String code, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ReturnCode", code);
        body.put("ReturnString", text);
        body.put("ReturnUrl", "");
        body.put("ObjectNum", "");
        body.put("ObjectInfo", "");
        return Endpoints.json(body);
    }
}
