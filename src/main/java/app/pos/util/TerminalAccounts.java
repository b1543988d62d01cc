/*
 * Builds the list of payment options for the user's country, each tagged with whether its provider
 * is configured. It also keeps a mapping from account to terminal code as JSON text in
 * SharedPreferences under "account_by_terminal". Every read goes through loadAccounts and every
 * write through saveAccounts, so each update rereads the stored JSON, edits it and writes the
 * whole object back. getProviderTitle turns provider codes from the mapping into display titles.
 */
package app.pos.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.lib.R;

import lifepay.LifepaySettings;

import sberpay.FeatureFlags;

import model.PaymentMethod;

import payment.terminal.Terminal;
import payment.terminal.TerminalFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TerminalAccounts
{

	/**
	 * Each resource entry is split on ':', with the provider code at index 0 and the country at
	 * index 1, so every entry needs at least one ':'. Entries whose country differs from the
	 * user's, ignoring case, are dropped. Kept entries gain ":1" when configured and ":0"
	 * otherwise, e.g. "lifepay:<country>" becomes "lifepay:<country>:1" once
	 * LifepaySettings.isConfigured() is true.
	 */
	public static String[] getPaymentOptions()
	{
		String[] supportedPaymentOptions    =
			LibApp
				.getRes()
				.getStringArray(R.array.payment_options);

		ArrayList<String> terminalPaymentOptions    = new ArrayList<>();

		String userCountry  = AppUtils.getCountry();

		for (String option : supportedPaymentOptions)
		{
			String[] details    = option
				.split(":");

			if (details[1].equalsIgnoreCase(userCountry))
			{
				switch (details[0])
				{

					case "sber-pay":
					{
						terminalPaymentOptions
							.add
								(
								option
									+
								(
								FeatureFlags.isConfigured()
									?
										":1"
										:
										":0"
								)
								);
						break;
					}

					case "yandex-pay":
					{
						// Set to true if any stored payment method with code "yandex-pay" is
						// enabled; once set, later iterations never reset it.
						Boolean yandexPayEnabled    = false;

						List<PaymentMethod> paymentMethods  = LocalStore.getPaymentMethods();

						for (PaymentMethod method : paymentMethods)
						{
							if
								(
								method
									.getCode()
									.equals
										(
											"yandex-pay"
										)
									&&
								method.isEnabled()
								)
							{
								yandexPayEnabled    = true;
							}
						}

						terminalPaymentOptions
							.add
								(
								option
									+
									(
									yandexPayEnabled
										?
										":1"
										:
										":0"
									)
								);
						break;
					}

					case "lifepay":
					{
						terminalPaymentOptions
							.add
								(
								option
									+
									(
									LifepaySettings.isConfigured()
										?
											":1"
											:
											":0"
									)
								);
						break;
					}
					default:
					{
						// Any other provider counts as configured when
						// TerminalFactory.createEnabled returns a terminal for its code.
						boolean configured  = TerminalFactory
							.createEnabled(option.split(":")[0]) != null;

						terminalPaymentOptions.add
							(
							option
								+
								(configured ? ":1" : ":0")
							);
					}

				}

			}
		}

		String 	[]paymentOptions    = new String
			[terminalPaymentOptions.size()];

		terminalPaymentOptions.toArray(paymentOptions);

		return paymentOptions;
	}

	/**
	 * An account with no stored terminal yields an empty provider, which reaches the default
	 * branch of getProviderTitle.
	 */
	public static String getProviderTitleForAccount(String account)
	{
		JSONObject accounts = loadAccounts();

		String provider = accounts.optString(account, "");

		return getProviderTitle(provider);
	}

	/**
	 * The provider must not be null, since a switch on a null String throws NullPointerException.
	 * Unknown codes fall back to the model of a terminal from TerminalFactory, or to "" when none
	 * is created.
	 */
	public static String getProviderTitle(String provider)
	{
		switch (provider)
		{
			case "sber-pay":
			{
				return LibApp
					.getRes()
					.getString(R.string.sber_pay_pos);
			}
			case "lifepay":
			{
				return LibApp
					.getRes()
					.getString(R.string.lifepay_terminal);
			}
			case "yandex-pay":
			{
				return LibApp
					.getRes()
					.getString(R.string.yandex_pay_pos);
			}
			case "mertech-qr":
			{
				return "Мертех";
			}

			default:
			{
				Terminal terminal   = TerminalFactory.create(provider);
				if (terminal != null)
				{
					return terminal.getModel();
				}
				return "";
			}
		}
	}

	/**
	 * Returns the terminal code stored under the account, or "" when there is none.
	 */
	public static String getAccountValue(String account)
	{
		return loadAccounts()
			.optString(account, "");
	}

	/**
	 * Example: with {"A":"t1","B":"t1"} stored, updateTerminalAccount("C", "t1") first removes A
	 * and B and then stores {"C":"t1"}. Returns the result of saveAccounts, which is false when no
	 * preferences are available.
	 */
	public static boolean updateTerminalAccount(String account, String terminal)
	{
		JSONObject data = loadAccounts();

		String	key;
		// Every account mapped to this terminal is removed, so the terminal ends up bound to at most one
		// account. The loop ends when findKeyByValue returns an empty string.
		do
		{
			key	= AppUtils.findKeyByValue(data, terminal);
			if (!key.isEmpty())
			{
				data.remove(key);
			}
		}
		while (!key.isEmpty());

		// An empty account only unbinds the terminal.
		if (!account.isEmpty())
		{
			try
			{
				// put overwrites any terminal already stored under this account.
				data.put(account, terminal);
			}
			catch (JSONException ignored)
			{
			}
		}

		return saveAccounts(data);
	}

	public static boolean saveAccounts(@NonNull JSONObject data)
	{
		SharedPreferences sp    = LibApp.getPrefs();
		if (sp != null)
		{
			// apply() writes in the background, so true means the change was queued, not that it
			// reached disk.
			sp.edit().putString("account_by_terminal", data.toString()).apply();
			return true;
		}

		return false;
	}

	public static JSONObject loadAccounts()
	{
		JSONObject data = new JSONObject();

		String	saved;
		SharedPreferences sp    = LibApp.getPrefs();
		if (sp != null)
		{
			// A missing key gives "{}". Text that fails to parse is ignored, and the empty object
			// is returned.
			saved	= sp.getString("account_by_terminal", "{}");
			try
			{
				data    = new JSONObject(saved);
			}
			catch (JSONException ignored)
			{
			}
		}
		return data;
	}

	public static String getTerminalAccount(String terminal)
	{
		JSONObject data = loadAccounts();

		// Reverse lookup that returns the account (the key) whose value is the given terminal.
		return AppUtils.findKeyByValue(data, terminal);
	}

}
