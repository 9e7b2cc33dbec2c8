/*
 * Lists the store's share categories in tab order, each carrying the display name used as its tab
 * title; setShareTypeName changes that name for every user of the constant.
 */
package com.privania.yongautoshortcut.TooStore;

public enum ShareTypeEnum {
	Hot("热门"),

	TOOL("工具"),
	AI("AI"),
	WORK("办公"),
	LIFE("生活"),
	APP("应用"),
	Photo("图片"),
	NEWS("资讯"),
	Other("其他");

	private String shareTypeName;

	private ShareTypeEnum(String shareTypeName) {
		this.shareTypeName = shareTypeName;
	}

	public String getShareTypeName() {
		return shareTypeName;
	}

	public void setShareTypeName(String shareTypeName) {
		this.shareTypeName = shareTypeName;
	}
}
