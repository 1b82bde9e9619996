/*
 * Builds a map of cell-tower identifiers for the device, but only when getCellInfo finds that the
 * app holds at least one of two permissions. getCellInfo asks getCellLocation for a location. That
 * method picks a provider from the application context according to detectVariant, casts it to the
 * class from loadVariantClass, and tries a chain of reflective calls, ending with a scan of a cell
 * list in getCellLocationFromList. If that yields nothing, the provider fetched in the constructor
 * is asked instead. The context and provider set in the constructor are the shared state, and
 * every class and method name is decoded at run time, so failures show up as caught exceptions and
 * lead to empty or partial maps.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Collects cell location information (LAC, CID, CDMA base station data)
 * via reflection.
 */
public final class CellInfoCollector {

    /**
     * Result of one reflective call on the application context, made in the constructor. It stays
     * null if no context was held or the call threw, and getCellInfo uses it only as a fallback
     * source of a CellLocation.
     */
    private Object locationProvider = null;
    /**
     * Set only when AppContextHolder held a context at construction. getCellInfo dereferences it
     * without a check, so a null here sends that method straight into its catch block.
     */
    private Context context = null;

    /**
     * Reads the holder's context once, so a context registered after construction is never seen by
     * this instance. Any exception in the reflective call is swallowed, leaving locationProvider
     * null.
     */
    public CellInfoCollector() {
        try {
            Context appContext = AppContextHolder.appContext;
            if (appContext != null) {
                context = appContext;
                locationProvider = ReflectUtil.invokeMethod(appContext,
                        StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 108)),
                        new Class[]{String.class},
                        new Object[]{});
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Finds a no-argument method declared on the target's own runtime class, so inherited methods
     * are not found, forces access, and unboxes the result. A null or non-Integer return throws,
     * which callers handle like any other failure.
     */
    private static int invokeIntMethod(Object target, String methodName, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getDeclaredMethod(methodName);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return (Integer) method.invoke(target, args);
    }

    /**
     * Scans the list and stops at the first entry that matches one of four classes, yields
     * non-null data and whose getters all succeed. Kinds 1 to 3 produce a GsmCellLocation and kind
     * 4 a CdmaCellLocation. A null or empty list returns null at once.
     */
    private CellLocation getCellLocationFromList(List<?> cellList) {
        if (cellList == null || cellList.isEmpty()) {
            return null;
        }

        // Holds the kind of the last entry examined, whether or not that entry succeeded, and
        // after the loop it decides which local is returned. For example, a list whose only entry
        // is kind 4 with null data returns the still-null cdmaCellLocation.
        int networkType = 0;
        GsmCellLocation gsmCellLocation = null;
        CdmaCellLocation cdmaCellLocation = null;
        // Lookups go through the system class loader. A class it cannot load throws inside the
        // per-entry try.
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();

        for (int i = 0; i < cellList.size(); i++) {
            Object item = cellList.get(i);
            // Null entries are skipped without touching networkType.
            if (item == null) {
                continue;
            }
            try {
                // All four classes are reloaded for every entry. If any one of them fails to load,
                // the whole entry is skipped, even when it would have matched one of the others.
                Class<?> firstInfoClass = classLoader.loadClass(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 70)));
                Class<?> secondInfoClass = classLoader.loadClass(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 130)));
                Class<?> thirdInfoClass = classLoader.loadClass(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 114)));
                Class<?> fourthInfoClass = classLoader.loadClass(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 77)));

                // The checks run in a fixed order and the first match wins, so an object that is
                // an instance of several of these classes gets the lowest number.
                if (firstInfoClass.isInstance(item)) {
                    networkType = 1;
                } else if (secondInfoClass.isInstance(item)) {
                    networkType = 2;
                } else if (thirdInfoClass.isInstance(item)) {
                    networkType = 3;
                } else if (fourthInfoClass.isInstance(item)) {
                    networkType = 4;
                } else {
                    networkType = 0;
                }

                if (networkType > 0) {
                    // The nested conditional only picks the class that matches networkType; the
                    // same object is passed either way. With no arguments, invokeMethodWithArgs
                    // looks for a no-argument method declared on the item's runtime class.
                    Object cellData = invokeMethodWithArgs(
                            networkType == 1 ? firstInfoClass.cast(item) :
                                    (networkType == 2 ? secondInfoClass.cast(item) :
                                            (networkType == 3 ? thirdInfoClass.cast(item) :
                                                    fourthInfoClass.cast(item))),
                            StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 145)));

                    if (cellData != null) {
                        // Kind 4 reads five int getters and stores them through
                        // setCellLocationData in the order base station id, latitude, longitude,
                        // system id, network id. The break then ends the scan.
                        if (networkType == 4) {
                            // the fourth kind is reported as a CDMA location
                            cdmaCellLocation = new CdmaCellLocation();
                            int systemId = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 28)));
                            int networkId = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 201)));
                            int baseStationId = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 244)));
                            int longitude = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 26)));
                            int latitude = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 1)));
                            cdmaCellLocation.setCellLocationData(baseStationId, latitude, longitude, systemId, networkId);
                            break;
                        }
                        // Kind 3 reads lac and cid through one pair of getter names, and kinds 1
                        // and 2 share a different pair. The new GsmCellLocation is created only
                        // after both reads succeed, so a failed read leaves any earlier object
                        // unchanged.
                        int lac = 0;
                        int cid = 0;
                        if (networkType == 3) {
                            lac = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 116)));
                            cid = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 123)));
                            gsmCellLocation = new GsmCellLocation();
                        } else {
                            lac = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 59)));
                            cid = invokeIntMethod(cellData,
                                    StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 18)));
                            gsmCellLocation = new GsmCellLocation();
                        }
                        // The first successful GSM-style entry ends the scan, and later entries
                        // are ignored.
                        gsmCellLocation.setLacAndCid(lac, cid);
                        break;
                    }
                }
            } catch (Exception e) {
                // continue with the next entry
            }
        }

        // The kind of the last examined entry chooses between the CDMA and GSM results.
        if (networkType == 4) {
            return cdmaCellLocation;
        }
        return gsmCellLocation;
    }

    /**
     * Calls a method that takes one String on the application context, passing the given name, and
     * returns the result. It returns null when context is null or the call throws.
     */
    private Object fetchFromContext(String name) {
        try {
            if (context != null) {
                return ReflectUtil.invokeMethod(
                        context.getApplicationContext(),
                        StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 231)),
                        new Class[]{String.class},
                        new Object[]{name});
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Maps detectVariant's results 0, 1 and 2 to a decoded key and fetches it through
     * fetchFromContext. Any other result, including -1001, gives null without a lookup.
     */
    private Object fetchVariantProvider() {
        String key = null;
        String encoded;
        switch (detectVariant()) {
            case 0:
                encoded = StringDecoder.decrypt2(new byte[]{}, 20);
                encoded = StringCodec.decrypt(encoded);
                key = encoded;
                break;
            case 1:
                encoded = StringDecoderB.decrypt2(new byte[]{}, 32);
                encoded = StringCodec.decrypt(encoded);
                key = encoded;
                break;
            case 2:
                encoded = StringDecoder.decrypt2(new byte[]{}, 40);
                encoded = StringCodec.decrypt(encoded);
                key = encoded;
                break;
            default:
                return null;
        }
        return fetchFromContext(key);
    }

    /**
     * Uses the same variant mapping to choose a class name and loads it with the system class
     * loader. Any failure in loading returns null, and getCellLocation then fails its isInstance
     * call inside its outer catch.
     */
    private Class<?> loadVariantClass() {
        String className;
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        switch (detectVariant()) {
            case 0:
                String encoded = StringDecoderB.decrypt2(new byte[]{}, 119);
                encoded = StringCodec.decrypt(encoded);
                className = encoded;
                break;
            case 1:
                encoded = StringDecoderB.decrypt2(new byte[]{}, 64);
                encoded = StringCodec.decrypt(encoded);
                className = encoded;
                break;
            case 2:
                encoded = StringDecoderB.decrypt2(new byte[]{}, 136);
                encoded = StringCodec.decrypt(encoded);
                className = encoded;
                break;
            default:
                className = null;
                break;
        }
        try {
            return classLoader.loadClass(className);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Probes for two classes in order: finding the first returns 1, otherwise finding the second
     * returns 2. A SecurityException on the second probe returns -1001, and any other failure
     * returns 0. A SecurityException on the first probe only moves the check on to the second
     * class.
     */
    private static int detectVariant() {
        try {
            Class.forName(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 76)));
            return 1;
        } catch (Exception e1) {
            try {
                Class.forName(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 36)));
                return 2;
            } catch (SecurityException e2) {
                return -1001;
            } catch (Exception e3) {
                return 0;
            }
        }
    }

    /**
     * Builds parameter types from the runtime classes of the arguments and maps Integer to int. An
     * autoboxed literal such as 0 therefore matches a method declared with an int parameter, while
     * other wrapper types keep their boxed class. A null argument throws at getClass.
     */
    private static Object invokeMethodWithArgs(Object target, String methodName, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = target.getClass();
        Class<?>[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
            if (paramTypes[i] == Integer.class) {
                paramTypes[i] = Integer.TYPE;
            }
        }
        Method method = clazz.getDeclaredMethod(methodName, paramTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(target, args);
    }

    /**
     * Tries up to five reflective calls in turn and keeps the first non-null result. It returns
     * null if the variant has no provider, the provider is not an instance of the variant class,
     * or every attempt fails.
     */
    private CellLocation getCellLocation() {
        try {
            Object provider;
            switch (detectVariant()) {
                case 0:
                    provider = fetchFromContext(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 25)));
                    break;
                case 1:
                    provider = fetchFromContext(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 187)));
                    break;
                case 2:
                    provider = fetchFromContext(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 43)));
                    break;
                default:
                    provider = null;
                    break;
            }
            if (provider == null) {
                return null;
            }
            Class<?> providerClass = loadVariantClass();
            if (!providerClass.isInstance(provider)) {
                return null;
            }
            Object target = providerClass.cast(provider);
            // The three method names are decoded once and reused across the attempts below.
            String primaryMethod = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 58));
            String secondaryMethod = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 193));
            String listMethod = StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 107));

            Object result = null;
            // The no-argument form of the primary method is tried first, and its failure only
            // moves on to the next attempt.
            try {
                result = invokeMethodWithArgs(target, primaryMethod);
            } catch (Exception e) {
                // ignore
            }

            // Next the primary method is called with int 0, then with 1 if that returned null. An
            // exception on the first call skips the second one.
            if (result == null) {
                try {
                    result = invokeMethodWithArgs(target, primaryMethod, 0);
                    if (result == null) {
                        result = invokeMethodWithArgs(target, primaryMethod, 1);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            // The secondary method is tried only with argument 1.
            if (result == null) {
                try {
                    result = invokeMethodWithArgs(target, secondaryMethod, 1);
                } catch (Exception e) {
                    // ignore
                }
            }

            // The list method comes last. If it throws, the list stays null and
            // getCellLocationFromList returns null.
            if (result == null) {
                List<?> list = null;
                try {
                    list = (List<?>) invokeMethodWithArgs(target, listMethod);
                } catch (Exception e) {
                    // ignore
                }
                result = getCellLocationFromList(list);
            }

            // The cast throws if the result is not a CellLocation, and the outer catch turns that
            // into null.
            if (result != null) {
                return (CellLocation) result;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Returns an empty map when neither permission is granted or no location is found. A GSM
     * location adds three entries and a CDMA location adds six, with the numbers written in
     * decimal by String.valueOf.
     */
    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> result = new HashMap();
        // Reassigned after the permission check, so an exception raised later records the decoded
        // value, while an earlier one records this initial value.
        String failureValue = "";
        try {
            PackageManager pm = context.getPackageManager();
            int fineLocation = pm.checkPermission(
                    StringDecoder.decrypt2(new byte[]{}, 178),
                    context.getPackageName());
            int coarseLocation = pm.checkPermission(
                    StringDecoderB.decrypt2(new byte[]{}, 98),
                    context.getPackageName());
            // Collection stops only when both checks fail. One granted permission is enough to
            // continue.
            if (fineLocation != PackageManager.PERMISSION_GRANTED && coarseLocation != PackageManager.PERMISSION_GRANTED) {
                return result;
            }

            failureValue = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 58));
            CellLocation cellLocation = getCellLocation();
            // Falls back to a no-argument reflective call on the constructor's provider. A result
            // that is not a CellLocation makes the cast throw into the catch below.
            if (cellLocation == null && locationProvider != null) {
                cellLocation = (CellLocation) ReflectUtil.invokeMethod(locationProvider,
                        StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 49)));
            }
            if (cellLocation == null) {
                return result;
            }
            // The GSM branch writes a type entry, then the cell id and the area code.
            if (cellLocation instanceof GsmCellLocation) {
                result.put(StringDecoder.decrypt2(new byte[]{}, 52),
                        StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 119)));
                result.put(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 247)),
                        String.valueOf(((GsmCellLocation) cellLocation).getCid()));
                result.put(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 0)),
                        String.valueOf(((GsmCellLocation) cellLocation).getLac()));
            } else if (cellLocation instanceof CdmaCellLocation) {
                // The CDMA branch writes a type entry, then the base station id, network id,
                // system id, latitude and longitude.
                result.put(StringDecoderB.decrypt2(new byte[]{}, 148),
                        StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 207)));
                result.put(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 148)),
                        String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationId()));
                result.put(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 107)),
                        String.valueOf(((CdmaCellLocation) cellLocation).getNetworkId()));
                result.put(StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 254)),
                        String.valueOf(((CdmaCellLocation) cellLocation).getSystemId()));
                result.put(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 202)),
                        String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationLatitude()));
                result.put(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 7)),
                        String.valueOf(((CdmaCellLocation) cellLocation).getBaseStationLongitude()));
            }
            return result;
        } catch (Exception e) {
            // record the failure entry and return the partial result
            result.put(StringDecoder.decrypt2(new byte[]{}, 228), failureValue);
        }
        // Reached only through the catch, so the map holds any entries put before the exception
        // plus the failure entry.
        return result;
    }
}
