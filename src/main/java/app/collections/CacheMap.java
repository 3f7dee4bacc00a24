/*
 * Adds a hash index from key to list node on top of LinkedEntryMap, so lookups, putIfAbsent and
 * remove skip the linear scan while iteration keeps insertion order.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public class CacheMap extends LinkedEntryMap {
    private final HashMap cache = new HashMap();

    @Override
    protected LinkedEntryMap.Node findNode(Object obj) {
        return (LinkedEntryMap.Node) this.cache.get(obj);
    }

    public boolean contains(Object obj) {
        return this.cache.containsKey(obj);
    }

    public Object putIfAbsent(Object obj, Object obj2) {
        LinkedEntryMap.Node node = findNode(obj);
        if (node != null) {
            return node.getValue();
        }
        this.cache.put(obj, appendNode(obj, obj2));
        return null;
    }

    public Object remove(Object obj) {
        // The parent call must run first: it finds the node through this index, so dropping the
        // index entry beforehand would leave the node linked.
        Object ret = super.remove(obj);
        this.cache.remove(obj);
        return ret;
    }

    public Map.Entry getEntry(Object obj) {
        if (contains(obj)) {
            return (LinkedEntryMap.Node) this.cache.get(obj);
        }
        return null;
    }
}
