package app.garroro

import app.log.AppLog
import app.pos.util.SubnetScanner
import java.net.HttpURLConnection
import java.util.Comparator
import org.json.JSONObject

/**
 * Сканирует локальную подсеть на наличие терминалов Garroro, опрашивая каждый
 * адрес на порту 8080.
 *
 * Прогресс частичный не отдаётся — только финальный список через callback.
 */
class GarroroScanner {

    fun scan(subnet: String?, callback: (List<FoundDevice>) -> Unit) {
        SubnetScanner.scanSubnet(
            subnet,
            0L,
            null,
            ::probe,
            object : SubnetScanner.ScanListener<FoundDevice> {
                override fun onFound(result: FoundDevice) {}   // промежуточные находки для Garroro не нужны
                override fun onComplete(results: List<FoundDevice>) {
                    // Ties keep their found order because sortedWith is stable. Addresses in one
                    // subnet usually share the first octet, so this mostly keeps scan order.
                    callback(results.sortedWith(FIRST_OCTET_COMPARATOR))
                }
            },
        )
    }

    /**
     * Запрашивает сведения об устройстве на [ip]. Возвращает FoundDevice, если узел
     * ответил 200 с успешным JSON-ответом и данными, либо 401/403 (узел на месте,
     * но доступ закрыт). Во всех остальных случаях возвращает null.
     */
    private fun probe(ip: String): FoundDevice? {
        // Stays null on every caught failure, so a failed probe reports "no device" and never
        // throws.
        var result: FoundDevice? = null
        var connection: HttpURLConnection? = null
        try {
            val url = GarroroUrls.INSTANCE.deviceInfoUrl(GarroroUrls.INSTANCE.baseUrl(ip, false))
            connection = java.net.URL(url).openConnection() as HttpURLConnection
            // The short connect timeout keeps each closed or absent host cheap across the whole
            // subnet.
            connection.connectTimeout = 400
            connection.readTimeout = 2000
            // Reading responseCode opens the connection. Any status other than 200, 401 or 403
            // yields null.
            val status = connection.responseCode
            if (status == HttpURLConnection.HTTP_OK) {
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                val resp = GarroroResponse(JSONObject(body))
                val data = resp.data
                // A 200 without a success flag or data still yields null.
                if (resp.isSuccess && data != null) {
                    result = FoundDevice(
                        ip,
                        data.optString("terminalId", ""),
                        data.optString("serialNum", ""),
                        false,
                    )
                }
            } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED
                || status == HttpURLConnection.HTTP_FORBIDDEN
            ) {
                // 401/403: узел на месте, но не пустил. Всё равно кандидат.
                result = FoundDevice(ip, "", "", true)
            }
        } catch (_: java.net.ConnectException) {
            // Порт закрыт или хоста нет — нормально для сканера.
        } catch (_: java.net.SocketTimeoutException) {
            // Узел не ответил вовремя — пропускаем.
        } catch (_: java.net.NoRouteToHostException) {
            // Нет маршрута до хоста — пропускаем.
        } catch (e: org.json.JSONException) {
            // Ответ не в формате JSON — пропускаем, только запись в лог.
            AppLog.logVerbose("GarroroScanner", "не-JSON от $ip:8080 — пропускаем: ${e.message}")
        } catch (e: java.io.IOException) {
            // Прочие ошибки ввода-вывода — запись в лог вместо стектрейса.
            AppLog.logVerbose("GarroroScanner", "ошибка ввода-вывода при опросе $ip: ${e.message}")
        } catch (e: SecurityException) {
            // Нет доступа к сети — это не сбой сканирования, логируем понятно.
            AppLog.logError("GarroroScanner: нет доступа к локальной сети ($ip): ${e.message}")
        } finally {
            // Runs on success and on caught errors. Exceptions not listed above still propagate
            // after it.
            connection?.disconnect()
        }
        return result
    }

    /** Порядок вывода: по числовому значению части IP до первой точки. */
    private val FIRST_OCTET_COMPARATOR = Comparator { a: FoundDevice, b: FoundDevice ->
        val octetA = a.ip.substringBefore('.').toIntOrNull() ?: 0
        val octetB = b.ip.substringBefore('.').toIntOrNull() ?: 0
        octetA.compareTo(octetB)
    }
}
