// Stand-in for the GDT banner request (com.qq.e.ads.AdRequest).
package com.qq.e.ads;

public class AdRequest {
    private int refresh;

    public void setRefresh(int seconds) {
        refresh = seconds;
    }
}
