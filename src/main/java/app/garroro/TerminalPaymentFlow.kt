/*
 * Runs a card sale or refund on a remote terminal over HTTP. It obtains a processId, stores it as
 * pending in GarroroPrefs, then polls the status endpoint until the terminal reports an outcome or
 * a timeout fires, switching to actualize when a status is not recognised. startPayment and
 * retryPending are the entry points. Each cancels the previous pendingJob and launches a single
 * coroutine in the supplied scope, wrapped by runReportingFailures so that any unexpected
 * throwable becomes a TerminalError on the ResultCallback. The stored pending record lets a later
 * startPayment with the same docUuid, type and amount resume polling instead of requesting a new
 * processId.
 */
package app.garroro

import app.log.AppLog
import app.pos.util.Formatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.mellelor.pos.lib.R
import org.json.JSONObject
import payment.terminal.ErrorSource
import payment.terminal.PaymentResult
import payment.terminal.ResultCallback
import payment.terminal.TerminalError
import payment.terminal.TransactionOutcome
import payment.terminal.TransactionReference

/**
 * Проведение операции через терминал: получение processId и опрос статуса.
 *
 *  Статус       Что делаем у нас
 *  ─────────────  ───────────────────────────────────────────────
 *  success      чистим pending, отдаём результат оплаты
 *  fail         чистим pending, отдаём ошибку терминала
 *  wait         показываем ожидание с обратным отсчётом
 *  другое       переходим на опрос actualize раз в [INTERVAL_MS]
 *
 * Timeout:
 *  обычное ожидание = 60с, pending-статусы = 180с.
 * Без ответа сервера дольше [FAIL_TIMEOUT_MS] → ошибка.
 *
 * processId хранится в GarroroPrefs до успеха/фейла.
 */
