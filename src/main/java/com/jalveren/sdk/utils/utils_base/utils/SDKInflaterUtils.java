/*
 * Looks up resource ids by name at run time instead of through compiled R fields, with one method
 * per resource type. Every method calls Resources.getIdentifier with the caller's own package
 * name, so only resources merged into that package are found. A name that does not exist yields 0
 * rather than throwing, and callers must check for 0 before passing the id to inflation or
 * resource getters.
 */
package com.jalveren.sdk.utils.utils_base.utils;

import android.content.Context;

public class SDKInflaterUtils {


    /**
     * 获取R.layout对应的Id
     */
    public static int getLayoutId(Context context, String name) {
        // Example: name "dialog_main" returns the same value R.layout.dialog_main would have in
        // the app's package, or 0 if no such layout was packaged.
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    /**
     * 获取R.string对应的Id
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    /**
     * 获取R.mipmap对应的Id
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap",
                context.getPackageName());
    }

    /**
     * 获取R.drawable对应的Id
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    /**
     * 获取R.style对应的Id
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }

    /**
     * 获取R.id对应的Id
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        // Returns the id of the color resource, not the color value itself; the value still has to
        // be read through Resources.
        return context.getResources().getIdentifier(name, "color",
                context.getPackageName());
    }

    public static int getArrayId(Context context, String name) {
        return context.getResources().getIdentifier(name, "array",
                context.getPackageName());
    }

    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen",
                context.getPackageName());
    }

    public static int getAnim(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getAttr(Context context, String name) {
        // An attr id found this way identifies the attribute declaration, for use with
        // obtainStyledAttributes, not a resolved theme value.
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }
}
