/*
 * Looks up resource ids by name and type in the app's own package at runtime, with one helper per
 * resource type.
 */
package com.rm.gsdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ResourceIdUtils {

	public static int getAttrId(Context context, String resName) {
		return getResourceId(context, resName, "attr");
	}

	public static int getDrawableId(Context context, String resName) {
		return getResourceId(context, resName, "drawable");
	}

	public static int getLayoutId(Context context, String resName) {
		return getResourceId(context, resName, "layout");
	}

	public static int getStyleId(Context context, String resName) {
		return getResourceId(context, resName, "style");
	}

	public static int getStyleableId(Context context, String resName) {
		return getResourceId(context, resName, "styleable");
	}

	public static int getViewId(Context context, String resName) {
		return getResourceId(context, resName, "id");
	}


	public static int getResourceId(Context context, String resName, String defType) {
		try {
			Resources resources = context.getResources();
			String aPackage = context.getPackageName();
			// getIdentifier returns 0 when no resource matches; -1 comes back only if the lookup
			// itself throws.
			return resources.getIdentifier(resName, defType, aPackage);
		} catch (Exception e) {
			return -1;
		}
	}


	public static TypedArray getStyledAttributes(Context context, String resName, AttributeSet attrs) {
		// The attribute array has one entry, so the value sits at index 0 of the returned
		// TypedArray, which the caller must recycle.
		return context.obtainStyledAttributes(attrs, new int[]{getAttrId(context, resName)});
	}
}
