/*
 * Gson target for the info object of an XC VOD or series answer. Every field is a plain string,
 * and any key absent from the JSON leaves its field null.
 */
package com.ottplay.tv.m3u;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" part of an XC VOD-info answer.
 */
public class XCVodInfoAbout {
    private String plot;
    private String description;
    private String director;
    /**
     * Both cast and actors exist because answers use either key: the test VOD answer sends actors
     * and the series answer sends cast.
     */
    private String cast;
    private String actors;
    private String genre;
    /**
     * The release date arrives under several keys. Gson fills this field from releasedate or
     * releaseDate, and fills releaseDate2 from release_date, so a reader must check both. In the
     * tests a VOD answer sends release_date and a series answer sends releaseDate.
     */
    @SerializedName(value = "releasedate", alternate = "releaseDate")
    private String releaseDate;
    @SerializedName("release_date")
    private String releaseDate2;

    public String getPlot() {
        return plot;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getCast() {
        return cast;
    }

    public String getActors() {
        return actors;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getReleaseDate2() {
        return releaseDate2;
    }
}
