/* Stand-in for the host's general utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map keeping at most maxSize entries, dropping the least recently used. */
public class LRUCacheMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;
    public LRUCacheMap(int maxSize) { super(16, 0.75f, true); this.maxSize = maxSize; }
    @Override protected boolean removeEldestEntry(Map.Entry<K, V> eldest) { return size() > maxSize; }
}
