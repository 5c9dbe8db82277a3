// Stand-in for the AndEngine texture region interface.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Far fewer methods than AndEngine's interface, with no U or V coordinates.
 */
public interface ITextureRegion {
	float getWidth();

	float getHeight();

	float getTextureX();

	float getTextureY();

	ITexture getTexture();
}
