/*
 * Plain stand-in for the maker's ad-data and consent server, which can't be reached from here.
 * It answers only the JSON that a run or a test gives it, and nothing otherwise. Answers arrive
 * on the main looper, as a network reply would.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdServer {
    private static String adData;
    private static String consent;

    private AdServer() {
    }

    public static void setAdData(String json) {
        adData = json;
    }

    public static void setConsent(String json) {
        consent = json;
    }

    public static void fetchAdData(Consumer<String> onAnswer) {
        String answer = adData;
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(answer));
    }

    public static void fetchConsent(Consumer<String> onAnswer) {
        String answer = consent;
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(answer));
    }
}
