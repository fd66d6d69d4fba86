package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Views are created lazily and cached, so repeated calls return the same view objects.
 */
public class IndexedMap extends ArrayMapBase implements Map {
   public MapCollectionsView collectionViews;

   public IndexedMap() {
      this.hashes = ArrayUtils.EMPTY_INTS;
      this.array = ArrayUtils.EMPTY_OBJECTS;
      this.size = 0;
   }

   @Override
   public final Set entrySet() {
      if (this.collectionViews == null) {
         this.collectionViews = new MapCollectionsView(this);
      }

      MapCollections views = this.collectionViews;
      if (views.entrySetView == null) {
         views.entrySetView = views.new EntrySet();
      }

      return views.entrySetView;
   }

   @Override
   public final Set keySet() {
      if (this.collectionViews == null) {
         this.collectionViews = new MapCollectionsView(this);
      }

      MapCollections views = this.collectionViews;
      if (views.keySetView == null) {
         views.keySetView = views.new KeySet();
      }

      return views.keySetView;
   }

   @Override
   public final void putAll(Map map) {
      // Grows once to the combined size before inserting. Duplicate keys can leave capacity above
      // the final size.
      int newSize = this.size + map.size();
      if (this.hashes.length < newSize) {
         int[] oldHashes = this.hashes;
         Object[] oldArray = this.array;
         allocArrays(newSize);
         if (this.size > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, this.size);
            // array stores key and value pairs, so it copies twice size slots, e.g. 6 slots for 3
            // entries.
            System.arraycopy(oldArray, 0, this.array, 0, this.size << 1);
         }

         // The old arrays are released only after their contents are copied.
         freeArrays(oldHashes, oldArray, this.size);
      }

      Iterator entryIterator = map.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         this.put(entry.getKey(), entry.getValue());
      }

   }

   @Override
   public final Collection values() {
      if (this.collectionViews == null) {
         this.collectionViews = new MapCollectionsView(this);
      }

      MapCollections views = this.collectionViews;
      if (views.valuesView == null) {
         views.valuesView = views.new ValuesCollection();
      }

      return views.valuesView;
   }
}
