package com.quavovex.privolix.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * an implementation of lru cache.
 *
 * @param <K> the type of map's keys
 * @param <V> the type of map's values
 */
public final class LruCache<K, V> {


    private final LinkedHashMap<K, V> mMap;
    private final int mCapacity;

    private OnRemovedEldestEntryListener<K, V> mOnRemovedEldestEntryListener;


    /**
     * initialize LruCache
     * @param capacity maximum number for the cache
     */
    public LruCache(int capacity) {

        // Access-order true makes get() move an entry to the tail, so the head is always least
        // recently used.
        mMap = new LinkedHashMap<K, V>(capacity, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {

                // mCapacity is read at call time; it is assigned after the map is built, which is
                // fine because no put happens before then.
                if (size() > mCapacity) {
                    if (mOnRemovedEldestEntryListener != null) {
                        // The listener runs before the entry is dropped, inside put, on the
                        // caller's thread.
                        mOnRemovedEldestEntryListener.onRemovedEldestEntry(eldest);
                    }
                    return true;
                } else {
                    return false;
                }

            }
        };

        this.mCapacity = capacity;
    }

    public void clear() {
        mMap.clear();
    }

    /**
     * Live view of the map; iterating while calling get reorders entries and can throw
     * ConcurrentModificationException.
     */
    public Set<Map.Entry<K, V>> entrySet() {
        return mMap.entrySet();
    }

    public V get(K key) {
        return mMap.get(key);
    }

    /**
     * Works on a snapshot copy, positioned past the end so previous() walks from most to least
     * recently used.
     */
    public ListIterator<Map.Entry<K, V>> getReverseOrderIterator() {
        List<Map.Entry<K,V>> entries = new ArrayList<>(mMap.entrySet());
        return entries.listIterator(mMap.size());
    }

    public Set<K> keySet() {
        return mMap.keySet();
    }

    public void put(K key, V value) {
        mMap.put(key, value);
    }

    public V remove(K key) {
        return mMap.remove(key);
    }


    public void setOnRemovedEldestEntryListener(OnRemovedEldestEntryListener<K, V> onRemovedEldestEntryListener) {
        this.mOnRemovedEldestEntryListener = onRemovedEldestEntryListener;
    }


    public interface OnRemovedEldestEntryListener<K, V> {
        void onRemovedEldestEntry(Map.Entry<K, V> eldest);
    }








}
