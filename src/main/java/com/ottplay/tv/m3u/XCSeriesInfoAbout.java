package com.ottplay.tv.m3u;

/**
 * The "info" part of an XC series-info answer: the same fields as a VOD item's.
 */
public class XCSeriesInfoAbout extends XCVodInfoAbout {
}
