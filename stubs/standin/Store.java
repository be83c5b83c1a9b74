/*
 * Plain stand-in for the app store's listing, which can't be reached from here: it holds no
 * published version unless a run or a test gives one.
 */
package standin;

public final class Store {
    private static String publishedVersion;
    private static String publishedDate;

    private Store() {
    }

    public static void publish(String version, String date) {
        publishedVersion = version;
        publishedDate = date;
    }

    public static String getPublishedVersion() {
        return publishedVersion;
    }

    public static String getPublishedDate() {
        return publishedDate;
    }
}
