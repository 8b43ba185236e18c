package skin.support.app;

/** Stand-in for skin-support (not served here): marks the AppCompat views as skinnable. */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
