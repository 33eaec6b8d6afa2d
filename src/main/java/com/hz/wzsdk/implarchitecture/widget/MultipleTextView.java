/*
 * A TextView whose displayed text joins three optional segments (prefix, content and suffix), each
 * styled on its own with color, background, size, typeface style, strikethrough and underline. The
 * three-argument constructor reads every segment property from XML attributes and then calls
 * rebuildText. Each setter stores one field and calls rebuildText, which builds a new spannable
 * from the current field values and replaces the view's text. The fields are public, so a direct
 * assignment shows up only after the next rebuildText call.
 */
package com.hz.wzsdk.implarchitecture.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.implarchitecture.R;

/**
 * 多文本连接View
 * 可以设置文本颜色 背景 大小 风格 中划线 下划线 等属性
 */

@SuppressLint("AppCompatCustomView")
public class MultipleTextView extends TextView {

    //文本内容 颜色 背景色 大小 风格 中划线 下划线
    public String prefixText;
    /**
     * ARGB color for the prefix; when the attribute is absent it is the view's text color at
     * construction time.
     */
    public int prefixTextColor;
    /**
     * Defaults to Color.TRANSPARENT, so the prefix gets no visible background unless one is set.
     */
    public int prefixBgColor;
    /**
     * Size in pixels; rebuildText casts it to int, so a fractional value such as 20.7 is drawn as
     * 20.
     */
    public float prefixTextSize;
    /**
     * Typeface style constant handed to StyleSpan; it defaults to Typeface.NORMAL.
     */
    public int prefixTextStyle;
    /**
     * When false the strikethrough span is still attached, but over an empty range, so nothing is
     * drawn.
     */
    public boolean prefixTextStrikethrough;
    public boolean prefixTextUnderline;

    /**
     * A null or empty value leaves this segment out of the displayed text entirely.
     */
    public String contentText;
    public int contentTextColor;
    public int contentBgColor;
    public float contentTextSize;
    public int contentTextStyle;
    public boolean contentTextStrikethrough;
    public boolean contentTextUnderline;

    public String suffixText;
    public int suffixTextColor;
    public int suffixBgColor;
    public float suffixTextSize;
    public int suffixTextStyle;
    public boolean suffixTextStrikethrough;
    public boolean suffixTextUnderline;

    //文本样式
    public SpannableStringBuilder spannableBuilder;
    /**
     * Overwritten for each non-empty segment, so after a rebuild it holds the foreground span of
     * the last segment that was appended.
     */
    public ForegroundColorSpan foregroundColorSpan;

