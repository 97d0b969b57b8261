/*
 * Scans a fixed list of system font directories for .ttf and .otf files and builds a map from each
 * file's absolute path to the font name that TTFAnalyzer reads from it.
 */
package com.ralvavex;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

public class FontManager {
	
	/**
	 * Matching is by name suffix only and is case-sensitive, so a file ending in ".TTF" is not
	 * listed.
	 */
	private static final FilenameFilter FONT_FILEFILTER = new FilenameFilter() {
		@Override
		public boolean accept(File file, String name) {
			return name.endsWith(".ttf") || name.endsWith(".otf");
		}
	};

	public static Map<String,String> enumerateFonts() {
		// Check the typical paths for system fonts.
		String[] fontdirs=new String[]{
				"/system/fonts",
				"/system/font",
				"/data/fonts"
		};
		Map<String ,String > fonts=new HashMap<String ,String>();
		for (String fontdir:fontdirs) {
			enumerateFonts(new File(fontdir),fonts);
		}
		// An empty result is returned as null, so callers must test for null, not for an empty
		// map.
		if (fonts.isEmpty()) {
			fonts=null;
		}
		return fonts;
	}
	/**
	 * Adds entries into the caller's map and skips files whose font name comes back null; a
	 * directory that is missing or can't be listed adds nothing.
	 */
	public static void enumerateFonts(File dir,Map<String ,String > fonts) {
		TTFAnalyzer analyzer;
		analyzer=new TTFAnalyzer();
		if (dir.exists()) {
			File[] files=dir.listFiles(FONT_FILEFILTER);
			if (files!=null) {
				for (File file:files) {
					String fontname=analyzer.getTtfFontName(file.getAbsolutePath());
					if (fontname!=null) {
						fonts.put(file.getAbsolutePath(), fontname);
					}
				}
			}
		}
	}
	
	
}
