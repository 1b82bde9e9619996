/*
 * Resolves a device identifier string for the SDK and caches it in a static field once a lookup
 * succeeds. getImei is the entry point: it returns an empty string when a config check or the
 * startup manager disallows the lookup, and otherwise returns the cached value. If nothing is
 * cached, it tries a chain of reflective sources in order (a vendor SDK class, then CDMA or
 * per-platform helpers, then TelephonyManager methods, then getDeviceId) and stops at the first
 * non-empty result. Class loading evaluates the platform and multi-SIM flags that choose between
 * these sources.
 */
package com.vivo.unionsdk.utils;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.unionsdk.auth.StartupManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Every member is static, so the cached identifier is shared by all callers in the process.
 */
public class ImeiUtis {

    private static final byte[] LOCK = new byte[0];
    /**
     * Holds the last non-empty identifier found; getImei reads and writes it, and the decoded
     * fallback value is never stored here.
     */
    private static String mImei = "";
    private static String mUfsid = "";
    public static final String TAG = StringDecoderB.decrypt(new byte[]{}, 144);


    /**
     * Read once at class load from a system property with a decoded default; getImei uses it to
     * pick the CDMA lookup before the multi-SIM helpers.
     */
    private static final boolean IS_CDMA_DEVICE = Helpers.getSystemProperties(StringDecoder.decrypt2(new byte[]{}, 126),
        StringDecoderB.decrypt(new byte[]{}, 172))
        .contains(StringDecoderB.decrypt(new byte[]{}, 122));
    private static String PLATFORM_TAG = "ro.vivo.product.solution";
    /**
     * Empty when the property is unset, since an empty string is passed as the default.
     */
    private static String PLATFORM_INFO = Helpers.getSystemProperties(PLATFORM_TAG, "");
    private static String QCOM_PLATFORM = "QCOM";
    private static String MTK_PLATFORM = "";
    private static boolean isQcom = QCOM_PLATFORM.equals(PLATFORM_INFO);
    private static boolean isMtk = MTK_PLATFORM.equals(PLATFORM_INFO);
    /**
     * Computed during class initialization by reflection, before the static block below logs it;
     * it is false if any reflective step fails.
     */
    private static boolean isMulSimCard = isMultiSimEnabled();
    static {
        String isMtkLog = StringDecoder.decrypt2(new byte[]{}, 21)
            + isMtk
            + StringDecoder.decrypt2(new byte[]{}, 105)
            + isMulSimCard;
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 161), isMtkLog);
    }
    public static final int ANDROID_VER21 = 21;
    public static final int ANDROID_VER22 = 22;
    public static final int ANDROID_VER28 = 28;
    public static final int ANDROID_VER29 = 29;
    public static final String DEFAULT_IMEI = StringDecoder.decrypt2(new byte[]{}, 121);

    /**
     * Loads a class by decoded name, calls its static method taking a Context to get an instance,
     * then calls an int-argument method on that instance with slot 0. Any failure, including a
     * non-String result, is swallowed and leaves the empty string.
     */
    private static String funtouchSDKImei(Context context){
        String imei="";
        Class<?> c =null;
        try{
            c=Class.forName(StringDecoder.decrypt2(new byte[]{}, 113));
        }catch(Exception e) {
            return imei;
        }

        Method m = null;
        try{
            m = c.getMethod(StringDecoder.decrypt2(new byte[]{}, 58),Context.class);

            if(m != null){
                Object o = m.invoke(null, context);
                if(o != null) {
                    Class<?> sdkClass = o.getClass();
                    Method imeiMethod = sdkClass.getMethod(StringDecoder.decrypt2(new byte[]{}, 219),int.class);
                    Object imeiObject = imeiMethod.invoke(o,0);
                    imei = (String)imeiObject;
                }
            }
        }catch(Exception e) {
        }

        return imei;
    }

    /**
     * Looks up a class, gets an instance from its no-arg static accessor, then calls a method
     * taking the slot index. Missing class or accessor yields ""; a failure in the final call also
     * yields "", while a null result comes back as null, which getImei treats like empty.
     */
    private static String getDeviceIdOfMtk(int slotId) {

        Class<?> c =null;

        try{
            c=Class.forName(StringDecoder.decrypt2(new byte[]{}, 237));
        }catch(Exception e) {
            return "";
        }
        Method m = null;
        Object o = null;

        try{
            m = c.getMethod(StringDecoder.decrypt2(new byte[]{}, 65));
            // Class.getMethod throws NoSuchMethodException rather than returning null, so a
            // missing method ends in the catch below.
            if (m == null) {
                return "";
            }
            o = m.invoke(null);
        }catch (Exception e) {
            return "";
        }
        String imeiLog = "";
        try{
            m = c.getMethod(StringDecoder.decrypt2(new byte[]{}, 183), int.class);
            if (m != null) {
                imeiLog = (String) m.invoke(o, slotId);
            }
        }
        catch (Exception e) {
        }
        return imeiLog;
    }

    /**
     * Same two-step reflective pattern as getDeviceIdOfMtk but with different decoded class and
     * method names; getImei uses it for every multi-SIM device where isMtk is false.
     */
    private static String getDeviceIdOfQcom(int slotId) {

        Class<?> c =null;

        try{
            c=Class.forName(StringDecoder.decrypt2(new byte[]{}, 99));
        }catch(Exception e) {
            return "";
        }
        Method m = null;
        Object o = null;

        try{
            m = c.getMethod(StringDecoderB.decrypt(new byte[]{}, 237));
            if (m == null) {
                return "";
            }
            o = m.invoke(null);
        }catch (Exception e) {
            return "";
        }
        String imeiLog = "";
        try{
            m = c.getMethod(StringDecoderB.decrypt(new byte[]{}, 182), int.class);
            if (m != null) {
                imeiLog = (String) m.invoke(o, slotId);
            }
        }
        catch (Exception e) {
        }
        return imeiLog;
    }

    /**
     * The two gate checks return before the cache is read, so a cached identifier is not returned
     * while either check blocks access.
     */
    public static String getImei(Context context) {
        if (ConfigUtils.canNotUseImei(context)) {
            LOG.d(StringDecoderB.decrypt(new byte[]{}, 105), StringDecoder.decrypt2(new byte[]{}, 244));
            return "";
        } else if (!StartupManager.getInstance().isEnabled()){
            LOG.d(StringDecoderB.decrypt(new byte[]{}, 9), StringDecoderB.decrypt(new byte[]{}, 96));
            return "";
        }
        if (TextUtils.isEmpty(mImei)) {
            LOG.i(StringDecoder.decrypt2(new byte[]{}, 175), StringDecoder.decrypt2(new byte[]{}, 1)
            );
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(
                StringDecoderB.decrypt(new byte[]{}, 96));
            // LOLLIPOP_MR1 is API level 22, so the vendor SDK source is skipped on older releases.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                mImei = funtouchSDKImei(context);
            }
            // Only one of the CDMA or multi-SIM helpers runs; a device that is neither skips
            // straight to the TelephonyManager steps.
            if (TextUtils.isEmpty(mImei)){
                if(IS_CDMA_DEVICE) {
                    mImei = getImei1OfCdma();
                } else if(isMulSimCard) {
                    if(isMtk){
                        mImei = getDeviceIdOfMtk(0);
                    }
                    else {
                        mImei = getDeviceIdOfQcom(0);
                    }
                }
            }
            if (TextUtils.isEmpty(mImei)) {
                // Starts at -1 so that any failure of the reflective count call falls into the
                // no-argument branch below.
                int currentSime = -1;
                try {
                    Class<?> telephonyManagerClass = systemService.getClass();
                    Method method = telephonyManagerClass.getMethod(StringDecoder.decrypt2(new byte[]{}, 224));
                    boolean accessible = method.isAccessible();
                    method.setAccessible(true);
                    // The result is unboxed from Integer; the original accessibility flag is
                    // restored after each call.
                    currentSime = (Integer) method.invoke(systemService);
                    method.setAccessible(accessible);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // A count of 0 or 1 (or the -1 default) uses a no-argument method; larger counts
                // call an int-argument method with slot 0.
                if (currentSime <= 1) {
                    try {
                        Class<?> telephonyManagerClass = systemService.getClass();
                        Method method = telephonyManagerClass.getMethod(StringDecoderB.decrypt(new byte[]{}, 190));
                        boolean accessible = method.isAccessible();
                        method.setAccessible(true);
                        mImei = (String) method.invoke(systemService);
                        method.setAccessible(accessible);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Class<?> telephonyManagerClass = systemService.getClass();
                        Method method = telephonyManagerClass.getMethod(StringDecoderB.decrypt(new byte[]{}, 54), int.class);
                        boolean accessible = method.isAccessible();
                        method.setAccessible(true);
                        mImei = (String) method.invoke(systemService, 0);
                        method.setAccessible(accessible);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(mImei)) {
                try {
                    // The public getDeviceId is the last source; a SecurityException from a
                    // missing permission leaves mImei empty.
                    mImei = systemService.getDeviceId();
                } catch (SecurityException securityException) {

                }
            }
            // The decoded fallback is returned without being cached, so the next call repeats the
            // whole lookup chain.
            if (TextUtils.isEmpty(mImei)) {
                return StringDecoder.decrypt2(new byte[]{}, 223);
            }
        }

        return mImei;

    }

    /**
     * Resolves a binder by calling a static lookup method with a decoded name, converts it to a
     * proxy through a static method taking an IBinder, then calls a no-arg method on the proxy. A
     * null proxy or any listed reflective exception leaves the result as "".
     */
    private static String getImei1OfCdma() {
        String imeiOnCDMA = "";

        try {
            Class<?> lookupClass = Class.forName(StringDecoderB.decrypt(new byte[]{}, 249));

            Method lookupMethod = lookupClass.getMethod(StringDecoderB.decrypt(new byte[]{}, 251), String.class);
            Object binder = lookupMethod.invoke(null, StringDecoder.decrypt2(new byte[]{}, 77));

            Class<?> converterClass = Class.forName(StringDecoder.decrypt2(new byte[]{}, 196));
            Method convertMethod = converterClass.getMethod(StringDecoderB.decrypt(new byte[]{}, 158), IBinder.class);
            Object proxy = convertMethod.invoke(null, binder);
            if (proxy == null) {
                return "";
            }
            Class<?> proxyClass = proxy.getClass();
            Method idMethod = proxyClass.getMethod(StringDecoder.decrypt2(new byte[]{}, 90));
            imeiOnCDMA = (String) idMethod.invoke(proxy);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return imeiOnCDMA;
    }

    /**
     * Gets an instance from a static no-arg accessor, then calls a boolean method on it. A null
     * result fails on unboxing and is caught, giving false.
     */
    private static boolean isMultiSimEnabled() {
        Class<?> c =null;
        try{
            c=Class.forName(StringDecoder.decrypt2(new byte[]{}, 77));
        }catch(Exception e) {
            return false;
        }
        Method m = null;
        Object o = null;
        try{
            m = c.getMethod(StringDecoder.decrypt2(new byte[]{}, 11));
            if (m == null) {
                return false;
            }
            o = m.invoke(null);
        }catch(Exception e){
            return false;
        }
        boolean isMul = false;
        try{
            m = c.getMethod(StringDecoder.decrypt2(new byte[]{}, 223));
            if (m != null) {
                isMul = (boolean) m.invoke(o);
            }
        } catch(Exception e){
        }
        return isMul;
    }

    /**
     * Reads a file as text in one of three modes chosen by max: a positive max (or zero with a
     * non-empty file) reads from the head, a negative max keeps only the last -max bytes, and zero
     * with a reported length of zero reads the whole stream. Bytes become a String with the
     * platform default charset, and both streams are closed in the finally block even when reading
     * throws.
     */
    private static String readTextFile(File file, int max, String ellipsis) throws IOException {
      InputStream input = new FileInputStream(file);
      BufferedInputStream bis = new BufferedInputStream(input);
      String result = null;

      try {

        long fileLen = file.length();
        if (max > 0 || (fileLen > 0 && max == 0)) {

          // Clamps max to the file length when the file is shorter or max is zero; for example a
          // 3-byte file with max 4 gives max 3.
          if (fileLen > 0 && (max == 0 || fileLen < max)) {
            max = (int) fileLen;
          }

          // One extra byte reveals truncation: with a 10-byte file and max 4, the buffer is 5
          // bytes, a read of 5 exceeds max, and the result is the first 4 bytes plus ellipsis.
          byte[] data = new byte[max + 1];
          int length = bis.read(data);
          if (length <= 0) {
            result = "";
          } else if(length <= max) {
            result = new String(data, 0, length);
          } else if (ellipsis == null) {
            result = new String(data, 0, max);
          } else {
            result = new String(data, 0, max) + ellipsis;
          }
        } else if (max < 0) {

          // keep only the last -max bytes, rotating between two buffers
          int aleng = -max;
          // data1 receives each read; a full block is swapped into data2, so data2 always holds
          // the most recent complete block.
          byte[] data1 = null;

          byte[] data2 = null;
          boolean cut = false;

          while (true) {

            // data1 is only non-null here after a second full block has been swapped, meaning
            // earlier bytes were dropped.
            if (data1 != null) {
              cut = true;
            }
            if(data1 == null) {
              data1 = new byte[aleng];
            }
            int length = bis.read(data1);

            if(length == data1.length) {
              byte[] swap = data2;
              data2 = data1;
              data1 = swap;
            } else {
              if (data2 == null && length <= 0) {
                result = "";
                break;
              }

              if(data2 == null) {
                // The stream ended before filling even one block, so the partial read is the whole
                // content with no ellipsis.
                result = new String(data1, 0, length);
                break;
              }

              if(length > 0) {
                // Shifts data2 left by the short read's length and appends those bytes. Example
                // with max -4 and input "abcdefghij": data2 is "efgh", the last read is "ij", the
                // shift gives "ghgh", and the copy gives "ghij", returned after the ellipsis
                // because cut is true.
                System.arraycopy(data2, length, data2, 0, data2.length - length);
                System.arraycopy(data1, 0, data2, data2.length - length, length);
                cut = true;
              }

              // A file of exactly -max bytes leaves cut false, so its content is returned without
              // the ellipsis.
              if(ellipsis != null && cut) {
                result = ellipsis + new String(data2);
              } else {
                result = new String(data2);
              }
              break;
            }
          }
        } else {
          ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

          byte[] data = new byte[1024];
          int length;
          // Reading stops at the first read shorter than 1024 bytes, which covers end of stream
          // because read then returns -1.
          do {
            length = bis.read(data);
            if(length > 0){
              byteArrayOutputStream.write(data, 0, length);
            }
          } while(length == 1024);
          result = byteArrayOutputStream.toString();
        }
      } finally {
        bis.close();
        input.close();
      }
      return result;
    }
}
