/*
 * Tab view that inflates tab_currency and shows its text in bold Roboto. When built with a
 * positive maximum width, it is never measured wider than that width.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

public class TabViewCurrency extends FrameLayout {
    private TextView textLabel;
    private int maxWidth;

    public int mIndex;

    public TabViewCurrency(Context context, int maxTabWidth, int defStyle) {
        this(context, null, defStyle);
        // Assigned after the delegated constructor returns. A view built only through the
        // attribute constructor keeps 0 here, which means no width cap.
        maxWidth = maxTabWidth;
    }

    public TabViewCurrency(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.tab_currency, this);
        textLabel = (TextView) findViewById(R.id.tab_currency_label);
        textLabel.setTypeface(AppResources.typeFaceRobotoBold);
    }

    public void setText(CharSequence text) {
        // Concatenating with "" converts the CharSequence to a String, so a null text is shown as
        // the word null.
        textLabel.setText("" + text);
    }

    @Override
    public void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        // Measures once normally, then measures again at exactly maxWidth if the result is too
        // wide. For example, with maxWidth 200 and a natural width of 260 the tab ends up 200
        // wide, while the height spec stays unchanged.
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), h);
        }
    }

    public int getIndex() {
        return mIndex;
    }
}
