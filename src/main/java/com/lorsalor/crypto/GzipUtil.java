/*
 * Decompresses gzip data held in memory, either a whole array or a fixed slice of one. The gzip
 * stream is read in 1024-byte chunks into a growing output buffer, whose contents are returned.
 */
package com.lorsalor.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil {	
	
	// 解压缩
    public static byte[] gunzip(byte[] zipData) throws IOException {
    	ByteArrayInputStream baInputStream = new ByteArrayInputStream(zipData);
    	GZIPInputStream gzipInputStream = new GZIPInputStream(baInputStream); 
    	
    	byte[] buffer = new byte[1024]; 
    	// Twice the input length is only the starting capacity, and ByteArrayOutputStream grows
    	// past it as needed.
    	ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream(zipData.length * 2);
    	  
    	int count = -1;   
    	// read returns -1 at the end of the gzip stream, and each other count is the number of
    	// valid bytes now in buffer.
    	while ((count = gzipInputStream.read(buffer)) != -1) {   
    		baOutputStream.write(buffer, 0, count);
    	}    
    	
    	gzipInputStream.close();
    	baInputStream.close();
    	baOutputStream.close();

    	return baOutputStream.toByteArray();
    }  
    
    // 解压缩
    public static byte[] gunzipRange(byte[] zipData) throws IOException {
    	// Only the slice that starts at offset 1129 and is at most 28611 bytes long is read as the
    	// gzip stream; the rest of zipData is ignored.
    	ByteArrayInputStream baInputStream = new ByteArrayInputStream(zipData, 1129, 28611);
    	GZIPInputStream gzipInputStream = new GZIPInputStream(baInputStream); 
    	
    	byte[] buffer = new byte[1024]; 
    	ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream(zipData.length * 2);
    	  
    	int count = -1;   
    	while ((count = gzipInputStream.read(buffer)) != -1) {   
    		baOutputStream.write(buffer, 0, count);
    	}    
    	
    	gzipInputStream.close();
    	baInputStream.close();
    	baOutputStream.close();

    	return baOutputStream.toByteArray();
    }
}
