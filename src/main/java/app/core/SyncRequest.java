package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Iterator;

/**
 * Ordering puts immediate requests first, then sorts by runTime minus lastAttempt, clamped at
 * zero.
 */
public class SyncRequest implements Comparable {
   public final String description;
   public final int reasonCode;
   public boolean immediate;
   public long lastAttempt;
   public long lastRunTime;
   public long runTime;
   public final String authority;
   public long delayedUntil;
   public final int syncSource;
   public final boolean expedited;
   public Long minimumDelay;
   public SyncStorage.PendingEntry backoff;
   public final Account account;
   public final int userId;
   public final Bundle extras;
   public static final String[] reasonNames;

   static {
      String[] deepKeys = new String[8];

      deepKeys[0] = StringDecoder.decrypt(-400505612727856L, DescriptorKeys.DescriptorKey);
      deepKeys[1] = StringDecoder.decrypt(-400591512073776L, DescriptorKeys.DescriptorKey);
      deepKeys[2] = StringDecoder.decrypt(-400660231550512L, DescriptorKeys.DescriptorKey);
      deepKeys[3] = StringDecoder.decrypt(-400724656059952L, DescriptorKeys.DescriptorKey);
      deepKeys[4] = StringDecoder.decrypt(-400763310765616L, DescriptorKeys.DescriptorKey);
      deepKeys[5] = StringDecoder.decrypt(-400810555405872L, DescriptorKeys.DescriptorKey);
      deepKeys[6] = StringDecoder.decrypt(-400849210111536L, DescriptorKeys.DescriptorKey);
      deepKeys[7] = StringDecoder.decrypt(-400913634620976L, DescriptorKeys.DescriptorKey);
      reasonNames = deepKeys;
   }

   /**
    * The copy is due now: delayedUntil resets to the current elapsed time and lastAttempt to 0. It
    * gets its own Bundle, so later removals leave the source's extras alone.
    */
   public SyncRequest(SyncRequest copyFrom) {
      this.account = copyFrom.account;
      this.authority = copyFrom.authority;
      this.userId = copyFrom.userId;
      this.reasonCode = copyFrom.reasonCode;
      this.syncSource = copyFrom.syncSource;
      this.extras = new Bundle(copyFrom.extras);
      this.immediate = copyFrom.immediate;
      this.delayedUntil = SystemClock.elapsedRealtime();
      this.lastAttempt = 0L;
      this.minimumDelay = copyFrom.minimumDelay;
      this.expedited = copyFrom.expedited;
      // Must run after delayedUntil and minimumDelay are set. computeRunTime unboxes minimumDelay,
      // so a null there throws.
      this.computeRunTime();
      // Built once from the extras; later changes to the extras are not reflected.
      this.description = this.buildDescription();
   }

