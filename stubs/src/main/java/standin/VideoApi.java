/*
 * Registers, per host name, exact paths and regex patterns whose handlers turn a request into a
 * reply built from the shared state st. A reply is a nested map from obj, a bare script or object
 * string, or a Reply carrying a status and body. Lists are cut with page, and handlers whose page
 * number counts from 1 pass it minus one. Saving a comment and the like counter change st, so
 * later comment lists and counts see those changes.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video pages: the mobile site's JSON (home, channels, sub-channels, search page, VR entry,
 * splash ad, update), recommendations, search and its suggestions, video info, comments and the
 * play-count and like counters.
 */
final class VideoApi extends Api {

    static final String M = "http://m.videosite.example/";
    /**
     * Videos on one sub-channel page.
     */
    static final int SUB_PAGE = 6;

    VideoApi(StandInServer server) {
        super(server);
        server.site("m.videosite.example")
                .on("/json/index.html", r -> home())
                .on("/json/channel.html", r -> obj("result", "ok", "data", channelList()))
                .on("/json/api/vrlive.html", r -> vrEntry())
                .on("/json/api/open.html", r -> obj("list", obj("appopen", st.ads)))
                .on("/json/so_api.html", r -> searchPage())
                .on("/apiv2/app_update.php", r -> obj("app_version", st.app.version, "Version_Content", st.app.content, "url", st.app.url))
                .on("/statis.do", r -> null)
                .pattern("/apk/app_(.+)\\.apk", this::apk)
                .pattern("/json/(\\w+)\\.html", r -> channelPage(st.channel(r.group(1))))
                .pattern("/json/(\\w+)/(\\d)_(\\d+)\\.html", r -> subChannelPage(st.channel(r.group(1)),
                        Integer.parseInt(r.group(2)), Integer.parseInt(r.group(3))));
        server.site("m.video.example").pattern("/.*", this::page);
        server.site("recv.videosite.example").on("/recvideo2.htm", this::guessLike);
        server.site("search.videosite.example").on("/api/iosSearch.htm", this::search);
        server.site("203.0.113.10").on("/su", this::suggest);
        server.site("v.videosite.example").on("/video.htm", this::videoHtm);
        server.site("comment.videosite.example")
                .on("/api/list.jhtm", r -> comments(topicOf(r.s("id")), r.n("pn", 1), r.n("size", 20)))
                .on("/api/save.jhtm", this::saveComment);
        server.site("v0.stat.videosite.example", "v0.stat.tube.example",
                "v5.stat.videosite.example", "v5.stat.tube.example").on("/dostatv.do", this::counter);
    }

    static Map<String, Object> homeVideo(State.Video v) {
        return obj("vid", v.vid, "title", v.title, "picpath", "http://" + v.picpath(),
                "videotime", "" + v.times, "count", "" + v.viewed);
    }

    static List<Object> homeVideos(List<State.Video> videos) {
        List<Object> list = new ArrayList<>();
        for (State.Video v : videos) {
            list.add(homeVideo(v));
        }
        return list;
    }

    private List<State.Video> inChannel(State.Channel channel, int sub) {
        List<State.Video> list = new ArrayList<>();
        for (State.Video v : st.published()) {
            if (v.channel.equals(channel.id) && (sub == 0 || v.sub == sub)) {
                list.add(v);
            }
        }
        return list;
    }

    private static String channelUrl(State.Channel c) {
        return M + "json/" + c.id + ".html";
    }

    private static String subUrl(State.Channel c, int sub, int page) {
        return M + "json/" + c.id + "/" + sub + "_" + page + ".html";
    }

    private Object home() {
        List<State.Video> top = State.byViews(st.published());
        List<Object> sections = new ArrayList<>();
        for (State.Channel c : st.channels) {
            sections.add(obj("name", c.name, "more_url", channelUrl(c), "pictype", "1",
                    "video", homeVideos(page(inChannel(c, 0), 0, 4))));
        }
        return obj("result", "ok", "data", obj("focus", homeVideos(top.subList(0, 5)),
                "focusup", homeVideos(top.subList(5, 7)), "list", sections));
    }

