package com.frank.www.base_library.helper;

import android.app.Activity;

import com.frank.www.base_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps activities in open order; the last entry is treated as the top.
 */
public class ActivityStackHelper {

    private static ActivityStackHelper helper;

    private List<Activity> activities = new ArrayList<>();

    private ActivityStackHelper() {

    }

    /**
     * The lock is created anew on every call, so calls do not exclude each other.
     */
    public static ActivityStackHelper getInstance() {
        Lock lock = new ReentrantLock();
        lock.lock();
        if (helper == null) {
            helper = new ActivityStackHelper();
        }
        lock.unlock();
        return helper;
    }


    /**
     * An activity already present is not added twice, so its position is unchanged.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public List<Activity> getActivities() {
        return activities == null ? new ArrayList<>() : activities;
    }

    public int getActivityCount() {
        if (CollectionUtils.isEmpty(activities)) {
            return 0;
        }
        return activities.size();
    }


    /**
     * Returns null when nothing is tracked.
     */
    public Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public boolean hasActivity(Class<?> cls) {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            // Matches the exact class only; subclasses of cls do not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTopActivity(Class<?> cls) {
        if (activities.isEmpty()) {
            return false;
        }
        Activity topActivity = activities.get(activities.size() - 1);
        return topActivity.getClass().equals(cls);
    }

    /**
     * Finishes every activity but leaves the list untouched; entries leave only through
     * removeActivity.
     */
    public void removeALLActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {
        removeActivity(activity, true);
    }

    public void removeActivitys(Activity... activitys) {
        for (Activity activity : activitys) {
            removeActivity(activity);
        }
    }

    /**
     * With isDestroy false the activity is only dropped from the list and keeps running.
     */
    public void removeActivity(Activity activity, boolean isDestroy) {
        if (activities.contains(activity)) {
            activities.remove(activity);
            if (isDestroy) {
                activity.finish();
            }
        }
    }

    /**
     * Removes and finishes every instance whose exact class is cls.
     */
    public void removeActivity(Class<?> cls) {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                removeActivity(activities.get(i));
                // the next element has shifted into index i
                i--;
            }
        }
    }
}
