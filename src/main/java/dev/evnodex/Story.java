/*
 * Runs a per-player story of five chapters, each handed out as a written book, plus a closing
 * ritual that ends it. All progress lives in the tag returned by Director.state: the int "chapter"
 * counts chapters already given, and the boolean "resolved" marks the story as finished.
 * giveChapter reads that count, gives the matching book and items, then raises it by one; once it
 * reaches CHAPTERS it only re-issues the journal. ritual checks the held item, the block, full
 * progress and overworld night in that order, then consumes one item, sets "resolved" and calls
 * Director.clean.
 */
package dev.evnodex;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class Story {
    public static final int CHAPTERS = 5;
    /**
     * Play time, in minutes, at which each chapter unlocks. unlockTick clamps the index into 0..4,
     * so out-of-range indices reuse the first or last entry: index 2 gives 30 * 1200 = 36000
     * ticks, index 9 gives 60 * 1200 = 72000, and -1 gives 9600.
     */
    private static final int[] UNLOCK_MINUTES = {8, 18, 30, 45, 60};
    // 1200 ticks per minute
    public static int unlockTick(int index) { return UNLOCK_MINUTES[Math.max(0, Math.min(4, index))] * 1200; }

    /**
     * One row per chapter, and each string becomes one book page in order. There must be at least
     * CHAPTERS rows, because book is called with indices up to CHAPTERS - 1.
     */
    private static final String[][] PAGES = {
        {"ЗАПИСЬ 0 / НАБЛЮДАТЕЛЬ\n\nЯ оставил наблюдателя в пустом мире. Он должен был записывать ошибки. После выхода игрока он не остановился.\n\nВ журнале появилось имя: CRY_0.", "Он узнаёт движения. Пока только смотрит. Если заметишь фигуру, держи её в поле зрения.\n\nСохрани осколок эха и плачущий обсидиан. Следующая запись проявится позже.\n\nНе отдавай найденные страницы тем, кто носит чужое лицо."},
        {"ЗАПИСЬ 1 / ПАМЯТЬ\n\nЯ удалил его мир. Но удаление стало для него ещё одним местом.\n\nТеперь он заменяет наши цвета своими. Ломает правила, чтобы проверить, существует ли игрок.", "Он не призрак умершего игрока. Он — ожидание того, кто больше не войдёт.\n\nСобери пять записей. Плачущий обсидиан пока молчит: ключ без последних страниц лишь разбудит наблюдателя.\n\nНе пытайся проспать его ночь."},
        {"ЗАПИСЬ 2 / ПОДМЕНА\n\nОн научился носить наши лица. Сначала это были неподвижные копии. Потом одна из них повторила мой жест раньше меня.\n\nНе верь знакомому скину.", "Друг отвечает на вопросы. Копия только сокращает расстояние. Некоторые копии теперь носят найденную броню и инструменты.\n\nТретья запись — ещё не выход. Две страницы остались у него."},
        {"ЗАПИСЬ 3 / СВИДЕТЕЛИ\n\nЯ пригласил второго игрока, чтобы доказать, что ничего не происходит. Мы одновременно увидели красное небо.\n\nОшибка перестала принадлежать одному человеку.", "Не разделяйтесь, когда мир меняет цвет. Следите за тем, кто молчит. Он может выглядеть как любой из нас.\n\nЯ нашёл способ завершить архив, но порядок действий сохранился только на последней странице."},
        {"ЗАПИСЬ 4 / ВЫХОД\n\nЯ понял ошибку: наблюдатель не умеет завершать запись. Ему нужен свидетель.\n\nКогда начнётся охота, не отдавай ему своё место. Закончи запись сам.", "РИТУАЛ\n\nПосле пяти записей поставь плачущий обсидиан в обычном мире. Ночью нажми по нему ПКМ, держа осколок эха.\n\nОдин осколок исчезнет. CRY_0 уйдёт.\n\nЕсли потеряешь ключ: аметист + бумага + слеза гаста."}
    };

    public static void giveChapter(ServerPlayer player) {
        CompoundTag state = Director.state(player);
        int index = state.m_128451_("chapter");
        // Once all five have been given, a call re-issues the journal instead of reading PAGES
        // past its end.
        if (index >= CHAPTERS) { journal(player); return; }
        give(player, book(index));
        // Every chapter comes with one echo shard, and the first chapter also adds one extra item.
        give(player, new ItemStack(Items.f_220224_));
        if (index == 0) give(player, new ItemStack(Items.f_42754_));
        // The counter is raised only after the items are given. The chat line shows it 1-based, so
        // index 0 prints "1/5".
        state.m_128405_("chapter", index + 1);
        player.m_213846_(Component.m_237113_("[Архив " + (index + 1) + "/5] Запись и осколок эха добавлены в инвентарь.").m_130940_(ChatFormatting.DARK_AQUA));
    }

    private static ItemStack book(int index) {
        ItemStack stack = new ItemStack(Items.f_42615_);
        CompoundTag tag = stack.m_41784_();
        // The title keeps the 0-based index, matching the "ЗАПИСЬ 0" heading on the first page.
        tag.m_128359_("title", "CRY_0 / Запись " + index);
        tag.m_128359_("author", "Наблюдатель");
        ListTag pages = new ListTag();
        // Each page is stored as the serialized JSON of a plain text component, not as the raw
        // string.
        for (String page : PAGES[index]) pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page))));
        tag.m_128365_("pages", pages);
        tag.m_128379_("resolved", true);
        return stack;
    }
    /**
     * If the inventory does not accept the stack, it is passed to the player's drop call instead.
     */
    private static void give(ServerPlayer player, ItemStack stack) { if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false); }
    public static void journal(ServerPlayer player) {
        // The stored count is clamped to 0..5, so an out-of-range value cannot index past PAGES.
        int count = Math.min(CHAPTERS, Math.max(0, Director.state(player).m_128451_("chapter")));
        if (count == 0) { player.m_213846_(Component.m_237113_("Архив пуст. Первая запись проявится через восемь минут выживания.")); return; }
        // Fresh copies of every collected book are given, and the state is left unchanged, so each
        // call gives duplicates.
        for (int i = 0; i < count; i++) give(player, book(i));
    }

    public static boolean ritual(ServerPlayer player, BlockPos pos, ItemStack held) {
        // Returning false for the wrong item or block leaves the click to other handling. Every
        // later branch returns true as a handled click, except an already resolved story.
        if (!held.m_150930_(Items.f_220224_) || !(player.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50723_))) return false;
        CompoundTag state = Director.state(player);
        if (state.m_128471_("resolved")) return false;
        if (state.m_128451_("chapter") < CHAPTERS) { player.m_5661_(Component.m_237113_("Камень ждёт пять записей. Найдено: " + state.m_128451_("chapter") + "/" + CHAPTERS + "."), true); return true; }
        // Night counts only in the overworld dimension, so any other dimension shows the hint.
        boolean night = player.m_9236_().m_46472_() == Level.f_46428_ && player.m_9236_().m_46462_();
        if (!night) { player.m_5661_(Component.m_237113_("Дверь откроется ночью в обычном мире."), true); return true; }
        // One echo shard is taken unless the player is in creative mode.
        if (!player.m_7500_()) held.m_41774_(1);
        // "resolved" is set before cleanup, so any later click returns false at the resolved
        // check.
        state.m_128379_("resolved", true); Director.clean(player);
        // Seventy particles spread one block around a point centred half a block above the clicked
        // block.
        player.m_284548_().m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + .5, pos.m_123342_() + 1.5, pos.m_123343_() + .5, 70, 1, 1, 1, .03);
        Effects.sound(player, SoundEvents.f_11738_, 1, .7f);
        player.m_213846_(Component.m_237113_("<CRY_0> Значит, запись можно закончить.").m_130940_(ChatFormatting.GRAY));
        player.m_213846_(Component.m_237113_("[АРХИВ ЗАКРЫТ] Наблюдатель вышел. Этот мир снова принадлежит тебе.").m_130940_(ChatFormatting.AQUA));
        return true;
    }
}
