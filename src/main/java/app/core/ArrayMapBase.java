package app.core;

import java.util.AbstractMap;
import java.util.Objects;

/**
 * A map kept in two arrays: hashes holds each key's hash, and array holds the key and value pairs
 * at 2i and 2i+1. The Map views are left to the subclass.
 */
public abstract class ArrayMapBase extends AbstractMap {
    public int[] hashes;
    public Object[] array;
    public int size;

    /** Makes arrays for n entries. */
    protected void allocArrays(int n) {
        // array needs two slots per entry, so n entries take 2n: 4 entries take 8 slots.
        hashes = new int[n];
        array = new Object[n << 1];
    }

    /** Releases arrays whose size entries were copied; none are cached, so nothing is kept. */
    protected void freeArrays(int[] oldHashes, Object[] oldArray, int oldSize) {
    }

    /**
     * Linear scan. The hash is compared first so equals runs only on hash matches. A null key has
     * hash 0. Returns -1 when the key is absent.
     */
    public int indexOfKey(Object key) {
        final int hash = Objects.hashCode(key);
        for (int i = 0; i < size; i++) {
            if (hashes[i] == hash && Objects.equals(array[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    public Object setValueAt(int index, Object value) {
        final Object old = array[(index << 1) + 1];
        array[(index << 1) + 1] = value;
        return old;
    }

    public Object removeAt(int index) {
        final Object old = array[(index << 1) + 1];
        // Shifts later entries down one place: removing index 1 of 4 moves entries 2 and 3.
        System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index - 1) << 1);
        size--;
        // Clears the vacated last pair so the array keeps no stale reference.
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    @Override
    public Object put(Object key, Object value) {
        // A present key keeps its place and gets the new value; a new key is appended.
        final int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        // Grows to 4, then 8, then by half: 8 entries become 12, and 12 become 18.
        if (size >= hashes.length) {
            final int[] oldHashes = hashes;
            final Object[] oldArray = array;
            allocArrays(size < 4 ? 4 : size < 8 ? 8 : size + (size >> 1));
            System.arraycopy(oldHashes, 0, hashes, 0, size);
            System.arraycopy(oldArray, 0, array, 0, size << 1);
            freeArrays(oldHashes, oldArray, size);
        }
        hashes[size] = Objects.hashCode(key);
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    @Override
    public Object get(Object key) {
        final int index = indexOfKey(key);
        // Null both for an absent key and for a null value; containsKey tells them apart.
        return index >= 0 ? array[(index << 1) + 1] : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public Object remove(Object key) {
        final int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @Override
    public void clear() {
        // Swaps in the shared empty arrays; the next put then grows to 4.
        hashes = ArrayUtils.EMPTY_INTS;
        array = ArrayUtils.EMPTY_OBJECTS;
        size = 0;
    }

    @Override
    public int size() {
        return size;
    }
}
