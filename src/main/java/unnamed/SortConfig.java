/*
 * Holds a sort key array and a label list that match index for index, six entries each, plus a
 * helper that strips ASCII digits from a string.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class SortConfig {


    public static String[] sortKeys = {"sort_normal", "sort_downloads", "sort_views", "sort_likes", "sort_shares", "sort_random"};
    public static List<String> sortLabels = new LinkedList<>(Arrays.asList("Regular", "Most Downloads", "Most Views", "Most Likes", "Most Shares", "Random"));

    public static String removeDigits(String s) {
        // Every character 0 to 9 is removed, so "a1b2c" becomes "abc".
        return s.replaceAll("[0-9]", "");
    }

}
