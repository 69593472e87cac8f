package com.bosch.upa.services.light.protocol;

/** The words of the light service. */
public class HueVocab {

	/** Hue (0..65535) and saturation (0..254) of each colour on a Hue bulb. */
	public enum Color {
		RED(0, 254), YELLOW(12750, 254), GREEN(25500, 254), BLUE(46920, 254), PURPLE(56100, 254), WHITE(0, 0);

		private final int hue;
		private final int sat;

		Color(int hue, int sat) {
			this.hue = hue;
			this.sat = sat;
		}

		public int getHue() {
			return hue;
		}

		public int getSat() {
			return sat;
		}
	}

	public enum Commands {
		ON, OFF, TOGGLE
	}

	/** First come, first served; or king of the hill, where the king's preference wins. */
	public enum Policy {
		FCFS, KOH
	}
}
