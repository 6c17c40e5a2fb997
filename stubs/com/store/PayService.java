package com.store;

// Stands in for the app store's payment service (purchases and its more-games page); no store is reached.

import android.content.Context;
import android.widget.Toast;

import com.mfplay.pbak.egame.R;

public class PayService {
	private static boolean paid;

	/** Only tests call this: what every later purchase answers. */
	public static void setPaid(boolean paid) {
		PayService.paid = paid;
	}

	/** Asks for a payment; true when paid. */
	public static boolean pay() {
		return paid;
	}

	/** The store's more-games page. */
	public static void moreGames(Context context) {
		Toast.makeText(context, R.string.more_games, Toast.LENGTH_SHORT).show();
	}
}
