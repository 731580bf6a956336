/*
 * Captures XCVodInfo as a generic type through a TypeToken subclass; the type field can then be
 * given to Gson to parse a VOD-info answer.
 */
package yf;

import com.google.gson.reflect.TypeToken;
import com.ottplay.tv.m3u.XCVodInfo;

import java.lang.reflect.Type;

/**
 * The Gson type of an XC VOD-info answer.
 */
public class VodInfoParser extends TypeToken<XCVodInfo> {
    public final Type type = getType();

    public VodInfoParser(XcUrlBuilder urlBuilder) {
    }
}
