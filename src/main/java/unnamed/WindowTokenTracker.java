/*
 * Tracks which activities have layout callbacks and keeps each such activity's window registered
 * with a DeviceLayoutProvider while any callback remains for it. attach either replays the layout
 * already known for an activity or registers its window token, and it waits for the decor view
 * when the window has no token yet. Non-activity contexts and a null host get an empty LayoutInfo
 * at once. detach drops records by consumer, and all of this work runs under one static lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowTokenTracker implements LayoutBackend {
   public static volatile WindowTokenTracker instance;
   /**
    * Static, so attach and detach calls on any instance are serialized against each other.
    */
   public static final ReentrantLock stateLock = new ReentrantLock();
   public final LayoutProvider host;
   /**
    * Copy-on-write list of CallbackRecord entries; one activity can appear in several records, one
    * for each attach call.
    */
   public final CopyOnWriteArrayList listeners;

   public WindowTokenTracker(DeviceLayoutProvider host) {
      this.host = host;
      this.listeners = new CopyOnWriteArrayList();
      // With a null host no provider listener is set, and attach only ever reports empty layouts.
      if (host != null) {
         host.setListener(new SwitchCallback(3, this));
      }

   }

   @Override
   public final void attach(Context context, CallbackExecutor executor, LayoutConsumer callback) {
      IBinder token = null;
      LayoutInfo lastInfo = null;
      Object outcome = null;
      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity)context;
      } else {
         activity = null;
      }

      EmptyCollection empty = EmptyCollection.INSTANCE;
      if (activity != null) {
         ReentrantLock lock = stateLock;
         lock.lock();
         try {
            LayoutProvider host = this.host;
            if (host == null) {
               // Returns inside the try, so the finally block still unlocks, and the empty reply
               // at the end is not sent a second time.
               callback.accept(new LayoutInfo(empty));
               return;
            }

            CopyOnWriteArrayList listeners = this.listeners;
            boolean alreadyRegistered = false;
            // An empty list skips the scan, so the first caller for any activity always counts as
            // new.
            if (listeners == null || !listeners.isEmpty()) {
               for (CallbackRecord record : (CopyOnWriteArrayList<CallbackRecord>)listeners) {
                  if (record.activity.equals(activity)) {
                     alreadyRegistered = true;
                     break;
                  }
               }
            }

            // The new record is appended after the scan, so the search below finds the older
            // record for the same activity rather than this one.
            CallbackRecord record = new CallbackRecord(activity, executor, callback);
            listeners.add(record);
            if (alreadyRegistered) {
               // reuse the layout already known for this activity
               CallbackRecord existing = null;
               for (CallbackRecord other : (CopyOnWriteArrayList<CallbackRecord>)listeners) {
                  if (activity.equals(other.activity)) {
                     existing = other;
                     break;
                  }
               }

               if (existing != null) {
                  lastInfo = existing.lastInfo;
                  outcome = lastInfo;
               }

               if (outcome != null) {
                  record.lastInfo = lastInfo;
                  record.consumer.accept(outcome);
               }
            } else {
               DeviceLayoutProvider provider = (DeviceLayoutProvider)host;
               Window window = activity.getWindow();
               if (window != null) {
                  WindowManager.LayoutParams attributes = window.getAttributes();
                  if (attributes != null) {
                     token = attributes.token;
                     outcome = token;
                  }
               }

               // With a token present, the window is registered right away under this activity.
               if (outcome != null) {
                  provider.registerWindow(token, activity);
               } else {
                  // the window has no token yet, so wait until its decor view is attached
                  DecorAttachListener listener = new DecorAttachListener(provider, activity);
                  activity.getWindow().getDecorView().addOnAttachStateChangeListener(listener);
               }
            }
         } finally {
            lock.unlock();
         }

         // Any activity path counts as handled, so the empty reply below is skipped even when no
         // layout has been delivered yet.
         outcome = UnitValue.INSTANCE;
      }

      if (outcome == null) {
         callback.accept(new LayoutInfo(empty));
      }

   }

   @Override
   public final void detach(LayoutConsumer callback) {
      stateLock.lock();
      try {
         if (this.host != null) {
            ArrayList removed = new ArrayList();
            for (CallbackRecord record : (CopyOnWriteArrayList<CallbackRecord>)this.listeners) {
               // Records match by identity of the consumer, not by equals, so every attach made
               // with this same callback object is dropped.
               if (record.consumer == callback) {
                  removed.add(record);
               }
            }

            this.listeners.removeAll(removed);
            int size = removed.size();
            int i = 0;
            // For each removed activity, the inner loop moves on to the next one as soon as any
            // remaining record still uses it.
            nextRemoved:
            while(i < size) {
               Activity activity = ((CallbackRecord)removed.get(i)).activity;
               i++;
               CopyOnWriteArrayList listeners = this.listeners;
               if (listeners == null || !listeners.isEmpty()) {
                  for (CallbackRecord record : (CopyOnWriteArrayList<CallbackRecord>)listeners) {
                     if (record.activity.equals(activity)) {
                        continue nextRemoved;
                     }
                  }
               }

               // no callback is left for this activity
               LayoutProvider host = this.host;
               // For example, with consumers c1 and c2 on activity A, detach(c1) leaves A
               // registered and detach(c2) unregisters it.
               if (host != null) {
                  ((DeviceLayoutProvider)host).unregisterWindow(activity);
               }
            }
         }
      } finally {
         stateLock.unlock();
      }
   }
}
