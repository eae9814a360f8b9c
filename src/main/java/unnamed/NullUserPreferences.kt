package unnamed

import com.ralnobex.MobileTrading.TSA
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The preferences while no user is logged in: the AppPreferences kept for no user (its "null"
 * file). TSA holds this before the application has a context, so the file is opened on first use.
 */
class NullUserPreferences private constructor() : SettingsStore by openedOnFirstUse() {
    companion object {
        @JvmStatic
        fun createInstance(): SettingsStore = NullUserPreferences()

        private fun openedOnFirstUse(): SettingsStore {
            val store: SettingsStore by lazy { AppPreferences(TSA.context, "") }
            return Proxy.newProxyInstance(SettingsStore::class.java.classLoader, arrayOf(SettingsStore::class.java)) { _, method, args ->
                try {
                    method.invoke(store, *(args ?: arrayOf()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } as SettingsStore
        }
    }
}
