/*
 * Starts UpdateService when an alarm broadcast arrives, but only if App reports network access;
 * alarms received offline start nothing.
 */
package dk.syrevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateAlarmReceiver extends BroadcastReceiver {

  private static final String TAG = UpdateAlarmReceiver.class.getSimpleName();

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (App.isNetworkAvailable(context)) {
      final Intent updateIntent = new Intent(context, UpdateService.class);
      context.startService(updateIntent);
    }
  }

}
