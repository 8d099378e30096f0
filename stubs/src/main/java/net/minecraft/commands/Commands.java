// Stand-in for Minecraft's Commands: the server's command tree, its builders, running a typed command, and the vanilla fillbiome command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(m_82127_("fillbiome").requires(s -> s.m_6761_(2)).then(m_82129_("area", StringArgumentType.greedyString()).executes(c -> {
            String[] a = StringArgumentType.getString(c, "area").split(" ");
            int[] n = new int[6];
            try { for (int i = 0; i < 6; i++) n[i] = Integer.parseInt(a[i]); } catch (RuntimeException e) {
                c.getSource().m_81352_(Component.m_237113_("Usage: fillbiome x1 y1 z1 x2 y2 z2 biome")); return 0;
            }
            String biome = a.length > 6 ? a[6] : "minecraft:plains";
            int count = c.getSource().getLevel().fillBiome(new BlockPos(n[0], n[1], n[2]), new BlockPos(n[3], n[4], n[5]), biome);
            c.getSource().m_288197_(() -> Component.m_237113_(count + " biome entries set between " + n[0] + ", " + n[1] + ", " + n[2] + " and " + n[3] + ", " + n[4] + ", " + n[5]), true);
            return count;
        })));
    }
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); } // literal
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); } // argument
    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; } // getDispatcher
    /** performPrefixedCommand: errors go back to the source as failures. */
    public int m_230957_(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }
}
