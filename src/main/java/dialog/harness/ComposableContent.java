package dialog.harness;

import androidx.compose.runtime.Composer;

// Контент, отрисовываемый в Compose.
public interface ComposableContent {
    /**
     * changed carries Compose change flags from the caller.
     */
    void render(Composer composer, int changed);
}
