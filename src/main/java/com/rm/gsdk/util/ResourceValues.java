/*
 * Resolves drawables and colors by name; an unknown name gives id 0, and the Resources getters
 * throw NotFoundException for it.
 */
package com.rm.gsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceValues {

	public static Drawable getDrawableValue(Context context, String resName) {
		return context.getResources().getDrawable(ResourceIdUtils.getResourceId(context, resName, "drawable"));
	}

	public static int getColorValue(Context context, String resName) {
		return context.getResources().getColor(ResourceIdUtils.getResourceId(context, resName, "color"));
	}
}
