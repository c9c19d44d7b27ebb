package app.reflect

import com.alibaba.fastjson2.codec.BeanInfo
import com.alibaba.fastjson2.util.BeanUtils

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.reflect.KParameter

object ConstructorFinder {

    // 2 when kotlin-reflect is on the classpath, otherwise 1
    @JvmField
    val reflectLevel: Int

    /**
     * Any Throwable from the lookup, not just a missing class, leaves the level at 1.
     */
    init {
        var l = 1
        try {
            Class.forName("kotlin.reflect.jvm.ReflectJvmMapping")
            l = 2
        } catch (e: Throwable) {}
        reflectLevel = l
    }

    /**
     * Chooses the constructor with the most parameters, limited to the requested parameter count if one is set.
     * A constructor ending in (int, DefaultConstructorMarker) is stored as the default-arguments constructor instead.
     * When kotlin-reflect is available, the parameter names are read from the Kotlin constructors.
     */
    @JvmStatic
    fun findConstructor(clazz: Class<*>, request: BeanInfo): Unit {
        val paramNames = request.createParameterNames
        val ctors = BeanUtils.getConstructor(clazz)
        var maxCtor: Constructor<*>? = null
        var recordedParamCount = 0

        for (c in ctors) {
            val count = c.parameterCount
            // When parameter names were already given, only constructors with exactly that many
            // parameters are considered.
            if (null != paramNames && count != paramNames.size) continue
            if (count > 2) {
                val types = c.parameterTypes
                // A constructor ending in (int, DefaultConstructorMarker) is never picked as the
                // main constructor, even if it has the most parameters.
                if (types[count - 2] == Int::class.javaPrimitiveType && types[count - 1] == DefaultConstructorMarker::class.java) {
                    request.markerConstructor = c
                    continue
                }
            }
            // On equal counts, the first constructor seen is kept.
            if (null == maxCtor || recordedParamCount < count) {
                maxCtor = c
                recordedParamCount = count
            }
        }

        if (recordedParamCount != 0 && reflectLevel == 2) try {
            var kParams: List<KParameter>? = null
            for (ctor in clazz.kotlin.constructors) {
                val params = ctor.parameters
                // The first Kotlin constructor is taken, then replaced by any later one whose size
                // equals the chosen count.
                if (kParams != null && recordedParamCount != params.size) continue
                kParams = params
            }
            kParams?.apply {
                // A null name throws here and is swallowed below, leaving parameterNames
                // unchanged.
                request.createParameterNames = Array(size) { i -> get(i).name!! }
            }
        } catch (e: Throwable) {}

        request.creatorConstructor = maxCtor
    }
}
