/*
 * Runs the anti-fraud module under Robolectric. Each test starts from a freshly initialised module
 * whose server-id callback records its last success message. The tests check that a device id is
 * saved and read back, that a server answer is handled, that a generated id is used when there is
 * no server id, that the binder id reader unbinds after one answer, and that the battery and
 * exception-report collectors produce output.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.context.ExceptionReporter;
import com.vivo.mobilead.antifraud.device.BatteryInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdGenerator;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceid.reader.ServiceBinderIdReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AntiFraudTest {
    /**
     * Set only by the onSuccess callback registered in setUp and read straight after
     * handleResponse returns, so that test needs the callback to have fired synchronously;
     * otherwise the value is still null.
     */
    private final AtomicReference<String> success = new AtomicReference<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared before every init so that a server id saved by an earlier test cannot make a
        // later test see it as already known.
        AppContextHolder.serverId = null;
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption("key", "app-1"), new VivoAntiFraud.IServerIdCallback() {
            @Override
            public void onSuccess(String message) {
                success.set(message);
            }

            @Override
            public void onError(int code) {
            }
        });
    }

    @Test
    public void idIsStoredAndReadBackTheSame() {
        // getPrimaryId must return the saved id unchanged, while getDeviceId is only required to
        // end with it, so the provider may put something in front of it.
        DeviceIdManager.getInstance().saveAll("dev-42");
        assertEquals("dev-42", DeviceIdManager.getInstance().getPrimaryId());
        assertTrue(DeviceIdProvider.getInstance().getDeviceId().endsWith("dev-42"));
    }

    @Test
    public void serverAnswerSavesTheServerId() throws Exception {
        // The answer nests the id in an inner object. handleResponse must report success and pass
        // the id to three places: the holder field, the manager's primary id and the message given
        // to the callback.
        JSONObject answer = new JSONObject().put("", new JSONObject().put("", "srv-7"));
        assertTrue(DeviceIdProvider.getInstance().handleResponse(answer));
        assertEquals("srv-7", AppContextHolder.serverId);
        assertEquals("srv-7", DeviceIdManager.getInstance().getPrimaryId());
        assertTrue(success.get().endsWith("srv-7"));
    }

    @Test
    public void withoutServerIdAMadeIdIsKeptAndUsed() {
        // the id request can't reach the server (its body charset name is hidden), so the module makes one
        String first = DeviceIdProvider.getInstance().getDeviceId();
        assertTrue(first.length() > 0);
        // The generated id must also be kept in storage, and later getDeviceId calls must end with
        // that stored value, not with a fresh one.
        String stored = DeviceIdGenerator.getInstance().readStoredId();
        assertTrue(stored.length() > 0);
        assertTrue(DeviceIdProvider.getInstance().getDeviceId().endsWith(stored));
    }

    /** The vendor's id service is let go once it has answered. */
    @Test
    public void idServiceIsUnboundAfterItAnswers() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this Binder to bindService for the given component. Every transaction
        // is answered with the no-exception header followed by the id string, which is the reply
        // layout a proxy reads back.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-9");
                return true;
            }
        });
        // readId runs on its own thread while the test thread keeps idling the main looper, so
        // connection callbacks posted to the main looper are delivered while readId waits.
        FutureTask<String> read = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return new ServiceBinderIdReader(app).readId();
            }
        });
        new Thread(read).start();
        while (!read.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("oaid-9", read.get());
        // Exactly one unbind must be recorded: the connection used for the read is released once
        // and only once.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void collectorsAndExceptionReportRunOnTheDevice() throws Exception {
        // Both collectors must work on the Robolectric device: the battery status is non-null, and
        // the report built from an exception must parse as a JSON object.
        assertNotNull(BatteryInfo.getBatteryStatus());
        assertNotNull(new JSONObject(ExceptionReporter.getInstance().buildReport(new IllegalStateException("x"))));
    }
}
