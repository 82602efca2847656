/*
 * Inflates a layout holding an image and a progress bar into this LinearLayout and switches
 * between them. showImage and showProgress each make one child visible and hide the other, and the
 * constructor starts in image mode. isProgressShowing reports the current mode from the progress
 * bar's visibility.
 */
package com.lorsalor.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorsalor.game.R;

/**
 * A linear layout to encompass an image view and a progress bar.
 */
public class BrowserButton extends LinearLayout {
    
    private ImageView imageView;
    private ProgressBar progressBar;

    public BrowserButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the children are added to this layout, and the returned view is
        // this layout itself.
        final View content = inflater.inflate(2130903046, this, true);
        imageView = (ImageView) content.findViewById(R.id.image);
        progressBar = (ProgressBar) content.findViewById(R.id.progress);
        setVisibility(LinearLayout.VISIBLE);
        showImage();
    }

    public final void showImage() {
        progressBar.setVisibility(ProgressBar.GONE);
        imageView.setVisibility(ImageView.VISIBLE);
        progressBar.setIndeterminate(false);
    }
    
    /**
     * The progress bar runs in indeterminate mode while it is shown, since there is no progress
     * value to track.
     */
    public final void showProgress() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        imageView.setVisibility(ImageView.GONE);
        progressBar.setIndeterminate(true);
    }

    public final boolean isProgressShowing() {
        // The mode is read from the progress bar's visibility alone, so a direct visibility change
        // elsewhere alters the answer.
        return ProgressBar.VISIBLE == progressBar.getVisibility();
    }
    
    /**
     * Swaps the drawable without changing whether the image or the progress bar is visible.
     */
    public final void setImage(final int res) {
        imageView.setImageDrawable(getContext().getResources().getDrawable(res));
    }

}
