package status;

/** Cache status codes: above 0 the cached material is usable, 0 or below it is missing or failed. */
public class StatusChecker {
    public static boolean isValidStatus(int status) {
        return status > 0;
    }
}
