/*
 * Row of three text buttons showing one State. The constructor reads the starting state and the
 * three button labels from XML, falling back to string resources, and inflates view_triple_button.
 * onFinishInflate finds the buttons, attaches one shared click listener and applies the texts and
 * the state. applyState gives the "active" background to exactly one button per state. setState
 * stores a state and repaints, while the static helpers whose names end in Of expose the private
 * fields and applyState to outside code.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.R;

import unnamed.TripleButtonClickListener;

public class TripleButton extends FrameLayout {

	private static final String TAG = TripleButton.class.getSimpleName();

	private Button leftButton;
	private Button middleButton;
	private Button rightButton;
	/**
	 * One listener instance, built with this view, is shared by all three buttons.
	 */
	private OnClickListener clickListener = new TripleButtonClickListener(this);
	/**
	 * Only stored here and exposed through getListenerOf; setState does not call it.
	 */
	private TripleButton$OnStateChangeListener stateListener;

	private State state;
	private String leftText;
	private String rightText;
	private String middleText;

    public static void setStateOf(TripleButton obj,  State state){
        obj.state=state;
    }

    public static State getStateOf(TripleButton obj){
        return obj.state;
    }

    public static Button getLeftButton(TripleButton obj){
        return obj.leftButton;
    }
    public static Button getMiddleButton(TripleButton obj){
        return obj.middleButton;
    }
    public static Button getRightButton(TripleButton obj){
        return obj.rightButton;
    }
    public static TripleButton$OnStateChangeListener getListenerOf(TripleButton obj) {
        return obj.stateListener;
    }

    /**
     * Stores the labels and pushes them to the buttons at once, so it needs onFinishInflate to
     * have found the buttons first.
     */
    public void setTextForButtons(String leftText, String rightText, String middle){
        this.rightText=rightText;
        this.leftText=leftText;
        this.middleText=middle;
        applyTextForButtons();
    }

	public TripleButton(Context context) {
		this(context, null);
	}

	public TripleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TripleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.TripleButton, defStyle, 0);
			if (state == null) {
				// tbPressedButton is an index into State.values(). It defaults to 0, and a value
				// past the last constant throws ArrayIndexOutOfBoundsException.
				state = State.values()[a.getInt(
						R.styleable.TripleButton_tbPressedButton, 0)];
			}
            // Each label falls back to the btn_yes, btn_no or btn_none string when its attribute
            // is absent, so none of them stays null after XML construction.
            if (a.hasValue(R.styleable.TripleButton_tbLeftText)){
                leftText = a.getString(R.styleable.TripleButton_tbLeftText);
            }
            else  {
                leftText=getContext().getString(R.string.btn_yes);
            }

            if (a.hasValue(R.styleable.TripleButton_tbRightText)){
                rightText = a.getString(R.styleable.TripleButton_tbRightText);
            }
            else {
                rightText=getContext().getString(R.string.btn_no);
            }

            if (a.hasValue(R.styleable.TripleButton_tbMiddleText)){
                middleText = a.getString(R.styleable.TripleButton_tbMiddleText);
            }
            else {
                 middleText=getContext().getString(R.string.btn_none);
            }


			a.recycle();
		}

		// Inflated after the attributes are read; the buttons are looked up only in
		// onFinishInflate.
		View.inflate(context, R.layout.view_triple_button, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftButton = (Button) findViewById(R.id.button_left);
		leftButton.setOnClickListener(clickListener);
		middleButton = (Button) findViewById(R.id.button_middle);
		middleButton.setOnClickListener(clickListener);
		rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setOnClickListener(clickListener);

        // Texts and state are applied only here, because earlier the button fields are still null.
        applyTextForButtons();
		applyState(state);
	}

    public void applyTextForButtons(){
        leftButton.setText(leftText);
        middleButton.setText(middleText);
        rightButton.setText(rightText);
    }

   public static void applyStateOf(TripleButton obj, State state){
        obj.applyState(state);
   }

	@SuppressWarnings("deprecation")
	private void applyState(State state){

		// Exactly one button gets an active background: the right one for NO, the left for YES and
		// the middle for NONE. Every case sets all three backgrounds, so nothing is left over from
		// the previous state. A null state throws NullPointerException.
		switch (state) {

		case NO:
			leftButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_good_bg_normal);
			middleButton
					.setBackgroundResource(R.drawable.selector_btn_check_smiley_neutral_bg_normal);
			rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_active);
			break;

		case YES:
			leftButton
					.setBackgroundResource(R.drawable.selector_btn_check_smiley_good_bg_active);
			middleButton
					.setBackgroundResource(R.drawable.selector_btn_check_smiley_neutral_bg_normal);
			rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);

			break;


		 case NONE :
			 leftButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_good_bg_normal);
			 middleButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_neutral_bg_active);
			 rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
		
		break;
			 

		default:
			break;
		}

	}

	public State getState() {
		return state;
	}

	/**
	 * Repaints immediately but does not notify stateListener; it must be called after
	 * onFinishInflate.
	 */
	public void setState(State state) {
		this.state = state;
		applyState(state);
	}

	public void setOnStateChangedListener(TripleButton$OnStateChangeListener listener) {
		this.stateListener = listener;
	}
	
	
	  
	
}
