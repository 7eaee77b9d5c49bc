// Stand-in for Alibaba HTTPDNS, resolving through the system resolver: getIpByHostAsync returns the
// cached IP of a host at once, or null and resolves it in the background for the next call.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {

    private final Map<String, String> mCache = new ConcurrentHashMap<String, String>();

    public String getIpByHostAsync(final String host) {
        String ip = mCache.get(host);
        if (ip == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCache.put(host, InetAddress.getByName(host).getHostAddress());
                    } catch (Exception e) {
                        // unresolved hosts stay uncached
                    }
                }
            }).start();
        }
        return ip;
    }
}
