/*
 * Read-only Map base class: subclasses supply get, size and the three view factories, and this
 * class builds each view on first request and keeps it in a transient cache field. clear, put,
 * putAll and remove throw UnsupportedOperationException, while containsKey, containsValue,
 * getOrDefault, equals, hashCode and toString are written in terms of get, size and the cached
 * views. copyOf copies any map through ImmutableMapBuilder, growing its entry array before the
 * puts.
 */
package ads.injection;

import ads.core.Checks;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableMap<K, V> implements Map<K, V>, Serializable {
    /**
     * These view caches are transient, so they come back null after deserialization and the
     * getters rebuild them on next use.
     */
    @CheckForNull
    public transient ImmutableSet<Map.Entry<K, V>> entrySetCache;
    @CheckForNull
    public transient ImmutableSet<K> keySetCache;
    @CheckForNull
    public transient ImmutableCollection<V> valuesCache;

    /**
     * Puts the entries into a builder in the source map's iteration order and then builds; the
     * builder's put and build decide what happens with duplicate or null keys.
     */
    public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        Set entrySet = map.entrySet();
        boolean isCollection = entrySet instanceof Collection;
        // The entry count serves as the builder's starting capacity, with 4 used when the entry
        // set is not a Collection.
        int size = isCollection ? entrySet.size() : 4;
        ImmutableMapBuilder builder = new ImmutableMapBuilder(size);
        if (isCollection) {
            int entryCount = entrySet.size();
            int currentSize = builder.size;
            // Two array slots are counted per entry, so 3 entries and an empty builder need 6
            // slots; when the array is shorter, it is copied into a longer one whose length
            // expandedCapacity picks from the old and required lengths.
            int requiredLength = (entryCount + currentSize) * 2;
            Object[] entries = builder.entries;
            int length = entries.length;
            if (requiredLength > length) {
                builder.entries = Arrays.copyOf(entries, CollectionBuilder.expandedCapacity(length, requiredLength));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
            builder.put(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override // java.util.Map
    public final ImmutableSet<Map.Entry<K, V>> entrySet() {
        // The view is built on the first call and stored, so later calls return the same object;
        // keySet and values follow the same pattern with their own cache fields.
        ImmutableSet<Map.Entry<K, V>> cached = this.entrySetCache;
        if (cached == null) {
            ImmutableSet<Map.Entry<K, V>> createEntrySet = createEntrySet();
            this.entrySetCache = createEntrySet;
            return createEntrySet;
        }
        return cached;
    }

    public abstract ImmutableSet<Map.Entry<K, V>> createEntrySet();

    @Override // java.util.Map
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final boolean containsKey(@CheckForNull Object key) {
        // A key counts as present only when get returns non-null, so a key mapped to null would
        // read as absent.
        return get(key) != null;
    }

    @Override // java.util.Map
    public final boolean containsValue(@CheckForNull Object value) {
        // Goes through the cached values view, so the scan is whatever that collection's contains
        // does.
        return values().contains(value);
    }

    public abstract ImmutableSet<K> createKeySet();

    @Override // java.util.Map
    public final ImmutableCollection<V> values() {
        ImmutableCollection<V> cached = this.valuesCache;
        if (cached == null) {
            ImmutableCollection<V> createValues = createValues();
            this.valuesCache = createValues;
            return createValues;
        }
        return cached;
    }

    @Override // java.util.Map
    public final boolean equals(@CheckForNull Object other) {
        // The same instance is equal at once; any other Map is compared by entry sets, so a
        // different Map implementation holding the same pairs is equal.
        if (this != other) {
            if (other instanceof Map) {
                return entrySet().equals(((Map) other).entrySet());
            }
            return false;
        }
        return true;
    }

    public abstract ImmutableCollection<V> createValues();

    @Override // java.util.Map
    @CheckForNull
    public abstract V get(@CheckForNull Object key);

    @Override // java.util.Map
    @CheckForNull
    public final V getOrDefault(@CheckForNull Object key, @CheckForNull V defaultValue) {
        // A null from get yields defaultValue whether or not the key is present.
        V value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override // java.util.Map
    public final int hashCode() {
        // Hashes the entry set, which keeps equal maps (compared by entry sets in equals) on equal
        // hash codes.
        return Checks.setHashCode(entrySet());
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.Map
    public final Set keySet() {
        ImmutableSet<K> cached = this.keySetCache;
        if (cached == null) {
            ImmutableSet<K> createKeySet = createKeySet();
            this.keySetCache = createKeySet;
            return createKeySet;
        }
        return cached;
    }

    @Override // java.util.Map
    @Deprecated
    @CheckForNull
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    @Deprecated
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    @Deprecated
    @CheckForNull
    public final V remove(@CheckForNull Object key) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final String toString() {
        int size = size();
        Checks.checkNonNegative(size, "size");
        // Reserves 8 chars per entry, computed in long and capped at 1073741824 so a huge size
        // cannot overflow int; 10 entries reserve 80 chars.
        StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        sb.append('{');
        // first keeps the separator off the first entry, giving {a=1, b=2}; an empty map prints
        // {}.
        boolean first = true;
        for (Map.Entry<K, V> entry : entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }
}
