package lanrotix.junkphotovideoremove.emptyfolder.Subfile;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default SharedPreferences.
 */
public class MSharedPreferencesManager {

    public static void setDefaults(String key, boolean value, Context context) {
        // apply() writes to disk later, but getDefaults sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @return the stored value, or null while the key is unset
     */
    public static Boolean getDefaults(String key, Context context) {
        // The cast throws if the key holds a value that is not a boolean.
        return (Boolean) PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
    }
}
