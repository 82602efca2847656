/*
 * One row of the home clue list. It is either a header, with section and target set to -1, or a
 * clue row, with the clue group in section, the clue index in target and hidden set when the word
 * is complete. kind is the section key the adapter groups rows by.
 */
package com.lorsalor.crossword.game;

final class HomeItem
{
    public HomeItem( HomeScreen owner, String title, int kind )
    {
        this.screen = owner;
        this.title = title;
        this.section = -1;
        // A target of -1 is what makes HomeAdapter.isEnabled report header rows as disabled.
        this.target = -1;
        this.kind = kind;
    }
    
    public HomeItem( HomeScreen owner, String title, int section, int target, boolean completed, int kind )
    {
        this.title = title;
        this.screen = owner;
        this.section = section;
        this.target = target;
        this.hidden = completed;
        this.kind = kind;
    }

    int kind;
    boolean hidden;
    int section;
    int target;
    String title;
    final HomeScreen screen;
}
