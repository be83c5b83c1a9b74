/*
 * Plain stand-in for the store's billing service, which can't be reached from here. It answers
 * UNPAID to every purchase; only a test's own call to setAnswer makes it answer PENDING or PAID.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class Billing {
    public enum State { UNPAID, PENDING, PAID }

    private static State answer = State.UNPAID;

    private Billing() {
    }

    public static void setAnswer(State state) {
        answer = state;
    }

    public static void purchase(String productId, Consumer<State> onAnswer) {
        State state = answer;
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(state));
    }
}
