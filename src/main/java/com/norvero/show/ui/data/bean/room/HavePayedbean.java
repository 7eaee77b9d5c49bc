package com.norvero.show.ui.data.bean.room;

import java.io.Serializable;

/**
 * Reply of Ticket/checkIn for a room.
 * status "200" with a payToken: the user holds a ticket; "200" without one: the room is free.
 * Any other status: a ticket is needed, and message, title, startTime, amount, poster and payUrl
 * describe it for LivePayActivity.
 */
public class HavePayedbean implements Serializable {
    private String status;
    private String payToken;
    private String message;
    private String startTime;
    private String title;
    private String amount;
    private String payUrl;
    private String poster;

    public String getStatus() {
        return status;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getMessage() {
        return message;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPoster() {
        return poster;
    }
}
