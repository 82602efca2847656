/*
 * Maps Chinese characters to their pinyin readings and expands a string into every combination of
 * readings. loadData, run through IndexLoadTask, gunzips part of a raw resource into two tables:
 * charTable, whose rows hold a character followed by indices, and stringTable, the reading strings
 * that those indices select. getPinyin binary-searches charTable, and getPinyinCombinations calls
 * it for each character and multiplies out the results. getPinyinCombinations returns null until
 * the volatile loaded flag is set after loading.
 */
package com.lorsalor.search;

import android.content.Context;
import android.text.TextUtils;

import com.lorsalor.crypto.GzipUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class PinyinSearcher {
	
	protected Context context;
	
	/**
	 * Each row is {character, index, index, ...} into stringTable, and rows must be sorted by
	 * their first char for the binary search in getPinyin.
	 */
	private char charTable[][];
	private String stringTable[];
	/**
	 * Characters from U+3007 to U+9FBF inclusive count as Chinese for containsChinese.
	 */
	private char rangeStart = 0x3007;
	private char rangeEnd   = 0x9FBF;
	
	public IndexLoadTask loader;
	public volatile boolean loaded;
	
	public PinyinSearcher(final Context context) {
		this.context = context;
        rangeStart = 0x3007;
        rangeEnd   = 0x9FBF;
        loader = null;
        loaded = false;
    }
	
	/**
	 * Reads a big-endian int, so the bytes {0x00,0x00,0x01,0x02} give 258; the masks stop negative
	 * bytes from sign-extending into the higher bits.
	 */
	private static int readInt(byte[] b, int offset) {
        return b[offset + 0] << 24 & 0xff000000 |
               b[offset + 1] << 16 & 0xff0000 |
               b[offset + 2] << 8 & 0xff00 |
               b[offset + 3] & 0xff;  
    }
	
	private static char readChar(byte[] b, int offset) {
        return (char)(
        		b[offset + 0] << 8 & 0xff00 | 
               b[offset + 1] & 0xff);  
    }
	
	public final List getPinyinCombinations(final String s)
    {
        if(!loaded) {
            return null;
        }
        
        // A null or empty string, or one with no char in the Chinese range, gives an empty list,
        // not null; null is returned only before loading has finished.
        if(TextUtils.isEmpty(s) || !containsChinese(s)) {
            return new Vector(0);
        }
        String pmtByOffset[][] = new String[s.length()][];
        for(int i = 0; i < pmtByOffset.length; i++) {
            pmtByOffset[i] = getPinyin(s.charAt(i));
        }

        String firstReadings[] = pmtByOffset[0];
        Vector lastPmt = new Vector(20);
        if(firstReadings == null) {
            lastPmt.add((new StringBuilder()).append("").append(s.charAt(0)).toString());
        } else {
            int i = 0;
            for(int length = firstReadings.length; i < length; i++) {
                lastPmt.add((new StringBuilder()).append("").append(firstReadings[i]).toString());
            }

        }
        Vector curPmt = new Vector(30);
        // Each pass multiplies the list, and a char without readings is appended as it is. With
        // readings {a,b} and then {c,d}, lastPmt goes from [a,b] to [ac,ad,bc,bd], so its size is
        // the product of the reading counts.
        for(int i = 1; i < pmtByOffset.length; i++) {
            String readings[] = pmtByOffset[i];
            curPmt.clear();
            int j = 0;
            for(int length = lastPmt.size(); j < length; j++) {
                String lastWord = (String)lastPmt.elementAt(j);
                if(readings == null) {
                    curPmt.add((new StringBuilder()).append(lastWord).append(s.charAt(i)).toString());
                } else {
                    int l = 0;
                    for(int k = readings.length; l < k; l++) {
                        String py = readings[l];
                        curPmt.add((new StringBuilder()).append(lastWord).append(py).toString());
                    }

                }
            }

            lastPmt.clear();
            lastPmt.addAll(curPmt);
        }
        // Remove case-insensitive duplicates, keeping lower-case results
        curPmt.clear();
        // The inner scan stops at the first case-insensitive match, and a string is added only
        // when nothing already kept matches it.
        for(Iterator iter = lastPmt.iterator(); iter.hasNext();) {
            String str = (String)iter.next();
            boolean exists = false;
            Iterator keptIter = curPmt.iterator();
            do
            {
                if(!keptIter.hasNext())
                    break;
                String kept = (String)keptIter.next();
                if(str.compareToIgnoreCase(kept) == 0)
                    exists = true;
            } while(!exists);
            if(!exists)
                curPmt.add(str.toLowerCase());
        }

        lastPmt.clear();
        return curPmt;
    }
	
	/**
	 * Cancels the load only if it has not finished. Once context is null, a load that has not yet
	 * opened the resource reads nothing.
	 */
	public final void release() {
        context = null;
        if(loader != null) {
            if(!loaded)
                loader.cancel(true);
            loader = null;
        }
    }
	
	public final String[] getPinyin(final char ch)
    {
        if(stringTable == null || charTable == null) {
            return null;
        }
        
        if(ch > charTable[charTable.length - 1][0] || ch < charTable[0][0]) {
            return null;
        }

        // Binary search on the first char of each table row
        int lowerIdx = 0;
        int upperIdx = charTable.length - 1;
        int midIdx = 0;
        char c = 0;
        do
        {
            // With rows starting 'a','c','e', a search for 'd' gives low=0, high=2, mid=1; since
            // 'c'<'d', low becomes 2. Then mid=2 ('e') with low=high stops the loop, and the check
            // below returns null.
            midIdx = (lowerIdx + upperIdx) / 2;
            c = charTable[midIdx][0];
            if(c == ch || lowerIdx >= upperIdx) {
                break;
            }
            if(ch > c)
                lowerIdx = midIdx + 1;
            else
                upperIdx = midIdx - 1;
        } while(true);
        
        if(ch != charTable[midIdx][0]) {
            return null;
        }
        String pmt[] = null;
        char entry[] = charTable[midIdx];
        // The row length minus the leading char is the number of readings, so a row of length 1
        // gives an empty array, not null.
        pmt = new String[entry.length - 1];
        
        for(int i = 0; i < pmt.length; i++) {
            char index = charTable[midIdx][i + 1];
            pmt[i] = stringTable[index];
        }
        return pmt;
    }
	
	protected final void loadData() throws IOException {
        final Context context = this.context;
        if (context == null) {
            return;
        }
        // Exactly 29740 bytes are read, and readFully throws EOFException if the resource is
        // shorter; gunzipRange then decompresses only its fixed slice.
        byte data[] = new byte[29740];
        // Pinyin index resource
        InputStream is = context.getResources().openRawResource(2130837558);
        DataInputStream dataInput = new DataInputStream(is);
        dataInput.readFully(data);
        dataInput.close();
        is.close();
        byte rawData[] = GzipUtil.gunzipRange(data);
        int offset = 0;
        
        // The decoded layout is a 4-byte row count; then, for each row, a 1-byte item count and
        // that many 2-byte big-endian chars; then a 4-byte string count, and for each string a
        // 2-byte length followed by that many bytes.
        int nPyIdx = readInt(rawData, offset);
        offset += 4;
        charTable = new char[nPyIdx][];
        for(int index = 0; index < charTable.length; index++) {
            char items[] = null;
            // itemNum is a signed byte, so a count above 127 reads as negative and new char[]
            // throws NegativeArraySizeException.
            byte itemNum = rawData[offset++];
            items = new char[itemNum];
            char keyValue = readChar(rawData, offset);
            offset += 2;
            items[0] = keyValue;
            for(int j = 1; j < items.length; j++) {
                char item = readChar(rawData, offset);
                offset += 2;
                items[j] = item;
            }

            charTable[index] = items;
        }

        int cPy = readInt(rawData, offset);
        offset += 4;
        stringTable = new String[cPy];
        for(int i = 0; i < stringTable.length; i++) {
            char strLen = readChar(rawData, offset);
            offset += 2;
            // Bytes are decoded with the platform default charset, and strLen counts bytes, not
            // chars.
            String pyStr = new String(rawData, offset, strLen);
            offset += strLen;
            stringTable[i] = pyStr;
        }

    }
	
	public final boolean containsChinese(final String s)
    {
        boolean ret = false;
        int i = 0;
        for(int l = s.length(); i < l; i++) {
            char c = s.charAt(i);
            if(c < rangeStart || c > rangeEnd)
                continue;
            ret = true;
            break;
        }

        return ret;
    }
}
