/*
 * Reads and writes fields and calls methods by name through reflection, including private ones, by
 * making each member accessible first. Most failures are caught and logged through MyLogger and
 * turned into a null or false result rather than thrown, so callers must check the return value.
 * getDeclaredMethod also searches superclasses; the other helpers look only in the given class.
 */
package com.caltavik.basic.utils.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*
 *  文件描述：反射工具类
 */
public class ReflectUtils {

    /**
     * 获取私有属性的参数
     *
     * @param object     对象
     * @param cla        Class
     * @param field_name 属性的名字
     * @param <T>
     * @return
     */
    public static <T> T getPrivateParma(Object object, Class cla,
                                        String field_name) {
        T t = null;
        try {
            // getDeclaredField searches only cla itself, so cla must be the declaring class, not a
            // subclass. Any failure yields null, and the unchecked cast means a wrong T only fails
            // at the caller.
            Field f = cla.getDeclaredField(field_name);
            f.setAccessible(true);
            t = (T) f.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e(e.getMessage());
        }
        return t;
    }

    /**
     * 设置私有属性的参数
     *
     * @param object     对象
     * @param cla        Class
     * @param field_name 属性的名字
     * @param parma      要设置的参数
     * @return
     */
    public static boolean setPrivateParam(Object object, Class cla,
                                          String field_name, Object parma) {
        // Starts true and turns false on any failure, such as a missing field or a value of the
        // wrong type.
        boolean t = true;
        try {
            Field f = cla.getDeclaredField(field_name);
            f.setAccessible(true);
            f.set(object, parma);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e(e.getMessage());
            t = false;
        }
        return t;
    }

    /**
     * 调用私有方法
     *
     * @param object
     * @param cla            类
     * @param method_name
     * @param argument_types 参数类型
     * @param parmas         参数
     * @return
     */
    public static Object invokeMethod(Object object, Class cla, String method_name, Class<?>[] argument_types, Object[] parmas) {
        try {
            // argument_types must match the declared parameter types exactly. Any failure,
            // including an exception thrown by the invoked method, returns null, the same as a
            // method that returns null.
            Method m = cla.getDeclaredMethod(method_name, argument_types);
            m.setAccessible(true);// 允许访问私有方法
            if (m != null) {
                return m.invoke(object, parmas);
            }
        } catch (Exception e) {
            MyLogger.e(e.getMessage());
        }
        return null;
    }

    /**
     * 获取方法
     *
     * @param anInstance
     * @param methodName
     * @param mParameters
     * @return
     */
    public static Method getDeclaredMethod(Object anInstance, String methodName,
                                           Class<?>... mParameters) {
        Class<?> clazz = anInstance.getClass();
        // Walks from the instance's class up to but excluding Object, returning the first match,
        // so subclass declarations win and Object's own methods are never found; null if none.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName, mParameters);
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }

        return null;

    }

    /**
     * 查看方法的信息
     *
     * @param cla
     */
    public static void getMethodInfo(Class cla) {
        try {
            // Lists only methods declared in cla, not inherited ones, logging each name followed
            // by its parameter types.
            Method[] methods = cla.getDeclaredMethods();
            for (Method method : methods) {
                // 方法的名称
                String methodName = method.getName();
                MyLogger.i("方法名称:" + methodName);
                // 方法的参数类型
                Class<?>[] methodParams = method.getParameterTypes();
                // 遍历打印参数类型信息
                for (Class<?> methodParam : methodParams) {
                    String paramType = methodParam.getName();
                    MyLogger.i("参数类型:" + paramType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.e(e.getMessage());
        }

    }
}
