/*
 * Lays the captured text out with StaticLayout at the view's inner width and, when it needs more
 * lines than maxLines, drops characters from the end until the kept text plus the suffix fits.
 * Part of the suffix is then coloured and, with a listener, made clickable. The setters only store
 * values; collapse runs the cut now, or posts it when the view has no width yet. The text is read
 * once in the constructor, so each later collapse starts from that original text, not from what
 * the view shows.
 */
package com.valvavan.nybtc.util.textview;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Cuts a TextView's text to its maxLines and ends it with a suffix such as "...查看全文", part of
 * which can be coloured and clickable. Text that fits is left as it is.
 */
public class TextViewSuffixWrapper {

    private final TextView textView;
    private final CharSequence text;
    private CharSequence suffix = "";
    private int colorStart, colorEnd, colorRes;
    private View.OnClickListener listener;

    public TextViewSuffixWrapper(TextView textView) {
        this.textView = textView;
        // apply always cuts from this copy, so a second collapse does not cut an already cut text
        // again.
        this.text = textView.getText();
    }

    public void setsuffix(CharSequence suffix) {
        this.suffix = suffix;
    }

    /** Colours suffix characters start (inclusive) to end (exclusive); a click calls listener. */
    public void suffixColor(int start, int end, int colorRes, View.OnClickListener listener) {
        this.colorStart = start;
        this.colorEnd = end;
        this.colorRes = colorRes;
        this.listener = listener;
    }

    /**
     * Applies the cut once the view has its width. animate is accepted for the callers; the cut
     * is shown at once.
     */
    public void collapse(boolean animate) {
        if (textView.getWidth() > 0) {
            apply();
        } else {
            // Before layout the width is 0, so the cut is posted to run later; apply checks the
            // width again and does nothing if it is still 0.
            textView.post(this::apply);
        }
    }

    private void apply() {
        int maxLines = textView.getMaxLines();
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Integer.MAX_VALUE means the view has no line limit, so there is nothing to cut.
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }
        TextPaint paint = textView.getPaint();
        Layout full = layout(text, paint, width);
        if (full.getLineCount() <= maxLines) {
            return;
        }
        int end = full.getLineEnd(maxLines - 1) + 1;
        SpannableStringBuilder shown;
        do {
            end--;
            shown = new SpannableStringBuilder(text.subSequence(0, end)).append(suffix);
        } while (end > 0 && layout(shown, paint, width).getLineCount() > maxLines);
        // Suffix offsets become positions in shown: with 30 characters kept and a colour range of
        // 3 to 7, characters 33 to 36 are coloured; stop is capped at shown's length.
        int start = end + colorStart;
        int stop = Math.min(end + colorEnd, shown.length());
        if (colorRes != 0 && start < stop) {
            shown.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorRes)),
                    start, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                shown.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Only the colour is set, without calling the parent, so the link is drawn
                        // in colorRes and without an underline.
                        ds.setColor(ContextCompat.getColor(textView.getContext(), colorRes));
                    }
                }, start, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        textView.setText(shown);
    }

    private static Layout layout(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
