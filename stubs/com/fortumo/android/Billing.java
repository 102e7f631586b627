package com.fortumo.android;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the billing SDK's public calls. No carrier bills here: each payment is stored
 * and broadcast as NOT_BILLED.
 */
public class Billing {
	public static final String STATUS_CHANGED = "com.fortumo.android.STATUS_CHANGED";
	public static final int BILLED = 1, NOT_BILLED = 2, OK = 0, ERROR = -1;

	/** The payment screen: open while the payment is stored and its status broadcast. */
	public static void pay(Context context, Bundle request) {
		SharedPreferences prefs = context.getSharedPreferences("com.fortumo.android.PREFS",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("plugin.fortumo.UI_STATE_CHANGE", false).commit();
		ContentValues values = new ContentValues();
		for (String key : new String[] {"priceAmount", "priceCurrency", "productName", "serviceId"}) {
			values.put(key, request.getString(key));
		}
		values.put("billingStatus", NOT_BILLED);
		bv db = bv.a(context);
		long id = db.a().insert("payments", null, values);
		Intent status = new Intent(STATUS_CHANGED).putExtras(find(db, "messageId", id).get(0));
		context.sendBroadcast(status.setPackage(context.getPackageName()));
		new Handler(Looper.getMainLooper()).post(() -> prefs.edit()
				.putBoolean("plugin.fortumo.UI_STATE_CHANGE", true).commit());
	}

	/** The billing status of the product's newest payment, or 0 when it has none. */
	public static int findPayment(Context context, String productName) {
		List<Bundle> found = find(bv.a(context), "productName", productName);
		return found.isEmpty() ? 0 : found.get(0).getInt("billingStatus");
	}

	/** The service's payments, newest first, as status extras. */
	public static List<Bundle> findPaymentHistory(Context context, String serviceId) {
		return find(bv.a(context), "serviceId", serviceId);
	}

	/** A service can be looked up only with its id and secret. */
	public static int findService(String serviceId, String appSecret) {
		return serviceId == null || appSecret == null ? ERROR : OK;
	}

	static List<Bundle> find(bv db, String column, Object value) {
		List<Bundle> found = new ArrayList<>();
		try (Cursor c = db.a().query("payments", null, column + " = ?",
				new String[] {String.valueOf(value)}, null, null, "messageId DESC")) {
			while (c.moveToNext()) {
				Bundle extras = new Bundle();
				for (int i = 0; i < c.getColumnCount(); i++) {
					extras.putString(c.getColumnName(i), c.getString(i));
				}
				extras.putInt("billingStatus", c.getInt(1));
				found.add(extras);
			}
		} finally {
			db.b();
		}
		return found;
	}
}
