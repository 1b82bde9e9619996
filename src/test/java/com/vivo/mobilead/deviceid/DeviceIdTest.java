/*
 * Checks the OAID AIDL proxies by giving them local Binders that answer directly, then checks the
 * device-id provider and the system-property helper on a Robolectric device that has no vendor id
 * service.
 */
package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.vivo.mobilead.device.util.DeviceChecks;
import com.vivo.mobilead.oaid.aidl.basic.IOaidBasic;
import com.vivo.mobilead.oaid.aidl.support.IOaidSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    /** A vendor id service: answers every call with the id, or with "supported" for code 1. */
    private static class IdService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The no-exception header goes first because an AIDL proxy reads it before it reads
            // the result.
            reply.writeNoException();
            if (code == 1) {
                reply.writeInt(1);
            } else {
                reply.writeString("oaid-123");
            }
            return true;
        }
    }

    @Test
    public void aidlProxiesReadTheIdFromTheService() throws Exception {
        // This subclass answers every transaction with the string, whatever the code, so the basic
        // proxy gets "oaid-123" whichever transaction it sends.
        IdService service = new IdService() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-123");
                return true;
            }
        };
        assertEquals("oaid-123", IOaidBasic.Stub.asInterface(service).getOAID());
        // The plain IdService is used here so that the support proxy can get an int reply as well
        // as the id.
        IOaidSupport support = IOaidSupport.Stub.asInterface(new IdService());
        assertEquals("oaid-123", support.getOAID());
        assertTrue(support.isSupport());
    }

    @Test
    public void withoutAVendorIdServiceNoOaidIsKnown() {
        DeviceIdProvider provider = DeviceIdProvider.getInstance();
        provider.setContext(RuntimeEnvironment.getApplication());
        // Both a null and an empty OAID count as unknown.
        assertTrue(provider.getOaid() == null || provider.getOaid().isEmpty());
        assertEquals(2, provider.getSupplierType());
    }

    @Test
    public void hiddenPropertyReaderGivesEmptyAndNoVendorMatches() {
        // the system-properties class name is hidden, so nothing can be read
        assertEquals("", DeviceChecks.getSystemProperty("ro.build.display.id", "fallback"));
        // Because no property can be read, the fallback argument is not returned either, and the
        // vendor check comes out false.
        assertFalse(DeviceChecks.isVendorGroupA());
    }
}
