/*
 * Looks up resource identifiers by name at run time through reflection on the app's generated R
 * classes. Each getter builds a binary class name from the context's package name and a
 * resource-type constant, then reads the named static field. It returns -1, or null for styleable
 * arrays, when anything in that chain fails. No lookup is cached, so each call repeats the class
 * load and the field search.
 */
package com.mitavia.baselibrary.util.resource;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * resource 相关
 */
public final class RUtils {

    /**
     * These parts are joined as package + "." + "R" + "$" + type, so "com.example.app" and
     * "drawable" give "com.example.app.R$drawable". The type strings must match the nested class
     * names in the generated R class.
     */
    public static final String R          = "R";
    public static final String ANIM       = "anim";
    public static final String ATTR       = "attr";
    public static final String COLOR      = "color";
    public static final String DIMEN      = "dimen";
    public static final String DRAWABLE   = "drawable";
    public static final String ID         = "id";
    public static final String LAYOUT     = "layout";
    public static final String MENU       = "menu";
    public static final String RAW        = "raw";
    public static final String STRING     = "string";
    public static final String STYLE      = "style";
    public static final String STYLEABLE  = "styleable";
    /**
     * Nested classes carry the binary name Outer$Inner, which is the form Class.forName needs; a
     * dot in this place would not load.
     */
    public static final String JOIN       = "$";
    public static final String POINT      = ".";


    /**
     * Throwing, not only hiding the constructor, also stops reflective instantiation.
     */
    private RUtils() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 获取Anim
     *
     * @param context
     * @param animName
     * @return
     */
    public static int getAnim(Context context, String animName) {
        // -1 is the not-found result that callers must test for before using the id.
        int anim = -1;

        try {
            // Any failure inside the try is caught, so no exception reaches the caller. This
            // covers a null context, a missing class, a missing field or a non-int field.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + ANIM);
            // The name must match the resource name exactly, so "slide_in" finds R.anim.slide_in;
            // getDeclaredField does no case folding.
            Field field = rclass.getDeclaredField(animName);
            // R fields are static, so null is passed as the instance, and the boxed Integer is
            // unboxed into the int id.
            anim = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            anim = -1;
        }

        return anim;
    }

    /**
     * 获取attr
     *
     * @param context
     * @param attrName
     * @return
     */
    public static int getAttr(Context context, String attrName) {
        int attr = -1;

        try {
            // The result is the attr resource id, not a value resolved from a theme.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + ATTR);
            Field field = rclass.getDeclaredField(attrName);
            attr = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            attr = -1;
        }

        return attr;
    }

    /**
     * 获取color
     *
     * @param context
     * @param colorName
     * @return
     */
    public static int getColor(Context context, String colorName) {
        int color = -1;

        try {
            // The result is the color resource id, not an ARGB value, and still has to be resolved
            // through Resources. A -1 failure passed on as a color would render as opaque white
            // rather than fail.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + COLOR);
            Field field = rclass.getDeclaredField(colorName);
            color = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            color = -1;
        }

        return color;
    }

    /**
     * 获取dimen
     *
     * @param context
     * @param dimenName
     * @return
     */
    public static int getDimen(Context context, String dimenName) {
        int dimen = -1;

        try {
            // The result is the dimen id; the pixel size has to be read from Resources separately.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + DIMEN);
            Field field = rclass.getDeclaredField(dimenName);
            dimen = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            dimen = -1;
        }

        return dimen;
    }

    /**
     * 获取drawable
     *
     * @param context
     * @param drawableName
     * @return
     */
    public static int getDrawable(Context context, String drawableName) {
        int drawable = -1;

        try {
            // Same lookup, run against the drawable nested class; every getter below repeats this
            // pattern with its own type constant.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + DRAWABLE);
            Field field = rclass.getDeclaredField(drawableName);
            drawable = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = -1;
        }

        return drawable;
    }

    /**
     * 获取id
     *
     * @param context
     * @param idName
     * @return
     */
    public static int getId(Context context, String idName) {
        int id = -1;

        try {
            // Ids written as @+id/ in layouts are generated into R$id, so this also finds view ids
            // declared in layout files.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + ID);
            Field field = rclass.getDeclaredField(idName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * 获取layout
     *
     * @param context
     * @param layoutName
     * @return
     */
    public static int getLayout(Context context, String layoutName) {
        int layout = -1;

        try {
            // Check for -1 before inflating with the result.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + LAYOUT);
            Field field = rclass.getDeclaredField(layoutName);
            layout = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            layout = -1;
        }

        return layout;
    }

    /**
     * 获取menu
     *
     * @param context
     * @param menuName
     * @return
     */
    public static int getMenu(Context context, String menuName) {
        int menu = -1;

        try {
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + MENU);
            Field field = rclass.getDeclaredField(menuName);
            menu = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            menu = -1;
        }

        return menu;
    }

    /**
     * 获取raw
     *
     * @param context
     * @param rawName
     * @return
     */
    public static int getRaw(Context context, String rawName) {
        int raw = -1;

        try {
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + RAW);
            Field field = rclass.getDeclaredField(rawName);
            raw = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            raw = -1;
        }

        return raw;
    }

    /**
     * 获取string
     *
     * @param context
     * @param stringName
     * @return
     */
    public static int getString(Context context, String stringName) {
        int string = -1;

        try {
            // The result is the string's id, not its text, which needs a further Resources lookup.
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + STRING);
            Field field = rclass.getDeclaredField(stringName);
            string = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            string = -1;
        }

        return string;
    }

    /**
     * 获取style
     *
     * @param context
     * @param styleName
     * @return
     */
    public static int getStyle(Context context, String styleName) {
        int style = -1;

        try {
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + STYLE);
            Field field = rclass.getDeclaredField(styleName);
            style = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            style = -1;
        }

        return style;
    }

    /**
     * 获取styleable
     *
     * @param context
     * @param styleableName
     * @return
     */
    public static int[] getStyleable(Context context, String styleableName) {
        // The failure value here is null, not -1, because the field holds an int[] of attr ids.
        int[] styleable = null;

        try {
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + STYLEABLE);
            Field field = rclass.getDeclaredField(styleableName);
            // Styleable arrays are stored as int[] fields, so this cast differs from the other
            // getters. Naming an index field here instead throws ClassCastException, which is
            // caught and gives null.
            styleable = (int[]) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            styleable = null;
        }

        return styleable;
    }

    /**
     * 获取styleable的attribute
     *
     * @param context
     * @param styleableName
     * @param attributeName
     * @return
     */
    public static int getStyleableAttribute(Context context, String styleableName, String attributeName) {
        int attribute = -1;

        try {
            Class<?> rclass = Class.forName(context.getPackageName() + POINT + R + JOIN + STYLEABLE);
            // Index fields are named styleable + "_" + attribute, so "MyView" and "textSize" give
            // "MyView_textSize". A namespaced attribute such as android:textSize appears as
            // "MyView_android_textSize".
            Field field = rclass.getDeclaredField(styleableName + "_" + attributeName);
            // The value is a position in the array from getStyleable, for use with TypedArray
            // getters, not a resource id.
            attribute = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            attribute = -1;
        }

        return attribute;
    }

}
