package app.core;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Live entry, key and value views of an array-backed map, made once and kept; they read and
 * change the map through the callbacks.
 */
public abstract class MapCollections {
    public Set entrySetView;
    public Set keySetView;
    public Collection valuesView;

    protected abstract int colGetSize();

    /** The key (offset 0) or value (offset 1) at index. */
    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colIndexOfKey(Object key);

    protected abstract Object colSetValue(int index, Object value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /** Walks the keys (offset 0) or values (offset 1) by index; remove goes to the map. */
    class ArrayIterator implements Iterator {
        final int offset;
        /**
         * The index starts before the first entry, so the first next moves it to 0.
         */
        int index = -1;
        boolean canRemove;

        ArrayIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            // The size is read on each call, so removals through the map are seen instead of
            // raising an error.
            return index + 1 < colGetSize();
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            canRemove = true;
            return colGetEntry(index, offset);
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // The index steps back because later entries shift down one place. With keys a, b, c,
            // removing b at 1 leaves the index at 0, and next returns c, now at 1.
            colRemoveAt(index--);
            // Only one remove is allowed per next, as Iterator requires.
            canRemove = false;
        }
    }

    public final class EntrySet extends AbstractSet {
        @Override
        public Iterator iterator() {
            // contains and remove fall back to AbstractSet's scan, comparing the entries built
            // here by key and value.
            return new ArrayIterator(0) {
                @Override
                public Object next() {
                    super.next();
                    // The index is captured now, so setValue writes to this slot even after the
                    // iterator moves on.
                    final int at = index;
                    // setValue writes through to the map.
                    return new AbstractMap.SimpleEntry(colGetEntry(at, 0), colGetEntry(at, 1)) {
                        @Override
                        public Object setValue(Object value) {
                            // The entry's own copy is updated as well as the map, so getValue
                            // agrees with the map.
                            super.setValue(value);
                            return colSetValue(at, value);
                        }
                    };
                }
            };
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public void clear() {
            colClear();
        }
    }

    public final class KeySet extends AbstractSet {
        @Override
        public Iterator iterator() {
            return new ArrayIterator(0);
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public boolean contains(Object key) {
            // The key is looked up by index instead of by AbstractSet's default scan.
            return colIndexOfKey(key) >= 0;
        }

        @Override
        public boolean remove(Object key) {
            // A missing key changes nothing and gives false.
            final int index = colIndexOfKey(key);
            if (index < 0) {
                return false;
            }
            colRemoveAt(index);
            return true;
        }

        @Override
        public void clear() {
            colClear();
        }
    }

    public final class ValuesCollection extends AbstractCollection {
        @Override
        public Iterator iterator() {
            // contains and remove use AbstractCollection's defaults, which walk this iterator and
            // remove through it.
            return new ArrayIterator(1);
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public void clear() {
            colClear();
        }
    }
}
