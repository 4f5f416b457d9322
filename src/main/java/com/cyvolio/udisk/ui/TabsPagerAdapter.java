/*
 * Pager adapter that builds one fragment per added tab from its class and argument bundle. It
 * remembers each fragment it built by position so callers can fetch it later. The constructor
 * installs the adapter on the given pager, so tabs added afterward show up through
 * notifyDataSetChanged.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvolio.downloadprovider.image.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TabsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<TabInfo> tabs = new ArrayList();
    /**
     * Holds only the fragments made by getItem in this instance. FragmentPagerAdapter calls
     * getItem only when the manager has no fragment for a position, so fragments restored by the
     * manager are absent.
     */
    private Map<Integer, Fragment> fragments = new HashMap();
    private final ViewPager viewPager;

    public TabsPagerAdapter(MainTabsPager activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.viewPager = pager;
        this.viewPager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = (TabInfo) this.tabs.get(position);
        Fragment fragment = Fragment.instantiate(this.context, info.pageClass.getName(), info.args);
        // A rebuild for the same position replaces the earlier entry.
        this.fragments.put(Integer.valueOf(position), fragment);
        return fragment;
    }

    public void addTab(String title, Class<?> pageClass, Bundle args) {
        this.tabs.add(new TabInfo(title, pageClass, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((TabInfo) this.tabs.get(position)).title;
    }

    /**
     * Puts PAGER_LOCATION into every tab's bundle, the same bundle that getItem passes to
     * Fragment.instantiate.
     */
    public void setPagerLocation(int location) {
        Iterator<TabInfo> it = this.tabs.iterator();
        while (it.hasNext()) {
            ((TabInfo) it.next()).args.putInt("PAGER_LOCATION", location);
        }
    }

    /**
     * Only fragments built by getItem(int) are recorded; returns null for a position not built yet.
     */
    public Fragment getFragmentAt(int position) {
        for (Map.Entry<Integer, Fragment> entry : this.fragments.entrySet()) {
            AppLog.debug(MainTabsPager.TAG, new StringBuilder(String.valueOf(entry.getKey())).append(":").append(entry.getValue()).toString());
        }
        return (Fragment) this.fragments.get(Integer.valueOf(position));
    }
}
