// Stand-in for the cloud SDK (no registry serves it): an object of a class, kept with the others
// of its class in the running app once saved.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {

    /** Saved objects by class name. */
    static final Map<String, List<AVObject>> store = new HashMap<String, List<AVObject>>();
    private static int lastId;

    private final String className;
    private final Map<String, Object> data = new HashMap<String, Object>();
    private String objectId;

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /** Null for a missing key. */
    public String getString(String key) {
        return (String) data.get(key);
    }

    public AVFile getAVFile(String key) {
        return (AVFile) data.get(key);
    }

    /** Saves at once on the calling thread. */
    public void saveInBackground(SaveCallback callback) {
        save();
        callback.done(null);
    }

    void save() {
        if (objectId == null) {
            objectId = String.valueOf(++lastId);
            List<AVObject> objects = store.get(className);
            if (objects == null) {
                objects = new ArrayList<AVObject>();
                store.put(className, objects);
            }
            objects.add(this);
        }
    }
}
