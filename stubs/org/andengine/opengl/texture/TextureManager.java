// Stand-in for the AndEngine texture manager: only keeps the list of loaded textures.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
	private final List<ITexture> mTextures = new ArrayList<>();

	/**
	 * Only records the texture; AndEngine also queues it for loading to the GPU.
	 */
	public boolean loadTexture(ITexture pTexture) {
		if (mTextures.contains(pTexture)) {
			return false;
		}
		return mTextures.add(pTexture);
	}
}
