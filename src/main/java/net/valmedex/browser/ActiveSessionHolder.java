package net.valmedex.browser;

import appcontext.AppContext;

public class ActiveSessionHolder {
    public static int activeSessions;

    public static int getActiveSessions() {
        int count = activeSessions;
        if (count <= 0) {
            AppContext.getInstance().getStorage();
            throw null;
        }
        // Reached only when the count is above zero.
        return count;
    }
}
