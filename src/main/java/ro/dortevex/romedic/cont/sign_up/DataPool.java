/*
 * Holds one process-wide map from integer keys to any objects, created eagerly. A put with an
 * existing key replaces the old value, and a missing key reads as null.
 */
package ro.dortevex.romedic.cont.sign_up;

import java.util.HashMap;
import java.util.Map;

public class DataPool {
    
    private static DataPool ourInstance = new DataPool();
    private Map<Integer, Object> pool = new HashMap<Integer, Object>();

    public static DataPool getInstance() {
        return ourInstance;
    }

    private DataPool() {
    }

    public void addToPool(Integer key, Object item) {
        pool.put(key,item);
    }

    public Object getFromPool(Integer key) {
        return pool.get(key);
    }

}
