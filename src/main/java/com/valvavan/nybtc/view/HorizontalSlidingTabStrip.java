/*
 * Tabs are TextViews in a horizontal LinearLayout that is this scroll view's only child, and
 * currentItem holds the one selected index. updateTabStyles recolours the tab texts whenever the
 * selection, colours or typeface change, while onDraw paints dividers, the underline and the
 * indicator onto the strip from the tabs' positions. In expand mode onMeasure first measures each
 * tab at its natural width and writes the tab widths before the normal measure runs.
 * setCurrentItem also scrolls the chosen tab towards the middle.
 */
package com.valvavan.nybtc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text tabs that scrolls sideways when it is wider than the screen. The selected tab is
 * written in the indicator colour (and in the typeface given to setTypefaceForSelect) with the
 * indicator drawn under it; a tap selects a tab and tells the ActionInterface, setCurrentItem
 * selects one without telling it. With setParam(true) tabs that fit share out the width
 * (setPhoneWidth, else the view's own width) that their text leaves.
 */
public class HorizontalSlidingTabStrip extends HorizontalScrollView {
    /**
     * All tabs live here; their edges give the drawing positions in onDraw.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ActionInterface actionInterface;
    /**
     * When no tab has this index, no tab is highlighted and no indicator is drawn.
     */
    private int currentItem;
    /**
     * 0 means onMeasure uses the width from the measure spec instead.
     */
    private int phoneWidth;
    private boolean expand;
    private int indicatorHeight;
    private int indicatorWidth;
    private int underlineHeight;
    /**
     * Colours are packed ARGB values, as Paint and TextView take them.
     */
    private int indicatorColor = 0xFF4EC053;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private Typeface selectTypeface;
    private int selectTypefaceStyle = Typeface.NORMAL;
    private final int tabPadding;
    private final int dividerPadding;

    public interface ActionInterface {
        void doChosePosition(int position);
    }

    public HorizontalSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the dividers, underline and indicator
        // would never be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // dp are turned into pixels by truncation: at density 3, 12 dp is 36 px and the 1 dp
        // underline is 3 px.
        tabPadding = (int) (12 * density);
        dividerPadding = (int) (12 * density);
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) density;
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // MATCH_PARENT height lets the tabs fill the strip, so the indicator sits at their bottom.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /** Replaces the tabs by one per name; the selection stays where it was if that tab still exists. */
    public void setNotifyDataSetChanged(List<String> names) {
        // Old tabs and their click listeners go; each new listener keeps its own position.
        tabsContainer.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes first, so the strip already shows the new tab when the
                    // callback runs.
                    setCurrentItem(position);
                    if (actionInterface != null) {
                        actionInterface.doChosePosition(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A selection past the new end falls back to the first tab.
        if (currentItem >= names.size()) {
            currentItem = 0;
        }
        updateTabStyles();
        requestLayout();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        updateTabStyles();
        // Posted so the scroll uses the tab's position after any pending layout, such as right
        // after setNotifyDataSetChanged.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrent();
            }
        });
    }

    private void scrollToCurrent() {
        View tab = tabsContainer.getChildAt(currentItem);
        if (tab != null) {
            // A tab at left 500 and 100 wide in a strip 400 wide gives 350, leaving 150 on each
            // side; HorizontalScrollView keeps the target within its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentItem;
            tab.setTextColor(selected ? indicatorColor : textColor);
            // A null typeface here means the default family in the given style.
            tab.setTypeface(selected ? selectTypeface : null, selected ? selectTypefaceStyle : Typeface.NORMAL);
        }
        invalidate();
    }

    public void setPhoneWidth(int phoneWidth) {
        this.phoneWidth = phoneWidth;
        // Re-runs onMeasure so the tabs are shared out again.
        requestLayout();
    }

    public void setParam(boolean expand) {
        this.expand = expand;
        requestLayout();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /** The indicator's width, centred under the tab; 0 makes it as wide as the tab. */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /** Colour of the tabs that are not selected. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Text colours go through updateTabStyles; setters that only affect drawing just
        // invalidate.
        updateTabStyles();
    }

    /** Colour of the indicator and of the selected tab's text. */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        updateTabStyles();
    }

    public void setTypefaceForSelect(Typeface typeface, int style) {
        selectTypeface = typeface;
        selectTypefaceStyle = style;
        updateTabStyles();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabsContainer.getChildCount();
        if (expand && count > 0) {
            int available = phoneWidth > 0 ? phoneWidth : MeasureSpec.getSize(widthMeasureSpec);
            int[] widths = new int[count];
            int natural = 0;
            for (int i = 0; i < count; i++) {
                View tab = tabsContainer.getChildAt(i);
                // Unspecified in both directions gives each tab its natural width, text plus
                // padding.
                tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                widths[i] = tab.getMeasuredWidth();
                natural += widths[i];
            }
            // Tabs that fit share the room left over; tabs that don't keep their own width and scroll.
            int extra = natural <= available ? (available - natural) / count : 0;
            for (int i = 0; i < count; i++) {
                // Written into the layout params so the LinearLayout measure in super uses these
                // fixed widths.
                tabsContainer.getChildAt(i).getLayoutParams().width = widths[i] + extra;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int count = tabsContainer.getChildCount();
        paint.setColor(dividerColor);
        // One 1 px divider at each tab's right edge except the last, inset dividerPadding from top
        // and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
        }
        if (underlineHeight > 0) {
            // The underline spans the whole tab row in the divider colour, beneath the indicator
            // drawn next.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        View tab = tabsContainer.getChildAt(currentItem);
        if (tab != null && indicatorHeight > 0) {
            // With width 40 on a tab 100 wide at left 200, the indicator runs from 230 to 270.
            int width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
            int left = tab.getLeft() + (tab.getWidth() - width) / 2;
            paint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, left + width, height, paint);
        }
    }
}
