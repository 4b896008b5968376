/*
 * Builds a styled AlertDialog around one inflated layout whose title, message, list, checkbox and
 * two buttons all start hidden. Each part is shown only by the setter that fills it. The dialog
 * object is created in the constructor, so every setter changes views of an already built dialog,
 * and create simply returns that same object. Setters can be called before or after create.
 * Buttons given a null listener get a default listener that is built from this builder.
 */
package com.quavavel.cxrate.fragments.dialogs.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;

import unnamed.DialogBuilderDismissListener;

public class CxDialogBuilder {
    /**
     * Created once in the constructor and never replaced; create, getDialog, setCancelable and the
     * listener setters all act on this one object.
     */
    private AlertDialog dialog = null;
    private TextView titleView;
    private LinearLayout titleContainer;
    private TextView messageView;
    private ScrollView messageScroll;
    private Button button1;
    private Button button2;
    /**
     * Used by setButton1 and setButton2 whenever the caller passes a null listener.
     */
    private View.OnClickListener defaultClickListener;
    private ListView listView;
    private CheckBox checkbox;
    private LinearLayout backgroundLayout;
    /**
     * Root of the inflated layout and the dialog's view; every other view field is looked up
     * inside it.
     */
    private View contentView;
    private View blueLine;
    private View button2Divider;

    private static final String TAG = CxDialogBuilder.class.getSimpleName();

