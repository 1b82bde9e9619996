package com.RenveTro.UsMGS.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.game.sdk.EventMessage;
import com.o.sdk.base.BaseSdk;
import com.o.sdk.pay.PaySdk;
import com.sdk.ui.PayCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.startup2.SdkAgent;
import app.support.Prefs;
import app.support.SharedPrefs;

/** Fresh payment singletons for each test, a channel that pays, and an EventBus listener. */
public class PayTestSupport {

    /** A test channel: the only place where an order is answered as paid. */
    public static class PaidTestChannel extends PaySdk {
        public static final int TYPE = 11;

        @Override
        public boolean init(Context context) {
            initFeeInfo(context);
            mFeeInfo.parse("<fees><item><name>gem</name><price>600</price><billPoint>B1</billPoint></item></fees>");
            onInitFinish();
            return true;
        }

        @Override
        public int getPayType() {
            return TYPE;
        }

        @Override
        public int getPayAttribute() {
            return 2;
        }

        @Override
        public String getFeeInfoFileName() {
            return "";
        }

        @Override
        public void pay(Activity activity, PayParams param) {
            param.setErrorCode(0);
            onPayFinish(param);
        }
    }

    /** A plugin that notes the application hooks it is given. */
    public static class TestPlugin extends BaseSdk {
        public static int attached;
        public static int created;

        @Override
        public void attachBaseContext(Application app, Context base) {
            attached++;
        }

        @Override
        public void onCreate(Application app) {
            created++;
        }

        @Override
        public int getPayType() {
            return 99;
        }
    }

    /** Collects the EventMessages the SDK posts to the game. */
    public static class GameEvents {
        public final List<EventMessage> messages = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            messages.add(message);
        }

        public EventMessage first(int code) {
            for (EventMessage m : messages) {
                if (m.getCode() == code) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Each test on a fresh app ({@link #freshApp()}), with the game's events collected from its start to its end. */
    public static class FreshApp extends ExternalResource {
        public GameEvents events;

        @Override
        protected void before() throws Throwable {
            freshApp();
            events = listen();
        }

        @Override
        protected void after() {
            stopListening(events);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Drops the payment singletons and hooks so each test starts like a fresh app, and opens an activity. */
    public static Activity freshApp() throws Exception {
        Field instances = base.SingletonBase.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        PaymentManager.channelClassNames.clear();
        PaymentManager.pluginClassNames.clear();
        setStatic(OrderManager.class, "sInstance", null);
        Field listeners = PayCore.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        setStatic(PayCore.class, "mainCallback", null);
        setStatic(config2.PromoConfig.class, "instance", null);
        registry.HostRegistry.dispatcher = null;
        host.HostRegistry.channelListener = null;
        Application app = RuntimeEnvironment.getApplication();
        SdkAgent.getInstance().init(app);
        SharedPrefs.init(app);
        // each test has its own application: the store follows it
        com.tencent.mmkv.MMKV.initialize(app);
        Prefs.init(app);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static GameEvents listen() {
        GameEvents events = new GameEvents();
        EventBus.getDefault().register(events);
        return events;
    }

    public static void stopListening(GameEvents events) {
        if (events != null && EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }
}
