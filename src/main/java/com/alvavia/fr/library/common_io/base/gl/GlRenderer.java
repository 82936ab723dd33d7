package com.alvavia.fr.library.common_io.base.gl;

/**
 * Draws external textures over the whole viewport; made and released on the thread whose
 * context is current.
 */
public class GlRenderer {
    private final FullFrameRect rect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

    public int createTextureObject() {
        return rect.createTextureObject();
    }

    public void draw(int textureId, float[] texMatrix) {
        rect.drawFrame(textureId, texMatrix);
    }

    public void release() {
        rect.release();
    }
}
