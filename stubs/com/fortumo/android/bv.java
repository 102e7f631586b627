package com.fortumo.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the billing SDK's payment database: a() opens it, b() closes it. */
public class bv extends SQLiteOpenHelper {
	bv(Context context) {
		super(context, "fortumo.db", null, 1);
	}

	public static bv a(Context context) {
		return new bv(context);
	}

	public SQLiteDatabase a() {
		return getWritableDatabase();
	}

	public void b() {
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE payments (messageId INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " billingStatus INTEGER, creditAmount TEXT, creditName TEXT, paymentCode TEXT,"
				+ " priceAmount TEXT, priceCurrency TEXT, productName TEXT, serviceId TEXT,"
				+ " userId TEXT, sku TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
