/*
 * Mutable holder for a selected index that starts at 0 and a string key that starts empty; the
 * key's setter rejects null.
 */
package app.rallatra;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionState {
	private int selectedIndex;
	private String key = new String();

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final String getKey() {
		return key;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final void setKey(String key) {
		Intrinsics.checkNotNullParameter(key, "<set-?>");
		this.key = key;
	}
}
