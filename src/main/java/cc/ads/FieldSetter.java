/*
 * Writes one parsed JSON value into a property of a target object, as described by a fastjson
 * FieldInfo, through either its method or its field. parseField is left to subclasses, while
 * setValue and the typed wrappers do the actual write; the wrappers box their primitive before
 * delegating. For getOnly properties the object the target already holds is filled in place:
 * atomics get the new number copied in, maps are merged with putAll, and collections are cleared
 * and refilled. Reflective and cast failures inside the try surface as a JSONException that names
 * the owner class and the property.
 */
package cc.ads;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.util.FieldInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class FieldSetter {

    /**
     * In this class it is used only to name the owning class in the JSONException message.
     */
    protected final Class<?>  ownerType;
    /**
     * Supplies fieldClass, format, method, field, getOnly and name, which together pick the write
     * path in setValue.
     */
    public final FieldInfo    fieldInfo;

    public FieldSetter(Class<?> ownerType, FieldInfo fieldInfo){
        this.ownerType = ownerType;
        this.fieldInfo = fieldInfo;
    }

    public abstract void parseField(DefaultJSONParser parser, Object object, Type objectType,
                                    Map<String, Object> fieldValues);

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getFastMatchToken() {
        return 0;
    }

    /**
     * The dispatch order is method before field, then getOnly before a direct set, then the atomic
     * types, then map versus collection.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setValue(Object object, Object value) {

        // Null is skipped when fieldClass is a primitive class, because reflection cannot store null into a
        // primitive.
        if (value == null && fieldInfo.fieldClass.isPrimitive()) {
            return;
        }

        // This runs outside the try; a null value is left untrimmed.
        if (fieldInfo.fieldClass == String.class) {
            // With format trim, " abc " becomes "abc" before the write; a value that is not a
            // String fails here with a plain ClassCastException, not a JSONException.
            if (fieldInfo.format != null) {
                if (value != null && fieldInfo.format.equals("trim")) {
                    value = ((String) value).trim();
                }
            }
        }

        try {
            // A non-null method is used through reflection. Otherwise the field is used.
            Method method = fieldInfo.method;
            if (method != null) {
                // When getOnly is set, the object the target already holds is filled in place rather
                // than replaced. Here method is called with no arguments to fetch it.
                if (fieldInfo.getOnly) {
                    // Only the number is copied, so the target keeps its own AtomicInteger
                    // instance, and a null current atomic is left alone; a value of another type
                    // fails its cast inside the try.
                    if (fieldInfo.fieldClass == AtomicInteger.class) {
                        AtomicInteger atomic = (AtomicInteger) method.invoke(object);
                        if (atomic != null) {
                            atomic.set(((AtomicInteger) value).get());
                        }
                    } else if (fieldInfo.fieldClass == AtomicLong.class) {
                        AtomicLong atomic = (AtomicLong) method.invoke(object);
                        if (atomic != null) {
                            atomic.set(((AtomicLong) value).get());
                        }
                    } else if (fieldInfo.fieldClass == AtomicBoolean.class) {
                        AtomicBoolean atomic = (AtomicBoolean) method.invoke(object);
                        if (atomic != null) {
                            atomic.set(((AtomicBoolean) value).get());
                        }
                    } else {
                        // On this path, map versus collection is decided by method's return type. On
                        // the field path it is decided by fieldClass.
                        Class<?> returnType = method.getReturnType();
                        if (Map.class.isAssignableFrom(returnType)) {
                            Map map = (Map) method.invoke(object);
                            if (map != null) {
                                // The write becomes a silent no-op for the shared empty map and
                                // for JDK unmodifiable wrappers such as
                                // java.util.Collections$UnmodifiableMap, because putAll on them
                                // would throw UnsupportedOperationException.
                                if (map == Collections.emptyMap()
                                        || map.getClass().getName().startsWith("java.util.Collections$Unmodifiable")) {
                                    return;
                                }
                                map.putAll((Map) value);
                            }
                        } else {
                            Collection collection = (Collection) method.invoke(object);
                            // A null value or a null current collection leaves the target
                            // untouched.
                            if (collection != null && value != null) {
                                if (collection == Collections.emptySet()
                                        || collection == Collections.emptyList()
                                        || collection.getClass().getName().startsWith("java.util.Collections$Unmodifiable")) {
                                    return;
                                }
                                // Clearing first makes the result equal to value rather than a
                                // union: a current [a, b] with value [c] ends as [c].
                                collection.clear();
                                collection.addAll((Collection) value);
                            }
                        }
                    }
                } else {
                    // Without getOnly, method is called with value as its single argument.
                    method.invoke(object, value);
                }
            } else {
                Field field = fieldInfo.field;
                // Same in-place filling as the method path, except the current object is read with
                // field.get.
                if (fieldInfo.getOnly) {
                    if (fieldInfo.fieldClass == AtomicInteger.class) {
                        AtomicInteger atomic = (AtomicInteger) field.get(object);
                        if (atomic != null) {
                            atomic.set(((AtomicInteger) value).get());
                        }
                    } else if (fieldInfo.fieldClass == AtomicLong.class) {
                        AtomicLong atomic = (AtomicLong) field.get(object);
                        if (atomic != null) {
                            atomic.set(((AtomicLong) value).get());
                        }
                    } else if (fieldInfo.fieldClass == AtomicBoolean.class) {
                        AtomicBoolean atomic = (AtomicBoolean) field.get(object);
                        if (atomic != null) {
                            atomic.set(((AtomicBoolean) value).get());
                        }
                    } else {
                        if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                            Map map = (Map) field.get(object);
                            if (map != null) {
                                if (map == Collections.emptyMap()
                                        || map.getClass().getName().startsWith("java.util.Collections$Unmodifiable")) {
                                    return;
                                }
                                map.putAll((Map) value);
                            }
                        } else {
                            Collection collection = (Collection) field.get(object);
                            if (collection != null && value != null) {
                                if (collection == Collections.emptySet()
                                        || collection == Collections.emptyList()
                                        || collection.getClass().getName().startsWith("java.util.Collections$Unmodifiable")) {
                                    return;
                                }
                                collection.clear();
                                collection.addAll((Collection) value);
                            }
                        }
                    }
                } else if (field != null) {
                    // Reflection unboxes for primitive fields, so an Integer from setInt fills an
                    // int field; null never reaches this call for primitives because of the early
                    // return.
                    field.set(object, value);
                }
            }
        } catch (Exception e) {
            // Any reflective failure is rethrown as JSONException naming the owner class and name.
            throw new JSONException("set property error, " + ownerType.getName() + "#" + fieldInfo.name, e);
        }
    }

    public void setString(Object object, String value) {
        setValue(object, value);
    }

    /**
     * The primitive overloads autobox before delegating, so setInt(o, 5) passes Integer 5 to
     * setValue.
     */
    public void setInt(Object object, int value) {
        setValue(object, value);
    }

    public void setLong(Object object, long value) {
        setValue(object, value);
    }

    public void setBoolean(Object object, boolean value) {
        setValue(object, value);
    }
}
