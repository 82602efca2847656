/*
 * Wraps the game screen's header panel found through the owner GameFragment. It shows the panel by
 * sliding it down from one panel height above while fading in from half opacity, and hides it with
 * the reverse motion; both animations last 300 ms. setPanelVisible animates only real changes
 * between GONE and VISIBLE. The title view is package-visible so other code can set its text.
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

final class HeaderPanel
{
    public HeaderPanel( GameFragment owner )
    {
        panel = owner.findView( R.id.headerPanel );
        this.owner = owner;
        
        icon = (ImageView) owner.findView( R.id.headerIcon );
        title = (TextView) owner.findView( R.id.headerTitle );

        // Passing true makes the child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation( 0.5f, 1.0f );
        
        animation.setDuration( 300 );
        set.addAnimation( animation );

        // The Y offset goes from -1.0 to 0 of the panel's own height, so the panel slides down
        // into place.
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f );

        animation.setDuration( 300 );
        set.addAnimation( animation );

        this.showAnimation = set;

        set = new AnimationSet(true);

        animation = new AlphaAnimation( 1.0f, 0.5f );
        
        animation.setDuration( 300 );
        set.addAnimation( animation );

        // The Y offset goes from 0 to -1.0 of the panel's height, so the panel slides up out of
        // view.
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f );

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
            // The panel is made visible before the show animation starts, so the animation has a
            // view to draw.
            panel.setVisibility( value );
            panel.startAnimation( showAnimation );
        }
        else if( (value == View.GONE) && (panel.getVisibility() == View.VISIBLE) )
        {
            // The hide animation is attached before the panel is set to GONE. A view with a
            // running animation is still drawn by its parent, so the slide-out stays on screen.
            panel.startAnimation( hideAnimation );
            panel.setVisibility( value );
        }
    }

    private ImageView icon;
    private Animation hideAnimation;
    private Animation showAnimation;
    View panel;
    TextView title;
    final GameFragment owner;
}
