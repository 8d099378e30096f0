package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Jobs 13 to 17: the client start, its title screen and smoke check, and the world frames of each effect. */
class ClientTest {
    private static String client(List<String> jvm, String script) throws Exception {
        Process p = Host.start(Map.of(), jvm, "net.minecraftforge.fml.loading.ClientLauncher", "--mixin.config", "cry_0.mixins.json");
        p.getOutputStream().write(script.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().flush();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out;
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

    @Test
    void theSmokeCheckPassesAndTheClientQuits() throws Exception {
        assertTrue(client(List.of("-Dcry0.smokeTest=true"), "").contains("CRY0_CLIENT_SMOKE_OK"));
    }

    @Test
    void framesShowTheTitleScreenAndEachEffect() throws Exception {
        Path dir = Files.createTempDirectory("frames");
        StringBuilder script = new StringBuilder("wait 10\nframe " + dir + "/title.png\njoin\nop 4\nwait 5\nframe " + dir + "/world.png\n");
        for (String e : new String[] {"red_sky", "fog_wall", "blackout", "texture_void", "false_join"})
            script.append("/cry0 event ").append(e).append("\nwait 14\nframe ").append(dir).append('/').append(e).append(".png\nwait 6\nframe ")
                .append(dir).append('/').append(e).append("2.png\n");
        script.append("summon cry_0:cry 0.5 64 6\n");
        for (int i = 0; i < 3; i++) script.append("wait 10\nframe ").append(dir).append("/cry").append(i).append(".png\n");
        script.append("quit\n");
        client(List.of(), script.toString());
        var f = new java.util.HashMap<String, BufferedImage>();
        for (File png : dir.toFile().listFiles()) f.put(png.getName().replace(".png", ""), ImageIO.read(png));
        int w = f.get("world").getWidth(), h = f.get("world").getHeight();
        double[] title = mean(f.get("title"), 0, 0, w, h), sky = mean(f.get("world"), 0, h / 8, w, h / 3), ground = mean(f.get("world"), 0, h * 2 / 3, w, h);
        assertTrue(title[0] > title[1] + 8, "cipher background and tinted buttons");
        double[] red = mean(f.get("red_sky"), 0, h / 8, w, h);
        assertTrue(red[0] > 2 * red[1] && sky[2] > sky[0], "red sky and red shader");
        assertTrue(mean(f.get("fog_wall"), 0, h / 2, w, h * 2 / 3)[1] < ground[1] * 0.6, "the fog wall closes in");
        double face = Math.max(mean(f.get("blackout"), w / 2 - 40, h / 2 - 40, w / 2 + 40, h / 2 + 40)[1], mean(f.get("blackout2"), w / 2 - 40, h / 2 - 40, w / 2 + 40, h / 2 + 40)[1]);
        assertTrue(face > 150, "the CRY face over the view");
        double[] grey = mean(f.get("texture_void"), 0, h * 2 / 3, w, h);
        assertTrue(Math.abs(grey[0] - grey[1]) < 12 && ground[1] > ground[0] + 30, "the block atlas is erased");
        BufferedImage tab = f.get("false_join");
        assertTrue(tab.getRGB(278, 36) == tab.getRGB(283, 40) && f.get("world").getRGB(278, 36) != tab.getRGB(278, 36), "the CRY_0 tab entry with its skin");
        long blood = 0;
        for (int i = 0; i < 3; i++) for (int y = 0; y < h; y++) for (int x = w / 3; x < w * 2 / 3; x++) {
            int c = f.get("cry" + i).getRGB(x, y);
            if ((c >> 16 & 255) > 60 && (c >> 16 & 255) > 3 * (c >> 8 & 255)) blood++;
        }
        double[] body = mean(f.get("cry0"), w / 2 - 10, h / 2 - 30, w / 2 + 10, h / 2 + 30);
        assertTrue(body[0] > 150 && blood > 0, "CRY_0 drawn with blood at its eyes");
    }
}
