package handler;

/** Gives the text reported with an ad action (flag tells which action). */
public interface AdHandler {
    String getText(int flag);
}
