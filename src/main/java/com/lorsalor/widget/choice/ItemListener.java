/*
 * Receives the index of the row picked in a ListDialog, with the title row excluded from the
 * count.
 */
package com.lorsalor.widget.choice;

public interface ItemListener {

	void select(int item);
}
