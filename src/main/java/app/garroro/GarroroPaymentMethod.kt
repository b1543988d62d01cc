/*
 * Connects the POS to a Garroro payment terminal over HTTP. GarroroPrefs holds the connection
 * settings and TokenStore holds the tokens, and AuthClient reads both when it sends a request.
 * pay, payWithReference and checkStatus build a base URL from the saved IP and HTTPS flag, then
 * pass the work to TerminalPaymentFlow, which runs on this class's coroutine scope. checkDevice
 * and register take their values from the settings form and call AuthClient directly in
 * coroutines. The saved IP must not be empty, or every payment call reports a missing-IP error
 * without sending anything.
 */
package app.garroro

import android.util.Patterns
import app.pos.util.TerminalAccounts
import com.mellelor.pos.lib.LibApp
import com.mellelor.pos.lib.R
import java.text.DateFormat
import java.util.Date
import kotlin.math.floor
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import payment.terminal.CommissionCalculator
import payment.terminal.ErrorSource
import payment.terminal.PaymentProvider
import payment.terminal.TerminalScanner
import payment.terminal.ResultCallback
import payment.terminal.StatusListener
import payment.terminal.Terminal
import payment.terminal.TerminalAddress
import payment.terminal.TerminalError
import payment.terminal.TerminalParams
import payment.terminal.TransactionReference

/**
 * The request sender, dispatcher and clock can be replaced from outside. Without a dispatcher,
 * coroutines run on Dispatchers.Main.immediate, and the clock is passed on to AuthClient and the
 * payment flow.
 */
