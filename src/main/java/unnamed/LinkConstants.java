/*
 * Supplies the key and title that SettingsActivity passes for each of its two link rows; firstLink
 * pairs with primaryTitle and secondLink with secondaryTitle.
 */
package unnamed;

/**
 * Keys and titles of the two settings rows that open a link in the browser.
 */
public final class LinkConstants {
    public static final String firstLink = "link_support";
    public static final String secondLink = "link_community";
    public static final String primaryTitle = "Support";
    public static final String secondaryTitle = "Community";
}
