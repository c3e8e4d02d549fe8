/*
 * A LandscapePart with a display name and no behaviour of its own.
 */
package yo.lib.yogl.stage.landscape;

public class LandPart extends LandscapePart {
	public LandPart(String name) {
		super(name);
	}
}
