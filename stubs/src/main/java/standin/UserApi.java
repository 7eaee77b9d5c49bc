package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Accounts and what a user keeps: the passport (tokens, SMS codes, login, registration, password
 * reset, phone binding), follows, collections, watch history, uploads list, messages, songs,
 * profile edits and feedback.
 */
final class UserApi extends Api {

    private static final String NO_LOGIN = "nologin";
    private static final String PORTAL_LOGIN = "https://new.videoportal.example/passport/login?ticket=";

    UserApi(StandInServer server) {
        super(server);
        server.site("passport.videosite.example")
                .on("/v3-mobileGetToken.htm", r -> appToken())
                .on("/v3-mobileLogin.htm", this::login)
                .on("/v3-ifreg.htm", this::isRegistered)
                .on("/v3-mobilePostCode.htm", this::sendCode)
                .on("/v3-mobilePostCodePass.htm", this::sendCode)
                .on("/v3-mobileRegister.htm", this::register)
                .on("/v3-mobileGetPassword.htm", this::checkResetCode)
                .on("/v3-mobileSetPassword.htm", this::setPassword)
                .on("/v3-mBindPhone.htm", this::bindPhone)
                .on("/v3-userBandPhone.htm", this::isPhoneBound);
        server.site("new.videosite.example", "new.videoportal.example")
                .on("/mobile/subscribe", r -> follow(r, true))
                .on("/mobile/unSubscribe", r -> follow(r, false))
                .on("/mobile/isSubscribed", r -> signed(r, u -> st.follows(u.uid, r.s("uid"))))
                .on("/mobile/getrecommendusers", r -> obj("result", "ok", "data",
                        people(page(uploaders(), r.n("pn", 0), r.n("rn", 20))), "currenttime", "" + System.currentTimeMillis()))
                .on("/mobile/getuploadedvideos", r -> obj("result", "ok", "data",
                        listVideos(page(st.uploadsOf(r.s("uid")), r.n("pn", 0), r.n("rn", 20)))))
                .on("/mobile/getsubscribedvideos", r -> signed(r, u -> listVideos(page(subscribed(u), r.n("pn", 0), r.n("rn", 20)))))
                .on("/mobile/getrelativevideos", r -> obj("result", "ok", "data",
                        listVideos(page(st.related(st.video(r.s("vid"))), r.n("pn", 0), r.n("rn", 20)))))
                .on("/mobile/getwatchlaters", r -> signed(r, u -> listVideos(page(collected(u), r.n("pn", 0), r.n("rn", 20)))))
                .on("/mobile/addwatchlaters", r -> collect(r, true))
                .on("/mobile/deleteWatchLaters", r -> collect(r, false))
                .on("/mobile/isWatchLater", r -> signed(r, u -> collectionOf(u).contains(r.s("vid"))))
                .on("/mobile/deletevideo", this::deleteVideo)
                .on("/my/video/getUploaded", this::myUploads)
                .on("/mobile/getFans", r -> obj("result", "ok", "data", people(page(st.fansOf(r.s("uid")), r.n("pn", 0), r.n("rn", 20)))))
                .on("/mobile/getSubscriptions", r -> obj("result", "ok", "data", people(page(st.followedBy(r.s("uid")), r.n("pn", 0), r.n("rn", 20)))))
                .on("/service/common/userInfo", this::podcast)
                .on("/service/signed/addWatched", this::watched)
                .on("/service/signed/watchedListVideos", r -> signed(r, u -> history(u, r.n("pn", 0), r.n("rn", 20))))
                .on("/service/signed/deleteVideosFromWatchedList", r -> signed(r, u -> {
                    historyOf(u).keySet().removeAll(java.util.Arrays.asList(r.s("vids").split(",")));
                    return null;
                }))
                .on("/service/song/hot", this::hotSongs)
                .on("/service/song/search", this::searchSongs)
                .on("/service/message/allMessages", r -> signed(r, u -> messages(u, r.s("type_id"), r.n("pn", 0), r.n("rn", 20))))
                .on("/service/message/deleteRecieveMessage", r -> message(r, true))
                .on("/service/message/setMessagesReadedByIds", r -> message(r, false))
                .on("/mobile/updateProfile", this::updateProfile)
                .on("/passport/login", this::portalLogin);
        server.site("fb.videosite.example").on("/fbs4m.g", this::feedback);
    }

