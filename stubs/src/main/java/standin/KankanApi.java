package standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * kankan's server (its https host): replies wrapped as {code:"200", msg:"success", data}, other
 * codes with a reason. Feeds per channel handed out batch after batch to each viewer, video
 * pages with related videos, comments with replies and likes, likes, history, follows,
 * recommended uploaders, messages and notices, reports, feedback, the update check and the
 * passport (SMS code signed with the app key, login by that code). Its upload list and delete
 * are on new.videoapp.example; uploads go to the upload server (FileApi).
 */
final class KankanApi extends Api {

    /**
     * Videos in one feed batch.
     */
    static final int FEED = 6;

    KankanApi(StandInServer server) {
        super(server);
        server.site("main.videoapp.example")
                .on("/video/channel", r -> ok(st.kankan.channels))
                .on("/video/index", this::feed)
                .on("/video/show", this::show)
                .on("/video/up", r -> mine(r, st.video(r.s("vid"))) ? ok(null) : fail("400", "视频不存在"))
                .on("/stat/set", this::played)
                .on("/so/hotword", r -> ok(obj("hotword", hotWords())))
                .on("/so/suggest", this::suggest)
                .on("/so/list", this::search)
                .on("/comment/list.json", this::comments)
                .on("/comment/detail.json", this::commentDetail)
                .on("/comment/create.json", this::createComment)
                .on("/comment/like.json", this::likeComment)
                .on("/comment/delete.json", this::deleteComment)
                .on("/comment/report.json", r -> report(r, "comment " + r.s("cid"), r.s("content"), comment(r.n("cid", -1)) != null))
                .on("/comment/count.json", r -> st.video(r.s("vid")) == null ? fail("400", "视频不存在")
                        : ok(topLevel(st.video(r.s("vid"))).size()))
                .on("/user/video/like", r -> like(r, true))
                .on("/user/video/deleteLikeList", r -> like(r, false))
                .on("/user/video/likeList", r -> ok(videos(page(likedVideos(r), r.n("pn", 0), r.n("rn", 20)), viewer(r))))
                .on("/user/video/watched", this::watched)
                .on("/user/video/watchedList", r -> ok(videos(page(history(r), r.n("pn", 0), r.n("rn", 20)), viewer(r))))
                .on("/user/video/deleteWatchedList", r -> {
                    historyOf(r).remove(r.s("vid"));
                    return ok(null);
                })
                .on("/user/video/clearWatchedList", r -> {
                    historyOf(r).clear();
                    return ok(null);
                })
                .on("/boke/info", r -> st.user(r.s("uid")) == null ? fail("400", "用户不存在") : ok(podcast(st.user(r.s("uid")))))
                .on("/boke/videolist", this::podcastVideos)
                .on("/boke/recommen", this::recommend)
                .on("/user/rel/isSubscribed", r -> me(r) == null ? notLoggedIn() : ok(st.follows(me(r).uid, r.s("uid"))))
                .on("/user/rel/subscribe", r -> follow(r, true))
                .on("/user/rel/unSubscribe", r -> follow(r, false))
                .on("/user/rel/getSubscriptions", r -> people(r, true))
                .on("/user/rel/getFans", r -> people(r, false))
                .on("/user/rel/getSubscribedVideos", this::subscribedVideos)
                .on("/user/rel/removeSubscriptionTip", r -> {
                    if (me(r) == null) {
                        return notLoggedIn();
                    }
                    st.tipSeen.put(me(r).uid + ">" + r.s("uid"), System.currentTimeMillis());
                    return ok(null);
                })
                .on("/user/message/list", this::messages)
                .on("/user/message/counts", this::unread)
                .on("/user/notification/list", this::notices)
                .on("/user/report/typelist", r -> ok(st.kankan.reportTypes))
                .on("/user/report/save", this::reportVideo)
                .on("/other/fankui", this::feedback)
                .on("/other/update_ku6", r -> ok(obj("app_version", st.kankan.app.version,
                        "Version_Content", st.kankan.app.content, "url", st.kankan.app.url)))
                .on("/passport/postSMSCode", this::sendCode)
                .on("/passport/login", this::login)
                .on("/passport/ku6WifiLogin", r -> fail("401", "授权码无效"))
                .on("/passport/upDhid", this::dhid)
                .on("/passport/updateNick", r -> profile(r, true))
                .on("/passport/updateSignature", r -> profile(r, false));
        server.site("new.videoapp.example")
                .on("/my/video/getUploaded", this::myUploads)
                .on("/mobile/deletevideo", this::deleteUpload);
    }

