// Stand-in for Minecraft's EntityRendererProvider and its Context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.resources.model.ModelManager;

public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    record Context(ModelManager m_266367_) { // getModelManager
        public net.minecraft.client.model.geom.ModelPart m_174023_(String layer) { return m_266367_.bake(layer); } // bakeLayer
    }
}
