package subquery;

/** Hears the answer of a sub-order (subscription) query: a code (0 = answered) and the answer text. */
public interface SubQueryCallback {
    void onResult(int code, String result);
}
