/*
 * Renders a label and a value in one TextView as HTML, each part optionally colored and bolded,
 * with an optional count of non-breaking spaces between them. The XML constructor reads these
 * settings from the LabelAndText attributes and renders once. Later setHtml calls rebuild the text
 * from the stored label, colors, bold flags and margin. The style setters only store values, so a
 * change shows after the next setHtml call. setText(String, String) skips all styling and joins
 * the two strings plainly.
 */
package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.util.StringUtil;

public class NeweggTextView extends TextView {

    //橙
    public static final String COLOR_ORANGE = "#EB620E";
    //绿
    public static final String COLOR_GREEN = "#4C9E0C";
    //灰
    public static final String COLOR_GRAY = "#565656";

    /**
     * 标签 字符串颜色
     */
    private String labelColor;
    /**
     * 值 字符串颜色
     */
    private String valueColor;
    /**
     * 标签 字符串字体加粗
     */
    private boolean isLabelBlod;
    /**
     * 值 字符串字体加粗
     */
    private boolean isVlaueBlod;
    /**
     * 标签字符串
     */
    private String labelText;
    /**
     * 值字符串
     */
    private String valueText;
    /**
     * 间隔 空格
     */
    private String labelAndValueMargin;

    public String getLableColorString() {

        return labelColor;
    }

    /**
     * Only stores the color; the label is restyled on the next setHtml call, not at once.
     */
    public void setLableColorString(String lableColorString) {

        this.labelColor = lableColorString;

    }

    public boolean isLableBlod() {

        return isLabelBlod;
    }

    public void setLableBlod(boolean isLableBlod) {

        this.isLabelBlod = isLableBlod;
    }

    public String getLableText() {

        return labelText;
    }

    public String getValueColor() {

        return valueColor;
    }

    public void setValueColor(String valueColorString) {

        this.valueColor = valueColorString;

    }

    public boolean isVlaueBlod() {

        return isVlaueBlod;
    }

    public void setVlaueBlod(boolean isVlaueBlod) {

        this.isVlaueBlod = isVlaueBlod;
    }

    public String getValueText() {

        return valueText;
    }


    public NeweggTextView(Context context) {

        super(context);
    }

    /**
     * Attributes missing from the XML leave the colors, texts and margin null and both bold flags
     * false.
     */
    public NeweggTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.LabelAndText);

        isLabelBlod = array.getBoolean(
                R.styleable.LabelAndText_isLableBlod, false);
        labelColor = array
                .getString(R.styleable.LabelAndText_lableColorString);
        valueColor = array
                .getString(R.styleable.LabelAndText_valueColorString);
        isVlaueBlod = array.getBoolean(
                R.styleable.LabelAndText_isVlaueBlod, false);
        labelText = array.getString(R.styleable.LabelAndText_lableText);
        valueText = array.getString(R.styleable.LabelAndText_valueText);
        labelAndValueMargin = array.getString(R.styleable.LabelAndText_labelAndValueMargin);
        // The TypedArray is recycled only after every attribute has been read from it.
        array.recycle();


        // Renders at once, so a label and value set in XML show without code calling setHtml.
        setHtml(labelText, valueText);
    }


    /**
     * Stores and shows both strings only when neither is empty; otherwise the text and fields stay
     * as they were. The call below passes one CharSequence, so it reaches TextView.setText and not
     * this overload, and the result has no color, bold or margin.
     */
    public void setText(final String lableString,final String valueString  ) {

        if (!TextUtils.isEmpty(lableString) && !TextUtils.isEmpty(valueString)) {

            valueText =valueString;
            labelText = lableString;

            setText(lableString + valueString);
        }
    }

    /**
     * Keeps the stored label and replaces only the value, so 5 is shown as "5".
     */
    public void setHtml( int value  ) {

            setHtml(labelText,Integer.toString(value));
    }

    public void setHtml( String value  ) {

        setHtml(labelText,value);
    }

    /**
     * A non-empty valueLabel replaces the stored label; an empty one falls back to it. The value
     * has no such fallback: an empty valueValue shows as an empty value, while valueText keeps its
     * old content. Color wraps first and bold wraps outside it, so label "Price:" with color
     * #EB620E and bold becomes <b><font color='#EB620E'>Price:</font></b>.
     */
    public void setHtml( final String valueLabel,final String valueValue  ) {

        String lableString = "";
        if (!StringUtil.isEmpty(valueLabel)) {
            labelText = valueLabel;
            lableString = valueLabel;
        } else if (labelText != null) {
            lableString = labelText;
        }
        if (!StringUtil.isEmpty(labelColor)) {
            lableString = StringUtil.format("<font color='{0}'>{1}</font>", labelColor, lableString);
        }
        if (isLabelBlod) {
            lableString = StringUtil.format("<b>{0}</b>", lableString);
        }
        String valueString = "";
        if (!StringUtil.isEmpty(valueValue)) {
            valueText = valueValue;
            valueString = valueValue;
        }
        if (!StringUtil.isEmpty(valueColor)) {
            valueString = StringUtil.format("<font color='{0}'>{1}</font>", valueColor, valueString);
        }
        if (isVlaueBlod) {
            valueString = StringUtil.format("<b>{0}</b>", valueString);
        }

        // The margin must be a number above zero; "3" adds three &nbsp; entities, which
        // Html.fromHtml turns into non-breaking spaces between label and value.
        if (!StringUtil.isEmpty(labelAndValueMargin)
                && StringUtil.isNumber(labelAndValueMargin)
                && Integer.parseInt(labelAndValueMargin) > 0) {

            String seperator = "";
            int intCount = Integer.parseInt(labelAndValueMargin);

            for (int i = 0; i < intCount; i++) {

                seperator += "&nbsp;";
            }
            setText(Html.fromHtml(lableString + seperator + valueString));
        } else {

            setText(Html.fromHtml(lableString + valueString));
        }


    }

    /**
     * Takes the space count as text; it is read on the next setHtml call.
     */
    public void setLabelAndValueMargin(String labelAndValueMargin) {

        this.labelAndValueMargin = labelAndValueMargin;
    }

}
