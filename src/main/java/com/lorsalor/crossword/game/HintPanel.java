/*
 * Controls the hint panel in the game screen. It slides the panel up from one panel height below
 * while fading in from half opacity, and hides it with the reverse motion, each over 300 ms. A
 * click on a view handled by this listener calls submitInput on the owner, then puts the view's
 * String tag into the owner's answer input with the cursor at the end, and then hides the panel.
 * hintView and hintList are package-visible for other code to fill.
 */
package com.lorsalor.crossword.game;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.lorsalor.play.crossword.R;

final class HintPanel implements View.OnClickListener
{
    public HintPanel( GameFragment owner )
    {
        this.owner = owner;
        
        this.panel = owner.findView( R.id.hintPanel );
        this.hintView = owner.findView( R.id.hintWord );
        this.hintList = (LinearLayout) owner.findView( R.id.hintList );

        // This first set is the hide animation: it fades to half opacity while moving down by one
        // panel height.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation( 1.0f, 0.5f );
        
        animation.setDuration( 300 );
        set.addAnimation( animation );

        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f );

        animation.setDuration( 300 );
        set.addAnimation( animation );

        this.hideAnimation = set;

        set = new AnimationSet(true);

        animation = new AlphaAnimation( 0.5f, 1.0f );
        
        animation.setDuration( 300 );
        set.addAnimation( animation );

        // The Y offset goes from 1.0 panel height below to 0, so the panel rises into place.
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f );

        animation.setDuration( 300 );
        set.addAnimation( animation );

        this.showAnimation = set;
    }
    
    public final void setPanelVisible( int value )
    {
        // Any running animation is cancelled first, so quick repeated toggles do not stack
        // animations.
        panel.clearAnimation();
        
        // Only a real change between GONE and VISIBLE is animated; other requests do nothing.
        if( (value == View.VISIBLE) && (panel.getVisibility() == View.GONE) )
        {
            panel.setVisibility( value );
            panel.startAnimation( showAnimation );
        }
        else if( (value == View.GONE) && (panel.getVisibility() == View.VISIBLE) )
        {
            // The hide animation is attached before the panel is set to GONE, so the parent keeps
            // drawing the panel while it slides out.
            panel.startAnimation( hideAnimation );
            panel.setVisibility( value );
        }
    }

    private Animation showAnimation;
    View hintView;
    LinearLayout hintList;
    private Animation hideAnimation;
    final GameFragment owner;
    View panel;

    @Override
    public final void onClick( View view )
    {
        // The clicked view's tag must be a non-null String, because its length is read two lines
        // below.
        String value = (String) view.getTag();

        // The owner's submitInput runs before the input text is replaced with the hint word.
        owner.submitInput();
        owner.answerInput.setText( value );
        // The cursor goes after the last character; for the tag "APPLE" the selection is 5.
        owner.answerInput.setSelection( value.length() );

        setPanelVisible( View.GONE );
    }
}
