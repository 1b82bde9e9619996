package callback;

import java.util.HashMap;

/** A social agent's answer: a status (0 = done, else failed or cancelled), a message, and the data it returns. */
public class PayResult {

    private final int status;
    private final String message;
    private final HashMap<String, String> data;

    public PayResult(int status, String message, HashMap<String, String> data) {
        this.status = status;
        this.message = message == null ? "" : message;
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
