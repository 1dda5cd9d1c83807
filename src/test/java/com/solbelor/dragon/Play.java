/*
 * Replays a text script against a running game. The screen is sized from play.size, a Device is
 * started with its own loop, and after 1.5 s the start status is printed. Each script line is then
 * run through the matching Device call, followed by the status after it. Without play.script it
 * stops after the start line.
 */
package com.solbelor.dragon;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher: starts the game on a stand-in device and replays a script, one command a line:
 * tap X Y, drag X1 Y1 X2 Y2, back, wait MS, click VIEW_ID_NAME, shot NAME. Run it with
 * mvn -q test -Dtest=Play -Dplay.script=FILE [-Dplay.size=800x480]; it is left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
    @Test
    public void play() throws Exception
    {
        String[] size = System.getProperty("play.size", "800x480").split("x");
        // Set before the Device is built, because the activity takes its display size from the
        // qualifiers during setup.
        RuntimeEnvironment.setQualifiers("w" + size[0] + "dp-h" + size[1] + "dp-land-mdpi");
        // Not stepped: the game's loop thread runs, so the script's commands are paced in real
        // time.
        Device device = new Device();
        device.waitMs(1500);
        System.out.println("start: " + device.status());
        String script = System.getProperty("play.script");
        if (script == null)
        {
            return;
        }
        for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8))
        {
            // Trimmed and split on runs of whitespace; a blank line yields one empty word, which
            // the default case skips.
            String[] word = line.trim().split("\\s+");
            switch (word[0])
            {
            case "tap":
                device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                break;
            case "drag":
                device.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
                        Float.parseFloat(word[4]));
                break;
            case "back":
                device.back();
                break;
            case "wait":
                device.waitMs(Long.parseLong(word[1]));
                break;
            case "click":
                if (!device.click(word[1]))
                {
                    System.out.println("no view " + word[1] + " in a showing dialog");
                }
                break;
            case "shot":
                System.out.println("wrote " + device.shot(word[1]));
                break;
            default:
                // continue skips the status line, so only recognised commands are reported.
                continue;
            }
            System.out.println(line.trim() + " -> " + device.status());
        }
    }
}
