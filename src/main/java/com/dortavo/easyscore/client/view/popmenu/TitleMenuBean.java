package com.dortavo.easyscore.client.view.popmenu;

/**
 * A row of TitltPopMenu: a drawable resource id and a name.
 */
public class TitleMenuBean {
	private int icon;
	private String name;

	public TitleMenuBean(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
