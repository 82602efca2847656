/*
 * Runs PinyinSearcher.loadData on an AsyncTask worker thread and then sets the searcher's loaded
 * flag, even when loading threw IOException, so getPinyinCombinations stops returning null in
 * either case.
 */
package com.lorsalor.search;

import android.os.AsyncTask;

import java.io.IOException;

public final class IndexLoadTask extends AsyncTask{
    final PinyinSearcher owner;
	
	public IndexLoadTask(final PinyinSearcher searcher) {
		owner = searcher;
	}
    
    private Integer load() {
        try {
        	owner.loadData();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        owner.loaded = true;
        return 0;
    }
    
    @Override
    protected final Object doInBackground(final Object... objs) {
    	return load();
    }
}
