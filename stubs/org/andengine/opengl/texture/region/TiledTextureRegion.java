// Stand-in for the AndEngine tiled texture region: a list of tile regions with a current tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;
	private int mCurrentTileIndex;

	public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions) {
		mTexture = pTexture;
		mTextureRegions = pTextureRegions;
	}

	private ITextureRegion current() {
		// With no tiles this gives null and the getters below return 0, where AndEngine indexes
		// the array directly and throws.
		return mTextureRegions.length == 0 ? null : mTextureRegions[mCurrentTileIndex];
	}

	@Override
	public int getTileCount() {
		return mTextureRegions.length;
	}

	@Override
	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	public void setCurrentTileIndex(int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public float getWidth(int pTileIndex) {
		return mTextureRegions[pTileIndex].getWidth();
	}

	@Override
	public float getHeight(int pTileIndex) {
		return mTextureRegions[pTileIndex].getHeight();
	}

	@Override
	public ITextureRegion getTextureRegion(int pTileIndex) {
		return mTextureRegions[pTileIndex];
	}

	@Override
	public float getWidth() {
		return current() == null ? 0 : current().getWidth();
	}

	@Override
	public float getHeight() {
		return current() == null ? 0 : current().getHeight();
	}

	@Override
	public float getTextureX() {
		return current() == null ? 0 : current().getTextureX();
	}

	@Override
	public float getTextureY() {
		return current() == null ? 0 : current().getTextureY();
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}
}
