package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.gametest.framework.GameTestServer;

/** The game test server runs all of CryGameTests. */
class GameTestServerTest {
    @Test
    void allNineteenGameTestsPass() {
        List<String> out = new ArrayList<>();
        int failed = GameTestServer.run(out::add);
        assertEquals(0, failed, String.join("\n", out));
        assertTrue(out.contains("19 passed, 0 failed"), String.join("\n", out));
    }
}
