/*
 * Tab view that inflates tab_rate_details and shows its text in regular Roboto. When given a
 * positive maximum width, it caps its measured width at that value.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class TabViewRateDetails extends FrameLayout {
    private TextView textLabel;
    private int maxWidth;

    public int mIndex;

    public TabViewRateDetails(Context context, int maxTabWidth) {
        // Uses the vpiTabPageIndicatorStyle theme attribute as the default style. maxWidth is
        // assigned afterwards, so the attribute constructor alone leaves it at 0, which means no
        // cap.
        this(context, null, R.attr.vpiTabPageIndicatorStyle);
        maxWidth = maxTabWidth;
    }

    public TabViewRateDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.tab_rate_details, this);
        textLabel = (TextView) findViewById(R.id.tab_rate_details_label);
        textLabel.setTypeface(AppResources.typeFaceRobotoRegular);
    }

    public void setText(CharSequence text) {
        // The concatenation yields a String, so a null text is shown as the word null.
        textLabel.setText("" + text);
    }

    @Override
    public void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        // Measures once, and if the result exceeds a positive maxWidth, measures again at exactly
        // maxWidth with the same height spec.
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), h);
        }
    }

    public int getIndex() {
        return mIndex;
    }
}
