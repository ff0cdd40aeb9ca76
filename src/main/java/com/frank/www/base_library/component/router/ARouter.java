package com.frank.www.base_library.component.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of module services by key. A module adds its service when it is created; callers get
 * null for a key nothing has registered.
 */
public class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, IComponentService> services = new ConcurrentHashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * Registers service under key, replacing any service registered under it before.
     */
    public void addService(String key, IComponentService service) {
        if (key == null || service == null) {
            return;
        }
        services.put(key, service);
    }

    public void removeService(String key) {
        if (key == null) {
            return;
        }
        services.remove(key);
    }

    public IComponentService getService(String key) {
        if (key == null) {
            return null;
        }
        return services.get(key);
    }
}
