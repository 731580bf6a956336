/*
 * Gson target for a get_vod_info answer; only its info object is read.
 */
package com.ottplay.tv.m3u;

/**
 * An XC get_vod_info answer.
 */
public class XCVodInfo {
    /**
     * Left null when the answer has no info object.
     */
    private XCVodInfoAbout info;

    public XCVodInfoAbout getInfo() {
        return info;
    }
}