    static Map<String, Object> ok(Object data) {
        return obj("code", "200", "msg", "success", "data", data);
    }

    static Map<String, Object> fail(String code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    private static Map<String, Object> notLoggedIn() {
        return fail("401", "请先登录");
    }

    /**
     * The logged-in user: the token's session, when the userid sent with it (if any) is its
     * user.
     */
    private State.User me(Req r) {
        State.User u = user(r);
        return u == null || !blank(r.p("userid")) && !r.s("userid").equals(u.uid) ? null : u;
    }

    /**
     * Who likes and watches: the user the request names ("u:"+uid), else the device ("d:"+id).
     */
    private String viewer(Req r) {
        String uid = r.p("userid") != null ? r.s("userid") : r.s("uid");
        if (!blank(uid) && st.user(uid) != null) {
            return "u:" + uid;
        }
        String device = r.p("device_id") != null ? r.s("device_id") : r.s("imei");
        return "d:" + device;
    }

    /**
     * The viewer of a change: the logged-in user, else the device. A userid without its token
     * changes nothing.
     */
    private String actor(Req r) {
        State.User u = me(r);
        if (u != null) {
            return "u:" + u.uid;
        }
        return blank(r.p("userid")) ? "d:" + r.s("device_id") : null;
    }

    private boolean mine(Req r, State.Video v) {
        return v != null && me(r) != null && v.uploader.equals(me(r).uid);
    }

    // ---- videos

    private State.KkChannel kkChannel(String appChannel) {
        for (State.KkChannel c : st.kankan.channels) {
            if (c.of.equals(appChannel)) {
                return c;
            }
        }
        return null;
    }

    private LinkedHashSet<String> liked(String viewer) {
        LinkedHashSet<String> set = st.likedVideos.get(viewer);
        if (set == null) {
            set = new LinkedHashSet<>();
            st.likedVideos.put(viewer, set);
        }
        return set;
    }

    /**
     * A video as kankan's lists read it (ChannelVideoEntity, PodCastVideoData): times in
     * milliseconds, counts as numbers, iflove for the viewer.
     */
    Map<String, Object> video(State.Video v, String viewer) {
        State.User up = st.user(v.uploader);
        State.KkChannel c = kkChannel(v.channel);
        return obj("vid", v.vid, "title", v.title, "desc", v.desc, "tag", v.tags, "picpath", "http://" + v.picpath(),
                "categoryid", c == null ? "" : c.id, "userid", Integer.parseInt(up.uid), "nick", up.nick, "icon", up.icon,
                "videotime", "" + v.times, "videotime_f", String.format("%02d:%02d", v.times / 60, v.times % 60),
                "uploadtime", "" + v.uploaded, "status", "" + v.status, "num_play", v.viewed,
                "num_comment", topLevel(v).size(), "num_love", v.likes, "iflove", liked(viewer).contains(v.vid) ? 1 : 0);
    }

    List<Object> videos(List<State.Video> list, String viewer) {
        List<Object> out = new ArrayList<>();
        for (State.Video v : list) {
            out.add(video(v, viewer));
        }
        return out;
    }

    private List<State.Video> inKkChannel(String id) {
        if (id.equals("0")) {
            return State.byViews(st.published());
        }
        List<State.Video> list = new ArrayList<>();
        for (State.Video v : st.published()) {
            State.KkChannel c = kkChannel(v.channel);
            if (c != null && c.id.equals(id)) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * A channel's feed: each call gives the viewer the next batch it has not had yet; an empty
     * list once it has had them all. Channel "0" (推荐) is every video, most watched first.
     */
    private Object feed(Req r) {
        String key = viewer(r) + "#" + r.s("cateid");
        Integer served = st.feedServed.get(key);
        List<State.Video> all = inKkChannel(r.s("cateid"));
        int from = served == null ? 0 : served;
        List<State.Video> batch = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + FEED)));
        st.feedServed.put(key, from + batch.size());
        return ok(videos(batch, viewer(r)));
    }

