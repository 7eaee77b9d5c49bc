// Stand-in for the Alimama/Taobao newxp promoted item (com.taobao.newxp.Promoter), not served.
package com.taobao.newxp;

public class Promoter {
}
