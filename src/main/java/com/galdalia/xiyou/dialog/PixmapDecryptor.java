/*
 * Turns a stored image file into a Pixmap by undoing a byte mask on its start before Pixmap
 * decodes the bytes; the static pixmap and data fields are overwritten on every call.
 */
package com.galdalia.xiyou.dialog;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public final class PixmapDecryptor {
	
	private static String key = "ASSET_KEY_PLACEHOLDER";
	private static Pixmap pixmap = null;
	private static byte[] data = null;
	
	
	/**
	 * FileHandle 数据解码（前20个字节与密钥的hashCode异或）
	 * @return 返回一个Pixmap对象
	 */
	public static Pixmap decryptPixmap (FileHandle file) {
		pixmap = null;
		data = null;
		try {
			int j = 0;
			data = file.readBytes();
			
			for (int i = 0; i < data.length; i++) {
				if (++j <= 20) {
					// The compound assignment narrows to a byte, so only the low 8 bits of the
					// hashCode are used, the same value for each of the first 20 bytes.
					data[i] ^= key.hashCode();
				}else{
					data[i] = data[i];
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pixmap = new Pixmap(data, 0, data.length);
		return pixmap;
	}

}
