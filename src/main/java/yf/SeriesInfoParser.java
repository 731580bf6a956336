package yf;

import com.google.gson.reflect.TypeToken;
import com.ottplay.tv.m3u.XCSeriesInfo;

import java.lang.reflect.Type;

/**
 * The Gson type of an XC series-info answer, in field b.
 */
public class SeriesInfoParser extends TypeToken<XCSeriesInfo> {
    public final Type b = getType();

    public SeriesInfoParser(XcUrlBuilder urlBuilder) {
    }
}
