/*
 * Smoke-tests device probes under Robolectric: the network helpers, the large-device flag and the
 * cutout check. A second test covers the callback base class, which registers itself with its
 * owner's dispatcher.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import app.callback.CallbackBase;
import app.callback.CallbackDispatcher;
import app.callback.CallbackOwner;
import app.notch.CutoutChecker;

@RunWith(RobolectricTestRunner.class)
public class DeviceProbesTest {

    /** The probes' class initializers run; the network type is known and redirects are told apart. */
    @Test
    public void probesAnswer() throws Exception {
        assertNotNull(NetworkUtils.getNetworkType());
        // Calling getNetworkType first loads the class, so its static initializer has set
        // initialized by this point.
        assertTrue(NetworkUtils.initialized);
        assertTrue(NetworkUtils.isRedirectCode(302));
        assertFalse(NetworkUtils.isRedirectCode(200));
        HttpURLConnection conn = (HttpURLConnection) new URL("http://example.invalid/").openConnection();
        // With a null network, the same connection object is handed back. openConnection does not
        // connect, so the host is never contacted.
        assertEquals(conn, NetworkUtils.bindConnectionToNetwork(conn, null));

        assertEquals(DeviceUtils2.largeDevice, DeviceUtils2.isLargeDevice());
        assertTrue(DeviceUtils2.deviceClass >= 1111);
        assertFalse(new CutoutChecker().hasNotch(RuntimeEnvironment.getApplication()));
    }

    /** A callback made for an owner registers with the owner's dispatcher. */
    @Test
    public void callbackRegistersWithDispatcher() {
        final CallbackDispatcher dispatcher = new CallbackDispatcher();
        CallbackOwner owner = new CallbackOwner() {
            @Override
            public CallbackDispatcher getDispatcher() {
                return dispatcher;
            }
        };
        // The anonymous subclass adds nothing, so the registration counted next comes from
        // CallbackBase's constructor, which reaches the dispatcher through owner.getDispatcher().
        CallbackBase<String> callback = new CallbackBase<String>(owner) {
        };
        assertEquals(1, dispatcher.getCallbacks().size());
        assertEquals(callback, dispatcher.getCallbacks().get(0));
    }
}
