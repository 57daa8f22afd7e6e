package com.peltetra.Util;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class ResourcesUtil {
    /**
     * Returns 0 when the app has no layout of that name.
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
