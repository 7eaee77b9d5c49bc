/*
 * Models a bought live ticket as two ids plus two nested objects: Preview holds the show details
 * and price, and RoomInfo holds the room and its broadcast flag. The outer getters return the
 * nested objects themselves, not copies, so a caller who changes them changes this ticket. Either
 * nested object is null when never set, so callers must check getPreview() and getRoomInfo()
 * before reaching into them.
 */
package com.ku6.ku2016.entity;

/**
 * 一张直播门票：订单号、演出预告和直播间。
 */
public class LiveTicketInfoEntity {
    private String id;
    /**
     * Stored separately from id; nothing here ties the two values together.
     */
    private String inner_order_id;
    private Preview preview;
    private RoomInfo roomInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInner_order_id() {
        return inner_order_id;
    }

    public void setInner_order_id(String inner_order_id) {
        this.inner_order_id = inner_order_id;
    }

    public Preview getPreview() {
        return preview;
    }

    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * end_timestamp 为毫秒。
     */
    public static class Preview {
        private String title;
        private String poster;
        /**
         * The price is kept as text, so a caller converting it to a number must handle null or
         * non-numeric values.
         */
        private String rmb;
        private String start_time;
        /**
         * Stored as text, so comparing it with System.currentTimeMillis() first needs parsing to a
         * long, and that parsing must handle null or malformed input.
         */
        private String end_timestamp;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_timestamp() {
            return end_timestamp;
        }

        public void setEnd_timestamp(String end_timestamp) {
            this.end_timestamp = end_timestamp;
        }
    }

    /**
     * broadcasting 为 "y" 表示正在直播。
     */
    public static class RoomInfo {
        private String id;
        /**
         * A text flag rather than a boolean, so callers compare strings. It is null when never
         * set, and then matches no expected value.
         */
        private String broadcasting;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBroadcasting() {
            return broadcasting;
        }

        public void setBroadcasting(String broadcasting) {
            this.broadcasting = broadcasting;
        }
    }
}
