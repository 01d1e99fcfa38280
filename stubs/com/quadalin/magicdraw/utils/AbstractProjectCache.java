/* Stand-in for the host's utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.utils;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.utils.LRUCacheMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** A per-project cache; one instance per cache class and project. Validators may drop its content. */
public class AbstractProjectCache<K, V> {
    private static final Map<Project, Map<Class<?>, AbstractProjectCache<?, ?>>> INSTANCES = new WeakHashMap<>();
    private final LRUCacheMap<K, V> map;
    private final List<ModelRepositoryCacheValidator<?>> validators = new ArrayList<>();

    protected AbstractProjectCache(Project project, LRUCacheMap<K, V> map) {
        this.map = map;
        synchronized (INSTANCES) { INSTANCES.computeIfAbsent(project, p -> new HashMap<>()).put(getClass(), this); }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends AbstractProjectCache<?, ?>> T getInternalInstance(Class<T> type, Project project) {
        synchronized (INSTANCES) {
            Map<Class<?>, AbstractProjectCache<?, ?>> m = INSTANCES.get(project);
            return m == null ? null : (T) m.get(type);
        }
    }

    protected void addValidator(ModelRepositoryCacheValidator<?> v) { validators.add(v); }

    public synchronized V get(K key) { validate(); return map.get(key); }
    public synchronized void put(K key, V value) { validate(); map.put(key, value); }
    public synchronized V remove(K key) { return map.remove(key); }

    private void validate() {
        boolean valid = true;
        for (ModelRepositoryCacheValidator<?> v : validators) valid &= v.checkValid();
        if (!valid) map.clear();
    }
}
