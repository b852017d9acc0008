/*
 * Insertion-ordered map kept as a doubly linked list of immutable nodes, with a linear key lookup
 * that subclasses can replace. Every iterator it hands out is registered in a weak map, and remove
 * tells each live iterator about the node before unlinking it, so entries can be removed
 * mid-iteration without breaking the iteration. The plain and descending iterators stop at the
 * newest or eldest node present when they were created. iteratorWithAdditions follows the live
 * list and also reaches later entries.
 */
package android.arch.core.internal;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

	/**
	 * Oldest node; it is null together with mEnd when the map is empty.
	 */
	private Node<K, V> mStart;
	private Node<K, V> mEnd;
	// Live iterators, held weakly; each is told about removals.
	private WeakHashMap<SupportRemove<K, V>, Boolean> mIterators = new WeakHashMap<>();
	private int mSize = 0;

	/**
	 * Walks from the oldest node, comparing keys with equals, and returns null when the key is
	 * absent. FastSafeIterableMap overrides this with a hash lookup.
	 */
	protected Node<K, V> findEntry(K k) {
		Node<K, V> node = mStart;
		while (node != null) {
			if (node.mKey.equals(k)) {
				break;
			}
			node = node.next;
		}
		return node;
	}

	/**
	 * If the specified key is not already in the map, adds a pair (key,
	 * value) and returns null.
	 * If the specified key is already in the map, a value is not updated and
	 * associated value is returned.
	 */
	public V putIfAbsent(K key, V v) {
		// An existing value wins: putIfAbsent(a, 1) followed by putIfAbsent(a, 2) returns 1 and
		// keeps 1.
		Node<K, V> entry = findEntry(key);
		if (entry != null) {
			return entry.mValue;
		}
		addEntry(key, v);
		return null;
	}

	/**
	 * Appends at the tail without checking the key, so callers must first rule out duplicates
	 * through findEntry.
	 */
	protected Node<K, V> addEntry(K key, V v) {
		final Node<K, V> newEntry = new Node<>(key, v);
		mSize++;
		if (mEnd == null) {
			mStart = newEntry;
			mEnd = mStart;
			return newEntry;
		}

		mEnd.next = newEntry;
		newEntry.prev = mEnd;
		mEnd = newEntry;
		return newEntry;
	}

	public V remove(K key) {
		Node<K, V> toRemove = findEntry(key);
		if (toRemove == null) {
			return null;
		}
		mSize--;
		// Iterators are told before unlinking because they step past the node through its prev and
		// next links, which are cleared below.
		if (!mIterators.isEmpty()) {
			for (SupportRemove<K, V> iter : mIterators.keySet()) {
				iter.supportRemove(toRemove);
			}
		}

		if (toRemove.prev != null) {
			toRemove.prev.next = toRemove.next;
		} else {
			mStart = toRemove.next;
		}

		if (toRemove.next != null) {
			toRemove.next.prev = toRemove.prev;
		} else {
			mEnd = toRemove.prev;
		}

		toRemove.next = null;
		toRemove.prev = null;
		return toRemove.mValue;
	}

	/**
	 * @return the size of the map
	 */
	public int size() {
		return mSize;
	}

	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		// The end node is fixed now, so later additions are not visited: with A and B present,
		// adding C and then iterating stops after B.
		AscendingIterator<K, V> iterator = new AscendingIterator<>(mStart, mEnd);
		// Only the weak key matters here, so an abandoned iterator leaves the map once it is
		// garbage-collected.
		mIterators.put(iterator, false);
		return iterator;
	}

	public Iterator<Map.Entry<K, V>> descendingIterator() {
		DescendingIterator<K, V> iterator = new DescendingIterator<>(mEnd, mStart);
		mIterators.put(iterator, false);
		return iterator;
	}

	public SafeIterableMap<K, V>.IteratorWithAdditions iteratorWithAdditions() {
		IteratorWithAdditions iterator = new IteratorWithAdditions();
		mIterators.put(iterator, false);
		return iterator;
	}

	public Map.Entry<K, V> eldest() {
		return mStart;
	}

	public Map.Entry<K, V> newest() {
		return mEnd;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SafeIterableMap)) {
			return false;
		}
		SafeIterableMap map = (SafeIterableMap) obj;
		if (size() != map.size()) {
			return false;
		}
		// Compares entries pairwise in order, so the same contents in a different order are not
		// equal.
		Iterator<Map.Entry<K, V>> iterator1 = iterator();
		Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
		while (iterator1.hasNext() && iterator2.hasNext()) {
			Map.Entry<K, V> next1 = iterator1.next();
			Object next2 = iterator2.next();
			if ((next1 == null && next2 != null)
					|| (next1 != null && !next1.equals(next2))) {
				return false;
			}
		}
		return !iterator1.hasNext() && !iterator2.hasNext();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		Iterator<Map.Entry<K, V>> iterator = iterator();
		while (iterator.hasNext()) {
			builder.append(iterator.next().toString());
			if (iterator.hasNext()) {
				builder.append(", ");
			}
		}
		builder.append("]");
		return builder.toString();
	}

	// Iterator that also returns entries added after it was created
	private class IteratorWithAdditions implements SupportRemove<K, V>, Iterator {
		private Node<K, V> mCurrent;
		private boolean mBeforeStart = true;

		@Override
		public boolean hasNext() {
			if (mBeforeStart) {
				return mStart != null;
			}
			return mCurrent != null && mCurrent.next != null;
		}

		@Override
		public Map.Entry<K, V> next() {
			if (mBeforeStart) {
				mBeforeStart = false;
				mCurrent = mStart;
			} else {
				mCurrent = mCurrent != null ? mCurrent.next : null;
			}
			return mCurrent;
		}

		@Override
		public void supportRemove(Node<K, V> entry) {
			if (entry == mCurrent) {
				// When the current node is removed, step back to its predecessor so next() reaches
				// what followed it. With no predecessor, return to the before-start state so
				// next() reads the new mStart. For example, in A, B positioned at A, removing A
				// makes next() return B.
				mCurrent = mCurrent.prev;
				mBeforeStart = mCurrent == null;
			}
		}
	}

	interface SupportRemove<K, V> {
		void supportRemove(Node<K, V> entry);
	}

	static class Node<K, V> implements Map.Entry<K, V> {
		final K mKey;
		final V mValue;
		Node<K, V> next;
		Node<K, V> prev;

		Node(K key, V value) {
			mKey = key;
			mValue = value;
		}

		@Override
		public K getKey() {
			return mKey;
		}

		@Override
		public V getValue() {
			return mValue;
		}

		@Override
		public V setValue(V v) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@Override
		public String toString() {
			return mKey + "=" + mValue;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Node)) {
				return false;
			}
			Node entry = (Node) obj;
			return mKey.equals(entry.mKey) && mValue.equals(entry.mValue);
		}
	}

	/**
	 * cursor is the node next() returns, and end is the last node to visit.
	 */
	private static abstract class LinkedIterator<K, V> implements SupportRemove<K, V>, Iterator {
		Node<K, V> end;
		Node<K, V> cursor;

		LinkedIterator(Node<K, V> start, Node<K, V> end) {
			this.end = end;
			this.cursor = start;
		}

		@Override
		public boolean hasNext() {
			return cursor != null;
		}

		@Override
		public Map.Entry<K, V> next() {
			Node<K, V> result = cursor;
			cursor = advance();
			return result;
		}

		@Override
		public void supportRemove(Node<K, V> entry) {
			// The removed node is both the next and the last node to visit, so nothing remains.
			if (end == entry && entry == cursor) {
				cursor = null;
				end = null;
			}

			if (end == entry) {
				end = prevNode(end);
			}

			// Advances while the removed node still has its links. For example, with cursor at B
			// in A, B, C, removing B moves the cursor to C.
			if (cursor == entry) {
				cursor = advance();
			}
		}

		private Node<K, V> advance() {
			// Stops after the end node, or at once when a removal has cleared end.
			if (cursor == end || end == null) {
				return null;
			}
			return nextNode(cursor);
		}

		abstract Node<K, V> nextNode(Node<K, V> node);

		abstract Node<K, V> prevNode(Node<K, V> node);
	}

	static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

		AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
			super(start, expectedEnd);
		}

		@Override
		Node<K, V> prevNode(Node<K, V> node) {
			return node.prev;
		}

		@Override
		Node<K, V> nextNode(Node<K, V> node) {
			return node.next;
		}
	}

	private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

		DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
			super(start, expectedEnd);
		}

		@Override
		Node<K, V> nextNode(Node<K, V> node) {
			// Descending iteration swaps the directions, so next means the older node.
			return node.prev;
		}

		@Override
		Node<K, V> prevNode(Node<K, V> node) {
			return node.next;
		}
	}

}