    /**
     * 构造
     *
     * @param context
     */
    public MultipleTextView(Context context) {
        // Passing null attrs means every attribute falls back to its default, so the view starts
        // with no segment text and shows nothing.
        this(context, null);
    }

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public MultipleTextView(Context context, AttributeSet attrs) {
        //android.R.attr.textViewStyle代表TextView的默认样式
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * 构造
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The super call must run first, because getCurrentTextColor and getTextSize below read
        // the color and size that the theme style has just applied, and these become the
        // per-segment defaults.
        super(context, attrs, defStyleAttr);

        // 初始化属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextView);
        // getString returns null when the attribute is missing; rebuildText skips null segments
        // through TextUtils.isEmpty.
        prefixText = typedArray.getString(R.styleable.MultipleTextView_prefixText);
        contentText = typedArray.getString(R.styleable.MultipleTextView_contentText);
        suffixText = typedArray.getString(R.styleable.MultipleTextView_suffixText);

        prefixTextColor = typedArray.getColor(R.styleable.MultipleTextView_prefixTextColor, getCurrentTextColor());
        contentTextColor = typedArray.getColor(R.styleable.MultipleTextView_contentTextColor, getCurrentTextColor());
        suffixTextColor = typedArray.getColor(R.styleable.MultipleTextView_suffixTextColor, getCurrentTextColor());

        prefixBgColor = typedArray.getColor(R.styleable.MultipleTextView_prefixBgColor, Color.TRANSPARENT);
        contentBgColor = typedArray.getColor(R.styleable.MultipleTextView_contentBgColor, Color.TRANSPARENT);
        suffixBgColor = typedArray.getColor(R.styleable.MultipleTextView_suffixBgColor, Color.TRANSPARENT);

        // getDimension resolves units such as sp or dp into pixels using the current display
        // metrics, so 14sp at density 2 becomes 28.0.
        prefixTextSize = typedArray.getDimension(R.styleable.MultipleTextView_prefixTextSize, getTextSize());
        contentTextSize = typedArray.getDimension(R.styleable.MultipleTextView_contentTextSize, getTextSize());
        suffixTextSize = typedArray.getDimension(R.styleable.MultipleTextView_suffixTextSize, getTextSize());

        // The values match Typeface constants: 0 normal, 1 bold, 2 italic, 3 bold italic.
        prefixTextStyle = typedArray.getInt(R.styleable.MultipleTextView_prefixTextStyle, Typeface.NORMAL);
        contentTextStyle = typedArray.getInt(R.styleable.MultipleTextView_contentTextStyle, Typeface.NORMAL);
        suffixTextStyle = typedArray.getInt(R.styleable.MultipleTextView_suffixTextStyle, Typeface.NORMAL);

        prefixTextStrikethrough = typedArray.getBoolean(R.styleable.MultipleTextView_prefixTextStrikethrough, false);
        contentTextStrikethrough = typedArray.getBoolean(R.styleable.MultipleTextView_contentTextStrikethrough, false);
        suffixTextStrikethrough = typedArray.getBoolean(R.styleable.MultipleTextView_suffixTextStrikethrough, false);

        prefixTextUnderline = typedArray.getBoolean(R.styleable.MultipleTextView_prefixTextUnderline, false);
        contentTextUnderline = typedArray.getBoolean(R.styleable.MultipleTextView_contentTextUnderline, false);
        suffixTextUnderline = typedArray.getBoolean(R.styleable.MultipleTextView_suffixTextUnderline, false);

        //回收资源
        typedArray.recycle();
        // Every value has already been copied into fields, so the typed array can be recycled
        // before the text is built.
        rebuildText();
    }

