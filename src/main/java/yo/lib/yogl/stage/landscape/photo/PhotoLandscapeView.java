/*
 * On first attach it adds a sky part when the manifest asks for sky. Its preload task reads the
 * photo bytes on the main thread and finishes with a loadError when the file cannot be read.
 */
package yo.lib.yogl.stage.landscape.photo;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;

import rs.lib.LibError;
import rs.lib.n.a_2;
import rs.lib.q.e_2;

import yo.lib.yogl.stage.landscape.Landscape;
import yo.lib.yogl.stage.landscape.LandscapeView;
import yo.lib.yogl.stage.landscape.LandscapeViewInfo;
import yo.lib.yogl.stage.sky.ClassicSkyPart;

// A view that shows a photo of the landscape, with the sky above it when its manifest wants sky.
public class PhotoLandscapeView extends LandscapeView {
	private final LandscapeViewInfo myInfo;
	private a_2 myPhoto;

	public PhotoLandscapeView(Landscape landscape, LandscapeViewInfo info) {
		super(landscape);
		myInfo = info;
		// The display container is named after the view id.
		getDob().name = info.getManifest().getId();
	}

	@Override
	protected void doInit() {
		if (myInfo.getManifest().wantSky()) addSkyPart(new ClassicSkyPart("sky"));
	}

	@Override
	public e_2 requestCompositePreloadTask() {
		// Once the photo is read, no task is returned, so later preloads are skipped.
		if (myPhoto != null) return null;
		return new e_2() {
			@Override
			protected void doStart() {
				// The read is posted to the main looper, so the task finishes only after that
				// thread runs it, never inside doStart itself.
				new Handler(Looper.getMainLooper()).post(() -> {
					try {
						myPhoto = new a_2(Files.readAllBytes(myInfo.getPhotoFile().toPath()));
						finish();
					} catch (IOException e) {
						errorFinish(new LibError("loadError", "No photo " + myInfo.getPhotoFile()));
					}
				});
			}
		};
	}
}
