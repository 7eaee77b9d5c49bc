package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The older version's pages (com.ku6.client): the recommended and category feeds, categories,
 * recommended users, a user's uploads, subscriptions, login with a passport session, search and
 * its suggestions, the iSpeak live channels, the version rule, the play and download playlist and
 * the upload notice; and two plain stand-ins it calls: the ad service of its list and the DR
 * engine's view descriptions (with the recommendation its page asks for), both answered from the
 * data file. Its HTTP client ignores the proxy settings and reaches these hosts through the
 * hosts file.
 */
final class ClientApi extends Api {

    ClientApi(StandInServer server) {
        super(server);
        server.site("videos.example")
                .on("/android/homepagereco", r -> videoList(State.byViews(st.published()), r.n("pn", 0), r.n("rn", 20)))
                .on("/mobile/catindexvideos", r -> videoList(inCategory(r.s("catid")), r.n("pn", 0), r.n("rn", 20)));
        server.site("my.videos.example").on("/android/cats", r -> categories());
        server.site("my.videosite.example").on("/android/recommendusers", r -> recommendedUsers(r.n("pn", 0), r.n("rn", 20)));
        server.site("my.video.example").on("/mobile/loginforsnda", this::login);
        server.site("my.videopark.example")
                .on("/mobile/getuploadvideos", r -> videoList(st.uploadsOf(r.s("uid")), r.n("pn", 1) - 1, r.n("rn", 10)))
                .on("/mobile/issubscribed", r -> {
                    State.User u = user(r);
                    return u == null ? obj("result", "nologin") : obj("result", "ok", "data", st.follows(u.uid, r.s("channel")) ? "1" : "0");
                })
                .on("/mobile/subscribe", r -> subscribe(r, true))
                .on("/mobile/unsubscribe", r -> subscribe(r, false))
                .on("/android/indexnew", this::version);
        server.site("search.videosite.example").on("/api/search.htm", this::search);
        server.site("sug.video.example").on("/su", this::suggest);
        server.site("mapi.example").on("/v1/kv/recommend_zhibo", this::liveChannels);
        server.site("v.videosite.example").pattern("/fetchwebm/(\\w+)\\.m3u8", this::playlist);
        server.site("m.videosite.example").on("/wapinfo2.0/clientRequestV2.htm", this::uploadNotice);
        server.site("ads.example")
                .on("/ad/get", this::ad)
                .on("/ad/log", r -> null);
        server.site("drsdk.example").on("/space", r -> {
            Object space = st.drSpaces.get(r.s("sid"));
            return space == null ? Reply.status(404, "no space " + r.s("sid")) : space;
        }).on("/reco", this::drReco);
    }

    private Object videoList(List<State.Video> videos, int pn, int rn) {
        return obj("result", "ok", "time", "" + System.currentTimeMillis(), "data", listVideos(page(videos, pn, rn)));
    }

    private List<State.Video> inCategory(String id) {
        List<State.Video> list = new ArrayList<>();
        for (State.Video v : st.published()) {
            if (v.channel.equals(id)) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * The channels as the categories of the "random" group, in the data file's order.
     */
    private Object categories() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < st.channels.size(); i++) {
            list.add(obj("code", st.channels.get(i).id, "name", st.channels.get(i).name, "index", i + 1));
        }
        return obj("result", "ok", "data", obj("random", list));
    }

