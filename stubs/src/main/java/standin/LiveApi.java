package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live rooms and everything sold: the live-show OpenAPI (rooms, anchors, gifts, room tickets,
 * streams, real-name check), VR concerts with tickets, on-demand films, orders, the pay links and
 * the Alipay order strings. Order and sign requests answer, but nothing becomes paid here: only
 * test code marks a purchase paid (State.paid).
 */
final class LiveApi extends Api {

    private static final String BILLING = "http://billing.example/";
    private static final String LIVE = "http://live.videosite.example/";

    LiveApi(StandInServer server) {
        super(server);
        String v1 = "/OpenAPI/v1/";
        server.site("tvshow.videosite.example", "mainhost.example", "api.service.example")
                .on(v1 + "anchor/hotNew", this::hotNew)
                .on(v1 + "user/profile", r -> profile(st.user(r.s("uid"))))
                .on(v1 + "user/contributeList", this::contributors)
                .on(v1 + "live/getLiveRecords", this::records)
                .on(v1 + "Ticket/myTickets", this::myTickets)
                .on(v1 + "user/login", r -> user(r) == null ? fail("请先登录") : ok(loginInfo(user(r), r)))
                .on(v1 + "Ticket/checkIn", this::checkIn)
                .on(v1 + "Jinshan/getPullAddress", this::pullAddress)
                .on(v1 + "Jinshan/getPushAddress", r -> anchorOf(r, r.s("roomID")) == null ? fail("无权推流")
                        : ok(obj("pushStream", "rtmp://push.videosite.example/live/" + r.s("roomID") + "?token=" + token(r))))
                .on(v1 + "gift/collection", r -> ok(st.gifts))
                .on(v1 + "gift/send", this::sendGift)
                .on(v1 + "Anchor/getAnchorBean", r -> st.user(r.s("user_id")) == null ? fail("用户不存在") : ok("" + st.earned(r.s("user_id"))))
                .on(v1 + "Live/start", r -> broadcast(r, r.s("uid"), "y"))
                .on(v1 + "Live/stop", r -> broadcast(r, r.s("uid"), "n"))
                .on(v1 + "anchor/live", r -> broadcast(r, r.s("uid"), r.s("status").equals("y") ? "y" : "n"))
                .on(v1 + "Live/queryStatus", r -> roomOf(r.s("uid")) == null ? fail("没有房间")
                        : ok(obj("status", roomOf(r.s("uid")).broadcasting.equals("y") ? "Y" : "N")))
                .on(v1 + "Test/getRoomName", r -> ok(obj("roomname", roomOf(r.s("uid")) == null ? "" : roomOf(r.s("uid")).title)))
                .on(v1 + "User/uploadPoster", this::uploadPoster)
                .on(v1 + "Approve/sendSMS", this::sendSms)
                .on(v1 + "Approve/approveCheck", this::approveCheck)
                .on(v1 + "user/getchargeoption", r -> ok(obj("options", st.chargeOptions)))
                .on(v1 + "account-signParam.jsp", this::chargeOrder);
        server.site("billing.example")
                .on("/Ticket/order", this::roomOrder)
                .on("/pay/innerOrder", this::innerOrder);
        server.site("vrlive.videosite.example")
                .on("/vrlives/vr/getvrbyid.do", r -> st.vr(r.s("id")) == null ? obj("success", false, "msg", "该场次不存在")
                        : obj("success", true, "msg", "ok", "map", obj("value", vrValue(st.vr(r.s("id"))))))
                .on("/vrlives/vr/ispaid.do", r -> st.isPaid(r.s("userId"), "vr", r.s("vrId"))
                        ? obj("success", true, "msg", "已购票") : obj("success", false, "msg", "未购票"))
                .on("/vrlives/vr/getpermissions.do", this::vrPermission)
                .on("/vrlives/vr/like.do", this::vrLike)
                .on("/vrlives/order/makeorder.do", this::vrOrder)
                .on("/vrlives/pay/sigrequestparam.do", r -> st.orders.get(r.s("orderNum")) == null ? obj("success", false, "map", obj("value", ""))
                        : obj("success", true, "map", obj("value", orderString(st.orders.get(r.s("orderNum"))))));
        server.site("live.videosite.example").pattern("/vr/(\\w+?)(_180|_360)?\\.m3u8", this::vrStream);
        server.site("vip.videosite.example")
                .on("/pay/buyTicketPage.do", this::filmPage)
                .on("/pay/createTicket.do", this::filmOrder)
                .on("/pay/myConsume.do", this::myFilms);
        server.site("pay.videosite.example").on("/pay/alipay-signParam.jsp", r -> st.orders.get(r.s("innerOrder")) == null
                ? obj("status", 0) : obj("status", 1, "map", obj("payInfo", orderString(st.orders.get(r.s("innerOrder"))))));
    }

