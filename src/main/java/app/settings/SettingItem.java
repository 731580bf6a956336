/*
 * An immutable row value; the shorter constructors copy title into key, and the shortest leaves
 * summary null.
 */
package app.settings;

/**
 * One row of a settings list. The key tells the row's action apart; it is the title unless given.
 */
public class SettingItem {
    public final String key;
    public final String title;
    public final String summary;
    public final int viewType;

    public SettingItem(String key, String title, String summary, int viewType) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.viewType = viewType;
    }

    public SettingItem(String title, String summary, int viewType) {
        // Two rows built with the same title this way share a key, so their actions can be told
        // apart only when a key is given.
        this(title, title, summary, viewType);
    }

    public SettingItem(String title, int viewType) {
        this(title, title, null, viewType);
    }
}
