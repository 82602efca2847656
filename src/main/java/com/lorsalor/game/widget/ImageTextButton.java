/*
 * Shows either an image or a text inside this LinearLayout, inflated from a layout with image and
 * text children. Each setter makes the whole view visible, fills its own child and hides the other
 * one, so the last setter called decides what shows.
 */
package com.lorsalor.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.game.R;

/**
 * A linear layout to encompass an image view and a text view that is shown
 * exclusively in place of the image.
 */
public class ImageTextButton extends LinearLayout {
    
    private ImageView imageView;
    private TextView textView;

    public ImageTextButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // No visibility is set here, so the children show as the layout defines until a setter
        // runs.
        final View content = inflater.inflate(2130903059, this, true);
        imageView = (ImageView) content.findViewById(R.id.image);
        textView = (TextView) content.findViewById(R.id.text);
    }

    /**
     * The image path hides the text, so a text set earlier stays stored but is not shown.
     */
    public final void setImage(final int res) {
        setVisibility(LinearLayout.VISIBLE);
        imageView.setImageDrawable(getContext().getResources().getDrawable(res));
        imageView.setVisibility(ImageView.VISIBLE);
        textView.setVisibility(TextView.GONE);
    }
    
    /**
     * The text path hides the image, and a later setImage switches back.
     */
    public final void setText(final String text) {
        setVisibility(LinearLayout.VISIBLE);
        textView.setText(text);
        textView.setVisibility(TextView.VISIBLE);
        imageView.setVisibility(ImageView.GONE);
    }

}
