/*
 * Classifies the device screen once, when the class loads: the static initializer runs
 * detectDeviceClass, which runs three screen checks and one system-property check and stores the
 * results in two shared volatile fields. largeDevice is true when any of the layout,
 * smallest-width or property checks passes; the diagonal check only adds a digit to deviceClass.
 * If detection throws, the error is logged and both fields keep their defaults. isLargeDevice
 * reads the cached flag without detecting again.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import appcontext.AppContext;

import java.lang.reflect.Method;

/**
 * Клиент для диагностики характеристик устройства.
 * Определяет, является ли устройство "большим" по параметрам экрана и системному свойству.
 */
public class DeviceUtils2 {

    // --- Данные состояния ---
    public static volatile boolean largeDevice = false;
    /**
     * Zero means detection never finished; otherwise four digits, each 1 or 2, in the order
     * layout, sw600, diagonal, property.
     */
    public static volatile int deviceClass = 0;

    // --- Логгер ---
    public static final String TAG;


    /**
     * Инициализация обнаружения класса устройства.
     */
    static {
        TAG = StringDecoder.decode(new byte[]{}, 66);
        try {
            // Needs AppContext to already hold a context; any throwable here leaves largeDevice
            // false and deviceClass 0.
            detectDeviceClass();
        } catch (Throwable e) {
            Logger.logWithError(DeviceUtils2.TAG, StringDecoder.decode(new byte[]{}, 41), e);
        }
    }

    /**
     * Проверка: диагональ экрана не меньше 7 дюймов.
     */
    @Deprecated
    public static boolean isScreenDiagonalLarge(Context context) {
        // The returned service is cast to WindowManager, and a null result gives false before the
        // display is touched.
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 64));
        if (wm == null) return false;

        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Inches per axis are pixels divided by dots per inch; xdpi is a float, so the division is
        // not integer division. For example, 1200 px at 200 dpi is 6 in and 1920 px at 240 dpi is
        // 8 in.
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;

        // Pythagoras on the two sides, so 6 in and 8 in give a 10 in diagonal.
        double diagonal = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        Logger.logFormatTag(TAG, StringDecoder.decode(new byte[]{}, 157), metrics.widthPixels, metrics.heightPixels, Math.pow(widthInches, 2), Math.pow(heightInches, 2), diagonal);
        // The 7-inch bound is inclusive.
        return diagonal >= 7.0;
    }

    /**
     * Проверка по размеру экрана из screenLayout.
     */

    public static boolean isLargeScreenLayout(Context context) {
        // The mask keeps only the size bits, and the size constants rise from small to xlarge, so
        // >= LARGE accepts both large and xlarge.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Проверка по {@code smallestScreenWidthDp}.
     * Устройства с отметкой "sw600dp" считаются большими.
     */
    public static boolean isSw600dp(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Logger.logFormatTag(TAG, StringDecoderB.decode(new byte[]{}, 2), config.smallestScreenWidthDp);
        // smallestScreenWidthDp is the shorter screen side in dp whatever the orientation, and
        // exactly 600 passes.
        return config.smallestScreenWidthDp >= 600;
    }

    /**
     * Проверка: совпадает ли системное свойство с ожидаемым значением.
     */
    public static boolean matchesSystemProperty() {
        try {
            // Reads a property by reflection through a static two-String method; the second
            // argument is the default that comes back when the property is unset.
            final Class c = Class.forName(StringDecoder.decode(new byte[]{}, 34));
            final Method get = c.getMethod(StringDecoder.decode(new byte[]{}, 217), String.class, String.class);
            String propertyValue = (String) get.invoke(c, StringDecoder.decode(new byte[]{}, 184), StringDecoderB.decode(new byte[]{}, 206));
            Logger.logFormatTag(TAG, StringDecoder.decode(new byte[]{}, 3), propertyValue);
            // Calling equals on the expected value means a null result gives false instead of an
            // exception, and any reflection failure also gives false.
            return StringDecoderB.decode(new byte[]{}, 122).equals(propertyValue);
        } catch (Exception e) {
            Logger.logWithError(TAG, StringDecoderB.decode(new byte[]{}, 230), e);
            return false;
        }
    }

    /**
     * Обнаруживает класс устройства на основе нескольких факторов.
     * Код класса: по цифре на признак, 1 = да, 2 = нет.
     */
    public static void detectDeviceClass() {
        // The context is not null-checked, so a missing one throws, and the static initializer
        // catches it.
        Context ctx = AppContext.getInstance().getContext();

        boolean isLargeLayout = isLargeScreenLayout(ctx);
        int layoutClass = isLargeLayout ? 1 : 2;
        boolean isSw600 = isSw600dp(ctx);
        int sw600Class = isSw600 ? 1 : 2;
        boolean isScreenDiag = isScreenDiagonalLarge(ctx);
        int screenDiagClass = isScreenDiag ? 1 : 2;
        boolean isSysMatch = matchesSystemProperty();
        int sysPropClass = isSysMatch ? 1 : 2;

        largeDevice = isLargeLayout || isSw600 || isSysMatch;
        // Example: large layout yes (1), sw600 no (2), diagonal yes (1), property no (2) gives
        // 1000 + 200 + 10 + 2 = 1212; values range from 1111 to 2222.
        deviceClass = layoutClass * 1000 + sw600Class * 100 + screenDiagClass * 10 + sysPropClass;

        Logger.logFormatTag(TAG, StringDecoder.decode(new byte[]{}, 160), largeDevice, deviceClass);

    }

    /**
     * Возвращает true, если устройство — большой экран.
     */
    public static boolean isLargeDevice() {
        return largeDevice;
    }
}
