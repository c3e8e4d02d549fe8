/*
 * Pairs a view's manifest with the photo file path that LandscapeInfo derives for it; ID_NIGHT is
 * the view id "night".
 */
package yo.lib.yogl.stage.landscape;

import java.io.File;

public class LandscapeViewInfo {
	public static final String ID_NIGHT = "night";

	private final LandscapeViewManifest myManifest;
	private final File myPhotoFile;

	public LandscapeViewInfo(LandscapeViewManifest manifest, File photoFile) {
		myManifest = manifest;
		myPhotoFile = photoFile;
	}

	public LandscapeViewManifest getManifest() {
		return myManifest;
	}

	public File getPhotoFile() {
		return myPhotoFile;
	}
}