    /**
     * Users with uploads, most fans first.
     */
    private Object recommendedUsers(int pn, int rn) {
        List<State.User> users = new ArrayList<>();
        for (State.User u : st.users) {
            if (!st.uploadsOf(u.uid).isEmpty()) {
                users.add(u);
            }
        }
        Collections.sort(users, new Comparator<State.User>() {
            @Override
            public int compare(State.User a, State.User b) {
                return st.fansOf(b.uid).size() - st.fansOf(a.uid).size();
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.User u : page(users, pn, rn)) {
            list.add(userInfo(u));
        }
        return obj("result", "ok", "time", "" + System.currentTimeMillis(), "data", list);
    }

    private Map<String, Object> userInfo(State.User u) {
        return obj("uid", u.uid, "nick", u.nick, "gender", u.gender, "icon", u.icon,
                "followings", "" + st.followedBy(u.uid).size(), "followers", "" + st.fansOf(u.uid).size(),
                "uploads", "" + st.uploadsOf(u.uid).size());
    }

    /**
     * Signs in with the session of a passport login; the new session goes out as the cookie the
     * client sends from then on.
     */
    private Object login(Req r) {
        State.Session passport = st.sessions.get(r.s("sessionid"));
        if (passport == null) {
            return obj("result", "err", "msgText", "登录已失效，请重新登录", "data", obj("code", "-1"));
        }
        State.User u = st.user(passport.uid);
        State.Session session = new State.Session();
        session.uid = u.uid;
        session.token = st.randomToken();
        st.sessions.put(session.token, session);
        Map<String, Object> data = userInfo(u);
        data.put("code", "0");
        data.put("token", session.token);
        return Reply.json(obj("result", "ok", "msgText", "登录成功", "time", "" + System.currentTimeMillis(), "data", data))
                .header("Set-Cookie", "systemPPCLoginUser=" + session.token + "; Path=/");
    }

    private Object subscribe(Req r, boolean on) {
        State.User u = user(r);
        State.User star = st.user(r.s("channel"));
        if (u == null) {
            return obj("result", "nologin", "msg", "请先登录");
        }
        if (star == null || star == u) {
            return obj("result", "err", "msg", "不能订阅");
        }
        if (on) {
            st.following.add(u.uid + ">" + star.uid);
        } else {
            st.following.remove(u.uid + ">" + star.uid);
        }
        return obj("result", "ok", "time", "" + System.currentTimeMillis(), "msg", on ? "订阅成功" : "已取消订阅",
                "data", "" + st.fansOf(star.uid).size());
    }

    /**
     * The version rule: clients below the oldest version must upgrade (2), below the current one
     * are advised to (1), others need nothing (0).
     */
    private Object version(Req r) {
        String version = r.s("version");
        int level = newer(st.app.version, version) ? (newer(st.app.oldest, version) ? 2 : 1) : 0;
        return obj("result", "ok", "data", obj("downloadUrl", st.app.url, "versionName", st.app.version,
                "build", st.app.version.replace(".", ""), "upgradeLevel", level, "log", st.app.content));
    }

    /**
     * Whether dotted version a is above b; a part that is not a number counts as 0.
     */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<State.Video> titled(String q) {
        List<State.Video> found = new ArrayList<>();
        for (State.Video v : State.byViews(st.published())) {
            if (!q.isEmpty() && v.title.toLowerCase().contains(q.toLowerCase())) {
                found.add(v);
            }
        }
        return found;
    }

    private Object search(Req r) {
        List<State.Video> found = titled(r.s("q"));
        int offset = Math.max(r.n("offset", 0), 0);
        int size = Math.max(r.n("size", 20), 0);
        List<Object> list = new ArrayList<>();
        for (State.Video v : found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + size))) {
            list.add(obj("vid", v.vid, "title", v.title, "picpath", v.picpath(), "userid", v.uploader, "tag", v.tags,
                    "nickName", st.user(v.uploader).nick, "videotime", "" + v.times, "playcount", "" + v.viewed,
                    "uploadtime", "" + v.uploaded, "desc", v.desc, "categoryid", v.channel));
        }
        return obj("total", found.size(), "list", list);
    }

    /**
     * Titles that contain the typed text, a JSON array of strings inside the callback cb.
     */
    private Object suggest(Req r) {
        List<String> titles = new ArrayList<>();
        for (State.Video v : page(titled(r.s("wd")), 0, 10)) {
            titles.add(v.title);
        }
        return r.s("cb") + "(" + Reply.GSON.toJson(titles) + ")";
    }

    /**
     * The iSpeak channels of a type (1 recommended, 2 the others); pn counts from 1.
     */
    private Object liveChannels(Req r) {
        List<State.IspeakChannel> channels = new ArrayList<>();
        for (State.IspeakChannel c : st.ispeakChannels) {
            if (("" + c.type).equals(r.s("type"))) {
                channels.add(c);
            }
        }
        return obj("data", obj("list", page(channels, r.n("pn", 1) - 1, r.n("rn", 20))));
    }

    /**
     * A video's playlist: ten-second segments over its length.
     */
    private Object playlist(Req r) {
        State.Video v = st.video(r.group(1));
        if (v == null || v.status < 20) {
            return Reply.status(404, "no video");
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        for (int at = 0; at < v.times; at += 10) {
            sb.append("#EXTINF:").append(Math.min(10, v.times - at)).append(".0,\n")
                    .append(v.vid).append('/').append(at / 10).append(".ts\n");
        }
        return new Reply(200, "application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n").toString().getBytes(
                java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The client's notice that its upload is done: "ok" when the user's file has arrived whole.
     */
    private Object uploadNotice(Req r) {
        for (State.Upload up : st.uploads.values()) {
            if (up.video.vid.equals(r.s("encodedVid")) && up.uid.equals(r.s("uid"))) {
                return up.video.status >= 10 ? "ok" : "err:incomplete";
            }
        }
        return "err:noupload";
    }

    /**
     * What a DR page asks for by its http action: the n-th video (from 0) of the recommended feed.
     */
    private Object drReco(Req r) {
        List<State.Video> videos = State.byViews(st.published());
        int n = r.n("n", 0);
        if (n < 0 || n >= videos.size()) {
            return Reply.status(404, "no more");
        }
        return obj("vid", videos.get(n).vid, "title", videos.get(n).title);
    }

    /**
     * An ad of the data file for the slot, as the ad service's own ("self") rich creative.
     */
    private Object ad(Req r) throws java.io.IOException {
        State.Ad ad = st.ads.get(Math.abs(r.s("slotid").hashCode()) % st.ads.size());
        String log = "http://ads.example/ad/log?slotid=" + java.net.URLEncoder.encode(r.s("slotid"), "UTF-8") + "&event=imp";
        return obj("union", "self", "content", obj("type", "rich", "url", ad.img, "c_url", ad.url,
                "html", "<a href=\"" + ad.url + "\"><img src=\"" + ad.img + "\" width=\"100%\"/></a>",
                "imp", java.util.Arrays.asList(log)));
    }
}
