/*
 * The screen behind a preview-mode banner, as LearnMoreClickListener uses it: its context and the
 * call that closes the preview.
 */
package unnamed;

import android.content.Context;

public interface LoginHelper {
    Context getContext();

    void closePreview();
}
