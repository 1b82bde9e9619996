/*
 * Receives a session's load success or its failure with AdInfo, plus a separate onLoadEnd call.
 */
package com.ads.manager;

public interface AdLoadCallback {
        void onLoaded(UsageSession adMnt);

        void onLoadFailed(UsageSession adMnt, AdInfo info);

        void onLoadEnd();
}
