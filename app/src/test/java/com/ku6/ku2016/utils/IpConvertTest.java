/*
 * Checks that IpConvert.long2ip writes a 32-bit value as four octets with the most significant
 * first, e.g. 192·2^24 + 168·2^16 + 1·2^8 + 1 = 3232235777 gives 192.168.1.1.
 */
package com.ku6.ku2016.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IpConvertTest {

    @Test
    public void writesTheHighByteFirst() {
        assertEquals("192.168.1.1", IpConvert.long2ip(3232235777L));
        assertEquals("10.0.0.255", IpConvert.long2ip(167772415L));
        assertEquals("255.255.255.255", IpConvert.long2ip(4294967295L));
    }
}
