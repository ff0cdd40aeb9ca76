package com.quavovex.www.quavovex_library.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * BeanRefUtil Tool.
 */
public class BeanRefUtil {

    /**
     * check whether a get method exists
     *
     * @param methods Method[]
     * @param met String
     * @return boolean
     */
    public static boolean checkGetMet(Method[] methods, String met) {
        // Matches on method name only, so any overload with that name counts, whatever its
        // parameters. A null name throws NullPointerException.
        for (Method m : methods) {
            if (met.equals(m.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * check whether a set method exists
     *
     * @param methods Method[]
     * @param met String
     * @return boolean
     */
    public static boolean checkSetMet(Method[] methods, String met) {
        // Same name-only test as checkGetMet; the caller still has to resolve the exact parameter
        // type, which can fail when only an overload exists.
        for (Method m : methods) {
            if (met.equals(m.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * find Variables By SQL
     *
     * @param sql String
     * @return list
     */
    public static List<String> findVariables(String sql) {
        List<String> list = new ArrayList<>();
        // Matches a word in braces with optional inner whitespace, e.g. "where id = { uid }"
        // yields "{ uid }". The braces and spaces are kept in each result.
        String regex = "\\{\\s*\\w+\\s*\\}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(sql);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /**
     * Date to formatDateString
     *
     * @param date Date
     * @return formatDateString String
     */
    public static String fmtDate(Date date) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.US keeps
            // the digits ASCII whatever the device locale is.
            SimpleDateFormat dtFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return dtFmt.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * get field value map
     *
     * @param object Object
     * @return Map
     */
    public static Map<String, String> getFieldValueMap(Object object) {
        Map<String, String> valueMap = new HashMap<String, String>();

        // walk the class hierarchy up to Object
        Class<?> cls = object.getClass();
        // Stops before Object, so only application-declared fields are read. A subclass field is
        // put first and a superclass field with the same name overwrites it.
        while (cls != null && cls != Object.class) {
            putDeclaredFieldsToMap(object, cls, valueMap);
            cls = cls.getSuperclass();
        }
        return valueMap;
    }

    /**
     * get method
     *
     * @param fieldName String
     * @return String
     */
    public static String parGetName(String fieldName) {
        if (null == fieldName || "".equals(fieldName)) {
            return null;
        }
        // Only the first character is upper-cased, e.g. "price" becomes "getPrice". Boolean "is"
        // getters are not produced.
        return "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

    /**
     * set method
     *
     * @param fieldName String
     * @return String
     */
    public static String parSetName(String fieldName) {
        if (null == fieldName || "".equals(fieldName)) {
            return null;
        }
        return "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

    /**
     * String to Date
     *
     * @param str String
     * @return Date
     */
    public static Date parseDate(String str) {
        if (null == str || "".equals(str)) {
            return null;
        }
        try {
            String format = "yyyy-MM-dd";
            // A colon after the first character switches to the date-time pattern, e.g.
            // "2020-01-02 03:04:05"; otherwise only the date part is parsed.
            if (str.indexOf(':') > 0) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.UK);
            return sdf.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * put declared fields
     *
     * @param object Object
     * @param cls Class
     * @param valueMap Map
     */
    private static void putDeclaredFieldsToMap(Object object, Class<?> cls, Map<String, String> valueMap) {
        Method[] methods = cls.getDeclaredMethods();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            try {
                String fieldType = field.getType().getSimpleName();
                String fieldGetName = parGetName(field.getName());
                if (!checkGetMet(methods, fieldGetName)) {
                    continue;
                }
                // getMethod finds public methods only, including inherited ones. A declared but
                // non-public getter throws here and is skipped by the catch.
                Method fieldGetMet = cls.getMethod(fieldGetName);
                Object fieldVal = fieldGetMet.invoke(object);
                String result = null;
                // Matched on the simple type name, so any class named Date takes this branch. A
                // null Date maps to a null value instead of being left out.
                if ("Date".equals(fieldType)) {
                    result = fmtDate((Date)fieldVal);
                } else {
                    if (null != fieldVal) {
                        result = String.valueOf(fieldVal);
                    }
                }
                // The key is always present, even when the value is null.
                valueMap.put(field.getName(), result);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * 为object属性赋值.
     * @param object --
     * @param param --
     */
    public static void setFieldValue(Object object, Map<String, String> param) {
        Class<?> cls = object.getClass();
        Method[] methods = cls.getDeclaredMethods();
        // Only the runtime class's own fields are read, unlike getFieldValueMap, which also walks
        // superclasses.
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            try {
                String fieldSetName = parSetName(field.getName());
                if (!checkSetMet(methods, fieldSetName)) {
                    continue;
                }
                // The setter must take exactly the field's declared type, or this throws and the
                // field is skipped.
                Method fieldSetMet = cls.getMethod(fieldSetName, field.getType());
                String value = param.get(field.getName());
                // Missing or empty entries leave the field unchanged and never clear it.
                if (null != value && !"".equals(value)) {
                    String fieldType = field.getType().getSimpleName();
                    if ("String".equals(fieldType)) {
                        fieldSetMet.invoke(object, value);
                    } else if ("Date".equals(fieldType)) {
                        Date temp = parseDate(value);
                        fieldSetMet.invoke(object, temp);
                    } else if ("Integer".equals(fieldType) || "int".equals(fieldType)) {
                        // A non-numeric value throws NumberFormatException, which the catch
                        // swallows, so that field keeps its old value.
                        Integer intval = Integer.parseInt(value);
                        fieldSetMet.invoke(object, intval);
                    } else if ("Long".equalsIgnoreCase(fieldType)) {
                        Long temp = Long.parseLong(value);
                        fieldSetMet.invoke(object, temp);
                    } else if ("Double".equalsIgnoreCase(fieldType)) {
                        Double temp = Double.parseDouble(value);
                        fieldSetMet.invoke(object, temp);
                    } else if ("Boolean".equalsIgnoreCase(fieldType)) {
                        Boolean temp = Boolean.parseBoolean(value);
                        fieldSetMet.invoke(object, temp);
                    }
                }
            } catch (Exception e) {
                continue;
            }
        }
    }
}
