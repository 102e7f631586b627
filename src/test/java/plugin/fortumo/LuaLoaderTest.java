/*
 * Drives each module function from Lua against the SDK under stubs. A test's lua calls share one
 * Lua state, so got persists between chunks. Listeners made by on(name) append their events to
 * got[name], and the checks run in Lua once the looper has delivered them.
 */
package plugin.fortumo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.fortumo.android.Billing;
import com.fortumo.android.bv;
import com.naef.jnlua.LuaState;

/**
 * Each job from Lua through the start; events land in got[name].
 */
@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
	/**
	 * on(name) resets got[name] and returns a listener that appends to it; pay sets the product,
	 * service and secret, then pays.
	 */
	static final String SETUP = "f = require 'plugin.fortumo'\n"
			+ "got = {}\n"
			+ "function on(name) got[name] = {} return function(e) table.insert(got[name], e) end end\n"
			+ "function pay(product, listener) f.productName(product) f.serviceId('s', 'secret')"
			+ " f.makePayment(listener) end\n";
	final Context context = RuntimeEnvironment.getApplication();
	LuaState L;

	/** Runs chunk and the main looper; the first chunk starts the plug-in. */
	void lua(String chunk) {
		// JUnit makes a new instance for each test, so each test starts its own Lua state once.
		if (L == null) {
			L = Host.start(SETUP + chunk);
		} else {
			Host.run(L, chunk);
		}
	}

	/** Marks every stored payment billed, as only a test may. */
	void billAll() {
		bv db = bv.a(context);
		db.a().execSQL("UPDATE payments SET billingStatus = ?", new Object[] {Billing.BILLED});
		db.b();
	}

	@Test
	public void requireGivesTheModule() {
		lua("assert(f == package.loaded['plugin.fortumo'] and f.makePayment)");
	}

	@Test
	public void requestFunctionsDescribeThePaymentAndRejectWrongTypes() {
		// Each bad call passes a value of the wrong type and must raise; the serviceId call fails
		// on its second argument.
		lua("f.priceAmount('1.50') f.priceCurrency('EUR') f.displayString('Gem') f.setIcon(2)"
				+ " f.consumable(false) f.creditsMultiplier(1.5) pay('gem', on('done'))\n"
				+ "for _, bad in ipairs{{f.productName, {}}, {f.creditsMultiplier, 'x'},"
				+ " {f.setIcon, 'x'}, {f.consumable, 1}, {f.serviceId, 's', {}}} do"
				+ " assert(not pcall(bad[1], bad[2], bad[3])) end");
		lua("local e = got.done[1] assert(e.priceAmount == '1.50' and e.priceCurrency == 'EUR'"
				+ " and e.productName == 'gem' and e.serviceId == 's')");
	}

	@Test
	public void makePaymentReachesItsListenerOnceThenTheStatusListener() {
		lua("pay('gem', on('done')) f.setStatusChangeListener(on('change'))");
		// A later BILLED (1) status, broadcast as the SDK would; only the status listener may get
		// it, and done keeps its one event.
		Bundle later = new Bundle();
		later.putInt("billingStatus", Billing.BILLED);
		context.sendBroadcast(new Intent(Billing.STATUS_CHANGED).putExtras(later)
				.setPackage(context.getPackageName()));
		lua("");
		// messageId '1' is the first row of the test's new payments table.
		lua("assert(#got.done == 1 and got.done[1].billingStatus == 2 and got.done[1].messageId == '1')"
				+ " assert(#got.change == 1 and got.change[1].billingStatus == 1)");
	}

	@Test
	public void statusChangeListenerGetsEachLaterStatusUntilCleared() {
		lua("f.setStatusChangeListener(on('change')) pay('a') pay('b')");
		// The listener is cleared with nil, so the event of pay('c') reaches nobody.
		lua("assert(#got.change == 2) f.setStatusChangeListener(nil) pay('c')");
		// A listener set afterwards must get nothing when the screen closes again.
		lua("f.setStatusChangeListener(on('later'))");
		closeScreen();
		lua("assert(#got.change == 2 and #got.later == 0)");
	}

	@Test
	public void closingTheScreenResendsTheLastStatusWhileItIsStoredSo() {
		lua("f.setStatusChangeListener(on('change')) pay('a')");
		closeScreen();
		billAll();
		closeScreen();
		lua("assert(#got.change == 2)");
	}

	/**
	 * Writes false, then true, in separate commits, so the preferences listener sees a change even
	 * if the flag was already true; lua('') then delivers it.
	 */
	void closeScreen() {
		SharedPreferences prefs = context.getSharedPreferences("com.fortumo.android.PREFS", 0);
		prefs.edit().putBoolean("plugin.fortumo.UI_STATE_CHANGE", false).commit();
		prefs.edit().putBoolean("plugin.fortumo.UI_STATE_CHANGE", true).commit();
		lua("");
	}

	@Test
	public void findPaymentGivesTheProductsNewestStatus() {
		// The first findPayment reads the status before pay('gem') stores anything, so it gives 0
		// although its event arrives later.
		lua("f.productName('gem') f.findPayment(on('none')) pay('gem')");
		billAll();
		lua("f.productName('gem') f.findPayment(on('found'))");
		lua("assert(got.none[1].billingStatus == 0 and got.found[1].billingStatus == 1"
				+ " and got.found[1].productName == 'gem')");
	}

	@Test
	public void findPaymentHistoryListsTheServicesPayments() {
		// c goes to service 'other' and stays out of the history; 's' holds a and b, newest first,
		// so result is 2 and details[1] is b.
		lua("pay('a') pay('b') f.productName('c') f.serviceId('other', 'x') f.makePayment()"
				+ " f.serviceId('s', 'secret') f.findPaymentHistory(on('history'))");
		lua("local e = got.history[1] assert(e.status == 0 and e.result == 2"
				+ " and e.details[1].productName == 'b' and e.details[2].billingStatus == 2)");
	}

	@Test
	public void findServiceNeedsTheServiceIdAndSecret() {
		// The second findService gets a fresh, empty request, so its status is -1 (ERROR); the
		// first counts payment a, giving result 1.
		lua("pay('a') f.serviceId('s', 'secret') f.findService(on('found')) f.findService(on('unknown'))");
		lua("assert(got.found[1].status == 0 and got.found[1].result == 1"
				+ " and got.unknown[1].status == -1)");
	}

	@Test
	public void setLoggingEnabledTurnsTheSdkLogsOnAndOff() {
		// Only the first payment runs with logging on, so only one line is logged.
		lua("f.setLoggingEnabled(true) pay('a', on('a'))");
		lua("f.setLoggingEnabled(false) pay('b', on('b'))");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Fortumo");
		assertEquals(1, logs.size());
		assertTrue(logs.get(0).msg.contains("COMPLETE LISTENER status=2"));
	}
}
