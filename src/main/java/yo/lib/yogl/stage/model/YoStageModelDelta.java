/*
 * Flags for what changed in a stage model; momentChanged sets both.
 */
package yo.lib.yogl.stage.model;

public class YoStageModelDelta {
	public boolean all;
	public boolean light;
}
