// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission level, and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final CommandSource source;
    private final ServerLevel level;
    private final int permission;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, ServerLevel level, int permission, Entity entity) { this(source, level, permission, entity, false); }
    private CommandSourceStack(CommandSource source, ServerLevel level, int permission, Entity entity, boolean silent) {
        this.source = source; this.level = level; this.permission = permission; this.entity = entity; this.silent = silent;
    }
    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer p) return p;
        throw NOT_PLAYER.create();
    }
    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return level.m_7654_(); }
    public boolean m_6761_(int level) { return permission >= level; } // hasPermission
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(source, this.level, level, entity, silent); } // withPermission
    public CommandSourceStack m_81324_() { return new CommandSourceStack(source, level, permission, entity, true); } // withSuppressedOutput
    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { if (!silent) source.m_213846_(message.get()); }
    /** sendFailure */
    public void m_81352_(Component message) { if (!silent) source.m_213846_(Component.m_237113_("").m_130940_(ChatFormatting.RED).m_7220_(message)); }
    @Override public Collection<String> getOnlinePlayerNames() { return getServer().m_6846_().m_11314_().stream().map(ServerPlayer::getName).toList(); }
}
