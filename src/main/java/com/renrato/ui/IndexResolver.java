/*
 * Maps a usage session to an item index chosen by each implementation.
 */
package com.renrato.ui;

import com.ads.manager.UsageSession;

public interface IndexResolver {
     int getItemIndex(UsageSession usageSession);
}
