/*
 * The top part of a landscape, whose content container is its own display container.
 */
package yo.lib.yogl.stage.landscape;

import rs.lib.n.f_2;

public class LandscapeRootPart extends LandscapePart {
	public f_2 getContentContainer() {
		return getDob();
	}
}
