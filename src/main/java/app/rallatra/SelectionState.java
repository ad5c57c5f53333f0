package app.rallatra;

import q0.f_2;

public final class SelectionState {
	/**
	 * selectedIndex starts at 0 and key as an empty string until they are set.
	 */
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
		f_2.e(key, "<set-?>");
		this.key = key;
	}
}
