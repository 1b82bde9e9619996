/*
 * Replaces TextView's own drawing with per-character drawing that stretches each wrapped line to
 * the measured view width. onDraw resets the per-pass fields, takes line bounds from the view's
 * Layout, and walks the lines top to bottom, moving the baseline field down by a computed line
 * height after each one. Lines that don't end in a newline go to drawJustifiedLine, which spreads
 * the leftover width across the gaps between characters. Lines ending in a newline go to
 * drawSpacedText, which reuses the spacing last computed, and a numbered first line goes through
 * drawIndentedLine. The final two lines are handled together in one step that ends the loop.
 */
package com.widget;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * TextView that draws its text character by character, spreading the characters
 * of each wrapped line so that the line fills the view width.
 */
public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Baseline y of the line being drawn; it starts at the text size each pass and grows by
     * lineHeight per line.
     */
    private int baseline;
    /**
     * Gap added after each character; it is carried from a justified line to later spaced lines so
     * that trailing text follows the spacing above it.
     */
    private float spacing = 0;

    /**
     * Per-pass state that resetState clears at the start of every onDraw; the helper methods read
     * several of these fields directly rather than through parameters.
     */
    private int viewWidth;
    private int lineCount;
    private int lineHeight;
    private int lineStart;
    private int lineEnd;
    private int nextLineStart;
    private int nextLineEnd;
    private int lineIndex = 0;
    private int nextLineIndex = 0;
    private float lineWidth;
    private String lineText;
    private String nextLineText;

    /**
     * True only for lines longer than three characters that start with two ASCII spaces;
     * drawJustifiedLine then swaps the first three characters for a fixed prefix.
     */
    private boolean hasLeadingSpaces(String lineText) {
        return lineText.length() > 3 && lineText.charAt(0) == ' ' && lineText.charAt(1) == ' ';
    }

    private float drawJustifiedLine(Canvas canvas, String lineText, float lineWidth, int baseline, float x) {
        if (hasLeadingSpaces(lineText)) {
            // Draws the string returned by StringDecoder.decrypt2 in place of the first three
            // characters, then advances x by the measured width of the string from StringDecoderB.
            canvas.drawText(StringDecoder.decrypt2(new byte[]{}, 73), x, baseline, getPaint());
            x += Layout.getDesiredWidth(StringDecoderB.decrypt(new byte[]{}, 249), getPaint());
            lineText = lineText.substring(3);
        }

        // Counts the gaps between characters, so n characters share the slack across n - 1 gaps.
        int defaultTextCount = lineText.length() - 1;
        int indentCount = 0;

        // Two leading ideographic spaces are drawn as an unstretched indent
        if (lineText.length() > 2 && lineText.charAt(0) == '　' && lineText.charAt(1) == '　') {
            indentCount = 2;
            String indentText = lineText.substring(0, 2);
            float indentWidth = Layout.getDesiredWidth(indentText, getPaint());
            canvas.drawText(indentText, x, baseline, getPaint());
            x += indentWidth;
        }

        // The slack is divided across the gaps. With viewWidth 300, lineWidth 270 and an
        // 11-character line, (300 - 270) / 10 gives 3 pixels after each character.
        float spacing = (viewWidth - lineWidth) / defaultTextCount;

        for (int i = indentCount; i < lineText.length(); i++) {
            String preChar = String.valueOf(lineText.charAt(i));
            float preWidth = Layout.getDesiredWidth(preChar, getPaint());
            canvas.drawText(preChar, x, baseline, getPaint());
            x += preWidth + spacing;
        }
        // Returned so that callers can store it in the spacing field for use on later lines.
        return spacing;
    }

    /**
     * Adds each character's width plus the current spacing to the starting x, then adds the last
     * character's width once more as a margin. If that total reaches viewWidth, the spacing is cut
     * by a third, so 3 becomes 2. Null or empty text returns the spacing unchanged.
     */
    private float measureSpacing(String text, float lineWidth, float spacing) {
        if (text != null && !TextUtils.isEmpty(text)) {
            float lW = Layout.getDesiredWidth(text.substring(text.length() - 1), getPaint());
            for (int k = 0; k < text.length(); k++) {
                String preString = String.valueOf(text.charAt(k));
                lineWidth += Layout.getDesiredWidth(preString, getPaint()) + spacing;
            }
            // Shrink the spacing when the text would overflow the view
            if (lineWidth + lW >= viewWidth) spacing = spacing - (spacing / 3);
        }
        return spacing;
    }

    private void resetState() {
        baseline = 0;
        spacing = 0;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    /**
     * Draws the first two characters unstretched at x 0, then continues the rest of the line at
     * their combined width. Text shorter than two characters draws nothing.
     */
    private void drawIndentedLine(Canvas canvas, String lineText, float baseline) {
        if (lineText == null || lineText.isEmpty() || lineText.length() < 2) return;

        String indentedText = lineText.substring(0, 2);
        String restText = lineText.substring(2);

        canvas.drawText(indentedText, 0, baseline, getPaint());

        float indentedWidth = Layout.getDesiredWidth(indentedText.substring(0, 1), getPaint()) +
                Layout.getDesiredWidth(indentedText.substring(1, 2), getPaint());

        boolean needsJustification = endsWithoutNewline(restText);
        // The rest of the line is justified only if it doesn't end in a newline and lineIndex
        // isn't the last line; otherwise it keeps the current spacing.
        boolean isLastLine = (lineIndex == (lineCount - 1));

        if (needsJustification && !isLastLine) {
            spacing = drawJustifiedLine(canvas, restText, lineWidth, this.baseline, indentedWidth);
        } else {
            drawSpacedText(canvas, restText, indentedWidth);
        }
    }

    private void drawSpacedText(Canvas canvas, String text, float startX) {
        // A negative spacing, left by an overfull justified line, is clamped to zero before reuse.
        if (spacing < 0) spacing = 0;
        spacing = measureSpacing(text, startX, spacing);

        float currentX = startX;
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            float width = Layout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, currentX, baseline, getPaint());
            currentX += width + spacing;
        }
    }

    /**
     * Matches text such as "1. Item": one digit, then a dot, then at least one more character.
     * "10." doesn't match because its second character is a digit.
     */
    private boolean isNumberedItem(String text) {
        if (text == null) return false;

        return !text.isEmpty() &&
                text.length() > 2 &&
                Character.isDigit(text.charAt(0)) &&
                text.charAt(1) == '.';
    }

    /**
     * False for null, empty or newline-terminated text, so the ends of paragraphs aren't
     * stretched.
     */
    private boolean endsWithoutNewline(String text) {
        return text != null && text.length() != 0 && text.charAt(text.length() - 1) != '\n';
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        resetState();

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Every justified line is stretched to this measured width.
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        // Starts the first baseline one text size below the top, since resetState set it to 0.
        baseline += getTextSize();

        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 88), StringDecoderB.decrypt(new byte[]{}, 245) + (text != null ? text.length() : StringDecoder.decrypt2(new byte[]{}, 202)));

        Layout layout = getLayout();
        // Without a layout there are no line bounds yet, so nothing is drawn this pass.
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height comes from the font metrics with the layout's spacing applied. For
        // example, descent - ascent of 20.4 rounds up to 21; times a multiplier of 1.2 plus 0,
        // that gives 25.2, which truncates to 25.
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        lineCount = layout.getLineCount();
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 26), StringDecoder.decrypt2(new byte[]{}, 46) + lineCount);

        if (lineCount == 1) {
            // A single line is drawn as it is, without justification.
            canvas.drawText(text, 0, baseline, getPaint());
        } else if (lineCount > 1) {
            boolean isTwoLines = (lineCount == 2);

            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;

                boolean isSecondToLastLine = (nextLineIndex == lineCount - 1);

                // The last two lines are drawn together, then drawing stops
                if (isSecondToLastLine) {
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 10), StringDecoder.decrypt2(new byte[]{}, 65));

                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);

                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 21), StringDecoderB.decrypt(new byte[]{}, 141) + lineStart + StringDecoderB.decrypt(new byte[]{}, 194) + lineEnd);
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 5), StringDecoder.decrypt2(new byte[]{}, 220) + nextLineStart + StringDecoderB.decrypt(new byte[]{}, 18) + nextLineEnd + StringDecoder.decrypt2(new byte[]{}, 49) + (nextLineEnd - nextLineStart));

                    // A final line with fewer than three characters counts as short.
                    boolean isShortNextLine = (nextLineEnd - nextLineStart) < 3;

                    if (isShortNextLine) {
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 173), StringDecoderB.decrypt(new byte[]{}, 173));

                        // A very short last line takes over the final character of the line before it
                        lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
                        lineText = text.substring(lineStart, lineEnd - 1);
                        nextLineText = text.substring(nextLineStart - 1, nextLineEnd);

                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 204), StringDecoderB.decrypt(new byte[]{}, 175) + nextLineText + StringDecoderB.decrypt(new byte[]{}, 192) + lineText + StringDecoder.decrypt2(new byte[]{}, 59) + lineWidth);
                    } else {
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 220), StringDecoderB.decrypt(new byte[]{}, 41));

                        lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                        lineText = text.substring(lineStart, lineEnd);
                        nextLineText = text.substring(nextLineStart, nextLineEnd);

                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 145), StringDecoderB.decrypt(new byte[]{}, 183) + nextLineText + StringDecoder.decrypt2(new byte[]{}, 10) + lineText + StringDecoderB.decrypt(new byte[]{}, 188) + lineWidth);
                    }

                    // The numbered-item indent applies here only when the whole text is two lines,
                    // because in longer text the first line is handled by the other branch.
                    if (isTwoLines && isNumberedItem(lineText)) {
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 156), StringDecoderB.decrypt(new byte[]{}, 230));

                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 95), StringDecoder.decrypt2(new byte[]{}, 118) + lineText + StringDecoder.decrypt2(new byte[]{}, 144) + lineWidth + StringDecoder.decrypt2(new byte[]{}, 12) + baseline);

                        drawIndentedLine(canvas, lineText, baseline);
                    } else {
                        spacing = drawJustifiedLine(canvas, lineText, lineWidth, baseline, 0);
                    }

                    // The final line always goes through drawSpacedText, so it keeps the spacing
                    // just computed for the line above instead of being stretched.
                    baseline += lineHeight;
                    drawSpacedText(canvas, nextLineText, 0);
                    // Both remaining lines are now drawn, so the loop stops here rather than
                    // reaching the last index.
                    break;
                } else {
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 9), StringDecoderB.decrypt(new byte[]{}, 193) + (lineEnd - lineStart) + StringDecoder.decrypt2(new byte[]{}, 101) + lineStart + StringDecoderB.decrypt(new byte[]{}, 254) + lineEnd);

                    lineText = text.substring(lineStart, lineEnd);
                    boolean isFirstLine = (lineIndex == 0);

                    // Only the first line gets the numbered-item indent.
                    if (isFirstLine && isNumberedItem(lineText)) {
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 114), StringDecoderB.decrypt(new byte[]{}, 71));
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 239), StringDecoderB.decrypt(new byte[]{}, 69) + lineText + StringDecoderB.decrypt(new byte[]{}, 245) + lineWidth + StringDecoderB.decrypt(new byte[]{}, 17) + baseline);
                        drawIndentedLine(canvas, lineText, baseline);
                    } else if (endsWithoutNewline(lineText) && lineIndex != (lineCount - 1)) {
                        spacing = drawJustifiedLine(canvas, lineText, lineWidth, baseline, 0);
                    } else {
                        drawSpacedText(canvas, lineText, 0);
                    }

                    baseline += lineHeight;
                    // Advancing the index only after drawing keeps lineIndex pointing at the line
                    // just drawn, which drawIndentedLine reads.
                    lineIndex++;
                }
            }
        }
    }
}
