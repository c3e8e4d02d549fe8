/*
 * Gives its landscapes the shared YoStageModel and a texture controller. The rainbow texture task
 * is created once per stage, and every getTexture call returns the same object.
 */
package yo.lib.yogl.stage;

import rs.lib.n.Stage;
import rs.lib.n.a_2;

import yo.lib.yogl.stage.model.YoStageModel;

public class YoStage extends Stage {
	private final YoStageModel myStageModel;
	private final TextureController myTextureController = new TextureController();

	public YoStage(YoStageModel stageModel) {
		myStageModel = stageModel;
	}

	public YoStageModel getStageModel() {
		return myStageModel;
	}

	public TextureController getTextureController() {
		return myTextureController;
	}

	public static class TextureController {
		public final TextureTask rainbowTextureTask = new TextureTask();
	}

	public static class TextureTask {
		private final a_2 myTexture = new a_2(null);

		public a_2 getTexture() {
			return myTexture;
		}
	}
}
