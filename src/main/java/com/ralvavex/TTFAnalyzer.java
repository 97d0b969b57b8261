package com.ralvavex;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the name of a TrueType/OpenType font from the 'name' table of its file.
 */
public class TTFAnalyzer {
	private static final int NAME_FULL = 4;
	private static final int NAME_FAMILY = 1;

	/**
	 * The font's full name (name ID 4), or its family name (ID 1) when there is no full name;
	 * null when the file is not a readable TrueType/OpenType font.
	 */
	public String getTtfFontName(String fontFilename) {
		RandomAccessFile f = null;
		try {
			f = new RandomAccessFile(fontFilename, "r");
			int version = f.readInt();
			// 0x00010000 or 'true' for TrueType outlines, 'OTTO' for CFF outlines
			if (version != 0x00010000 && version != 0x74727565 && version != 0x4F54544F) {
				return null;
			}
			int numTables = f.readUnsignedShort();
			f.skipBytes(6);
			for (int i = 0; i < numTables; i++) {
				int tag = f.readInt();
				f.skipBytes(4); // checksum
				long offset = f.readInt() & 0xFFFFFFFFL;
				f.skipBytes(4); // length
				if (tag == 0x6E616D65) { // 'name'
					return readName(f, offset);
				}
			}
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}

	private static String readName(RandomAccessFile f, long tableOffset) throws IOException {
		f.seek(tableOffset);
		f.skipBytes(2); // format
		int count = f.readUnsignedShort();
		long storage = tableOffset + f.readUnsignedShort();
		String best = null;
		int bestScore = -1;
		for (int i = 0; i < count; i++) {
			int platform = f.readUnsignedShort();
			int encoding = f.readUnsignedShort();
			int language = f.readUnsignedShort();
			int nameId = f.readUnsignedShort();
			int length = f.readUnsignedShort();
			int offset = f.readUnsignedShort();
			if (nameId != NAME_FULL && nameId != NAME_FAMILY) {
				continue;
			}
			String charset;
			if (platform == 0 || platform == 3) {
				charset = "UTF-16BE";
			} else if (platform == 1 && encoding == 0) {
				charset = "ISO-8859-1";
			} else {
				continue;
			}
			// Full name beats family name; then Windows English, then any Windows, then the rest
			int score = (nameId == NAME_FULL ? 4 : 0)
					+ (platform == 3 ? (language == 0x409 ? 2 : 1) : 0);
			if (score <= bestScore) {
				continue;
			}
			long next = f.getFilePointer();
			byte[] buf = new byte[length];
			f.seek(storage + offset);
			f.readFully(buf);
			f.seek(next);
			String name = new String(buf, charset).trim();
			if (name.length() > 0) {
				best = name;
				bestScore = score;
			}
		}
		return best;
	}
}
