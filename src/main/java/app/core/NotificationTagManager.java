package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps notification keys grouped by package and a list of disabled package and user pairs in
 * disabledPackages.
 */
public class NotificationTagManager extends INotificationService.Stub {
   public final ArrayList disabledPackages = new ArrayList();
   /**
    * Each createValue call builds a fresh instance.
    */
   public static final BinderBase FACTORY = new BinderBase() {
      @Override
      public final Object createValue() {
         return new NotificationTagManager();
      }
   };
   public NotificationManager notificationManager;
   public Context context;
   public final HashMap tagsByPackage;

   public NotificationTagManager() {
      // context and notificationManager are not set here and must be assigned before
      // cancelAllNotifications or getNotificationTag runs.
      this.attachInterface(this, StringDecoder.decrypt(-307188858287664L, DescriptorKeys.DescriptorKey));
      this.tagsByPackage = new HashMap();
   }

   @Override
   public final void cancelAllNotifications(int userId, String packageName) {
      // Matches are collected under the lock and cancelled after it is released, so
      // NotificationManager is never called while tagsByPackage is held.
      ArrayList remove = new ArrayList();
      synchronized(this.tagsByPackage) {
         List list = (List)this.tagsByPackage.get(packageName);
         if (list != null) {
            // Walking backwards keeps list.remove(j) from skipping the next element.
            for(int j = list.size() - 1; j >= 0; --j) {
               NotificationKey entry = (NotificationKey)list.get(j);
               if (entry.userId == userId) {
                  remove.add(entry);
                  list.remove(j);
               }
            }
         }
      }

      Iterator removedIterator = remove.iterator();

      while(removedIterator.hasNext()) {
         NotificationKey key = (NotificationKey)removedIterator.next();
         StringDecoder.decrypt(-369873905972784L, DescriptorKeys.DescriptorKey);
         StringDecoder.decrypt(-369908265711152L, DescriptorKeys.DescriptorKey);
         this.notificationManager.cancel(key.tag, key.notificationId);
      }

   }

   @Override
   public final void addNotification(String tag, int notificationId, int userId, String packageName) {
      NotificationKey notificationKey = new NotificationKey();
      notificationKey.notificationId = notificationId;
      notificationKey.tag = tag;
      notificationKey.packageName = packageName;
      notificationKey.userId = userId;
      synchronized(this.tagsByPackage) {
         // Lists are keyed by package name, the same key cancelAllNotifications looks up; a null
         // name is a valid HashMap key.
         List list = (List)this.tagsByPackage.get(packageName);
         if (list == null) {
            list = new ArrayList();
            this.tagsByPackage.put(packageName, list);
         }

         // equals compares all four fields, so an identical key is stored only once per package.
         if (!list.contains(notificationKey)) {
            list.add(notificationKey);
         }

      }
   }

   @Override
   public final String getNotificationTag(String packageName, int id, int userId, String tag) {
      // The own package gets the tag back unchanged. Other packages get packageName, then the tag
      // if present, then userId, joined by separators.
      return TextUtils.equals(this.context.getPackageName(), packageName) ? tag : (tag == null ? StringHelpers.newBuilder(packageName).append(StringDecoder.decrypt(-369830956299824L, DescriptorKeys.DescriptorKey)).append(userId).toString() : StringHelpers.newBuilder(packageName).append(StringDecoder.decrypt(-369839546234416L, DescriptorKeys.DescriptorKey)).append(tag).append(StringDecoder.decrypt(-369848136169008L, DescriptorKeys.DescriptorKey)).append(userId).toString());
   }

   @Override
   public final synchronized void setNotificationsEnabled(int userId, String packageName, boolean enabled) {
      String key = StringHelpers.newBuilder(packageName).append(StringDecoder.decrypt(-369865316038192L, DescriptorKeys.DescriptorKey)).append(userId).toString();
      ArrayList tags = this.disabledPackages;
      // Enabled removes the pair from disabledPackages and disabled adds it once;
      // areNotificationsEnabled reads the same list.
      if (enabled) {
         if (tags.contains(key)) {
            tags.remove(key);
         }
      } else if (!tags.contains(key)) {
         tags.add(key);
      }

   }

   @Override
   public final int getNotificationId(String packageName, int id, int userId, String tag) {
      // Returns id unchanged; the other arguments are ignored.
      return id;
   }

   @Override
   public final synchronized boolean areNotificationsEnabled(int userId, String packageName) {
      return !this.disabledPackages.contains(StringHelpers.newBuilder(packageName).append(StringDecoder.decrypt(-369865316038192L, DescriptorKeys.DescriptorKey)).append(userId).toString());
   }

   public static class NotificationKey {
      public String packageName;
      public int notificationId;
      public int userId;
      public String tag;

      @Override
      public final boolean equals(Object obj) {
         if (obj instanceof NotificationKey) {
            NotificationKey other = (NotificationKey)obj;
            return other.notificationId == this.notificationId && TextUtils.equals(other.packageName, this.packageName) && TextUtils.equals(this.tag, other.tag) && other.userId == this.userId;
         } else {
            return super.equals(obj);
         }
      }
   }
}