class GarroroPaymentMethod(
    private val http: RequestSender = GarroroRequestSender(),
    private val dispatcher: CoroutineDispatcher? = null,
    private val clock: () -> Long = System::currentTimeMillis
) : Terminal, TerminalScanner, PaymentProvider, CommissionCalculator {

    /**
     * SupervisorJob lets one launched request fail without cancelling the scope for later ones.
     * Being lazy, the dispatcher is not resolved until the first launch.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + (dispatcher ?: Dispatchers.Main.immediate)) }
    private val settings = GarroroPrefs()
    private val tokens = TokenStore()
    /**
     * AuthClient shares the same settings and tokens instances as this class. So tokens saved by
     * register and cleared by disconnect are the ones later requests use.
     */
    private val api = AuthClient(http, settings, tokens, clock)
    /**
     * Lazy, so it is built on the first payment call. It gets amountToCharge as a function so its
     * amounts are rounded the same way as the URLs built here.
     */
    private val processor by lazy {
        TerminalPaymentFlow(
            id,
            api,
            settings,
            ::amountToCharge,
            clock,
            scope
        )
    }

    // ===== Основные возможности =====
    override fun pay(amount: Double, docUuid: String, listener: ResultCallback) {
        val baseUrl = buildUrl(settings.ip, settings.isHttpsUsed)
            ?: return listener.emitError(ipRequiredResult())

        // The URL carries the charged amount in hundredths. For example, 12.34 becomes 13.0
        // through amountToCharge and is sent as 1300.
        processor.startPayment(
            GarroroUrls.INSTANCE.paymentUrl(baseUrl, (amountToCharge(amount) * 100).toLong(), settings.isOwnCheque),
            baseUrl,
            isRefund = false,
            amount = amount,
            docUuid = docUuid,
            listener = listener,
        )
    }

    /**
     * Clears the chosen account, every stored setting and the tokens. The pending payment that
     * checkStatus looks for is left in place; only reset clears it.
     */
    override fun disconnect() {
        TerminalAccounts.updateTerminalAccount("", id)
        settings.isUsed = false
        settings.ip = ""
        settings.isOwnCheque = false
        settings.isHttpsUsed = false
        settings.cashName = ""
        tokens.clearTokens()
    }

    override fun checkDevice(values: TerminalParams, callback: StatusListener) {
        // Uses the form values, trimmed, instead of the saved settings, so a device can be checked
        // before its settings are saved.
        val baseUrl = buildUrl(values.get("et_terminal_ip").trim(), values.getBoolean("sw_garroro_https"))
            ?: return callback.emitError(StringRes.formatString(R.string.garroro_missing_ip_error))

        scope.launch {
            val json = runCatching { api.requestJson(GarroroUrls.INSTANCE.deviceInfoUrl(baseUrl)) }
                .getOrElse {
                    // Only GarroroException is turned into a message for the caller. Any other
                    // failure is rethrown inside the coroutine.
                    if (it is GarroroException) {
                        callback.emitError(api.errorMessage(it))
                        return@launch
                    }
                    throw it
                }
            val response = GarroroResponse(json)
            // Success needs both the success flag and a data object. A missing terminalId or
            // serialNum is shown as an empty string.
            if (response.isSuccess && response.data != null) {
                callback.emitSuccess(LibApp.getContext().getString(
                    R.string.garroro_device_info,
                    response.data?.optString("terminalId", "") ?: "",
                    response.data?.optString("serialNum", "") ?: "",
                ))
            } else {
                callback.emitError(errorTextOrDefault(response))
            }
        }
    }

    override fun checkStatus(docUuid: String, listener: ResultCallback) {
        // Only the saved pending payment whose docUuid matches can be retried. Any other docUuid,
        // or no pending payment at all, gives the no-pending error.
        val pending = settings.pendingPayment?.takeIf { it.docUuid == docUuid }
            ?: return listener.emitError(
                TerminalError(null, StringRes.formatString(R.string.garroro_no_pending_transaction), false, ErrorSource.POS)
            )

        val baseUrl = buildUrl(settings.ip, settings.isHttpsUsed)
            ?: return listener.emitError(ipRequiredResult())

        processor.retryPending(baseUrl, pending, listener)
    }

    override fun register(values: TerminalParams, callback: StatusListener) {
        val cash = values.get("et_terminal_cash_name").trim()
        val baseUrl = buildUrl(values.get("et_terminal_ip").trim(), values.getBoolean("sw_garroro_https"))
            ?: return callback.emitError(StringRes.formatString(R.string.garroro_missing_ip_error))
        // The IP is checked first, so when both fields are missing the missing-IP error is the one
        // reported.
        if (cash.isEmpty()) return callback.emitError(StringRes.formatString(R.string.garroro_missing_cash_name_error))

        scope.launch {
            val json = runCatching {
                api.postWithTimeout(GarroroUrls.INSTANCE.registerUrl(baseUrl, cash), null)
            }.getOrElse {
                if (it is GarroroException) {
                    callback.emitError(api.errorMessage(it))
                    return@launch
                }
                throw it
            }
            val response = GarroroResponse(json)
            val data = response.data
            // Registration counts only if the response includes a non-empty accessToken. Tokens
            // are saved and the cash name is stored before success is reported. The success text
            // is getName, which then shows the new token's expiry.
            if (response.isSuccess && data != null && data.optString("accessToken", "").isNotEmpty()) {
                api.saveTokens(data)
                settings.cashName = cash
                callback.emitSuccess(name)
                return@launch
            }
            // Status code 105 gets its own registration-failed message. Other failures use the
            // response text or the default.
            if (response.statusCode == 105) callback.emitError(StringRes.formatString(R.string.garroro_register_failed))
            else callback.emitError(errorTextOrDefault(response))
        }
    }

    /**
     * Stores the IP and cash name exactly as entered, untrimmed, and marks the terminal as used.
     */
    override fun saveSettings(values: TerminalParams) {
        settings.ip = values.get("et_terminal_ip")
        settings.isOwnCheque = values.getBoolean("sw_garroro_owncheque")
        settings.isHttpsUsed = values.getBoolean("sw_garroro_https")
        settings.cashName = values.get("et_terminal_cash_name")
        TerminalAccounts.updateTerminalAccount(values["tv_account_choose"], id)
        settings.isUsed = true
    }

    // ===== Свойства =====
    override fun getId(): String = "garroro"
    /**
     * The terminal is ready only after an account has been chosen for this id.
     */
    override fun isReady(): Boolean = TerminalAccounts.getTerminalAccount(id).isNotEmpty()
    override fun isConnected(): Boolean = true
    override fun isEnabled(): Boolean = settings.isUsed
    override fun setEnabled(value: Boolean) { settings.isUsed = value }
    /**
     * Shows the token expiry when a token exists and its expiration is positive. Otherwise it
     * shows the prompt to register.
     */
    override fun getName(): String = if (tokens.hasToken() && tokens.expiration > 0L) {
        LibApp.getContext().getString(R.string.garroro_token_valid_until, DateFormat.getDateTimeInstance().format(Date(tokens.expiration)))
    } else StringRes.formatString(R.string.garroro_register_prompt)
    override fun getParams(): TerminalParams =
        TerminalParams(emptyMap<String, String>())
            .withBoolean("sw_garroro_owncheque", settings.isOwnCheque)
            .withBoolean("sw_garroro_https", settings.isHttpsUsed)
            .with("et_terminal_ip", settings.ip)
            .with("et_terminal_cash_name", settings.cashName)
            .with("tv_account_choose", TerminalAccounts.getTerminalAccount(id))
    /**
     * The checks run in order and the first failure decides the error resource; null means the
     * form is valid. A cash name is required only when HTTPS is on.
     */
    override fun getSettingsError(values: TerminalParams): Int? = when {
        values.get("et_terminal_ip").isNullOrBlank() -> R.string.garroro_missing_ip_error
        !Patterns.IP_ADDRESS.matcher(values.get("et_terminal_ip").trim()).matches() -> R.string.garroro_invalid_ip_error
        values.get("tv_account_choose").isNullOrBlank() -> R.string.alert_choose_connect_settings
        values.getBoolean("sw_garroro_https") && values.get("et_terminal_cash_name").isNullOrBlank() -> R.string.garroro_missing_cash_name_error
        else -> null
    }
    override fun getModel(): String = StringRes.formatString(R.string.garroro)

    // ===== Дополнительные возможности =====
    override fun reset() {
        // Clears only the pending payment; the settings and tokens stay.
        settings.clearPending()
    }

    override fun payWithMetadata(amount: Double, meta: JSONObject, docUuid: String, listener: ResultCallback) {
        // A payment with metadata needs a non-empty "rrn". Its "method" becomes the reference's method
        // that payWithReference checks.
        val ref = meta.optString("rrn", "").takeIf { it.isNotEmpty() }
            ?: return listener.emitError(
                TerminalError(null, StringRes.formatString(R.string.paymentwithmetadata), false, ErrorSource.TERMINAL)
            )
        // The metadata's "rrn" becomes the reference's transaction id.
        payWithReference(
            amount,
            TransactionReference(id, meta.optString("method", ""), ref),
            true,
            docUuid,
            listener
        )
    }

    override fun payWithReference(
        amount: Double,
        ref: TransactionReference,
        includeImmediate: Boolean,
        docUuid: String,
        listener: ResultCallback
    ) {
        val baseUrl = buildUrl(settings.ip, settings.isHttpsUsed)
            ?: return listener.emitError(ipRequiredResult())
        // The reference carries the payment method, and only "qr" and "card" are
        // accepted.
        if (ref.method !in listOf("qr", "card"))
            return listener.emitError(TerminalError(null, StringRes.formatString(R.string.garroro_reference_mode_error), false, ErrorSource.POS))

        // Sends a refund URL with the reference's method and transaction id. The amount is
        // converted to hundredths in the same way as in pay.
        processor.startPayment(
            GarroroUrls.INSTANCE.refundUrl(baseUrl, (amountToCharge(amount) * 100).toLong(), ref.method, ref.transactionId, settings.isOwnCheque),
            baseUrl,
            isRefund = true,
            amount = amount,
            docUuid = docUuid,
            listener = listener,
        )
    }

    override fun scanTerminals(address: String?, callback: (List<TerminalAddress>) -> Unit) {
        // A secured device is labelled by its IP only. Other devices show terminal id, serial
        // number and IP.
        GarroroScanner().scan(address) { devices ->
            callback(
                devices.map { device ->
                    TerminalAddress(
                        device.ip,
                        if (device.isSecured)
                            LibApp.getContext().getString(R.string.garroro_secure_device, device.ip)
                        else
                            LibApp.getContext().getString(
                                R.string.garroro_device,
                                device.terminalId,
                                device.serialNum,
                                device.ip
                            )
                    )
                }
            )
        }
    }

    /**
     * Drops the fractional part, so 12.99 gives 12.0.
     */
    override fun calculateCommission(amount: Double): Double = floor(amount)

    /**
     * An empty IP gives null, which callers report as the missing-IP error. The IP is not trimmed
     * here.
     */
    private fun buildUrl(ip: String, https: Boolean): String? = ip.takeIf { it.isNotEmpty() }?.let {
        GarroroUrls.INSTANCE.baseUrl(it, https)
    }
    private fun ipRequiredResult() = TerminalError(null, StringRes.formatString(
        R.string.garroro_missing_ip_error), false, ErrorSource.POS)

    /**
     * Rounds to hundredths first, then up to a whole unit. For example, 12.34 becomes 1234, then
     * 12.34, then 13.0, while 12.00 stays 12.0.
     */
    fun amountToCharge(amount: Double): Double = kotlin.math.ceil((amount * 100).roundToLong() / 100.0)

    companion object
}
