package lifepay

/**
 * Intent actions of the Lifepay app: a card operation on its terminal, or a payment by QR code.
 */
object LifepayActions {
    fun terminalAction(): String = "ru.lifepay.pos.action.TERMINAL"

    fun qrAction(): String = "ru.lifepay.pos.action.QR"
}
