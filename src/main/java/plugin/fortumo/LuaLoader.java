/*
 * Builds the plugin.fortumo Lua module over the billing SDK. The request functions fill one
 * pending PaymentRequest, and makePayment and the look-ups take it with argument 1 as listener, so
 * properties apply to one call only. Look-ups query the SDK at once and send their results as
 * tasks through the dispatcher. Payment statuses arrive later, through the receiver and
 * preferences listener registered in invoke.
 */
package plugin.fortumo;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.fortumo.android.Billing;
import com.fortumo.android.di;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Created by the engine on require "plugin.fortumo"; invoke returns the module table.
 */
public class LuaLoader implements JavaFunction {
	/**
	 * pushPaymentStatus pairs values[i] with FIELDS[i], so callers must pass the ten values in
	 * this order.
	 */
	static final String[] FIELDS = {"creditAmount", "creditName", "messageId", "paymentCode",
			"priceAmount", "priceCurrency", "productName", "serviceId", "userId", "sku"};
	/**
	 * Set by invoke, which must run before any module function.
	 */
	Context context;
	CoronaRuntimeTaskDispatcher dispatcher;
	// The SDK's preferences hold their listeners weakly.
	PreferencesChangeListener preferencesListener;
	/**
	 * Registry references, -1 when none; each makePayment replaces completeListenerRef.
	 */
	int completeListenerRef = -1, statusListenerRef = -1;
	PaymentStatus lastPaymentStatus;
	/**
	 * Collects properties until a payment or look-up takes it and puts a fresh one here.
	 */
	PaymentRequest request = new PaymentRequest(this);

	@Override
	public int invoke(LuaState L) {
		context = CoronaEnvironment.getApplicationContext();
		dispatcher = new CoronaRuntimeTaskDispatcher(L);
		// Not exported, so broadcasts from other apps cannot reach the receiver.
		context.registerReceiver(new UiStateChangeReceiver(this, dispatcher),
				new IntentFilter(Billing.STATUS_CHANGED), Context.RECEIVER_NOT_EXPORTED);
		preferencesListener = new PreferencesChangeListener(this, dispatcher);
		context.getSharedPreferences("com.fortumo.android.PREFS", Context.MODE_PRIVATE)
				.registerOnSharedPreferenceChangeListener(preferencesListener);
		// register leaves the module table on top, so setField(-2) in the loop below stores each
		// function into it.
		L.register("plugin.fortumo", new NamedJavaFunction[] {new MakePaymentFunction(this),
				new FindPaymentFunction(this), new FindPaymentHistoryFunction(this),
				new FindServiceFunction(this), new SetLoggingEnabledFunction(this),
				new SetStatusChangeListenerFunction(this)});
		String[] names = {"displayString", "priceAmount", "priceCurrency", "productName",
				"serviceId", "setIcon", "consumable", "creditsMultiplier"};
		JavaFunction[] functions = {new DisplayStringFunction(this), new PriceAmountFunction(this),
				new PriceCurrencyFunction(this), new ProductNameFunction(this),
				new ServiceIdFunction(this), new SetIconFunction(this), new ConsumableFunction(this),
				new CreditsMultiplierFunction(this)};
		for (int i = 0; i < names.length; i++) {
			L.pushJavaFunction(functions[i]);
			L.setField(-2, names[i]);
		}
		return 1;
	}

	/** Stores argument 1 on the request, by type: 0 text, 1 number, 2 integer, 3 boolean. */
	int setRequestProperty(LuaState L, String name, int type) {
		// A value of the wrong type raises a Lua error before anything is stored.
		setProperty(L, 1, name, type);
		return 0;
	}

	/**
	 * If argument 2 has the wrong type, argument 1 is already stored, as with serviceId('s', {}).
	 */
	int setRequestPropertyPair(LuaState L, String name1, String name2, int type) {
		setProperty(L, 1, name1, type);
		setProperty(L, 2, name2, type);
		return 0;
	}

	/**
	 * Replaces any earlier value under name; any type other than 0, 1 or 2 means boolean.
	 */
	void setProperty(LuaState L, int index, String name, int type) {
		Bundle properties = request.properties;
		if (type == 0) {
			properties.putString(name, L.checkString(index));
		} else if (type == 1) {
			properties.putDouble(name, L.checkNumber(index));
		} else if (type == 2) {
			properties.putInt(name, L.checkInteger(index));
		} else {
			properties.putBoolean(name, L.checkBoolean(index));
		}
	}

