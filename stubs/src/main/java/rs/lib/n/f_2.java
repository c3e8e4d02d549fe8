// Stand-in for the maker's GL engine: a container of display objects.
package rs.lib.n;

import java.util.ArrayList;
import java.util.List;

public class f_2 extends e_2 {
	public final List<e_2> children = new ArrayList<>();

	public void addChild(e_2 child) {
		if (child.parent != null) child.parent.removeChild(child);
		children.add(child);
		child.parent = this;
		if (isOnStage()) child.stageChanged(true);
	}

	public void removeChild(e_2 child) {
		if (!children.remove(child)) return;
		child.parent = null;
		if (isOnStage()) child.stageChanged(false);
	}

	@Override
	protected void stageChanged(boolean onStage) {
		for (e_2 child : new ArrayList<>(children)) child.stageChanged(onStage);
	}
}
