package standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the stand-in server knows: the records of standin/data.json (users, channels, videos,
 * comments, rooms, VR concerts, songs, messages ...) and what calls changed since it started
 * (registrations, sessions, verification codes, comments, follows, collections, history, uploads,
 * orders, and kankan's feed batches, likes, reports and messages). Nothing here is ever paid:
 * no call of the programs makes a purchase paid, only test code writes {@link #paid}.
 */
public final class State {

    static final class User {
        String uid, phone, name, password, nick, gender, icon, desc, canlive, city, level;
        long balance, earnbean;
        boolean vod;
    }

    static final class Channel {
        String id, name, type;
        List<String> subs;
    }

    static final class Video {
        String vid, title, channel, uploader, tags, desc;
        int sub, times, topic;
        long viewed, uploaded, likes;
        /**
         * The review status the upload lists show: 0 waiting for the file, 10 waiting for review,
         * 20 published.
         */
        int status = 20;
        boolean deleted;

        String picpath() {
            return "img.videosite.example/vpic/" + vid + ".jpg";
        }
    }

    static final class Comment {
        String vid, uid, text;
        long time;
        int id;
        /**
         * kankan: the comment this one replies to (0 for a comment on the video) and the users
         * or devices that liked it.
         */
        int rid;
        final transient Set<String> likes = new HashSet<>();
    }

    static final class Film {
        String filmid, vid, name, uploader;
        int price, expire;
    }

    static final class Vr {
        String id, name, price, start_time, pic_path, pic_detail, text_detail, tips, preheat_id;
        int status, need_pay;
        long likes;
    }

    static final class Category {
        String id, tag, icon;
    }

    static final class Room {
        String num, anchor, cid, title, poster, broadcasting, start_time;
        long online, price, end_timestamp;
    }

    static final class Record {
        String id, uid, title, start, end;
        long viewed;
    }

    static final class Gift {
        String id, name;
        long price;
    }

    static final class Song {
        String id, name, singer;
        int seconds;
        long downloads;
    }

    static final class Message {
        String id, to, from, type, title, content;
        long time;
        boolean read, deleted;
    }

    static final class Ad {
        String img, url, vid, type;
    }

    static final class App {
        /**
         * oldest: the older version's clients below it must upgrade.
         */
        String version, content, url, oldest;
    }

    /**
     * A channel of the iSpeak live app that the older version lists: type 1 recommended (its
     * gallery), 2 the others.
     */
    static final class IspeakChannel {
        String id, title, picpath, channelid, create_time;
        int type;
    }

    /**
     * A login: the token goes out as the systemPPCLoginUser cookie and as the live-show token.
     */
    static final class Session {
        String uid, token, secure;
    }

    static final class Upload {
        String sid, uid;
        Video video;
        byte[] data = new byte[0];
    }

    static final class Order {
        String num, uid, kind, goodsId, title;
        long amount, created;
    }

    /**
     * kankan's data: its channels (numeric ids over the channels above), report reasons, system
     * notices (to one user, or to all when "to" is empty) and its own app version.
     */
    static final class Kankan {
        String appKey;
        App app;
        List<KkChannel> channels;
        List<Named> reportTypes;
        List<Notice> notices;
    }

    static final class KkChannel {
        String id, name, of;
    }

    static final class Named {
        String id, name;
    }

    static final class Notice {
        String to, content, vid;
        long time;
        long id;
        final transient Set<String> readBy = new HashSet<>();
    }

    /**
     * A kankan message to a user: type 1 a comment on the user's video, 2 a reply to the user's
     * comment, 64 a like of the user's comment.
     */
    static final class KkMessage {
        long id, time;
        int type, commentId;
        String to, from, vid, content;
        boolean read;
    }

    static final class GiftSent {
        String from, to, giftId;
        long value, time;
    }

    // the data file
    App app;
    List<User> users;
    List<List<String>> follows;
    List<Channel> channels;
    List<Video> videos;
    List<Comment> comments;
    List<Film> films;
    List<Vr> vr;
    List<Category> liveCategories;
    List<Room> rooms;
    List<Record> records;
    List<Gift> gifts;
    List<Song> songs;
    List<Message> messages;
    List<Ad> ads;
    Kankan kankan;
    List<IspeakChannel> ispeakChannels;
    /**
     * The DR engine's view descriptions by space id.
     */
    Map<String, Object> drSpaces;
    /** the coin amounts (yuan) a user can pay in */
    List<String> chargeOptions;
    /** the mobile site's plain pages by path: their title and text */
    Map<String, List<String>> pages;

    // what the calls change
    final transient Map<String, Session> sessions = new HashMap<>();
    final transient Set<String> appTokens = new HashSet<>();
    final transient Map<String, String> codes = new HashMap<>();
    final transient Map<String, String> resetCodes = new HashMap<>();
    final transient Set<String> following = new LinkedHashSet<>();
    final transient Map<String, LinkedHashSet<String>> collections = new HashMap<>();
    final transient Map<String, LinkedHashMap<String, Long>> history = new HashMap<>();
    final transient Map<String, Upload> uploads = new HashMap<>();
    final transient Map<String, Order> orders = new LinkedHashMap<>();
    // goods paid for, "uid:kind:id" to when; the server never adds one, test code alone does
    final transient Map<String, Long> paid = new LinkedHashMap<>();
    final transient Map<String, String> payTokens = new HashMap<>();
    final transient Map<String, Set<String>> vrDevices = new HashMap<>();
    final transient Map<String, String> streamTokens = new HashMap<>();
    final transient List<GiftSent> giftsSent = new ArrayList<>();
    final transient List<String> feedback = new ArrayList<>();
    final transient Map<String, byte[]> images = new HashMap<>();
    final transient Map<String, Map<String, String>> approvals = new HashMap<>();
    // kankan: feed batches served per viewer and channel, liked videos per viewer ("u:"+uid or
    // "d:"+device), when a fan last looked at a followee's new videos, reports, messages, dhids
    final transient Map<String, Integer> feedServed = new HashMap<>();
    final transient Map<String, LinkedHashSet<String>> likedVideos = new HashMap<>();
    final transient Map<String, Long> tipSeen = new HashMap<>();
    final transient List<String> reports = new ArrayList<>();
    final transient List<KkMessage> kkMessages = new ArrayList<>();
    final transient Map<String, String> dhids = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();
    private transient int sequence = 1000;

    static State load() {
        Reader in = new InputStreamReader(State.class.getResourceAsStream("data.json"), java.nio.charset.StandardCharsets.UTF_8);
        State state = Reply.GSON.fromJson(in, State.class);
        for (List<String> pair : state.follows) {
            state.following.add(pair.get(0) + ">" + pair.get(1));
        }
        int topic = 100000;
        for (Video v : state.videos) {
            v.topic = ++topic;
        }
        for (Comment c : state.comments) {
            c.id = state.next();
        }
        for (Notice n : state.kankan.notices) {
            n.id = state.next();
        }
        return state;
    }

    /**
     * The last verification code sent to this phone, or null.
     */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /**
     * Publishes a release of the app: the older version's version rule compares clients with
     * it and with the oldest version still allowed. Only tests call this.
     */
    public synchronized void release(String version, String oldest) {
        app.url = app.url.replace("app_" + app.version + ".apk", "app_" + version + ".apk");
        app.version = version;
        app.oldest = oldest;
    }

    /**
     * What has arrived of the file the user uploaded under this title, or null without such an
     * upload.
     */
    public synchronized byte[] uploadedFile(String uid, String title) {
        for (Upload up : uploads.values()) {
            if (up.uid.equals(uid) && up.video.title.equals(title)) {
                return up.data;
            }
        }
        return null;
    }

    /**
     * How often the video was liked.
     */
    public synchronized long likesOf(String vid) {
        return video(vid).likes;
    }

    boolean isPaid(String uid, String kind, String goodsId) {
        return paid.containsKey(uid + ":" + kind + ":" + goodsId);
    }

    int next() {
        return ++sequence;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    User user(String uid) {
        for (User u : users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Registers a new user with this phone, nick and password, under a free uid and the defaults
     * of a new account.
     */
    User addUser(String phone, String nick, String password) {
        User u = new User();
        do {
            u.uid = "" + next();
        } while (user(u.uid) != null);
        u.phone = phone;
        u.password = password;
        u.nick = nick;
        u.gender = "0";
        u.icon = "";
        u.desc = "";
        u.canlive = "n";
        u.city = "";
        u.level = "1";
        users.add(u);
        return u;
    }

    /**
     * The user with this phone or login name.
     */
    User login(String name) {
        for (User u : users) {
            if (name.equals(u.phone) || name.equals(u.name)) {
                return u;
            }
        }
        return null;
    }

    Video video(String vid) {
        for (Video v : videos) {
            if (v.vid.equals(vid) && !v.deleted) {
                return v;
            }
        }
        return null;
    }

    Channel channel(String id) {
        for (Channel c : channels) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Room room(String num) {
        for (Room r : rooms) {
            if (r.num.equals(num)) {
                return r;
            }
        }
        return null;
    }

    Vr vr(String id) {
        for (Vr v : vr) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Published videos, newest first.
     */
    List<Video> published() {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if (!v.deleted && v.status >= 20) {
                list.add(v);
            }
        }
        Collections.sort(list, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return Long.compare(b.uploaded, a.uploaded);
            }
        });
        return list;
    }

    static List<Video> byViews(List<Video> list) {
        List<Video> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return Long.compare(b.viewed, a.viewed);
            }
        });
        return sorted;
    }

    /**
     * Published videos like this one: most shared tags first, then the same channel, then views.
     */
    List<Video> related(final Video of) {
        List<Video> list = byViews(published());
        list.remove(of);
        if (of != null) {
            final Map<Video, Integer> score = new HashMap<>();
            List<String> tags = java.util.Arrays.asList(of.tags.split(" "));
            for (Video v : list) {
                int s = v.channel.equals(of.channel) ? 1 : 0;
                for (String t : v.tags.split(" ")) {
                    s += tags.contains(t) ? 2 : 0;
                }
                score.put(v, s);
            }
            Collections.sort(list, new Comparator<Video>() {
                @Override
                public int compare(Video a, Video b) {
                    return score.get(b) - score.get(a);
                }
            });
        }
        return list;
    }

    /**
     * Comments on a video, newest first.
     */
    List<Comment> commentsOn(Video v) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.vid.equals(v.vid)) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(b.time, a.time);
            }
        });
        return list;
    }

    boolean follows(String fan, String star) {
        return following.contains(fan + ">" + star);
    }

    List<User> fansOf(String uid) {
        List<User> list = new ArrayList<>();
        for (String pair : following) {
            if (pair.endsWith(">" + uid)) {
                list.add(user(pair.substring(0, pair.indexOf('>'))));
            }
        }
        return list;
    }

    List<User> followedBy(String uid) {
        List<User> list = new ArrayList<>();
        for (String pair : following) {
            if (pair.startsWith(uid + ">")) {
                list.add(user(pair.substring(pair.indexOf('>') + 1)));
            }
        }
        return list;
    }

    List<Video> uploadsOf(String uid) {
        List<Video> list = new ArrayList<>();
        for (Video v : published()) {
            if (v.uploader.equals(uid)) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * Beans the user earned: the data file's figure plus gifts received.
     */
    long earned(String uid) {
        long sum = user(uid).earnbean;
        for (GiftSent g : giftsSent) {
            sum += g.to.equals(uid) ? g.value : 0;
        }
        return sum;
    }

    Order order(String uid, String kind, String goodsId, String title, long amount) {
        Order o = new Order();
        o.num = "SO" + System.currentTimeMillis() + randomDigits(4);
        o.uid = uid;
        o.kind = kind;
        o.goodsId = goodsId;
        o.title = title;
        o.amount = amount;
        o.created = System.currentTimeMillis();
        orders.put(o.num, o);
        return o;
    }
}
