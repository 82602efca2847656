/*
 * Caches the child views of a panel layout found under one root view, so callers reach its button,
 * content, title and progress button through public fields, and show() makes that root visible.
 */
package com.lorsalor.panel.view;

import android.view.View;
import android.widget.TextView;

import com.lorsalor.game.R;
import com.lorsalor.game.widget.ImageTextButton;
import com.lorsalor.game.widget.ProgressTextButton;

public final class PanelViewHolder
{
    private View rootView;

    public View contentView;
    public ImageTextButton actionButton;
    public TextView titleText;
    public ProgressTextButton progressButton;

    /**
     * Each lookup searches under the given root; an id absent from the layout leaves its field
     * null.
     */
    public PanelViewHolder(View anchor)
    {
        this.rootView = anchor;
        {
            this.actionButton = (ImageTextButton) anchor.findViewById(R.id.panel_button);
            this.contentView = anchor.findViewById(R.id.panel_content);
            this.titleText = (TextView) anchor.findViewById(R.id.panel_title);
            this.progressButton = (ProgressTextButton) anchor.findViewById(R.id.panel_progress_button);
        }
    }

    public final void show()
    {
        this.rootView.setVisibility(View.VISIBLE);
    }
}
