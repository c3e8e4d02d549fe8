package yo.lib.yogl.stage.landscape.photo;

import java.io.File;

import rs.lib.q.a_2;

import yo.lib.yogl.stage.YoStage;
import yo.lib.yogl.stage.landscape.Landscape;
import yo.lib.yogl.stage.landscape.LandscapeInfo;

// A landscape from a folder of photos; its views are switched by a PhotoViewsController.
public class PhotoLandscape extends Landscape {
	public PhotoLandscape(YoStage stage, File folder) {
		super(stage, new LandscapeInfo(folder));
		PhotoViewsController controller = new PhotoViewsController();
		getRootPart().add(controller);
		a_2 tasks = new a_2();
		controller.afterManifestLoad(tasks);
		tasks.start();
	}
}
