/*
 * Checks three small helpers: rounding with a static scale factor, mapping primitive classes to
 * their wrappers, and a binder proxy that writes an interface descriptor and rethrows exceptions
 * from the reply.
 */
package math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import binder.RemoteServiceProxy;
import primitives.PrimitiveTypes;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {

    @Test
    public void roundScaledUsesTheScaleOnceSet() {
        // With scale 0, values round plainly: 2.4 gives 2 and -2.6 gives -3.
        RoundingUtils.scale = 0f;
        assertEquals(2, RoundingUtils.roundScaled(2.4));
        assertEquals(-3, RoundingUtils.roundScaled(-2.6));
        // With scale 2, 2.4 becomes 4.8 and rounds to 5, while 0 stays 0.
        RoundingUtils.scale = 2f;
        assertEquals(5, RoundingUtils.roundScaled(2.4));
        assertEquals(0, RoundingUtils.roundScaled(0));
        // scale is static, so it is reset for the other tests.
        RoundingUtils.scale = 0f;
    }

    @Test
    public void primitivesMapToTheirWrappers() {
        assertEquals(Integer.class, PrimitiveTypes.wrap(int.class));
        // A non-primitive class comes back unchanged.
        assertEquals(String.class, PrimitiveTypes.wrap(String.class));
        assertTrue(PrimitiveTypes.isPrimitive(void.class));
        assertFalse(PrimitiveTypes.isPrimitive(Integer.class));
        try {
            PrimitiveTypes.wrap(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void proxyCallsTheServiceWithItsDescriptor() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws if the request's token differs, so reaching the reply
                // shows that newRequestParcel wrote this descriptor.
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                String asked = data.readString();
                if ("fail".equals(asked)) {
                    // transactAndRead rethrows an exception written here as a SecurityException.
                    reply.writeException(new SecurityException("denied"));
                } else {
                    reply.writeNoException();
                    reply.writeString("answer to " + asked);
                }
                return true;
            }
        };
        RemoteServiceProxy proxy = new RemoteServiceProxy(service);
        Parcel request = proxy.newRequestParcel();
        request.writeString("q");
        Parcel reply = proxy.transactAndRead(request);
        assertEquals("answer to q", reply.readString());
        // The test recycles the reply parcel it was handed.
        reply.recycle();

        Parcel bad = proxy.newRequestParcel();
        bad.writeString("fail");
        try {
            proxy.transactAndRead(bad);
            fail();
        } catch (SecurityException expected) {
        }
    }
}
