/*
 * Holds app-wide static values: a numeric app id, the display name, several link strings, and a
 * mutable boolean flag that any class in the package can read or set.
 */
package lanrotix.junkphotovideoremove;

public class Glob {
    public static int appID=343;
    public static String app_name="Junk Photo Video Remover";
    public static String app_link="https://play.google.com/store/apps/details?id=lanrotix.junkphotovideoremove&hl=en";
    public static String acc_link="https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String privacy_link="http://privacy.example/";
    public static String GSM_link="http://gcm.example/service/storeGCM/example_studio";
    public static boolean blnTemp = false;
}