	/** Takes the request, with argument 1 as its listener, and starts the next one. */
	PaymentRequest takeRequest(LuaState L) {
		PaymentRequest taken = request;
		// Properties never carry over: a productName set before findPayment is gone for a later
		// makePayment.
		request = new PaymentRequest(this);
		taken.listenerRef = listenerRef(L);
		taken.productName = taken.properties.getString("productName");
		return taken;
	}

	int makePayment(LuaState L) {
		PaymentRequest taken = takeRequest(L);
		completeListenerRef = taken.listenerRef;
		// The result is not read here; statuses come back to the receiver registered in invoke.
		Billing.pay(context, taken.properties);
		return 0;
	}

	int findPayment(LuaState L) {
		PaymentRequest taken = takeRequest(L);
		// The status is read at call time, so a payment made after this call cannot change the
		// listener's event.
		dispatcher.send(new FindPaymentTask(new FindPaymentResult(taken,
				Billing.findPayment(context, taken.productName))));
		return 0;
	}

	int findPaymentHistory(LuaState L) {
		PaymentRequest taken = takeRequest(L);
		// status is always Billing.OK and result is the list size: two stored payments give result
		// 2.
		List<PaymentStatus> details = new ArrayList<>();
		for (Bundle extras : Billing.findPaymentHistory(context,
				taken.properties.getString("serviceId"))) {
			details.add(new PaymentStatus(extras));
		}
		dispatcher.send(new FindPaymentHistoryTask(new FindPaymentHistoryResult(taken,
				Billing.OK, details.size(), details)));
		return 0;
	}

	/** The status of the service's look-up, with the number of its payments. */
	int findService(LuaState L) {
		PaymentRequest taken = takeRequest(L);
		String serviceId = taken.properties.getString("serviceId");
		// result counts the service's payments; a serviceId or appSecret that was never set is
		// passed as null.
		dispatcher.send(new FindServiceTask(new FindServiceResult(taken,
				Billing.findService(serviceId, taken.properties.getString("appSecret")),
				Billing.findPaymentHistory(context, serviceId).size())));
		return 0;
	}

	int setLoggingEnabled(LuaState L) {
		// A static switch, shared by every loader in the process.
		di.enabled = L.checkBoolean(1);
		return 0;
	}

	int setStatusChangeListener(LuaState L) {
		// Frees the old reference so that the registry stops holding the previous listener.
		if (statusListenerRef != -1) {
			L.unref(LuaState.REGISTRYINDEX, statusListenerRef);
		}
		// A non-function, such as nil, leaves -1 and so clears the listener.
		statusListenerRef = listenerRef(L);
		return 0;
	}

	/** A reference to argument 1 when it is a function, else -1. */
	int listenerRef(LuaState L) {
		if (!L.isFunction(1)) {
			return -1;
		}
		L.pushValue(1);
		return L.ref(LuaState.REGISTRYINDEX);
	}

	/** Pushes a status table: billingStatus, then the FIELDS in order. */
	void pushPaymentStatus(LuaState L, int billingStatus, String... values) {
		L.newTable();
		L.pushInteger(billingStatus);
		L.setField(-2, "billingStatus");
		for (int i = 0; i < FIELDS.length; i++) {
			L.pushString(values[i]);
			L.setField(-2, FIELDS[i]);
		}
	}

	/** Pushes a result table; details, when given, as a list of status tables. */
	void pushResult(LuaState L, int status, int result, List<PaymentStatus> details) {
		L.newTable();
		L.pushInteger(status);
		L.setField(-2, "status");
		L.pushInteger(result);
		L.setField(-2, "result");
		if (details != null) {
			L.newTable();
			for (int i = 0; i < details.size(); i++) {
				PaymentStatus s = details.get(i);
				pushPaymentStatus(L, s.billingStatus, s.creditAmount, s.creditName, s.messageId,
						s.paymentCode, s.priceAmount, s.priceCurrency, s.productName, s.serviceId,
						s.userId, s.sku);
				// Lua indexes from 1, so details.get(0) becomes details[1]; rawSet pops the status
				// table into the list.
				L.rawSet(-2, i + 1);
			}
			L.setField(-2, "details");
		}
	}

	/** With no listener left, the last status is not sent again. */
	void cleanUp(LuaState L) {
		lastPaymentStatus = null;
	}

	/** Records the status; sends it to the listeners once the payment screen is closed. */
	void dispatchStatusChange(CoronaRuntimeTaskDispatcher dispatcher, PaymentStatus status,
			boolean uiStateChanged) {
		lastPaymentStatus = status;
		// A status without a UI-state change is only recorded, not sent.
		if (uiStateChanged) {
			dispatcher.send(new PaymentListenerTask(new StatusChangeDispatch(this, status)));
		}
	}
}
