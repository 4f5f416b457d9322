/*
 * Wraps a TreeMap with a side list of keys in put order, so entries can also be read by position
 * in that list. put appends the key and updates a running maximum of the absolute difference
 * between the new key and the one put before it. remove drops the key from both the map and the
 * list.
 */
package org.selmevo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class GapTrackingMap<K, V> extends TreeMap<K, V> {

    // Keys in the order they were put
    private List<K> keys = new ArrayList<>();
    /**
     * Keys must be Double, since updateMaxGap casts them; for example, putting 1.0, 4.0 and then
     * 5.5 gives gaps of 3.0 and 1.5, leaving 3.0.
     */
    private double maxGap;

    // Tracks the largest gap between the last two keys put
    private void updateMaxGap() {
        // With fewer than two keys there is no pair to compare, so the maximum resets to zero.
        if (keys.size() < 2) {
            maxGap = 0;
        } else if (Math.abs(((Double) keys.get(keys.size() - 1)) - (Double) keys.get(keys.size() - 2)) > maxGap)
            maxGap = Math.abs((Double) keys.get(keys.size() - 1) - (Double) keys.get(keys.size() - 2));
    }

    public int indexOf(K key) {
        return Collections.binarySearch(keys, key, null);
    }

    public K keyAt(int index) {
        // The index counts in put order, not in the map's sorted key order.
        return keys.get(index);
    }

    public V valueAt(int index) {
        return this.get(keys.get(index));
    }
    
    @Override
    public void clear(){
        updateMaxGap();
        super.clear();
        keys.clear();
    }

    @Override
    public V remove(Object key){
        // removeAll deletes every copy of the key, because the list may hold repeats.
        keys.removeAll(Collections.singleton(key));
        return super.remove(key);
    }

    @Override
    public V put(K key, V value){
        // The key is appended even when it is already in the map.
        keys.add(key);
        updateMaxGap();
        return super.put(key, value);
    }
}
