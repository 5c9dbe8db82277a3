// Stand-in for the AndEngine GL surface view: a plain view that draws nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

/**
 * Plain View, not AndEngine's GLSurfaceView.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}
}
