// Stand-in for androidx.constraintlayout.widget.ConstraintLayout, bottom constraints only: children span the width
// from the top; a child whose bottom is constrained ends at its anchor's top (bottomToTop) or at the parent's bottom
// (bottomToBottom), and one of wrapped height hangs from that bottom.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout always takes the full size offered by both specs, whatever their mode, where
        // the library can size itself to its content.
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        final int childWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // Wrapped children first: their heights place the others.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                getChildAt(i).measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(
                        Math.max(0, bottomOf(child) - topOf(child)), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int childTop = topOf(child);
            // Children sit at the left padding and span the full width, ignoring margins and
            // horizontal constraints, which the library applies.
            child.layout(getPaddingLeft(), childTop, getPaddingLeft() + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    private int bottomOf(View child) {
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (params.bottomToTop != LayoutParams.UNSET) {
            return topOf(findViewById(params.bottomToTop));
        }
        if (params.bottomToBottom == LayoutParams.PARENT_ID || params.height != LayoutParams.WRAP_CONTENT) {
            return getMeasuredHeight() - getPaddingBottom();
        }
        return getPaddingTop() + child.getMeasuredHeight();
    }

    private int topOf(View child) {
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (params.height != LayoutParams.WRAP_CONTENT
                || (params.bottomToTop == LayoutParams.UNSET && params.bottomToBottom == LayoutParams.UNSET)) {
            return getPaddingTop();
        }
        // A gone anchor collapses to its bottom edge.
        return bottomOf(child) - (child.getVisibility() == GONE ? 0 : child.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int UNSET = -1;
        public static final int PARENT_ID = 0;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            // Only layout_constraintBottom_toBottomOf is read from XML; bottomToTop and every
            // other constraint stay UNSET, though the library reads them all.
            bottomToBottom = array.getInt(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf, UNSET);
            array.recycle();
        }
    }
}
