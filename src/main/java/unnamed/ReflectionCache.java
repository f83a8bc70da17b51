/*
 * Holds one static Method and an initialized flag, shared across the package.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 反射方法缓存
 */
final class ReflectionCache {
    static Method cachedMethod;
    static boolean initialized;
}