    public CxDialogBuilder(Context context) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.less_dialog, null);
        builder.setView(contentView);
        // The dialog is created before the views are configured; because it holds contentView,
        // later changes to those views still appear in it.
        dialog = builder.create();
        defaultClickListener = new DialogBuilderDismissListener(this);

        titleContainer = (LinearLayout) contentView.findViewById(R.id.titleContainer);
        // Every optional part starts hidden, so a dialog shows only what the caller sets;
        // backgroundLayout is the one looked-up view left as inflated.
        titleContainer.setVisibility(View.GONE);

        titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setTypeface(AppResources.typeFaceRobotoBold);
        titleView.setVisibility(View.GONE);

        messageView = (TextView) contentView.findViewById(R.id.message);
        messageView.setTypeface(AppResources.typeFaceRobotoRegular);
        messageView.setVisibility(View.GONE);

        button1 = (Button) contentView.findViewById(R.id.button1);
        button1.setTypeface(AppResources.typeFaceRobotoRegular);
        button1.setVisibility(View.GONE);

        button2 = (Button) contentView.findViewById(R.id.button2);
        button2.setTypeface(AppResources.typeFaceRobotoRegular);
        button2.setVisibility(View.GONE);

        checkbox = (CheckBox) contentView.findViewById(R.id.checkbox);
        checkbox.setTypeface(AppResources.typeFaceRobotoRegular);
        checkbox.setVisibility(View.GONE);

        listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setVisibility(View.GONE);

        messageScroll = (ScrollView) contentView.findViewById(R.id.scrollMessage);
        messageScroll.setVisibility(View.GONE);

        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.layoutBackground);
        blueLine = contentView.findViewById(R.id.viewBlueLine);

        blueLine.setVisibility(View.GONE);
        button2Divider = contentView.findViewById(R.id.ViewDividerButton2);
        button2Divider.setVisibility(View.GONE);
    }

    /**
     * Static access to a builder's dialog; it returns the same object as create.
     */
    public static AlertDialog getDialog(CxDialogBuilder builder) {
        return builder.dialog;
    }

    public void setCheckbox(String text, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        checkbox.setText(Utils.fromHtml(text));
        checkbox.setOnCheckedChangeListener(checkedChangeListener);
        checkbox.setVisibility(View.VISIBLE);
    }

    /**
     * green is a color int, and -1 means keep the layout's color. Opaque white, 0xFFFFFFFF, equals
     * -1 as an int, so white cannot be set through this parameter.
     */
    public void setButton1(int green, String caption, View.OnClickListener clickListener) {
        button1.setText(Utils.fromHtml(caption));
        // A null listener falls back to defaultClickListener rather than leaving the button with
        // no handler.
        if (clickListener != null) {
            button1.setOnClickListener(clickListener);
        } else {
            button1.setOnClickListener(defaultClickListener);
        }
        if (green != -1) {
            button1.setTextColor(green);
        }
        button1.setVisibility(View.VISIBLE);
    }

    public void setButton1(String caption, View.OnClickListener clickListener) {
        setButton1(-1, caption, clickListener);
    }

    public void setButton2(String caption, View.OnClickListener l) {
        button2.setText(Utils.fromHtml(caption));
        if (l != null) {
            button2.setOnClickListener(l);
        } else {
            button2.setOnClickListener(defaultClickListener);
        }
        // The divider is shown only together with button2, so a dialog with just button1 has no
        // divider.
        button2Divider.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(Utils.fromHtml(message));
        messageView.setVisibility(View.VISIBLE);
        // The scroll container is shown along with the text view; both start hidden.
        messageScroll.setVisibility(View.VISIBLE);
    }

    public AlertDialog create() {
        // Returns the dialog built in the constructor, not a new one, so repeated calls give the
        // same object.
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        // When a DialogFragment wraps this dialog, the fragment applies its own cancelable flag to
        // it, which can replace the value set here.
        dialog.setCancelable(cancelable);
    }

    /**
     * Sets the dialog title with an optional image to the left.
     *
     * @param image      drawable to set to title's left
     * @param color      title text color. If passed intColor = -1, default color is used.
     * @param textToShow title text to display
     */
    public void setTitle(Title image, int color, String textToShow) {
        if (image != null) {
            // image.getResource() is used as the left drawable resource id, and 0 on the other
            // three sides means no drawable there. The padding of 10 is in pixels.
            titleView.setCompoundDrawablesWithIntrinsicBounds(image.getResource(), 0, 0, 0);
            titleView.setCompoundDrawablePadding(10);
        }
        titleView.setText(Utils.fromHtml(textToShow));
        // -1 keeps the layout's title color, with the same opaque-white limit as setButton1.
        if (color != -1) {
            titleView.setTextColor(color);
        }
        titleView.setVisibility(View.VISIBLE);
        titleContainer.setVisibility(View.VISIBLE);
        // Setting a title always shows the blue line as well; showBlueLine can also be called on
        // its own for a dialog without a title.
        showBlueLine();
    }

    public void showBlueLine() {
        blueLine.setVisibility(View.VISIBLE);
    }

    public void setTitle(Title image, String textToShow) {
        setTitle(image, -1, textToShow);
    }

    /**
     * Shows a list in the dialog.
     *
     * @param choiceMode    list choice mode
     * @param adapter       list adapter
     * @param listener      item click listener
     * @param selectedIndex item to select, or -1 for none (only applied when a listener is given)
     * @param fastScroll    whether fast scrolling is enabled
     */
    public void setList(int choiceMode, ArrayAdapter adapter, AdapterView.OnItemClickListener listener, int selectedIndex, boolean
            fastScroll) {
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(fastScroll);
        listView.setChoiceMode(choiceMode);
        // The item listener and the initial selection are applied only when a listener is given.
        // For example, setList(mode, adapter, null, 3, false) shows the list without moving to
        // item 3.
        if (listener != null) {
            listView.setOnItemClickListener(listener);
            if (selectedIndex != -1) {
                listView.setSelection(selectedIndex);
            }
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a list in the dialog without selection and fast scrolling.
     *
     * @param choiceMode list choice mode
     * @param adapter    list adapter
     * @param listener   item click listener
     */
    public void setList(int choiceMode, ArrayAdapter adapter, AdapterView.OnItemClickListener listener) {
        // Delegates with selectedIndex -1 and fast scrolling off.
        setList(choiceMode, adapter, listener, -1, false);
    }

    /**
     * Only sets the adapter and shows the list; choice mode, fast scroll and item listener keep
     * whatever they had before.
     */
    public void setList(ListAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setBackground(Drawable background) {
        // Changes the background of the inner layout, not of the dialog window.
        backgroundLayout.setBackgroundDrawable(background);
    }

    public Button getButton2() {
        // Gives callers the button view for changes the setters do not cover; it stays hidden
        // until setButton2 is called.
        return button2;
    }
}
