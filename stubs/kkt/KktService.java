// Stand-in for the fiscal register driver (see the class comment below); README: stubs/kkt.
package kkt;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import model.CheckCorrection;
import model.FnStatus;
import model.KktRegData;
import model.OfdHost;

/**
 * Stand-in for the fiscal register (KKT) driver and the MSPOS register behind it with its fiscal
 * storage (FN). It keeps the device's state and answers each command from it on its own worker
 * thread, one command after another, as the driver does; callers post the answers to the UI.
 *
 * FN phase codes: 0 the FN is not read yet (commands answer C, "recover"; refreshStatus reads it
 * and moves it to 1), 1 ready for registration, 3 and 7 registered (registering moves 1 to 7),
 * 15 blocked and 255 broken (commands fail). A command that does not fit the phase answers A; a
 * busy register (an unfinished document) answers B until checkStatus finishes the document.
 *
 * The setting: the system property "kkt" or configure(String), comma-separated, each item
 * optional, on a fresh device: fn=CODE, busy, error=TEXT (every command fails with TEXT),
 * sno=MASK (supported tax systems, bits 0x01..0x20, 0x.. or decimal), port=PORT (where the
 * register is attached; other ports do not answer).
 */
public class KktService {

    /** Errors carry a code, a text and a detail code and text. */
    public interface ErrorCallback {
        void onError(int code, String description, int detailCode, String detail);
    }

    public interface StatusCallback extends ErrorCallback {
        void onReady();
    }

    /** Answers of the FN commands: A the command does not fit the FN phase, B repeat, C recover. */
    public interface FnCallback extends ErrorCallback {
        void onCodeA(int code);

        void onCodeB(int code);

        void onCodeC(int code);
    }

    public interface RegistrationCallback extends FnCallback {
        void onRegistered(KktRegData data);
    }

    public interface KktDataCallback extends FnCallback {
        void onData(KktRegData data);
    }

    public interface FnStatusCallback extends ErrorCallback {
        void onStatus(FnStatus status);
    }

    /** a = error, b = the OFD the register sends to. */
    public interface OfdSelectCallback {
        void a(int errorCode, String errorMessage, int context, String token);

        void b(OfdHost host);
    }

    /** a = error, b = the mask of the supported tax systems (SNO). */
    public interface SnoCallback {
        void a(int code, String description, int objectId, String objectType);

        void b(int snoMask);
    }

    /** a = error, b = done. */
    public interface DoneCallback {
        void a(int errorCode, String errorMessage, int context1, String context2);

        void b();
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "kkt-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static KktService instance;
    /** The driver's chosen tax system (one bit) and the supported set. */
    private static int sno;
    private static Set<?> snoSet = Collections.emptySet();

    private final AtomicInteger pending = new AtomicInteger();

    // The register.
    private String port = "/dev/ttyS1";
    private int fnCode = 1;
    private final String fnNumber = "9960440300012345";
    private final String kktSerial = "0492000123";
    private KktRegData regData = new KktRegData("ООО Ромашка", "7701234567", "0000000001012345");
    private int snoBits = 0x03;
    private OfdHost ofd = new OfdHost("ОФД", "ofd.example.ru", 21101, "7704211201");
    private boolean busy;
    private String fault;

    public static synchronized KktService getInstance() {
        if (instance == null) configure(System.getProperty("kkt", ""));
        return instance;
    }

    /** Puts a fresh register in the state the setting describes (see the class comment). */
    public static synchronized void configure(String setting) {
        instance = new KktService();
        sno = 0;
        snoSet = Collections.emptySet();
        for (String item : setting.split(",")) {
            String key = item.contains("=") ? item.substring(0, item.indexOf('=')).trim() : item.trim();
            String value = item.substring(item.indexOf('=') + 1).trim();
            switch (key) {
                case "fn": instance.fnCode = Integer.parseInt(value); break;
                case "busy": instance.busy = true; break;
                case "error": instance.fault = value; break;
                case "sno": instance.snoBits = Integer.decode(value); break;
                case "port": instance.port = value; break;
            }
        }
    }

    public static String getTitle() {
        return "MSPOS-K";
    }

    public static int getSnoMask() {
        return sno;
    }

    public static void setSno(int bit) {
        sno = bit;
    }

    public static void setSnoSet(Set<?> set) {
        snoSet = new HashSet<>(set);
    }

    /** Commands sent and not yet taken up by the register. */
    public int getPendingCount() {
        return pending.get();
    }

    private void send(Runnable command) {
        pending.incrementAndGet();
        worker.execute(() -> {
            pending.decrementAndGet();
            command.run();
        });
    }

    private boolean registered() {
        return fnCode == 3 || fnCode == 7;
    }

