package skin.support.app;

/**
 * Stand-in for skin-support (not served here). A view-inflater kind that SkinCompatManager is
 * told about; skinned views in this stand-in are the skin.support.widget classes themselves.
 */
public interface SkinLayoutInflater {
}