    private Object show(Req r) {
        State.Video v = st.video(r.s("vid"));
        if (v == null) {
            return fail("400", "视频不存在");
        }
        Map<String, Object> data = video(v, viewer(r));
        data.put("relation_video", videos(page(st.related(v), 0, 12), viewer(r)));
        return ok(data);
    }

    private Object played(Req r) {
        State.Video v = st.video(r.s("v"));
        if (v == null) {
            return fail("400", "视频不存在");
        }
        v.viewed++;
        return ok(null);
    }

    private Object like(Req r, boolean on) {
        State.Video v = st.video(r.s("vid"));
        String who = actor(r);
        if (v == null || who == null) {
            return v == null ? fail("400", "视频不存在") : notLoggedIn();
        }
        if (on ? !liked(who).add(v.vid) : !liked(who).remove(v.vid)) {
            return fail("400", on ? "已经赞过了" : "还没有赞过");
        }
        v.likes += on ? 1 : -1;
        return ok(null);
    }

    /**
     * Liked videos, latest first.
     */
    private List<State.Video> likedVideos(Req r) {
        List<State.Video> list = new ArrayList<>();
        for (String vid : liked(viewer(r))) {
            if (st.video(vid) != null) {
                list.add(0, st.video(vid));
            }
        }
        return list;
    }

