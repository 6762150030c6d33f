package com.dalreto.games.arcade.escapeordie;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs MainActivity under Robolectric on an 820x580 landscape screen and feeds it the
 * commands read from standard input, one a line, printing what the screen shows after each:
 * tap X Y | swipe X1 Y1 X2 Y2 | hold X Y S | wait S | back | dialog yes|no | account NAME |
 * points N | background | foreground | restart | quit. Not a test: main runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class GameDriver {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(GameDriver.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Device device = new Device().launch();
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty())
				continue;
			System.out.println("> " + line.trim());
			switch (a[0]) {
				case "tap": device.tap(f(a[1]), f(a[2])); break;
				case "swipe": device.swipe(f(a[1]), f(a[2]), f(a[3]), f(a[4])); break;
				case "hold": device.hold(f(a[1]), f(a[2]), f(a[3])); break;
				case "wait": device.waitSeconds(f(a[1])); break;
				case "back": device.back(); break;
				case "dialog": device.dialog(a[1].equals("yes")); break;
				case "account": device.account(a[1]); break;
				case "points": device.points(Integer.parseInt(a[1])); break;
				case "background": device.background(); break;
				case "foreground": device.foreground(); break;
				case "restart": device.restart(); break;
				default: System.out.println("unknown command"); continue;
			}
			System.out.print(device.screen());
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
