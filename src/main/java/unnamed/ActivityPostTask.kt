/*
 * A timer task that, while attached, posts a symbol-suggestion run to the UI thread.
 */
package unnamed

import java.util.TimerTask

internal class ActivityPostTask(val owner: SymbolSuggestHost) : TimerTask()
{
    override fun run()
    {
        if (owner.owner.isAttached)
            owner.owner.activity?.runOnUiThread(SymbolSuggestRunnable(this))
    }
}
