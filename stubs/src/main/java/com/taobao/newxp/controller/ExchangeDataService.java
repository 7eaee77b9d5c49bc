// Stand-in for the Alimama/Taobao newxp data service (com.taobao.newxp.controller.ExchangeDataService).
package com.taobao.newxp.controller;

public class ExchangeDataService {
    private final String slotId;

    public ExchangeDataService(String slotId) {
        this.slotId = slotId;
    }
}
