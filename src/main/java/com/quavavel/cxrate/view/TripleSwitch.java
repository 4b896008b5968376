/*
 * Three-state switch made of a track, a thumb and three labels. The constructor reads the starting
 * State and the three texts from XML, falling back to string resources, and inflates
 * view_triple_switch. onFinishInflate wires one touch listener to the track and thumb and one
 * click listener to the labels, then draws the state. applyState shows or hides labels, highlights
 * the none label and sets the thumb's text and alignment for each state. setState stores a state
 * and redraws, while the static helpers whose names end in Of open the private state, labels,
 * listener and applyState to outside code.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.R;

import unnamed.TripleSwitchClickListener;
import unnamed.TripleSwitchTouchListener;

public class TripleSwitch extends FrameLayout {

    private static final String TAG = TripleSwitch.class.getSimpleName();

    private FrameLayout track;
    private TextView thumb;
    private TextView yesLabel;
    private TextView noLabel;
    private TextView noneLabel;
    /**
     * A single touch listener and a single click listener, each built with this view, are shared
     * by the parts wired in onFinishInflate.
     */
    private OnTouchListener touchListener = new TripleSwitchTouchListener(this);
    private OnClickListener clickListener = new TripleSwitchClickListener(this);
    /**
     * Only stored here and exposed through getListenerOf; setState does not call it.
     */
    private TripleSwitch$OnStateChangeListener stateListener;

    private State state;
    private String yesText;
    private String noText;
    private String noneText;

    public static void setStateOf(TripleSwitch obj, State state){
        obj.state=state;
    }

    public static State getStateOf(TripleSwitch obj){
        return obj.state;
    }

    public static TextView getYesLabel(TripleSwitch obj){
        return obj.yesLabel;
    }
    public static TextView getNoLabel(TripleSwitch obj){
        return obj.noLabel;
    }
    public static TextView getNoneLabel(TripleSwitch obj){
        return obj.noneLabel;
    }
    public static TripleSwitch$OnStateChangeListener getListenerOf(TripleSwitch obj) {
        return obj.stateListener;
    }

    public TripleSwitch(Context context) {
        this(context, null);
    }

    public TripleSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripleSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TripleSwitch, defStyle, 0);
            if (state == null) {
                // tsPressedButton indexes State.values() and defaults to index 2. A value past the
                // last constant throws ArrayIndexOutOfBoundsException.
                state = State.values()[a.getInt(
                        R.styleable.TripleSwitch_tsPressedButton, 2)];
            }

            // The left, right and middle attributes feed yesText, noText and noneText, each
            // falling back to btn_yes, btn_no or btn_none when absent.
            if (a.hasValue(R.styleable.TripleSwitch_tsLeftText)){
                yesText = a.getString(R.styleable.TripleSwitch_tsLeftText);
            }
            else  {
                yesText=getContext().getString(R.string.btn_yes);
            }

            if (a.hasValue(R.styleable.TripleSwitch_tsRightText)){
                noText = a.getString(R.styleable.TripleSwitch_tsRightText);
            }
            else {
                noText=getContext().getString(R.string.btn_no);
            }

            if (a.hasValue(R.styleable.TripleSwitch_tsMiddleText)){
                noneText = a.getString(R.styleable.TripleSwitch_tsMiddleText);
            }
             else {
                noneText=getContext().getString(R.string.btn_none);
            }

            a.recycle();
        }

        // Inflated last; the child views are fetched in onFinishInflate.
        View.inflate(context, R.layout.view_triple_switch, this);
    }

    public String getTextNo() {
        return noText;
    }

    /**
     * Only stores the text; the thumb shows it the next time applyState runs for YES. setTextNone
     * behaves the same way for NONE.
     */
    public void setTextYes(String textYes) {
        this.yesText = textYes;
    }

    public void setTextNone(String textNone) {
        this.noneText = textNone;
    }

    public State getState() {
        return state;
    }

    /**
     * Redraws at once but does not notify stateListener, and it needs onFinishInflate to have run
     * first.
     */
    public void setState(State state) {
        this.state = state;
        applyState(state);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        track = (FrameLayout) findViewById(R.id.switch_track);
        // The track and the thumb share one touch listener, while the three labels share one click
        // listener.
        track.setOnTouchListener(touchListener);
        thumb = (TextView) findViewById(R.id.switch_thumb);

        thumb.setOnTouchListener(touchListener);
        // yesLabel is the right label, noLabel the center one and noneLabel the left one.
        yesLabel = (TextView) findViewById(R.id.switch_label_right);
        yesLabel.setOnClickListener(clickListener);
        noLabel = (TextView) findViewById(R.id.switch_label_center);
        noLabel.setOnClickListener(clickListener);
        noneLabel = (TextView) findViewById(R.id.switch_label_left);
        noneLabel.setOnClickListener(clickListener);
        // Draws the starting state only after every child field is set, because applyState touches
        // each of them.
        applyState(state);
    }

   public static void applyStateOf(TripleSwitch obj, State state){
        obj.applyState(state);
    }
    /**
     * The deprecation suppression covers the single-argument Resources.getColor calls below.
     */
    @SuppressWarnings("deprecation")
    private void applyState(State state) {
        // Every case sets both labels' visibility, the none label's background and color, and the
        // thumb's text and gravity, so each state fully replaces the previous one. A null state
        // throws NullPointerException.
        switch (state) {
            // NONE hides both side labels, marks the none label selected in btn_green and centers
            // noneText on the thumb.
            case NONE:
                yesLabel.setVisibility(View.GONE);
                noLabel.setVisibility(View.GONE);
                noneLabel.setBackgroundResource(R.drawable.switch_button_selected);
                noneLabel.setTextColor(getResources().getColor(R.color.btn_green));
                thumb.setText(noneText);
                thumb.setGravity(Gravity.CENTER);
                break;
            // NO shows only the center label, resets the none label and left-aligns noText on the
            // thumb.
            case NO:
                yesLabel.setVisibility(View.GONE);
                noLabel.setVisibility(View.VISIBLE);
                noneLabel.setBackgroundResource(R.drawable.switch_button);
                noneLabel.setTextColor(getResources().getColor(R.color.switch_none));
                thumb.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                thumb.setText(noText);
                break;
            // YES shows only the right label, resets the none label and right-aligns yesText on
            // the thumb.
            case YES:
                yesLabel.setVisibility(View.VISIBLE);
                noLabel.setVisibility(View.GONE);
                noneLabel.setBackgroundResource(R.drawable.switch_button);
                noneLabel.setTextColor(getResources().getColor(R.color.switch_none));
                thumb.setText(yesText);
                thumb.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);


                break;

            default:
                break;
        }
    }

    public void setOnStateChangedListener(TripleSwitch$OnStateChangeListener listener) {
        this.stateListener = listener;
    }

}
