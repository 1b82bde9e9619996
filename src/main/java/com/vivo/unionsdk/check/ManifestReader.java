/*
 * Builds a ManifestData from the app's own installed package. It looks up the ApplicationInfo,
 * constructs a parser object by reflection and invokes its parse method on the APK at sourceDir.
 * It then reads component lists and the application meta-data Bundle out of the parsed result by
 * field name. Activities and receivers become ActivityInfo2 objects with theme and filters,
 * services become background ComponentInfo entries, and provider names become plain components. A
 * package that cannot be found, or any failure during parsing, yields null.
 */
package com.vivo.unionsdk.check;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ManifestData;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Reads the components and meta-data of the app's own package by reflection.
 */
public class ManifestReader {

    public static ManifestData parseManifest(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            // Flag 0 requests no extra data, because only sourceDir is used later.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A NameNotFoundException leaves applicationInfo null, so the method returns null here
        // without logging anything.
        if (applicationInfo == null) {
            return null;
        }

        try {
            ManifestData manifestData = new ManifestData();
            // Passing null for both arrays makes createInstance call the no-argument constructor.
            Object packageParser = createInstance(StringDecoderB.decode(new byte[]{}, 68), null, null);
            Method parseMethod = findMethod(packageParser, StringDecoder.decode(new byte[]{}, 138), File.class, int.class);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            File file = new File(applicationInfo.sourceDir);
            // Invokes the parse method with the APK file and flags 0. The returned package object
            // is the source of every field read below.
            Object pkg = parseMethod.invoke(packageParser, new Object[]{file, 0});

            Field activitiesField = findDeclaredField(pkg, StringDecoderB.decode(new byte[]{}, 238));
            Object activities = activitiesField.get(pkg);
            // The false flag sends activities to addComponent. Receivers below pass true and go to
            // addBackgroundComponent instead.
            addActivities(manifestData, activities, false);

            Field receiversField = findDeclaredField(pkg, StringDecoderB.decode(new byte[]{}, 201));
            Object receivers = receiversField.get(pkg);
            addActivities(manifestData, receivers, true);

            Field servicesField = findDeclaredField(pkg, StringDecoderB.decode(new byte[]{}, 189));
            Object services = servicesField.get(pkg);
            addServices(manifestData, services);

            Field providersField = findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 155));
            // Unlike the other lists, this field is cast straight to a list of strings, and each
            // string is taken as a component name.
            ArrayList<String> providers = (ArrayList<String>) providersField.get(pkg);
            addComponentNames(manifestData, providers);

            Field mAppMetaDataField = findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 156));
            Bundle bundle = (Bundle) mAppMetaDataField.get(pkg);
            setMetaData(manifestData, bundle);

            return manifestData;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 29), StringDecoderB.decode(new byte[]{}, 47), e);
        }
        return null;
    }

    /**
     * Uses getField, so only public fields are found, including inherited ones. A missing name
     * throws NoSuchFieldException.
     */
    private static Field findPublicField(Object pkg, String name) throws NoSuchFieldException {
        Field mAppMetaDataField;
        mAppMetaDataField = pkg.getClass().getField(name);
        mAppMetaDataField.setAccessible(true);
        return mAppMetaDataField;
    }

    /**
     * Each entry's info field must hold an android ActivityInfo, whose name and theme seed the
     * ActivityInfo2. The entry's public filter list is then copied filter by filter. A null list
     * returns at once, adding nothing. The isReceiver flag chooses which ManifestData list
     * receives each component.
     */
    private static void addActivities(ManifestData manifestData, Object activities, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> objects = (ArrayList<Object>) activities;
        if (objects == null) {
            return;
        }

        for (Object activity : objects) {
            Field infoField = findDeclaredField(activity, StringDecoder.decode(new byte[]{}, 226));
            android.content.pm.ActivityInfo actInfo = (android.content.pm.ActivityInfo) infoField.get(activity);
            ActivityInfo2 activityInfo = new ActivityInfo2(actInfo.name);
            activityInfo.setTheme(actInfo.theme);

            Field intentsField = findPublicField(activity, StringDecoderB.decode(new byte[]{}, 132));
            ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) intentsField.get(activity);
            // A null filter list leaves the component with no filters instead of failing the whole
            // parse.
            if (filters != null) {
                for (IntentFilter filter : filters) {
                    activityInfo.addFilter(filter);
                }
            }

            if (isReceiver) {
                manifestData.addBackgroundComponent(activityInfo);
            } else {
                manifestData.addComponent(activityInfo);
            }
        }
    }

    /**
     * Services keep only the name from their ServiceInfo, with no theme or filters read. Every
     * service goes to the background list, and a null list adds nothing.
     */
    private static void addServices(ManifestData manifestData, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> objects = (ArrayList<Object>) services;
        if (objects == null) {
            return;
        }

        for (Object service : objects) {
            Field serviceInfo = findDeclaredField(service, StringDecoder.decode(new byte[]{}, 33));
            android.content.pm.ServiceInfo actInfo = (android.content.pm.ServiceInfo) serviceInfo.get(service);
            ComponentInfo activityInfo = new ComponentInfo(actInfo.name);

            manifestData.addBackgroundComponent(activityInfo);
        }
    }

    /**
     * Each string becomes a ComponentInfo carrying only that name and is added as an ordinary
     * component. A null list adds nothing.
     */
    private static void addComponentNames(ManifestData manifestData, ArrayList<String> objects) {
        if (objects == null) {
            return;
        }

        for (String provider : objects) {
            ComponentInfo activityInfo = new ComponentInfo(provider);
            manifestData.addComponent(activityInfo);
        }
    }

    /**
     * A null Bundle leaves the ManifestData meta-data as it was.
     */
    private static void setMetaData(ManifestData manifestData, Bundle metaData) {
        if (metaData == null) {
            return;
        }

        manifestData.setMetaData(metaData);
    }

    /**
     * Null argClasses selects the no-argument declared constructor, and null args calls it with no
     * arguments. A declared lookup also finds non-public constructors, but only on the named class
     * itself.
     */
    private static Object createInstance(String className, Class<?>[] argClasses, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        Constructor<?> cst;
        if (argClasses == null) {
            cst = cls.getDeclaredConstructor();
        } else {
            cst = cls.getDeclaredConstructor(argClasses);
        }
        if (args == null) {
            return cst.newInstance();
        }
        return cst.newInstance(args);
    }

    /**
     * getDeclaredMethod searches only the receiver's own class, not its superclasses. The
     * parameter types must match exactly, as with File and int in parseManifest. setAccessible
     * allows calling a non-public method.
     */
    private static Method findMethod(Object receiver, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method mtd = receiver.getClass().getDeclaredMethod(methodName, parameterTypes);
        mtd.setAccessible(true);
        return mtd;
    }

    /**
     * Looks first at fields declared on the receiver's own class. A name that is absent there
     * throws NoSuchFieldException, which parseManifest catches. setAccessible lets private fields
     * be read.
     */
    private static Field findDeclaredField(Object receiver, String name) throws NoSuchFieldException {
        Field declaredField = receiver.getClass().getDeclaredField(name);
        if (declaredField == null) {
            declaredField = receiver.getClass().getField(name);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
