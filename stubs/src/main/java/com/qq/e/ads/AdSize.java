// Stand-in for the GDT banner sizes (com.qq.e.ads.AdSize).
package com.qq.e.ads;

public enum AdSize {
    BANNER
}
