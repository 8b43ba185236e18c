/*
 * This stub re-resolves only the textColor and background ids through getSkinResId on each skin
 * change, unlike skin-support, which also skins hint colour and drawables.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

/**
 * Stand-in for skin-support's SkinCompatTextView (not served here): a TextView whose text colour
 * and background follow the skin SkinCompatManager has loaded.
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatManager.SkinObserver {

    private int textColorResId;
    private int backgroundResId;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.background});
        textColorResId = a.getResourceId(0, 0);
        backgroundResId = a.getResourceId(1, 0);
        a.recycle();
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            manager.addObserver(this);
            applySkin();
        }
    }

    @Override
    public void applySkin() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (textColorResId != 0) {
            setTextColor(ContextCompat.getColorStateList(getContext(), manager.getSkinResId(textColorResId)));
        }
        if (backgroundResId != 0) {
            setBackgroundResource(manager.getSkinResId(backgroundResId));
        }
    }
}
