// Stand-in for the GCM client library's GCMBroadcastReceiver: hands each intent of the push
// service (a message or a registration reply) to the app's GCMIntentService, in the app's package.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
