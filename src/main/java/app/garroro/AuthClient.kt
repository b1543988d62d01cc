/*
 * Wraps a callback transport into suspending JSON POSTs and, when HTTPS is enabled, attaches the
 * stored access token and recovers from rejected requests. requestJson sends the call, and on a
 * 403 it goes through ensureValidSession. That method serialises refreshes on one mutex, delegates
 * to refreshSession, and requestJson then retries once. refreshSession posts the refresh token to
 * the revoke URL, stores the new pair through saveTokens and keeps a failure timestamp that
 * throttles further attempts. toErrorState maps a final GarroroException to a TerminalError by
 * status code and HTTPS mode.
 */
package app.garroro

import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import com.mellelor.pos.lib.R
import org.json.JSONObject
import payment.terminal.ErrorSource
import payment.terminal.TerminalError

/**
 * HTTPS-сессия Garroro: автопродление токена по refresh-токену.
 * Транспорт — [RequestSender], часы — инъектируемая функция текущего времени в мс.
 */
class AuthClient(
    private val http: RequestSender,
    private val settings: GarroroPrefs,
    private val tokens: TokenStore,
    private val clock: () -> Long,
) {

    /**
     * Serialises refreshes; a kotlinx Mutex is not reentrant, so ensureValidSession must not be
     * called while this lock is already held.
     */
    private val mutex = Mutex()
    /**
     * Clock time of the last refresh that ended UNKNOWN after reaching the network, or null when
     * no throttle applies; it is set and cleared only inside refreshSession, under the mutex.
     */
    private var lastFailureTime: Long? = null

    private companion object {
        const val TIMEOUT_MS = 15_000L
    }

    /** Параметр с access-токеном; только при HTTPS и наличии токена. */
    private val authHeaders: Map<String, String>?
        get() = if (settings.isHttpsUsed && tokens.hasToken()) {
            // This is a getter, so each read picks up the token saved by the latest refresh, and
            // the retry in requestJson relies on that.
            mapOf("accesstoken" to tokens.accessToken)
        } else {
            null
        }

    /**
     * Null when ip is empty, which makes refreshSession report UNKNOWN without recording a failure
     * time.
     */
    private fun baseUrl(): String? =
        settings.ip.takeIf { it.isNotEmpty() }?.let { GarroroUrls.INSTANCE.baseUrl(it, settings.isHttpsUsed) }

    suspend fun requestJson(url: String): JSONObject {
        // Plain HTTP sends no token and skips all the status handling below.
        if (!settings.isHttpsUsed) return postWithTimeout(url, null)
        if (tokens.isTokenValid(clock())) ensureValidSession()
        // A successful request returns here; only a GarroroException falls through to the status
        // check.
        val first = try {
            return postWithTimeout(url, authHeaders)
        } catch (e: GarroroException) {
            e
        }
        // A 401 drops the tokens at once, and a 403 tries one refresh and one retry. Any other
        // status, including 0 for a timeout, is rethrown unchanged.
        return when (first.statusCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                tokens.clearTokens()
                throw first
            }
            HttpURLConnection.HTTP_FORBIDDEN -> when (ensureValidSession()) {
                RefreshOutcome.OK -> try {
                    postWithTimeout(url, authHeaders)
                } catch (second: GarroroException) {
                    // Even after a successful refresh, a repeated 401 or 403 also clears the
                    // tokens.
                    if (second.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || second.statusCode == HttpURLConnection.HTTP_FORBIDDEN) tokens.clearTokens()
                    throw second
                }
                RefreshOutcome.REJECTED -> {
                    tokens.clearTokens()
                    throw first
                }
                // Unlike REJECTED, an UNKNOWN outcome keeps the stored tokens.
                RefreshOutcome.UNKNOWN -> throw GarroroException(0, "revoke без внятного ответа", null)
            }
            else -> throw first
        }
    }

    /**
     * POST с таймаутом вокруг сетевого вызова; если транспорт не ответил вовремя,
     * бросает [GarroroException] с кодом 0.
     */
    @Throws(GarroroException::class)
    suspend fun postWithTimeout(url: String, headers: Map<String, String>?): JSONObject {
        // Yields null if no callback arrives within 15 000 ms, cancelling the wait; an error
        // callback rethrows whatever exception the transport passed.
        val result = withTimeoutOrNull(TIMEOUT_MS.milliseconds) {
            suspendCancellableCoroutine<JSONObject> { continuation ->
                http.send(
                    url, headers,
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) },
                )
            }
        }
        return result ?: throw GarroroException(0, "транспорт не ответил за ${TIMEOUT_MS} мс", null)
    }

    /** Строго владеет мьютексом на время восстановления; вызывать без удержания мьютекса. */
    suspend fun ensureValidSession(): RefreshOutcome {
        // Read before waiting for the lock, so that a token changed by a concurrent refresh can be
        // detected afterwards.
        val tokenBefore = tokens.accessToken
        return mutex.withLock {
            // Токен сменился, пока ждали мьютекс: сессию уже обновил другой вызов.
            if (tokens.accessToken != tokenBefore) return@withLock RefreshOutcome.OK
            refreshSession()
        }
    }

    /** Только под мьютексом: продление сессии по refresh-токену. */
    private suspend fun refreshSession(): RefreshOutcome {
        // Throttle: в течение минуты после UNKNOWN повторно в сеть не идём.
        lastFailureTime?.let { last ->
            if (clock() - last < 60_000L) return RefreshOutcome.UNKNOWN
        }
        // Throttle example: after a failure at 100 000 ms, a call at 150 000 returns UNKNOWN above
        // without network access, while a call at 160 000 reaches this line.
        val base = baseUrl() ?: return RefreshOutcome.UNKNOWN
        val refreshToken = tokens.refreshToken
        // An empty refresh token counts as refused, and requestJson then clears the tokens.
        if (refreshToken.isEmpty()) return RefreshOutcome.REJECTED
        val url = GarroroUrls.INSTANCE.revokeUrl(base, settings.cashName, refreshToken)
        val json = try {
            postWithTimeout(url, authHeaders)
        } catch (e: GarroroException) {
            // A 401 or 403 here does not start the throttle, so the next call may try the network
            // again at once.
            return if (e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || e.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                RefreshOutcome.REJECTED
            } else {
                lastFailureTime = clock()
                RefreshOutcome.UNKNOWN
            }
        }
        val res = GarroroResponse(json)
        val data = res.data
        // A reply without a non-empty accessToken is handled like a network failure and starts the
        // one-minute throttle.
        if (!res.isSuccess || data == null || data.optString("accessToken", "").isEmpty()) {
            lastFailureTime = clock()
            return RefreshOutcome.UNKNOWN
        }
        saveTokens(data)
        // Success lifts any throttle.
        lastFailureTime = null
        return RefreshOutcome.OK
    }

    fun saveTokens(data: JSONObject) {
        tokens.saveTokens(
            data.optString("accessToken"),
            data.optString("refreshToken"),
            TokenStore.parseExpiration(data.optString("expirationDate", ""))
                ?: 0L,
        )
    }

    /**
     * Only 401 and 403 count as auth failures: with HTTPS they give the auth message with source
     * POS, and without HTTPS a generic HTTP error from TERMINAL. Everything else, including code 0
     * from timeouts or an UNKNOWN refresh, maps to NETWORK.
     */
    fun toErrorState(error: GarroroException): TerminalError = when {
        (error.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || error.statusCode == HttpURLConnection.HTTP_FORBIDDEN) && settings.isHttpsUsed -> TerminalError(
            null,
            StringRes.formatString(R.string.garroro_error_auth, StringRes.formatString(R.string.update_info)),
            false,
            ErrorSource.POS,
        )
        error.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || error.statusCode == HttpURLConnection.HTTP_FORBIDDEN -> TerminalError(
            null,
            StringRes.formatString(R.string.garroro_error_http),
            false,
            ErrorSource.TERMINAL,
        )
        else -> TerminalError(
            null,
            StringRes.formatString(R.string.garroro_error_network),
            false,
            ErrorSource.NETWORK,
        )
    }

    /**
     * Reuses the same mapping, so the text follows the same status and HTTPS rules.
     */
    fun errorMessage(error: GarroroException): String = toErrorState(error).message

}
