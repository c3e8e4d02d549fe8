/*
 * Flags in a sky change event telling listeners what changed; SkyModel.setSize sets only size.
 */
package yo.lib.yogl.stage.sky.model;

import yo.lib.yogl.stage.model.YoStageModelDelta;

public class SkyModelDelta {
	public boolean all;
	public YoStageModelDelta stageDelta;
	public boolean size;
}
