/*
 * Builds a 22-pixel BitmapFont from the system fallback font, with glyphs for just the characters
 * of the given text. A static TreeSet removes duplicates and sorts them, then is emptied after
 * each use. An empty string makes the generator use its default character set.
 */
package com.galdalia.xiyou.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;

import java.util.Iterator;
import java.util.TreeSet;

public final class FontFactory {
	
	private static FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"));
	private static FreeTypeBitmapFontData fontData;
	private static TreeSet charSet = new TreeSet();
	
	public static BitmapFont buildFont(String text){
		// text must not be null, as equals is called on it.
		if(!text.equals("")){
			for (int i = 0; i < text.length(); i++) {
				charSet.add(text.charAt(i)+"");
			}
			String string = "";
			Iterator<String> it = charSet.iterator();
			while(it.hasNext()){
				string += it.next();
			}
			charSet.clear();
			fontData = generator.generateData(22,string,false);
		}else{    
			fontData = generator.generateData(22);
		}
		return new BitmapFont(fontData, fontData.getTextureRegion(), false);
	}
}