    private LinkedHashMap<String, Long> historyOf(Req r) {
        String key = viewer(r).startsWith("u:") ? viewer(r).substring(2) : viewer(r);
        LinkedHashMap<String, Long> map = st.history.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            st.history.put(key, map);
        }
        return map;
    }

    private Object watched(Req r) {
        State.Video v = st.video(r.s("vid"));
        if (v == null) {
            return fail("400", "视频不存在");
        }
        historyOf(r).remove(v.vid);
        historyOf(r).put(v.vid, System.currentTimeMillis());
        return ok(null);
    }

    /**
     * Watched videos, last watched first.
     */
    private List<State.Video> history(Req r) {
        List<State.Video> list = new ArrayList<>();
        for (String vid : historyOf(r).keySet()) {
            if (st.video(vid) != null) {
                list.add(0, st.video(vid));
            }
        }
        return list;
    }

    // ---- search

    /**
     * Tags with the most views behind them.
     */
    private List<String> hotWords() {
        final Map<String, Long> weight = new LinkedHashMap<>();
        for (State.Video v : st.published()) {
            for (String tag : v.tags.split(" ")) {
                Long w = weight.get(tag);
                weight.put(tag, (w == null ? 0 : w) + v.viewed);
            }
        }
        List<String> words = new ArrayList<>(weight.keySet());
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(weight.get(b), weight.get(a));
            }
        });
        return page(words, 0, 10);
    }

    /**
     * Videos with any of the words typed in their title or among their tags: those with more of
     * the words first, then the most watched.
     */
    private List<State.Video> titled(String q) {
        final Map<State.Video, Integer> hits = new LinkedHashMap<>();
        for (State.Video v : State.byViews(st.published())) {
            int n = 0;
            for (String word : q.toLowerCase().trim().split("\\s+")) {
                boolean tagged = (" " + v.tags.toLowerCase() + " ").contains(" " + word + " ");
                n += !word.isEmpty() && (v.title.toLowerCase().contains(word) || tagged) ? 1 : 0;
            }
            if (n > 0) {
                hits.put(v, n);
            }
        }
        List<State.Video> found = new ArrayList<>(hits.keySet());
        Collections.sort(found, new Comparator<State.Video>() {
            @Override
            public int compare(State.Video a, State.Video b) {
                return hits.get(b) - hits.get(a);
            }
        });
        return found;
    }

    private Object suggest(Req r) {
        List<String> titles = new ArrayList<>();
        for (State.Video v : page(titled(r.s("q")), 0, 10)) {
            titles.add(v.title);
        }
        return ok(titles);
    }

    /**
     * Search results: page counts from 1, pn is the page size.
     */
    private Object search(Req r) {
        if (blank(r.p("q"))) {
            return fail("400", "请输入搜索内容");
        }
        return ok(videos(page(titled(r.s("q")), r.n("page", 1) - 1, r.n("pn", 20)), viewer(r)));
    }

    // ---- comments

    private List<State.Comment> topLevel(State.Video v) {
        List<State.Comment> list = new ArrayList<>();
        for (State.Comment c : st.commentsOn(v)) {
            if (c.rid == 0) {
                list.add(c);
            }
        }
        return list;
    }

    private List<State.Comment> replies(State.Comment to) {
        List<State.Comment> list = new ArrayList<>();
        for (State.Comment c : st.comments) {
            if (c.rid == to.id) {
                list.add(0, c);
            }
        }
        return list;
    }

    private State.Comment comment(int id) {
        for (State.Comment c : st.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> comment(State.Comment c, String viewer) {
        State.User u = st.user(c.uid);
        return obj("cid", c.id, "uid", Integer.parseInt(c.uid), "uname", u.nick, "uhead", u.icon, "content", c.text,
                "ctime", c.time, "like_count", c.likes.size(), "reply_count", replies(c).size(), "has_like", c.likes.contains(viewer));
    }

    private List<Object> comments(List<State.Comment> list, String viewer) {
        List<Object> out = new ArrayList<>();
        for (State.Comment c : list) {
            out.add(comment(c, viewer));
        }
        return out;
    }

    /**
     * Comments on a video, newest first; pn counts from 1, ps is the page size.
     */
    private Object comments(Req r) {
        State.Video v = st.video(r.s("vid"));
        if (v == null) {
            return fail("400", "视频不存在");
        }
        return ok(comments(page(topLevel(v), r.n("pn", 1) - 1, r.n("ps", 20)), viewer(r)));
    }

    /**
     * One comment with its replies: the most liked ones (up to 3) and a page of all, newest
     * first.
     */
    private Object commentDetail(Req r) {
        State.Comment parent = comment(r.n("rid", 0));
        if (parent == null) {
            return fail("400", "评论不存在");
        }
        List<State.Comment> all = replies(parent);
        List<State.Comment> hot = new ArrayList<>();
        for (State.Comment c : all) {
            if (!c.likes.isEmpty()) {
                hot.add(c);
            }
        }
        Collections.sort(hot, new Comparator<State.Comment>() {
            @Override
            public int compare(State.Comment a, State.Comment b) {
                return b.likes.size() - a.likes.size();
            }
        });
        boolean first = r.n("pn", 1) <= 1;
        return ok(obj("parent", comment(parent, viewer(r)), "hotReply", comments(first ? page(hot, 0, 3) : hot.subList(0, 0), viewer(r)),
                "allReply", comments(page(all, r.n("pn", 1) - 1, r.n("ps", 20)), viewer(r))));
    }

    /**
     * A comment on the video, or with rid a reply to one of its comments (rrid: the reply
     * answered). Its owner gets a message.
     */
    private Object createComment(Req r) {
        State.User u = user(r);
        State.Video v = st.video(r.s("vid"));
        State.Comment parent = blank(r.p("rid")) ? null : comment(r.n("rid", -1));
        if (u == null || !u.uid.equals(r.s("uid"))) {
            return notLoggedIn();
        }
        if (v == null || !blank(r.p("rid")) && (parent == null || !parent.vid.equals(v.vid) || parent.rid != 0)) {
            return fail("400", v == null ? "视频不存在" : "评论不存在");
        }
        if (blank(r.p("content"))) {
            return fail("400", "评论内容不能为空");
        }
        State.Comment c = new State.Comment();
        c.id = st.next();
        c.vid = v.vid;
        c.uid = u.uid;
        c.text = r.s("content");
        c.time = System.currentTimeMillis();
        c.rid = parent == null ? 0 : parent.id;
        st.comments.add(c);
        State.Comment answered = blank(r.p("rrid")) ? parent : comment(r.n("rrid", -1));
        message(answered == null ? v.uploader : answered.uid, u.uid, answered == null ? 1 : 2, c.id, v.vid, c.text);
        return ok(obj("cid", c.id));
    }

    private Object likeComment(Req r) {
        State.Comment c = comment(r.n("cid", -1));
        if (c == null) {
            return fail("400", "评论不存在");
        }
        String who = viewer(r);
        if (!c.likes.add(who)) {
            return fail("400", "您已赞过");
        }
        if (who.startsWith("u:")) {
            message(c.uid, who.substring(2), 64, c.id, c.vid, c.text);
        }
        return ok(obj("like_count", c.likes.size()));
    }

    /**
     * The author deletes a comment, and its replies with it.
     */
    private Object deleteComment(Req r) {
        State.Comment c = comment(r.n("cid", -1));
        State.User u = user(r);
        if (u == null || !u.uid.equals(r.s("uid"))) {
            return notLoggedIn();
        }
        if (c == null || !c.uid.equals(u.uid)) {
            return fail("400", c == null ? "评论不存在" : "只能删除自己的评论");
        }
        st.comments.removeAll(replies(c));
        st.comments.remove(c);
        return ok(null);
    }

    private Object report(Req r, String what, String reason, boolean exists) {
        if (!exists) {
            return fail("400", "举报的内容不存在");
        }
        if (blank(reason)) {
            return fail("400", "请选择举报原因");
        }
        st.reports.add(viewer(r) + ": " + what + ": " + reason.trim());
        return ok(null);
    }

    /**
     * A video report: report_type holds the ids of the reasons chosen, comma-joined, and
     * report_content the words written.
     */
    private Object reportVideo(Req r) {
        for (String id : r.s("report_type").split(",")) {
            boolean known = id.isEmpty();
            for (State.Named type : st.kankan.reportTypes) {
                known |= type.id.equals(id);
            }
            if (!known) {
                return fail("400", "举报类型不存在");
            }
        }
        return report(r, "video " + r.s("vid"), r.s("report_type") + " " + r.s("report_content"), st.video(r.s("vid")) != null);
    }

    // ---- people

    private Map<String, Object> podcast(State.User u) {
        return obj("userid", Long.parseLong(u.uid), "nick", u.nick, "icon", u.icon, "signature", u.desc, "status", 1,
                "regtime", 0, "lastModified", lastUpload(u), "num_video", st.uploadsOf(u.uid).size(),
                "num_followers", st.fansOf(u.uid).size(), "num_followings", st.followedBy(u.uid).size());
    }

    private long lastUpload(State.User u) {
        List<State.Video> ups = st.uploadsOf(u.uid);
        return ups.isEmpty() ? 0 : ups.get(0).uploaded;
    }

    /**
     * A user's videos, newest first: page counts from 1, pn is the page size.
     */
    private Object podcastVideos(Req r) {
        State.User u = st.user(r.s("uid"));
        if (u == null) {
            return fail("400", "用户不存在");
        }
        return ok(obj("user", podcast(u), "list", videos(page(st.uploadsOf(u.uid), r.n("page", 1) - 1, r.n("pn", 20)), viewer(r))));
    }

    /**
     * Uploaders other than the asking user, most followed first; page counts from 1, num is the
     * page size.
     */
    private Object recommend(Req r) {
        List<State.User> list = new ArrayList<>();
        for (State.User u : st.users) {
            if (!u.uid.equals(r.s("uid")) && !st.uploadsOf(u.uid).isEmpty()) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<State.User>() {
            @Override
            public int compare(State.User a, State.User b) {
                return st.fansOf(b.uid).size() - st.fansOf(a.uid).size();
            }
        });
        List<Object> out = new ArrayList<>();
        for (State.User u : page(list, r.n("page", 1) - 1, r.n("num", 10))) {
            Map<String, Object> p = podcast(u);
            p.put("isWatched", st.follows(r.s("uid"), u.uid));
            out.add(p);
        }
        return ok(out);
    }

    private Object follow(Req r, boolean on) {
        State.User u = me(r);
        State.User star = st.user(r.s("uid"));
        if (u == null) {
            return notLoggedIn();
        }
        if (star == null || star == u) {
            return fail("400", star == null ? "用户不存在" : "不能关注自己");
        }
        if (on ? !st.following.add(u.uid + ">" + star.uid) : !st.following.remove(u.uid + ">" + star.uid)) {
            return fail("400", on ? "已经关注了" : "还没有关注");
        }
        st.tipSeen.put(u.uid + ">" + star.uid, System.currentTimeMillis());
        return ok(null);
    }

    /**
     * Whom a user follows (followings) or who follows the user: the uid given, else the one
     * logged in; pn counts from 0, rn is the page size. Each person as seen by the asking user.
     */
    private Object people(Req r, boolean followings) {
        State.User me = me(r);
        String of = !blank(r.p("uid")) ? r.s("uid") : me == null ? null : me.uid;
        if (of == null || st.user(of) == null) {
            return of == null ? notLoggedIn() : fail("400", "用户不存在");
        }
        List<Object> out = new ArrayList<>();
        for (State.User u : page(followings ? st.followedBy(of) : st.fansOf(of), r.n("pn", 0), r.n("rn", 20))) {
            boolean iFollow = me != null && st.follows(me.uid, u.uid);
            boolean followsMe = me != null && st.follows(u.uid, me.uid);
            Long seen = me == null ? null : st.tipSeen.get(me.uid + ">" + u.uid);
            out.add(obj("userid", Integer.parseInt(u.uid), "_id", Integer.parseInt(u.uid), "nick", u.nick, "icon", u.icon,
                    "signature", u.desc, "status", 1, "regtime", 0L, "lastModified", lastUpload(u), "watched", iFollow,
                    "has_tip", iFollow && lastUpload(u) > (seen == null ? 0 : seen) ? 1 : 0,
                    "is_subscribed", (iFollow ? 1 : 0) + (followsMe ? 2 : 0),
                    "num_followings", st.followedBy(u.uid).size(), "num_followers", st.fansOf(u.uid).size()));
        }
        return ok(out);
    }

    /**
     * Videos of the people the user follows, newest first: newer than min_behot_time and older
     * than max_behot_time (upload times) where these are numbers, rn at a time.
     */
    private Object subscribedVideos(Req r) {
        State.User u = me(r);
        if (u == null) {
            return notLoggedIn();
        }
        long min = number(r.p("min_behot_time"), 0);
        long max = number(r.p("max_behot_time"), Long.MAX_VALUE);
        List<State.Video> list = new ArrayList<>();
        for (State.Video v : st.published()) {
            if (st.follows(u.uid, v.uploader) && v.uploaded > min && v.uploaded < max) {
                list.add(v);
            }
        }
        return ok(videos(page(list, 0, r.n("rn", 8)), "u:" + u.uid));
    }

    private static long number(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // ---- messages and notices

    private void message(String to, String from, int type, int commentId, String vid, String content) {
        if (to.equals(from)) {
            return;
        }
        State.KkMessage m = new State.KkMessage();
        m.id = st.next();
        m.time = System.currentTimeMillis();
        m.to = to;
        m.from = from;
        m.type = type;
        m.commentId = commentId;
        m.vid = vid;
        m.content = content;
        st.kkMessages.add(m);
    }

    private Map<String, Object> messageVideo(String vid) {
        State.Video v = null;
        for (State.Video each : st.videos) {
            v = each.vid.equals(vid) ? each : v;
        }
        if (v == null) {
            return null;
        }
        return obj("vid", v.vid, "title", v.title, "thumb_url", "http://" + v.picpath(), "status", v.deleted ? "-1" : "" + v.status);
    }

    /**
     * The user's comment, reply and like messages, newest first: count of them with ids below
     * min_cursor (0: from the newest). Those listed count as read.
     */
    private Object messages(Req r) {
        State.User u = me(r);
        if (u == null) {
            return notLoggedIn();
        }
        long cursor = number(r.p("min_cursor"), 0);
        List<Object> out = new ArrayList<>();
        for (int i = st.kkMessages.size() - 1; i >= 0 && out.size() < r.n("count", 20); i--) {
            State.KkMessage m = st.kkMessages.get(i);
            if (m.to.equals(u.uid) && (cursor <= 0 || m.id < cursor)) {
                State.User from = st.user(m.from);
                m.read = true;
                out.add(obj("message_id", m.id, "type", m.type, "comment_id", m.commentId, "uname", from.nick,
                        "uhead", from.icon, "content", m.content, "ctime", m.time, "video", messageVideo(m.vid)));
            }
        }
        return ok(out);
    }

    private List<State.Notice> noticesFor(State.User u) {
        List<State.Notice> list = new ArrayList<>();
        for (State.Notice n : st.kankan.notices) {
            if (n.to.isEmpty() || n.to.equals(u.uid)) {
                list.add(0, n);
            }
        }
        return list;
    }

    /**
     * System notices to the user (or to all), newest first, as messages are listed.
     */
    private Object notices(Req r) {
        State.User u = me(r);
        if (u == null) {
            return notLoggedIn();
        }
        long cursor = number(r.p("min_cursor"), 0);
        List<Object> out = new ArrayList<>();
        for (State.Notice n : noticesFor(u)) {
            if ((cursor <= 0 || n.id < cursor) && out.size() < r.n("count", 20)) {
                n.readBy.add(u.uid);
                out.add(obj("message_id", n.id, "content", n.content, "ctime", n.time, "video", messageVideo(n.vid)));
            }
        }
        return ok(out);
    }

    private Object unread(Req r) {
        State.User u = me(r);
        if (u == null) {
            return notLoggedIn();
        }
        int messages = 0;
        for (State.KkMessage m : st.kkMessages) {
            messages += m.to.equals(u.uid) && !m.read ? 1 : 0;
        }
        int notices = 0;
        for (State.Notice n : noticesFor(u)) {
            notices += n.readBy.contains(u.uid) ? 0 : 1;
        }
        return ok(obj("message", messages, "notification", notices));
    }

    // ---- other

    private Object feedback(Req r) {
        if (blank(r.p("content"))) {
            return fail("400", "请填写反馈内容");
        }
        st.feedback.add(r.s("tel") + ":kankan:" + r.s("content"));
        return ok(null);
    }

    // ---- passport

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends (keeps) a 6-digit code for the phone when the request is signed MD5(phone + app
     * key); a test reads it through State.codeSentTo.
     */
    private Object sendCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("400", "手机号格式不正确");
        }
        if (!md5(phone + st.kankan.appKey).equalsIgnoreCase(r.s("code"))) {
            return fail("403", "签名错误");
        }
        st.codes.put(phone, st.randomDigits(6));
        return ok(null);
    }

    /**
     * Logs in with the code sent to the phone, used up by a right answer; a phone nobody has
     * yet becomes a new user.
     */
    private Object login(Req r) {
        String phone = r.s("phone");
        String code = st.codes.get(phone);
        if (code == null || !code.equals(r.s("code"))) {
            return fail("400", "验证码错误");
        }
        st.codes.remove(phone);
        State.User u = st.login(phone);
        if (u == null) {
            u = st.addUser(phone, "用户" + phone.substring(7), st.randomToken());
        }
        State.Session session = new State.Session();
        session.uid = u.uid;
        session.token = st.randomToken();
        session.secure = st.randomToken();
        st.sessions.put(session.token, session);
        return ok(obj("uid", u.uid, "accessToken", session.token, "nick", u.nick, "icon", u.icon, "sign", u.desc));
    }

    private Object dhid(Req r) {
        if (blank(r.p("dhid"))) {
            return fail("400", "dhid为空");
        }
        st.dhids.put(r.s("imei"), r.s("dhid") + (blank(r.p("userid")) ? "" : ":" + r.s("userid")));
        return ok(null);
    }

    private Object profile(Req r, boolean nick) {
        State.User u = me(r);
        String value = r.s(nick ? "nick" : "signature");
        if (u == null) {
            return notLoggedIn();
        }
        if (nick && (value.isEmpty() || value.length() > 20)) {
            return fail("400", "昵称应为1到20个字");
        }
        if (value.length() > 60) {
            return fail("400", "签名不能超过60个字");
        }
        if (nick) {
            u.nick = value;
        } else {
            u.desc = value;
        }
        return ok(obj(nick ? "nick" : "signature", value));
    }

    // ---- uploads (new.videoapp.example)

    /**
     * All the user's uploads, newest first, with their review status; pn counts from 0. Not
     * wrapped: {data:{total, list}}.
     */
    private Object myUploads(Req r) {
        State.User u = me(r);
        if (u == null) {
            return obj("result", "nologin");
        }
        List<State.Video> mine = new ArrayList<>();
        for (State.Video v : st.videos) {
            if (!v.deleted && v.uploader.equals(u.uid)) {
                mine.add(0, v);
            }
        }
        List<Object> list = new ArrayList<>();
        for (State.Video v : page(mine, r.n("pn", 0), r.n("rn", 20))) {
            list.add(obj("_id", v.vid, "title", v.title, "desc", v.desc, "picpath", "http://" + v.picpath(),
                    "videotime", "" + v.times, "uploadtime", v.uploaded / 1000, "viewed", "" + v.viewed, "status", "" + v.status,
                    "status_name", v.status >= 20 ? "已发布" : v.status >= 10 ? "审核中" : "上传中"));
        }
        return obj("result", "ok", "data", obj("total", "" + mine.size(), "list", list));
    }

    private Object deleteUpload(Req r) {
        State.Video v = st.video(r.s("vid"));
        if (!mine(r, v)) {
            return obj("result", me(r) == null ? "nologin" : "err");
        }
        v.deleted = true;
        return obj("result", "ok");
    }
}
