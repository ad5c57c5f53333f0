package app.rallatra;

import q0.f_2;

public final class TitleHolder {
	/**
	 * Starts as an empty string, so getTitle returns no null before setTitle runs.
	 */
	private String title = new String();

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		f_2.e(title, "<set-?>");
		this.title = title;
	}
}
