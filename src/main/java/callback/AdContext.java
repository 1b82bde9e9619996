package callback;

/** Hears what a launched mini program or app answered. */
public interface AdContext {
    void onLaunchMiniProgramResult(int status, String msg, String shareTicket);

    void onLaunchAppResult(String result, int status, String msg, String errMsg);
}
