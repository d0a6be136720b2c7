package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
	/** The versionName from the manifest, or "" when the package cannot be found. */
	public static String getLocalVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
