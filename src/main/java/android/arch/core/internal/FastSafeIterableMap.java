package android.arch.core.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link android.arch.core.internal.SafeIterableMap} which supports contains operation faster then
 * SafeIterableMap
 */
public class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
	/**
	 * Mirrors every node for constant-time lookup. All adds must go through putIfAbsent or this
	 * index falls out of step with the list.
	 */
	private HashMap<K, SafeIterableMap.Node<K, V>> mHashMap = new HashMap<>();

	@Override
	protected SafeIterableMap.Node<K, V> findEntry(K k) {
		return mHashMap.get(k);
	}

	/**
	 * If the specified key is not already in the map, adds a pair (key,
	 * value) and returns null.
	 * If the specified key is already in the map, a value is not updated and
	 * associated value is returned.
	 */
	@Override
	public V putIfAbsent(K key, V v) {
		Node<K, V> current = findEntry(key);
		if (current != null) {
			return current.mValue;
		}
		mHashMap.put(key, addEntry(key, v));
		return null;
	}

	@Override
	public V remove(K key) {
		// The base remove finds the node through findEntry, which reads mHashMap, so the key must
		// leave the index only afterwards.
		V removed = super.remove(key);
		mHashMap.remove(key);
		return removed;
	}

	/**
	 * Returns {@code true} if this map contains a mapping for the specified
	 * key.
	 */
	public boolean contains(K key) {
		return mHashMap.containsKey(key);
	}

	/**
	 * Returns the entry added just before the entry of the given key, or null
	 * if the key is not present in the map.
	 */
	public Map.Entry<K, V> getEntry(K k) {
		// Returns the previous node, which is null both for a missing key and for the eldest
		// entry.
		return contains(k) ? mHashMap.get(k).prev : null;
	}
}
