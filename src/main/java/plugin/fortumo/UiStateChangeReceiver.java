/*
 * Builds a PaymentStatus from the broadcast intent's extras and forwards it to the loader's
 * dispatchStatusChange together with the stored UI_STATE_CHANGE flag.
 */
package plugin.fortumo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ansca.corona.CoronaRuntimeTaskDispatcher;

class UiStateChangeReceiver extends BroadcastReceiver {
	final LuaLoader loader;
	final CoronaRuntimeTaskDispatcher dispatcher;
	
	UiStateChangeReceiver(LuaLoader loader, CoronaRuntimeTaskDispatcher dispatcher) {
		this.loader = loader;
		this.dispatcher = dispatcher;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	PaymentStatus paymentStatus = new PaymentStatus(intent.getExtras());
    	// The flag is read from the loader's own context rather than the receiver's, and it
    	// defaults to false when it was never written.
    	boolean uiStateChanged = this.loader.context.getSharedPreferences(
		        "com.fortumo.android.PREFS", 
		        Context.MODE_PRIVATE).getBoolean("plugin.fortumo.UI_STATE_CHANGE", false);
    	this.loader.dispatchStatusChange(this.dispatcher, paymentStatus, uiStateChanged);
    }
}
