/*
 * Stand-in for the licence service that hands out the pro key. That service can't be had here:
 * like a licence server that refuses every request, this one hands out no key, so no stored key
 * ever matches and every pro-only row stays locked.
 */
package com.ottplay.tv.utils;

public final class Keys {
    public static String getSCPRC() {
        return null;
    }
}
