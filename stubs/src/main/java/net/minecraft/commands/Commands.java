// Stand-in for Minecraft's Commands: runs a registered command by its first word, and "execute in <dimension> run ...".
package net.minecraft.commands;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.ToIntBiFunction;

import net.minecraft.server.level.ServerLevel;

public class Commands {
    /**
     * Static and shared by every instance, where Minecraft keeps a Brigadier dispatcher per
     * Commands.
     */
    private static final Map<String, ToIntBiFunction<CommandSourceStack, String[]>> COMMANDS = new HashMap<>();

    public static void register(String name, ToIntBiFunction<CommandSourceStack, String[]> command) {
        COMMANDS.put(name, command);
    }

    public int m_230957_(CommandSourceStack source, String command) {
        String[] words = command.replaceFirst("^/", "").trim().split(" +");
        if (words[0].equals("execute")) {
            if (words.length < 5 || !words[1].equals("in") || !words[3].equals("run")) {
                return 0;
            }
            ServerLevel level = source.server().level(words[2]);
            return level == null ? 0 : m_230957_(source.m_81327_(level), String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
        }
        var registered = COMMANDS.get(words[0]);
        if (registered == null) {
            return 0;
        }
        try {
            return registered.applyAsInt(source, Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
