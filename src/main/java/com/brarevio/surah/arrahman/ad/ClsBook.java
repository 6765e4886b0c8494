/*
 * Loads a binary book from a list of input streams and reads its header and chapter table; chapter
 * text is read later, one chapter at a time, by getChapterData. The streams' bytes are kept as
 * rows of a byte table, and LongFileIndex maps one global offset across all rows. The ReadInt,
 * ReadLong and ReadString readers share the offset cursor and advance it themselves. They decode
 * little-endian integers and UTF-16LE text. load_bookfromFiles must run before getChapterData.
 */
package com.brarevio.surah.arrahman.ad;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class ClsBook {
	ClsBookInfo bookInfo = new ClsBookInfo();
	/**
	 * Shared read cursor. ReadInt, ReadLong and ReadString advance it by their own width while
	 * reading at the position passed in, so callers pass offset and must not also bump it.
	 * ReadByte does not move it, which is why callers write offset++.
	 */
	long offset = 0;
	private byte[][] bis1;
	/**
	 * Scratch result of LongFileIndex, the offset within the chosen row; ReadByte reads it right
	 * after the call that sets it.
	 */
	int longfileoffset = 0;

	public boolean load_bookfromFiles(ArrayList<InputStream> AL_is)
	{	
		try
		{   
			int len = 0,len2 = 0;
			for(int i = 0; i < AL_is.size(); i++){
				InputStream is = AL_is.get(i);
				// This first pass only finds the largest available() count to size the table; each
				// row is replaced below with an exact-length array.
				if(len < is.available())
					len = is.available();
				Log.v("======", "Len === " + len);
			}
			int[] SIZE = {AL_is.size(), len};
			bis1 = (byte[][]) Array.newInstance(byte.class, SIZE);
			int start = 0;
			for(int i = 0; i < AL_is.size(); i++)
			{
				InputStream is = AL_is.get(i);
				len2 = is.available();
				Log.v("======", "start === " + start);
				Log.v("======", "index === " + len2);

				bis1[i] = new byte[len2];
				// Reads exactly the count available() reported. A shorter stream raises an
				// IOException, which is printed, and the method still returns true.
				new DataInputStream(is).readFully(bis1[i]);
				is.close();
				start += len2;
			}
			bookInfo.BookType = ReadByte(offset++);
			// Only type 0 is parsed; any other type returns true with nothing but BookType set.
			if (bookInfo.BookType == 0)
			{
				return load_shortBook();
			}
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	private boolean load_shortBook()
	{
		bookInfo.BookLang = ReadByte(offset++);
		// Maps the signed byte to 0..255, for example -56 becomes 200.
		bookInfo.BookLang = (bookInfo.BookLang <0) ? bookInfo.BookLang+256 : bookInfo.BookLang;
		Log.v("======", "bookInfo.BookLang === " +bookInfo.BookLang);
		bookInfo.NameLen = ReadInt(offset);
		bookInfo.Name = ReadString(offset,bookInfo.NameLen);

		bookInfo.TotalChapters = ReadInt(offset);	
		bookInfo.ChapRecLen = ReadInt(offset);
		bookInfo.Chapter = new ClsChapter[bookInfo.TotalChapters];

		for (int i=0; i < bookInfo.TotalChapters; i++)
		{
			bookInfo.Chapter[i] = new ClsChapter();

			bookInfo.Chapter[i].Address = ReadLong(offset);
			// Each chapter record is a 4-byte address followed by the name. For example,
			// ChapRecLen 44 leaves 40 name bytes, which is 20 UTF-16 characters, so the cursor
			// advances 44 bytes per record.
			bookInfo.Chapter[i].NameLen = bookInfo.ChapRecLen - 4;
			bookInfo.Chapter[i].Name = ReadString(offset, bookInfo.Chapter[i].NameLen/2);
		}

		return true;
	}

	private boolean load_ChapterData(int chapter_index)
	{
		// Jumps the shared cursor to the chapter's stored address. The length that follows is read
		// as a count of UTF-16 characters, not bytes.
		offset = (int)bookInfo.Chapter[chapter_index].Address;	
		bookInfo.Chapter[chapter_index].ChapDataLen = (int) ReadLong(offset);			
		bookInfo.Chapter[chapter_index].ChapData = ReadString(offset,bookInfo.Chapter[chapter_index].ChapDataLen);
		return true;
	}

	public String  getChapterData(int chapter_index){
		load_ChapterData(chapter_index);
		return bookInfo.Chapter[chapter_index].ChapData;
	}

	class ClsSection
	{ 
		long	Address;
		int		NameLen;
		int		SecDataLen;
		String  SecData;
		String	Name;
	}
	class ClsChapter
	{
		long			Address;
		int				NameLen;
		int				ChapDataLen;
		int				TotalSections;
		String			Name;
		String			ChapData;
		ClsSection[]	Section;
	}

	class ClsBookInfo
	{
		String 			Name;
		ClsChapter[]	Chapter;
		int				NameLen;
		int				BookType;
		int				BookLang;
		int				TotalChapters;
		int				ChapRecLen;
		int				ChapterNameLen;
		int				SecRecLen;
		int				DataStartingOffset;
		/**
		 * Expects Chapter to have been filled by load_shortBook; the loop reads Chapter.length.
		 */
		public String toString() 
		{
			StringBuilder strb = new StringBuilder("");
			strb.append(" Name = " + Name);
			strb.append(" NameLen = " + NameLen);
			strb.append(" BookType = " + BookType);
			strb.append(" BookLang = " + BookLang);
			strb.append(" TotalChapters = " + TotalChapters);
			strb.append(" ChapRecLen = " + ChapRecLen + "\n");
			for(int i=0; i < Chapter.length ; i++)
			{
				strb.append(" Chapter " + (i+1) + " Address = " + Chapter[i].Address +"\n");
				strb.append(" Chapter " + (i+1) + " Name = " + Chapter[i].Name +"\n");
			}
			return strb.toString();
		}
	}

	private byte ReadByte(long position) {
		int index = LongFileIndex(position);	
		return bis1[index][longfileoffset];
	}

	private int ReadInt(long position) 
	{
		offset = offset + 2;
		int l=0;
		// The byte at position+1 ends up as the high byte. For example, bytes 0x34 0x12 give
		// 0x1234.
		for(long i=position+1; i>=position; i--) 
		{
			l |= (ReadByte(i) & 0xFF);
			if ((i-1) >= position) 
				l <<= 8;
		}
		return l;
	}

	private long ReadLong(long position) 
	{
		offset = offset + 4;
		long l=0;
		for(long i=position+3; i>=position; i--) 
		{
			l |= (ReadByte(i) & 0xFF);
			if ((i-1) >= position) 
				l <<= 8;
		}
		return l;
	}

	private String ReadString(long startpos,int length) 
	{
		offset = offset + (length*2); 

		StringBuilder strb = new StringBuilder("");
		int i ;
		long index = startpos;
		// length counts characters, with two bytes each, low byte first. Zero characters are
		// skipped, and a read error stops the loop, returning the text read so far.
		for (i=0; i<length; i++)
		{			
			try {
				byte v1 = ReadByte(index++);
				byte v2 = ReadByte(index++);
				int v = 0;					
				v |= (v2 &0xFF);
				v <<= 8;
				v |= (v1 &0xFF);		
				if (v!=0) strb.append((char)v);		

			} catch (Exception e) {				
				e.printStackTrace();
				break;
			}	
		}	
		return strb.toString();
	}
	private int LongFileIndex(long offsetval)
	{
		int len = 0;
		int prelength = 0;
		int i = 0;
		// Walks cumulative row lengths. For example, with rows of 100 and 50 bytes, offset 120
		// gives row 1 and longfileoffset 20.
		for(i = 0; i < bis1.length; i++){
			len += bis1[i].length;
			if(offsetval < len){
				longfileoffset = (int)offsetval - prelength;
				return i;
			}
			prelength = len;
		}
		return 0;			
	}
}