    /**
     * The installer of the release the update check names: a zip archive holding its version.
     */
    private Object apk(Req r) throws java.io.IOException {
        if (!r.group(1).equals(st.app.version)) {
            return Reply.status(404, "no such release");
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
        zip.putNextEntry(new java.util.zip.ZipEntry("assets/version"));
        zip.write(st.app.version.getBytes("UTF-8"));
        zip.close();
        return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /**
     * A plain page of the mobile site (about, licences, the live rules).
     */
    private Object page(Req r) throws java.io.IOException {
        List<String> page = st.pages.get(r.path);
        if (page == null) {
            return Reply.status(404, "no page");
        }
        String html = "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + page.get(0) + "</title></head>\n<body>\n<h1>"
                + page.get(0) + "</h1>\n<p>" + page.get(1) + "</p>\n</body>\n</html>\n";
        return new Reply(200, "text/html;charset=utf-8", html.getBytes("UTF-8"));
    }

    private List<Object> channelList() {
        List<Object> list = new ArrayList<>();
        for (State.Channel c : st.channels) {
            list.add(obj("name", c.name, "type", c.type,
                    "url", c.type.equals("3") ? subUrl(c, 1, 1) : channelUrl(c)));
        }
        return list;
    }

    private Object channelPage(State.Channel c) {
        if (c == null) {
            return obj("result", "err");
        }
        List<Object> subs = new ArrayList<>();
        for (int i = 0; i < c.subs.size(); i++) {
            subs.add(obj("name", c.subs.get(i), "more_url", subUrl(c, i + 1, 1),
                    "video", homeVideos(page(inChannel(c, i + 1), 0, 4))));
        }
        return obj("result", "ok", "data", obj("name", c.name,
                "focus", homeVideos(page(State.byViews(inChannel(c, 0)), 0, 3)), "list", subs));
    }

    private Object subChannelPage(State.Channel c, int sub, int page) {
        if (c == null || sub < 1 || sub > c.subs.size() || page < 1) {
            return obj("result", "err");
        }
        List<State.Video> all = inChannel(c, sub);
        boolean more = page * SUB_PAGE < all.size();
        return obj("result", "ok", "data", obj("name", c.name, "name_son", c.subs.get(sub - 1),
                "next_url", more ? subUrl(c, sub, page + 1) : "", "list", homeVideos(page(all, page - 1, SUB_PAGE))));
    }

    /**
     * The first live VR concert, else the first coming one; vrid "0" when there is none.
     */
    private Object vrEntry() {
        State.Vr shown = null;
        for (State.Vr v : st.vr) {
            if (v.status == 2 && (shown == null || shown.status != 2) || v.status == 1 && shown == null) {
                shown = v;
            }
        }
        return obj("result", "ok", "data", shown == null ? obj("vrid", "0", "pic_path", "")
                : obj("vrid", shown.id, "pic_path", shown.pic_path));
    }

    /**
     * Hot words are the tags with the most views behind them; the first is the default word.
     */
    private Object searchPage() {
        final Map<String, Long> weight = new HashMap<>();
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
        words = page(words, 0, 8);
        return obj("result", "ok", "data", obj("sodefaultword", words.get(0), "sohotword", words,
                "sohotvideo", homeVideos(page(State.byViews(st.published()), 0, 6))));
    }

    private Object guessLike(Req r) {
        State.Video of = st.video(r.s("vid"));
        List<Object> list = new ArrayList<>();
        for (State.Video v : page(st.related(of), 0, 4)) {
            list.add(obj("vid", v.vid, "title", v.title, "picpath", "http://" + v.picpath(), "videotime", "" + v.times));
        }
        return obj("status", 1, "data", obj("kw", of == null ? "" : of.tags.split(" ")[0],
                "recid", r.s("recty"), "list", obj(r.s("recty"), list)));
    }

    private List<State.Video> titled(String q) {
        List<State.Video> found = new ArrayList<>();
        String needle = q.toLowerCase();
        for (State.Video v : State.byViews(st.published())) {
            if (!needle.isEmpty() && v.title.toLowerCase().contains(needle)) {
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
            list.add(obj("vid", v.vid, "title", v.title, "picpath", v.picpath(), "videotime", "" + v.times, "playcount", "" + v.viewed));
        }
        return obj("total", found.size(), "list", list);
    }

    /**
     * Titles that contain the typed text, as the script call the search box cuts apart:
     * cb([title,title]).
     */
    private Object suggest(Req r) {
        StringBuilder sb = new StringBuilder();
        for (State.Video v : page(titled(r.s("wd")), 0, 10)) {
            sb.append(sb.length() == 0 ? "" : ",").append(v.title);
        }
        return r.s("cb") + "([" + sb + "])";
    }

    private Object videoHtm(Req r) {
        if (r.s("t").equals("getPayUids")) {
            List<String> uids = new ArrayList<>();
            for (State.User u : st.users) {
                if (u.vod) {
                    uids.add(u.uid);
                }
            }
            return obj("status", 1, "data", uids);
        }
        List<Object> list = new ArrayList<>();
        if (r.s("t").equals("getVideosByIds")) {
            for (String vid : r.s("ids").split(",")) {
                State.Video v = st.video(vid);
                if (v != null) {
                    list.add(obj("title", v.title, "desc", v.desc, "picPath", v.picpath(), "tag", v.tags,
                            "userId", v.uploader, "uploadTime", v.uploaded, "author", obj("nick", st.user(v.uploader).nick)));
                }
            }
        }
        return obj("status", list.isEmpty() ? 0 : 1, "data", obj("list", list));
    }

    private State.Video topicOf(String idOrTopic) {
        for (State.Video v : st.videos) {
            if (!v.deleted && (v.vid.equals(idOrTopic) || ("" + v.topic).equals(idOrTopic))) {
                return v;
            }
        }
        return null;
    }

    /**
     * Comments on a video, newest first; pn counts from 1.
     */
    private Object comments(State.Video v, int pn, int size) {
        if (v == null) {
            return obj("status", 0, "data", null);
        }
        List<State.Comment> all = st.commentsOn(v);
        List<Object> list = new ArrayList<>();
        for (State.Comment c : page(all, pn - 1, size)) {
            list.add(obj("id", c.id, "commentAuthor", st.user(c.uid).nick, "commentAuthorId", Integer.parseInt(c.uid),
                    "commentContent", c.text, "commentCtime", c.time, "commentTopicid", v.topic,
                    "commentVideoid", v.vid, "commentIsregister", "1", "commentReplyid", 0, "commentStatus", 1));
        }
        return obj("status", 1, "data", obj("count", all.size(), "topicaid", "" + v.topic, "list", list));
    }

    /**
     * The client sends the text and the author name percent-encoded in GBK.
     */
    private Object saveComment(Req r) {
        State.Video v = topicOf(r.s("comment.commentTopicid"));
        State.User author = st.user(r.s("comment.commentAuthorId"));
        String text = r.p("comment.commentContent", "GBK");
        if (v == null || author == null || blank(text)) {
            return obj("status", 300, "data", null);
        }
        State.Comment c = new State.Comment();
        c.id = st.next();
        c.vid = v.vid;
        c.uid = author.uid;
        c.text = text.trim();
        c.time = System.currentTimeMillis();
        st.comments.add(c);
        return comments(v, 1, 20);
    }

    /**
     * The play-count and like counters, answered as {vid:"..",count:".."}.
     */
    private Object counter(Req r) {
        State.Video v = st.video(r.s("v"));
        if (v == null) {
            return Reply.status(404, "no video");
        }
        long count;
        if (r.s("method").equals("getVideoPlayCount")) {
            count = v.viewed;
        } else if (r.s("method").equals("setVideoUp")) {
            count = ++v.likes;
        } else {
            return Reply.status(400, "no method");
        }
        return "{vid:\"" + v.vid + "\",count:\"" + count + "\"}";
    }
}
