// Stand-in for Minecraft's RenderBuffers: hands out the frame's buffer source.
package net.minecraft.client.renderer;

public record RenderBuffers(MultiBufferSource.BufferSource m_110104_) { } // bufferSource
