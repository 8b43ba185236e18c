package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

/** Stand-in for skin-support (not served here): marks the Constraint views as skinnable. */
public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
