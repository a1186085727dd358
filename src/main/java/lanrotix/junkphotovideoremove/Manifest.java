/*
 * Exposes the CLEAR_APP_CACHE permission name as a string constant for code.
 */
package lanrotix.junkphotovideoremove;

public final class Manifest {
    public static final class permission {
        public static final String CLEAR_APP_CACHE="android.permission.CLEAR_APP_CACHE";
    }
}
