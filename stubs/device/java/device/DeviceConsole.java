// Stands in for a person at the phone: runs the command file named by -Dcommands, printing the screen after each command.
package device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceConsole {

	@Test
	public void run() throws Exception {
		Device device = new Device();
		boolean started = false;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")), StandardCharsets.UTF_8)) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) continue;
			// A date before anything else is the date the game is launched on.
			if (!started && !words[0].equals("date")) {
				device.start();
				started = true;
			}
			switch (words[0]) {
			case "tap": device.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
			case "back": device.back(); break;
			case "frames": device.frames(Integer.parseInt(words[1])); break;
			case "date":
				String[] date = words[1].split("-");
				device.setDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
				break;
			case "dialog": device.dialog(words[1].equals("positive")); break;
			case "dump": break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
			System.out.println("> " + line.trim());
			System.out.print(started ? device.dump() : "");
		}
	}
}
