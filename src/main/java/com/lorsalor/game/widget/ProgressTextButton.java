/*
 * Wraps a text and a progress bar in this LinearLayout. The constructor starts with the text
 * visible and the progress bar hidden and not indeterminate. setText updates the text and hides
 * the progress bar again.
 */
package com.lorsalor.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsalor.game.R;

/**
 * A linear layout to encompass a progress bar and a text view.
 */
public class ProgressTextButton extends LinearLayout {
    
    private ProgressBar progressBar;
    private TextView textView;

    public ProgressTextButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(2130903057, this, true);
        textView = (TextView) content.findViewById(R.id.text);
        progressBar = (ProgressBar) content.findViewById(R.id.progress);
        // ProgressBar.VISIBLE is the inherited View.VISIBLE, so this makes the whole layout
        // visible.
        setVisibility(ProgressBar.VISIBLE);
        textView.setVisibility(TextView.VISIBLE);
        progressBar.setVisibility(ProgressBar.GONE);
        progressBar.setIndeterminate(false);
    }
    
    /**
     * The progress bar is hidden again on every call, so a new text always replaces any progress
     * display.
     */
    public final void setText(final String text) {
        setVisibility(LinearLayout.VISIBLE);
        textView.setText(text);
        textView.setVisibility(TextView.VISIBLE);
        progressBar.setVisibility(ProgressBar.GONE);
    }
}
