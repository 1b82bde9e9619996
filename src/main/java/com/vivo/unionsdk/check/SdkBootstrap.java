/*
 * Runs two start-up checks. runConfigCheck proceeds only when the SDK manager reports self-check
 * mode and the code is not in a dynamic environment; it then logs and hands a ConfigChecker to a
 * worker thread. bootstrap covers the opposite case: in a dynamic environment it calls
 * verifyInterfaces. That method compares the canonical names of the two shared interfaces with
 * expected strings and throws if either differs.
 */
package com.vivo.unionsdk.check;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkBootstrap {


    public static void runConfigCheck(Context context) {
        if (!UnionSdkManager.getInstance().isSelfCheck()) {
            return;
        }

        if (Helpers.isDynamicEnv()) {
            return;
        }
        // The dynamic-environment check above has already returned when it was true, so the value
        // appended here is always false.
        String sb = StringDecoderB.decode(new byte[]{}, 198) +
                Helpers.isDynamicEnv();
        LOG.i(StringDecoder.decode(new byte[]{}, 149), sb);
        // The check runs asynchronously, so this method returns before the ConfigChecker has
        // finished.
        ThreadUtils.runOnWorkerThread(new ConfigChecker(context));
    }


    /** At start-up: a client loaded from a plugin must share the host's interfaces. */
    public static void bootstrap() {
        if (Helpers.isDynamicEnv()) {
            verifyInterfaces();
        }
    }

    // Throws if the shared interfaces are not at their expected names.
    public static void verifyInterfaces() {
        String interfaceName = ISdkClient.class.getCanonicalName();
        // A class loaded under a different package or name has a different canonical name, so a
        // relocated interface fails this comparison.
        boolean isSdkClientMatch = TextUtils.equals(StringDecoder.decode(new byte[]{}, 200), interfaceName);

        String clientPolicyName = IClientPolicy.class.getCanonicalName();
        boolean isClientPolicyMatch = TextUtils.equals(StringDecoderB.decode(new byte[]{}, 225), clientPolicyName);

        // Either mismatch alone throws. The exception is unchecked and propagates through
        // bootstrap to its caller.
        if (!isSdkClientMatch || !isClientPolicyMatch) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 188));
        }
    }



}
