package com.fortumo.android.lib.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Stand-in for one payment stored by the billing SDK. */
public class q {
	final int billingStatus;

	q(int billingStatus) {
		this.billingStatus = billingStatus;
	}

	/** The stored payment with that id, or null. */
	public static q a(SQLiteDatabase db, long id) {
		try (Cursor c = db.rawQuery("SELECT billingStatus FROM payments WHERE messageId = ?",
				new String[] {Long.toString(id)})) {
			return c.moveToFirst() ? new q(c.getInt(0)) : null;
		}
	}

	public int e() {
		return billingStatus;
	}
}
