// Stand-in for Minecraft's PlayerModel: a player's humanoid model, 3-pixel arms when slim.
package net.minecraft.client.model;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(net.minecraft.client.model.geom.ModelPart root, boolean slim) {
        super(root);
        if (slim) { f_102811_.box[2] = -2; f_102811_.box[5] = f_102812_.box[5] = 3; }
    }
}
