/*
 * Row tag holding the label view and the row type it was inflated for.
 */
package com.lorsalor.widget.choice;

import android.widget.TextView;

final class ViewHolder {
	 int type;
 TextView label;
}
