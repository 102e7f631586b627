/*
 * Re-sends the last known payment status when the UI_STATE_CHANGE preference is set to true. The
 * loader's lastPaymentStatus supplies a message ID, which is parsed as a number and looked up
 * through the bv and q calls. The status is dispatched again through the loader only when the
 * stored record's e() still equals the last billing status.
 */
package plugin.fortumo;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.fortumo.android.bv;
import com.fortumo.android.dj;
import com.fortumo.android.lib.model.q;

class PreferencesChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final LuaLoader loader;
	final CoronaRuntimeTaskDispatcher dispatcher;
	
	PreferencesChangeListener(LuaLoader loader, CoronaRuntimeTaskDispatcher dispatcher) {
		this.loader = loader;
		this.dispatcher = dispatcher;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Other keys, or the flag being set to false, are ignored.
		if ("plugin.fortumo.UI_STATE_CHANGE".equals(key) 
				&& sharedPreferences.getBoolean("plugin.fortumo.UI_STATE_CHANGE", false)) {
			PaymentStatus lastStatus = this.loader.lastPaymentStatus;
			if (lastStatus != null) {
				try {
					// A null or non-numeric messageId throws NumberFormatException, which the
					// outer catch swallows, so no dispatch happens.
					long billingId = Long.valueOf(lastStatus.messageId);
					// Zero or negative IDs are skipped without opening the database.
					if (billingId > 0) {
						bv dbHelper = bv
								.a(this.loader.context.getApplicationContext());
						SQLiteDatabase db = dbHelper.a();
						try {
							// Only re-dispatch when the stored payment still has the last known status
							q payment = q
									.a(db, billingId);
							if (payment != null 
									&& payment.e() == lastStatus.billingStatus) {
								// Passes true as the third argument, matching the flag value just
								// read.
								loader.dispatchStatusChange(this.dispatcher, lastStatus, true);
							}
						} catch (Exception e) {
							dj
									.b("registerPreferencesListener",
											e);
						} finally {
							// Runs in finally, so bv.b() is called whether the lookup succeeds or
							// throws.
							dbHelper.b();
						}
					}
				} catch (NumberFormatException e) {
				}
			}
		}
	}
}
