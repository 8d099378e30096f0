// Stand-in for Minecraft's Blocks: the block types the mod and the host use.
package net.minecraft.world.level.block;

public class Blocks {
    private static final int S = Block.SOLID;
    public static final Block f_50016_ = new Block("air", 0, Block.AIR | Block.REPLACEABLE); // AIR
    public static final Block f_50069_ = new Block("stone", 1.5f, S); // STONE
    public static final Block f_152550_ = new Block("deepslate", 3, S); // DEEPSLATE
    public static final Block f_50493_ = new Block("dirt", .5f, S); // DIRT
    public static final Block f_50440_ = new Block("grass_block", .6f, S); // GRASS_BLOCK
    public static final Block f_49994_ = new Block("gravel", .6f, S); // GRAVEL
    public static final Block f_50334_ = new Block("andesite", 1.5f, S); // ANDESITE
    public static final Block f_50228_ = new Block("diorite", 1.5f, S); // DIORITE
    public static final Block f_50122_ = new Block("granite", 1.5f, S); // GRANITE
    public static final Block f_49992_ = new Block("sand", .5f, S); // SAND
    public static final Block f_50089_ = new Block("diamond_ore", 3, S); // DIAMOND_ORE
    public static final Block f_50134_ = new Block("netherrack", .4f, S); // NETHERRACK
    public static final Block f_50259_ = new Block("end_stone", 3, S); // END_STONE
    public static final Block f_220855_ = new Block("sculk", .2f, S); // SCULK
    public static final Block f_50730_ = new Block("blackstone", 1.5f, S); // BLACKSTONE
    public static final Block f_50136_ = new Block("soul_soil", .5f, S); // SOUL_SOIL
    public static final Block f_50690_ = new Block("crimson_nylium", .4f, S);
    public static final Block f_50504_ = new Block("black_concrete", 1.8f, S);
    public static final Block f_50505_ = new Block("red_concrete", 1.8f, S);
    public static final Block f_152551_ = new Block("cobbled_deepslate", 3.5f, S); // COBBLED_DEEPSLATE
    public static final Block f_152490_ = new Block("tuff", 1.5f, S);
    public static final Block f_50058_ = new Block("glass", .3f, S);
    public static final Block f_50723_ = new Block("crying_obsidian", 50, S); // CRYING_OBSIDIAN
    public static final Block f_50142_ = new Block("nether_portal", -1, Block.LIGHT); // NETHER_PORTAL
    public static final Block f_50257_ = new Block("end_portal", -1, Block.ENTITY | Block.LIGHT); // END_PORTAL
    public static final Block f_50446_ = new Block("end_gateway", -1, Block.ENTITY | Block.LIGHT); // END_GATEWAY
    public static final Block f_220863_ = new Block("reinforced_deepslate", 55, S); // REINFORCED_DEEPSLATE
    public static final Block f_50087_ = new Block("chest", 2.5f, Block.COLLIDE | Block.ENTITY); // CHEST
    public static final Block f_50453_ = new Block("bone_block", 2, S); // BONE_BLOCK
    public static final Block f_220833_ = new Block("mangrove_roots", .7f, Block.COLLIDE); // MANGROVE_ROOTS
    public static final Block f_50450_ = new Block("magma_block", .5f, S); // MAGMA_BLOCK
    public static final Block BEDROCK = new Block("bedrock", -1, S);
    public static final Block WATER = new Block("water", 100, Block.FLUID | Block.REPLACEABLE);
    public static final Block TORCH = new TorchBlock("torch");
    public static final Block OAK_DOOR = new DoorBlock("oak_door");
    public static final Block RED_BED = new BedBlock("red_bed");
}
