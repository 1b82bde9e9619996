package app.notch

import android.content.Context
import android.graphics.Rect
import app.strings2.StringDecoder
import java.lang.reflect.InvocationTargetException

/**
 * Answers notch queries by reflectively calling static methods on classes loaded at runtime,
 * overriding DefaultNotchImpl.
 */
class CutoutChecker: DefaultNotchImpl() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean = hasCutoutFlag(context)
    override fun getNotchInsets(context: Context): Rect {
        // Reads a static flag and a static int array from a class resolved at runtime
        val insetRotation = try {
            val cutoutClass = context.classLoader.loadClass(StringDecoder.decode(byteArrayOf(), 11))
            val flagMethod = cutoutClass.getMethod(StringDecoder.decode(byteArrayOf(), 245))
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method.
            val enabled = flagMethod.invoke(cutoutClass) as Boolean
            val valuesMethod = cutoutClass.getMethod(StringDecoder.decode(byteArrayOf(), 198))
            // With the flag set and values [0, 90], insetRotation becomes 90; a failed lookup or
            // cast, or an array shorter than two, lands in the catch and yields 0.
            val values = valuesMethod.invoke(cutoutClass) as IntArray
            // The second entry is only used while the flag is set
            if (enabled) { values[1].toString().toInt() } else 0
        } catch (e:Exception) {
            e.printStackTrace()
            0
        }
        // insetsForRotation turns the chosen value into the returned Rect.
        return insetsForRotation(context, insetRotation)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasCutoutFlag(context: Context): Boolean {
        val targetClass:Class<*>
        // Returns false when the class cannot be loaded.
        try { targetClass = context.classLoader.loadClass(StringDecoder.decode(byteArrayOf(), 12)) } catch (e:ClassNotFoundException) { e.printStackTrace(); return false } catch (e:NoSuchMethodException) { e.printStackTrace(); return false }
        // Returns the method's Boolean result; a missing method falls through to false, while
        // IllegalAccessException and InvocationTargetException propagate to the caller.
        try { val method = targetClass.getMethod(StringDecoder.decode(byteArrayOf(), 4))
            return method.invoke(targetClass) as Boolean } catch (e:ClassNotFoundException) { e.printStackTrace() } catch (e:NoSuchMethodException) { e.printStackTrace() }
        return false
    }
}
