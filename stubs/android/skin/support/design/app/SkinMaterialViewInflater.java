package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

/** Stand-in for skin-support (not served here): marks the Material views as skinnable. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
