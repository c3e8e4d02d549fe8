package yo.lib.yogl.stage.landscape.parts.balloon;

import rs.lib.o_2;

import yo.lib.yogl.stage.landscape.LandscapePart;

public class BalloonsPart extends LandscapePart {
	// The depths the balloons fly between.
	public o_2 zRange;

	public BalloonsPart(String name) {
		super(name);
	}
}
