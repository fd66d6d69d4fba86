package app.core;

import java.lang.reflect.Field;

/**
 * An object reached by reflection (target) and the value kept beside it; its creator sets both.
 */
public class ReflectedObject {

    public Object target;
    public Object secondValue;

    public Object getTarget() {
        return target;
    }

    public Object getSecondValue() {
        return secondValue;
    }

    /**
     * The value of the named field of obj, looked up on type (obj's class when null) and its
     * superclasses; null when obj is null or no such field exists.
     */
    public static Object findFieldOrNull(Object obj, Class<?> type, String name) {
        if (obj == null) {
            return null;
        }
        for (Class<?> c = type != null ? type : obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field field = c.getDeclaredField(name);
                // This is needed to read private fields.
                field.setAccessible(true);
                // The most derived declaring class wins, so a field shadowed in a subclass hides
                // the superclass's.
                return field.get(obj);
            } catch (NoSuchFieldException ignored) {
                // not declared here: try the superclass
            } catch (IllegalAccessException e) {
                // Stops the search at once instead of trying superclasses.
                return null;
            }
        }
        return null;
    }
}
