// Stand-in for the maker's GL engine: the stage, the root of what is shown.
package rs.lib.n;

public class Stage extends f_2 {
	public final l h = new l();

	@Override
	public boolean isOnStage() {
		return true;
	}
}
