package device;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stands in for a person using the phone: starts ZombieSmasherActivity and runs the script file named
 * by -Dsteps, one step a line (frames N, tap X Y, drag X1 Y1 X2 Y2, hold X Y N, back), printing after
 * each step the current libGDX Screen's class name and any toast shown.
 * mvn -q test -Dtest=Start -Dsteps=FILE -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Phone phone = Phone.start();
        int toasts = phone.toastCount();
        System.out.println("start -> " + phone.screen());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            String[] words = line.trim().split("\\s+");
            int[] n = new int[words.length];
            for (int i = 1; i < words.length; i++) {
                n[i] = Integer.parseInt(words[i]);
            }
            switch (words[0]) {
                case "": continue;
                case "frames": phone.frames(n[1]); break;
                case "tap": phone.tap(n[1], n[2]); break;
                case "drag": phone.drag(n[1], n[2], n[3], n[4]); break;
                case "hold": phone.hold(n[1], n[2], n[3]); break;
                case "back": phone.back(); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println(line.trim() + " -> " + phone.screen());
            if (phone.toastCount() != toasts) {
                toasts = phone.toastCount();
                System.out.println("toast: " + phone.lastToast());
            }
        }
    }
}
