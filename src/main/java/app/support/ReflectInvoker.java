package app.support;

import java.lang.reflect.Method;

import app.support.AesDecoder;
import app.support.StringTableA;

public class ReflectInvoker {
    public static Object callStatic(String str, String str2, Object... objArr) {
        try {
            Class cls = Class.forName(str);
            Class[] clsArr = new Class[objArr.length];
            for (int i = 0; i < objArr.length; i++) {
                clsArr[i] = objArr[i].getClass();
            }
            Method declaredMethod = cls.getDeclaredMethod(str2, clsArr);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(cls, objArr);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringTableA.decode(new byte[]{}, 133));
            sb.append(str);
            sb.append(StringTableA.decode(new byte[]{}, 134));
            sb.append(str2);
            sb.append(AesDecoder.decode(new byte[]{}, 34));
            String sb2 = sb.toString();
            Logger.logThrowable(StringTableA.decode(new byte[]{}, 100), sb2, e);
            return null;
        }
    }

}
