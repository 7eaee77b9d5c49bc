package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files: the upload server (ut.cc opens an upload and answers "vid;sid;host"; the node takes the
 * file, also in parts, and tells how much it has), song downloads (ranges answered with 206),
 * the pictures users uploaded, and the statistics and ad pixels, which are accepted.
 */
final class FileApi extends Api {

    static final String IMG = "http://img.videosite.example";
    private static final String NODE = "upfile.videosite.example";
    private static final String MUSIC = "http://music.videosite.example/song/";

    FileApi(StandInServer server) {
        super(server);
        server.site("upload.example", "upload-server.example", "utcc.videoapp.example", "utcc.videosite.example").on("/ut.cc", this::openUpload);
        server.site(NODE)
                .streaming("/pcUpload.htm", this::receive)
                .streaming("/mutilVideoUpload2.htm", this::receive)
                .on("/pcfileStatus.htm", r -> {
                    State.Upload up = st.uploads.get(r.s("sid"));
                    return up == null || up.data.length == 0 ? "-1_-1" : "0_" + (up.data.length - 1);
                });
        server.site("music.videosite.example").pattern("/song/(\\w+)\\.wav", this::song);
        server.site("img.videosite.example").pattern("/.*", r -> {
            byte[] image = st.images.get(IMG + r.path);
            return image == null ? Reply.status(404, "no picture") : new Reply(200, "image/png", image);
        });
        server.site("addata.videosite.example", "pvdata.videosite.example", "addata.example", "st.vq.example", "addata.videoapp.example",
                "m.stats.example").pattern("/.*", r -> null);
    }

    static String songUrl(State.Song s) {
        return MUSIC + s.id + ".wav";
    }

    /**
     * Opens an upload for a logged-in user (or the uid given) with a title; the app takes any
     * body containing "err" as a failure.
     */
    private Object openUpload(Req r) {
        State.User u = user(r);
        if (u == null) {
            u = st.user(r.s("uid"));
        }
        if (u == null || blank(r.p("title")) || !r.s("cmd").equals("upload_video")) {
            return "err:" + (u == null ? "nologin" : "param");
        }
        State.Video v = new State.Video();
        v.vid = "u" + st.next();
        v.title = r.s("title").replace('+', ' ');
        v.desc = r.s("desc").replace('+', ' ');
        v.tags = r.s("tag");
        v.channel = "";
        v.uploader = u.uid;
        v.uploaded = System.currentTimeMillis();
        v.status = 0;
        st.videos.add(v);
        State.Upload up = new State.Upload();
        up.sid = st.randomDigits(12);
        up.uid = u.uid;
        up.video = v;
        st.uploads.put(up.sid, up);
        return v.vid + ";" + up.sid + ";" + NODE;
    }

    /**
     * Takes the file's bytes, from the start or, with a Content-Range, from a later byte no
     * further than what has arrived. Bytes that arrive before a broken connection are kept.
     * When a whole file has arrived the video waits for review.
     */
    private Object receive(Req r) throws IOException {
        State.Upload up;
        synchronized (st) {
            up = st.uploads.get(r.s("sid"));
        }
        if (up == null) {
            return Reply.status(404, "no upload");
        }
        long from = 0;
        long total = -1;
        String range = r.header("Content-Range");
        if (range != null) {
            String[] parts = range.replace("bytes ", "").split("[-/]");
            from = Long.parseLong(parts[0]);
            total = Long.parseLong(parts[2]);
        }
        synchronized (st) {
            if (from > up.data.length) {
                return Reply.status(416, "missing bytes before " + from);
            }
        }
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = r.exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        boolean whole = false;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                received.write(buffer, 0, n);
            }
            whole = true;
        } finally {
            synchronized (st) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(up.data, 0, (int) from);
                received.writeTo(data);
                up.data = data.toByteArray();
                if (whole && (total < 0 || up.data.length == total)) {
                    up.video.status = 10;
                }
            }
        }
        return whole ? "ok" : Reply.status(400, "incomplete");
    }

    /**
     * A song file: silent 8 kHz 8-bit mono WAV audio of the song's length.
     */
    private Object song(Req r) {
        State.Song song = null;
        for (State.Song s : st.songs) {
            song = s.id.equals(r.group(1)) ? s : song;
        }
        if (song == null) {
            return Reply.status(404, "no song");
        }
        int samples = song.seconds * 8000;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        String range = r.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return new Reply(200, "audio/wav", wav).header("Accept-Ranges", "bytes");
        }
        String[] se = range.substring(6).split("-", -1);
        int start = Integer.parseInt(se[0]);
        int end = se[1].isEmpty() ? wav.length - 1 : Math.min(Integer.parseInt(se[1]), wav.length - 1);
        if (start > end) {
            return new Reply(416, null, new byte[0]).header("Content-Range", "bytes */" + wav.length);
        }
        return new Reply(206, "audio/wav", java.util.Arrays.copyOfRange(wav, start, end + 1))
                .header("Content-Range", "bytes " + start + "-" + end + "/" + wav.length);
    }
}
