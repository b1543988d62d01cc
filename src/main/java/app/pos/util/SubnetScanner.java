package app.pos.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.log.AppLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class SubnetScanner
{

	/**
	 * Проверка хоста.
	 * Возвращает объект любого типа в случае успеха или null в случае неудачи.
	 * Может выбрасывать исключения для обработки ошибок.
	 */
	public interface HostProbe
	{
		Object probe(String host);
	}

	/**
	 * Callback'и для обработки результатов сканирования.
	 * Все колбэки вызываются в главном потоке.
	 */
	public interface ScanListener<T>
	{
		void onFound(T info);
		void onComplete(List<T> allFound);
	}

	//  Instantiation

	// ------------------------------------------------------------------------ //

	public static final SubnetScanner INSTANCE = new SubnetScanner();

	private SubnetScanner() { }

	// ------------------------------------------------------------------------ //
	//  Публичный API
	// ------------------------------------------------------------------------ //

	/**
	 * Сканирует подсеть на наличие устройств.
	 *
	 * @param localIP хост (например, "192.168.1.203"), откуда берётся
	 *                префикс подсети (например, "192.168.1")
	 * @param threadSleepTime задержка в миллисекундах между началами сканирования хостов;
	 *                        0 — без задержки
	 * @param pool    пул потоков для сканирования хостов; если null,
	 *                будет создан новый FixedThreadPool(32)
	 * @param probe   лямбда, проверяющая хост и возвращающая результат или null
	 * @param listener   колбэки, вызываемые в главном потоке при обнаружении устройства
	 *                   и по завершении сканирования
	 */
	public static final void scanSubnet
		(
		String localIP,
		long threadSleepTime,
		@Nullable
		ExecutorService pool,
		HostProbe probe,
		@Nullable
		ScanListener listener
		)
	{
		// The handler is bound to the main looper, so callbacks reach the main thread whichever
		// thread calls this method.
		final Handler mainHandler   = new Handler(Looper.getMainLooper());

		// The scan runs on its own thread and this method returns immediately.
		new Thread
			(
			() -> runScan
				(
				localIP,
				pool,
				threadSleepTime,
				listener,
				probe,
				mainHandler
				)
			)
				.start();
	}

	/**
	 * Основной цикл сканирования подсети. Определяет префикс подсети из localIP,
	 * запускает проверку каждого хоста через переданный пул (или создаёт новый FixedThreadPool(32)), дожидается всех задач и оповещает listener.
	 * Каждый хост проверяется в probeHost.
	 */
	private static final void runScan
		(
		String localIP, // 192.168.1.203
		@Nullable
		ExecutorService pool,
		long threadSleepTime,
		@Nullable
		ScanListener listener,
		HostProbe probe,
		Handler mainHandler
		)
	{
		List<Object> allFound   = Collections.synchronizedList(new ArrayList<>());

		// If the IP is null or has no dot after the first character, nothing is probed, but
		// onComplete still receives an empty list.
		if
			(
			localIP != null
			&&
			localIP.lastIndexOf('.') > 0
			)
		{
			String baseIP   = localIP.substring
				(
				0,
				localIP.lastIndexOf('.') + 1
				);

			ExecutorService execPool = pool != null ? pool : Executors.newFixedThreadPool(32);

			// There is one slot per last octet, 0 to 255. The slot for the local host stays null.
			Future<?>[] futures = new Future<?>[256];

			for (int i = 0; i < 256; ++i)
			{
				final String host = baseIP + i;
				// The local host is skipped only when localIP has exactly the same text as the
				// generated host string.
				if (!host.equals(localIP))
				{
					futures[i]  = execPool.submit
						(
						() -> probeHost
							(
							probe,
							host,
							allFound,
							listener,
							mainHandler
							)
						);

					// The delay spaces out submissions, not the probes themselves, so the total
					// wait is up to 255 × threadSleepTime. An interrupt is logged and the loop
					// continues.
					if (threadSleepTime > 0L)
					{
						try
						{
							TimeUnit.MILLISECONDS.sleep(threadSleepTime);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			// Every probe is waited for before onComplete is posted. Because every onFound post
			// happens first, the main thread always sees onComplete last.
			for (Future<?> f: futures)
			{
				if (f != null)
				{
					try
					{
						f.get();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			// Only a pool created here is shut down, so a caller's pool stays usable.
			if (pool == null)
			{
				execPool.shutdown();
			}
		}

		if (listener != null)
		{
			mainHandler.post
				(
				() -> notifyResults
					(
					listener,
					allFound
					)
				);
		}
	}

	/**
	 * Вызывает probe.probe(host). При успехе добавляет результат в общий список
	 * и вызывает listener.onFound(item) в главном потоке.
	 */
	private static final void probeHost
		(
		HostProbe probe,
		String host,
		List<Object> allFound,
		@Nullable
		ScanListener listener,
		Handler mainHandler
		)
	{
		Object item = null;
		try
		{
			// A throwing probe is logged and its host is treated as not found.
			item    = probe.probe(host);
		}
		catch (Exception e)
		{
			// Исключение не прерывает сканирование, логируется для диагностики
			AppLog.logError
				(
				"LibSubnetScan: probe " + host + ": " + e
				);
		}

		if (item != null)
		{
			// Pool threads add results concurrently, hence the synchronized list. Entries appear
			// in completion order, not address order.
			allFound.add(item);

			if (listener != null)
			{
				final Object found = item;
				mainHandler.post
					(
					() -> notifyFound
						(
						listener,
						found
						)
					);
			}
		}
	}

	/**
	 * Передаёт результат (объект, возвращённый probe) в ScanListener.onFound.
	 */
	private static final void notifyFound
		(
		ScanListener listener,
		Object item
		)
	{
		listener.onFound(item);
	}

	/**
	 * Вызывает listener.onComplete с копией списка allFound.
	 */
	private static final void notifyResults
		(
		ScanListener listener,
		List<Object> allFound
		)
	{
		// The listener receives its own ArrayList copy taken after every probe has finished.
		listener.onComplete(new ArrayList<>(allFound));
	}

	/**
	 * Создаёт лямбда HostProbe, проверяющий TCP-соединение с хостом.
	 * При успешном подключении возвращает адрес хоста, при неудаче — null.
	 */
	public static final HostProbe createProbe
		(
		int port,
		int timeout
		)
	{
		// The timeout is in milliseconds, as Socket.connect expects, and 0 means no timeout.
		return host -> connectHost
			(
			port,
			timeout,
			host
			);
	}

	/**
	 * Пытается подключиться к хосту через TCP. Возвращает адрес хоста в случае успеха
	 * или null при сетевой ошибке (IOException, SecurityException).
	 */
	private static final String connectHost
		(
		int port,
		int timeout,
		String host
		)
	{
		// A fresh socket is used for each host. It is closed in finally on every path, including
		// success, so the probe only checks that the port accepts connections.
		Socket soc  = new Socket();
		try
		{
			soc.connect
				(
				new InetSocketAddress
					(
					host,
					port
					),
				timeout
				);

			return host;
		}
		catch (IOException ignored)
		{
		}
		catch (SecurityException e)
		{// если нет доступа к локальной сети
			AppLog.logError
				(
				"LibSubnetScan"
					+
				": нет доступа к локальной сети"
					+
				" ("
					+
				host
					+
				")"
					+ ":" +
				" "
					+
				e.getMessage()
				);
		}
		finally
		{
			try
			{
				soc.close();
			}
			catch (IOException e)
			{
				AppLog.logVerbose
					(
					"LibSubnetScan",
					"не закрылся сокет"
						+
					" "
						+
					host
						+
					":"
						+
					" "
						+
					e.getMessage()
					);
			}
		}

		return null;
	}

}
