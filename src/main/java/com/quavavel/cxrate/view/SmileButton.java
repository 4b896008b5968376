/*
 * Three-button mood picker. The constructor reads a starting Mood from XML and inflates view_mood.
 * onFinishInflate then finds the bad, neutral and good ImageButtons, attaches one shared click
 * listener to them and draws the current mood. applyMood repaints the images and backgrounds of
 * all three buttons for a Mood, and setMood stores a mood and then repaints. The static helpers
 * whose names end in Of give outside code the private buttons, the mood and applyMood; of these,
 * setMoodOf only stores and does not repaint.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.quavavel.cxrate.R;

import unnamed.SmileButtonClickListener;

public class SmileButton extends FrameLayout {

	/**
	 * The mood of a comment; getJsonString() is its "mood" value in requests and replies.
	 */
	public enum Mood {
		/**
		 * The constant order matters: btDefaultMood is read as an index into values(), so
		 * reordering these changes what each XML value selects.
		 */
		GOOD("good"), NEUTRAL("neutral"), BAD("bad"), NONE("none");

		private final String jsonString;

		private Mood(String jsonString) {
			this.jsonString = jsonString;
		}

		public String getJsonString() {
			return jsonString;
		}
	}
	
	private static final String TAG = SmileButton.class.getSimpleName();
	
	private ImageButton leftButton;
	private ImageButton middleButton;
	private ImageButton rightButton;
	/**
	 * Null until it is set from XML or by setMood. applyMood cannot take null, because a switch on
	 * a null enum throws NullPointerException.
	 */
	private Mood mood=null;
	/**
	 * One listener object, built with this view, serves all three buttons.
	 */
	private OnClickListener clickListener;
	
	public SmileButton(Context context) {
		this(context, null);
	}

	public SmileButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SmileButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        // Created before inflation so that onFinishInflate has a listener to attach to each
        // button.
        clickListener = new SmileButtonClickListener(this);
        
        if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmileButton, defStyle, 0);
			if (mood == null) {
				// The attribute value is an ordinal into Mood. An absent value gives
				// 0, the first constant, and a value past the last constant throws
				// ArrayIndexOutOfBoundsException.
				mood= Mood.values()[a.getInt(R.styleable.SmileButton_btDefaultMood, 0)];
			}
			// Hands the TypedArray back to the framework, so it must not be read after this line.
			a.recycle();
			
		}

		View.inflate(context, R.layout.view_mood, this);
	}

    /**
     * Stores the mood without repainting; call applyMoodOf or setMood to bring the buttons in line
     * with it.
     */
    public static void setMoodOf(SmileButton obj,  Mood mood) {
        obj.mood = mood;
    }
    public static Mood getMoodOf(SmileButton obj) {
        return obj.mood;
    }
    public static ImageButton getLeftButton(SmileButton obj) {
        return obj.leftButton;
    }
    public static ImageButton getMiddleButton(SmileButton obj) {
        return obj.middleButton;
    }
    public static ImageButton getRightButton(SmileButton obj) {
        return obj.rightButton;
    }

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		
		// The child buttons exist only once inflation finishes, so the lookups and the first
		// repaint happen here instead of in the constructor.
		leftButton= (ImageButton) findViewById(R.id.btn_bad);
		leftButton.setOnClickListener(clickListener);
		
		middleButton= (ImageButton) findViewById(R.id.btn_neutral);
		middleButton.setOnClickListener(clickListener);
		
		rightButton= (ImageButton) findViewById(R.id.btn_good);
		rightButton.setOnClickListener(clickListener);
		
		// This first repaint relies on the three button fields assigned just above.
		applyMood(this.mood);
	}
	
	 public static void applyMoodOf(SmileButton obj, Mood mood) {
        obj.applyMood(mood);
     }

    @SuppressWarnings("deprecation")
	private void applyMood(Mood mood){
		 		
		// Every case sets both the image and the background of all three buttons, so any mood
		// fully replaces the look of the previous one. Left, middle and right are the btn_bad,
		// btn_neutral and btn_good views.
		switch (mood) {

		 
		case GOOD:
			 leftButton.setImageResource(R.drawable.sv_btn_bad_good);
			 middleButton.setImageResource(R.drawable.sv_btn_neutral);
			 rightButton.setImageResource(R.drawable.sv_btn_good);
			 
			 leftButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_good_bg_active);
			 middleButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
			 rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal); 
			break;

		case BAD:
			 leftButton.setImageResource(R.drawable.sv_btn_bad);
			 middleButton.setImageResource(R.drawable.sv_btn_neutral);
			 rightButton.setImageResource(R.drawable.sv_btn_good_bad);
			 
			 leftButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
			 middleButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
			 rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_active); 
			 break;
			 
			 
		case NEUTRAL:
			 leftButton.setImageResource(R.drawable.sv_btn_bad);
			 middleButton.setImageResource(R.drawable.sv_btn_neutral_s);
			 rightButton.setImageResource(R.drawable.sv_btn_good);
			 
			 leftButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
			 middleButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_neutral_bg_active);
			 rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal); 
			break;
			
		case NONE:
			 leftButton.setImageResource(R.drawable.sv_btn_bad);
			 middleButton.setImageResource(R.drawable.sv_btn_neutral);
			 rightButton.setImageResource(R.drawable.sv_btn_good);
			 
			 leftButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
			 middleButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal);
			 rightButton.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_normal); 
			break;

		default:
			break;
		}
		
		
	 }
	 
	 public Mood getMood(){
		 return mood;
	 }
	 
	 /**
	  * Unlike setMoodOf, this repaints at once. It needs onFinishInflate to have run first,
	  * because before that the button fields are still null.
	  */
	 public void setMood(Mood mood){
		 this.mood=mood;
		 applyMood(this.mood);
	 }

	
}
