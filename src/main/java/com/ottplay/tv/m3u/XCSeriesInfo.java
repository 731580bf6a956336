/*
 * Gson target for a get_series_info answer; only its info object is read.
 */
package com.ottplay.tv.m3u;

/**
 * An XC get_series_info answer.
 */
public class XCSeriesInfo {
    /**
     * Left null when the answer has no info object.
     */
    private XCSeriesInfoAbout info;

    public XCSeriesInfoAbout getInfo() {
        return info;
    }
}
