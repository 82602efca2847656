/*
 * Holds a list of words and a text string for the owner GameFragment, and tests whether a value is
 * in the list while ignoring case.
 */
package com.lorsalor.crossword.game;

import java.util.Iterator;
import java.util.List;

final class WordList
{
    public WordList( GameFragment owner )
    {
        this.owner = owner;
    }
    
    public final boolean containsIgnoreCase( final String value )
    {
        // With no list set, the test returns false.
        if( words != null )
        {
            Iterator iterator = words.iterator();
        
            while( iterator.hasNext() )
            {
                // Each element must be a non-null String, or the cast or the comparison throws.
                // For example, "Apple" matches "APPLE".
                String current = (String) iterator.next();
                if( current.equalsIgnoreCase( value ) ) return( true );
            }
        }
        return( false );
    }

    final GameFragment owner;
    List words;
    String text;
}