   public SyncRequest(Account account, int userId, int reasonCode, int syncSource, String authority, Bundle extras, long runTime, long lastAttempt, long backoff, long lastRunTime, boolean expedited) {
      this.account = account;
      this.authority = authority;
      this.userId = userId;
      this.reasonCode = reasonCode;
      this.syncSource = syncSource;
      this.expedited = expedited;
      this.extras = new Bundle(extras);
      // These keys survive only when they hold boolean true; absent, false or non-boolean values
      // are removed.
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-398950834566704L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-398980899337776L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399006669141552L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399075388618288L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399139813127728L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399195647702576L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399272957113904L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399315906786864L, DescriptorKeys.DescriptorKey));
      removeIfNotTrue(this.extras, StringDecoder.decrypt(-399397511165488L, DescriptorKeys.DescriptorKey));
      // These two keys never remain in the stored extras.
      this.extras.remove(StringDecoder.decrypt(-399457640707632L, DescriptorKeys.DescriptorKey));
      this.extras.remove(StringDecoder.decrypt(-399526360184368L, DescriptorKeys.DescriptorKey));
      this.lastRunTime = lastRunTime;
      this.minimumDelay = backoff;
      long nowRuntime = SystemClock.elapsedRealtime();
      // this.immediate is still false at this point, so only the extras flag or a negative runTime
      // forces an immediate run.
      if (runTime < 0L || this.isImmediateSync()) {
         this.immediate = true;
         this.delayedUntil = nowRuntime;
         this.lastAttempt = 0L;
      } else {
         this.immediate = false;
         // runTime is an offset from now, e.g. now 10000 and runTime 5000 give delayedUntil 15000.
         this.delayedUntil = nowRuntime + runTime;
         this.lastAttempt = lastAttempt;
      }

      this.computeRunTime();
      this.description = this.buildDescription();
   }

   /**
    * Bundle.getBoolean returns the default on a type mismatch, so a non-boolean value under the
    * key is removed as well.
    */
   public static void removeIfNotTrue(Bundle bundle, String key) {
      if (!bundle.getBoolean(key, false)) {
         bundle.remove(key);
      }

   }

   @Override
   public final int compareTo(Object other) {
      SyncRequest that = (SyncRequest)other;
      // Immediate requests sort ahead of all others, whatever their times.
      if (this.immediate != that.immediate) {
         return this.immediate ? -1 : 1;
      } else {
         // For example, runTime 20000 and lastAttempt 5000 give 15000; a lastAttempt past runTime
         // clamps to 0.
         long thisTime = Math.max(this.runTime - this.lastAttempt, 0L);
         long thatTime = Math.max(that.runTime - that.lastAttempt, 0L);
         if (thisTime < thatTime) {
            return -1;
         } else if (thatTime < thisTime) {
            return 1;
         } else {
            return 0;
         }
      }
   }

   /**
    * Absent flag reads as false.
    */
   public final boolean isDoNotRetry() {
      return this.extras.getBoolean(StringDecoder.decrypt(-399921497175600L, DescriptorKeys.DescriptorKey), false);
   }

   public final boolean isImmediateSync() {
      return this.extras.getBoolean(StringDecoder.decrypt(-399272957113904L, DescriptorKeys.DescriptorKey), false) || this.immediate;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.account.name);
      sb.append(StringDecoder.decrypt(-399603669595696L, DescriptorKeys.DescriptorKey));
      sb.append(this.userId);
      sb.append(StringDecoder.decrypt(-399616554497584L, DescriptorKeys.DescriptorKey));
      sb.append(this.account.type);
      sb.append(StringDecoder.decrypt(-399629439399472L, DescriptorKeys.DescriptorKey));
      sb.append(StringDecoder.decrypt(-399638029334064L, DescriptorKeys.DescriptorKey));
      sb.append(this.authority);
      sb.append(StringDecoder.decrypt(-399650914235952L, DescriptorKeys.DescriptorKey));
      // syncSource indexes sourceNames directly, so it must lie within that array's bounds.
      sb.append(SyncStorage.sourceNames[this.syncSource]);
      sb.append(StringDecoder.decrypt(-399663799137840L, DescriptorKeys.DescriptorKey));
      sb.append(this.delayedUntil);
      if (this.immediate) {
         sb.append(StringDecoder.decrypt(-399736813581872L, DescriptorKeys.DescriptorKey));
      }

      sb.append(StringDecoder.decrypt(-399788353189424L, DescriptorKeys.DescriptorKey));
      // negative reason codes index the name table, everything else is printed as a number
      sb.append(this.reasonCode < 0 ? (-this.reasonCode - 1 < reasonNames.length ? reasonNames[-this.reasonCode - 1] : String.valueOf(this.reasonCode)) : String.valueOf(this.reasonCode));
      return sb.toString();
   }

   /**
    * Lists every remaining extras entry; the order follows the Bundle key set and is not fixed.
    */
   public final String buildDescription() {
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder.decrypt(-400076115998256L, DescriptorKeys.DescriptorKey));
      sb.append(this.authority);
      sb.append(StringDecoder.decrypt(-400127655605808L, DescriptorKeys.DescriptorKey) + this.account.name + StringDecoder.decrypt(-400196375082544L, DescriptorKeys.DescriptorKey) + this.userId + StringDecoder.decrypt(-400230734820912L, DescriptorKeys.DescriptorKey) + this.account.type + StringDecoder.decrypt(-400265094559280L, DescriptorKeys.DescriptorKey));
      sb.append(StringDecoder.decrypt(-400428303316528L, DescriptorKeys.DescriptorKey));
      final Bundle bundle = this.extras;
      sb.append(StringDecoder.decrypt(-400471252989488L, DescriptorKeys.DescriptorKey));
      Iterator keyIterator = bundle.keySet().iterator();

      while(keyIterator.hasNext()) {
         String k = (String)keyIterator.next();
         sb.append(k);
         sb.append(StringDecoder.decrypt(-400479842924080L, DescriptorKeys.DescriptorKey));
         sb.append(bundle.get(k));
         sb.append(StringDecoder.decrypt(-400488432858672L, DescriptorKeys.DescriptorKey));
      }

      sb.append(StringDecoder.decrypt(-400497022793264L, DescriptorKeys.DescriptorKey));
      return sb.toString();
   }

   public final void computeRunTime() {
      // With the flag set, only delayedUntil counts. Otherwise the latest of the three wins, e.g.
      // 15000, 12000 and 20000 give 20000.
      this.runTime = this.extras.getBoolean(StringDecoder.decrypt(-399075388618288L, DescriptorKeys.DescriptorKey), false) ? this.delayedUntil : Math.max(Math.max(this.delayedUntil, this.lastRunTime), this.minimumDelay);
   }
}