    /**
     * 重新构建组合文本
     */
    public final void rebuildText() {
        // A new builder on each call means earlier segments and spans never carry over into the
        // next rebuild.
        spannableBuilder = new SpannableStringBuilder();
        //前缀文本样式
        if (!TextUtils.isEmpty(prefixText)) {
            SpannableString spannableString = new SpannableString(prefixText);

            // The foreground span uses an inclusive flag while the other spans are exclusive, so
            // text inserted at a segment edge would pick up the color but not the background, size
            // or style.
            foregroundColorSpan = new ForegroundColorSpan(prefixTextColor);
            spannableString.setSpan(foregroundColorSpan, 0,
                    prefixText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(prefixBgColor);
            spannableString.setSpan(backgroundColorSpan, 0, prefixText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The one-argument AbsoluteSizeSpan treats its value as pixels, which matches the
            // pixel values stored from getDimension and from the setters.
            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan((int) prefixTextSize);
            spannableString.setSpan(textSpan, 0,
                    prefixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan textStyle = new StyleSpan(prefixTextStyle);
            spannableString.setSpan(textStyle, 0, prefixText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StrikethroughSpan textStrikethrough = new StrikethroughSpan();
            // The flag picks the end index: with prefix "abc" and the flag true the span covers
            // 0..3; with the flag false it covers 0..0 and strikes nothing.
            spannableString.setSpan(textStrikethrough, 0,
                    prefixTextStrikethrough ? prefixText.length() : 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            UnderlineSpan textUnderline = new UnderlineSpan();
            spannableString.setSpan(textUnderline, 0,
                    prefixTextUnderline ? prefixText.length() : 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Appending shifts the segment's spans by the builder's current length, so each
            // segment keeps its own styling within the combined text.
            spannableBuilder.append(spannableString);
        }

        //中间文本样式
        if (!TextUtils.isEmpty(contentText)) {
            // The content segment follows the prefix; with prefix "$" and content "100", the
            // content occupies offsets 1 to 4 in the builder.
            SpannableString spannableString = new SpannableString(contentText);

            foregroundColorSpan = new ForegroundColorSpan(contentTextColor);
            spannableString.setSpan(foregroundColorSpan, 0,
                    contentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(contentBgColor);
            spannableString.setSpan(backgroundColorSpan, 0, contentText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan((int) contentTextSize);
            spannableString.setSpan(textSpan, 0,
                    contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan textStyle = new StyleSpan(contentTextStyle);
            spannableString.setSpan(textStyle, 0, contentText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StrikethroughSpan textStrikethrough = new StrikethroughSpan();
            spannableString.setSpan(textStrikethrough, 0,
                    contentTextStrikethrough ? contentText.length() : 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            UnderlineSpan textUnderline = new UnderlineSpan();
            spannableString.setSpan(textUnderline, 0,
                    contentTextUnderline ? contentText.length() : 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableBuilder.append(spannableString);
        }

        //末尾文本样式
        if (!TextUtils.isEmpty(suffixText)) {
            // The suffix is built the same way and always goes last, so the display order is
            // prefix, content, suffix for every non-empty segment.
            SpannableString spannableString = new SpannableString(suffixText);

            foregroundColorSpan = new ForegroundColorSpan(suffixTextColor);
            spannableString.setSpan(foregroundColorSpan, 0,
                    suffixText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(suffixBgColor);
            spannableString.setSpan(backgroundColorSpan, 0, suffixText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan((int) suffixTextSize);
            spannableString.setSpan(textSpan, 0,
                    suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan textStyle = new StyleSpan(suffixTextStyle);
            spannableString.setSpan(textStyle, 0, suffixText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StrikethroughSpan textStrikethrough = new StrikethroughSpan();
            spannableString.setSpan(textStrikethrough, 0,
                    suffixTextStrikethrough ? suffixText.length() : 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            UnderlineSpan textUnderline = new UnderlineSpan();
            spannableString.setSpan(textUnderline, 0,
                    suffixTextUnderline ? suffixText.length() : 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableBuilder.append(spannableString);
        }

        // When all three segments are null or empty, the builder is empty and the view shows no
        // text.
        setText(spannableBuilder);
        // Gravity is reset to centered on every rebuild, so any gravity set in XML or through
        // setGravity is replaced the next time a setter runs.
        setGravity(Gravity.CENTER);
        // After each rebuild this field is left empty, so the composed text cannot be read back
        // from spannableBuilder.
        spannableBuilder.clear();
    }

    /**
     * 设置中间文本的背景色
     *
     * @param color
     */
    public void setContentBgColor(int color) {
        // Each setter triggers a full rebuild; to change several properties in one step, assign
        // the public fields and then call rebuildText once.
        this.contentBgColor = color;
        rebuildText();
    }

    /**
     * 设置中间文本
     *
     * @param text 中间文本
     */
    public void setContentText(String text) {
        // Passing null or an empty string removes the content segment from the display.
        this.contentText = text;
        rebuildText();
    }

    /**
     * 设置中间文本的颜色
     *
     * @param color
     */
    public void setContentTextColor(int color) {
        this.contentTextColor = color;
        rebuildText();
    }

    /**
     * 设置中间文本的字体大小
     *
     * @param size 字体大小 px
     */
    public void setContentTextSize(int size) {
        // The int is stored as pixels, not sp or dp, so 30 is drawn 30 pixels tall on any screen
        // density.
        this.contentTextSize = size;
        rebuildText();
    }

    /**
     * 设置中间文本中间划线
     *
     * @param strikethrough
     */
    public void setContentTextStrikethrough(boolean strikethrough) {
        // The flag takes effect through the span's end index inside rebuildText rather than
        // through adding or removing the span.
        this.contentTextStrikethrough = strikethrough;
        rebuildText();
    }

    /**
     * 设置中间文本字体类型
     *
     * @param style //普通0，粗体1，斜体2
     */
    public void setContentTextStyle(int style) {
        // The value goes straight into StyleSpan; values other than the Typeface constants are not
        // checked here.
        this.contentTextStyle = style;
        rebuildText();
    }

    /**
     * 设置中间文本底部下划线
     *
     * @param underline
     */
    public void setContentTextUnderline(boolean underline) {
        this.contentTextUnderline = underline;
        rebuildText();
    }

    /**
     * 设置起始文本的背景色
     *
     * @param color
     */
    public void setPrefixBgColor(int color) {
        this.prefixBgColor = color;
        rebuildText();
    }

    /**
     * 设置起始文本
     *
     * @param text 起始文本
     */
    public void setPrefixText(String text) {
        // Setting the prefix to null hides it, and the remaining segments then start at offset 0.
        this.prefixText = text;
        rebuildText();
    }

    /**
     * 设置起始文本的颜色
     *
     * @param color
     */
    public void setPrefixTextColor(int color) {
        this.prefixTextColor = color;
        rebuildText();
    }

    /**
     * 设置起始文本的字体大小
     *
     * @param size 字体大小 px
     */
    public void setPrefixTextSize(int size) {
        // Like the other size setters, it converts the int to the float field without scaling, so
        // the size is in raw pixels.
        this.prefixTextSize = size;
        rebuildText();
    }

    /**
     * 设置起始文本中间划线
     *
     * @param strikethrough
     */
    public void setPrefixTextStrikethrough(boolean strikethrough) {
        this.prefixTextStrikethrough = strikethrough;
        rebuildText();
    }

    /**
     * 设置起始文本字体类型
     *
     * @param style //普通0，粗体1，斜体2
     */
    public void setPrefixTextStyle(int style) {
        this.prefixTextStyle = style;
        rebuildText();
    }

    /**
     * 设置起始文本底部下划线
     *
     * @param underline
     */
    public void setPrefixTextUnderline(boolean underline) {
        this.prefixTextUnderline = underline;
        rebuildText();
    }

    /**
     * 设置结尾文本的背景色
     *
     * @param color
     */
    public void setSuffixBgColor(int color) {
        this.suffixBgColor = color;
        rebuildText();
    }

    /**
     * 设置结尾文本
     *
     * @param text 结尾文本
     */
    public void setSuffixText(String text) {
        // A null or empty suffix is skipped, leaving the text ending with the content or the
        // prefix.
        this.suffixText = text;
        rebuildText();
    }

    /**
     * 设置结尾文本的颜色
     *
     * @param color
     */
    public void setSuffixTextColor(int color) {
        this.suffixTextColor = color;
        rebuildText();
    }

    /**
     * 设置结尾文本的字体大小
     *
     * @param size 字体大小 px
     */
    public void setSuffixTextSize(int size) {
        // Stored as pixels; rebuildText casts the value back to int for AbsoluteSizeSpan.
        this.suffixTextSize = size;
        rebuildText();
    }

    /**
     * 设置结尾文本中间划线
     *
     * @param strikethrough
     */
    public void setSuffixTextStrikethrough(boolean strikethrough) {
        this.suffixTextStrikethrough = strikethrough;
        rebuildText();
    }

    /**
     * 设置结尾文本字体类型
     *
     * @param style //普通0，粗体1，斜体2
     */
    public void setSuffixTextStyle(int style) {
        this.suffixTextStyle = style;
        rebuildText();
    }

    /**
     * 设置结尾文本底部下划线
     *
     * @param underline
     */
    public void setSuffixTextUnderline(boolean underline) {
        this.suffixTextUnderline = underline;
        rebuildText();
    }

    /**
     * 获取中间文本
     *
     * @return contentText
     */
    public String getContentText() {
        // Returns the raw field value without styling; it can be null when neither XML nor a
        // setter supplied content.
        return this.contentText;
    }

    /**
     * 获取起始文本
     *
     * @return prefixText
     */
    public String getPrefixText() {
        // Returns the stored field, not the view's displayed text, so it stays null when no prefix
        // was set.
        return this.prefixText;
    }

    /**
     * 获取结尾文本
     *
     * @return suffixText
     */
    public String getSuffixText() {
        // Returns the stored suffix field unchanged; any styling exists only in the view's spanned
        // text.
        return this.suffixText;
    }
}
