/*
 * A process-wide static list of Activity references; addActivity appends, so adding one twice
 * stores it twice.
 */
package com.norvinia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);

	}
}
