// The example host: boots the integrated client with connectiblechains and the mod, then plays one player's actions from standard input.
package net.minecraft.client.main;

import com.evandev.connectiblechains.CommonClass;
import com.valnera.superiorziplines.SuperiorZiplinesMod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public final class Main {
    private static final String VERBS = """
            verbs: block X Y Z ID | hold ID [off] | sneak on|off | creative on|off | tp X Y Z [DIMENSION]
                   look X Y Z | useon X Y Z | use | tick N | render | tooltip | tabs | loot ID | die | respawn | logout
            """;
    private static IEventBus modBus;
    private static MinecraftServer server;
    private static ServerPlayer player;

    private Main() {}

    /**
     * Unlike the game's launcher entry point, which parses arguments and opens the client, this
     * boots once and starts a server. It then replays actions read from standard input, echoing
     * each non-blank line not starting with # after "> " and before its output.
     */
    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        boot();
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.strip().startsWith("#")) {
                System.out.println("> " + line.strip());
                System.out.print(act(line));
            }
        }
    }

    // Loads connectiblechains and then the mod, once, as the game does at launch.
    public static void boot() throws Exception {
        if (modBus == null) {
            FMLEnvironment.dist = Dist.CLIENT;
            CommonClass.load();
            modBus = ModLoader.load(SuperiorZiplinesMod.class);
        }
    }

    // Starts a new server and joins one player to the overworld at 0 64 0 with empty hands.
    public static ServerPlayer start() {
        server = new MinecraftServer();
        server.start();
        player = server.join(new Vec3(0, 64, 0));
        Minecraft.m_91087_().join(player);
        return player;
    }

    // Does one action and returns what it changed: the use's result, chat lines, blocks, chains and sounds.
    public static String act(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.strip().split("\\s+");
        try {
            switch (words[0]) {
                case "block" -> player.m_284548_().m_7731_(pos(words), registered(ForgeRegistries.BLOCKS, words[4]).m_49966_(), 3);
                case "hold" -> {
                    InteractionHand hand = words.length > 2 && words[2].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                    player.setItemInHand(hand, words[1].equals("minecraft:air") ? ItemStack.EMPTY : new ItemStack(registered(ForgeRegistries.ITEMS, words[1])));
                    out.append("hand: ").append(player.m_21120_(hand)).append('\n');
                }
                case "sneak" -> player.setShiftKeyDown(on(words[1]));
                case "creative" -> player.m_150110_().f_35937_ = on(words[1]);
                case "tp" -> teleport(words);
                case "look" -> {
                    BlockPos target = pos(words);
                    player.lookAt(new Vec3(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5));
                }
                case "useon", "use" -> {
                    UseOnContext context = words[0].equals("useon") ? new UseOnContext(player, InteractionHand.MAIN_HAND, pos(words)) : null;
                    Item item = player.m_21205_().m_41720_();
                    InteractionResult result = item == null ? InteractionResult.PASS
                            : context != null ? item.m_6225_(context) : item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).result();
                    out.append("result ").append(result).append(", hand: ").append(player.m_21205_()).append('\n');
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        server.tick();
                        Minecraft.m_91087_().tick();
                    }
                }
                case "render" -> Minecraft.m_91087_().renderFrame().forEach(box -> out.append(box).append('\n'));
                case "tooltip" -> {
                    List<Component> tooltip = new ArrayList<>();
                    ItemStack stack = player.m_21205_();
                    if (!stack.isEmpty()) {
                        stack.m_41720_().m_7373_(stack, player.m_9236_(), tooltip, TooltipFlag.NORMAL);
                    }
                    tooltip.forEach(text -> out.append("[tooltip] ").append(text.getString()).append('\n'));
                }
                case "tabs" -> {
                    for (var key : List.of(CreativeModeTabs.f_256869_, CreativeModeTabs.f_256750_, CreativeModeTabs.COMBAT)) {
                        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
                        modBus.post(event);
                        out.append(key.m_135782_().m_135815_()).append(':');
                        event.getEntries().forEach(item -> out.append(' ').append(ForgeRegistries.ITEMS.getKey(item)));
                        out.append('\n');
                    }
                }
                case "loot" -> {
                    for (LootPool pool : server.loadLootTable(id(words[1])).getPools()) {
                        out.append("pool ").append(pool.name()).append(", rolls ").append(pool.rolls()).append(':');
                        pool.entries().forEach(entry -> out.append(' ').append(ForgeRegistries.ITEMS.getKey(entry.item())).append(" at ").append(entry.chance()));
                        out.append('\n');
                    }
                }
                case "die" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
                case "respawn" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
                case "logout" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                default -> throw new IllegalArgumentException(words[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return out.append(VERBS).toString();
        }
        player.chat.forEach(text -> out.append("[chat] ").append(text).append('\n'));
        player.chat.clear();
        for (ServerLevel level : server.getAllLevels()) {
            level.changes.forEach(change -> out.append(change).append('\n'));
            level.changes.clear();
        }
        return out.toString();
    }

    private static void teleport(String[] words) {
        ServerLevel level = words.length > 4 ? server.level(words[4]) : player.m_284548_();
        if (level == null) {
            throw new IllegalArgumentException(words[4]);
        }
        boolean changed = level != player.m_9236_();
        player.moveTo(level, new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
        Minecraft.m_91087_().join(player);
        if (changed) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static boolean on(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException(word);
        }
        return word.equals("on");
    }

    private static ResourceLocation id(String text) {
        ResourceLocation id = ResourceLocation.m_135820_(text);
        if (id == null) {
            throw new IllegalArgumentException(text);
        }
        return id;
    }

    private static <T> T registered(net.minecraftforge.registries.ForgeRegistry<T> registry, String text) {
        T value = registry.getValue(id(text));
        if (value == null) {
            throw new IllegalArgumentException(text);
        }
        return value;
    }
}
