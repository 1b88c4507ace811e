/*
 * Opens the named SharedPreferences file, with the given mode, on the context CommonLib holds.
 */
package prefs

import android.content.SharedPreferences
import com.tormelin.commonlib.CommonLib

/**
 * The app's preference files, by name.
 */
object PreferenceHolder {

    fun getPreferences(name: String, mode: Int): SharedPreferences =
        CommonLib.getContext().getSharedPreferences(name, mode)
}
