/*
 * Builds styled text: a two-line title with its own size and typeface for each line, and a copy of
 * a TextView's text with its URL spans underlined.
 */
package com.ralvenix.fwl.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ralvenix.fwl.R;

public final class SpannableUtils {

    public static CharSequence buildStyledTitle(Context context, String titlePart, String secondPart) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The newline sits between the two parts, so second-part spans start at titlePart.length()
        // + 1. For example, "Day" and "Abs" give "Day\nAbs": the first spans cover 0 to 3 and the
        // second 4 to 7.
        spannableStringBuilder.append(titlePart).append("\n").append(secondPart);
        Typeface boldTypeface = ResourcesCompat.getFont(context, R.font.muller_bold);
        Typeface regularTypeface = ResourcesCompat.getFont(context, R.font.muller_regular);

        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.header_first_part_text_size)),
                0, titlePart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getFont can return null. That part then gets only its size span and keeps the view's own
        // typeface.
        if (boldTypeface != null) {
            spannableStringBuilder.setSpan(new SimpleTypefaceSpan(boldTypeface), 0, titlePart.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.header_second_part_text_size)),
                titlePart.length() + 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (regularTypeface != null) {
            spannableStringBuilder.setSpan(new SimpleTypefaceSpan(regularTypeface), titlePart.length() + 1, spannableStringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * Underline links in provided {@code textView}
     *
     * @param textView TextView whose links should be underlined
     * @return SpannableString containing original content of the textView with links underlined
     */
    public static SpannableString underlineLinks(final TextView textView) {
        // The copy keeps the text's existing spans, so the URLSpans found below are still there
        // and the view's own text is not changed.
        SpannableString htmlText = new SpannableString(textView.getText());
        URLSpan[] spans = htmlText.getSpans(0, htmlText.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = htmlText.getSpanStart(span);
            int end = htmlText.getSpanEnd(span);

            // The underline covers exactly the same range as its link span.
            htmlText.setSpan(new UnderlineSpan(), start, end, 0);
        }

        return htmlText;
    }
}
