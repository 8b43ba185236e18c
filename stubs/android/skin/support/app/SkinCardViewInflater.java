package skin.support.app;

/** Stand-in for skin-support (not served here): marks the Card views as skinnable. */
public class SkinCardViewInflater implements SkinLayoutInflater {
}
