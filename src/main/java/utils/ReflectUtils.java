package utils;

import java.lang.reflect.Constructor;

public abstract class ReflectUtils {

    /**
     * className must be a fully qualified class name. Only public constructors are found. Any
     * failure returns null.
     */
    public static Object newInstance(String className, Class[] parameterTypes, Object[] initargs){
        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> constructor = cls.getConstructor(parameterTypes);
            return constructor.newInstance(initargs);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
