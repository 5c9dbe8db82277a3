// Stand-in for the AndEngine vertex buffer manager (nothing to manage without GL).
package org.andengine.opengl.vbo;

/**
 * Empty, unlike AndEngine, which tracks buffers to load and unload.
 */
public class VertexBufferObjectManager {
}
