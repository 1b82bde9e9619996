// Stand-in for androidx.constraintlayout (served only as an AAR): the layout and the LayoutParams
// fields the app sets. Children are laid out as in a FrameLayout; a child constrained to the parent's
// bottom (bottomToBottom = PARENT_ID) sits at the bottom.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams) {
                LayoutParams clp = (LayoutParams) lp;
                // Only a bottom-to-parent constraint is honored; the other constraint fields are
                // never read, while the library solves all of them.
                if (clp.bottomToBottom == LayoutParams.PARENT_ID) {
                    clp.gravity = Gravity.BOTTOM | (clp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are kept; the library also copies margins.
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public int bottomToBottom = UNSET;
        public int topToTop = UNSET;
        public int startToStart = UNSET;
        public int endToEnd = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
