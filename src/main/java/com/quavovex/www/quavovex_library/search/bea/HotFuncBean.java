package com.quavovex.www.quavovex_library.search.bea;

/**
 * Data bean for a hot-function entry. The snake_case field names presumably mirror the JSON keys,
 * so renaming them would change what the fields map to.
 */
public class HotFuncBean {

	private String createdAt;// 创建时间
	private String display_device;// 显示设备
	private String feature;// 功能键
	private int feature_type;// 功能类型
	private String icon_url;//图标url
	private String id;
	private int index;// 排序
	private int is_fixed;// 是否固定
	private int is_hidden;// 显示状态
	private String link_android;// 安卓跳转连接
	private int link_type;// 跳转链接类型
	private int need_login;// 是否需要登录
	private String tag;// 标签
	private String updatedAt;// 更新时间
	private String version;// 版本号
	private String weight;// 权重

	public String getTitleName(){
		// This always returns an empty string and does not read any field.
		return "";
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getDisplay_device() {
		return display_device;
	}

	public String getFeature() {
		return feature;
	}

	public int getFeature_type() {
		return feature_type;
	}

	public String getIconUrl() {
		// This returns the same field as getIcon_url.
		return icon_url;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getIs_fixed() {
		return is_fixed;
	}

	/**
	 * An int flag; the shown code does not define which values mean hidden.
	 */
	public int getIs_hidden() {
		return is_hidden;
	}

	public String getLink_android() {
		return link_android;
	}

	public int getLink_type() {
		return link_type;
	}

	public int getNeed_login() {
		return need_login;
	}

	public String getTag() {
		return tag;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Weight is kept as a String, so sorting by it as text will not give numeric order.
	 */
	public String getWeight() {
		return weight;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setDisplay_device(String display_device) {
		this.display_device = display_device;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setFeature_type(int feature_type) {
		this.feature_type = feature_type;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIs_fixed(int is_fixed) {
		this.is_fixed = is_fixed;
	}

	public void setIs_hidden(int is_hidden) {
		this.is_hidden = is_hidden;
	}

	public void setLink_android(String link_android) {
		this.link_android = link_android;
	}

	public void setLink_type(int link_type) {
		this.link_type = link_type;
	}

	public void setNeed_login(int need_login) {
		this.need_login = need_login;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
