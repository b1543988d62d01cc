package app.garroro;

import com.mellelor.pos.lib.LibApp;

// Строка из ресурсов приложения с подстановкой аргументов.
public abstract class StringRes {
    /**
     * Copies args into a fresh array before passing them to getString.
     */
    public static String formatString(int resId, Object... args) {
        return LibApp.getRes().getString(resId, java.util.Arrays.copyOf(args, args.length));
    }
}
