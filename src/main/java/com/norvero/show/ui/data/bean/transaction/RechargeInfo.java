package com.norvero.show.ui.data.bean.transaction;

import java.util.List;

/**
 * Reply of user/getchargeoption: the amounts in yuan that can be paid in.
 */
public class RechargeInfo {
    private List<String> options;

    public List<String> getOptions() {
        return options;
    }
}
