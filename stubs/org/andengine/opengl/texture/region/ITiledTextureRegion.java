// Stand-in for the AndEngine tiled texture region interface.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	int getCurrentTileIndex();

	void setCurrentTileIndex(int pCurrentTileIndex);

	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);

	ITextureRegion getTextureRegion(int pTileIndex);
}
