/*
 * Ends the native side of PublishActivity when a broadcast's "param" extra equals "ExitApp",
 * ignoring case.
 */
package org.zaltador.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class PublishReceiver extends BroadcastReceiver
{
  private static WeakReference<PublishActivity> sActivity = null;

  /**
   * Only the first registered activity is kept; later calls are ignored while the reference
   * exists.
   */
  public static void init(PublishActivity activity)
  {
    if (sActivity == null)
      sActivity = new WeakReference<>(activity);
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("ExitApp".equalsIgnoreCase(intent.getStringExtra("param")))
    {
      // If the activity is gone, the broadcast does nothing.
      PublishActivity activity = sActivity == null ? null : sActivity.get();
      if (activity == null)
        return;
      activity.runOnGLThread(new Runnable()
      {
        @Override
        public void run()
        {
          PublishActivity.nativeExit();
        }
      });
    }
  }
}
