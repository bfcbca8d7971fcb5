/*
 * Looks up resource IDs by name at run time through Resources.getIdentifier, with one method per
 * resource type. The overloads without a Context use ContextHolder's application context and its
 * package name, so ContextHolder.init must have run first. getIdentifier returns 0 for an unknown
 * name, and that 0 goes back to the caller unchanged.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;

/**
 * 资源id获取工具类
 */
public class ResourceUtil {

    public static int getAnimId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "anim", ContextHolder.getContext().getPackageName());
    }

    public static int getColor(Context app, String resName) {
        // Resolves the name to an id and then to a color value. An unknown name gives id 0, which
        // getColor rejects with Resources.NotFoundException.
        return app.getResources().getColor(getColorId(app, resName));
    }

    public static int getColorId(Context app, String resName) {
        return app.getResources().getIdentifier(resName, "color", app.getPackageName());
    }

    public static int getColorId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "color", ContextHolder.getContext().getPackageName());
    }

    public static int getDrawableId(Context app, String resName) {
        return app.getResources().getIdentifier(resName, "drawable", app.getPackageName());
    }

    public static int getDrawableId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "drawable", ContextHolder.getContext().getPackageName());
    }

    public static int getId(Context app, String resName) {
        // The Context variants search the given context's own package, so they work before
        // ContextHolder is set up.
        return app.getResources().getIdentifier(resName, "id", app.getPackageName());
    }

    public static int getId(String resName) {
        // Both activities use this to find their WebView and header views after setContentView.
        return ContextHolder.getContext().getResources().getIdentifier(resName, "id", ContextHolder.getContext().getPackageName());
    }

    public static int getLayoutId(Context app, String resName) {
        return app.getResources().getIdentifier(resName, "layout", app.getPackageName());
    }

    public static int getLayoutId(String resName) {
        // The ids returned here go to setContentView in both activities, where a 0 result cannot
        // be inflated.
        return ContextHolder.getContext().getResources().getIdentifier(resName, "layout", ContextHolder.getContext().getPackageName());
    }

    public static int getMipmapId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "mipmap", ContextHolder.getContext().getPackageName());
    }

    public static int getRawId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "raw", ContextHolder.getContext().getPackageName());
    }

    public static int getStringId(Context app, String resName) {
        return app.getResources().getIdentifier(resName, "string", app.getPackageName());
    }

    public static int getStringId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "string", ContextHolder.getContext().getPackageName());
    }

    public static int getStyleId(Context app, String resName) {
        return app.getResources().getIdentifier(resName, "style", app.getPackageName());
    }

    public static int getStyleId(String resName) {
        return ContextHolder.getContext().getResources().getIdentifier(resName, "style", ContextHolder.getContext().getPackageName());
    }

    public static int getStyleableId(String resName) {
        // Returns a single int like the other lookups, not an attribute array.
        return ContextHolder.getContext().getResources().getIdentifier(resName, "styleable", ContextHolder.getContext().getPackageName());
    }

}
