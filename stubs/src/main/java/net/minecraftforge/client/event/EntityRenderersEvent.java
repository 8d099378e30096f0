// Stand-in for Forge's EntityRenderersEvent: RegisterRenderers names each entity type's renderer.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.*;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final net.minecraft.client.renderer.LevelRenderer renderers;

        public RegisterRenderers(net.minecraft.client.renderer.LevelRenderer renderers) { this.renderers = renderers; }
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { renderers.register(type, provider); }
    }
}
