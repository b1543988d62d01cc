package dialog.harness;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

// Рендерящий контент диалога; получает функцию dismissable окна.
public interface DialogContent {
    /**
     * changed carries Compose change flags from the caller.
     */
    void render(Function0 dismissable, Composer composer, int changed);
}
