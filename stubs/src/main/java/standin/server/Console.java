// Stand-in for a Spigot server's console: player actions and console commands from standard input, 20 ticks a second.
package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Run in a server folder whose plugins/ holds the plug-in jar; --placeholderapi installs the PlaceholderAPI stand-in.
 * Lines: join NAME | quit NAME | NAME: /command args | NAME: text | op NAME | perm NAME NODE | tab NAME /command args |
 * hold NAME MATERIAL [amount] [damage] | click NAME SLOT | close NAME | damage NAME CAUSE AMOUNT | hunger NAME LEVEL |
 * die NAME | info NAME | anything else is a console command (stop ends the program). End of input stops too.
 */
public final class Console {
	private static final String END = new String("end of input");

	private Console() {}

	public static void main(String[] args) throws InterruptedException {
		StandInServer server = StandInServer.start(false, Arrays.asList(args).contains("--placeholderapi"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(END);
		}, "console reader");
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (!server.isStopped()) {
			String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
			if (line == END) server.stop();
			else if (line != null && !line.isBlank()) {
				try {
					run(server, line);
				} catch (RuntimeException e) {
					System.out.println("Could not run \"" + line + "\": " + e);
				}
			}
			for (long now = System.nanoTime(); now >= next && !server.isStopped(); next += 50_000_000L) server.tick(1);
		}
		System.out.println("Server stopped");
		System.exit(0);
	}

	private static void run(StandInServer server, String line) {
		String[] w = line.trim().split(" +");
		int colon = line.indexOf(": ");
		switch (w[0]) {
			case "join" -> server.join(w[1]);
			case "quit" -> server.quit(w[1]);
			case "op" -> server.op(w[1]);
			case "perm" -> server.perm(w[1], w[2]);
			case "tab" -> System.out.println("completions: " + server.tab(w[1], line.stripLeading().split(" +", 3)[2]));
			case "hold" -> server.hold(w[1], Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1, w.length > 4 ? Integer.parseInt(w[4]) : 0);
			case "click" -> System.out.println(server.click(w[1], Integer.parseInt(w[2])) ? "cancelled" : "not cancelled");
			case "close" -> server.close(w[1]);
			case "damage" -> System.out.println("health " + server.damage(w[1], DamageCause.valueOf(w[2].toUpperCase()), Double.parseDouble(w[3])));
			case "hunger" -> server.hunger(w[1], Integer.parseInt(w[2]));
			case "die" -> server.die(w[1]);
			case "info" -> System.out.println(server.info(w[1]));
			default -> {
				if (colon > 0 && server.player(line.substring(0, colon)) != null) server.say(line.substring(0, colon), line.substring(colon + 2));
				else server.console(line.trim());
			}
		}
	}
}
