/*
 * Renders a title preceded by inline tag badges. The tag strings are first prepended to the title
 * text. Each tag's character range is then covered by an ImageSpan holding a bitmap snapshot of
 * item_tag drawn with that tag's text. measureToBitmap lays the inflated view out at its natural
 * size before capturing it, and getTagOffset finds where each tag starts in the joined text.
 */
package com.bellelor.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellelor.core.R;

import java.util.List;

public class GoodsTitleView extends AppCompatTextView {

    private Context context;
    private StringBuffer textBuffer;
    private TextView tagView;


    public GoodsTitleView(Context context) {
        super(context);
        this.context=context;
    }

    public GoodsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public GoodsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * An empty tag list yields the plain title. With tags "A" and "BC" and title "T", the text is
     * "ABCT" and the second tag's span covers indices 1 to 3.
     */
    public void setTitleWithTags(String title, List<String> tags){
        textBuffer=new StringBuffer();
        for(String tag:tags){
            textBuffer.append(tag);
        }
        textBuffer.append(title);
        SpannableString spannableString = new SpannableString(textBuffer);
        for (int i = 0; i < tags.size(); i++) {
            String tag=tags.get(i);
            View view= LayoutInflater.from(context).inflate(R.layout.item_tag,null);
            tagView=view.findViewById(R.id.tv_tag);
            tagView.setText(tag);
            Bitmap bitmap=measureToBitmap(view);
            Drawable drawable=new BitmapDrawable(bitmap);
            // The bounds use the tag text view's laid-out size, which measureToBitmap has just
            // assigned through its parent's layout pass.
            drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
            ImageSpan icon = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            int offset=getTagOffset(tags,i);
            spannableString.setSpan(icon, offset, offset + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private static Bitmap measureToBitmap(View view) {
        // UNSPECIFIED specs let the view take its preferred size, because it is not attached to
        // any parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Sums the lengths of all earlier tags, so position 0 always starts at offset 0.
     */
    private int getTagOffset(List<String> tags,int position){
        int offset=0;
        for(int i=0;i<position;i++){
            offset+=tags.get(i).length();
        }
        return  offset;
    }
}
