package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the API classes share: the state, the logged-in user of a request, JSON objects and
 * paging.
 */
abstract class Api {

    final StandInServer server;
    final State st;

    Api(StandInServer server) {
        this.server = server;
        this.st = server.state();
    }

    /**
     * A JSON object from name/value pairs, in order.
     */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Page pn (counted from 0) of rn items.
     */
    static <T> List<T> page(List<T> all, int pn, int rn) {
        int from = Math.max(pn, 0) * Math.max(rn, 0);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rn)));
    }

    /**
     * The logged-in user: by the systemPPCLoginUser cookie a login sets, or by a token parameter.
     */
    State.User user(Req req) {
        String token = req.cookie("systemPPCLoginUser");
        State.Session session = token == null ? null : st.sessions.get(token);
        if (session == null && req.p("token") != null) {
            session = st.sessions.get(req.s("token"));
        }
        return session == null ? null : st.user(session.uid);
    }

    /**
     * A video as the new.* lists give it (VideoSimilarData), its picture path without scheme.
     */
    Map<String, Object> listVideo(State.Video v) {
        State.Channel channel = st.channel(v.channel);
        return obj("vid", v.vid, "title", v.title, "picpath", v.picpath(), "userid", v.uploader,
                "nick", st.user(v.uploader).nick, "tag", v.tags, "videotime", "" + v.times,
                "uploadtime", "" + v.uploaded, "desc", v.desc, "categoryid", v.channel,
                "catename", channel == null ? "" : channel.name, "viewed", "" + v.viewed,
                "liked", "" + v.likes, "comments", "" + st.commentsOn(v).size());
    }

    List<Object> listVideos(List<State.Video> videos) {
        List<Object> list = new ArrayList<>();
        for (State.Video v : videos) {
            list.add(listVideo(v));
        }
        return list;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
