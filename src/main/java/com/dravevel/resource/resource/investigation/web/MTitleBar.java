/*
 * Builds a title bar in code rather than from a layout: a vertical root holds a 48dp row and a 1px
 * divider. The row holds back, close, a centre column with title and subtitle, and then the
 * actions strip. The setters only change those child views. addAction appends a TextView to the
 * strip whose taps go to the action's performAction. setActionTextColor recolours the existing
 * actions and is also remembered for later ones.
 */
package com.dravevel.resource.resource.investigation.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.resource.resource.investigation.R;

/**
 * A screen's title bar: on the left back (image and text) and close (shown by setTitleWithClose), the
 * title with a subtitle line in the middle, actions on the right, a divider below.
 */
public class MTitleBar extends LinearLayout {

    private final TextView left;
    /**
     * The close button stays GONE until setTitleWithClose makes it visible, so by default back is
     * alone on the left.
     */
    private final ImageView centerLeft;
    private final TextView title;
    private final TextView subTitle;
    private final LinearLayout actions;
    private final View divider;
    /**
     * Zero until setActionTextColor is called; addAction treats 0 as no colour chosen.
     */
    private int actionTextColor;

    public MTitleBar(Context context) {
        this(context, null);
    }

    public MTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One height serves the row and each item in it, and also the width of the close square.
        int barHeight = dp(48);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setId(R.id.title_bar_left);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(dp(12), 0, dp(8), 0);
        left.setContentDescription(context.getString(R.string.web_back));
        bar.addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        centerLeft = new ImageView(context);
        centerLeft.setId(R.id.title_bar_close);
        centerLeft.setPadding(dp(8), dp(12), dp(8), dp(12));
        centerLeft.setContentDescription(context.getString(R.string.web_close));
        centerLeft.setVisibility(GONE);
        // The button is square, so with 12dp vertical and 8dp side padding the image is drawn in a
        // 32dp by 24dp area.
        bar.addView(centerLeft, new LayoutParams(barHeight, barHeight));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setId(R.id.title_bar_title);
        title.setSingleLine(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        subTitle = new TextView(context);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitle.setVisibility(GONE);
        middle.addView(title);
        middle.addView(subTitle);
        // Width 0 with weight 1 gives the centre column all the width left after back, close and
        // actions.
        bar.addView(middle, new LayoutParams(0, barHeight, 1));
        actions = new LinearLayout(context);
        actions.setId(R.id.title_bar_actions);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        // Keeps at least a bar-height gap on the right even with no actions.
        actions.setMinimumWidth(barHeight);
        bar.addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        divider = new View(context);
        // The height of 1 is in pixels, not dp, so the divider stays one pixel thick on every
        // screen.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int value) {
        // Truncates the result; for example, 12dp at density 2.75 is 33px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Under a see-through status bar the bar keeps clear of it. */
    public void setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Looks up the platform's status_bar_height dimension; if the lookup finds none, the
            // padding stays 0.
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        // Only the top padding changes, and false sets it back to 0.
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setLeftImageResource(int resId) {
        left.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTextColor(int color) {
        left.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setCenterLeftClickListener(OnClickListener listener) {
        centerLeft.setOnClickListener(listener);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** The title, with the close button (image resId) shown beside back. */
    public void setTitleWithClose(int resId, CharSequence text) {
        centerLeft.setImageResource(resId);
        centerLeft.setVisibility(VISIBLE);
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitle.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
        // Every child is a TextView because addAction is the only method that adds to the strip.
        for (int i = 0; i < actions.getChildCount(); i++) {
            ((TextView) actions.getChildAt(i)).setTextColor(color);
        }
    }

    /** Adds an action at the right end; a tap runs its performAction. */
    public View addAction(final TextAction action) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setText(action.text);
        view.setCompoundDrawablesWithIntrinsicBounds(action.drawable, 0, 0, 0);
        // A colour of 0 cannot be applied this way, so new actions keep the default text colour
        // until a nonzero colour is set.
        if (actionTextColor != 0) {
            view.setTextColor(actionTextColor);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action fills the bar's height, so the whole strip height can be tapped. Later
        // actions go to the right of earlier ones.
        actions.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** An action: its text and image (0 for none). */
    public abstract static class TextAction {
        final String text;
        final int drawable;

        public TextAction(String text, int drawable) {
            this.text = text;
            this.drawable = drawable;
        }

        public abstract void performAction(View view);
    }
}
