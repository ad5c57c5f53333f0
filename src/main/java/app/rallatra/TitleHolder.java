/*
 * Mutable holder for one title string that starts empty; the setter rejects null.
 */
package app.rallatra;

import kotlin.jvm.internal.Intrinsics;

public final class TitleHolder {
	private String title = new String();

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		Intrinsics.checkNotNullParameter(title, "<set-?>");
		this.title = title;
	}
}