internal class TerminalPaymentFlow(
    private val terminalId: String,
    private val client: AuthClient,
    private val settings: GarroroPrefs,
    private val amountToCharge: (Double) -> Double,
    private val clock: () -> Long,
    private val scope: CoroutineScope,
) {
    /**
     * The names say these are milliseconds; they are compared against differences of clock()
     * readings and passed to delay, which takes milliseconds.
     */
    private companion object {
        private const val BANK_TIMEOUT_MS = 60_000L
        private const val PENDING_TIMEOUT_MS = 180_000L
        private const val FAIL_TIMEOUT_MS = 120_000L   // жёсткий потолок — никогда не зависаем навсегда
        /**
         * In actualize mode a request goes out at most once per this interval; the shorter delays
         * between loop iterations only re-check that throttle.
         */
        private const val INTERVAL_MS = 10_000L
        private const val ERROR_RETRY_DELAY_MS = 1_000L
    }

    /**
     * Only the latest launch is kept. Each entry point cancels it first, and runReportingFailures
     * rethrows the CancellationException, so the old loop stops without reporting an error.
     */
    private var pendingJob: Job? = null

    /**
     * Собирает результат оплаты: метаданные операции (метод, rrn, processId,
     * округление, chequeInfo) и, если включено в настройках, строку чека.
     */
    private fun buildPaymentResult(
        processId: String,
        status: TransactionStatus,
        isRefund: Boolean,
        amount: Double,
    ): PaymentResult {
        val method = status.method
        val rrn = status.transactionRef
        // charged, not amount, is the sum placed in the returned PaymentResult.
        val charged = amountToCharge(amount)
        val contractMeta = JSONObject()
        contractMeta.put("terminal_type", terminalId)
        contractMeta.put("method", method)
        contractMeta.put("rrn", rrn)
        contractMeta.put("processId", processId)
        // For example, if amountToCharge maps 99.97 to 100.0, the difference is about 0.03;
        // roundMoney is applied to it, and the key is written only when the result is not 0.0.
        val rounding = Formatter.roundMoney(charged - amount)
        if (rounding != 0.0) {
            contractMeta.put("rounding", rounding)
        }
        val chequeInfo = status.chequeInfo
        if (chequeInfo != null) {
            contractMeta.put("chequeInfo", chequeInfo)
        }
        // Receipt text is built only when the app prints its own cheque; otherwise chequeStr stays
        // null and only the raw chequeInfo travels in contractMeta.
        val chequeStr = if (settings.isOwnCheque) ReceiptFormatter().formatReceipt(status.chequeInfo, method, isRefund) else null
        return PaymentResult(
            TransactionReference(terminalId, method, rrn),
            contractMeta,
            chequeStr,
            charged,
        )
    }

    /**
     * Общая fail-safe обёртка: поймали любое исключение — логируем и
     * эмитим error. CancellationException пробрасываем нетронутой.
     *
     * [isCancellable] — значение флага отмены процесса в ошибке.
     */
    private suspend fun runReportingFailures(
        listener: ResultCallback,
        isCancellable: () -> Boolean,
        block: suspend () -> Unit,
    ) {
        // isCancellable is called only after a failure, so it reflects the state at the moment of
        // the exception, such as processIdKnown in startPayment.
        try {
            block()
        } catch (ce: CancellationException) {
            // Rethrowing keeps the cancellation of a replaced pendingJob from turning into a
            // generic error for a flow the caller has already abandoned.
            throw ce
        } catch (t: Throwable) {
            AppLog.logError("GarroroTerminal: операция прервана — $t")
            emitError(listener, TerminalError(
                null,
                StringRes.formatString(R.string.err_garroro_generic),
                false,
                ErrorSource.NETWORK,
                isCancellable(),
            ))
        }
    }

    // ─── Публичный API ──────────────────────────────────────────────

    /**
     * Продолжает опрос уже известной pending-операции.
     */
    fun retryPending(base: String, pending: PendingPayment, listener: ResultCallback) {
        pendingJob?.cancel()
        pendingJob = scope.launch {
            // Here a processId is already known, so a caught failure is always reported as
            // cancellable.
            runReportingFailures(listener, isCancellable = { true }) {
                emitProgress(listener, StringRes.formatString(R.string.pos_garroro_waiting))
                runPaymentLoop(base, pending.processId, pending.isRefund, pending.amount, listener)
            }
        }
    }

    /**
     * Если в настройках сохранена pending-операция с тем же docUuid, типом и
     * суммой — сначала опрашиваем её. Иначе (или если она не завершилась)
     * запрашиваем новый processId, сохраняем его и опрашиваем.
     *
     * [processIdKnown] — true, пока идёт опрос по processId; передаётся
     * по ссылке в лямбду флага отмены.
     */
    private suspend fun resumePendingOrPay(
        url: String,
        base: String,
        isRefund: Boolean,
        amount: Double,
        docUuid: String,
        listener: ResultCallback,
        processIdKnown: BooleanArray,
    ) {
        emitProgress(
            listener,
            StringRes.formatString(if (isRefund) R.string.garroro_wait_refund_start else R.string.pos_garroro_sale_checking),
        )
        val pending = settings.pendingPayment
        // Amounts are compared with exact Double equality, so a pending record matches only the
        // identical amount value it was saved with.
        val sameAsPending = pending != null &&
            pending.docUuid == docUuid &&
            pending.isRefund == isRefund &&
            pending.amount == amount
        if (sameAsPending) {
            // The flag is true only while a processId is being polled. An exception caught in
            // runReportingFailures then reports true. While a new processId is
            // being requested it reports false.
            processIdKnown[0] = true
            // sameAsPending already implies that pending is non-null. With suppressPollErrors,
            // code 101 or a fail status returns false, so a stale or failed processId falls
            // through to requesting a new one instead of being shown as an error.
            val retained = runPaymentLoop(base, pending!!.processId, isRefund, pending.amount, listener,
                suppressPollErrors = true)
            if (retained) return
            processIdKnown[0] = false
        }

        // null means pollProcessId has already emitted its error, so this returns without emitting
        // anything more.
        val processId = pollProcessId(url, listener) ?: return
        // The processId is saved before polling so that if this job is interrupted, the next
        // startPayment for the same document resumes it rather than requesting another.
        settings.savePending(processId, amount, isRefund, docUuid)
        processIdKnown[0] = true
        runPaymentLoop(base, processId, isRefund, amount, listener)
    }

    fun startPayment(
        url: String, base: String, isRefund: Boolean,
        amount: Double, docUuid: String,
        listener: ResultCallback,
    ) {
        pendingJob?.cancel()
        pendingJob = scope.launch {
            // A one-element array acts as a mutable box shared by the isCancellable lambda and
            // resumePendingOrPay.
            val processIdKnown = BooleanArray(1)
            runReportingFailures(listener, isCancellable = { processIdKnown[0] }) {
                resumePendingOrPay(url, base, isRefund, amount, docUuid, listener, processIdKnown)
            }
        }
    }

    // ─── Внутреннее: polling processId ───────────────────────────────

    private suspend fun pollProcessId(
        url: String,
        listener: ResultCallback,
    ): String? {
        // The network-loss cap counts from the first attempt, not from the latest failure: with a
        // 120s cap and 1s pauses, there are at most about 120 retries before the error.
        val startedAt = clock()
        while (true) {
            val resp = try {
                client.requestJson(url)
            } catch (e: GarroroException) {
                // Сетка ушла — ждём восстановления (cap FAIL_TIMEOUT_MS).
                if (clock() - startedAt >= FAIL_TIMEOUT_MS) {
                    emitError(listener, client.toErrorState(e))
                    return null
                }
                emitProgress(listener, StringRes.formatString(R.string.pos_garroro_network_lost))
                delay(ERROR_RETRY_DELAY_MS)
                continue
            }
            val parsed = GarroroResponse(resp)
            val data = parsed.data
            val processId = data?.optString("processId").orEmpty()
            // A reply that arrives but lacks success or a processId ends the flow at once, with no
            // retry.
            if (!parsed.isSuccess || processId.isEmpty()) {
                emitError(listener, TerminalError(
                    parsed.statusCode.toString(),
                    parsed.errorTextOrDefault,
                    false,
                    ErrorSource.TERMINAL,
                ))
                return null
            }
            return processId
        }
    }

    // ─── Внутреннее: цикл опроса по processId ───────────────────────

    /**
     * Возвращает true, если операция завершена (итог или ошибка отданы
     * слушателю). false — при [suppressPollErrors] на коде 101 или статусе fail.
     *
     * [checkServerFirst] — сразу опрашивать actualize с интервалом
     * [INTERVAL_MS] вместо status.
     */
    private suspend fun runPaymentLoop(
        base: String,
        processId: String,
        isRefund: Boolean,
        chargeAmount: Double,
        listener: ResultCallback,
        checkServerFirst: Boolean = false,
        suppressPollErrors: Boolean = false,
    ): Boolean {
        // lastResponseAt moves only on wait and unrecognised-status replies, so the network cap
        // measures time since the last non-final server answer. Final replies return before the
        // cap matters.
        var lastResponseAt = clock()
        var waitStartedAt = clock()
        var useActualize = checkServerFirst
        var lastRequestAt = 0L
        // Because this starts as true, a first wait reply with a pending subStatus keeps the
        // window measured from loop start, while a non-pending one resets it. For example, a
        // pending wait for 30s followed by a plain wait gives 60s counted from the switch.
        var isPendingWait = true

        while (true) {
            if (useActualize) {
                // With lastRequestAt at 0, the idle time is negative once clock() exceeds
                // INTERVAL_MS, so the first actualize request is not delayed. Afterwards the loop
                // sleeps for the remainder and checks again.
                val idleMs = lastRequestAt + INTERVAL_MS - clock()
                if (idleMs > 0) {
                    kotlinx.coroutines.delay(idleMs)
                    continue
                }
                lastRequestAt = clock()
            }
            val url = if (useActualize) {
                GarroroUrls.INSTANCE.actualizeUrl(base, processId)
            } else {
                GarroroUrls.INSTANCE.statusUrl(base, processId)
            }
            val resp = try {
                client.requestJson(url)
            } catch (e: GarroroException) {
                // Нет ответа — ждём восстановления сети (cap FAIL_TIMEOUT_MS
                // от последнего ответа сервера).
                if (clock() - lastResponseAt >= FAIL_TIMEOUT_MS) {
                    val error = client.toErrorState(e)
                    emitError(listener, TerminalError(
                        error.code,
                        error.message,
                        false,
                        error.source,
                        true,
                    ))
                    return true
                }
                emitProgress(listener, StringRes.formatString(R.string.pos_garroro_network_lost))
                delay(ERROR_RETRY_DELAY_MS)
                continue
            }
            val respondedAt = clock()
            val parsed = GarroroResponse(resp)
            val data = parsed.data?.let { TransactionStatus(it) }
            val status = data?.status
            // Code 101 is handled before the generic isSuccess check, and it clears the pending
            // record whether or not errors are suppressed.
            if (parsed.statusCode == 101) {
                settings.clearPending()
                if (suppressPollErrors) return false
                emitError(listener, TerminalError(
                    parsed.statusCode.toString(),
                    StringRes.formatString(R.string.pos_garroro_processing_error),
                    false, ErrorSource.TERMINAL,
                ))
                return true
            }

            // Unlike code 101, a non-success reply is reported even when suppressPollErrors is
            // set.
            if (!parsed.isSuccess) {
                settings.clearPending()
                emitError(listener, TerminalError(
                    parsed.statusCode.toString(),
                    parsed.errorTextOrDefault,
                    false,
                    ErrorSource.TERMINAL,
                ))
                return true
            }

            // Each final outcome clears the pending record before reporting, so a later
            // startPayment will not resume a finished processId.
            if (status == "success" && data != null) {
                settings.clearPending()
                listener.onResult(TransactionOutcome.Success(buildPaymentResult(processId, data, isRefund, chargeAmount)))
                return true
            }
            if (status == "fail" && data != null) {
                settings.clearPending()
                if (suppressPollErrors) return false
                emitError(listener, TerminalError(
                    null,
                    data.message.ifEmpty { parsed.errorTextOrDefault },
                    false,
                    ErrorSource.TERMINAL,
                ))
                return true
            }

            if (status == "wait" && data != null) {
                // Для pending-статусов окно ожидания длиннее; при смене типа
                // ожидания отсчёт начинается заново.
                val isPendingSubStatus = data.subStatus in TransactionStatus.pendingStatuses
                if (isPendingSubStatus != isPendingWait) {
                    waitStartedAt = clock()
                    isPendingWait = isPendingSubStatus
                }
                val timeoutMs = if (isPendingSubStatus) PENDING_TIMEOUT_MS else BANK_TIMEOUT_MS
                if (clock() - waitStartedAt >= timeoutMs) {
                    emitError(listener, TerminalError(
                        null,
                        StringRes.formatString(R.string.pos_garroro_timeout_decline),
                        false,
                        ErrorSource.TERMINAL,
                        true,
                    ))
                    return true
                }

                // Integer division floors the remaining time: a 60s window with 12.5s elapsed
                // gives 47. coerceAtLeast guards against a negative value, because clock() is read
                // again after the timeout check.
                val secondsLeft = ((waitStartedAt + timeoutMs - clock()) / 1000).toInt().coerceAtLeast(0)
                listener.onResult(TransactionOutcome.Progress(
                    messageForStatus(data.subStatus, isRefund),
                    secondsLeft,
                ))
                lastResponseAt = respondedAt
                // Wait replies are re-polled after one second; in actualize mode the interval
                // throttle above still applies.
                delay(1000)
                continue
            }

            // Неизвестный статус → переходим на опрос actualize, первый запрос сразу.
            if (!useActualize) {
                lastRequestAt = 0L
                useActualize = true
            }
            emitProgress(listener, StringRes.formatString(R.string.pos_garroro_waiting))
            lastResponseAt = respondedAt
            delay(ERROR_RETRY_DELAY_MS)
        }
    }

    // ─── Helpers ─────────────────────────────────────────────────────

    private fun messageForStatus(subStatus: String, isRefund: Boolean): String = when {
        // Order matters here. A PIN prompt wins for both sales and refunds, refunds then split on
        // pending subStatus, and WaitUser gets the card prompt only for sales.
        subStatus == "WaitForPinCode" -> StringRes.formatString(R.string.garroro_wait_pincode)
        isRefund && subStatus in TransactionStatus.pendingStatuses -> StringRes.formatString(R.string.garroro_wait_refund_press)
        isRefund -> StringRes.formatString(R.string.garroro_wait_refund_start)
        subStatus == "WaitUser" -> StringRes.formatString(R.string.garroro_wait_card)
        else -> StringRes.formatString(R.string.pos_garroro_waiting)
    }
}