    static Map<String, Object> ok(Object data) {
        return obj("code", 0, "msg", "ok", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return obj("code", 1, "msg", msg);
    }

    private static String token(Req r) {
        String token = r.cookie("systemPPCLoginUser");
        return token != null ? token : r.s("token");
    }

    /**
     * An address's path part: the live pages put their own host before it.
     */
    private static String path(String url) {
        return url.replaceFirst("^https?://[^/]*", "");
    }

    private State.Room roomOf(String uid) {
        for (State.Room room : st.rooms) {
            if (room.anchor.equals(uid)) {
                return room;
            }
        }
        return null;
    }

    /**
     * The room, when the logged-in user is its anchor.
     */
    private State.Room anchorOf(Req r, String num) {
        State.User u = user(r);
        State.Room room = st.room(num);
        return u != null && room != null && room.anchor.equals(u.uid) ? room : null;
    }

    private Map<String, Object> loginInfo(State.User u, Req r) {
        State.Room room = roomOf(u.uid);
        return obj("userId", u.uid, "token", token(r), "avatar", path(u.icon), "nickname", u.nick,
                "currentRoomNum", room == null ? "" : room.num, "totalBalance", u.balance, "canlive", u.canlive);
    }

    private Map<String, Object> summary(State.Room room) {
        State.User anchor = st.user(room.anchor);
        return obj("id", anchor.uid, "nickname", anchor.nick, "avatar", path(anchor.icon), "city", anchor.city,
                "title", room.title, "poster", room.poster, "snap", room.poster, "onlineCount", room.online,
                "currentRoomNum", room.num, "broadcasting", room.broadcasting, "roomtype", room.price > 0 ? "1" : "0");
    }

    /**
     * Rooms of a category ("0" for all), broadcasting ones first, then by audience; paid rooms
     * make the banner.
     */
    private Object hotNew(Req r) {
        String cid = r.s("cid");
        List<State.Room> rooms = new ArrayList<>();
        List<Object> banner = new ArrayList<>();
        for (State.Room room : st.rooms) {
            if (cid.isEmpty() || cid.equals("0") || room.cid.equals(cid)) {
                rooms.add(room);
            }
            if (room.price > 0) {
                // the Live tab takes the room number after ".com/" (example.com is reserved)
                banner.add(obj("img_url", room.poster, "target_url", "http://live.example.com/" + room.num));
            }
        }
        Collections.sort(rooms, new Comparator<State.Room>() {
            @Override
            public int compare(State.Room a, State.Room b) {
                int live = b.broadcasting.compareTo(a.broadcasting);
                return live != 0 ? live : Long.compare(b.online, a.online);
            }
        });
        List<Object> list = new ArrayList<>();
        for (State.Room room : page(rooms, r.n("pn", 0), r.n("rn", 20))) {
            list.add(summary(room));
        }
        return obj("result", "ok", "data", obj("banner", banner, "category", st.liveCategories, "list", list));
    }

    private Object profile(State.User u) {
        if (u == null) {
            return obj("result", "err");
        }
        State.Room room = roomOf(u.uid);
        long given = 0;
        for (State.GiftSent g : st.giftsSent) {
            given += g.from.equals(u.uid) ? g.value : 0;
        }
        return obj("result", "ok", "data", obj("id", u.uid, "nickname", u.nick, "avatar", path(u.icon),
                "sex", "2".equals(u.gender) ? 2 : 1, "city", u.city, "intro", u.desc, "canlive", u.canlive,
                "earnbean", "" + st.earned(u.uid), "total_earnbean", (int) st.earned(u.uid),
                "total_contribution", "" + given, "coinbalance", "" + u.balance, "beanbalance", "" + u.balance,
                "followers_cnt", "" + st.fansOf(u.uid).size(), "followees_cnt", "" + st.followedBy(u.uid).size(),
                "broadcasting", room == null ? "n" : room.broadcasting, "curroomnum", room == null ? "" : room.num,
                "emceelevel", u.level));
    }

    /**
     * Who gave the anchor most, ten to a page counted from 0.
     */
    private Object contributors(Req r) {
        final Map<String, Long> sums = new LinkedHashMap<>();
        long total = 0;
        for (State.GiftSent g : st.giftsSent) {
            if (g.to.equals(r.s("user_id"))) {
                Long s = sums.get(g.from);
                sums.put(g.from, (s == null ? 0 : s) + g.value);
                total += g.value;
            }
        }
        List<String> fans = new ArrayList<>(sums.keySet());
        Collections.sort(fans, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(sums.get(b), sums.get(a));
            }
        });
        List<Object> list = new ArrayList<>();
        int pageNo = r.n("page", 0);
        for (String uid : page(fans, pageNo, 10)) {
            list.add(obj("uid", uid, "nickname", st.user(uid).nick, "avatar", path(st.user(uid).icon), "total", "" + sums.get(uid)));
        }
        return obj("result", "ok", "data", obj("size", list.size(), "total_cnt", "" + fans.size(), "sum_coin", "" + total,
                "page_cnt", "" + (fans.size() + 9) / 10, "page", "" + pageNo, "list", list));
    }

    private Object records(Req r) {
        List<Object> list = new ArrayList<>();
        List<State.Record> mine = new ArrayList<>();
        for (State.Record rec : st.records) {
            if (rec.uid.equals(r.s("user_id"))) {
                mine.add(rec);
            }
        }
        for (State.Record rec : page(mine, r.n("pn", 0), r.n("rn", 20))) {
            list.add(obj("tittle", rec.title, "starttime", rec.start, "endtime", rec.end, "viewed_count", rec.viewed,
                    "hls_url", LIVE + "record/" + rec.id + ".m3u8"));
        }
        return obj("result", "ok", "data", list);
    }

    private State.Order lastOrder(String uid, String kind, String goodsId) {
        State.Order last = null;
        for (State.Order o : st.orders.values()) {
            if (o.uid.equals(uid) && o.kind.equals(kind) && o.goodsId.equals(goodsId)) {
                last = o;
            }
        }
        return last;
    }

    private Object myTickets(Req r) {
        State.User u = user(r);
        if (u == null) {
            return obj("result", "nologin");
        }
        List<Object> list = new ArrayList<>();
        for (State.Room room : st.rooms) {
            if (st.isPaid(u.uid, "room", room.num)) {
                State.Order order = lastOrder(u.uid, "room", room.num);
                list.add(obj("id", room.num, "inner_order_id", order == null ? "" : order.num,
                        "preview", obj("title", room.title, "poster", room.poster, "rmb", "" + room.price,
                                "start_time", room.start_time, "end_timestamp", "" + room.end_timestamp),
                        "roomInfo", obj("id", room.num, "broadcasting", room.broadcasting)));
            }
        }
        return obj("result", "ok", "data", list);
    }

    /**
     * status "200" for a free room, or with a pay token for a paid room the user has paid for;
     * otherwise "402" with the link that starts an order.
     */
    private Object checkIn(Req r) {
        State.Room room = st.room(r.s("roomId"));
        if (room == null) {
            return fail("房间不存在");
        }
        Map<String, Object> bean = obj("title", room.title, "startTime", room.start_time,
                "amount", "" + room.price, "poster", room.poster);
        State.User u = user(r);
        String uid = r.s("uid");
        if (room.price == 0) {
            bean.put("status", "200");
            bean.put("message", "免费直播");
        } else if (u != null && u.uid.equals(uid) && st.isPaid(uid, "room", room.num)) {
            String key = uid + ":" + room.num;
            if (!st.payTokens.containsKey(key)) {
                st.payTokens.put(key, st.randomToken());
            }
            bean.put("status", "200");
            bean.put("payToken", st.payTokens.get(key));
        } else {
            bean.put("status", "402");
            bean.put("message", "本次演唱会为付费直播，请您购买门票");
            bean.put("payUrl", BILLING + "Ticket/order?roomId=" + room.num + "&uid=" + uid);
        }
        return ok(bean);
    }

    private Object pullAddress(Req r) {
        State.Room room = st.room(r.s("roomID"));
        if (room == null) {
            return fail("房间不存在");
        }
        if (room.price > 0) {
            boolean valid = false;
            for (Map.Entry<String, String> e : st.payTokens.entrySet()) {
                valid |= e.getKey().endsWith(":" + room.num) && e.getValue().equals(r.s("payToken"));
            }
            if (!valid) {
                return fail("请先购票");
            }
        }
        return ok(obj("url", "rtmp://pull.videosite.example/live/" + room.num, "height", 640, "width", 360));
    }

    /**
     * The sender pays the gifts from the balance; the anchor earns their value.
     */
    private Object sendGift(Req r) {
        State.User u = user(r);
        State.User anchor = st.user(r.s("to_uid"));
        State.Gift gift = null;
        for (State.Gift g : st.gifts) {
            gift = g.id.equals(r.s("gift_id")) ? g : gift;
        }
        int count = r.n("count", 1);
        if (u == null || anchor == null || gift == null || count < 1) {
            return fail(u == null ? "请先登录" : "礼物不存在");
        }
        if (u.balance < gift.price * count) {
            return fail("余额不足，请先充值");
        }
        u.balance -= gift.price * count;
        State.GiftSent sent = new State.GiftSent();
        sent.from = u.uid;
        sent.to = anchor.uid;
        sent.giftId = gift.id;
        sent.value = gift.price * count;
        sent.time = System.currentTimeMillis();
        st.giftsSent.add(sent);
        return ok(obj("totalBalance", u.balance));
    }

    private Object broadcast(Req r, String uid, String on) {
        State.User u = user(r);
        State.Room room = roomOf(uid);
        if (u == null || room == null || !u.uid.equals(uid) || !"y".equals(u.canlive)) {
            return fail("无权直播");
        }
        room.broadcasting = on;
        return ok(null);
    }

    private Object uploadPoster(Req r) {
        State.User u = user(r);
        byte[] poster = r.firstFile();
        State.Room room = u == null ? null : roomOf(u.uid);
        if (room == null || poster == null) {
            return fail(room == null ? "没有房间" : "没有图片");
        }
        room.poster = FileApi.IMG + "/poster/" + room.num + "_" + st.next() + ".jpg";
        st.images.put(room.poster, poster);
        return ok(room.poster);
    }

    private Object sendSms(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        st.codes.put(phone, st.randomDigits(6));
        return ok("验证码已发送");
    }

    /**
     * The real-name form: the captcha sent to the phone, an 18-character id number and both
     * photos. It is kept for review; it does not let the user broadcast.
     */
    private Object approveCheck(Req r) {
        State.User u = user(r);
        String phone = r.s("phone");
        String problem = null;
        if (u == null || !u.uid.equals(r.s("uid"))) {
            problem = "请先登录";
        } else if (blank(r.p("name")) || !r.s("idcard").matches("\\d{17}[\\dXx]")) {
            problem = "请填写正确的姓名和身份证号";
        } else if (r.file("authorpic") == null || r.file("beforepic") == null) {
            problem = "请上传身份证照片";
        } else if (blank(r.p("captcha")) || !r.s("captcha").equals(st.codes.get(phone))) {
            problem = "验证码错误";
        }
        if (problem != null) {
            return fail(problem);
        }
        st.codes.remove(phone);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", r.s("name"));
        form.put("phone", phone);
        form.put("idcard", r.s("idcard"));
        st.approvals.put(u.uid, form);
        return ok("提交成功，等待审核");
    }

    /**
     * An order for coins of one of the offered amounts, as the Alipay order string; the coins
     * would be credited when Alipay reports the order paid, which never happens here.
     */
    private Object chargeOrder(Req r) {
        State.User u = user(r);
        String amount = r.s("chargeAmount");
        if (u == null || !u.uid.equals(r.s("uid")) || !st.chargeOptions.contains(amount)) {
            return obj("status", 0);
        }
        State.Order order = st.order(u.uid, "coins", amount, "充值" + amount + "元", Long.parseLong(amount));
        return obj("status", 1, "map", obj("payInfo", orderString(order)));
    }

    /**
     * The payUrl of checkIn, with the user's token added by the client.
     */
    private Object roomOrder(Req r) {
        State.User u = user(r);
        State.Room room = st.room(r.s("roomId"));
        if (u == null || !u.uid.equals(r.s("uid")) || room == null || room.price == 0) {
            return obj("msg", u == null ? "请先登录" : "房间不需要购票");
        }
        State.Order order = st.order(u.uid, "room", room.num, room.title, room.price);
        return obj("msg", "ok", "data", obj("payLink", BILLING + "pay/innerOrder?order=" + order.num));
    }

    /**
     * What a pay link answers: the order's number, which the clients cut out of the text.
     */
    private Object innerOrder(Req r) {
        State.Order order = st.orders.get(r.s("order"));
        return order == null ? obj("status", 0) : obj("map", obj("innerOrder", order.num), "status", 1);
    }

    /**
     * The Alipay order string the app hands to the (stand-in) Alipay SDK; there is no key to sign
     * it with.
     */
    private static String orderString(State.Order o) {
        return "partner=\"standin\"&out_trade_no=\"" + o.num + "\"&subject=\"" + o.title + "\"&total_fee=\""
                + o.amount + "\"&service=\"mobile.securitypay.pay\"&sign=\"\"";
    }

    private static Map<String, Object> vrValue(State.Vr v) {
        return obj("id", v.id, "name", v.name, "status", v.status, "need_pay", v.need_pay, "price", v.price,
                "start_time", v.start_time, "pic_path", v.pic_path, "pic_detail", v.pic_detail,
                "text_detail", v.text_detail, "tips", v.tips, "share_url", "vrlive.videosite.example/share/" + v.id + ".html",
                "preheat_id", v.preheat_id, "live_stream", LIVE + "vr/" + v.id + ".m3u8",
                "live_stream_180", LIVE + "vr/" + v.id + "_180.m3u8", "live_stream_360", LIVE + "vr/" + v.id + "_360.m3u8");
    }

    /**
     * A token for the live streams of a concert that is on: free, or paid by the user, on at
     * most three devices per ticket ("-2" for a fourth).
     */
    private Object vrPermission(Req r) {
        State.Vr v = st.vr(r.s("vrId"));
        String uid = r.s("userId");
        String code = "0";
        if (v == null || v.status != 2 || v.need_pay != 0 && !st.isPaid(uid, "vr", v.id)) {
            code = "-1";
        } else if (v.need_pay != 0) {
            String key = uid + ":" + v.id;
            Set<String> devices = st.vrDevices.get(key);
            if (devices == null) {
                devices = new HashSet<>();
                st.vrDevices.put(key, devices);
            }
            if (!devices.contains(r.s("deviceNo")) && devices.size() >= 3) {
                code = "-2";
            } else {
                devices.add(r.s("deviceNo"));
            }
        }
        String token = "";
        if (code.equals("0")) {
            token = st.randomToken();
            st.streamTokens.put(token, v.id);
        }
        return obj("errorCode", code, "success", code.equals("0"), "map", obj("value", token));
    }

    private Object vrStream(Req r) {
        if (!r.group(1).equals(st.streamTokens.get(r.s("param")))) {
            return Reply.status(403, "no permission");
        }
        // The playlist has only its header tags and no media segments. An HLS live playlist would
        // list segment URIs with #EXTINF entries, so a player gets nothing to play from this
        // answer.
        return "#EXTM3U\n#EXT-X-TARGETDURATION:10\n";
    }

    private Object vrLike(Req r) {
        State.Vr v = st.vr(r.s("id"));
        return v == null ? obj("success", false) : obj("success", true, "map", obj("value", "" + ++v.likes));
    }

    private Object vrOrder(Req r) {
        State.Vr v = st.vr(r.s("goods_id"));
        State.User u = st.user(r.s("user_id"));
        if (v == null || u == null || v.need_pay == 0 || !v.price.equals(r.s("money"))) {
            return obj("success", false, "map", obj("value", ""));
        }
        return obj("success", true, "map", obj("value", st.order(u.uid, "vr", v.id, v.name, Long.parseLong(v.price)).num));
    }

    private State.Film film(String id) {
        for (State.Film f : st.films) {
            if (f.filmid.equals(id)) {
                return f;
            }
        }
        return null;
    }

    private Object filmPage(Req r) {
        State.Film f = film(r.s("filmid"));
        if (f == null) {
            return obj("success", false);
        }
        return obj("success", true, "map", obj("amount", "" + f.price, "film", obj("filmId", Long.parseLong(f.filmid),
                "name", f.name, "coverurl", "http://" + st.video(f.vid).picpath(), "vodPrice", f.price,
                "vodExpire", f.expire, "status", 1, "free", false)));
    }

    private Object filmOrder(Req r) {
        State.Film f = film(r.s("filmid"));
        State.User u = st.user(r.s("uid"));
        if (f == null || u == null) {
            return obj("success", false);
        }
        State.Order order = st.order(u.uid, "film", f.filmid, f.name, f.price);
        return obj("success", true, "map", obj("payLink", BILLING + "pay/innerOrder?order=" + order.num));
    }

    /**
     * The user's paid films, pageNo counted from 1.
     */
    private Object myFilms(Req r) {
        String uid = r.s("uid");
        List<Object> list = new ArrayList<>();
        for (State.Film f : st.films) {
            Long paidAt = st.paid.get(uid + ":film:" + f.filmid);
            if (paidAt != null) {
                State.Order order = lastOrder(uid, "film", f.filmid);
                list.add(obj("amount", f.price, "coverurl", "http://" + st.video(f.vid).picpath(), "effectDate", paidAt,
                        "expireDate", paidAt + f.expire * 3600000L, "extTime", f.expire, "filmid", Integer.parseInt(f.filmid),
                        "orderDate", order == null ? paidAt : order.created, "sn", order == null ? "" : order.num,
                        "status", 0, "subject", f.name, "uid", Integer.parseInt(uid), "vid", f.vid));
            }
        }
        return obj("success", true, "map", obj("pageHelper", obj("data", page(list, r.n("pageNo", 1) - 1, r.n("pageSize", 20)))));
    }
}
