/*
 * Converts strings for URLs and for length limits. urlEncode escapes a fixed set of ASCII
 * characters, passes other ASCII through and hands non-ASCII characters to toUTF8. toUTF8 emits
 * one percent escape per UTF-8 byte, each formatted by toHexString. getWordCount counts text with
 * characters below 255 weighted as halves.
 */
package com.zalsalin.sns.util;

public class StringUtil {

	/**
	 * A null input returns "" and never throws; ASCII characters not listed, such as ':' '?' '=',
	 * are copied unchanged.
	 */
	public static String urlEncode(String sUrl) {
		if(sUrl!=null){
			StringBuffer StrUrl = new StringBuffer();
			for (int i = 0; i < sUrl.length(); i++) {
				char c = sUrl.charAt(i);
				switch (c) {
				case '#':
					StrUrl.append("%23");
					break;
				case '&':
					StrUrl.append("%26");
					break;
				case '\'':
					StrUrl.append("%27");
					break;
				case '+':
					StrUrl.append("%2b");
					break;
				case '.':
					StrUrl.append("%2E");
					break;
				case '/':
					StrUrl.append("%2F");
					break;
				case '[':
					StrUrl.append("%5b");
					break;
				case ']':
					StrUrl.append("%5d");
					break;
				case '~':
					StrUrl.append("%7E");
					break;
				case ' ':
					StrUrl.append("%20");
					break;
				case '%':
					StrUrl.append("%25");
					break;
				case '<':
					StrUrl.append("%3c");
					break;
				case '>':
					StrUrl.append("%3e");
					break;
				case '\\':
					StrUrl.append("%5c");
					break;
				case '^':
					StrUrl.append("%5e");
					break;
				case '{':
					StrUrl.append("%7b");
					break;
				case '}':
					StrUrl.append("%7d");
					break;
				default:
					if(c<128){
						StrUrl.append(sUrl.charAt(i));
					}else
						StrUrl.append(toUTF8(c));
				}
			}
			return StrUrl.toString();
		} else
			return "";
	}

	/**
	 * Characters with code points 0–254 count as one on every odd occurrence, so each pair adds
	 * one; "ab中" gives 2. The pairing counter is not reset by other characters, so "a中b" also
	 * gives 2.
	 */
	public static int getWordCount(CharSequence str) {
		int count = 0;
		if (str != null) {
			int len = str.length();
			int tmp=0;
			for (int i = 0; i < len; i++) {
				int codePoint = Character.codePointAt(str, i);				
				boolean flag = (codePoint >= 0) && (codePoint<255);						
				if (flag) {
					tmp++;
					if(tmp==2){
						tmp=0;
					}else{
						count++;
					}
				} else 
					count++;
			}
		}
		return count;		
	}

	/**
	 * Encodes one UTF-16 char as UTF-8 escapes: 'é' (0xE9) gives 0xc0|3 and 0x80|0x29, which is
	 * "%c3%a9".
	 */
	public static String toUTF8(char c) {
		StringBuffer sb = new StringBuffer();
		if(c<128){
			sb.append(c);
		}else if(c<2048){
			sb.append("%"+toHexString((byte) (0xc0 | (c>>6))));
			sb.append("%"+toHexString((byte) (0x80 | (c & 0x3f))));
		}else{
			sb.append("%"+toHexString((byte) (0xe0 | (c>>12))));
			sb.append("%"+toHexString((byte) (0x80 | ((c>>6) & 0x3f))));
			sb.append("%"+toHexString((byte) (0x80 | (c & 0x3f))));
		}
		return sb.toString();
	}

	public static String toHexString(byte b){    
		String tmpStr = null;    
		try{  
			int i = b & 0xff;    
			// OR-ing with 0xffffff00 forces eight hex digits, so substring(6) keeps exactly two:
			// 0x0A becomes "ffffff0a" and then "0a".
			tmpStr = Integer.toHexString(i | 0xffffff00).substring(6);   
		}catch(Exception e){}    
		return tmpStr;    
	}	
}
