/*
 * In-game menu panel with four buttons. Each button calls one action on the owner GameFragment,
 * and then the panel hides. It slides up from one panel height below while fading in from half
 * opacity, and hides with the reverse motion, each over 300 ms. Every request to show the panel
 * also writes the game's remaining lives into the score text, when both the text view and the game
 * exist.
 */
package com.lorsalor.crossword.game;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

final class MenuPanel implements View.OnClickListener
{
    public MenuPanel( GameFragment owner )
    {
        this.owner = owner;
        
        this.panel = owner.findView( R.id.menuPanel );
        this.hintView = owner.findView( R.id.menuText );
        
        this.continueButton = owner.findView( R.id.continueButton );
        // The panel listens to all four of its buttons itself, and onClick tells them apart by
        // object identity.
        this.continueButton.setOnClickListener( this );
        this.newButton = owner.findView( R.id.newButton );
        this.newButton.setOnClickListener( this );
        this.helpButton = owner.findView( R.id.helpButton );
        this.helpButton.setOnClickListener( this );
        this.settingsButton = owner.findView( R.id.settingsButton );
        this.settingsButton.setOnClickListener( this );

        this.scoreText = (TextView) owner.findView( R.id.scoreText );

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

        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f );

        animation.setDuration( 300 );
        set.addAnimation( animation );

        this.showAnimation = set;
    }
    
    private View newButton;
    private Animation hideAnimation;
    private View helpButton;
    private View settingsButton;
    private Animation showAnimation;
    private View continueButton;
    View hintView;
    private TextView scoreText;
    final GameFragment owner;
    View panel;

    @Override
    public final void onClick( View view )
    {
        // The mapping is continueButton to searchWord, newButton to showWordInfo, helpButton to
        // revealLetter and settingsButton to openTip.
        if( view == continueButton )
        {
            owner.searchWord();
        }
        else if( view == newButton )
        {
            owner.showWordInfo();
        }
        else if( view == helpButton )
        {
            owner.revealLetter();
        }
        else if( view == settingsButton )
        {
            owner.openTip();
        }
        // The panel is hidden after every click, including one from a view that matched no button.
        setPanelVisible( View.GONE );
    }

    public final void setPanelVisible( int value )
    {
        panel.clearAnimation();
        
        // Only a real change between GONE and VISIBLE is animated. The hide animation is attached
        // before GONE, so the panel is still drawn while it slides out.
        if( (value == View.VISIBLE) && (panel.getVisibility() == View.GONE) )
        {
            panel.setVisibility( value );
            panel.startAnimation( showAnimation );
        }
        else if( (value == View.GONE) && (panel.getVisibility() == View.VISIBLE) )
        {
            panel.startAnimation( hideAnimation );
            panel.setVisibility( value );
        }
        // This check runs on every VISIBLE request, even when the panel is already shown, so the
        // score is refreshed each time the menu is requested.
        if( (value == View.VISIBLE) && (scoreText != null) && (owner.gameWorker != null) )
        {
            // The remaining lives are shown as a plain number; a value of 3 is shown as "3".
            scoreText.setText( String.valueOf( owner.gameWorker.getRemainingLives() ) );
        }
    }
}