    /** Answers the errors every command can meet; true when it did. */
    private boolean failed(String port, ErrorCallback callback) {
        if (fault != null) callback.onError(1, fault, 0, "");
        else if (!this.port.equals(port)) callback.onError(2, "Нет связи с ККТ на порту " + port, 0, String.valueOf(port));
        else if (fnCode == 15) callback.onError(3, "ФН заблокирован", fnCode, fnNumber);
        else if (fnCode == 255) callback.onError(4, "ФН неисправен", fnCode, fnNumber);
        else return false;
        return true;
    }

    /** Answers B, C or A when the FN command cannot run now; true when it did. */
    private boolean refused(boolean fits, FnCallback callback) {
        if (failed(port, callback)) return true;
        if (busy) callback.onCodeB(fnCode);
        else if (fnCode == 0) callback.onCodeC(fnCode);
        else if (!fits) callback.onCodeA(fnCode);
        else return false;
        return true;
    }

    /** Error text for registration data the FN does not take, or null. */
    private static String invalid(KktRegData data) {
        if (data.getOrgName() == null || data.getOrgName().trim().isEmpty()) return "Не указано наименование пользователя";
        if (data.getInn() == null || !data.getInn().matches("\\d{10}|\\d{12}")) return "Неверный ИНН: " + data.getInn();
        if (data.getRegNumber() == null || !data.getRegNumber().matches("\\d{16}")) return "Неверный регистрационный номер: " + data.getRegNumber();
        return null;
    }

    /** Finishes an unfinished document. */
    public void checkStatus(String port, StatusCallback callback) {
        send(() -> {
            if (failed(port, callback)) return;
            busy = false;
            callback.onReady();
        });
    }

    /** Registers the register with the data the FN holds. */
    public void queryFn(RegistrationCallback callback) {
        send(() -> {
            if (refused(fnCode == 1, callback)) return;
            fnCode = 7;
            callback.onRegistered(regData);
        });
    }

    /** The registered data, to be corrected. */
    public void requestCorrection(KktDataCallback callback) {
        send(() -> {
            if (!refused(registered(), callback)) callback.onData(regData);
        });
    }

    /** The data the FN holds for its registration. */
    public void verifyFn(KktDataCallback callback) {
        send(() -> {
            if (!refused(fnCode == 1, callback)) callback.onData(regData);
        });
    }

    public void sendRegistration(String port, KktRegData data, StatusCallback callback) {
        send(() -> {
            if (failed(port, callback)) return;
            String error = fnCode != 1 ? "ФН не готов к регистрации" : busy ? "ККТ занята" : invalid(data);
            if (error != null) {
                callback.onError(5, error, fnCode, fnNumber);
                return;
            }
            regData = data;
            fnCode = 7;
            callback.onReady();
        });
    }

    public void sendCorrection(String port, KktRegData data, StatusCallback callback) {
        send(() -> {
            if (failed(port, callback)) return;
            String error = !registered() ? "ККТ не зарегистрирована" : busy ? "ККТ занята" : invalid(data);
            if (error != null) {
                callback.onError(5, error, fnCode, fnNumber);
                return;
            }
            regData = data;
            callback.onReady();
        });
    }

    public void queryFnStatus(FnStatusCallback callback) {
        send(() -> {
            if (fault != null) callback.onError(1, fault, 0, "");
            else callback.onStatus(new FnStatus(fnCode, fnNumber, kktSerial));
        });
    }

    /** Reads the FN again: an FN not read yet (0) becomes ready for registration (1). */
    public void refreshStatus(StatusCallback callback) {
        send(() -> {
            if (fault != null) {
                callback.onError(1, fault, 0, "");
                return;
            }
            if (fnCode == 0) fnCode = 1;
            callback.onReady();
        });
    }

    public void fetchOfdHosts(OfdSelectCallback callback) {
        send(() -> {
            if (fault != null) callback.a(1, fault, 0, "");
            else callback.b(ofd);
        });
    }

    public void requestSnoList(SnoCallback callback) {
        send(() -> {
            if (fault != null) callback.a(1, fault, 0, "");
            else callback.b(snoBits);
        });
    }

    public void sendCheckCorrection(String deviceId, CheckCorrection correction, DoneCallback callback) {
        send(() -> {
            if (fault != null) callback.a(1, fault, 0, "");
            else if (!registered()) callback.a(5, "ККТ не зарегистрирована", fnCode, deviceId);
            else if (correction.getSum() <= 0) callback.a(6, "Сумма коррекции должна быть больше нуля", 0, deviceId);
            else callback.b();
        });
    }

    public void sendOfd(OfdHost host, DoneCallback callback) {
        send(() -> {
            if (fault != null) callback.a(1, fault, 0, "");
            else if (host.getHost() == null || host.getHost().trim().isEmpty()) callback.a(6, "Не указан адрес ОФД", 0, "");
            else if (host.getPort() < 1 || host.getPort() > 65535) callback.a(6, "Неверный порт ОФД: " + host.getPort(), 0, "");
            else {
                ofd = host;
                callback.b();
            }
        });
    }
}
