package com.velbevo.book.widget.text;

public interface LanguageChangableView {
	/**
	 * Namespace used to read the raw text and hint attributes from an AttributeSet.
	 */
	public final static String ANDROIDXML = "http://schemas.android.com/apk/res/android";

	/**
	 * 根据ID设置文本
	 * 
	 * @param id
	 */
	public void setTextById(int id);

	/**
	 * 根据字符串设置文本
	 * 
	 * @param content
	 */
	public void setTextWithString(String content);

	/**
	 * 根据数组和索引设置文本
	 * 
	 * @param id
	 * @param index
	 */
	public void setTextByArrayAndIndex(int id, int index);

	/**
	 * 根据语言环境变换而重新加载语言文字
	 */
	public void reLoadLanguage();
}
