// Stand-in for the Lantern WiFi-key sign-in SDK's server client (only declared as a field).
package com.lantern.sdk.server;

public class WkServer {
}
