/*
 * Looks up and styles the controls of a rates screen layout: bold buy and sell buttons with
 * HTML-rendered labels, two branch image buttons, two rate list views and a rates container. It
 * keeps the root view so that getContext can return its context. All lookups happen in the
 * constructor, so every public field is set once it returns.
 */
package com.quavavel.cxrate.adapters.list.holders;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;

public class ScreenViewHolder {

    private View rootView;

    public Button buttonSELL;

    public Button buttonBUY;

    public ListView listViewRatesSELL;
    public ListView listViewRatesBUY;

    private FrameLayout ratesFrame;
    public LinearLayout linearLayoutRates;

    public ScreenViewHolder(FragmentActivity activity, View view) {
        rootView = view;

        buttonSELL = (Button)rootView.findViewById(R.id.buttonSELL);
        buttonSELL.setTypeface(AppResources.typeFaceRobotoBold);
        // The label resource goes through fromHtml, so markup or entities in the string are
        // rendered instead of shown literally.
        buttonSELL.setText(Utils.fromHtml(AppResources.getString(R.string.sell_amp)));

        buttonBUY = (Button)rootView.findViewById(R.id.buttonBUY);
        buttonBUY.setTypeface(AppResources.typeFaceRobotoBold);
        buttonBUY.setText(Utils.fromHtml(AppResources.getString(R.string.buy_amp)));

        // These two fields are declared at the end of the class. Java allows that, because fields
        // may be declared anywhere in the class body.
        buttonSELLBranches = (ImageButton)rootView.findViewById(R.id.buttonSELLBranches);
        buttonBUYBranches = (ImageButton)rootView.findViewById(R.id.buttonBUYBranches);
        listViewRatesSELL = (ListView)rootView.findViewById(R.id.listViewRatesSELL);
        listViewRatesBUY = (ListView)rootView.findViewById(R.id.listViewRatesBUY);
        ratesFrame = (FrameLayout)rootView.findViewById(R.id.ratesFrame);
        // This lookup is done on ratesFrame rather than on the root, so linearLayoutRates must be
        // a descendant of that frame. If ratesFrame is missing from the layout, this line throws a
        // NullPointerException.
        linearLayoutRates = (LinearLayout)ratesFrame.findViewById(R.id.linearLayoutRates);
    }
    
    public Context getContext() {
        return rootView.getContext();
    }

    public ImageButton buttonSELLBranches;
    public ImageButton buttonBUYBranches;
}
