// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg for a registry-supplied entity type; used on a block it spawns the mob above it.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    public final int backgroundColor, highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.type = type; this.backgroundColor = backgroundColor; this.highlightColor = highlightColor;
    }
    public EntityType<? extends Mob> getType() { return type.get(); }
    @Override public InteractionResult useOn(ServerLevel level, Player player, BlockPos pos, ItemStack stack) {
        Entity mob = getType().m_20615_(level);
        if (mob == null) return InteractionResult.FAIL;
        mob.m_7678_(pos.m_123341_() + .5, pos.m_123342_() + 1, pos.m_123343_() + .5, player.m_146908_() + 180, 0);
        level.m_7967_(mob);
        if (!player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
