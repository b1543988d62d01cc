/*
 * Gives the Kotlin code short wrappers over the emit helpers of ResultEmittersKt and
 * ResponseErrorKt, and over the StatusListener callbacks.
 */
package app.garroro

import payment.terminal.ResultCallback
import payment.terminal.StatusListener
import payment.terminal.TerminalError

/** The emit helpers of ResultEmittersKt and ResponseErrorKt, in the forms the Kotlin code calls them. */
internal fun emitProgress(listener: ResultCallback, message: String) = ResultEmittersKt.emitProgress(listener, message)

internal fun emitError(listener: ResultCallback, error: TerminalError) = ResultEmittersKt.emitError(listener, error)

/**
 * Without this name, the extension and the top-level emitError would both compile to the same
 * static emitError(ResultCallback, TerminalError).
 */
@JvmName("emitErrorTo")
internal fun ResultCallback.emitError(error: TerminalError) = ResultEmittersKt.emitError(this, error)

internal fun StatusListener.emitSuccess(text: String) = onSuccess(text)

internal fun StatusListener.emitError(text: String) = onError(text)

internal fun errorTextOrDefault(response: GarroroResponse): String = ResponseErrorKt.errorTextOrDefault(response)

internal val GarroroResponse.errorTextOrDefault: String get() = ResponseErrorKt.errorTextOrDefault(this)
