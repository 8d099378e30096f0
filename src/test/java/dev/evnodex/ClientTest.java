package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The client start, its title screen and smoke check, and the world frames. */
class ClientTest {
    private static String client(List<String> jvm, String script) throws Exception {
        Process p = Host.start(Map.of(), jvm, "net.minecraftforge.fml.loading.ClientLauncher", "--mixin.config", "cry_0.mixins.json");
        p.getOutputStream().write(script.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().flush();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    /** Runs the client console on the lines, then quits; each "frame name" line's frame comes back by name. */
    private static Map<String, BufferedImage> frames(String... lines) throws Exception {
        Path dir = Files.createTempDirectory("frames");
        StringBuilder script = new StringBuilder();
        for (String line : lines) script.append(line.startsWith("frame ") ? "frame " + dir.resolve(line.substring(6) + ".png") : line).append('\n');
        client(List.of(), script.append("quit\n").toString());
        Map<String, BufferedImage> f = new HashMap<>();
        for (File png : dir.toFile().listFiles()) f.put(png.getName().replace(".png", ""), ImageIO.read(png));
        return f;
    }

    /** Mean red, green and blue of a box of the frame. */
    private static double[] mean(BufferedImage img, int x0, int y0, int x1, int y1) {
        double[] m = new double[3];
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) {
            int c = img.getRGB(x, y);
            m[0] += c >> 16 & 255; m[1] += c >> 8 & 255; m[2] += c & 255;
        }
        for (int i = 0; i < 3; i++) m[i] /= (double) (x1 - x0) * (y1 - y0);
        return m;
    }

    /** Pixels of a box whose red, green and blue pass the test. */
    private static long count(BufferedImage img, int x0, int y0, int x1, int y1, java.util.function.IntPredicate rgb) {
        long n = 0;
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if (rgb.test(img.getRGB(x, y))) n++;
        return n;
    }

    @Test
    void theSmokeCheckPassesAndTheClientQuits() throws Exception {
        assertTrue(client(List.of("-Dcry0.smokeTest=true"), "").contains("CRY0_CLIENT_SMOKE_OK"));
    }

    @Test
    void theTitleScreenShowsTheCipherAndTintedButtons() throws Exception {
        BufferedImage title = frames("wait 10", "frame title").get("title");
        assertTrue(mean(title, 0, 0, 854, 40)[2] < 80, "the cipher background in place of the sky of the panorama");
        double[] button = mean(title, 232, 222, 300, 250);
        assertTrue(button[0] > 2 * button[1] && button[0] > 2 * button[2], "the buttons are tinted");
    }

    @Test
    void effectPacketsChangeTheView() throws Exception {
        var f = frames("join", "op 4", "wait 5", "frame world", "/cry0 event red_sky", "wait 20", "frame red_sky", "/cry0 event fog_wall", "wait 20",
            "frame fog_wall", "/cry0 event blackout", "wait 14", "frame blackout", "wait 6", "frame blackout2", "/cry0 event texture_void", "wait 20",
            "frame texture_void", "/cry0 stop", "wait 40", "frame stopped");
        int w = f.get("world").getWidth(), h = f.get("world").getHeight();
        double[] sky = mean(f.get("world"), 0, h / 8, w, h / 3), ground = mean(f.get("world"), 0, h * 2 / 3, w, h);
        double[] red = mean(f.get("red_sky"), 0, h / 8, w, h);
        assertTrue(red[0] > 2 * red[1] && sky[2] > sky[0], "red sky and red shader");
        assertEquals(-1, f.get("red_sky").getRGB(w / 2 - 1, h / 2), "the shader leaves the crosshair white");
        assertTrue(mean(f.get("fog_wall"), 0, h / 2, w, h * 2 / 3)[1] < ground[1] * 0.6, "the fog wall closes in");
        double face = Math.max(mean(f.get("blackout"), w / 2 - 40, h / 2 - 40, w / 2 + 40, h / 2 + 40)[1], mean(f.get("blackout2"), w / 2 - 40, h / 2 - 40, w / 2 + 40, h / 2 + 40)[1]);
        assertTrue(face > 150, "the CRY face over the view");
        double[] grey = mean(f.get("texture_void"), 0, h * 2 / 3, w, h);
        assertTrue(Math.abs(grey[0] - grey[1]) < 12 && ground[1] > ground[0] + 30, "the block atlas is erased");
        assertTrue(Math.abs(mean(f.get("stopped"), 0, h * 2 / 3, w, h)[1] - ground[1]) < 8, "mode 0 clears the view");
    }

    @Test
    void cryZeroAndADoubleAreDrawnByTheirRenderers() throws Exception {
        // A double of Mia, who then leaves, somewhere around Dev: one of four looks has it in view. Only its renderer draws a skin's teal shirt.
        var f = frames("join", "op 4", "join Mia", "/cry0 double Mia", "leave Mia", "wait 5", "frame d0", "look 90 0", "wait 2", "frame d1", "look 180 0", "wait 2",
            "frame d2", "look 270 0", "wait 2", "frame d3", "look 0 0", "summon cry_0:cry 0.5 64 6", "wait 10", "frame cry0", "wait 10", "frame cry1", "wait 10", "frame cry2");
        int w = f.get("cry0").getWidth(), h = f.get("cry0").getHeight();
        long blood = 0, shirt = 0;
        for (int i = 0; i < 3; i++) blood += count(f.get("cry" + i), w / 3, 0, w * 2 / 3, h, c -> (c >> 16 & 255) > 60 && (c >> 16 & 255) > 3 * (c >> 8 & 255));
        double[] body = mean(f.get("cry0"), w / 2 - 10, h / 2 - 30, w / 2 + 10, h / 2 + 30);
        assertTrue(body[0] > 150 && blood > 0, "CRY_0 drawn with blood at its eyes");
        for (int i = 0; i < 4; i++) shirt += count(f.get("d" + i), 0, h / 2, w, h, c -> (c >> 8 & 255) > (c >> 16 & 255) + 70 && (c & 255) > (c >> 16 & 255) + 70);
        assertTrue(shirt > 20, "the double wears the skin of the player who left");
    }

    @Test
    void theFakeTabEntryWearsTheCryZeroSkin() throws Exception {
        BufferedImage tab = frames("join", "op 4", "/cry0 event false_join", "wait 14", "frame tab").get("tab");
        BufferedImage skin = ImageIO.read(ClientTest.class.getResource("/assets/cry_0/textures/entity/cry_0.png"));
        // The second row of the tab list (the first is Dev): its 8x8 face, drawn at twice the size.
        for (int v = 0; v < 8; v++) for (int u = 0; u < 8; u++)
            assertEquals(skin.getRGB(8 + u, 8 + v), tab.getRGB(273 + 2 * u, 29 + 2 * v), "face texel " + u + ", " + v);
    }
}