    interface Signed {
        Object of(State.User user);
    }

    /**
     * {result:"ok", data:...} for a logged-in user; result "nologin" otherwise.
     */
    private Object signed(Req r, Signed body) {
        State.User u = user(r);
        return u == null ? obj("result", NO_LOGIN) : obj("result", "ok", "data", body.of(u));
    }

    // ---- passport

    private Object appToken() {
        String token = st.randomToken();
        st.appTokens.add(token);
        return obj("status", "1", "token", token);
    }

    private static Map<String, Object> status(String status, String msgInfo) {
        return obj("status", status, "msgInfo", msgInfo);
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    private Object login(Req r) {
        if (!st.appTokens.contains(r.s("token"))) {
            return obj("status", -1, "msgInfo", "token无效");
        }
        State.User u = st.login(r.s("loginNamePar"));
        if (u == null) {
            return obj("status", 0, "msgInfo", "用户不存在");
        }
        if (!u.password.equals(r.p("passwordPar"))) {
            return obj("status", 0, "msgInfo", "密码错误");
        }
        State.Session session = new State.Session();
        session.uid = u.uid;
        session.token = st.randomToken();
        session.secure = st.randomToken();
        st.sessions.put(session.token, session);
        // the profile host lies in another domain: the login goes on there, which sets the same
        // cookies for it and answers
        return sessionCookies(Reply.status(302, "").header("Location", PORTAL_LOGIN + session.token), session, "videosite.example");
    }

    private Object portalLogin(Req r) {
        State.Session session = st.sessions.get(r.s("ticket"));
        if (session == null) {
            return obj("status", 0, "msgInfo", "请重新登录");
        }
        State.User u = st.user(session.uid);
        return sessionCookies(Reply.json(obj("status", 1, "msgInfo", "登录成功", "bindPhoneStatus", u.phone == null ? "2" : "1",
                "uid", u.uid, "nick", u.nick, "gender", u.gender, "icon", u.icon)), session, "videoportal.example");
    }

    private static Reply sessionCookies(Reply reply, State.Session session, String domain) {
        String attributes = "; Domain=" + domain + "; Path=/";
        return reply.header("Set-Cookie", "systemPPCLoginUser=" + session.token + attributes)
                .header("Set-Cookie", "systemPPCLoginUserSecure=" + session.secure + attributes)
                .header("Set-Cookie", "uid=" + session.uid + attributes);
    }

    /**
     * Whether the user has bound a phone: status "1" bound, "2" not yet.
     */
    private Object isPhoneBound(Req r) {
        State.User u = st.user(r.s("uid"));
        if (u == null) {
            return status("0", "用户不存在");
        }
        return u.phone == null ? status("2", "未绑定手机") : status("1", "已绑定手机");
    }

    /**
     * "1" when the phone is free, "0" when it is registered.
     */
    private Object isRegistered(Req r) {
        String phone = r.s("loginNamePar");
        if (!isPhone(phone)) {
            return status("-1", "手机号格式不正确");
        }
        return st.login(phone) == null ? status("1", "可以注册") : status("0", "该手机号已注册");
    }

    /**
     * Sends a code to the phone (for registering, binding or a password reset: the app sends a
     * binding code again through the reset address, and checks a reset phone itself first). The
     * code is kept for the phone; a test reads it through State.codeSentTo.
     */
    private Object sendCode(Req r) {
        String phone = r.s("loginNamePar");
        if (!st.appTokens.contains(r.s("token"))) {
            return status("0", "token无效");
        }
        if (!isPhone(phone)) {
            return status("-5", "手机号格式不正确");
        }
        st.codes.put(phone, st.randomDigits(6));
        return status("1", "验证码已发送");
    }

    /**
     * Checks and uses up the code sent to the phone.
     */
    private boolean takeCode(String phone, String code) {
        boolean right = !blank(code) && code.equals(st.codes.get(phone));
        if (right) {
            st.codes.remove(phone);
        }
        return right;
    }

    private static String passwordProblem(String password, String confirm) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return "密码长度应为6到16位";
        }
        return password.equals(confirm) ? null : "两次输入的密码不一致";
    }

    private Object register(Req r) {
        String phone = r.s("loginNamePar");
        String nick = r.p("nickNamePar", "GBK");
        String problem = passwordProblem(r.p("passwordPar"), r.p("confirmPasswordPar"));
        if (!st.appTokens.contains(r.s("token"))) {
            problem = "token无效";
        } else if (!isPhone(phone) || st.login(phone) != null) {
            problem = "该手机号不能注册";
        } else if (blank(nick)) {
            problem = "昵称不能为空";
        } else if (problem == null && !takeCode(phone, r.s("mobilecodePar"))) {
            problem = "验证码错误";
        }
        if (problem != null) {
            return status("0", problem);
        }
        st.addUser(phone, nick.trim(), r.p("passwordPar"));
        return status("1", "注册成功");
    }

    /**
     * A right SMS code is exchanged for a one-time code that allows setting a new password.
     */
    private Object checkResetCode(Req r) {
        String phone = r.s("loginNamePar");
        if (st.login(phone) == null || !takeCode(phone, r.s("mobilecodePar"))) {
            return obj("status", "0", "code", "验证码错误");
        }
        String code = st.randomToken();
        st.resetCodes.put(code, phone);
        return obj("status", "1", "code", code);
    }

    private Object setPassword(Req r) {
        String phone = st.resetCodes.get(r.s("codePar"));
        String problem = passwordProblem(r.p("passwordPar"), r.p("confirmPasswordPar"));
        if (phone == null) {
            problem = "验证已失效";
        }
        if (problem != null) {
            return status("0", problem);
        }
        st.resetCodes.remove(r.s("codePar"));
        st.login(phone).password = r.p("passwordPar");
        return status("1", "密码修改成功");
    }

    /**
     * Binds a phone to the user whose login cookies are given; with a password pair it also sets
     * the password.
     */
    private Object bindPhone(Req r) {
        State.Session session = st.sessions.get(r.s("systemPPCLoginUser"));
        String phone = r.s("loginNamePar");
        String problem = null;
        if (session == null || !session.secure.equals(r.s("systemPPCLoginUserSecure"))) {
            problem = "请重新登录";
        } else if (!isPhone(phone) || st.login(phone) != null) {
            problem = "该手机号不能绑定";
        } else if (r.p("passwordPar") != null) {
            problem = passwordProblem(r.p("passwordPar"), r.p("confirmPasswordPar"));
        }
        if (problem == null && !takeCode(phone, r.s("mobilecodePar"))) {
            problem = "验证码错误";
        }
        if (problem != null) {
            return status("0", problem);
        }
        State.User u = st.user(session.uid);
        u.phone = phone;
        if (r.p("passwordPar") != null) {
            u.password = r.p("passwordPar");
        }
        return status("1", "绑定成功");
    }

    // ---- people

    private List<State.User> uploaders() {
        List<State.User> list = new ArrayList<>();
        for (State.User u : st.users) {
            if (!st.uploadsOf(u.uid).isEmpty()) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<State.User>() {
            @Override
            public int compare(State.User a, State.User b) {
                return st.fansOf(b.uid).size() - st.fansOf(a.uid).size();
            }
        });
        return list;
    }

    private List<Object> people(List<State.User> users) {
        List<Object> list = new ArrayList<>();
        for (State.User u : users) {
            list.add(obj("uid", u.uid, "nick", u.nick, "icon", u.icon, "desc", u.desc, "followers", "" + st.fansOf(u.uid).size()));
        }
        return list;
    }

    private Object follow(Req r, boolean on) {
        State.User u = user(r);
        State.User star = st.user(r.s("uid"));
        if (u == null) {
            return obj("result", NO_LOGIN);
        }
        if (star == null || star == u) {
            return obj("result", "err");
        }
        if (on) {
            st.following.add(u.uid + ">" + star.uid);
        } else {
            st.following.remove(u.uid + ">" + star.uid);
        }
        return obj("result", "ok");
    }

    private Object podcast(Req r) {
        State.User u = st.user(r.s("uid"));
        if (u == null) {
            return obj("result", "err");
        }
        State.User me = user(r);
        return obj("result", "ok", "data", obj("nick", u.nick, "icon", u.icon, "level", u.level,
                "upload_level", u.level, "upload_level_name", "上传达人" + u.level + "级",
                "watch_level", u.level, "watch_level_name", "观看" + u.level + "级",
                "description", u.desc, "video_count", "" + st.uploadsOf(u.uid).size(),
                "fans_count", st.fansOf(u.uid).size(), "subscribe_count", st.followedBy(u.uid).size(),
                "is_subscribed", me != null && st.follows(me.uid, u.uid)));
    }

    private List<State.Video> subscribed(State.User u) {
        List<State.Video> list = new ArrayList<>();
        for (State.Video v : st.published()) {
            if (st.follows(u.uid, v.uploader)) {
                list.add(v);
            }
        }
        return list;
    }

    // ---- collections, history, uploads

    private LinkedHashSet<String> collectionOf(State.User u) {
        LinkedHashSet<String> set = st.collections.get(u.uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            st.collections.put(u.uid, set);
        }
        return set;
    }

    /**
     * The collected videos, latest first.
     */
    private List<State.Video> collected(State.User u) {
        List<State.Video> list = new ArrayList<>();
        for (String vid : collectionOf(u)) {
            State.Video v = st.video(vid);
            if (v != null) {
                list.add(0, v);
            }
        }
        return list;
    }

    private Object collect(Req r, boolean add) {
        State.User u = user(r);
        if (u == null) {
            return obj("result", NO_LOGIN);
        }
        for (String vid : r.s("vids").split(",")) {
            if (add && st.video(vid) != null) {
                collectionOf(u).add(vid);
            } else if (!add) {
                collectionOf(u).remove(vid);
            }
        }
        return obj("result", "ok", "data", "");
    }

    private LinkedHashMap<String, Long> historyOf(State.User u) {
        LinkedHashMap<String, Long> map = st.history.get(u.uid);
        if (map == null) {
            map = new LinkedHashMap<>();
            st.history.put(u.uid, map);
        }
        return map;
    }

    private Object watched(Req r) {
        State.User u = user(r);
        State.Video v = st.video(r.s("vid"));
        if (u == null || v == null) {
            return obj("result", u == null ? NO_LOGIN : "err");
        }
        historyOf(u).remove(v.vid);
        historyOf(u).put(v.vid, System.currentTimeMillis());
        return obj("result", "ok");
    }

    private List<Object> history(State.User u, int pn, int rn) {
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, Long> e : historyOf(u).entrySet()) {
            State.Video v = st.video(e.getKey());
            if (v != null) {
                all.add(0, obj("_id", u.uid + "_" + v.vid, "userid", u.uid, "vid", v.vid, "title", v.title,
                        "desc", v.desc, "picpath", v.picpath(), "videotime", "" + v.times, "status", "" + v.status,
                        "uploadtime", "" + v.uploaded, "at", e.getValue(),
                        "at_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(e.getValue()))));
            }
        }
        return page(all, pn, rn);
    }

    private Object deleteVideo(Req r) {
        State.User u = user(r);
        State.Video v = st.video(r.s("vid"));
        if (u == null || v == null || !u.uid.equals(r.s("uid")) || !v.uploader.equals(u.uid)) {
            return obj("result", "err", "data", new ArrayList<>());
        }
        v.deleted = true;
        return obj("result", "ok", "data", new ArrayList<>());
    }

    /**
     * The user's uploads: available "1" lists the published ones, "0" those waiting for the file
     * or for review.
     */
    private Object myUploads(Req r) {
        State.User u = user(r);
        if (u == null) {
            return obj("result", NO_LOGIN);
        }
        boolean available = r.s("available").equals("1");
        List<State.Video> mine = new ArrayList<>();
        for (State.Video v : st.videos) {
            if (!v.deleted && v.uploader.equals(u.uid) && (v.status >= 20) == available) {
                mine.add(0, v);
            }
        }
        List<Object> list = new ArrayList<>();
        for (State.Video v : page(mine, r.n("pn", 0), r.n("rn", 20))) {
            list.add(obj("_id", v.vid, "title", v.title, "picpath", v.picpath(), "videotime", "" + v.times,
                    "uploadtime", v.uploaded / 1000, "viewed", "" + v.viewed, "status", "" + v.status));
        }
        return obj("result", "ok", "data", obj("total", "" + mine.size(), "list", list));
    }

    // ---- songs

    private List<Object> songs(List<State.Song> songs) {
        List<Object> list = new ArrayList<>();
        for (State.Song s : songs) {
            list.add(obj("id", s.id, "name", s.name, "singer", s.singer, "url", FileApi.songUrl(s)));
        }
        return list;
    }

    /**
     * With an id it counts a download of that song; otherwise the songs by downloads.
     */
    private Object hotSongs(Req r) {
        if (r.p("id") != null) {
            for (State.Song s : st.songs) {
                if (s.id.equals(r.s("id"))) {
                    s.downloads++;
                    return obj("result", "ok", "data", s.id);
                }
            }
            return obj("result", "err");
        }
        List<State.Song> sorted = new ArrayList<>(st.songs);
        Collections.sort(sorted, new Comparator<State.Song>() {
            @Override
            public int compare(State.Song a, State.Song b) {
                return Long.compare(b.downloads, a.downloads);
            }
        });
        return obj("result", "ok", "data", songs(page(sorted, r.n("pn", 0), r.n("rn", 20))));
    }

    private Object searchSongs(Req r) {
        String q = r.s("q");
        List<State.Song> found = new ArrayList<>();
        for (State.Song s : st.songs) {
            if (!q.isEmpty() && (s.name.contains(q) || s.singer.contains(q))) {
                found.add(s);
            }
        }
        return obj("result", "ok", "data", songs(page(found, r.n("pn", 0), r.n("rn", 20))));
    }

    // ---- messages

    private List<Object> messages(State.User u, String type, int pn, int rn) {
        List<State.Message> mine = new ArrayList<>();
        for (State.Message m : st.messages) {
            if (m.to.equals(u.uid) && !m.deleted && (type.isEmpty() || m.type.equals(type))) {
                mine.add(m);
            }
        }
        Collections.sort(mine, new Comparator<State.Message>() {
            @Override
            public int compare(State.Message a, State.Message b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.Message m : page(mine, pn, rn)) {
            State.User from = st.user(m.from);
            list.add(obj("mesg_id", m.id, "type_id", m.type, "hasread", m.read ? "1" : "0", "send_user_id", m.from,
                    "recv_user_id", m.to, "user_info", obj("nick", from == null ? "" : from.nick),
                    "recv_time", "" + m.time, "mesg_title", m.title, "mesg_content", m.content));
        }
        return list;
    }

    /**
     * Deletes one message (by id) or marks messages read (by msg_ids), only the user's own.
     */
    private Object message(Req r, boolean delete) {
        State.User u = user(r);
        if (u == null) {
            return obj("result", NO_LOGIN);
        }
        List<String> ids = java.util.Arrays.asList((delete ? r.s("id") : r.s("msg_ids")).split(","));
        int changed = 0;
        for (State.Message m : st.messages) {
            if (m.to.equals(u.uid) && !m.deleted && ids.contains(m.id)) {
                changed++;
                if (delete) {
                    m.deleted = true;
                } else {
                    m.read = true;
                }
            }
        }
        return obj("result", changed > 0 ? "ok" : "err", "data", "" + changed);
    }

    // ---- profile and feedback

    /**
     * A multipart form with nick, gender and optionally the new avatar as "icon". The reply
     * holds the avatar's address when one came; a refusal its reason in data.msg.
     */
    private Object updateProfile(Req r) {
        State.User u = user(r);
        if (u == null) {
            return obj("result", NO_LOGIN);
        }
        if (blank(r.p("nick"))) {
            return obj("result", "err", "data", obj("msg", "昵称不能为空"));
        }
        u.nick = r.s("nick");
        u.gender = r.s("gender");
        byte[] icon = r.file("icon");
        if (icon == null) {
            return obj("result", "ok", "data", "ok");
        }
        u.icon = FileApi.IMG + "/avatar/" + u.uid + "_" + st.next() + ".png";
        st.images.put(u.icon, icon);
        return obj("result", "ok", "data", obj("userid", u.uid, "icon", u.icon));
    }

    /**
     * Keeps the suggestion (sent percent-encoded once more by the client) and answers its number,
     * 0 when it had neither a category nor a text.
     */
    private Object feedback(Req r) {
        String text = r.s("suggestion");
        try {
            text = java.net.URLDecoder.decode(text, "UTF-8").trim();
        } catch (Exception keep) {
            // taken as sent
        }
        if (text.isEmpty() && r.s("category").isEmpty()) {
            return 0;
        }
        st.feedback.add(r.s("userid") + ":" + r.s("category") + ":" + text);
        return st.feedback.size();
    }
}
