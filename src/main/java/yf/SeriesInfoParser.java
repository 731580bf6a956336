/*
 * Captures XCSeriesInfo as a generic type through a TypeToken subclass; the type field can then be
 * given to Gson to parse a series-info answer.
 */
package yf;

import com.google.gson.reflect.TypeToken;
import com.ottplay.tv.m3u.XCSeriesInfo;

import java.lang.reflect.Type;

/**
 * The Gson type of an XC series-info answer.
 */
public class SeriesInfoParser extends TypeToken<XCSeriesInfo> {
    public final Type type = getType();

    public SeriesInfoParser(XcUrlBuilder urlBuilder) {
    }
}
