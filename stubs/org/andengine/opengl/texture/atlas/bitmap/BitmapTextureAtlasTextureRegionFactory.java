// Stand-in for the AndEngine texture region factory: makes regions sized from the PNG header of an asset.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath == null || !(pAssetBasePath.isEmpty() || pAssetBasePath.endsWith("/"))) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/': " + pAssetBasePath);
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		// Only the size is read and nothing is added to the atlas, unlike AndEngine, which places
		// the asset's bitmap source on the atlas.
		int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(pAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		int tileWidth = size[0] / pTileColumns;
		int tileHeight = size[1] / pTileRows;
		ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				tiles[row * pTileColumns + column] = new TextureRegion(pAtlas, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(pAtlas, tiles);
	}

	private static int[] readPngSize(Context pContext, String pPath) {
		byte[] header = new byte[24];
		try (InputStream in = pContext.getAssets().open(pPath)) {
			// Reads only a PNG's width and height, while AndEngine sizes any format Android
			// decodes.
			if (in.readNBytes(header, 0, header.length) < header.length || header[12] != 'I' || header[13] != 'H' || header[14] != 'D' || header[15] != 'R') {
				throw new IOException("no PNG header");
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read PNG asset: " + pPath, e);
		}
		ByteBuffer buffer = ByteBuffer.wrap(header);
		return new int[] { buffer.getInt(16), buffer.getInt(20) };
	}
}
