package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;

public class ThemeForDrop implements Serializable {

	private static final long serialVersionUID = 1L;
	private String themeId;
	private String themeName;
	private String themeType;
	private String themeSubname;

	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public String getThemeName() {
		return themeName;
	}
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public String getThemeType() {
		return themeType;
	}
	public void setThemeType(String themeType) {
		this.themeType = themeType;
	}
	public String getThemeSubname() {
		return themeSubname;
	}
	public void setThemeSubname(String themeSubname) {
		this.themeSubname = themeSubname;
	}
}
