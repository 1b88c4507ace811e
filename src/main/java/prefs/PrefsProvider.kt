/*
 * Returns the SharedPreferences file of that name and mode, opened through CommonLib's context.
 */
package prefs

import android.content.SharedPreferences
import com.tormelin.commonlib.CommonLib

/** The app's shared preferences by name. */
object PrefsProvider {

    fun getPreferences(name: String, mode: Int): SharedPreferences =
        CommonLib.getContext().getSharedPreferences(name, mode)
}
