/*
 * Helpers for reading whole streams into bytes or UTF-8 strings, copying bytes or streams to a
 * file or another stream, and parsing integers and delimiter-separated lists. The stream methods
 * close the streams they are given, on success and on failure, so callers should not use them
 * afterwards. Most failures are caught and printed, and the caller only sees null, false or 0.
 */
package com.telnelor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StreamUtils {
    private static final String ENCODING = "UTF-8";

    /**
     * Returns null when the stream is null or reading fails, so callers cannot tell that apart
     * from missing input.
     */
    public static String getStringFromStream(InputStream in) {
        String str = null;
        byte[] datas = getBytesFromStream(in);

        if (datas != null) {
            try {
                str = new String(datas, ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    public static byte[] getBytesFromStream(InputStream in) {
        return getBytesFromStream(in, 2 * 1024);
    }

    /**
     * Reads until read returns -1, closes both streams, and returns null if any Exception is
     * thrown along the way.
     */
    public static byte[] getBytesFromStream(InputStream in, int bufferSize) {
        if (in == null) {
            return null;
        }

        byte[] data = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];

        try {
            int count = in.read(buffer);
            while (count > -1) {
                byteOut.write(buffer, 0, count);
                count = in.read(buffer);
            }

            data = byteOut.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(in);
            closeStream(byteOut);
        }

        return data;
    }

    /**
     * Returns false if the file cannot be opened; otherwise the result of the stream copy, which
     * itself closes both streams before finally closes them again.
     */
    public static boolean writeData(byte[] datas, File fileOut) {
        if (datas == null || fileOut == null) {
            return false;
        }

        FileOutputStream fos = null;
        InputStream fis = null;

        try {
            fos = new FileOutputStream(fileOut);
            fis = new ByteArrayInputStream(datas);

            return writeData(fis, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeStream(fos);
            closeStream(fis);
        }
        return false;
    }

    /**
     * Both streams are closed on every path, including when one of them is null, so the other
     * argument is closed too before false is returned.
     */
    public static boolean writeData(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            closeStream(in);
            closeStream(out);
            return false;
        }

        try {
            byte[] buffer = new byte[10240];
            int count = 0;

            count = in.read(buffer);
            while (count > -1) {
                out.write(buffer, 0, count);
                count = in.read(buffer);
            }

            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeStream(in);
            closeStream(out);
        }

        return true;
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Surrounding whitespace is trimmed; null and unparseable text both give 0, so 0 cannot be
     * told apart from a failure.
     */
    public static int stringToInt(String num) {
        int value = 0;

        if (num == null) {
            return value;
        }

        num = num.trim();

        try {
            value = Integer.valueOf(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }
    
    /**
     * 16进制("0x"开头)或10进制的字符串转为对应的int
     */
    public static int stringHexToInt(String num) {
    	int value = 0;
    	
    	if (num == null) {
    		return value;
    	}
    	
    	num = num.trim();
    	if ("".equals(num)) {
    		return value;
    	}

        try {
        	// Only a lowercase "0x" prefix takes the hex path; "0X1F" goes to parseInt, throws,
        	// and gives 0.
        	if (num.startsWith("0x")) {
        		int bit;
        		int len = num.length();
        		for (int i = 2; i < len; i++) {
        			bit = num.charAt(i);

        			if (bit >= '0' && bit <= '9') {
        				bit = bit - '0';
        			} else if (bit >= 'a' && bit <= 'f') {
        				bit = 10 + bit - 'a';
        			} else {
        				bit = 10 + bit - 'A';
        			}

        			// The digit at index i is weighted by 16 raised to the number of characters
        			// after it.
        			value += bit * (int) Math.pow(16, len - i - 1);
        		}
        	} else {
        		value = Integer.parseInt(num);
        	}
        	
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    	return value;
    }
    
    /**
     * Each piece is trimmed and empty pieces are dropped, so "a, ,b," split on ',' gives
     * {"a","b"}; null text gives an empty array.
     */
    public static String[] convertStringToArray(String text, char div) {
        if (text == null) {
        	return new String[0];
        }

        ArrayList<String> list = new ArrayList<String>();
        
        int len = text.length();
        char ch;
        StringBuffer buf = new StringBuffer();
        
        for (int i = 0; i < len; i++) {
        	ch = text.charAt(i);
        	
        	if (div == ch) {
        		String item = buf.toString().trim();
        		if (item.length() > 0) {
        			list.add(item);
        		}
        		
        		buf.delete(0, buf.length());
        	} else {
        		buf.append(ch);
        	}
        }
        
        // Adds the text after the last divider, which the loop never flushes.
        String item = buf.toString().trim();
		if (item.length() > 0) {
			list.add(item);
		}
		
		String[] arr = new String[list.size()];
		list.toArray(arr);
		return arr;
    }
    
    /**
     * Items are not trimmed and NumberFormatException is not caught here, so a blank or padded
     * item throws to the caller.
     */
    public static int[] convertStringToIntArray(String[] items) {
        if (items == null) {
        	return new int[0];
        }

        int[] data = new int[items.length];
        for (int i = 0; i < data.length; i++) {
        	data[i] = Integer.parseInt(items[i]);
        }
        
        return data;
    }
    
    /**
     * Example: {1,2,3} with ',' gives "1,2,3"; an empty array gives "" while null gives null.
     */
    public static String convertIntArrayToString(int[] data, char div) {
        if (data == null) {
        	return null;
        }
        
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
        	builder.append(data[i]);
        	if (i != data.length - 1) {
        		builder.append(div);
        	}
        }
        
        return builder.toString();
    }
}
