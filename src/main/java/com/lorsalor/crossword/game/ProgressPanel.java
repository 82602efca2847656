/*
 * Wraps the game screen's panel found by R.id.mismatchPanel, together with its icon and title
 * views. It shows the panel by sliding it up from one panel height below while fading in from half
 * opacity, and hides it with the reverse motion, each over 300 ms. setPanelVisible animates only
 * real changes between GONE and VISIBLE. The title view is package-visible so other code can set
 * its text.
 */
package com.lorsalor.crossword.game;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

final class ProgressPanel
{
    public ProgressPanel( GameFragment owner )
    {
        this.owner = owner;
        
        panel = owner.findView( R.id.mismatchPanel );
        icon = (ImageView) owner.findView( R.id.mismatchIcon );
        title = (TextView) owner.findView( R.id.mismatchTitle );

        // Passing true makes the fade and the slide share one interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation( 0.5f, 1.0f );
        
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

        set = new AnimationSet(true);

        animation = new AlphaAnimation( 1.0f, 0.5f );
        
        animation.setDuration( 300 );
        set.addAnimation( animation );

        // The Y offset goes from 0 to 1.0 panel height, so the panel slides down out of view.
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f );

        animation.setDuration( 300 );
        set.addAnimation( animation );

        this.hideAnimation = set;
    }
    
    public final void setPanelVisible( int value )
    {
        // Any running animation is cancelled first, so quick repeated toggles do not stack
        // animations.
        panel.clearAnimation();
        
        // A request is ignored when the panel is already in the requested state, and also for
        // INVISIBLE, which neither branch handles.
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

    private Animation hideAnimation;
    private Animation showAnimation;
    View panel;
    final GameFragment owner;
    private ImageView icon;
    TextView title;
}
